package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import app.model.AttendanceRecordList;
import app.model.LoginDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;

/**
 * Runs as a sync service: run() pages through the teacher's open attendance for the course set by
 * setEntityID and reports completion or network failure to SyncEventManager.
 */
public class GetTeacherAttendanceRecordService extends PageModuleBaseActivity implements Runnable
{
	public ServerResponse responseFromServer = null;
	public String lastTimestamp = "0";
	public AttendanceRecordList[] results = null;
	
	
	
	/***
	 * Constructor
	 */
	public GetTeacherAttendanceRecordService()
	{
		/**
		 * Put service name in entityClassName
		 */
		entityClassName = GetTeacherAttendanceRecordService.class.getSimpleName();
		/**
		 * Put service name in serviceName
		 */
		serviceName = "local_melimucourse_teacher_open_attendance_service";
		setISUIThread(true);
		initializeLogger();
	}
	
	/***
	 * Sync Attendance records.
	 * @return true if the sync stopped on a complete or final page, otherwise whether the last attendance list was saved; false on failure
	 */
	public boolean syncAttendanceRecords()
	{
		// With no request parameters prepared there is nothing to fetch, and the method reports
		// success.
		if (getInputParameters() != null && !getInputParameters().equals(""))
		{
			boolean isAttendanceRecordSaved = false;
			try
			{
				// Loops while fewer records have arrived than the server's total; each response
				// may reset totalCount from its "total" field.
				while (receivedCount < totalCount)
				{
					responseFromServer = getResponseFromServer();
					if (responseFromServer == null)
					{
						networkFailedMessage = "local_melimucourse_teacher_open_attendance_service"
								+ serviceURL;
					}
					else
					{
						networkSuccessMessage = "local_melimucourse_teacher_open_attendance_service"
								+ serviceURL;
					}
					// Without an access token or a connection, the sync still counts as done when
					// every record has already arrived; otherwise it fails.
					if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals(""))
					{					
						if(ApplicationUtil.checkInternetConn(context))
						{
							results = null;
							ServiceResponseParser parser = ServiceResponseParser.getInstance();
							getContext();
							// results[0] is the only element read, so the parser's first entry
							// carries status, total and records for the page.
							results = parser.parseOpenAttendanceDetail(responseFromServer);
							if(results != null)
							{
								if(results[0].status.trim().equals("success"))
								{								
									// An empty or missing total leaves totalCount as it was; a
									// non-numeric total throws and ends the sync as failed.
									if(results[0].total !=null && !results[0].total.isEmpty())
										totalCount = Integer.parseInt(results[0].total);
									
									// Example: a total of 50 with 20 records per page gives
									// receivedCount 20, then 40, then 60, and the sync stops once
									// it reaches or passes 50.
									receivedCount += results[0].attendanceRecords.size();
									// A total of zero or less means there is nothing to store, and
									// the page is treated as finished.
									if(totalCount >0)
									{
										DBAdapter adapter = DBAdapter.getInstance2(context);
										// Each page is saved as it arrives, so only the last
										// page's save result is returned when the loop ends
										// normally.
										isAttendanceRecordSaved = adapter.saveAttendanceRecords(results[0],context);
										if(totalCount == receivedCount)
										{
											return true;
										}
										else
										if(totalCount == receivedCount)
										{
											return true;										
										}
										else
										if(receivedCount > totalCount)
										{
											return true;	
										}
										// Fetch the next page of the attendance list
										if(results[0].attendanceRecords.size() == 0)
										{
											return false;
										}
										setInput();
										syncAttendanceRecords();
									}
									else
									{
										pageLogger.debug("attendance student sync ", "attendance list  have Blank Value");
										return true;
									}
								}
								else
								if(results[0].total !=null && results[0].total.equals("0"))
								{
									// On a non-success status with total "0", totalCount becomes
									// -1 so the receivedCount < totalCount loop cannot run again.
									totalCount = -1;
									return true;
								}
								else
									return false;
							}
							else
								return false;
						}
						else
						if(totalCount == receivedCount)
							break;
						else
							return false;
					}
					else
					if(totalCount == receivedCount)
						break;
					else
						return false;
				}
			}
			catch (Exception exception)
			{
				exceptionMessage = exception;
				networkFailedMessage = "local_melimucourse_teacher_open_attendance_service"
						+ serviceURL;
				return false;
			}
			// Reached only when the loop exits by break or by its condition, never through a
			// return inside it.
			return isAttendanceRecordSaved;
		}		
		return true;
	}
	
	/***
	 * Create request params for service.
	 */
	@Override
	public void createRequestParams()
	{
		HashMap<String,String> params = new HashMap<String,String>();
		
		UserEntity userEntity = new UserEntity();
		UserEntity userEntityObject = null;
		try
		{
			userEntityObject = userEntity;
			// A missing stored timestamp is replaced with "0" below, which asks the server for
			// everything.
			lastTimestamp = userEntityObject.getConfigurationInfo("lasttimestamp");
		}
		catch (Exception exceptionMessage)
		{
			ApplicationUtil.loggerInfo(exceptionMessage);
		}
		
		if (lastTimestamp == null)
		{
			lastTimestamp = "0";
		}

		params.put("wsfunction","local_melimucourse_teacher_open_attendance_service");
		params.put("courseid",getEntityId());
		params.put("userid",lgnDTO.userId);
		params.put("lasttimestamp",lastTimestamp);
		params.put("localdevicetoken", lgnDTO.localDeviceToken);
		params.put("timestamp", String.valueOf(lgnDTO.timestamp));
		// The server uses clientreceived to pick the next page, so this must follow the updated
		// receivedCount.
		params.put("clientreceived", String.valueOf(receivedCount));
		String uriSchemePath = ApplicationConstantBase.SERVICE_URL;
		String lgntoken = ApplicationUtil.accessToken;
		String courseId = getEntityId();
		String userId = lgnDTO.userId;
		String localDeviceToken = lgnDTO.localDeviceToken;
		String timeStamp = String.valueOf(lgnDTO.timestamp);
		onRequestPrepared();
		// The access token is masked in the logged URL
		uriSchemePath += "/webservice/rest/server.php?wsfunction=" + "local_melimucourse_teacher_open_attendance_service" + "&wstoken=" + "****" + "&courseid=" + courseId
				+ "&userid=" + userId + "&lasttimestamp=" + lastTimestamp
				+ "&localdevicetoken=" + localDeviceToken + "&clientreceived=" + receivedCount
				+ "&timestamp=" + timeStamp + "&moodlewsrestformat=json";
		Log.e("URL getAttendance",uriSchemePath);
		setInputParameters(params);
	}

	/**
	 * This method is called while the request parameters are prepared.
	 */
	public void onRequestPrepared()
	{
		
	}
	
	/**
	 * This method will return the response of the network hits.
	 * @return null
	 */
	@Override
	public Object getServiceResponse()
	{
		return null;
	}
	
	/**
	 * This method will return the LoginDTO object for respective service.
	 * @return LoginDTO object
	 */
	@Override
	public LoginDTO getServiceAuthParams()
	{
		return lgnDTO;
	}
	
	/**
	 * This method will return the service name.
	 * @return service name
	 */
	@Override
	public String getServiceName()
	{
		return serviceName;
	}
	
	/**
	 * This method will return the URL of the service.
	 * @return service URL
	 */
	@Override
	public String getServiceURL()
	{
		return serviceURL;
	}
	
	/***
	 * To handle thread process of attendance module sync
	 */
	@Override
	public void run()
	{
		if (syncAttendanceRecords())
		{
			logger.info("on page success called on get attendance teacher");
			SyncEventManager.getInstance().notifyServiceCompleted(GetTeacherAttendanceRecordService.this);
		}
		else
		{
			logger.info("on page failed called on get attendance teacher");
			SyncEventManager.getInstance().notifyNetworkFailed(GetTeacherAttendanceRecordService.this);
		}
	}
	
	/**
	 * This method will set the entity id of this service.
	 * @param entityId
	 */
	@Override
	public void setEntityID(String entityId)
	{
		this.entityId = entityId;
	}
	
	/**
	 * This method will add an object of this class to exception log.
	 * @param exe
	 */
	@Override
	public void setException(Exception exe)
	{
		exceptionMessage = exe;
	}
}
