/*
 * Asks for confirmation before deleting a downloaded live-class recording. It reads the row's file
 * name and recording id at tap time and builds the file path under content/LiveClass in the app
 * folder. It then shows a dialog whose OK button passes the path, id, context and row to
 * RecordingDeleteListener, while Cancel goes to NoOpDialogClickListener.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;

public class DeleteRecordingClickListener implements View.OnClickListener {

    public final RecordingListAdapter host;
    public final int position;
    public final LiveClassViewHolder row;

    public DeleteRecordingClickListener(final RecordingListAdapter host, final int position, final LiveClassViewHolder row) {
        this.host = host;
        this.position = position;
        this.row = row;
    }

    @Override
    public void onClick(View v) {

        final Context context = this.host.context;
        String title = context.getString(R.string.delete_confirm);
        String recordingName = this.host.recordings.get(position).fileName;
        LiveClassViewHolder recordingRow = this.row;
        String rec_id = this.host.recordings.get(position).recordingId;

        // Same folder that RecordingDownloadClickListener downloads into, e.g.
        // <internal>/<FOLDER_NAME>/content/LiveClass/class1.mp4.
        String filePath = ApplicationUtil.getInternalStoragePath() + File.separator +
                ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "LiveClass" + File.separator + recordingName;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(title);
        // Back press and outside taps cannot close it; only the two buttons do.
        builder.setCancelable(false);

        builder.setPositiveButton(context.getResources().getString(R.string.oktext),
                new RecordingDeleteListener(this.host, filePath, rec_id, context, recordingRow));
        builder.setNegativeButton(context.getResources().getString(R.string.cancelbtntxt), new NoOpDialogClickListener(this.host));
        builder.show();

    }
}
