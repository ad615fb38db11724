/*
 * Handles a tap on a recording row, and acts only when the list sits in a Home activity whose
 * selected fragment is the recording list fragment. A row with a non-empty recording URL is passed
 * to that fragment's onVideoPlay, together with its file name and whether a local copy exists. A
 * row with an empty URL shows an alert built from the recording's name and expiry date instead.
 */
package app.ui;

import android.view.View;

import app.helper.AppHelper;
import com.talbevel.app.ui.TalbevelMyRecordingListFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;

public class RecordingClickListener implements View.OnClickListener {
    public final RecordingListAdapter adapter;
    public final int position;

    public RecordingClickListener(RecordingListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // These context checks guard the casts below. In any other host, or with another fragment
        // selected, the tap does nothing.
        if (adapter.recyclerView.getContext() != null && adapter.recyclerView.getContext() instanceof Home && ((Home) adapter.recyclerView.getContext()).selectedFragment instanceof TalbevelMyRecordingListFragment) {
            // Only an exactly empty URL, after the equalsIgnoreCase comparison with "", falls to
            // the expiry alert. A null URL would fail here.
            if (!adapter.recordings.get(position).recordingUrl.equalsIgnoreCase("")) {
                TalbevelMyRecordingListFragment myRecordingListFragment = (TalbevelMyRecordingListFragment) ((Home) adapter.recyclerView.getContext()).selectedFragment;
                String recordingUrl = adapter.recordings.get(position).recordingUrl;
                String recordingFile = adapter.recordings.get(position).fileName;
                // local copy of the recording in the LiveClass content folder (where the download stores it)
                String path = AppHelper.appendTwoAndString(new StringBuilder().append(ApplicationUtil.getInternalStoragePath())
                        .append(File.separator).append(ApplicationConstant.FOLDER_NAME).append(File.separator)
                        .append("content").append(File.separator).append("LiveClass"), File.separator, recordingFile);
                // Tells the player whether a local copy exists under internal storage,
                // FOLDER_NAME/content/LiveClass/<file name>.
                boolean isRecorddingFileAvailable = new File(path).exists();
                // The remote URL is always passed, even when the local file exists, so the
                // fragment can choose the source itself.
                myRecordingListFragment.onVideoPlay(recordingFile, recordingUrl, isRecorddingFileAvailable);
            } else {
                // recording_expires is formatted with the recording name first and the expiry date
                // second, so its placeholders must follow that order.
                ApplicationUtil.showAlertDialog(adapter.context, String.format(adapter.context.getString(R.string.recording_expires), adapter.recordings.get(position).recordingName, adapter.recordings.get(position).expiryDate));
            }
        }
    }
}
