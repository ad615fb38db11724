/*
 * Downloads a url into a file on a background thread, resuming from the file's current length.
 * doInBackground sends a GET through DBAdapter's shared HTTP client, adding a Range header when
 * part of the file exists. It then appends or overwrites depending on whether the server answered
 * 206, and publishes percent progress as it goes. The UI-thread callbacks update progress and pass
 * this task to the listener, which reads its public fields. As with any AsyncTask, an instance can
 * be executed only once.
 */
package lib.common.app.download;

import android.os.AsyncTask;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.ResumeDownloadTaskListener;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file into a path, continuing a partly downloaded file where it stopped (HTTP Range),
 * and reports to its ResumeDownloadTaskListener: before, on progress, at the end or on failure.
 */
public class ResumeDownloadTask extends AsyncTask<Void, Integer, Boolean> {

    public final String url;
    public final String filePath;
    public final ResumeDownloadTaskListener listener;
    /** Percent done, 0 to 100. */
    public int progress;
    public long downloadedSize;
    /**
     * Stays -1 when the server sends no content length, and then no progress is ever published.
     */
    public long totalSize;
    /**
     * Set only when doInBackground catches an exception; a cancelled read returns false and leaves
     * it null.
     */
    public Throwable error;

    public ResumeDownloadTask(String url, String filePath, ResumeDownloadTaskListener listener) {
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.preDownload(this);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File file = new File(filePath);
        Response response = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // An existing file's length is the resume point. For example, 4000 bytes on disk sends
            // "bytes=4000-".
            downloadedSize = file.exists() ? file.length() : 0;
            Request.Builder request = new Request.Builder().url(url).get();
            if (downloadedSize > 0) {
                request.header("Range", "bytes=" + downloadedSize + "-");
            }
            response = DBAdapter.getHttpClient().newCall(request.build()).execute();
            // HTTP 416 means the requested range starts at or past the end, which is taken to mean
            // the file is already whole. No bytes are read, and totalSize equals the file's
            // length.
            if (response.code() == 416) {
                // The file is already complete.
                totalSize = downloadedSize;
                return true;
            }
            if (!response.isSuccessful() || response.body() == null) {
                throw new Exception("download answered " + response.code());
            }
            // A 200 answer carries the whole file even to a range request. In that case the count
            // restarts at 0 and the stream opens without append, overwriting the partial file.
            boolean resumed = response.code() == 206;
            if (!resumed) {
                downloadedSize = 0;
            }
            long length = response.body().contentLength();
            // For example, 4000 bytes on disk and a 206 answer of 6000 bytes gives a total of
            // 10000. After 1000 more bytes, progress is 5000*100/10000 = 50. The multiply is done
            // in long arithmetic before the divide.
            totalSize = length > 0 ? downloadedSize + length : -1;
            InputStream in = response.body().byteStream();
            FileOutputStream out = new FileOutputStream(file, resumed);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        // Returning here still runs both finally blocks, closing the streams and
                        // the response. The partial file is kept for a later resume.
                        return false;
                    }
                    out.write(buffer, 0, count);
                    downloadedSize += count;
                    if (totalSize > 0) {
                        publishProgress((int) (downloadedSize * 100 / totalSize));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (Exception e) {
            error = e;
            ApplicationUtil.loggerInfo(e);
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // values[0] is the percent computed in doInBackground.
        progress = values[0];
        if (listener != null) {
            listener.updateProcess(this);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (listener == null) {
            return;
        }
        if (success) {
            // Forced to 100 even when no length was known or the 416 path published no progress.
            progress = 100;
            listener.finishDownload(this);
        } else {
            listener.errorDownload(this, error);
        }
    }
}
