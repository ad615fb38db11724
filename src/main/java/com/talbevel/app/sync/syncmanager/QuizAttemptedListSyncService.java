/*
 * Synchronizes the user's last quiz attempts with the server in two runs. createRequestParams
 * collects the server IDs of live quizzes joined to quiz_user, joins them with "|||", stores them
 * as the entity id and builds the parameter map and the logged URL. A run with no stored response
 * fetches the reply. A run with a stored response parses it and, when the checksums match, saves
 * the attempts through DBAdapter; each path reports to SyncEventManager.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.QuizAttemptList;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

public class QuizAttemptedListSyncService extends SyncBaseActivity implements
		Runnable {

	/**
	 * Holds the raw reply between the fetching run and the processing run. It is cast to
	 * ServerResponse, so a value of any other type goes to the processing-failure callback.
	 */
	public Object response = null;

	public QuizAttemptedListSyncService() {
		entityClassName = QuizAttemptedListSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_quiz_last_attempt";
		initializeLogger();
	}

	@Override
	public void run() {
		try {
			if (response != null) {
				processAttemptResponse();
			} else {
				// The entity id is the joined quiz ID list, so when no live quiz rows exist it is
				// empty and the sync completes without a request.
				if (getEntityId() != null && !getEntityId().equals("")) {

					/**
					 * Call service for the last quiz attempts
					 */
					response = getResponseFromServer();
					// A null reply is a failed request. A non-null reply stays in response for the
					// next run to parse.
					if (response == null) {
						SyncEventManager.getInstance().onSyncRequestFailed(this);
					} else {
						SyncEventManager.getInstance().onSyncResponseReceived(this);
					}
				} else {
					SyncEventManager.getInstance().onSyncCompleted(this);
				}
			}
		} catch (Exception e) {
			this.exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;

			SyncEventManager.getInstance().onSyncRequestFailed(this);
		}
	}

	public void processAttemptResponse() {
		try {
			ServiceResponseParser parser = ServiceResponseParser.getInstance();
			getContext();
			QuizAttemptList quizAttemptList = parser
					.parseQuizAttempts((ServerResponse) response);

			// A "datablank" status completes the sync here and skips the branches below.
			if (quizAttemptList.status.trim().equals("datablank")) {
				printLog.log("topic completion", "server data is blank");
				networkSuccessMessage = "local_melimucourse_get_quiz_last_attempt == " + serviceURL;
				SyncEventManager.getInstance().onSyncCompleted(this);
			} else if (quizAttemptList.status.trim().equals("success")) {
				// Attempts are saved only when the trimmed local checksum equals the server
				// checksum. A null local checksum or any mismatch completes the sync with nothing
				// written.
				if (quizAttemptList.localChecksum != null
						&& quizAttemptList.localChecksum.trim().equals(
								quizAttemptList.serverChecksum)) {
					printLog.log("quiz attempt",
							"quiz attempts detail values save quiz status is--->"
									+ quizAttemptList.status);
					DBAdapter.getInstance(context).saveQuizAttempts(
							quizAttemptList, context);
					SyncEventManager.getInstance().onSyncCompleted(this);
				} else {
					SyncEventManager.getInstance().onSyncCompleted(this);

				}

			} else {
				// Any status other than "datablank" or "success" also completes without saving.
				SyncEventManager.getInstance().onSyncCompleted(this);

			}

		} catch (Exception e) {
			// Parse, cast and save errors go to the processing-failure callback, not the
			// request-failure one that run uses.
			this.exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;

			SyncEventManager.getInstance().onSyncProcessingFailed(this);
		}
	}

	@Override
	public Object getServiceResponse() {
		return null;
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
	public void createRequestParams() {
		String quizListSyncQuery = "Select q.quiz_server_id from quiz q JOIN quiz_user qu ON (q.quiz_server_id = qu.quiz_server_id) "
				+ " where "
				+ "type" + "=" + "'live'";
		printLog.log(
				"course content sync ",
				"quiz attempts list query is--> "
						+ quizListSyncQuery);
		ArrayList<ArrayList<String>> quizIDValues = ApplicationUtil.getInstance()
				.selectListFromQuery(quizListSyncQuery, context);
		String quizIDs = "";

		// Only the first column of each row is used. For rows [["12"],["15"]] the loop builds
		// "12|||15|||", which is trimmed to "12|||15". With no rows, quizIDs stays empty.
		if (quizIDValues != null && quizIDValues.size() > 0) {
			printLog.log("course content sync ",
					"quiz attempts list is not blank--> " + quizIDValues.size());
			String idvalues = "";
			for (int t = 0; t < quizIDValues.size(); t++) {
				idvalues = idvalues + quizIDValues.get(t).get(0) + "|||";
			}
			// drop the trailing separator
			if (idvalues != null && idvalues.length() > 3)
				idvalues = idvalues.substring(0, idvalues.length() - 3);
			quizIDs = idvalues;

		}

		setEntityID(quizIDs);
		HashMap<String, String> inputParameters = new HashMap<String, String>();
		inputParameters.put("wsfunction", "local_melimucourse_get_quiz_last_attempt");
		inputParameters.put("data", quizIDs);
		inputParameters.put("userID", lgnDTO.userId);
		inputParameters.put("localdevicetoken", lgnDTO.localDeviceToken);
		inputParameters.put("timestamp", lgnDTO.timestamp + "");
		StringBuilder sb = new StringBuilder();

		// The URL repeats the map's values plus the access token and the JSON format flag, and it
		// is appended to the success and failure messages.
		sb.append(ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php?wsfunction=")
				.append("local_melimucourse_get_quiz_last_attempt").append("&wstoken=")
				.append(ApplicationUtil.accessToken).append("&data=")
				.append(quizIDs).append("&userID=").append(lgnDTO.userId)
				.append("&timestamp=").append(lgnDTO.timestamp)
				.append("&localdevicetoken=").append(lgnDTO.localDeviceToken)
				.append("&moodlewsrestformat=json");
		serviceURL = sb.toString();
		setInputParameters(inputParameters);

	}

}
