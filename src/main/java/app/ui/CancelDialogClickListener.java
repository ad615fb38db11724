/*
 * Dismisses the alert dialog passed to the constructor each time the view it is attached to is
 * clicked.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class CancelDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CancelDialogClickListener(StudentAttendanceAdapter owner, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
