/*
 * Downloads one URL into a folder on a background thread, writing to a ".part" file and renaming
 * it to the final name only after the whole body is read. onPreExecute, onProgressUpdate and
 * onPostExecute run on the main thread and report start, percent, and finish or error to the
 * listener, while doInBackground fills progress, downloadedBytes and error. The percentage uses
 * the response length, or fileSize when the server sends none.
 */
package app.download;

import android.content.Context;
import android.os.AsyncTask;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.error.FileAlreadyExistException;
import com.talbevel.app.interfaces.DownloadFileTaskListener;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// Downloads one file (a live class recording) into a folder, reporting to its listener as it goes.
public class DownloadTask extends AsyncTask<String, Integer, Boolean> {

    public Context context;
    public String url;
    public String directory;
    public String fileName;
    /** Expected size in bytes as text, used for the percentage when the server sends no length. */
    public String fileSize;
    public DownloadFileTaskListener listener;
    /** Percent done, 0 to 100. */
    public int progress;
    public long downloadedBytes;
    public Throwable error;

    public DownloadTask(Context context, String url, String directory, DownloadFileTaskListener listener,
                        String fileName, String fileSize) {
        this.context = context;
        this.url = url;
        this.directory = directory;
        this.listener = listener;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public File getTargetFile() {
        return new File(directory, fileName);
    }

    @Override
    protected void onPreExecute() {
        // The row shows its progress bar when the download begins.
        if (listener != null) {
            listener.onFileDownloadStart(this);
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // A non-null first argument to execute overrides the url field.
        String from = params != null && params.length > 0 && params[0] != null ? params[0] : url;
        Response response = null;
        File target = getTargetFile();
        File partial = new File(directory, fileName + ".part");
        try {
            // An existing final file fails the task with FileAlreadyExistException, so the error
            // path deletes only the .part file and leaves the finished file untouched.
            if (target.exists()) {
                throw new FileAlreadyExistException(target.getAbsolutePath());
            }
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            OkHttpClient client = DBAdapter.getHttpClient();
            response = client.newCall(new Request.Builder().url(from).get().build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                throw new Exception("recording download answered " + response.code());
            }
            long length = response.body().contentLength();
            // contentLength is -1 when the length is unknown. An unparseable fileSize leaves
            // length at -1, so no percentage is published at all.
            if (length <= 0 && fileSize != null) {
                try {
                    length = Long.parseLong(fileSize.trim());
                } catch (NumberFormatException ignored) {
                    length = -1;
                }
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(partial);
            byte[] buffer = new byte[8192];
            int count;
            int lastPercent = -1;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                downloadedBytes += count;
                if (length > 0) {
                    // Example: 4,096,000 of 8,192,000 bytes gives 50. Math.min caps the value at
                    // 100 if more bytes arrive than expected, and only a changed percent is
                    // published.
                    int percent = (int) Math.min(100, downloadedBytes * 100 / length);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        publishProgress(percent);
                    }
                }
            }
            out.flush();
            out.close();
            in.close();
            // Renaming only after the streams are closed keeps a half-written file from ever
            // having the final name.
            if (!partial.renameTo(target)) {
                throw new Exception("could not store " + target.getAbsolutePath());
            }
            return true;
        } catch (Throwable e) {
            error = e;
            partial.delete();
            ApplicationUtil.loggerInfo(e);
            return false;
        } finally {
            // Runs on success and on failure, so the response is released either way.
            if (response != null) {
                response.close();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progress = values[0];
        if (listener != null) {
            listener.onFileDownloadUpdate(this);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (listener == null) {
            return;
        }
        if (success) {
            // Forced to 100 because, without a known length, no percentage was ever published.
            progress = 100;
            listener.onFileDownloadFinish(this);
        } else {
            listener.onFileDownloadError(this, error);
        }
    }
}
