/*
 * Fetches the detail of one forum activity and hands it to SyncEventManager as a network response.
 * createRequestParams needs the entity id and an OnlineParticipantParams entity DTO set
 * beforehand, since it reads the module id, course, topic and mod name from them. run then fetches
 * the reply and parses it into detailResponse, which getServiceResponse returns to the receiver of
 * the event.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.AssignmentDTO;
import app.model.OnlineParticipantParams;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

public class ForumDetailSyncService extends
		SyncNetworkBaseActivity implements Runnable, INetworkService {
	
	/**
	 * Null until a run parses a response; a failed run leaves any previous value in place.
	 */
	public AssignmentDTO detailResponse;

	public ForumDetailSyncService() {
		super();
		serviceName = ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST;
	}

	@Override
	public void setEntityID(String entityID) {
		 entityId = entityID;		
	}
	/**
	 * Passes this service itself to onNetworkResponseReceived, so the receiver gets an object
	 * whose getServiceResponse returns detailResponse.
	 */
	public void notifyDetailReady() {
		SyncEventManager.getInstance().onNetworkResponseReceived(this);
    }

	@Override
	public void setException(Exception ex) {
	    exceptionMessage = ex;
	}

	@Override
	public void run() {
		ServerResponse obj;
		try {
			obj = getResponseFromServer();
			if (obj != null) {
				networkSuccessMessage = ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST + serviceURL;
				// detailResponse is assigned before the notification so the receiver sees this
				// run's result.
				detailResponse = ServiceResponseParser.getInstance().parseForumActivity(obj);
                notifyDetailReady();
			} else {
				networkFailedMessage = ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST + serviceURL;
				SyncEventManager.getInstance().onNetworkRequestFailed(this);
			}
		} catch (Exception e) {
			// Exceptions, including parse failures, are reported as failed requests, just like a
			// null response.
			exceptionMessage = e;
			SyncEventManager.getInstance().onNetworkRequestFailed(this);
			networkFailedMessage = ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST + serviceURL;
		}
		
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The cast throws ClassCastException if the entity DTO is of another type; a null DTO
		// passes the cast and fails at the first field read.
		OnlineParticipantParams onlineParams = (OnlineParticipantParams) getEntityDTO();
        params.put("wsfunction", ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST);
        params.put("modname", onlineParams.modName);
        params.put("courseid", onlineParams.courseId);
        params.put("topicid", onlineParams.topicId);
        // moduleid is the entity id stored through setEntityID.
        params.put("moduleid", entityId);
        params.put("localdevicetoken", lgnDTO.localDeviceToken);
        params.put("timestamp", lgnDTO.timestamp + "");
        StringBuilder getAssignmentDetail = new StringBuilder();
        getAssignmentDetail.append(ApplicationConstantBase.SERVICE_URL)
                .append("/webservice/rest/server.php?wsfunction=")
                .append(ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST)
                .append("&wstoken=")
                .append(ApplicationUtil.accessToken)
                .append("&courseid=")
                .append(onlineParams.courseId)
                .append("&modname=")
                .append(onlineParams.modName)
                .append("&topicid=")
                .append(onlineParams.topicId)
                .append("&moduleid=")
                .append(entityId)
                .append("&timestamp=")
                .append(lgnDTO.timestamp)
                .append("&localdevicetoken=")
                .append(lgnDTO.localDeviceToken)
                .append("&moodlewsrestformat=json");
        serviceURL = " " + getAssignmentDetail.toString();
		setInputParameters(params);
	}

	@Override
	public Object getServiceResponse() {
		return detailResponse;
	}
}
