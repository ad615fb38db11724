/*
 * Uploads the current user's sync_log rows whose success_status is non-zero as one delimited
 * string, and deletes those rows once the server confirms. createRequestParams joins each row's
 * first seven columns with "|#|", ends each row with "|!#!|" and URL-encodes the result. It builds
 * the request only when that string is non-empty. When run() finds no parameters, there is nothing
 * to send and it reports success. Otherwise it fetches the reply, and a later run() with response
 * set calls handleResponse.
 */
package app.sync.tasks;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class SendSyncLogTask extends SyncBaseActivity implements Runnable {

	/**
	 * Holds the server reply between the two run() passes; null means the request has not yet been
	 * answered.
	 */
	public Object response = null;

	public SendSyncLogTask() {
		entityClassName = SendSyncLogTask.class.getSimpleName();
		serviceName = ApplicationConstantBase.SEND_SYNC_LOG;		
		initializeLogger();
		setIsPrior(true);
	}

	@Override
	public void run() {
		try {
			if (response != null) {
				this.handleResponse();
			} else {
				if ((getInputParameters() == null)
						|| getInputParameters().equals("")) {
					// No parameters means there were no log rows to send, which counts as a
					// successful sync.
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().onSyncSuccess(this);
				} else {
					response = getResponseFromServer();
					if (response == null) {
						SyncEventManager.getInstance().onNetworkFailure(this);
					} else {
						networkSuccessMessage = serviceName + "==" + serviceURL;
						SyncEventManager.getInstance().onNetworkSuccess(this);
					}
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().onNetworkFailure(this);
		}
	}

	@Override
	public void setException(Exception ex) {
		exceptionMessage = ex;
	}

	public void handleResponse() {

		try {
			if (response != null) {
				ServerResponse serverResponse = (ServerResponse) response;
				String syncLogServerResponce = ServiceResponseParser
						.getInstance().parseSendSyncLogResponse(serverResponse);

				// Only the parsed value "1" deletes the rows; any other value reports sync failure
				// and keeps them for the next attempt, and a null value throws and is reported the
				// same way.
				if (syncLogServerResponce.equals("1")) {
					printLog.debug("home activity ",									"send sync log success to server now to delete from local database");
					// The delete uses the same user_id and success_status condition as the query
					// in createRequestParams, so the two must be changed together to delete
					// exactly the rows that were sent.
					ApplicationUtil
							.getInstance()
							.deleteRowInTable("sync_log",
									" where "
											+ "user_id"
											+ " = '"
											+ ApplicationUtil.userId
											+ "' and "
											+ "success_status"
											+ " != 0", context);
					SyncEventManager.getInstance().onSyncSuccess(this);
				}

				else {
					SyncEventManager.getInstance().onSyncFailure(this);
				}
			} else {
				SyncEventManager.getInstance().onSyncFailure(this);
			}
		} catch (Exception ex) {

			exceptionMessage = ex;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().onSyncFailure(this);
		}

	}

	@Override
	public void createRequestParams() {

		StringBuilder builder = null;
		String encodedString = "";
		try {

			/* module_id 0
			module_name 1
			service_name 2
			user_id 3
			exception_detail 4
			timestamp 5
			sync_failure_due_to_token 6
			id 7 */
			
			ArrayList<ArrayList<String>> syncLogArrayList = ApplicationUtil.getInstance().uploadListFromDB("sync_log",
					new String[] { "module_id",
								   "module_name",
								   "service_name",
								   "user_id", 
								   "exception_detail",
								   "timestamp",
								   "sync_failure_due_to_token",
								   "id"}, 
								   
								   "user_id" + " = '"
							+ ApplicationUtil.userId + "' and "
							+ "success_status"
							+ " != 0 ",
					context);

			// With no rows, encodedString stays empty, so no parameters are set and run() reports
			// success without calling the server.
			if ((syncLogArrayList == null || syncLogArrayList == null || syncLogArrayList
					.isEmpty())) {
				encodedString = "";
			} else {
				ArrayList<String> syncLogArrayListLocal = new ArrayList<String>();
				
				// Example: a row with columns 3, quiz, svc, 42, err, 100, 0, 9 adds
				// "3|#|quiz|#|svc|#|42|#|err|#|100|#|0|!#!|"; the id column at index 7 is read but
				// not sent.
				for (int i = 0; i < syncLogArrayList.size(); i++) {

					syncLogArrayListLocal = syncLogArrayList.get(i);
					builder = new StringBuilder();
					
					builder.append(syncLogArrayListLocal.get(0));
					builder.append("|#|");
					builder.append(syncLogArrayListLocal.get(1));
					builder.append("|#|");
					builder.append(syncLogArrayListLocal.get(2));
					builder.append("|#|");
					builder.append(syncLogArrayListLocal.get(3));
					builder.append("|#|");
					builder.append(syncLogArrayListLocal.get(4));
					builder.append("|#|");
					builder.append(syncLogArrayListLocal.get(5));// time
					builder.append("|#|");
					builder.append(syncLogArrayListLocal.get(6)); // sync failure due to token
					builder.append("|!#!|");

					encodedString = encodedString + builder.toString();
					printLog.debug("home activity ",							"send sync log server data in loop is----> "+ encodedString);
				}
				// to remove last separator
				if ((encodedString.trim().length() > 5))
					encodedString = encodedString
							.substring(
									0,
									encodedString.length()
											- 5);
				// Before this step, the trailing five-character row separator is cut off when the
				// trimmed string is longer than five characters. The whole string is then encoded
				// once, so "|" is sent as %7C and "#" as %23.
				encodedString = URLEncoder.encode(encodedString, "UTF-8");
			}
		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
			// A failure while reading or encoding is reported as a network failure at once, from
			// here rather than from run().
			SyncEventManager.getInstance().onNetworkFailure(this);
		}
		if (encodedString != null && !encodedString.isEmpty()) {
			HashMap<String, String> inputParams = new HashMap<String, String>();

			inputParams.put("wsfunction",ApplicationConstantBase.SEND_SYNC_LOG);
			// The encoded log string travels under the key "string", both in the map and in the
			// URL query.
			inputParams.put("string", encodedString);
			inputParams.put("timestamp", lgnDTO.timestamp + "");		
			inputParams.put("localdevicetoken", lgnDTO.localDeviceToken);
			inputParams.put("wsmelimuserviceversion","v2");
			
			builder = new StringBuilder();
			builder.append(ApplicationConstantBase.SERVICE_URL);
			builder.append("/webservice/rest/server.php?");
			builder.append("wsfunction=");
			builder.append(ApplicationConstantBase.SEND_SYNC_LOG);
			builder.append("&wstoken=");
			builder.append(ApplicationUtil.accessToken);
			builder.append("&string=");
			builder.append(encodedString);
			builder.append("&timestamp=");
			builder.append(lgnDTO.timestamp);
			builder.append("&localdevicetoken=");
			builder.append(lgnDTO.localDeviceToken);
			builder.append("&moodlewsrestformat=json");
			builder.append("&wsmelimuserviceversion=v2");
			
			// serviceURL is set only when there are rows to send.
			serviceURL = builder.toString();
			setInputParameters(inputParams);
		}
	}

	@Override
	public Object getServiceResponse() {
		// Always returns null; the outcome is reported only through the SyncEventManager
		// callbacks.
		return null;
	}

}
