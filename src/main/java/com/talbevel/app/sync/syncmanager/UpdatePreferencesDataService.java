package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IUIInterface;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Worker started after a sync or an upload run (no network call): copies the build values the sync
 * stored in user_setting (available_build, latestapk_version) into the app's shared preferences,
 * where the login, settings and update checks read them.
 */
public class UpdatePreferencesDataService extends SyncBaseActivity implements Runnable, IUIInterface {

	/**
	 * Identifies this worker in events and messages. No web service call is made under this name.
	 */
	public static final String SERVICE_NAME = "talbevel_update_preferences_dummyname";

	public UpdatePreferencesDataService() {
		entityClassName = UpdatePreferencesDataService.class.getSimpleName();
		serviceName = SERVICE_NAME;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
	}

	@Override
	public void run() {
		try {
			// Falls back to the application context when none was set.
			Context ctx = context != null ? context : ApplicationUtil.getApplicatioContext();
			UserEntity userEntity = new UserEntity();
			SharedPreferences.Editor editor = ctx.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO,
					Context.MODE_PRIVATE).edit();
			// Values that are null or not integers are skipped, and the stored preference keeps
			// its old value.
			putInt(editor, "available_build", userEntity.getUserSettings("available_build", ApplicationUtil.userId));
			putInt(editor, "latestapk_version", userEntity.getUserSettings("latestapk_version", ApplicationUtil.userId));
			// apply writes to disk in the background. Readers in this process see the new values
			// at once.
			editor.apply();
			workerSuccessMessage = serviceName;
			SyncEventManager.getInstance().fireWorkerSucceed(this);
		} catch (Exception e) {
			exceptionMessage = e;
			workerFailedMessage = serviceName;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	private static void putInt(SharedPreferences.Editor editor, String key, String value) {
		// Surrounding spaces are allowed: " 42 " is stored as 42.
		if (value != null) {
			try {
				editor.putInt(key, Integer.parseInt(value.trim()));
			} catch (NumberFormatException e) {
				// not a build number: the preference keeps its value
			}
		}
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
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
