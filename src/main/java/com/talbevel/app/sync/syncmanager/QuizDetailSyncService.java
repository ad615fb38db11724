/*
 * Fetches the detail of one quiz, identified by the entity id. createRequestParams builds the
 * parameter map and URL from the entity id and login data, so the id must be set first. run
 * requests the detail, parses it with ServiceResponseParser into quizDetail, and reports
 * completion or failure to SyncEventManager.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.PendingQuiz;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

public class QuizDetailSyncService extends SyncNetworkBaseActivity implements
		Runnable, INetworkService {

	/**
	 * Filled by run before completion is reported and returned by getServiceResponse. It stays
	 * null when the request fails.
	 */
	public PendingQuiz quizDetail;

	public QuizDetailSyncService() {

		serviceName = "local_melimucourse_get_quiz_detail";
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> inputParameters = new HashMap<String, String>();
		inputParameters.put("wsfunction",
				"local_melimucourse_get_quiz_detail");
		inputParameters.put("quizID", entityId);
		inputParameters.put("localdevicetoken", lgnDTO.localDeviceToken);
		inputParameters.put("timestamp", lgnDTO.timestamp + "");
		StringBuilder sb = new StringBuilder();
		sb.append(ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php?wsfunction=")
				.append("local_melimucourse_get_quiz_detail")
				.append("&wstoken=")
				.append(ApplicationUtil.accessToken)
				.append("&quizID=").append(entityId)
				.append("&timestamp=").append(lgnDTO.timestamp)
				.append("&localdevicetoken=").append(lgnDTO.localDeviceToken)
				.append("&moodlewsrestformat=json");
		String serviceURL1 = sb.toString();
		serviceURL = " " + serviceURL1;

		setInputParameters(inputParameters);

	}

	@Override
	public void run() {
		try {

			ServerResponse response = getResponseFromServer();
			// A null reply counts as a network failure and leaves quizDetail unchanged.
			if (response != null) {
				networkSuccessMessage = "local_melimucourse_get_quiz_detail" + serviceURL;
				ServiceResponseParser parser = ServiceResponseParser
						.getInstance();
				getContext();
				quizDetail = parser.parseQuizDetail(response);

				// The detail is stored before notifying, so getServiceResponse already returns it
				// when completion is reported.
				notifyDetailLoaded();
			} else {
				networkFailedMessage = "local_melimucourse_get_quiz_detail" + serviceURL;
				SyncEventManager.getInstance().onNetworkServiceFailed(this);

			}

		} catch (Exception e) {
			exceptionMessage = e;
			SyncEventManager.getInstance().onNetworkServiceFailed(this);
			networkFailedMessage = "local_melimucourse_get_quiz_detail" + serviceURL;
		}

	}

	@Override
	public Object getServiceResponse() {
		return quizDetail;
	}

	public void notifyDetailLoaded() {
		SyncEventManager.getInstance().onNetworkServiceCompleted(this);
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

}
