/*
 * Dialog click listener that does nothing on click, leaving only the dialog's own button handling.
 */
package app.ui;

import android.content.DialogInterface;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener(RecordingListAdapter adapter) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
