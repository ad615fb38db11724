/*
 * Applies an edited note, sent as a Message data bundle, to the NotesAdapter's list and redraws
 * that row. The bundle carries the new description, subject and created-date text.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class EditMessageHandler implements Handler.Callback {

    public final NotesAdapter adapter;

    public EditMessageHandler(NotesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean handleMessage(Message editMessage) {
        if (editMessage != null) {
            Bundle bundle = new Bundle();
            bundle = editMessage.getData();
            if (bundle != null) {
                // "local_server_id" is used as a list index. Bundle.getInt returns 0 for a missing
                // key, so a bundle without it edits the first note. Negative values are skipped,
                // and an index past the list's end throws.
                if (bundle.getInt("local_server_id") >= 0) {
                    adapter.notes.get(bundle.getInt("local_server_id")).setDescription(bundle.getString("editedDescription"));
                    adapter.notes.get(bundle.getInt("local_server_id")).setSubject(bundle.getString("editedSubject"));
                    adapter.notes.get(bundle.getInt("local_server_id")).setTimeStampCreatedDate(bundle.getString("editedTimeStampCreateddate"));
                    adapter.notifyItemChanged(bundle.getInt("local_server_id"));

                }
            }
        }
        // Returning false leaves the message to the Handler's own handleMessage as well.
        return false;
    }
}
