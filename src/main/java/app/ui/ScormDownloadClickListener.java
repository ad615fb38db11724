/*
 * Handles the download or delete button of a SCORM row, deciding by column 16 of the row. When
 * that column is 1, a non-cancelable confirmation dialog hands the choice to
 * ScormDeleteDialogListener or ScormDeleteCancelListener. Otherwise a background thread checks
 * connectivity and looks up the row's id in the scorm table with status 0. It then prepares the
 * scorms folder under adapter.storagePath and starts a DownloadZipTask whose ScormDownloadListener
 * gets the id, folder, file name and position. Results reach the UI only through adapter.handler:
 * message 0 after the row is marked, message 6 when offline.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.sync.DownloadZipTask;
import java.io.File;
import java.util.ArrayList;

public class ScormDownloadClickListener implements View.OnClickListener {
    public final ScormAdapter adapter;
    public final int position;
    public final ScormAdapter.ScormRowHolder holder;

    public ScormDownloadClickListener(ScormAdapter adapter, int position, ScormAdapter.ScormRowHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {

        // A null column 16 goes straight to the download branch; a value that is not a number
        // makes parseInt throw here on the UI thread.
        if (adapter.rows.get(position).get(16) != null && Integer.parseInt(adapter.rows.get(position).get(16)) == 1) {
            // confirm deletion of this scorm
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle(R.string.delete_string);
            builder.setMessage(R.string.msg_delete_text);
            builder.setIcon(R.drawable.delete);
            // With cancel disabled, only the two buttons close the dialog.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.delete_string, new ScormDeleteDialogListener(adapter, position, holder));
            builder.setNegativeButton(R.string.canceltext, new ScormDeleteCancelListener(adapter));
            builder.create().show();

        } else {
            // Database queries and connectivity checks run off the UI thread; signals for the UI
            // are sent back through adapter.handler.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    ApplicationUtil.checkInternetStatus(adapter.context, 0);
                    if (ApplicationUtil.checkInternetConn(adapter.context)) {
                        ArrayList<String> row = adapter.rows.get(position);
                        try {
                            // Column 0 of the row is the id; the result's columns 0, 1 and 2 are
                            // id, name and path.
                            String query = "SELECT id,name,path FROM scorm WHERE status=0 and id=" + row.get(0);
                            ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance().executeQuery(query, adapter.context);
                            if (result != null && result.size() > 0) {
                                File rootDir = new File(adapter.storagePath);
                                if (!rootDir.exists()) {
                                    rootDir.mkdirs();
                                }
                                // storagePath is concatenated without a separator, so it has to
                                // end with one for the folder to land inside it.
                                String scormPath = adapter.storagePath + "scorms" + File.separator;
                                adapter.scormDir = new File(scormPath);
                                if (!adapter.scormDir.exists()) {
                                    adapter.scormDir.mkdirs();
                                }
                                try {
                                    // file name is the last path segment without its query string
                                    String[] nameParts = result.get(0).get(2)
                                            .substring(result.get(0).get(2).lastIndexOf('/') + 1).split("\\?");
                                    String url = result.get(0).get(2);
                                    // Example: a path ending in "files/pkg.zip?v=2" gives
                                    // "pkg.zip?v=2" after the last slash and "pkg.zip" after
                                    // splitting on the question mark.
                                    String fileName = nameParts[0];
                                    String scormId = result.get(0).get(0);
                                    ScormDownloadListener listener = new ScormDownloadListener(adapter, scormId, scormPath, fileName, position);
                                    // The task is kept on the adapter, and the listener receives
                                    // the scorm id, target folder, file name and clicked position.
                                    adapter.downloadTask = new DownloadZipTask(adapter.context, position, url, fileName, listener);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);
                                }
                                // The full path, query string included, is the single argument to
                                // the task.
                                adapter.downloadTask.execute(new String[]{result.get(0).get(2)});
                            } else {
                                // With no pending or downloading row, the holder's current adapter position is
                                // marked 1 and the handler is told to refresh; position may have
                                // shifted since the click.
                                ArrayList<ArrayList<String>> busy = ApplicationUtil.getInstance().executeQuery(
                                        "SELECT id FROM scorm WHERE status=2 and id=" + row.get(0), adapter.context);
                                if (busy == null || busy.isEmpty()) {
                                    adapter.rows.get(holder.getAdapterPosition()).set(16, "1");
                                    adapter.arguments.putInt("position", holder.getAdapterPosition());
                                    adapter.handler.sendEmptyMessage(0);
                                }
                            }
                        } catch (Exception e) {
                            // Failures in the queries or the download setup are only logged; no
                            // handler message is sent.
                            ApplicationUtil.loggerInfo(e);
                        }
                    } else {
                        // Offline, the handler gets message 6 and nothing is queried.
                        adapter.handler.sendEmptyMessage(6);
                    }
                }
            });
            t.start();
        }
    }
}
