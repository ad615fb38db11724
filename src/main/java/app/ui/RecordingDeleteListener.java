/*
 * Runs on the dialog's UI thread: it deletes the file, starts a background database update, and
 * swaps the row's buttons at once without waiting for that update.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.talbevel.app.util.ApplicationUtil;

import java.io.File;

// OK button of the delete-recording dialog: removes the downloaded file, marks the recording not downloaded and shows the row's download button again.
public class RecordingDeleteListener implements DialogInterface.OnClickListener {

    public final RecordingListAdapter host;
    public final String filePath;
    public final String recordingId;
    public final Context context;
    public final LiveClassViewHolder row;

    public RecordingDeleteListener(RecordingListAdapter host, String filePath, String recordingId, Context context,
                                   LiveClassViewHolder row) {
        this.host = host;
        this.filePath = filePath;
        this.recordingId = recordingId;
        this.context = context;
        this.row = row;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            File file = new File(filePath);
            // A file that is already gone is skipped, and the recording is still marked not
            // downloaded.
            if (file.exists()) {
                file.delete();
            }
            // The database write goes to its own thread so the click does not block on it.
            new Thread(new DownloadStatusUpdater(host, "no", recordingId)).start();
            row.binding.deleteRecording.setVisibility(View.GONE);
            row.binding.circularProgressBar.setVisibility(View.GONE);
            row.binding.downloadRecording.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Outside the try, so the dialog closes even when a step above throws.
        dialog.dismiss();
    }
}
