/*
 * Syncs assignment grades for the user's enrolled courses across two calls of run().
 * createRequestParams takes the stored checksum value for this service as lastMaxTimestamp. It
 * collects the server ids of activities whose mod_name is 'assignment' or 'assign', joins each
 * group with "|||" into a JSON object, and sets parameters and URL only when that object has
 * entries. The first run() fetches the reply into responseObject and reports onResponseReceived. A
 * later run() on the same instance finds responseObject set and parses it in processGradeResponse,
 * which saves the grades through DBAdapter.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import core.lib.app.model.AssignmentGrade;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentGradeDataSyncService extends SyncBaseActivity implements
Runnable {

	public Object responseObject = null;

	public boolean isApplicationPackage;
	/**
	 * Keeps "0" when checksum_users has no row for this user and service name.
	 */
	public String lastMaxTimestamp = "0";

	public AssignmentGradeDataSyncService() {

		super();
		serviceName = "local_melimucourse_assign_get_submissions";
		entityClassName = AssignmentGradeDataSyncService.class.getSimpleName();
		setISUIThread(true);
	}

	@Override
	public void createRequestParams() {

		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB(
				"checksum_users",
				new String[] { "checksum_value" },
				"user_id='"+ApplicationUtil.userId+"' and service_name='"
						+ "local_melimucourse_assign_get_submissions"
						+ "'", getContext());



		// Each row overwrites the value, so the last row's first column wins. For example, rows
		// "100" then "250" leave "250".
		if (list != null && !list.isEmpty()) 
		{

			for (int i = 0; i < list.size(); i++) 
			{
				ArrayList<String> tempList = list.get(i);

				lastMaxTimestamp = tempList.get(0);
				printLog.log("course content sync ", "my assignment grade details lastmaxtimestamp is---->"+lastMaxTimestamp);

			}

		} else {
			printLog.log("course content sync ", "my assignment grade lastmaxtimestamp value is in else---->");
		}
		
		
		JSONObject object=new JSONObject();
		
		// The first column of each enrolled course row is used as the course server id in both
		// activity queries below.
		CoursesEntity courseEntity = new CoursesEntity(context);

		ArrayList<ArrayList<String>> courseList = courseEntity.getCourseAsPerEnrollment();

		if (null != courseList && !courseList.isEmpty()) 
		{

			String dataString="";
			String dataString1= "";

			for (int i = 0; i < courseList.size(); i++) 
			{

				ArrayList<String> rowDetail= courseList.get(i);

				String courseServerId = rowDetail.get(0);

				String query="";

				// When checkApplicationPackage is true, activities marked 'D' in edit_or_delete
				// are left out. Otherwise every matching activity is included.
				if(ApplicationUtil.checkApplicationPackage(context)){

					query= "Select a.server_id,a.modified_time from activities a JOIN topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= \'"+courseServerId+"\' and a.mod_name = \'assignment\' and a.edit_or_delete!='D'";

				}else{
					query= "Select a.server_id,a.modified_time from activities a JOIN topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= \'"+courseServerId+"\' and a.mod_name = \'assignment\'";

				}

				ArrayList<ArrayList<String>> assignmentList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

				if(null != assignmentList && assignmentList.size()>0)
				{

					for(int j=0; j < assignmentList.size(); j++)
					{

						ArrayList<String> values=assignmentList.get(j);

						String uploadData_server_id=values.get(0);
						String uploadData=values.get(1);

						// Ids from every course go into one string. Ids 12 and 15 give
						// "12|||15|||". The modified_time column is read but not sent.
						dataString = dataString+ uploadData_server_id + "|||";


						printLog.log("course content sync ","assignment grade detail inside activites dataString is===> "+dataString);

					}
				}
				else
				{
					printLog.log("course content sync ","assignment grade detail this course does not have topic so dataString===> "+dataString);
				}

				String query2="";

				// Same query pair as above, but for mod_name 'assign'. Its ids go to dataString1
				// and are sent under their own key.
				if(ApplicationUtil.checkApplicationPackage(context)){

					query2= "Select a.server_id,a.modified_time from activities a JOIN topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= \'"+courseServerId+"\' and a.mod_name = 'assign' and a.edit_or_delete!='D'";

				}else{
					query2= "Select a.server_id,a.modified_time from activities a JOIN topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= \'"+courseServerId+"\' and a.mod_name = 'assign'";

				}



				ArrayList<ArrayList<String>> assignmentList2 = ApplicationUtil.getInstance().selectListFromQuery(query2, context);

				if(null != assignmentList2 && assignmentList2.size()>0)
				{

					for(int j=0; j < assignmentList2.size(); j++)
					{

						ArrayList<String> values=assignmentList2.get(j);

						String uploadData_server_id=values.get(0);
						String uploadData=values.get(1);

						dataString1= dataString1 + uploadData_server_id + "|||";


						printLog.log("course content sync ","assign grade detail inside activites dataString is===> "+dataString1);

					}
				}
				else
				{
					printLog.log("course content sync ","assign grade detail this course does not have topic so dataString===> "+dataString1);
				}

			}

			// drop the trailing "|||" separator
			if(null != dataString && dataString.length()>3)
			{
				// The length check keeps short values as they are. For example, "12|||15|||"
				// becomes "12|||15", while an empty string stays empty.
				dataString=dataString.substring(0, dataString.length() - 3);
			}
			//json format of dataString
			try {
				// Both keys are put whenever the course list is non-empty, even with empty
				// strings. So object is empty only when there are no enrolled courses.
				object.put("assignment", dataString);
			} catch (JSONException e) {
				ApplicationUtil.loggerInfo(e);
			}



			if(null != dataString1 && dataString1.length()>3)
			{
				dataString1=dataString1.substring(0, dataString1.length() - 3);
			}
			//json format of dataString
			try {
				object.put("assign", dataString1);
			} catch (JSONException e) {
				ApplicationUtil.loggerInfo(e);
			}

		}

		   // With no enrolled courses no parameters or URL are set here. run() can then take its
		   // last branch and report success without a request.
		   if(object.length()>0)
		    {


		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("wsfunction",
				serviceName);
		parameters.put("userid",
				lgnDTO.userId );
		parameters.put("data", object.toString());
		// The value read from checksum_users is sent as lastmaxtimestamp. The same value is passed
		// to the save call after the reply.
		parameters.put("lastmaxtimestamp", lastMaxTimestamp);
		parameters.put("localdevicetoken", lgnDTO.localDeviceToken);
		parameters.put("timestamp",
				lgnDTO.timestamp
						+ "");

		StringBuilder builder = new StringBuilder();
		builder.append(ApplicationConstantBase.SERVICE_URL);
		builder.append("/webservice/rest/server.php?wstoken=");
		builder.append(ApplicationUtil.accessToken);
		builder.append("&moodlewsrestformat=json&wsfunction=");
		builder.append("local_melimucourse_assign_get_submissions");
		builder.append("&userid=");
		builder.append( lgnDTO.userId );
		builder.append("&localdevicetoken=");
		builder.append(lgnDTO.localDeviceToken);
		builder.append("&timestamp=");
		builder.append(lgnDTO.timestamp);
		builder.append("&data=");
		builder.append(object.toString());
		builder.append("&lastmaxtimestamp=");
		builder.append(lastMaxTimestamp);

		serviceURL = builder.toString();

		setInputParameters(parameters);

	    }
	
	}

	@Override
	public String getServiceName() {
		return this.serviceName;
	}

	@Override
	public void run() {
		try {

			// A non-null responseObject means an earlier run already fetched the reply. This run
			// parses it instead of making a new request.
			if (responseObject != null) {

				processGradeResponse();
			} else if (null != getInputParameters()
					&& !getInputParameters().equals("")) {

				responseObject = getResponseFromServer();

				if (responseObject == null) {
					SyncEventManager.getInstance().onResponseFailure(this);
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().onResponseReceived(this);
				}

			} else {
				// Reached when getInputParameters is null or equals "". The sync is counted as
				// successful without contacting the server.
				networkSuccessMessage = serviceName + "==" + serviceURL;

				SyncEventManager.getInstance().onSyncSuccess(this);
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

	public void processGradeResponse() {

		try {

			AssignmentGrade[] assignGradeResponse = ServiceResponseParser
					.getInstance().parseGradeDetail(
							(ServerResponse) responseObject);

			AssignmentGrade grade = assignGradeResponse[0];

			// Only the first parsed element decides the outcome. An id of "-1" or a status of
			// "datablank" means the server has no data; this counts as success and nothing is
			// saved. A null status on a grade whose id is not "-1" throws and ends in the catch
			// below.
			if ((grade.id!=null && grade.id.equals("-1")  || grade.status.equals("datablank"))) {
			
				
				printLog.log("assignment grade detail ",
						"server data is blank");

				networkSuccessMessage = "local_melimucourse_assign_get_submissions" + " == " + serviceURL;

				SyncEventManager.getInstance().onSyncSuccess(this);

				
				
			} else if (grade.status.trim()
					.equals("success")
					&& grade.serverDataLocalChecksum != null
					&& grade.serverDataLocalChecksum.equals(grade.serverChecksum)) {

				// Grades are saved only when status is "success" and the two checksums in the
				// reply match; any other reply reports sync failure. The package check picks which
				// save method gets the whole array along with lastMaxTimestamp.
				isApplicationPackage = ApplicationUtil
						.checkApplicationPackage(this.context);

				if (isApplicationPackage) {
					DBAdapter.getInstance2(getContext()).saveAssignmentGrades2(
							assignGradeResponse, getContext(), lastMaxTimestamp);
				} else {
					DBAdapter.getInstance2(getContext()).saveAssignmentGrades(
							assignGradeResponse, getContext(), lastMaxTimestamp);
				}

				SyncEventManager.getInstance().onSyncSuccess(this);
			} else {
				SyncEventManager.getInstance().onSyncFailure(this);
			}
		} catch (Exception e) {

			// Parse errors and an empty result array, which fails when index 0 is read, end here
			// as a sync failure.
			this.exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().onSyncFailure(this);

		}

	}

}
