/*
 * Uploads a teacher's grade and feedback for the first pending submission of an assignment, then
 * updates local grading tables. createRequestParams loads the activity row and the submission rows
 * with status 0, and builds a multipart body when the first row has a student id, a grade and a
 * course id. run first sends it with getUploadONServer, and a later run parses the stored reply in
 * processResponse. On status 1 the local rows are marked submitted and graded, per-activity graded
 * and submitted counts are recomputed, and a submitted notification is dispatched. Otherwise a
 * not-submitted notification is sent. The row lists fetched in createRequestParams are reused by
 * processResponse, so that order is required.
 */
package app.sync.tasks;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.entities.AssignmentSumissionEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.AssignmentDTO;
import app.model.LoginDTO;
import app.notification.ActivityRegistry;
import app.notification.ActionDispatcher;
import app.notify.NotificationTask;
import app.service.response.ServiceResponseParser;

import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeUploadSync extends SyncBaseActivity implements Runnable {

	/**
	 * Holds the upload reply between runs. Non-null makes the next run process it instead of
	 * uploading.
	 */
	public Object response = null;
	public AssignmentDTO assignment = null;
	/**
	 * Columns, in query order: server_id, submit_user_id, feeback_files, grade_comment, grade,
	 * submit_id, mod_name. Only the first row is used.
	 */
	public ArrayList<ArrayList<String>> submissionRows;
	/**
	 * Columns: server_id, topic_server_id, topic_name, name. Index 3 is the activity name read for
	 * notifications.
	 */
	public ArrayList<ArrayList<String>> activityRows;
	/**
	 * Columns: assignment_server_id, submit_user_id, mod_name. The list is refilled in
	 * processResponse with every grade row of the current user.
	 */
	public ArrayList<ArrayList<String>> gradeRows;
	public String submitId;
	public int gradedCount;
	public int submittedCount;

	public GradeUploadSync() {
		this.entityClassName = GradeUploadSync.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.SERVICE_URL+"/talbevel_service_urls/update_grade.php";
		setISUIThread(true);
		initializeLogger();
	}

	@Override
	public void run() {
		try {
			if (this.response != null) {
				processResponse();
			} else {
				if (null == (this.response = getUploadONServer())) { // Call web
					// service...
					SyncEventManager.getInstance().notifyNetworkFailed(this);
				} else {
					SyncEventManager.getInstance().notifyNetworkSuccess(this);
				}
			}
		} catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().notifyNetworkFailed(this);
		}

	}

	public final void processResponse() {
		try {

			// Calling toString on a null response would throw, but run only calls this after
			// response is set.
			String sResponse = this.response.toString();
			if (null != sResponse) {
				LoginDTO uploadResponseDTO = ServiceResponseParser.getInstance()
						.parseAssignmentUploadResponse(sResponse);

				printLog.debug("course finder high ","upload assignment file submission status on server----->  "
						+ uploadResponseDTO);

				// Only the string 1 counts as success. Any other status, including a null-safe
				// mismatch, takes the not-submitted branch below.
				if (uploadResponseDTO.status.equals("1")) {
					// mark assignment_submit complete

					ContentValues args = new ContentValues();
					args.put("status", uploadResponseDTO.status);
					// Each update filters on assignment server id, submit id and user id. This
					// touches only the submission sent in this upload, not other pending rows.
					ApplicationUtil.getInstance().updateDataInDB(
							"assignment_submit",
							args,
							this.context,
							"server_id="
									+ sqlLiteral(assignment.serverId) + " AND "
									+ "submit_id="
									+ sqlLiteral(submitId) + " AND "
									+ "user_id="
									+ sqlLiteral(ApplicationUtil.userId), null);
					ContentValues args2 = new ContentValues();
					// mark activities submit status complete
					args2.put("is_submit",
							uploadResponseDTO.status);

					ApplicationUtil.getInstance().updateDataInDB(
							"activities_users",
							args2,
							this.context,
							"server_id=" + sqlLiteral(assignment.serverId)
									+ " AND "
									+ "user_id="
									+ sqlLiteral(ApplicationUtil.userId), null);

					String selectColumn[] = new String[] { "assignment_server_id", "submit_user_id", "mod_name" };
					// If submissionRows is null or empty at this point, get(0) throws, and the
					// catch reports a process failure after the two updates above have already
					// been applied.
					String whereCond = "assignment_server_id=" + sqlLiteral(assignment.serverId) + " AND "
							+ "submit_user_id=" + sqlLiteral(submissionRows.get(0).get(1)) + " AND "
							+ "userid=" + sqlLiteral(ApplicationUtil.userId);
					ArrayList<ArrayList<String>> dataFromDB = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_detail", selectColumn, whereCond, context);

					// The grade detail row is only updated if it exists. No row is created here.
					if(dataFromDB != null && !dataFromDB.isEmpty()) {
						ContentValues args3 = new ContentValues();
						// mark Assignment_grade_Detail complete
						args3.put("gradingstatus", "Graded");
						ApplicationUtil.getInstance().updateDataInDB(
								"assignment_grade_detail",
								args3,
								this.context,
								"assignment_server_id=" + sqlLiteral(assignment.serverId)
										+ " AND "
										+ "submit_user_id=" + sqlLiteral(submissionRows.get(0).get(1))
										+ " AND "
										+ "userid="
										+ sqlLiteral(ApplicationUtil.userId), null);
					}
					String selectColumnGrade[] = new String[]{"assignment_server_id", "submit_user_id", "mod_name"};
					String whereCondGrade = "userid="
							+ sqlLiteral(ApplicationUtil.userId);
					gradeRows = ApplicationUtil
							.getInstance().uploadListFromDB("assignment_grade_detail",
									selectColumnGrade, whereCondGrade, context);

					if(gradeRows != null && !gradeRows.isEmpty()) {
						// For each graded activity, the Not graded and Graded rows are counted
						// across all users for that activity and module. Example: three rows of
						// which two are Graded gives submitted 1 and graded 2.
						for (int m = 0; m < gradeRows.size(); m++) {
							String getSubmittedCountQuery = "SELECT distinct count(*) "
									+ " FROM assignment_grade_detail " + " where assignment_server_id ="
									+ sqlLiteral(gradeRows.get(m).get(0))
									+ " and mod_name = "
									+ sqlLiteral(gradeRows.get(m).get(2))
									+ " and gradingstatus = 'Not graded'";

							submittedCount = ApplicationUtil.getInstance().getCountDataFromQuery(getSubmittedCountQuery, this.context);

							String getGradedCountQuery = "SELECT distinct count(*) "
									+ " FROM assignment_grade_detail " + " where assignment_server_id ="
									+ sqlLiteral(gradeRows.get(m).get(0))
									+ " and mod_name = "
									+ sqlLiteral(gradeRows.get(m).get(2))
									+ " and gradingstatus = 'Graded'";

							gradedCount = ApplicationUtil.getInstance().getCountDataFromQuery(getGradedCountQuery, this.context);

							ContentValues values = new ContentValues();
							values.put("graded", "" + gradedCount);
							values.put("submitted", "" + submittedCount);

							String selectColumnUPdate[] = null;
							String whereCondUpdate = "server_id=" + sqlLiteral(gradeRows.get(m).get(0))
									+ " and mod_name = " + sqlLiteral(gradeRows.get(m).get(2))

									+ " and user_id=" + sqlLiteral(ApplicationUtil.userId);

							ArrayList<ArrayList<String>> getCursor = ApplicationUtil
									.getInstance().uploadListFromDB("activities_users",
											selectColumnUPdate, whereCondUpdate, context);

							// Upsert: an existing activities_users row for the activity, module
							// and user is updated. Otherwise a new row is inserted that holds only
							// the two counts.
							if(getCursor != null && !getCursor.isEmpty()) {
								ApplicationUtil
										.getInstance()
										.updateDataInDB(
												"activities_users",
												values,
												context,
												"server_id=" + sqlLiteral(gradeRows.get(m).get(0))
														+ " and mod_name = " + sqlLiteral(gradeRows.get(m).get(2))
														+ " and user_id=" + sqlLiteral(ApplicationUtil.userId),
												null);
							}else {
								ApplicationUtil.getInstance().saveCourseInDB(
										"activities_users", null, values,this.context);
							}
						}
					}

					// update the device log for the submitted assignment
					ApplicationUtil.getInstance().updateDeviceLog(context,
							uploadResponseDTO.deviceLogId, assignment.serverId, "\\mod_assignment\\event\\assignment_submit");

					// Broadcast assignment submitted notification
					if (activityRows != null && activityRows.size() > 0) {
						ArrayList<String> activityData = activityRows.get(0);
						if (activityData != null) {
							AssignmentDTO assignmentNotificationDTO = new AssignmentDTO();
							assignmentNotificationDTO.topicId = activityData
									.get(1); // TOPICID
							// In the success notification, the server id comes from the submission
							// row when present. The not-submitted branch below takes it from the
							// activity row instead.
							if(submissionRows.get(0) != null && submissionRows.get(0).get(0) != null)
								assignmentNotificationDTO.serverId = submissionRows.get(0).get(0);
							assignmentNotificationDTO.activityName = activityData.get(3); // ACTIVITYNAME
							assignmentNotificationDTO.time = "" + ApplicationUtil.getCurrentUnixTime();
							assignmentNotificationDTO.topicName = activityData.get(2); // TOPICNAME
							assignmentNotificationDTO.courseId = ApplicationUtil.getInstance().getColumnFormTable(this.context,
									"topic", new String[]{"course_server_id"},
									" topic_server_id=" + sqlLiteral(assignment.topicId) + " ");
							NotificationTask assignmentNotify = ActivityRegistry
									.getInstance().getTask(AssignmentActivity.class);
							if (null != assignmentNotify) {
								assignmentNotify
										.setType("AssignmentSubmitActivity");
								assignmentNotify.inputData(
										assignmentNotificationDTO, context);
							}
							// The dispatch runs whether or not the registry returned a task for
							// AssignmentActivity.
							ActionDispatcher
									.getInstance()
									.dispatch(assignmentNotify);
						}
					}
					// Success is reported before AssignmentSumissionEntity is asked to call its
					// web service, so listeners hear the result first.
					SyncEventManager.getInstance().notifyProcessSuccess(this);
					new AssignmentSumissionEntity(this.context).hitWebServiceResoponce(this.context);
				} else {
					if (activityRows != null && activityRows.size() > 0) {
						ArrayList<String> activityData = activityRows.get(0);
						if (activityData != null) {
							AssignmentDTO assignmentNotificationDTO = new AssignmentDTO();
							assignmentNotificationDTO.topicId = activityData.get(1); // TOPICID
							assignmentNotificationDTO.serverId = activityData.get(0); // SERVER_ID
							assignmentNotificationDTO.activityName = activityData.get(3); // ACTIVITYNAME
							assignmentNotificationDTO.time = "" + ApplicationUtil.getCurrentUnixTime();
							assignmentNotificationDTO.topicName = activityData.get(2); // TOPICNAME
							assignmentNotificationDTO.courseId = ApplicationUtil.getInstance().getColumnFormTable(this.context,
									"topic", new String[]{"course_server_id"},
									" topic_server_id=" + sqlLiteral(assignment.topicId) + " ");
							NotificationTask assignNotNotification = ActivityRegistry
									.getInstance().getTask(AssignmentActivity.class);
							if (null != assignNotNotification) {
								assignNotNotification
										.setType("AssignmentNotSubmittedActivity");
								assignNotNotification.inputData(
										assignmentNotificationDTO, context);
							}
							ActionDispatcher
									.getInstance()
									.dispatch(assignNotNotification);
						}
					}
					// On any non-1 status, the submission rows keep status 0.
					SyncEventManager.getInstance().notifyProcessFailed(this);
				}
			}

		} catch (Exception e) {
			// Parse errors, database errors and index errors all end up here as a process failure.
			this.exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().notifyProcessFailed(this);
		}
	}

	@Override
	public void createRequestParams() {
		try {
			MultipartEntity requestEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			// The assignment must be set from getEntityDTO before any query, since every filter
			// uses its serverId.
			assignment = (AssignmentDTO) getEntityDTO();


			String whereCond = "server_id=" + sqlLiteral(assignment.serverId);

			activityRows = ApplicationUtil.getInstance().uploadListFromDB(
					"activities", new String[]{"server_id","topic_server_id","topic_name","name"},
					whereCond, context);


			// Status 0 selects submissions not yet uploaded, which processResponse later sets to
			// the server's status.
			String whereCondSubmission = "server_id=" + sqlLiteral(assignment.serverId)
					+ " AND status='0'"
					+ " AND user_id="
					+ sqlLiteral(ApplicationUtil.userId);

			submissionRows = ApplicationUtil.getInstance().uploadListFromDB(
					"assignment_submit", new String[]{"server_id","submit_user_id",
							"feeback_files","grade_comment","grade","submit_id",
							"mod_name"}, whereCondSubmission, context);

			// The upload body is built only when the first row has a student id at index 1 and a
			// grade at index 4. Otherwise no multipart entity or URL is set.
			if (submissionRows != null && !submissionRows.isEmpty() && submissionRows.get(0) != null && submissionRows.get(0).get(1) != null && submissionRows.get(0).get(4) != null) {
				String directoryName = ApplicationUtil.getInstance()
						.getColumnFormTable(
								context,
								"topic",
								new String[]{"course_server_id"},
								"topic_server_id = "
										+ sqlLiteral(assignment.topicId));

				// The attempt number is read from the grade detail row matching this student and
				// teacher, and is sent as -1 when it is missing or empty.
				String attempt = ApplicationUtil.getInstance().getColumnFormTable(
						context,
						"assignment_grade_detail",
						new String[]{"attemptnumber"},
						"assignment_server_id =" + sqlLiteral(assignment.serverId) +
								" and submit_user_id=" + sqlLiteral(submissionRows.get(0).get(1)) +
								" and userid="
								+ sqlLiteral(ApplicationUtil.userId));

				// submitId is kept so that processResponse updates this exact submission row.
				submitId = submissionRows.get(0).get(5);


				JSONArray jArrGrades = buildGradesJson(submissionRows.get(0).get(1),submissionRows.get(0).get(4), submissionRows.get(0).get(3),ApplicationUtil.userId);



				if (null != directoryName && !directoryName.isEmpty()) {

					String feedbackFileType = "";
					// The module name maps assign to mod_assign and assignment to mod_assignment.
					// Any other name, or none, sends an empty component.
					if (assignment.modName != null && !assignment.modName.isEmpty()) {
						if (assignment.modName.equalsIgnoreCase("assign")) {

							feedbackFileType = "mod_assign";
						} else if (assignment.modName
								.equalsIgnoreCase("assignment")) {
							feedbackFileType = "mod_assignment";
						}

					}

					String attemptNumber = (attempt != null && !attempt.isEmpty()) ? attempt : "-1";

					StringBody courseId = new StringBody(directoryName, Charset.forName("UTF-8"));
					StringBody component = new StringBody(feedbackFileType,Charset.forName("UTF-8"));
					StringBody attemptNumberBody = new StringBody(""+attemptNumber, Charset.forName("UTF-8"));
					StringBody activityId = new StringBody(assignment.serverId, Charset.forName("UTF-8"));
					// The grades part is the JSON array from buildGradesJson, sent as text in the
					// same multipart body as the tokens and timestamp.
					StringBody grades = new StringBody(jArrGrades.toString(), Charset.forName("UTF-8"));
					StringBody tocken = new StringBody(
							ApplicationUtil.accessToken,
							Charset.forName("UTF-8"));
					StringBody localDeviceTocken = new StringBody(lgnDTO.localDeviceToken,Charset.forName("UTF-8"));
					StringBody timeStamp = new StringBody(""+lgnDTO.timestamp, Charset.forName("UTF-8"));

					requestEntity.addPart("courseid", courseId);
					requestEntity.addPart("component", component);
					requestEntity.addPart("attemptnumber", attemptNumberBody);
					requestEntity.addPart("activityid", activityId);
					requestEntity.addPart("grades", grades);
					requestEntity.addPart("token", tocken);
					requestEntity.addPart("localdevicetoken", localDeviceTocken);
					requestEntity.addPart("timestamp", timeStamp);

					setMultipartRequestParameter(requestEntity);

					// The URL is set only inside this branch, so it stays unset when no course id
					// is found.
					serviceURL = ApplicationConstantBase.SERVICE_URL+"/talbevel_service_urls/update_grade.php";
				}
			}
		} catch (Exception e) {

			// A failure while building the request is only logged. The task carries on without a
			// request body.
			MLog.error("exception when sending file type assignment");
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Builds a one-element array describing a single student's grade. The grade keeps the text
	 * before the first slash, so 8/10 becomes 8 and a value without a slash is sent whole. A null
	 * gradeKey throws here. A null feedback becomes an empty string.
	 */
	public JSONArray buildGradesJson(String studentId,String gradeKey,String feedback, String teacherId) throws JSONException {

		JSONObject gradeObject = new JSONObject();
		gradeObject.put("studentid", studentId);
		gradeObject.put("grade", gradeKey.split("/")[0]);
		if(feedback != null){
			gradeObject.put("str_feedback", feedback);
		}else {
			gradeObject.put("str_feedback", "");
		}
        gradeObject.put("teacherid", teacherId);

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(gradeObject);

   return jsonArray;
	}

	/**
	 * Quotes a value for use in a SQL where clause and doubles any single quote, so O'Neil becomes
	 * 'O''Neil'. A null value becomes the quoted text null, which matches no real id.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	/**
	 * Ignored. The entity comes from getEntityDTO in createRequestParams instead.
	 */
	@Override
	public void setEntityID(String id) {
	}

	@Override
	public void setEntityTime(String time) {
	}
}
