package app.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;


import java.io.File;

/**
 * Downloads an image of the university (logo, widget, conference image) found on the central
 * server into <internal storage>/<FOLDER_NAME>/university/fileName and reports the outcome to the
 * listener on the UI thread.
 */
public class AttendanceEditListener extends AsyncTask<String, Void, Boolean> {

	public Context context;
	public Object university;
	public String fileName;
	public String filePath;
	public OnTaskCompleted listener;
	/**
	 * Starts true and turns false only when download returns false; an exception leaves it true
	 * while the result is false.
	 */
	public boolean responseOk = true;

	public AttendanceEditListener(Context context, Object university, String fileName, OnTaskCompleted listener) {
		this.context = context;
		this.university = university;
		this.fileName = fileName;
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			// An existing file of the same name is overwritten.
			File file = new File(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
					+ File.separator + "university", fileName);
			filePath = file.getAbsolutePath();
			// params[0] is the image URL; an execute() with no argument throws here and reports
			// false.
			responseOk = ItemAdapter.download(params[0], file);
			return responseOk;
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean downloaded) {
		if (listener != null) {
			// Runs on the UI thread; filePath is normally set even when the download failed.
			listener.onTaskCompleted(downloaded, fileName, filePath, responseOk);
		}
	}
}
