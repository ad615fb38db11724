package app.ui;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    public final b.b.k.h_2 dialog;

    /**
     * The adapter argument is not used.
     */
    public DialogDismissClickListener(NotesAdapter adapter, b.b.k.h_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
