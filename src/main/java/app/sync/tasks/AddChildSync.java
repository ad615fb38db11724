/*
 * Sends a request that adds the parent role for a child code, and stores the children the server
 * returns. createRequestParams reads the ChildInfoDTO from getEntityDTO and makes sure a parent
 * user id is loaded. It then builds both the input map and the GET URL. run is entered twice. With
 * no response it fetches one and reports network success or failure. Once response is set it calls
 * processResponse, which reads the JSON status, saves the child records on status 1 and reports
 * process success or failure. childInfo is shared by both phases, so createRequestParams must run
 * before processResponse.
 */
package app.sync.tasks;

import android.util.Log;

import com.google.gson.Gson;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.mobile.core.dto.ChildInfoDTO;
import app.mobile.core.dto.ChildRecord;
import app.model.ServerResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AddChildSync extends SyncBaseActivity implements Runnable {

	/**
	 * Null until the first run fetches it. Once it is non-null, the next run parses it instead of
	 * fetching again.
	 */
	public ServerResponse response = null;

	/**
	 * Assigned in createRequestParams. processResponse writes the server's status, message and
	 * child records onto this same object, so the caller sees the result here.
	 */
	public ChildInfoDTO childInfo;

	public AddChildSync() {
		this.entityClassName = AddChildSync.class.getSimpleName();
		this.serviceName = "talbevel_core_addremove_role";
		setISUIThread(true); // Add Child task
		initializeLogger();
	}

	@Override
	public void run() {

		try {
			// Second phase: a response stored by an earlier run is processed, and no new request
			// is sent.
			if (null != response) {
				processResponse();
			} else {
				// Assigns and tests in one step. A null result means the server gave no answer, so
				// the response stays null and a later run would fetch again.
				if (null == (response = getResponseFromServer())) {

					networkFailedMessage = "talbevel_core_addremove_role"
							+ serviceURL;
					SyncEventManager.getInstance().notifyNetworkFailed(this);
				} else {
					networkSuccessMessage = "talbevel_core_addremove_role"
							+ serviceURL;

					// The raw body is copied into serviceResponse for the listeners of the success
					// event.
					serviceResponse = response.response;

					SyncEventManager.getInstance().notifyNetworkSuccess(this);
				}
			}
		} catch (Exception e) {
			// Any exception while fetching, including one thrown by getResponseFromServer, is
			// reported as a network failure rather than a process failure.
			exceptionMessage = e;
			networkFailedMessage = this.serviceName + serviceURL;
			SyncEventManager.getInstance().notifyNetworkFailed(this);
		}
	}

	public final void processResponse() {

		try {
			if (null != this.response) {

				// Several things can throw here: a body that is not a JSON object, a missing
				// status or message key, or a childInfo still null because createRequestParams
				// never ran. The catch below reports each of them as a process failure.
				JSONObject rootObject = new JSONObject(response.response);

				SyncEventManager manager = SyncEventManager.getInstance();
				int iCode = rootObject.getInt("status");
				childInfo.message = rootObject.getString("message");

				childInfo.status = iCode;
				// On status 1, the info value is read as a JSON array string and mapped to
				// ChildRecord[], then stored through UserEntity before success is reported.
				// Example: status 2 or 3 stores nothing but still reports success, while status 0
				// reports failure.
				if (iCode == 1) {
					Gson gson = new Gson();
					UserEntity userEntity = new UserEntity(context);
					childInfo.children = gson.fromJson(rootObject.getString("info"),
							ChildRecord[].class);
					userEntity.inserChildInfo(childInfo);
					manager.notifyProcessSuccess(this);

				}else if(iCode ==2 ||iCode == 3) {
					// status 2 and 3 are treated as handled as well
					manager.notifyProcessSuccess(this);
				}

				else {
					manager.notifyProcessFailed(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = this.serviceName + serviceURL;
			SyncEventManager.getInstance().notifyProcessFailed(this);

		}
	}

	@Override
	public void createRequestParams() {


		childInfo = (ChildInfoDTO) getEntityDTO();

		UserEntity userEntity = new UserEntity();

		try {

			// Reloads the parent id from the database when it is null, blank or equal to "1".
			if (null == ApplicationUtil.userIdParent || ApplicationUtil.userIdParent.trim().isEmpty() || ApplicationUtil.userIdParent.equals("1")) {
				printLog.debug("Fetch user id and set at application level and save in share prefrence", "");
				// Both the plain and the parent user id get the same value read from the database.
				ApplicationUtil.userId = userEntity.getUserIdFromDB();
				ApplicationUtil.userIdParent = userEntity.getUserIdFromDB();
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);

		}

		HashMap<String, String> inputMap = new HashMap<String, String>();
		inputMap.put("wsfunction", "talbevel_core_addremove_role");

		inputMap.put("code",
				childInfo.code);
		inputMap.put("uid",
				ApplicationUtil.userIdParent);

		inputMap.put("add_remove", "add");
		inputMap.put("role", "parent");
		inputMap.put("localdevicetoken", lgnDTO.localDeviceToken);
		inputMap.put("timestamp", "" + lgnDTO.timestamp);

		// The URL carries the same values as inputMap plus the parent access token and the JSON
		// format flag. The parent id is read after the reload above, so a freshly loaded id is
		// what gets sent.
		serviceURL = new StringBuilder().append(ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php?wsfunction=").append("talbevel_core_addremove_role")
				.append("&localdevicetoken=").append(lgnDTO.localDeviceToken)
				.append("&wstoken=").append(ApplicationUtil.accessTokenParent)
				.append("&code=").append(childInfo.code)
				.append("&uid=").append(ApplicationUtil.userIdParent)
				.append("&add_remove=add&role=parent&timestamp=").append(lgnDTO.timestamp)
				.append("&moodlewsrestformat=json").toString();

		// the access token is masked in the logged URL
		String serviceURLNew = new StringBuilder().append(ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php?wsfunction=").append("talbevel_core_addremove_role")
				.append("&localdevicetoken=").append(lgnDTO.localDeviceToken)
				.append("&wstoken=").append("***")
				.append("&code=").append(childInfo.code)
				.append("&uid=").append(ApplicationUtil.userIdParent)
				.append("&add_remove=add&role=parent&timestamp=").append(lgnDTO.timestamp)
				.append("&moodlewsrestformat=json").toString();

		Log.e("URL Add Child", serviceURLNew);

		setInputParameters(inputMap);
	}

	@Override
	public void setException(Exception exception) {
		exceptionMessage = exception;

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}
}
