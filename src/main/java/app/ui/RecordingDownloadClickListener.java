/*
 * Starts the download of one live-class recording. It swaps the row's download button for a
 * progress spinner, creates the content/LiveClass folders if they are missing, and appends the
 * access token to the recording URL. It then stores a DownloadTask with a DownloadCallback for the
 * row on the adapter and executes it. Each tap overwrites adapter.recordingDir and adapter.task,
 * so they hold only the latest download.
 */
package app.ui;

import android.view.View;

import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;

import app.download.DownloadTask;

public class RecordingDownloadClickListener implements View.OnClickListener {

    public final RecordingListAdapter adapter;
    public final LiveClassViewHolder holder;
    public final int position;

    public RecordingDownloadClickListener(RecordingListAdapter adapter, LiveClassViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Hidden first so the button cannot be tapped again while this download is set up.
        holder.binding.downloadRecording.setVisibility(View.GONE);
        holder.binding.circularProgressBar.setVisibility(View.VISIBLE);

        RecordingListAdapter adapter = this.adapter;
        LiveClassViewHolder holder = this.holder;
        // recordingPath holds the recording id, which the callback receives.
        String recordingPath = this.adapter.recordings.get(position).recordingId;

        String recording_url = this.adapter.recordings.get(position).recordingUrl;
        String recording_size = String.valueOf(this.adapter.recordings.get(position).recordingSize);
        String fileName = this.adapter.recordings.get(position).fileName;

        String directory;
        directory = ApplicationUtil.getInternalStoragePath() + File.separator +
                ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator;
        File file = new File(directory);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Joined with "&", so recordingUrl is expected to carry a query already: "...?id=7"
        // becomes "...?id=7&token=<accessToken>".
        recording_url = recording_url + "&token=" + ApplicationUtil.accessToken;

        // directory keeps its trailing separator when handed to DownloadTask.
        directory = directory + "LiveClass" + File.separator;
        adapter.recordingDir = new File(directory);

        if (!adapter.recordingDir.exists()) {
            adapter.recordingDir.mkdirs();
        }

        try {

            DownloadCallback callback = new DownloadCallback(adapter, holder, recordingPath);
            adapter.task = new DownloadTask(adapter.context,
                    recording_url, directory, callback, fileName, recording_size
            );
        } catch (Exception e) {
            // A failed construction is logged and not rethrown.
            ApplicationUtil.loggerInfo(e);
        }

        // If the DownloadTask constructor threw, task still holds the previous task or
        // null, and this call runs on that.
        adapter.task.execute(recording_url);
    }
}
