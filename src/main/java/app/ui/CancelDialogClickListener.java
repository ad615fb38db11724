package app.ui;

import android.view.View;

public class CancelDialogClickListener implements View.OnClickListener {
    public final b.b.k.h_2 dialog;

    /**
     * The owner argument is not used.
     */
    public CancelDialogClickListener(StudentAttendanceAdapter owner, b.b.k.h_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
