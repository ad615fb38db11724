/*
 * Fetches the submit status of one course topic's activities from the server and hands the parsed
 * list to SyncEventManager. createRequestParams has to run before run(). It builds the parameter
 * map and serviceURL from entityIdValue as the course id, getDataString() as the topic id, and the
 * login DTO's device token and timestamp. run() then calls getResponseFromServer, parses the
 * answer into responseItems and reports success or failure. getServiceResponse returns
 * responseItems, which stays null until a run succeeds.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.AssignmentListItem;
import app.model.LoginDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

public class AssignmentCompletionDetailService extends
		SyncNetworkBaseActivity implements Runnable,
		INetworkService {

	/**
	 * Sent as "courseid" and inserted into the URL. It is filled through setEntityID, so that call
	 * has to come before createRequestParams.
	 */
	public String entityIdValue;
	
	public ArrayList<AssignmentListItem> responseItems;
	
	public AssignmentCompletionDetailService()
	{
		serviceName = "local_melimucourse_course_topic_activity_submitstatus";
	}

	public void handleResponse() {
		
		SyncEventManager.getInstance().onNetworkServiceSuccess(this);
		
	}

	@Override
	public void createRequestParams() {

		
		HashMap<String, String> parameters=new HashMap<String, String>();
		parameters.put("wsfunction", "local_melimucourse_course_topic_activity_submitstatus");
		parameters.put("courseid", entityIdValue);
		parameters.put("topicid", getDataString());
		parameters.put("localdevicetoken", lgnDTO.localDeviceToken);
		parameters.put("timestamp",lgnDTO.timestamp+"");
		
		// Every query value here is wrapped in single quotes. run() appends this string to its
		// success and failure messages.
		serviceURL = ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken="+ ApplicationUtil.accessToken + "&moodlewsrestformat=json&wsfunction='"+"local_melimucourse_course_topic_activity_submitstatus"+"'&topicid='"+getDataString()+"\'&courseid='"+entityIdValue+"'&localdevicetoken='"+lgnDTO.localDeviceToken+"'&timestamp='"+lgnDTO.timestamp+"'";
		serviceURL = " "+serviceURL;
		setInputParameters(parameters);

		
		
	}

	@Override
	public void run() {

		try {
			ServerResponse serverResponse = getResponseFromServer();

			// A null response counts as a network failure, the same as a thrown exception.
			if (null != serverResponse) {
				
				networkSuccessMessage = "local_melimucourse_course_topic_activity_submitstatus" + serviceURL;

				// The list is stored before handleResponse fires, so a listener reading
				// getServiceResponse in the success callback sees the parsed items.
				responseItems = ServiceResponseParser.getInstance().parseAssignmentList(serverResponse);

				
				handleResponse();

			} else {
				networkFailedMessage = "local_melimucourse_course_topic_activity_submitstatus" + serviceURL;

				SyncEventManager.getInstance().onNetworkServiceFailure(this);
			}
		} catch (Exception e) {
			// The exception is stored before the failure callback, so the listener can read it
			// through the base class.
			this.exceptionMessage = e;
			SyncEventManager.getInstance().onNetworkServiceFailure(this);
			networkFailedMessage = "local_melimucourse_course_topic_activity_submitstatus" + serviceURL;
			
		}
	}

	@Override
	public Object getServiceResponse() {

		return responseItems;
	}

	@Override
	public void setEntityID(String entityID) {

		entityIdValue = entityID;
	}

	@Override
	public String getEntityId() {

		return entityIdValue;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
		
	}

	@Override
	public LoginDTO getServiceAuthParams() {
		return lgnDTO;
	}

}
