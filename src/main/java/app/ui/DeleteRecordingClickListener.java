package app.ui;

import android.content.Context;
import android.view.View;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;

/**
 * Asks for confirmation before deleting a recording; the actual deletion is done by
 * RecordingDeleteListener.
 */
public class DeleteRecordingClickListener implements View.OnClickListener {

    public final LiveClassAdapter host;
    public final int position;
    public final LiveClassViewHolder row;

    public DeleteRecordingClickListener(final LiveClassAdapter host, final int position, final LiveClassViewHolder row) {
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

        // This path must match the folder that RecordingDownloadClickListener downloads into, or
        // the delete targets the wrong file.
        String filePath = ApplicationUtil.getInternalStoragePath() + File.separator +
                ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "LiveClass" + File.separator + recordingName;

        b.b.k.h_2.a_2 builder = new b.b.k.h_2.a_2(context);
        builder.a.h = title;
        // Setting this flag to false makes the dialog non-cancelable, so the user has to choose OK
        // or Cancel.
        builder.a.o = false;

        builder.f(context.getResources().getString(R.string.oktext),
                new RecordingDeleteListener(this.host, filePath, rec_id, context, recordingRow));
        builder.d(context.getResources().getString(R.string.cancelbtntxt), new NoOpDialogClickListener(this.host));
        builder.i();

    }
}
