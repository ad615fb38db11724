/*
 * Runs when removal of a downloaded SCORM package is confirmed. It deletes the file at the row's
 * stored path if it exists, writes the row through TopicEntity.updateScormToDB, and clears the
 * path and download flag in the in-memory row. It then restores the download icon and dismisses
 * the dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.util.Log;

import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.uilib.R;

import java.io.File;
import java.util.ArrayList;

public class ScormDeleteDialogListener implements DialogInterface.OnClickListener {

    public final ScormAdapter host;
    public final int position;
    public final ScormAdapter.ScormRowHolder holder;

    public ScormDeleteDialogListener(final ScormAdapter host, final int position, final ScormAdapter.ScormRowHolder holder) {
        this.host = host;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        ArrayList<String> row = this.host.rows.get(position);

        // index 15 holds the downloaded file path, 16 the download flag
        if (row.get(15) != null) {
            File file = new File(row.get(15));
            Log.d("Check File=", "" + file.exists());
            if (file.exists()) {
                file.delete();
            }
        }
        TopicEntity entity = new TopicEntity();
        try {
            // The row still holds its old path and flag here, since they are cleared only after
            // this call; a failure is printed and the in-memory reset still runs.
            entity.updateScormToDB(row, "", 0, this.host.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.host.rows.get(position).set(15, "");
        this.host.rows.get(position).set(16, "0");
        this.holder.binding.activtynxtarrow.setBackgroundResource(R.drawable.download_icon);
        dialog.dismiss();

    }
}
