/*
 * Downloads the block stylesheet and records its last-modified time in the configuration table.
 * When the reply is not "success", or when run() throws, it falls back to copying CSS files into
 * the app's data directory. run() fetches with downloadFileFromServer while response is null, and
 * calls saveBlockCssResult once response is set. The URL depends on checkApplicationDifferenceKey:
 * key 3 builds a per-university path on the central server, and any other key builds a theme path
 * on SERVICE_URL. createRequestParams sets only serviceURL, with no input parameters.
 */
package app.sync.tasks;

import android.content.ContentValues;

import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.model.ServerResponse;

public class CssFileDownloader extends SyncBaseActivity implements Runnable {
	public Object response = null;

	public CssFileDownloader() {
		entityClassName = CssFileDownloader.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_CSS_DOWNLOAD;
		this.initializeLogger();
		this.setIsPrior(true);
	}

	public final void copyCssFiles() {
		StringBuilder builder = new StringBuilder();
		// The target is data/data/<package>/css. The copy runs only when style_block.css is
		// missing there, so an existing file is kept.
		builder.append("data/data/").append(context.getPackageName()).append("/css");
		String cssDirectoryPath = builder.toString();
		boolean cssFileExist = AppHelper.fileExists(AppHelper.concatTwo(cssDirectoryPath, "/style_block.css"));
		if (!cssFileExist) {
			// copybit only decides whether success is logged; a failed copy produces no message.
			boolean copybit = ApplicationUtil.copyFileFromOneLocationToOther("css", cssDirectoryPath, context);
			if (copybit) {
				printLog.log("Copy From Source to destination ", "Successfull");
			}

		}
	}

	public final void saveBlockCssResult() {
		try {
			long timeStamp = 0l;

			ServerResponse serverResponse = (ServerResponse) response;
			// A null reply falls through without firing any event.
			if (serverResponse != null) {
				String text = serverResponse.response;
				// The reply's lastModified becomes the stored block_css_timestamp value.
				timeStamp = serverResponse.lastModified;
				if (text.equals("success")) {
					ContentValues cv = new ContentValues();
					cv.put("value", timeStamp);
					ApplicationUtil.getInstance().updateDataInDB("configuration", cv, context, "key = 'block_css_timestamp'", null);
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				} else {
					// The fallback files are copied before the failure event fires.
					copyCssFiles();
					SyncEventManager.getInstance().fireWorkerFailed(this);
				}

			}
		} catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	@Override
	public void createRequestParams() {
		int appKey = ApplicationUtil.checkApplicationDifferenceKey(context);
		if (appKey == 3) {
			UniversityEntity universityEntity;
			try {
				universityEntity = new UniversityEntity(context);

				String shortName = universityEntity.getUniversityKeyValue(ApplicationConstantBase.SERVICE_URL, "university_shortname");
				// For example, a shortName of abc gives CENTRAL_SERVER_DEVICE_URL +
				// "abc/local/mobile_files/css/style_block.css". If UniversityEntity throws, the
				// error is only printed and serviceURL is left unassigned here.
				serviceURL = ApplicationConstantBase.CENTRAL_SERVER_DEVICE_URL + shortName + "/local/mobile_files/css/style_block.css";
			} catch (Exception e) {

				e.printStackTrace();
			}

		} else {
			StringBuilder builder = new StringBuilder();
			builder.append(ApplicationConstantBase.SERVICE_URL).append("/theme/afterburner/talbevel_custom/css/device/style_block.css");

			serviceURL = builder.toString();
		}
	}

	@Override
	public void run() {
		try {
			if (response != null) {
				saveBlockCssResult();
			} else if ((response = downloadFileFromServer()) == null) {
				SyncEventManager.getInstance().fireNetworkFailed(this);
			} else {
				SyncEventManager.getInstance().fireNetworkSucceed(this);
			}
		} catch (Exception e) {
			// An exception during the download also installs the fallback CSS before the network
			// failure is reported.
			copyCssFiles();
			this.exceptionMessage = e;
			this.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}
}
