/*
 * Handles a dialog button press by dismissing the dialog passed in, whatever the button index. The
 * adapter it is built with is kept in a public field.
 */
package app.ui;

import android.content.DialogInterface;

// Cancel button of TopicResourceListAdapter's delete-resource dialog: closes the dialog and keeps the file.
public class CancelDeleteClickListener implements DialogInterface.OnClickListener {

    public final TopicResourceListAdapter owner;

    public CancelDeleteClickListener(TopicResourceListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
