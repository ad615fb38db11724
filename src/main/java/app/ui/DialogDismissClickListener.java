/*
 * Closes the alert dialog handed to the constructor whenever the view carrying this listener is
 * clicked.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DialogDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissClickListener(NotesAdapter adapter, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
