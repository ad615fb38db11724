/*
 * Uploads one pending assignment submission and, on success, records the server's submit id
 * locally and raises a notification. createRequestParams reads a PendingAssignment into
 * assignmentData and builds the parameter map and serviceURL, and the first run() posts them. When
 * run() is called again with response set, handleResponse parses the reply. If its status is "1",
 * it updates assignment_submit and activities_users, logs a device event, dispatches an
 * "AssignmentSubmitActivity" notification and calls AssignmentSumissionEntity's web service. Any
 * other status dispatches "AssignmentNotSubmittedActivity" and reports sync failure.
 * ApplicationUtil.userId ties each query and update to the current user.
 */
package app.sync.tasks;

import android.content.ContentValues;

import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.entities.AssignmentSumissionEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.AssignModule;
import app.model.PendingAssignment;
import app.model.LoginDTO;
import app.model.ServerResponse;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationTask;
import app.service.response.ServiceResponseParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class SendPendingAssignmentTask extends SyncBaseActivity implements
		Runnable {

	public Object response = null;
	/**
	 * Shared by createRequestParams, which sets it, and handleResponse, which uses its serverId in
	 * every query; if it is null there, the exception is caught and reported as sync failure.
	 */
	public PendingAssignment assignmentData;

	public SendPendingAssignmentTask() {
		entityClassName = SendPendingAssignmentTask.class.getSimpleName();
		serviceName = ApplicationConstantBase.SEND_PENDING_ASSIGNMENTS;
		initializeLogger();
	}

	@Override
	public void run() {

		try {
			if (response != null) {
				this.handleResponse();
			} else {
				// No input parameters means createRequestParams failed to build the request, so the
				// task reports sync failure without calling the server.
				if ((getInputParameters() == null)
						|| getInputParameters().equals("")) {
					networkFailedMessage = serviceName + serviceURL;
					SyncEventManager.getInstance().onSyncFailure(this);
				} else {
					response = getResponseFromServer();
					if (response == null) {
						SyncEventManager.getInstance().onNetworkFailure(this);
					} else {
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

	/**
	 * Both database lookups run before the status is checked because both branches build the
	 * notification from their rows.
	 */
	public void handleResponse() {
		try {
			if (response != null) {

				ServerResponse serverResponse = (ServerResponse) response;
				LoginDTO serviceObj = ServiceResponseParser.getInstance()
						.parseSendAssignmentResponse(serverResponse);
				
				// Columns come back in the order listed: 0 server_id, 1 topic_server_id, 2
				// topic_name, 3 name, 4 course; the notification reads indexes 2, 3 and 4.
				ArrayList<ArrayList<String>> activityOutputArrayList = ApplicationUtil.getInstance()
						.uploadListFromDB("activities", new String[] {
								"server_id", "topic_server_id",
								"topic_name",
								"name",
								"course" },
								"server_id" + "='"
										+ assignmentData.serverId + "'", context);
				// Returns this user's assignment_submit row for the assignment; its first
				// server_id becomes the notification module's serverId.
				ArrayList<ArrayList<String>> assignmentSubmitOutputArrayList = ApplicationUtil
						.getInstance().uploadListFromDB(
								"assignment_submit",
								new String[] { 
								"server_id"},
								"server_id" + "='"
										+ assignmentData.serverId + "'"
										+ " AND "
										+ "user_id" 
										+ "='"
										+ ApplicationUtil.userId +"'", context);
				

				// Only the exact string "1" counts as submitted; any other value takes the
				// not-submitted branch.
				if (serviceObj.status.equals("1")) {
					ContentValues assignmentMarkedContentValues = new ContentValues();
					assignmentMarkedContentValues.put(
							"status", serviceObj.status);
					assignmentMarkedContentValues.put(
							"submit_id", serviceObj.submitId);
					// Stores the server's status and submit id on this user's submit row; the
					// activities_users update that follows is likewise limited to this user's row.
					ApplicationUtil.getInstance().updateDataInDB(
							"assignment_submit",
							assignmentMarkedContentValues, context,
							"server_id" + "='"
									+ assignmentData.serverId + "'"
									+ " AND "
									+ "user_id" + "='"
									+ ApplicationUtil.userId + "'", null);
					// is_submit receives the status, which is always "1" in this branch.
					ContentValues contentValues = new ContentValues();					
					contentValues.put("is_submit", serviceObj.status);
					ApplicationUtil.getInstance().updateDataInDB(
							"activities_users", contentValues, context,
							"user_id" + "='" + ApplicationUtil.userId + "'"
									+ " AND " + "server_id" + "='"
									+ assignmentData.serverId + "'", null);					
					
					// Sync success is reported before the device log, notification and follow-up
					// web service call; an exception in those later steps is still caught below
					// and reported as sync failure.
					SyncEventManager.getInstance().onSyncSuccess(this);
					// Records the submit event in the device log, keyed by the server's submit id
					// and this task's entity id.
					ApplicationUtil.getInstance().updateDeviceLog(context,
							serviceObj.submitId, getEntityId(),
							"\\mod_assignment\\event\\assignment_submit");
					
					if(activityOutputArrayList!=null && activityOutputArrayList.size()>0 ){
						
						ArrayList<String> activityDTOArrayList = activityOutputArrayList.get(0);
					
						if (activityDTOArrayList != null) {
							
							// getTask may return null; the setup below is then skipped, but the
							// task is still handed to dispatch.
							NotificationTask notificationTask = ActivityRegistry.getInstance().getTask(AssignmentActivity.class);
														
							AssignModule assignModule = new AssignModule();

							String activityID = activityDTOArrayList.get(1);
							
							// get(0) throws on an empty result; the exception goes to the catch at
							// the end and is reported as sync failure.
							if(assignmentSubmitOutputArrayList.get(0) !=null && assignmentSubmitOutputArrayList.get(0).get(0)!=null )
								assignModule.serverId = assignmentSubmitOutputArrayList.get(0).get(0);							
							
							assignModule.courseId = activityDTOArrayList.get(4);
							assignModule.name = activityDTOArrayList.get(3);
							assignModule.timeModified = ApplicationUtil.getCurrentUnixTime()+"";		
							assignModule.topicName = activityDTOArrayList.get(2);
														
							if(notificationTask !=null){
								
								// Shown as a single notification rather than as part of a summary.
								notificationTask.setShowAsNotification(1);
								notificationTask.setShowAsSummary(0);
								
								notificationTask.setType("AssignmentSubmitActivity");
								notificationTask.inputData(assignModule, context);
							}
							ActionDispatcher.getInstance().dispatch(notificationTask);
							
						}
					}
					// Runs whenever the status is "1", whether or not an activity row was found
					// for the notification.
					AssignmentSumissionEntity assignIsSubmittedWebService = new AssignmentSumissionEntity(context);
					assignIsSubmittedWebService.hitWebServiceResoponce(context);					
					
				} else {
					
					// Builds the same module from the same rows, but sets no notification or
					// summary flags before setting the type.
					if(activityOutputArrayList!=null && activityOutputArrayList.size()>0 ){
						
						ArrayList<String> activityDTOArrayList = activityOutputArrayList.get(0);
					
						if (activityDTOArrayList != null) {
									
							AssignModule assignModule = new AssignModule();
							String activityID = activityDTOArrayList.get(1);
							
							if(assignmentSubmitOutputArrayList.get(0) !=null && assignmentSubmitOutputArrayList.get(0).get(0)!=null )								
								assignModule.serverId = assignmentSubmitOutputArrayList.get(0).get(0);							
							
							assignModule.name = activityDTOArrayList.get(3);
							assignModule.courseId = activityDTOArrayList.get(4);
							assignModule.timeModified = ApplicationUtil.getCurrentUnixTime()+"";		
							assignModule.topicName = activityDTOArrayList.get(2);
														
							NotificationTask notificationTask = ActivityRegistry.getInstance().getTask(AssignmentActivity.class);  														
														
							if(notificationTask !=null){							

								notificationTask.setType("AssignmentNotSubmittedActivity");
								notificationTask.inputData(assignModule, context);	
								
							}
							
							ActionDispatcher.getInstance().dispatch(notificationTask);
							
						}
					}
					
					// Sync failure is reported after the notification is dispatched, so the user
					// is told even though the sync failed.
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

	/**
	 * Both the parameter map and serviceURL are built here; on an exception the input parameters
	 * stay unset, and run() reports failure without sending.
	 */
	@Override
	public void createRequestParams() {
		// assignmentData is set before the try, so handleResponse can still use it when building
		// the request throws.
		HashMap inputParams = new HashMap();
		assignmentData = (PendingAssignment) getEntityDTO();

		try {

			inputParams.put("wsfunction",
					ApplicationConstantBase.SEND_PENDING_ASSIGNMENTS);
			inputParams.put("userID", ApplicationUtil.userId );
			inputParams.put("serverID", assignmentData.serverId);
			inputParams.put("modname", assignmentData.modName);
			inputParams.put("submissiontime", assignmentData.submissionTime);
			// The text is URL-encoded as UTF-8 for the map; a null text makes URLEncoder.encode
			// throw, so the parameters are never set and run() reports failure.
			inputParams.put("text",
					URLEncoder.encode(assignmentData.text, "UTF-8"));
			inputParams.put("wsmelimuserviceversion",
					"v2");
			inputParams.put("localdevicetoken", lgnDTO.localDeviceToken);
			inputParams.put("timestamp", "" + lgnDTO.timestamp);

			// serviceURL repeats the map's fields and adds the access token and
			// moodlewsrestformat=json.
			serviceURL = ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?"
					+ "wsfunction="
					+ ApplicationConstantBase.SEND_PENDING_ASSIGNMENTS
					+ "&wstoken="
					+ ApplicationUtil.accessToken + "&submissiontime="
					+ assignmentData.submissionTime + "&userID=" + ApplicationUtil.userId+"&serverID=" + assignmentData.serverId
					+ "&wsmelimuserviceversion="
					+ "v2"
					+ "&modname="
					+ assignmentData.modName + "&text=" 
					+ assignmentData.text
					+ "&timestamp="+  lgnDTO.timestamp + "&localdevicetoken="+ lgnDTO.localDeviceToken +"&moodlewsrestformat=json";
					
			// Set last, so any exception above leaves the input parameters unset.
			setInputParameters(inputParams);

		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
		}
	}
	/**
	 * Does nothing; the data string is not stored.
	 */
	@Override
	public void setDataString(String dataStr) {
		
	}
	/**
	 * Does nothing, so getEntityId, used for the device log, returns whatever the base class
	 * already holds.
	 */
	@Override
	public void setEntityID(String entityId) {
		
	}

	/**
	 * Always returns null; the outcome is reported only through the SyncEventManager callbacks.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}


}
