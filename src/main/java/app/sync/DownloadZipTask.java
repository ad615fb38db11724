/*
 * Downloads a zip over OkHttp and streams it to disk, passing the task itself to the listener so
 * it can read position, progress, downloadSize and error. onPreExecute announces the start.
 * doInBackground adds the token, copies the body and publishes percentages. onProgressUpdate
 * stores each percentage before it notifies. onPostExecute reports any error and then always
 * reports the finish.
 */
package app.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.DownloadZipTaskListener;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a SCORM package (zip) into downloadDir/fileName, telling the listener when it starts,
 * how far it is (progress, percent) and how it ended.
 */
public class DownloadZipTask extends AsyncTask<String, Integer, Boolean> {

	public Context context;
	public int position;
	public String url;
	public String fileName;
	public DownloadZipTaskListener listener;
	/** Folder of the package; by default <internal storage>/<FOLDER_NAME>/content/scorms. */
	public String downloadDir;
	/**
	 * Last published percentage, 0 to 100; it stays 0 when the server sends no length.
	 */
	public int progress;
	public int downloadSize;
	/**
	 * Set only when the download throws; onPostExecute reads it.
	 */
	public Throwable error;

	public DownloadZipTask(Context context, int position, String url, String fileName, DownloadZipTaskListener listener) {
		this.context = context;
		this.position = position;
		this.url = url;
		this.fileName = fileName;
		this.listener = listener;
		// the folder ScormDownloadListener records and LoadManifestTask unzips from (ScormAdapter.storagePath + "scorms")
		this.downloadDir = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
				+ File.separator + "content" + File.separator + "scorms";
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onZipPreDownload(this);
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// With no usable argument, the URL given to the constructor is used.
		String from = params != null && params.length > 0 && params[0] != null ? params[0] : url;
		Response response = null;
		try {
			// Picks the separator, so "h/p.zip" becomes "h/p.zip?token=T" and "h/p.zip?a=1"
			// becomes "h/p.zip?a=1&token=T".
			if (from.contains("?")) {
				from = from + "&token=" + ApplicationUtil.accessToken;
			} else {
				from = from + "?token=" + ApplicationUtil.accessToken;
			}
			File dir = new File(downloadDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			OkHttpClient client = DBAdapter.getHttpClient();
			response = client.newCall(new Request.Builder().url(from).get().build()).execute();
			if (!response.isSuccessful() || response.body() == null) {
				// A non-success code is thrown rather than returned, so it lands in error and the
				// listener hears about it through onZipDownloadError.
				throw new Exception("package download answered " + response.code());
			}
			long length = response.body().contentLength();
			InputStream in = response.body().byteStream();
			OutputStream out = new FileOutputStream(new File(dir, fileName));
			byte[] buffer = new byte[8192];
			int count;
			long total = 0;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				total += count;
				// An unknown length (-1) publishes nothing. Otherwise 4096 of 16384 bytes gives
				// 25.
				if (length > 0) {
					publishProgress((int) (total * 100 / length));
				}
			}
			out.flush();
			out.close();
			in.close();
			downloadSize = (int) total;
			return true;
		} catch (Exception e) {
			error = e;
			ApplicationUtil.loggerInfo(e);
			return false;
		} finally {
			// The response is closed on both the success and the failure path.
			if (response != null) {
				response.close();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		progress = values[0];
		if (listener != null) {
			listener.onZipDownloadStart(this);
		}
	}

	@Override
	protected void onPostExecute(Boolean success) {
		if (listener == null) {
			return;
		}
		if (!success && error != null) {
			listener.onZipDownloadError(this, error);
		}
		// Reached whether or not the download worked, and after any error callback.
		listener.onZipDownloadFinished(this, success, position);
	}
}
