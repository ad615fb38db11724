/*
 * Requests the review detail for one quiz for the current user and passes the parsed
 * AnswerSubmission back through SyncEventManager. The caller sets the entity id and module type,
 * then calls setInput. run fetches the reply, parses it into response and calls
 * notifyDetailComplete. If the reply is null or an exception occurs, run fires an internal network
 * failure instead, which the subscribed list service handles.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.service.core.model.AnswerSubmission;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

/**
 * this class sends the request to get the quiz review detail using the quiz
 * entity id.
 * 
 */
public class QuizReviewDetailSyncService extends SyncNetworkBaseActivity
		implements Runnable, INetworkService {

	/**
	 * Parsed review detail. It stays null until run succeeds and is returned by
	 * getServiceResponse.
	 */
	public AnswerSubmission           response;

	public QuizReviewDetailSyncService() {
		this.serviceName = ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST;
	}

	/**
	 * Notify All Subscribers about Sync Completion
	 */
	public void notifySyncComplete() {
		SyncEventManager.getInstance().notifyDetailComplete(this);
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wsfunction", ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST);
		// entityId must be set through setEntityID before this call. Otherwise the quiz id is
		// null.
		params.put("quizid", entityId);
		params.put("userid", ApplicationUtil.userId);
		// synctimemodified is always sent as "0".
		params.put("synctimemodified", "0");
		params.put("localdevicetoken", lgnDTO.localDeviceToken);
		params.put("timestamp", lgnDTO.timestamp + "");
		StringBuilder serviceUrl = new StringBuilder();
		serviceUrl.append(ApplicationConstantBase.SERVICE_URL);
		serviceUrl.append("/webservice/rest/server.php?");
		serviceUrl.append("wsfunction=").append(ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST).append("&wstoken=");
		serviceUrl.append(ApplicationUtil.accessToken).append("&quizid=");
		serviceUrl.append(entityId).append("&userid=")
				.append(ApplicationUtil.userId).append("&synctimemodified=")
				.append(0).append("&timestamp=").append(lgnDTO.timestamp);

		serviceUrl.append("&localdevicetoken=");

		// Ends the URL with the device token and the JSON format parameter.
		this.serviceURL = AppHelper.joinText(" ",
				AppHelper.appendPair(serviceUrl, lgnDTO.localDeviceToken, "&moodlewsrestformat=json"));

		setInputParameters(params);
	}

	@Override
	public Object getServiceResponse() {
		return response;
	}

	@Override
	public void run() {
		try {
			// Fetching ServerResponse from Server
			ServerResponse serverResponse = getResponseFromServer();

			// processing the response object
			if (serverResponse != null) {
				networkSuccessMessage = ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST + serviceURL;
				ServiceResponseParser parser = ServiceResponseParser.getInstance();
				getContext();
				response = parser.parseQuizReviewDetail(serverResponse);
				// Subscribers read the parsed result through getServiceResponse.
				notifySyncComplete();
			} else {
				networkFailedMessage = ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST + serviceURL;
				// A null reply is treated like a failed request, so the list service marks this
				// quiz as done.
				SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			}
		} catch (Exception e) {
			this.exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			networkFailedMessage = ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST + serviceURL;
		}
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}
	
	@Override
	public void setException(Exception exceptionMessage)
	{
		this.exceptionMessage = exceptionMessage;
	}
}
