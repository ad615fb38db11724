package app.sync.tasks;

import android.content.ContentValues;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncRequestBaseActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;
import app.model.ServerResponseStatusHolder;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

/**
 * First call of the course module sync: asks which app build is available
 * (local_melimucourse_available_version) and stores it for the update checks: the newest build as
 * available_build and, when the server forces the install, as latestapk_version (the build below
 * which the sync is held back).
 */
public class CourseModuleSyncTask extends SyncRequestBaseActivity {

	public CourseModuleSyncTask() {
		entityClassName = CourseModuleSyncTask.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_APK_AVAILABLE_VERSION;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", lgnDTO.userId);
		// The installed version is sent as a decimal string.
		params.put("currentversion", ApplicationUtil.getCurrentIntsallVersion(context) + "");
		setRequest(ApplicationConstantBase.GET_APK_AVAILABLE_VERSION, params);
	}

	@Override
	public boolean saveResponse(ServerResponse response) throws Exception {
		ServerResponseStatusHolder holder = ServiceResponseParser.getInstance().parseUpdateApkResponse(response.response);
		serviceResponse = holder;
		// An unparsed reply or one without a version stores nothing and still returns true.
		if (holder == null || holder.version == null) {
			return true;
		}
		ContentValues values = new ContentValues();
		values.put("available_build", holder.version);
		values.put("available_build_name", holder.versionName);
		// Only forceInstall "1" raises latestapk_version. Otherwise the earlier value stays, so a
		// build that is not forced never holds the sync back.
		if ("1".equals(holder.forceInstall)) {
			values.put("latestapk_version", holder.version);
		}
		new UserEntity().updateUserSettingDataInDB(values, ApplicationUtil.userId);
		return true;
	}
}
