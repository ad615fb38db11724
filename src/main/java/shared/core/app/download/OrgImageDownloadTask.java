/*
 * On a background thread it derives a file name from the url, builds a request url carrying the
 * token, and hands both to ItemAdapter.download. On the UI thread it broadcasts the saved path.
 * Nothing is sent when the url is blank or "no", when the download fails, or when no context is
 * held.
 */
package shared.core.app.download;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.sync.ItemAdapter;

import java.io.File;

/**
 * Downloads the image of the user's organization (org_img_url of the site info) into
 * <storage>/<FOLDER_NAME>/organization and tells Home to show it ("com.leftmenu.org" with the
 * file path).
 */
public class OrgImageDownloadTask extends AsyncTask<Void, Void, String> {

	public Context context;
	public String url;

	public OrgImageDownloadTask(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	protected String doInBackground(Void... params) {
		if (url == null || url.trim().isEmpty() || url.equalsIgnoreCase("no")) {
			return null;
		}
		try {
			// For example, ".../logos/uni.png?v=2" loses "?v=2" here and keeps "uni.png" on the
			// next line. A url ending in "/" gives an empty name, so the file becomes
			// organization.png.
			String name = url.replaceAll("[?#].*$", "");
			name = name.substring(name.lastIndexOf('/') + 1);
			File file = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
					+ "organization", name.isEmpty() ? "organization.png" : name);
			// The token is appended after "&" when the url already has a query, and after "?"
			// otherwise.
			String from = url + (url.contains("?") ? "&" : "?") + "token=" + ApplicationUtil.accessToken;
			return ItemAdapter.download(from, file) ? file.getAbsolutePath() : null;
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String filePath) {
		if (filePath == null || context == null) {
			return;
		}
		Intent intent = new Intent("com.leftmenu.org");
		intent.putExtra("file_path", filePath);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
