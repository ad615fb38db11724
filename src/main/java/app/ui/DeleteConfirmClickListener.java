/*
 * Click handler that asks the user to confirm deleting a message and, on confirmation, runs a
 * NoteDeleteTask for the stored row position on the holder's executor.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

public class DeleteConfirmClickListener implements View.OnClickListener {
    public final DescriptionHolder owner;
    public final int position;

    public DeleteConfirmClickListener(DescriptionHolder holder, int position) {
        this.owner = holder;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // Local copies give the anonymous dialog listeners a short reference to the holder and to
        // the position fixed when this listener was built.
        final DescriptionHolder holder = this.owner;
        final int position = this.position;
        AlertDialog.Builder alertbox = new AlertDialog.Builder(holder.context);
        alertbox.setMessage("Are you sure want to delete message?");
        alertbox.setNegativeButton(R.string.negativebtn_surveyActi,
                new DialogInterface.OnClickListener() {
                    // Cancelling does nothing beyond the dialog closing itself, so no task is
                    // queued.
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
        alertbox.setPositiveButton(R.string.positivebtn_surveyActi,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            holder.executor.execute(new NoteDeleteTask(holder, position));
                        } catch (Exception e) {
                            ApplicationUtil.showMessage("Unable to delete content(Recreate application).", holder.context);
                            e.printStackTrace();
                        }
                    }
                });
        alertbox.create().show();
    }
}
