/*
 * Sends one student attendance record to the server's REST web service and, when the reply's
 * status is "1", marks the matching local attendance row as synced. createRequestParams must run
 * first: it reads the entity DTO into attendanceEntry and builds serviceURL and the parameter map.
 * When run() finds response still null, it calls the server and reports network success or failure
 * to SyncEventManager. When run() is called again with response already set, it goes to
 * handleResponse, which parses the JSON reply and reports sync success or failure. The response
 * and attendanceEntry fields carry state from one of these steps to the next.
 */
package app.sync.tasks;

import android.content.ContentValues;
import android.util.Log;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.StudentAttendanceRecord;
import app.model.ServerResponse;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class MarkAttendanceTask extends SyncBaseActivity implements Runnable {

	/**
	 * Holds the raw server reply between the two run() passes; while it is null, run() sends the
	 * request, and once set, handleResponse casts it to ServerResponse.
	 */
	public Object response = null;
	/**
	 * Set only by createRequestParams; handleResponse passes it to markAttendanceSynced, which
	 * reads its uniqueId and wifiBssid.
	 */
	public StudentAttendanceRecord attendanceEntry;

	public MarkAttendanceTask() {
		entityClassName = MarkAttendanceTask.class.getSimpleName();
		serviceName = "local_melimucourse_mark_attendance_service";
		initializeLogger();
		setISUIThread(true);	
	}

	@Override
	public void run() {

		try {
			// A non-null response means the request already got a reply, so this pass only
			// interprets it and makes no new call.
			if (response != null) {
				this.handleResponse();
			} else {
				
				response = getResponseFromServer();
				// A null reply from getResponseFromServer counts as network failure; both messages
				// join the service name and URL with "---" so the log shows which request it was.
				if (response == null) {
					networkFailedMessage = serviceName+"---"+serviceURL;
					SyncEventManager.getInstance().onNetworkFailure(this);
				} else {
					networkSuccessMessage = serviceName+"---"+serviceURL;
					SyncEventManager.getInstance().onNetworkSuccess(this);
				}
				
			}

		} catch (Exception e) {		 
		
			// Any exception from the request or from a listener is kept in exceptionMessage and
			// reported as a network failure, the same as a null reply.
			exceptionMessage = e;
			networkFailedMessage = serviceName+"---"+serviceURL;
			SyncEventManager.getInstance().onNetworkFailure(this);
		}
	}

	@Override
	public void setException(Exception ex) {
		exceptionMessage = ex;
	}

	/**
	 * Parses the reply body as JSON and reads its "status" key; a body that is not JSON or has no
	 * "status" throws, and the catch reports sync failure. Any status string, "1" or not, ends in
	 * onSyncSuccess with the raw body kept in serviceResponse.
	 */
	public final void handleResponse() {
		try {
			if (response != null) {

				ServerResponse serverResponse = ((ServerResponse) response);
				String serverResponseString = serverResponse.response;
				JSONObject jsonObject = new JSONObject(serverResponseString);
				SyncEventManager eventManager = SyncEventManager.getInstance();

				String status = jsonObject.getString("status");
				// Only the exact string "1" updates the database; for example {"status":"0"}
				// leaves the local row unsynced but still reports sync success.
				if(status.equals("1")){
					markAttendanceSynced(attendanceEntry);
				}
				serviceResponse = serverResponseString;
				SyncEventManager.getInstance().onSyncSuccess(this);
				
			}
		} catch (Exception ex) {
			exceptionMessage = ex;
			networkFailedMessage = serviceName+serviceURL;
			SyncEventManager.getInstance().onSyncFailure(this);
		}
	}

	/**
	 * Updates attendance_detail_student rows whose attendance_uninque_id equals the record's
	 * uniqueId, setting attendanceStatus "1", sync_status "Y" and wifi_id to the record's BSSID.
	 */
	public void markAttendanceSynced(StudentAttendanceRecord attendanceEntry) {
		ContentValues values = new ContentValues();
		values.put("attendanceStatus", "1");
		values.put("sync_status", "Y");
		values.put("wifi_id", attendanceEntry.wifiBssid);
		ApplicationUtil.getInstance().updateDataInDB("attendance_detail_student", values, context,
				"attendance_uninque_id"+"='" + attendanceEntry.uniqueId + "'", null);
	}

	@Override
	public void createRequestParams() {
		 // getEntityDTO must return a StudentAttendanceRecord; any other type throws
		 // ClassCastException, which this method does not catch.
		 this.attendanceEntry = (StudentAttendanceRecord) getEntityDTO();

		// The map carries the request fields; the access token is never put in the map and appears
		// only in serviceURL.
		HashMap inputParams = new HashMap();

		StringBuilder builder = new StringBuilder();
		
		inputParams.put("wsfunction", "local_melimucourse_mark_attendance_service");
		inputParams.put("userid",lgnDTO.userId);
		inputParams.put("attendance_status",attendanceEntry.attendanceStatus );
		inputParams.put("courseid",attendanceEntry.courseId);
		inputParams.put("wifi_bssid", attendanceEntry.wifiBssid );
		inputParams.put("teacherid", attendanceEntry.teacherId);
		inputParams.put("current_datetime", attendanceEntry.currentDateTime);
		inputParams.put("current_opentime", attendanceEntry.currentOpenTime);
		inputParams.put("att_uid",attendanceEntry.uniqueId);
		
		inputParams.put("localdevicetoken", lgnDTO.localDeviceToken);
		
		// appending timestamp & service url
		inputParams.put("timestamp", lgnDTO.timestamp+"");
		builder.append(ApplicationConstantBase.SERVICE_URL);		
		builder.append("/webservice/rest/server.php?wsfunction=");
		builder.append("local_melimucourse_mark_attendance_service");
		builder.append("&wstoken=");
		builder.append(ApplicationUtil.accessToken);
		
		builder.append("&userid=");
		builder.append(lgnDTO.userId);
		builder.append("&attendance_status=");
		builder.append(attendanceEntry.attendanceStatus);
		builder.append("&courseid=");
		builder.append(attendanceEntry.courseId);
		builder.append("&wifi_bssid=");
		builder.append(attendanceEntry.wifiBssid);
		builder.append("&teacherid=");
		builder.append(attendanceEntry.teacherId);
		builder.append("&current_datetime=");
		builder.append(attendanceEntry.currentDateTime);		
		builder.append("&current_opentime=");
		builder.append(attendanceEntry.currentOpenTime);

		builder.append("&localdevicetoken=");
		builder.append(lgnDTO.localDeviceToken);
		builder.append("&att_uid=");
		builder.append(attendanceEntry.uniqueId);
		
		builder.append("&timestamp=");
		builder.append(lgnDTO.timestamp);
		builder.append("&moodlewsrestformat=json");
		
		// serviceURL is the address the request goes to, and it is also the text that run() copies
		// into the success and failure messages.
		serviceURL = builder.toString();
		
		// builder1 rebuilds the same query only for the Log.e line below, so any field added to or
		// changed in builder must be changed here too or the log will differ from what is sent.
		StringBuilder builder1 = new StringBuilder();
		builder1.append(ApplicationConstantBase.SERVICE_URL);		
		builder1.append("/webservice/rest/server.php?wsfunction=");
		builder1.append("local_melimucourse_mark_attendance_service");
		builder1.append("&wstoken=");
		// the access token is masked so that it never reaches the log
		builder1.append("***");
		
		builder1.append("&userid=");
		builder1.append(lgnDTO.userId);
		builder1.append("&attendance_status=");
		builder1.append(attendanceEntry.attendanceStatus);
		builder1.append("&courseid=");
		builder1.append(attendanceEntry.courseId);
		builder1.append("&wifi_bssid=");
		builder1.append(attendanceEntry.wifiBssid);
		builder1.append("&teacherid=");
		builder1.append(attendanceEntry.teacherId);
		builder1.append("&current_datetime=");
		builder1.append(attendanceEntry.currentDateTime);		
		builder1.append("&current_opentime=");
		builder1.append(attendanceEntry.currentOpenTime);

		builder1.append("&localdevicetoken=");
		builder1.append(lgnDTO.localDeviceToken);
		builder1.append("&att_uid=");
		builder1.append(attendanceEntry.uniqueId);
		
		builder1.append("&timestamp=");
		builder1.append(lgnDTO.timestamp);
		builder1.append("&moodlewsrestformat=json");
		Log.e("URL for mark attendance" , builder1.toString());
		
		// The parameters are stored last, after serviceURL is set.
		setInputParameters(inputParams);
	}

	/**
	 * Always returns null; this task exposes its result through serviceResponse and the
	 * SyncEventManager callbacks instead.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}

}
