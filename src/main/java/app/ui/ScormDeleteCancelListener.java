package app.ui;

import android.content.DialogInterface;

// Cancel button of the delete-SCORM dialog: closes the dialog and keeps the package.
public class ScormDeleteCancelListener implements DialogInterface.OnClickListener {

    public final ScormAdapter adapter;

    public ScormDeleteCancelListener(ScormAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dismiss is all the cancel does; no package data is touched.
        dialog.dismiss();
    }
}
