/*
 * Fetches every assignment mark for the user across two calls of run(), using a checksum to skip
 * the database write when nothing changed. createRequestParams reads the stored checksum for this
 * service from checksum_users, or "0" if there is none. It keeps that value in lgnDTO.checksum and
 * sends it with the request. The first run() fetches the reply into responseObject and reports
 * onResponseReceived. The next run() parses it in processMarksResponse and saves through DBAdapter
 * only when needed.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.AssignmentMarkListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

public class AssignmentMarksSyncService extends
		SyncBaseActivity implements
		Runnable {

	public Object responseObject = null;
	
	/**
	 * Passed to saveAssignmentMarks as the last sync value. Nothing in this class assigns it, so
	 * the save receives "0".
	 */
	public String lastSyncValue="0";
	
	public AssignmentMarksSyncService()
	{
		
		super();
		entityClassName = AssignmentMarksSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_ALL_ASSIGNMENT_MARKS_DETAIL;
		initializeLogger();
	}
	
	@Override
	public void createRequestParams() {
		
		
		
		// The lookup key comes from a string resource, while serviceName comes from
		// ApplicationConstantBase. Both name the same marks service here.
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB(
				"checksum_users",
				new String[] { "checksum_value" },
				"user_id='"+ApplicationUtil.userId+"' and service_name='"
						+ context.getString(R.string.GET_ALL_ASSIGNMENT_MARKS_DETAIL)
						+ "'", context);
		
		 String checksumvalue = "0";

		if (list != null && !list.isEmpty()) 
		{


			// When several rows match, the last row's checksum is the one sent.
			for (int i = 0; i < list.size(); i++) 
			{
				ArrayList<String> tempList = list.get(i);


				checksumvalue = tempList.get(0);


				printLog.log("course content sync ", "get assignment marks details checksumvalue is---->"+checksumvalue);



			}

		} else {
			printLog.log("course content sync ", "get assignment marks details checksum value is in else---->");
		}

	
		
		
		
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("wsfunction", ApplicationConstantBase.GET_ALL_ASSIGNMENT_MARKS_DETAIL);
		parameters.put("userID", lgnDTO.userId);
		parameters.put("wsmelimuserviceversion", "v3");
		// the stored checksum is sent, and compared with the server's when the answer comes
		lgnDTO.checksum = checksumvalue;
		parameters.put("checksum", checksumvalue);
		parameters.put("timestamp", lgnDTO.timestamp+ "");
		parameters.put("localdevicetoken", lgnDTO.localDeviceToken);

		
		StringBuilder builder = new StringBuilder();
		builder.append(ApplicationConstantBase.SERVICE_URL);
		builder.append("/webservice/rest/server.php?wsfunction=");
		builder.append(context.getString(R.string.GET_ALL_ASSIGNMENT_MARKS_DETAIL));
		builder.append("&wstoken=");
		builder.append(ApplicationUtil.accessToken);
		builder.append("&wsmelimuserviceversion=");
		builder.append("v3");
		builder.append("&userID=");
		// The URL takes the user id from ApplicationUtil.userId, while the parameter map uses
		// lgnDTO.userId.
		builder.append(ApplicationUtil.userId+ "");
		builder.append("&checksum=");
		builder.append(lgnDTO.checksum);
		builder.append("&timestamp=");
		builder.append(lgnDTO.timestamp+ "");
		builder.append("&localdevicetoken=");
		builder.append(lgnDTO.localDeviceToken);
		builder.append("&moodlewsrestformat=json");

		serviceURL = builder.toString();
		setInputParameters(parameters);

		
		
		
	}
	
	

	

	
	@Override
	public void run() {
		try {

			// Unlike the grade service, a null responseObject always leads to a request. There is
			// no branch that finishes without one.
			if (responseObject != null) {


				processMarksResponse();
			} else {
				responseObject = getResponseFromServer();

				if (responseObject == null) {
					SyncEventManager.getInstance().onResponseFailure(this);
				} else {

					SyncEventManager.getInstance().onResponseReceived(this);
				}
			}
		} catch (Exception e) {

			this.exceptionMessage = e;

			networkFailedMessage = serviceName + serviceURL;

			SyncEventManager.getInstance().onResponseFailure(this);
		}

	}

	
	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
		
	}
	@Override
	public void setEntityID(String entityID) {
		
	}
	
	@Override
	public Object getServiceResponse() {

		return null;
	}
	

	public void processMarksResponse() {

		try {


			AssignmentMarkListDTO markList = ServiceResponseParser.getInstance().parseAssignmentMarks((ServerResponse) responseObject);

			
			// A null status throws here and is reported as a sync failure by the catch.
			if (markList.getStatus().trim().equals("datablank"))
			{
				printLog.log("topic completion", "server data is blank");
				
				networkSuccessMessage = ApplicationConstantBase.GET_ALL_ASSIGNMENT_MARKS_DETAIL + " == " + serviceURL;

				SyncEventManager.getInstance().onSyncSuccess(this);
				
			} 
			
			else if (markList.getStatus().trim().equals("success") && markList.getServerDataLocalChecksum() != null&& markList.getServerDataLocalChecksum().equals(markList.getServerChecksum())) 
			{
				
				// A non-null empty data list is success with nothing written. A null list does not
				// count as empty and goes on to the next branch.
				if(null!=markList.getData() && markList.getData().isEmpty()){
					
					printLog.log("course content sync ", "get assignment marks service result is blank no data available");
					
					SyncEventManager.getInstance().onSyncSuccess(this);
				}else if(markList.getStatus().trim().equals("success") && markList.getServerDataLocalChecksum() != null && markList.getServerDataLocalChecksum().equals(markList.getServerChecksum()))
				{
					
					printLog.log("course content sync ", "get assignment marks there is same saved checksum is----> "+ markList.getServerChecksum() + "serverchecksum is--->"
							+ markList.getServerDataLocalChecksum()+ "status is--->"+ markList.getStatus());
					
					// Marks are written only when the stored checksum differs from the server
					// checksum; equal values mean nothing has changed.
					if(!lgnDTO.checksum.trim().equals(markList.getServerChecksum()))
					{
						// The server checksum is saved with the marks. The next
						// createRequestParams then reads it back and sends it, so an unchanged
						// server state skips this write.
						DBAdapter.getInstance2(context).saveAssignmentMarks(markList, markList.getServerChecksum(), lastSyncValue, context, ApplicationConstantBase.isRegularSyc);	
					}
					else
					{
						printLog.log("course content sync ", "get assignment marks checksum are macthed no need to hit webservice");
					}
					
					
					
					SyncEventManager.getInstance().onSyncSuccess(this);
				}else
				{
					
					SyncEventManager.getInstance().onSyncFailure(this);
				}
				
			}else
			{
				
				SyncEventManager.getInstance().onSyncFailure(this);
			}
		} catch (Exception e) {

			// Parse errors and a missing stored checksum in lgnDTO.checksum end here as a sync
			// failure.
			this.exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().onSyncFailure(this);

		}

	}

	
}
