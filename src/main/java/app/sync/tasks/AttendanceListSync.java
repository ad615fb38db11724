/*
 * Downloads a course's attendance list page by page and stores it, along with the checksum the
 * server returns. createRequestParams reads the saved checksum for this service and course, sends
 * it as lastmodifiedtime, and builds the parameter map and the serviceURL string. run then calls
 * syncAttendanceList and reports either worker success or network failure to SyncEventManager.
 * Each saved page writes the returned checksum into checksum_users. The inherited receivedCount
 * and totalCount counters drive the paging, and both the request builder and the loop read them.
 */
package app.sync.tasks;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.PageModuleBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.service.response.ServiceResponseParser;

import app.entity.AttendanceResponse;
import app.model.ServerResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class AttendanceListSync extends PageModuleBaseActivity implements Runnable {
	
	public AttendanceListSync() {
		entityClassName = AttendanceListSync.class.getSimpleName();
		serviceName = "local_melimuattendance_get_attendance_List";
		initializeLogger();
	}

	/**
	 * Holds the latest page fetched in syncAttendanceList and is overwritten on every pass of its
	 * loop.
	 */
	public ServerResponse serverResponse = null;

	@Override
	public void createRequestParams() {
		
	
		// Reads checksum_value rows for this service and course; sqlLiteral quotes and escapes the
		// course id.
		ArrayList<ArrayList<String>> arrServiceChecksum = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[] { "checksum_value" }, "service_name = 'local_melimuattendance_get_attendance_List' and course_id=" + sqlLiteral(getEntityId()),context); 
		
		  // Defaults to "0" when no checksum row exists.
		  String strServiceChecksum = "0"; 
		  if (arrServiceChecksum != null &&!arrServiceChecksum.isEmpty()) {  
	        	// When there are several rows, each pass overwrites the value, so the last row
	        	// read wins.
	        	for (int i = 0; i < arrServiceChecksum.size(); i++) {  
	        		ArrayList<String> arrTemp = arrServiceChecksum.get(i); 
	        		strServiceChecksum = arrTemp.get(0);  
	        	}				
		  } 
		  // Without a course id nothing is built here; syncAttendanceList returns true at once
		  // when getInputParameters is null or empty.
		  if(getEntityId() != null){   
			  
		  HashMap<String, String> param = AppHelper.newHashMapWithEntry("wsfunction", "local_melimuattendance_get_attendance_List");
		  
		  		param.put("course_id", getEntityId());
		  		param.put("localdevicetoken", AppHelper.putIntoMapNewBuilder(param, "clientreceived", AppHelper.appendLongAndString(new StringBuilder(), receivedCount, "")).append(lgnDTO.localDeviceToken).append("").toString());
				// The map and the URL each call getCurrentUnixTime, so their timestamps can differ
				// by a second if a boundary falls between the calls.
				param.put("timestamp", "" + ApplicationUtil.getCurrentUnixTime());
				param.put("lastmodifiedtime", strServiceChecksum);
				param.put("userid", ApplicationUtil.userId);
				
				// syncAttendanceList appends serviceURL to its success and failure messages.
				StringBuilder strBuilder = AppHelper.putIntoMapNewBuilder(param, "appname", ApplicationConstant.APP_NAME);
				strBuilder.append(ApplicationConstantBase.SERVICE_URL);
				strBuilder.append("/webservice/rest/server.php?wstoken=");
				strBuilder.append(ApplicationUtil.accessToken);
				strBuilder.append("&moodlewsrestformat=json&wsfunction=");
				strBuilder.append("local_melimuattendance_get_attendance_List");
				strBuilder.append("&course_id=");
				strBuilder.append(getEntityId());
				strBuilder.append("&localdevicetoken=");
				strBuilder.append(lgnDTO.localDeviceToken);
				strBuilder.append("&timestamp=");
				strBuilder.append(ApplicationUtil.getCurrentUnixTime());
				strBuilder.append("&clientreceived=");
				AppHelper.appendLongTwoStrings(strBuilder, receivedCount, "&lastmodifiedtime=", strServiceChecksum);
				strBuilder.append("&userid=");
				strBuilder.append(ApplicationUtil.userId);
				strBuilder.append("&appname=");
				strBuilder.append(ApplicationConstant.APP_NAME);
				
				serviceURL = AppHelper.concatTwo(" ", strBuilder.toString());
				this.setInputParameters(param);
		    }
	}

	@Override
	public void run() {
		// A false from syncAttendanceList covers both a failed save and a caught exception, and
		// both are reported as a network failure.
		if (syncAttendanceList()) {
			logger.info("CommonAttendance list to download starts process command called");
			SyncEventManager.getInstance().fireWorkerSucceed(this);
		}else{
			logger.info("CommonAttendance list to download starts process command failed called");
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}
	
	
	/**
	 * This method syncs Common Attendance List between server and device.
	 * @return boolean : true if successfully, false otherwise
	 */
	public boolean syncAttendanceList() 
	{
		// Any exception from the request, parsing or the database is caught below, stored in
		// exceptionMessage and turned into false.
		try {
			// get service parameters
			if (this.getInputParameters() == null || this.getInputParameters().equals(""))
			{
				return true;
			}
			else
			{
				boolean result = false;
				// The loop runs only while the counters show records still pending; if it never
				// runs, result keeps its initial false.
				while (receivedCount < totalCount) {
					// get Attendance response from service
					serverResponse = getResponseFromServer();
					if (serverResponse == null)  
		        		networkFailedMessage = "local_melimuattendance_get_attendance_List" + serviceURL;
					else
						networkSuccessMessage = "local_melimuattendance_get_attendance_List" + serviceURL;
					// parse data if response contains data
					if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) 
					{	
						// Parsing happens only with a non-empty access token and a live
						// connection; otherwise control skips to the count check after this block.
						AttendanceResponse objAttendance = ServiceResponseParser.getInstance().parseAttendanceList(serverResponse);
						if (objAttendance!=null && objAttendance.records != null && objAttendance.records.size() > 0) {
							// The server's totalRecords replaces totalCount and receivedCount
							// grows by the page size, e.g. 0 received plus a 50-record page of 120
							// total gives 50 of 120.
							totalCount = objAttendance.totalRecords.intValue();
							receivedCount = receivedCount + objAttendance.records.size();
							// check integer value is greater than zero.
							if (totalCount>0) {
								// Checksum in Checksum table for update or add
								result = DBAdapter.getInstance2(context).saveAttendanceDetails(objAttendance, context);
								// A failed save returns false before the checksum is stored.
								if(!result) {
									return result;
								}
							
								// The row stores the page checksum with status "1" and is keyed by
								// service name and course id; user_id is stored but not used in
								// the lookup.
								ContentValues cv = new ContentValues();
								cv.put("service_name", "local_melimuattendance_get_attendance_List");
								cv.put("user_id", ApplicationUtil.userId);
								cv.put("checksum_value", objAttendance.checksum);
								cv.put("status", "1");
								cv.put("course_id", getEntityId());
								
								ArrayList<ArrayList<String>> arrTimeStamp = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[] { "checksum_value" }, "service_name='local_melimuattendance_get_attendance_List' and course_id=" + sqlLiteral(getEntityId()), context);
								// Updates every matching row when one exists and otherwise inserts
								// a new row.
								if(arrTimeStamp!=null && !arrTimeStamp.isEmpty())
								{
									ApplicationUtil.getInstance().updateDataInDB("checksum_users", cv, context, "service_name='local_melimuattendance_get_attendance_List' and course_id=" + sqlLiteral(getEntityId()), null);
									printLog.log("attendance list sync ", "user checksum for attendance list");
								}
								else
								{
									ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, cv, context);
									printLog.log("attendance list sync ", "user checksum for attendance list");
								}
								// more records are pending on the server: request the next page
								if (totalCount != receivedCount && totalCount != receivedCount && receivedCount <= totalCount) {
									receivedCount = receivedCount;
									totalCount = totalCount;
									// setInput runs first, then a nested syncAttendanceList call
									// fetches further pages; a false from it ends this call with
									// false, otherwise the loop re-checks the counters.
									setInput();
									if (!syncAttendanceList()) {
										return false;
									}
									continue;
								}
							}else {
								printLog.log("participant content sync ", "participant list  have Blank Value");								
							}
						}
						else
						{
							printLog.log("course content sync ", "participant response details list is empty--------");
						}
						// A parsed response ends the call with true whether or not it held
						// records, unless a pending page made the loop continue.
						return true;
				}
				// Reached when there is no token or connection: a count mismatch returns false,
				// and matching counts return the outcome of any earlier save.
				if (totalCount != receivedCount) {
					return false;
				}
				return result;

			}
			return result;
			}
		}
		catch (Exception exception) 
		{
			exceptionMessage = exception;
			// The failure message joins the service name and serviceURL, like the messages set in
			// the loop.
			networkFailedMessage = new StringBuilder("local_melimuattendance_get_attendance_List").append(serviceURL).toString();
		}
		return false;
	}


	

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	/**
	 * Turns any value into a single-quoted SQL literal with inner quotes doubled, e.g. O'Hara
	 * becomes 'O''Hara' and null becomes 'null'.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
