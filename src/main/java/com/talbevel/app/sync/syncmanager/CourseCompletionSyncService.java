/*
 * Runs twice on the same instance. The first run, with response still null, fetches the server
 * answer and fires network success or failure through SyncEventManager. A later run, with response
 * set, parses and saves that answer and fires worker success or failure instead. Request values
 * come from lgnDTO in createRequestParams. The parsed list is kept in serviceResponse for the
 * subscribers of these events to read.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.CourseCompletionList;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

/**
 * Fetches the completion and enrolment data of the user's courses
 * (talbevel_enrol_get_users_courses_completion) and stores it in the course tables. Its success
 * starts the deleted-content check.
 */
public class CourseCompletionSyncService extends SyncBaseActivity implements Runnable {

	/**
	 * Doubles as the phase switch for run: null means the fetch has not happened yet, and non-null
	 * means the next run parses and saves.
	 */
	public ServerResponse response = null;

	public CourseCompletionSyncService() {
		entityClassName = CourseCompletionSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_USER_COURSE_COMPLETION_DETAIL;
		initializeLogger();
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
		return serviceResponse;
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wsfunction", serviceName);
		params.put("userid", lgnDTO.userId);
		params.put("localdevicetoken", lgnDTO.localDeviceToken);
		params.put("timestamp", lgnDTO.timestamp + "");
		// serviceURL starts with a space, so when it is appended to serviceName in the failure
		// messages the two stay apart; the timestamp here is the same value put into the params.
		serviceURL = " " + ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + serviceName
				+ "&userid=" + lgnDTO.userId + "&timestamp=" + lgnDTO.timestamp;
		setInputParameters(params);
	}

	@Override
	public void run() {
		try {
			if (response != null) {
				saveCompletion();
			} else {
				// A null answer from the server counts as a network failure, and the field then
				// stays null, so a further run would fetch again rather than save.
				response = getResponseFromServer();
				if (response == null) {
					networkFailedMessage = serviceName + serviceURL;
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}
		} catch (Exception e) {
			// An exception while fetching is kept in exceptionMessage and reported as a network
			// failure; saveCompletion catches its own exceptions, so save errors never arrive
			// here.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	/**
	 * Saves the parsed course rows; an empty answer ("datablank") is a success with nothing to save.
	 */
	public void saveCompletion() {
		try {
			CourseCompletionList completionList = ServiceResponseParser.getInstance().parseCourseCompletionDetails(response, context);
			// serviceResponse is set before the status check, so subscribers see the parsed list,
			// or null, on failure as well as on success.
			serviceResponse = completionList;
			// Any status other than "success" or "datablank", and a null list, falls through to
			// worker failure.
			if (completionList != null && "success".equals(completionList.status)) {
				DBAdapter.getInstance2(context).saveCourses(completionList, context);
				workerSuccessMessage = serviceName + " saved";
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			} else if (completionList != null && "datablank".equals(completionList.status)) {
				workerSuccessMessage = serviceName + " blank";
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			} else {
				workerFailedMessage = serviceName + serviceURL;
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		} catch (Exception e) {
			// A parse or save error is logged, then reported as a worker failure with the same
			// message as an unknown status.
			ApplicationUtil.loggerInfo(e);
			exceptionMessage = e;
			workerFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}
}
