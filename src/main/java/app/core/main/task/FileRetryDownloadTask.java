package app.core.main.task;

import android.content.Context;

import com.talbevel.app.interfaces.OnTaskCompleted;

import app.core.main.model.FileStatusDto;

// Downloads again an assignment file whose copy on the device is gone (it replaces what is left of it).
public class FileRetryDownloadTask extends FileDownloadTask {

    public FileRetryDownloadTask(Context context, FileStatusDto fileStatus, OnTaskCompleted listener) {
        super(context, fileStatus, listener);
    }

    @Override
    public void onPreExecute() {
        targetFile().delete();
    }
}
