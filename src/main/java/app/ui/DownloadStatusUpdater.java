/*
 * Runs on its own thread (RecordingDeleteListener starts it with new Thread) and writes the status
 * given at construction into the recording's row.
 */
package app.ui;

import android.content.ContentValues;

import com.talbevel.app.util.ApplicationUtil;

// Stores a recording's download state ("yes" / "no") in liveclass_recording, off the UI thread.
public class DownloadStatusUpdater implements Runnable {

    public final RecordingListAdapter adapter;
    public final String status;
    public final String recordingId;

    public DownloadStatusUpdater(RecordingListAdapter adapter, String status, String recordingId) {
        this.adapter = adapter;
        this.status = status;
        this.recordingId = recordingId;
    }

    @Override
    public void run() {
        try {
            ContentValues values = new ContentValues();
            values.put("is_downloaded", status);
            // Matches the row by video_server_id; a failure is only logged, so the row keeps its
            // old state and the caller is not told.
            ApplicationUtil.getInstance().updateDataInDB("liveclass_recording", values, adapter.context,
                    "video_server_id=?", new String[]{String.valueOf(recordingId)});
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }
}
