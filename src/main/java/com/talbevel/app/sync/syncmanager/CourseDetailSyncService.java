/*
 * Runs as a child call: run fetches the detail of the course in entityId, parses it into
 * courseDetail and fires an internal success or failure, and the parent reads the parsed result
 * through getServiceResponse.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.CourseListDTOSerialized;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

/**
 * Fetches the detail of one enrolled course (entity id) for CourseSyncService and reports it as an
 * internal network event.
 */
public class CourseDetailSyncService extends SyncNetworkBaseActivity {

	public CourseListDTOSerialized courseDetail;

	public CourseDetailSyncService() {
		// Internal subscribers tell this call apart from other children by this service name.
		serviceName = ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL;
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> inputParameters = new HashMap<String, String>();
		// The course id, device token and timestamp go both into the parameter map and into the
		// query string of serviceURL, which also carries the access token and asks for JSON.
		inputParameters.put("wsfunction", ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL);
		inputParameters.put("courseid", entityId);
		inputParameters.put("localdevicetoken", lgnDTO.localDeviceToken);
		inputParameters.put("timestamp", lgnDTO.timestamp + "");
		StringBuilder sb = new StringBuilder();
		sb.append(ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php?wsfunction=")
				.append(ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL)
				.append("&wstoken=").append(ApplicationUtil.accessToken)
				.append("&courseid=").append(entityId)
				.append("&timestamp=").append(lgnDTO.timestamp)
				.append("&localdevicetoken=").append(lgnDTO.localDeviceToken)
				.append("&moodlewsrestformat=json");
		serviceURL = " " + sb.toString();
		setInputParameters(inputParameters);
	}

	@Override
	public void run() {
		try {
			ServerResponse response = getResponseFromServer();
			if (response != null) {
				networkSuccessMessage = ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL + " courseid=" + entityId;
				// courseDetail is set before the success event, so a subscriber calling
				// getServiceResponse while handling it sees the parsed detail; a parse exception
				// lands in the catch below and is reported as a failure instead.
				courseDetail = ServiceResponseParser.getInstance().parseCourseDetail(response);
				SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
			} else {
				networkFailedMessage = ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL + " courseid=" + entityId;
				SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL + " courseid=" + entityId;
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
		}
	}

	@Override
	public Object getServiceResponse() {
		// Null until a successful run has parsed a response.
		return courseDetail;
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}
}
