/*
 * Sends the report log data from getDataString() to the server and, when the server accepts it,
 * deletes rows from device_report_log. run() works in two passes on the same instance: with
 * response null it fetches, and with response set it calls handleReportLogResponse. When
 * getInputParameters() is null or empty, run() reports worker success without making any request.
 * A server status other than "1" leaves the local rows in place, and handleReportLogResponse then
 * fires no event.
 */
package app.sync.tasks;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

public class CourseReportLogSync extends SyncBaseActivity implements Runnable{
	/**
	 * Non-null once a reply has been fetched. From then on, run() processes the reply instead of
	 * fetching.
	 */
	public Object response = null;
	
	/**
	 * entityClassName and serviceName feed the log and failure messages, and the task is marked
	 * prior.
	 */
	public CourseReportLogSync(){
		entityClassName = CourseReportLogSync.class.getSimpleName();
		serviceName = ApplicationConstantBase.COURSE_REPORT_LOG_STATUS;
		this.initializeLogger();
		this.setIsPrior(true);
	}
	
	/**
	 * Writes a warning-level log line naming the saved service and the value reported for it;
	 * handleReportLogResponse passes "Y" after an accepted upload.
	 */
	public final void logSavedService(String savedServiceName,String responseValue){
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(" success saved service name is--->");
		strBuilder.append(savedServiceName);
		strBuilder.append(" entity id/ modified time from service responce value is :-> ");
		strBuilder.append(responseValue).append(" accessToken is-->");
		
		MLog.warn(strBuilder.toString());
	}
	
	public void handleReportLogResponse() {
		String courseLogStatus = "";
		try {
			if (this.response != null) {
				ServiceResponseParser responseParser = ServiceResponseParser
						.getInstance();
				ServerResponse serverResponse = (ServerResponse) response;
				courseLogStatus = responseParser
						.parseCourseReportLogResponse(serverResponse);

				// The status is trimmed before it is compared, so " 1\n" also counts as accepted.
				// A null status goes to the else branch.
				if (courseLogStatus != null
						&& courseLogStatus.trim().equals("1")) {
					// Deletes only rows with sync_status 'N' and a non-zero object_id; rows whose
					// object_id is 0 stay in the table.
					ApplicationUtil.getInstance().deleteRowInTable("device_report_log", "where sync_status='N' and object_id != 0", context);
					printLog.log("course finder high ",
							"course report log is saved in defalut table");
					logSavedService(ApplicationConstantBase.COURSE_REPORT_LOG_STATUS, "Y");
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				} else {
					// No event is fired here, unlike the null-response and exception paths, which
					// both call fireWorkerFailed.
					printLog.log("course finder high ",
							"course report log checksum is in defalut table");
				}
			} else {
				SyncEventManager.getInstance().fireWorkerFailed(this);

			}

		} catch (Exception exception) {
			this.exceptionMessage = exception;
			this.networkFailedMessage = serviceName+serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}

	}
	@Override
	public void createRequestParams() {
		// With a null or empty data string, nothing is built: serviceURL is not assigned and
		// setInputParameters is not called.
		if(getDataString() != null && !getDataString().equals("")){
			HashMap<String,String> inputParams = new HashMap<String, String>();
			inputParams.put("wsfunction", ApplicationConstantBase.COURSE_REPORT_LOG_STATUS);
			inputParams.put("requeststring", getDataString());
			// The input map and the URL carry the same extra fields: requeststring, type 1 and
			// wsmelimuserviceversion v2.
			inputParams.put("wsmelimuserviceversion", "v2");
			inputParams.put("type", "1");
			StringBuilder strBuilder = AppHelper.putAndCreateBuilder(inputParams, "timestamp", AppHelper.appendLongAndString(AppHelper.putAndCreateBuilder(inputParams, "localdevicetoken", lgnDTO.localDeviceToken), lgnDTO.timestamp, ""));
			strBuilder.append(ApplicationConstantBase.SERVICE_URL);
			strBuilder.append("/webservice/rest/server.php?wsfunction=").append(ApplicationConstantBase.COURSE_REPORT_LOG_STATUS);
			strBuilder.append("&wstoken=").append(ApplicationUtil.accessToken);
			strBuilder.append("&requeststring=").append(getDataString());
			strBuilder.append("&type=").append("1");
			strBuilder.append("&wsmelimuserviceversion=v2");
			strBuilder.append("&timestamp=").append(lgnDTO.timestamp).append("&localdevicetoken=");
			this.serviceURL = AppHelper.appendTwoAndString(strBuilder, lgnDTO.localDeviceToken, "&moodlewsrestformat=json");
			this.setInputParameters(inputParams);
		}
	}

	@Override
	public void run() {
		try {
			if (this.response != null) {
				handleReportLogResponse();
			}else if(getInputParameters()!= null && !getInputParameters().equals("")) {
				if((this.response = getResponseFromServer()) == null){
					SyncEventManager.getInstance().fireNetworkFailed(this);
				}else{
					// Records the service name and the URL joined by "==".
					this.networkSuccessMessage = serviceName+"=="+serviceURL;
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			} else {
				// Reached when getInputParameters() is null or equals "". No request is made, and
				// worker success is reported directly.
				this.networkSuccessMessage = serviceName+"=="+serviceURL;
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
		} catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
		
	}

	@Override
	public void setEntityID(String entityID) {
		// Stores the id in entityId, whereas ConfigurationSync ignores it.
		this.entityId = entityID;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}
}
