/*
 * Saves one image with the static download, which AttendanceEditListener also uses. The task fixes
 * the target path, records it and reports the outcome on the UI thread. On an exception the
 * reported result is false, but responseOk keeps its last value. That last value is true unless a
 * download has already answered with an error, so the listener can tell a thrown failure from a
 * refused answer.
 */
package app.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.OnTaskCompleted;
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
 * Downloads a compliance tab image into <storage>/<FOLDER_NAME>/compliance/fileName and reports
 * downloaded, fileName, filePath and responseOk to the listener on the UI thread.
 */
public class ItemAdapter extends AsyncTask<String, Void, Boolean> {

	public Context context;
	public String fileName;
	public String filePath;
	public OnTaskCompleted listener;
	public boolean responseOk = true;

	public ItemAdapter(Context context, String fileName, OnTaskCompleted listener) {
		this.context = context;
		this.fileName = fileName;
		this.listener = listener;
	}

	/**
	 * Writes the body of url to file; false when the server does not answer 200.
	 */
	public static boolean download(String url, File file) throws Exception {
		// Creates missing parent folders so that opening the output stream does not fail for want
		// of a directory.
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		OkHttpClient client = DBAdapter.getHttpClient();
		Response response = client.newCall(new Request.Builder().url(url).get().build()).execute();
		try {
			// A refused answer returns before the file is opened, so no file is created or
			// overwritten.
			if (!response.isSuccessful() || response.body() == null) {
				return false;
			}
			InputStream in = response.body().byteStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.flush();
			out.close();
			in.close();
			return true;
		} finally {
			// The response is closed even if writing throws; failures of execute itself propagate
			// to the caller.
			response.close();
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			File file = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
					+ "compliance", fileName);
			// Recorded before the download, so the listener gets the path even when the download
			// fails.
			filePath = file.getAbsolutePath();
			responseOk = download(params[0], file);
			return responseOk;
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean downloaded) {
		if (listener != null) {
			listener.onTaskCompleted(downloaded, fileName, filePath, responseOk);
		}
	}
}
