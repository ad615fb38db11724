/*
 * Receives download lifecycle events for one recording row and shows them in that row's view
 * holder. Start shows the circular progress bar, and each update copies the task's progress into
 * it. Finish hides the bar, reveals the delete control, may log an analytics event and records the
 * downloaded state on a background thread. An error shows the download control again. Each
 * instance keeps the adapter, holder and recording path it was built with.
 */
package app.ui;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.view.View;

import app.download.DownloadTask;

import com.talbevel.app.error.FileAlreadyExistException;
import com.talbevel.app.interfaces.DownloadFileTaskListener;
import com.talbevel.app.ui.TalbevelMyRecordingListFragment;
import com.talbevel.app.ui.TalbevelUpdateApk;
import com.talbevel.app.uilib.Home;

public class DownloadCallback implements DownloadFileTaskListener {
    public final LiveClassViewHolder holder;
    public final String recordingPath;
    public final RecordingListAdapter owner;
    public DownloadCallback(RecordingListAdapter owner, LiveClassViewHolder holder, String recordingPath) {
        this.owner = owner;
        this.holder = holder;
        this.recordingPath = recordingPath;
    }

    @Override
    public void onFileDownloadError(DownloadTask task, Throwable error) {
        boolean ct = false;
        try{
            if(error!=null) {
                if (error instanceof NetworkErrorException) {
                    ct = true;
                    try{
                        if(error instanceof FileAlreadyExistException){
                            ct = true;
                        }
                    }catch (Exception e){
                    }
                }else{
                    ct = false;
                }
            }else{
                ct = false;
            }
        }catch (Exception e){
            ct = false;
        }


        try{
            if(error!=null){
                if (error instanceof FileAlreadyExistException){
                    ct =true;
                }
            }
        }catch (Exception e){

        }

        // This runs for every error, null included, so the row always ends up showing its download
        // control again.
        holder.binding.downloadRecording.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFileDownloadUpdate(DownloadTask task) {
        // The value goes to the bar unchanged, so its scale is whatever the task reports.
        int progress = task.progress;
        holder.binding.circularProgressBar.setProgress(progress);
    }

    @Override
    public void onFileDownloadStart(DownloadTask task) {
        try {
            holder.binding.circularProgressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            // If showing the bar throws, the update flag is cleared and an intent with this action
            // is broadcast through the adapter's context.
            TalbevelUpdateApk.isUpdateRunning = false;
            Intent intent = new Intent("com.updateapk.progress");
            owner.context.sendBroadcast(intent);
        }
    }

    @Override
    public void onFileDownloadFinish(DownloadTask task) {
        holder.binding.circularProgressBar.setVisibility(View.GONE);
        holder.binding.deleteRecording.setVisibility(View.VISIBLE);

        // The cast assumes the recycler view's context is a Home; the event is sent only when its
        // selected fragment is the recordings list.
        if (((Home) owner.recyclerView.getContext()).selectedFragment instanceof TalbevelMyRecordingListFragment) {
            ((TalbevelMyRecordingListFragment) ((Home) owner.recyclerView.getContext()).selectedFragment).sendAnalyticEventDataFireBase("My Recording", "", "", "Recording Dowload", "action_performed");
        }

        RecordingListAdapter adapter = this.owner;
        String path = this.recordingPath;
        // The status update gets the adapter, the "yes" marker and this row's path, and runs on a
        // new thread so the finish callback returns without waiting for it.
        Thread thread = new Thread(new DownloadStatusUpdater(adapter, "yes", path));
        thread.start();
    }
}
