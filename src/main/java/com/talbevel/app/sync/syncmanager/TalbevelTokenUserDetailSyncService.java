/*
 * Fetches site information for a token, stores it locally, and can log the user out.
 * createRequestParams sends the entity id as wstoken, so the entity id must be set first. run
 * parses the reply into siteInfo and passes it to setServiceResponse, while a null reply or an
 * exception is reported as a token error. On a success status, setServiceResponse replaces the
 * global access token and rewrites the user row, user settings, shared preferences and two
 * security configuration values. It then starts the organisation image download and reports
 * success, and calls logoutUser when the server flags the device; logoutUser blocks until the
 * course finder flag is set.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.executor.FixedThreadPoolManager;
import app.model.LoginDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;
import shared.core.app.download.OrgImageDownloadTask;

import java.util.HashMap;

public class TalbevelTokenUserDetailSyncService extends SyncBaseActivity implements
		Runnable {
	public LoginDTO siteInfo;
	
	public TalbevelTokenUserDetailSyncService() {
		
		entityClassName = GetCommunityListService.class.getSimpleName();
		serviceName = "talbevel_webservice_get_siteinfo";
		setISUIThread(true);
		initializeLogger();
	}
	
	//-----------LOGOUT USER IF DEVICE IS UNSAFE-------
	public void logoutUser(){
		// When offline or with course sync off, the finder flag is set here so the wait loop below
		// ends at once.
		if (!ApplicationUtil.checkInternetConn(context)) {
			ApplicationConstantBase.COURSE_FINDER_DONE = true;
		}
		if (!ApplicationConstantBase.COURSE_SYNC_FLAG) {
			ApplicationConstantBase.COURSE_FINDER_DONE = true;
		}
		ApplicationUtil.shutDownSync(context);
		// Only with a non-empty token are the login preferences cleared and a login screen opened;
		// an application key of 2 picks the conference login fragment, and any other key the
		// standard one.
		if (ApplicationUtil.accessToken != null
				&& !ApplicationUtil.accessToken.equals("")) {
			final SharedPreferences appPreferences = context
					.getSharedPreferences(
							ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
			final SharedPreferences.Editor edit = appPreferences.edit();
			edit.clear().apply();
			
			int checkApplicationTypeUser=ApplicationUtil.checkApplicationDifferenceKey(context);
			
			if (checkApplicationTypeUser != 2) {
				ApplicationUtil
				.openTeacherStudentNavigationFragment(
						context,
						"TalbevelLoginScreenFragment", null);
			}else{
				ApplicationUtil
				.openTeacherStudentNavigationFragment(
						context,
						"TalbevelConfernenceLoginFragment", null);
			}
			
		} 
		// The loop re-reads the flag with no pause and exits only once it is true, so the thread
		// pool is shut down only after the course finder finishes or the checks above set the
		// flag.
		boolean childDone=true;
		// wait until the course finder has finished
		while (childDone) {
			try {
				if (ApplicationConstantBase.COURSE_FINDER_DONE) {
					printLog.log("module activity","user sync course finder done logout user--> "+ApplicationConstantBase.COURSE_FINDER_DONE);
					childDone=false;
				}
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
				e.printStackTrace();
			}
		}
		FixedThreadPoolManager.getInstance().shutdown();
	}

	@Override
	public void createRequestParams() {
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wsfunction",
				"talbevel_webservice_get_siteinfo");
		String app_name = ApplicationConstant.APP_PARENT_MEMBER;
		params.put("appName", app_name);
		// The token checked is the entity id, not the stored access token.
		String services_url = ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wstoken="
				+ getEntityId() + "&moodlewsrestformat=json&wsfunction="
				+ "talbevel_webservice_get_siteinfo"
				+ "&appName=" + app_name;
		this.serviceURL = services_url;
		setInputParameters(params);

	}

	@Override
	public Object getServiceResponse() {
			return this.serviceResponse;

	}

	@Override
	public void run() {
		try {
			// For a received reply, reporting happens inside setServiceResponse rather than here.
			ServerResponse response = getResponseFromServer();
			if (response == null) {
					networkFailedMessage = "talbevel_webservice_get_siteinfo" + this.serviceURL;
					SyncEventManager.getInstance().notifyTokenError(this);
			} else {
				networkSuccessMessage = "talbevel_webservice_get_siteinfo"
						+ this.serviceURL;
				siteInfo = ServiceResponseParser.getInstance()
						.parseSiteInfoResponse(response);
				setServiceResponse(siteInfo);
			}
		} catch (Exception e) {
			this.exceptionMessage = e;
			SyncEventManager.getInstance().notifyTokenError(this);
			networkFailedMessage = "talbevel_webservice_get_siteinfo" + this.serviceURL;
		}
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	// Doubles single quotes so the value can sit inside an SQL string literal
	private static String escapeQuotes(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Expects run to have set siteInfo first; a null siteInfo or a non-success status reports
	 * failure.
	 */
	public void setServiceResponse(Object serviceResponse) {
		this.serviceResponse = serviceResponse;
		
		try {
			if (this.siteInfo != null && this.siteInfo.status.equals("success")) {
				printLog.log("course finder high token ", "update user access token in coursefinder----> "+siteInfo.token);
				// An empty token from the server leaves the current access token in place.
				if (siteInfo.token != null && !siteInfo.token.equals("")) {
					ApplicationUtil.accessToken = this.siteInfo.token;
				}

				printLog.log("course finder high ", "user email 2 "+siteInfo.email);
				printLog.log("course finder high ", "username form server  "+siteInfo.userName);
				MLog.warn("Here-------- image url member token------"+this.siteInfo.userId+this.siteInfo.firstName+this.siteInfo.photoUrl);
				byte[] userImageByte = null;
				try{
					// A failed image fetch is only logged, leaving userImageByte null so the byte
					// update below is skipped.
					userImageByte = ApplicationUtil.decodeImgMember(this.siteInfo.photoUrl+"?token="+ApplicationUtil.accessToken,siteInfo.userId);
				}catch(Exception e){
					ApplicationUtil.loggerInfo(e);
				}

				String firstName=siteInfo.firstName;
				if (firstName != null && !firstName.equals("")) {

					// Uses the same quoting as escapeQuotes; a null name stays null and
					// concatenates as the text null.
					firstName = firstName.replace("'", "''");
				}
				String lastName=siteInfo.lastName;
				if (lastName != null && !lastName.equals("")) {

					lastName = lastName.replace("'", "''");
				}
				
				// The image column gets the array's text form here; when bytes were fetched, they
				// are written through ContentValues just below.
				String updateSql = "update user set first_name='" + firstName
						+ "' , last_name='" + lastName
						+ "', user_name='" + escapeQuotes(siteInfo.userName) + "', photo_url='"
						+ escapeQuotes(siteInfo.photoUrl) + "', email='" + escapeQuotes(siteInfo.email) + "', phone1='"
						+ escapeQuotes(this.siteInfo.phone1) + "', phone2='" + escapeQuotes(this.siteInfo.phone2)
						+ "', city='" + escapeQuotes(this.siteInfo.city) + "', country='"
						+ escapeQuotes(this.siteInfo.country) + "', image='" + userImageByte
						+ "', role='member"
						+ "' where user_server_id='" + escapeQuotes(this.siteInfo.userId) + "'";
				
				ApplicationUtil.getInstance().updateQuery(updateSql, context);
				if (userImageByte != null) {
					ContentValues imageValues = new ContentValues();
					imageValues.put("image", userImageByte);
					ApplicationUtil.getInstance().updateDataInDB("user", imageValues, context,
							"user_server_id='" + escapeQuotes(this.siteInfo.userId) + "'", null);
				}
				printLog.log("course finder high ", " user infor string "+updateSql);
							
				// device safe check against the imei number
				
				final String imeiNumber=siteInfo.imei;
				
				printLog.log("course finder high ", "device imei number---------> "+imeiNumber);
				// The IMEI fetch runs only when BUILD_CONFIG is not 1 and EMAIL_LOGIN is not 0.
				if(ApplicationConstantBase.BUILD_CONFIG != 1 && ApplicationConstantBase.EMAIL_LOGIN !=0){
					
					printLog.log("course finder high ", " site info IMEI check required ");
					ApplicationUtil.fetchDeviceIMEI(context);
				}else{
					printLog.log("course finder high ", " site info IMEI check not required ");
				}

				
				String getAnalytic_tag = this.siteInfo.analyticData;
				
				ContentValues updateValues=new ContentValues();
				
				updateValues.put("get_analytic",getAnalytic_tag);
				updateValues.put("available_build",this.siteInfo.availableBuild);
				updateValues.put("available_build_name",this.siteInfo.availableBuildName);
				updateValues.put("gcm_token",this.siteInfo.gcmToken);
				updateValues.put("device_safe_flag",this.siteInfo.deviceSafeFlag);
				updateValues.put("enrolled_courses",this.siteInfo.enrolledCourses);
				updateValues.put("enrollment_number",this.siteInfo.enrollmentNumber);
				updateValues.put("live_classes_config", this.siteInfo.liveClassesConfig);
				
				// attendance_time is stored only for BUILD_CONFIG 0. For BUILD_CONFIG 1 the
				// organisation role is stored, plus the organisation id and image URL when the
				// package check is true.
				if(ApplicationConstantBase.BUILD_CONFIG == 0){
					updateValues.put("attendance_time", this.siteInfo.attendanceTime);
				}
				
				if(ApplicationConstantBase.BUILD_CONFIG == 1){
					updateValues.put("organization_role",this.siteInfo.organizationRole);
					
					if(ApplicationUtil.checkApplicationPackage(context)){
						updateValues.put("organization_id",this.siteInfo.organizationId);
						updateValues.put("org_img_url",this.siteInfo.orgImgUrl);
					}
					
				}
							
				MLog.warn("Here-------- image member------"+this.siteInfo.userId+ " Course enrolled"+ this.siteInfo.enrolledCourses);
				
				UserEntity userEntity=new UserEntity();
				userEntity.updateUserSettingParentDataInDB(updateValues, this.siteInfo.userId);
				userEntity.updateGCMTokenForOtherUser(this.siteInfo.gcmToken);			
				printLog.log("course finder high ", "updated apk a build available on server is coursefinder----> "+siteInfo.availableBuild);
				
				SharedPreferences sharedPreferences = context.getSharedPreferences(
						ApplicationConstantBase.APP_SHARED_PREFS_INFO,
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				
				if(siteInfo.availableBuild != null){				
					// A non-numeric build value throws here, skipping the commit and every later
					// step, and the catch reports failure.
					editor.putInt("available_build", Integer.parseInt(siteInfo.availableBuild));
				}
				
				editor.commit();
				
				ApplicationUtil.ANALYTIC_DATA=siteInfo.analyticData;
				
				// The security mobile number and password go into the configuration table under
				// their keys, each escaped with escapeQuotes.
				updateSql="update configuration set value='"
						+ escapeQuotes(this.siteInfo.securityMobileNo)
						+ "' where key='security_mobile_no'";
				ApplicationUtil.getInstance().updateQuery(updateSql, context);

				updateSql="update configuration set value='"
						+ escapeQuotes(this.siteInfo.securityPassword)
						+ "' where key='security_password'";
				ApplicationUtil.getInstance().updateQuery(updateSql, context);

				new OrgImageDownloadTask(context, siteInfo.orgImgUrl).execute(null, null, null);
				
				SyncEventManager.getInstance().notifySuccess(this);
				
				//------------If device is flagged as unsafe then logout user------------
				
				if (siteInfo.deviceSafeFlag!=null && siteInfo.deviceSafeFlag
						.trim().equalsIgnoreCase("1") ) {
					// A device flag of 1, trimmed and compared without case, triggers logoutUser
					// after success has been reported, and this thread then blocks until the
					// course finder is done.
					logoutUser();
				}
				
			} else {
				printLog.log("course finder high ", "login response is null");
				SyncEventManager.getInstance().notifyFailure(this);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			workerFailedMessage = serviceName + this.getServiceURL();
			SyncEventManager.getInstance().notifyFailure(this);
		}

		SyncEventManager.getInstance().notifySuccess(this);
		
	}
}
