package app.ui;

import android.content.DialogInterface;

import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;

// Delete button of the delete-resource dialog of DownloadListAdapter: removes the downloaded file and marks the resource not downloaded.
public class DownloadDeleteClickListener implements DialogInterface.OnClickListener {

    public final DownloadListAdapter adapter;
    public final int position;
    public final DownloadListAdapter.DownloadListener holder;

    public DownloadDeleteClickListener(DownloadListAdapter adapter, int position, DownloadListAdapter.DownloadListener holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // position is the index captured when the dialog was set up.
        ArrayList<String> row = adapter.itemList.get(position);
        ResourceFiles.delete(row, adapter.context);
        adapter.notifyItemChanged(position);
        dialog.dismiss();
    }

    /** What deleting a downloaded resource does, for both resource lists. */
    static final class ResourceFiles {
        private ResourceFiles() {
        }

        /** Deletes the row's stored file (column 8) and stores status 0 in the row and the database. */
        static void delete(ArrayList<String> row, android.content.Context context) {
            // The file is deleted only when the row has a non-empty column 8. Rows without one
            // just get their status reset.
            if (row.size() > 8 && row.get(8) != null && !row.get(8).isEmpty()) {
                File file = new File(row.get(8));
                if (file.exists()) {
                    file.delete();
                }
            }
            try {
                // A database failure is only logged; the row's status below is still set to "0".
                new TopicEntity().updateAttachmentToDB(row, 0, context);
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
            // Column 5 is the status the lists draw their icon from. The row must have at least 6
            // columns, or set throws.
            row.set(5, "0");
        }
    }
}
