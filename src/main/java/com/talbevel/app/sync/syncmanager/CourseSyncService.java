/*
 * Keeps the local course tables in step with the server's list of the user's enrolled courses.
 * When run is called with no serverResponse it fetches the course list; when called with
 * serverResponse already set it passes it to processCourseSync. processCourseSync compares each
 * server entry's modified time with the stored one and starts a detail request only for changed or
 * new courses. Detail replies come back through internalNetworkSucceed or internalNetworkFailed,
 * which save the course, mark its entry in courseEntries, and once every entry is marked, remove
 * the local courses still left in courseIds and report the worker as done. The delete helpers
 * cascade a course's rows across the related tables and remove its downloaded files and calendar
 * events.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.talbevel.app.activitywallactivity.CourseEnrollActivity;
import com.talbevel.app.activitywallactivity.QuizActivity;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.bean.CourseListDTOSerialized;
import com.talbevel.app.bean.EntityIdArrDTOCourseSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.EventEnrolDTO;
import app.model.CourseCompletionList;
import app.model.PendingQuiz;
import app.model.ServerResponse;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationTask;
import app.service.response.ServiceResponseParser;
import app.sync.SponsorDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registered as an internal subscriber from construction, and removed again just before the detail
 * phase reports success or failure, so SyncEventManager can route the detail services' results
 * back to this instance.
 */
public class CourseSyncService extends SyncBaseActivity implements Runnable,
		ISyncInternalNetworkSubscriber {

	/**
	 * Latest course detail reply received; besides being saved, it is the payload of the enrol and
	 * unenrol notifications built in processCourseSync and handleUnenrolledCourses.
	 */
	public CourseListDTOSerialized courseDetailResponse;
	/**
	 * Null until run has fetched the course list; run checks it to choose between fetching and
	 * processing.
	 */
	public Object serverResponse = null;
	/**
	 * Server ids of locally stored courses. Ids are removed as the server confirms them (unchanged
	 * entries in processCourseSync, saved ones in saveCourse), so whatever is left at the end is
	 * handled as a course the user no longer has. Set to null when the course list cannot be
	 * parsed.
	 */
	public ArrayList<String> courseIds = new ArrayList<>();
	/**
	 * Entries parsed from the course list, each carrying the detail-received flag that
	 * allDetailsReceived checks. Null until processCourseSync parses a response.
	 */
	public EntityIdArrDTOCourseSerialized[] courseEntries = null;

	public CourseSyncService() {

		this.entityClassName = CourseSyncService.class.getSimpleName();
		this.serviceName = "talbevel_enrol_get_users_courses_List";
		SyncEventManager eventManager = SyncEventManager.getInstance();
		// The contains check keeps a single registration per instance.
		if (!eventManager.internalSubscribers.contains(this)) {
			eventManager.internalSubscribers.add(this);
		}
		initializeLogger();
	}

	/**
	 * Returns true only when each entry's flag is the string "true"; the loop stops at the first
	 * other value. For an empty array the loop never runs and the result stays false. Example:
	 * flags true, null, true give false at the second entry.
	 */
	public final boolean allDetailsReceived() {

		boolean isAllReceived = false;
		for (int i = 0; i < courseEntries.length; i++) {

			EntityIdArrDTOCourseSerialized ent = courseEntries[i];
			if (ent.getDetailResponseReceived() != null
					&& ent.getDetailResponseReceived().equals("true")) {
				isAllReceived = true;
			} else {

				isAllReceived = false;
				break;
			}
		}

		return isAllReceived;
	}

	/**
	 * Removes a course and everything tied to it: for each topic its content files and rows,
	 * activities, quizzes with their questions, answers and images, then topic, forum, image,
	 * bookmark, event, survey, training, course and attendance rows. Most rows go by course or
	 * topic alone; notes, topic_user, checksum_users, book_mark, event, course_user and quiz_user
	 * are filtered to the current user. Callers use it when no other local user lists the course.
	 */
	public final void deleteCourseTopics(String courseId) {

		// delete notes of the course
		ApplicationUtil.getInstance().deleteRowInTable("notes",
				" where course_id=" + sqlValue(courseId) + " AND user_id =" + sqlValue(ApplicationUtil.userId), getContext());
		// Topic ids are read first because every per-topic table below is keyed by topic server id
		// rather than by course.
		ArrayList<ArrayList<String>> topicList = ApplicationUtil.getInstance()
				.uploadListFromDB("topic", new String[] { "topic_server_id" },
						"course_server_id=" + sqlValue(courseId), getContext());

		if (topicList != null && topicList.size() > 0) {

			for (int ij = 0; ij < topicList.size(); ij++) {

				String topicId = topicList.get(ij).get(0);
				System.out.println("topic Id for deletion is---> " + topicId
						+ "courseId---->  " + courseId);
				// Each content row gives its module id (cmid) and file name. The name has spaces
				// replaced by underscores before it is joined to the content folder path, so "Unit
				// 1.pdf" is looked up as "Unit_1.pdf".
				ArrayList<ArrayList<String>> topicActivityList = ApplicationUtil
						.getInstance().uploadListFromDB("content", new String[] { "cmid", "file_name" },
								"topic_id=" + sqlValue(topicId), getContext());

				if (topicActivityList != null && topicActivityList.size() > 0) {

					System.out.println("topic activity list size is---> "
							+ topicActivityList.size());
					for (int jk = 0; jk < topicActivityList.size(); jk++) {

						ArrayList<String> dd = topicActivityList.get(jk);
						String cmid = dd.get(0);
						String fileName = dd.get(1).replace(" ", "_");

						System.out
								.println("topic content cmid is to delete is====>  "
										+ cmid + " filename-----> " + fileName);

						// The content folder is the internal storage path, then FOLDER_NAME, then
						// content.
						String path = ApplicationUtil.getInternalStoragePath()
								+ File.separator
								+ ApplicationConstant.FOLDER_NAME + File.separator
								+ "content";

						// When the content folder is missing only the file step is skipped; the
						// sync_table row for the cmid is still deleted below.
						if (new File(path).exists()) {

							System.out.println("topic file path for delete is------> "
									+ path);
							File localpath = new File(path + File.separator
									+ fileName);

							boolean deleted = localpath.delete();
							System.out.println("topic file deleted----->  "
									+ deleted);
						} else {
							System.out
									.println("topic content path no exist");
						}
						// sync_table rows are matched here by the content module id.
						ApplicationUtil.getInstance().deleteRowInTable(
								 "sync_table", " where server_id=" + sqlValue(cmid),

								 getContext());
					}
				}

				ApplicationUtil.getInstance().deleteRowInTable("activities",
						" where topic_server_id=" + sqlValue(topicId), getContext());
				// content_user rows are keyed by content server id, so they are deleted while the
				// content rows still exist to look them up; both branches then delete the content
				// rows, so they go whether or not any were found.
				ArrayList<ArrayList<String>> contentList = ApplicationUtil.getInstance()
						.uploadListFromDB("content", new String[]{"server_id"},
								"topic_id=" + sqlValue(topicId), getContext());

				if(contentList != null && !contentList.isEmpty())
				{
					for (int kl = 0; kl <contentList.size() ; kl++) {
						System.out.println("delete content for serverId--> " + contentList.get(kl).get(0)+" topicId===> "+topicId);
						ApplicationUtil.getInstance().deleteRowInTable("content_user", " where server_id=" + sqlValue(contentList.get(kl).get(0)), getContext());
					}
					ApplicationUtil.getInstance().deleteRowInTable(
							"content", " where topic_id=" + sqlValue(topicId),

							context);
				}
				else {
					ApplicationUtil.getInstance().deleteRowInTable(
							"content", " where topic_id=" + sqlValue(topicId),

							context);
				}

				// Selects topic_id and course_id, so quizId below holds the topic id rather than a
				// quiz id, and quizCourse holds the quiz row's course_id column.
				ArrayList<ArrayList<String>> quizList = ApplicationUtil
						.getInstance().uploadListFromDB("quiz", new String[] { "topic_id", "course_id"},
								"topic_id=" + sqlValue(topicId), getContext());

				if (quizList != null && !quizList.isEmpty()) {

					for (int jj = 0; jj < quizList.size(); jj++) {

						String quizId = quizList.get(jj).get(0);
						String quizCourse = quizList.get(jj).get(1);
						// Looks up every quiz server id of this topic; quizList has one row per
						// quiz of the topic, so this lookup runs once for each of them.
						ArrayList<ArrayList<String>> quizListServerId = ApplicationUtil
								.getInstance().uploadListFromDB("quiz", new String[] { "quiz_server_id" },
										"topic_id=" + sqlValue(quizId), context);
						if (quizListServerId != null
								&& !quizListServerId.isEmpty()) {

							for (int ph = 0; ph < quizListServerId.size(); ph++) {

								String quizSerId = quizListServerId.get(ph)
										.get(0);
								// All columns are selected; the answer key is read from the third
								// column (index 2) of each question row, so this depends on the
								// question table's column order.
								ArrayList<ArrayList<String>> questionList = ApplicationUtil
										.getInstance().uploadListFromDB(
												"question", null,
												"quiz_id=" + sqlValue(quizSerId), context);

								if (questionList != null
										&& !questionList.isEmpty()) {

									for (int jh = 0; jh <questionList.size() ; jh++) {
										ApplicationUtil
												.getInstance()
												.deleteRowInTable(
														"answer",
														" where q_server_id="
																+ sqlValue(questionList.get(jh).get(2)),
														context);
									}

									ApplicationUtil
											.getInstance()
											.deleteRowInTable(
													"question",
													" where quiz_id="
															+ sqlValue(quizSerId), context);
								}

								// Image records for the quiz give one local_url per image; only
								// values at least 7 characters long after trimming become a file
								// path.
								ArrayList<ArrayList<String>> selectImage = ApplicationUtil.getInstance().uploadListFromDB("sync_image", new String[]{"local_url"},"quiz_serverid="+sqlValue(quizSerId),context);

								if(selectImage!=null&&!selectImage.isEmpty()){

									for (int imageIndex=0;imageIndex<selectImage.size();imageIndex++){

										if(selectImage.get(imageIndex).get(0)!=null&&selectImage.get(imageIndex).get(0).trim().length()>=7){
											// drop the leading 7 characters (URI scheme prefix) to get the file path
											String fileName = selectImage.get(imageIndex).get(0).substring(7,selectImage.get(imageIndex).get(0).trim().length());
											printLog.log("course content sync ","code reached here quiz new path----> "+fileName);
											File filer = new File(fileName);
											printLog.log("course content sync ","code reached here quizlist size course finder"+filer.exists());
											if(filer.exists()){
												printLog.log("course content sync ","code reached here quizlist size course finder in side directory exist");
												File localpath = new File(fileName);
												boolean deleted = localpath.delete();
												printLog.log("course content sync ","sync image data deleted----->  "+ deleted + " name is--------->" + fileName);
											}
										}


									}
								}

								// For quizzes whose course_id is not "coursedata", and only during
								// a regular sync, a QuizDeletionActivity task is dispatched. This
								// has to happen before the quiz rows are deleted below, since its
								// data is read from them.
								if (quizCourse != null && !quizCourse.equalsIgnoreCase("coursedata")&&ApplicationConstantBase.isRegularSyc) {

									// Columns come back as topic_id, topic_name, quiz_server_id,
									// name, which is why indexes 2, 3, 1 and 0 are used below.
									ArrayList<ArrayList<String>> quizListServerData = ApplicationUtil.getInstance().uploadListFromDB("quiz", new String[]{"topic_id","topic_name","quiz_server_id","name"},"quiz_server_id="+sqlValue(quizSerId),context);
									if(quizListServerData!=null&&!quizListServerData.isEmpty()){

										ArrayList<String> dr = quizListServerData.get(0);
										PendingQuiz pq = new PendingQuiz();
										pq.quizId = dr.get(2);
										pq.quizName = dr.get(3);
										// The timestamp is the current Unix time turned into a
										// string.
										pq.timestamp = "" + ApplicationUtil.getCurrentUnixTime();
										pq.topicName = dr.get(1);
										// The course id is taken from the topic table by topic
										// server id, not from the quiz row.
										pq.courseId = ApplicationUtil.getInstance().getColumnFormTable(context,"topic",new String[] {"course_server_id"}," topic_server_id="+sqlValue(dr.get(0)));
										// createTask may return null; the task is then neither
										// filled nor dispatched.
										NotificationTask nt = ActivityRegistry.getInstance().createTask(QuizActivity.class);
										if (nt != null) {

											nt.setType("QuizDeletionActivity");
											nt.inputData(pq,context);
											ActionDispatcher.getInstance().dispatch(nt);
										}

									}

								}
							}
						}

						// Quiz and quiz_user rows are deleted only after the per-quiz loop, which
						// reads quiz rows by topic.
						ApplicationUtil.getInstance().deleteRowInTable(
								"quiz", " where topic_id=" + sqlValue(quizId),
								context);

						ApplicationUtil.getInstance().deleteRowInTable("quiz_user", " where topic_id=" + sqlValue(quizId) + " AND user_id = " + sqlValue(ApplicationUtil.userId),context);
					}
				}

			}
		}

		// delete topics from course

		ArrayList<ArrayList<String>> topicListFinal = ApplicationUtil
				.getInstance().uploadListFromDB("topic", new String[] { "topic_server_id" },
						"course_server_id=" + sqlValue(courseId), getContext());

		// The topic ids are read just above, before this delete, because the topic_user rows are
		// found by those ids after the topics themselves are gone.
		ApplicationUtil.getInstance().deleteRowInTable("topic",
				" where course_server_id=" + sqlValue(courseId), context);

		for (int k = 0; k < topicListFinal.size(); k++) {

			ApplicationUtil.getInstance().deleteRowInTable("topic_user", " where topic_server_id=" + sqlValue(topicListFinal.get(k).get(0)) + " AND user_id =" + sqlValue(ApplicationUtil.userId),

			getContext());
		}

		// delete forum discussion and post from course
		ApplicationUtil.getInstance().deleteRowInTable("checksum_users",
				" where course_id=" + sqlValue(courseId) + " AND user_id =" + sqlValue(ApplicationUtil.userId), getContext());
		// All columns are selected; the discussion id is taken from the second column (index 1),
		// so this depends on the table's column order. Posts are removed per discussion here, and
		// the discussions themselves further down.
		ArrayList<ArrayList<String>> forumDiscusstionList = ApplicationUtil.getInstance()
				.uploadListFromDB("forum_discusstion", null,
						"course=" + sqlValue(courseId), getContext());

		if (forumDiscusstionList != null && forumDiscusstionList.size() > 0) {

			for (int k = 0; k < forumDiscusstionList.size(); k++) {

				String forumDisId = forumDiscusstionList.get(k).get(1);

				System.out.println("forum discussion for deletion is---> "
						+ forumDisId);

				ApplicationUtil.getInstance().deleteRowInTable("forum_post",
						" where discussion=" + sqlValue(forumDisId), getContext());
				// Each discussion's posts are removed from both forum_post and forum_post_Virtual.
				ApplicationUtil.getInstance().deleteRowInTable("forum_post_Virtual",
									" where discussion=" + sqlValue(forumDisId),
									getContext());
			}

		}

		// Course-level images: files are deleted using the same 7-character prefix strip as the
		// quiz images, and the sync_image rows for the course are removed afterwards.
		ArrayList<ArrayList<String>> courseImageList = ApplicationUtil.getInstance().uploadListFromDB("sync_image", new String[]{"local_url"},"course_id="+sqlValue(courseId) ,getContext());
		System.out.println("topic delete sync_image where query---. course_id"+courseId);
		if(courseImageList!=null && !courseImageList.isEmpty())
		{
			System.out.println("topic image delete size is---> "
					+ courseImageList.size());
			for (int h = 0; h <courseImageList.size() ; h++) {
				if (courseImageList.get(h).get(0)!= null && courseImageList.get(h).get(0).trim().length()>=7)
				{
					String fileName = courseImageList.get(h).get(0).substring(7,courseImageList.get(h).get(0).trim().length());
					if(new File(fileName).exists())
					{
						File localpath = new File(fileName);
						boolean deleted = localpath.delete();
						System.out.println("topic sync image data deleted----->  "
								+ deleted + " name is--------->" + fileName);
					}
				}
			}

		}

		// The image rows go only after the files, because the file paths were read from them.
		ApplicationUtil.getInstance().deleteRowInTable("sync_image", " where course_id=" + sqlValue(courseId), getContext());
		ApplicationUtil.getInstance().deleteRowInTable("forum_discusstion", " where course=" + sqlValue(courseId), getContext());
		ApplicationUtil.getInstance().deleteRowInTable("forum", " where course=" + sqlValue(courseId), getContext());
		ApplicationUtil.getInstance().deleteRowInTable("book_mark", " where course_id=" + sqlValue(courseId) + " AND user_id = " + sqlValue(ApplicationUtil.userId), getContext());
		ApplicationUtil.getInstance().deleteRowInTable("broadcast", " where courseID="+ sqlValue(courseId),
						getContext());


		// Must run before the event rows are deleted, because mode 0 reads the calendar URI from
		// the event table.
		deleteCalendarEvent(courseId,0);

		ApplicationUtil.getInstance().deleteRowInTable("event", " where courseid=" + sqlValue(courseId) + "  AND user_id = " + sqlValue(ApplicationUtil.userId), getContext());
		ApplicationUtil.getInstance().deleteRowInTable("participant", " where course_server_id=" + sqlValue(courseId),
						getContext());


		// Survey ids are read before the survey rows are deleted, so the user, question and answer
		// rows keyed by them can still be found.
		ArrayList<ArrayList<String>> questionnaireList = ApplicationUtil.getInstance()
				.uploadListFromDB("survey",new String[]{"questionnaire_survey_id"}, "course_server_id=" + sqlValue(courseId),getContext());

		for (int i = 0; i < questionnaireList.size(); i++) {
			ApplicationUtil.getInstance().deleteRowInTable("survey_user", " where questionnaire_survey_id=" + sqlValue(questionnaireList.get(i).get(0)), getContext());
			ApplicationUtil.getInstance().deleteRowInTable("survey_question",
								" where questionnaire_survey_id=" + sqlValue(questionnaireList.get(i).get(0)), getContext());
			ApplicationUtil.getInstance().deleteRowInTable("survey_answer",
								" where survey_id=" + sqlValue(questionnaireList.get(i).get(0)),
								getContext());

		}

				ApplicationUtil.getInstance().deleteRowInTable("survey",
						" where course_server_id=" + sqlValue(courseId), getContext());
				ApplicationUtil.getInstance().deleteRowInTable("training_data",      " where training_course_id="+sqlValue(courseId), getContext());

				// Must run before course_user is deleted, since mode 1 reads calender_uri from
				// course_user.
				deleteCalendarEvent(courseId,1);

				// The course row goes only after the tables keyed by it have been cleared.
				ApplicationUtil.getInstance().deleteRowInTable("course", " where course_server_id=" + sqlValue(courseId), getContext());
				ApplicationUtil.getInstance().deleteRowInTable("course_user",
								" where course_server_id=" + sqlValue(courseId) + " AND user_id ="+ sqlValue(ApplicationUtil.userId),
								getContext());
				// Attendance rows are looked up by course and then deleted one unique id at a
				// time.
				ArrayList<ArrayList<String>> attendanceList = ApplicationUtil.getInstance()
								.uploadListFromDB("attendance_detail_student",
						new String[] { "attendance_uninque_id" },
						"courseid=" + sqlValue(courseId), getContext());

				if(attendanceList!=null&&attendanceList.size()>0)
				{
					for (int i = 0; i < attendanceList.size(); i++) {
						ApplicationUtil.getInstance().deleteRowInTable("attendance_detail_student", " where attendance_uninque_id=" + sqlValue(attendanceList.get(i).get(0)), getContext());
					}

				}


	}

	/**
	 * Turns a value into an SQL string literal for the WHERE clauses built here. String.valueOf
	 * turns null into the text null, and sqlEscapeString wraps the result in single quotes and
	 * doubles any quote inside. Example: 12 gives '12', and it's gives 'it''s'.
	 */
	private static String sqlValue(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	public final void deleteCalendarEvent(String courseId, int i) {

		Uri eventsUri = Uri
				.parse("content://com.android.calendar/events");
		String uri = "";

		if (i == 1)
		{
			uri = ApplicationUtil.getInstance().getColumnFormTable(
					context, "course_user",
					new String[]{"calender_uri"},
					" course_server_id=" + sqlValue(courseId) + " and calender_uri != 'n'");
		}
		else
		{
			uri = ApplicationUtil.getInstance().getColumnFormTable(
					context,
					"event",
					new String[]{"calender_uri"},
					" courseid=" + sqlValue(courseId) + " and calender_uri != 'n'");

		}

		if (uri != null && !uri.isEmpty()) {
			try {

				Uri eventUri = ContentUris.withAppendedId(eventsUri,
						Long.parseLong(Uri.parse(uri).getLastPathSegment()));
				context.getContentResolver().delete(eventUri, null,
						null);

				MLog.warn("delete calendar event");

			} catch (Exception e) {

				MLog.warn("delete calendar event exception");
				ApplicationUtil.loggerInfo(e);
			}
		}

	}

	/**
	 * Builds both the parameter map and serviceURL. With application difference key 2 it requests
	 * the conference event list for a cohort; otherwise it requests the user's course list with
	 * the user id, device token, timestamp and app name from lgnDTO. The URL also carries the
	 * access token and the JSON format parameter, which the map does not hold.
	 */
	@Override
	public void createRequestParams() {

		HashMap<String, String> parameterMap = new HashMap<String, String>();

			if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {

				String chortId;
				// If reading the cohort id throws, the request falls back to cohort id "1" instead
				// of failing.
				try {
					CoursesEntity cs = new CoursesEntity(context);

					chortId = cs.getChortId();
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
					chortId = "1";
				}
				parameterMap.put("wsfunction", "local_melimucourse_get_confrence_event_List");
				parameterMap.put("cohortid",chortId);
				StringBuilder sb = new StringBuilder();
				sb.append(ApplicationConstantBase.SERVICE_URL);
				sb.append("/webservice/rest/server.php?wsfunction=");
				sb.append("local_melimucourse_get_confrence_event_List");
				sb.append("&wstoken=");
				sb.append(ApplicationUtil.accessToken);
				sb.append("&moodlewsrestformat=json&cohortid=");
				sb.append(chortId);


				serviceURL = sb.toString();
			} else {

				parameterMap.put("wsfunction", "talbevel_enrol_get_users_courses_List");
				parameterMap.put("userid", lgnDTO.userId);
				parameterMap.put("appName",
						ApplicationConstant.APP_NAME);
				parameterMap.put("localdevicetoken", lgnDTO.localDeviceToken);
				parameterMap.put("timestamp", lgnDTO.timestamp + "");
				StringBuilder sb = new StringBuilder();
				sb.append(ApplicationConstantBase.SERVICE_URL).append(
						"/webservice/rest/server.php?wstoken=");
				sb.append(ApplicationUtil.accessToken);
				sb.append("&moodlewsrestformat=json&wsfunction=");
				sb.append("talbevel_enrol_get_users_courses_List").append(
						"&userid=");
				sb.append(lgnDTO.userId);
				sb.append("&localdevicetoken=").append(lgnDTO.localDeviceToken);
				sb.append("&timestamp=").append(lgnDTO.timestamp)
					.append("&appName=");
				sb.append(ApplicationConstant.APP_NAME);

				serviceURL = sb.toString();
			}

		setInputParameters(parameterMap);
	}

	/**
	 * Removes only the current user's link to a course; callers use it when another local user
	 * still lists the course. Notes, content_user, topic_user, checksum_users, survey_user,
	 * survey_answer, book_mark, course_user and event rows are filtered to this user, and the
	 * course's calendar event is deleted. Course, topic, content and quiz rows stay, while the
	 * course's forum discussions and posts are deleted without a user filter.
	 */
	public void deleteUserSpecificCourse(String courseId) {

		// delete notes of the course
		System.out.println(" deleteUserSpecificCourse called");
		ApplicationUtil.getInstance().deleteRowInTable("notes",
				" where course_id=" + sqlValue(courseId) + " AND user_id= " + sqlValue(ApplicationUtil.userId), getContext());
		ArrayList<ArrayList<String>> topicList = ApplicationUtil.getInstance()
						.uploadListFromDB("topic", new String[] { "topic_server_id" },
										"course_server_id=" + sqlValue(courseId),
										getContext());

		if (topicList != null && topicList.size() > 0) {

			for (int ij = 0; ij < topicList.size(); ij++) {

				String topicId = topicList.get(ij).get(0);
				System.out.println("topic Id for deletion is---> " + topicId
						+ "courseId---->  " + courseId);
				ArrayList<ArrayList<String>> topicActivityList = ApplicationUtil
						.getInstance().uploadListFromDB("activities", new String[] {"server_id"},
										"topic_server_id=" + sqlValue(topicId),
										getContext());
				for (int jk = 0; jk < topicActivityList.size(); jk++) {
				}


				// content_user is keyed by content server id, so the ids of the topic's content
				// are read to delete this user's rows.
				ArrayList<ArrayList<String>> topicactivityList = ApplicationUtil.getInstance().uploadListFromDB("content",
						new String[]{"server_id"}, "topic_id=" + sqlValue(topicId), getContext());
				for (int kj = 0; kj <topicactivityList.size() ; kj++) {

					ApplicationUtil.getInstance().deleteRowInTable("content_user", " where server_id=" + sqlValue(topicactivityList.get(kj).get(0)) + "  AND user_id =" + sqlValue(ApplicationUtil.userId), getContext());
				}
				
			}

		}

		// Topics are read again to remove this user's topic_user rows; the topic rows themselves
		// are kept.
		ArrayList<ArrayList<String>> userTopic = ApplicationUtil.getInstance().uploadListFromDB("topic", new String[]{"topic_server_id"}, "course_server_id=" + sqlValue(courseId), getContext());
		
		for (int i = 0; i <userTopic.size() ; i++) {
			
			ApplicationUtil.getInstance().deleteRowInTable("topic_user", " where topic_server_id=" + sqlValue(userTopic.get(i).get(0)) + " AND user_id =" + sqlValue(ApplicationUtil.userId),getContext());
		}

		ApplicationUtil.getInstance().deleteRowInTable("checksum_users",
				" where course_id=" + sqlValue(courseId) + " AND user_id =" + sqlValue(ApplicationUtil.userId), getContext());
		// Discussion ids are read before the discussions are deleted on the next line, so the
		// posts can still be found by them afterwards.
		ArrayList<ArrayList<String>> forumDiscusstionList = ApplicationUtil.getInstance()
				.uploadListFromDB("forum_discusstion",
				new String[]{"server_discussion_id"}, "course=" + sqlValue(courseId), getContext());
		ApplicationUtil.getInstance().deleteRowInTable("forum_discusstion", " where course=" + sqlValue(courseId), getContext());
		for (int i = 0; i <forumDiscusstionList.size() ; i++) {
			ApplicationUtil.getInstance().deleteRowInTable("forum_post", " where discussion=" + sqlValue(forumDiscusstionList.get(i).get(0)), getContext());
			ApplicationUtil.getInstance().deleteRowInTable("forum_post_Virtual", " where discussion=" + sqlValue(forumDiscusstionList.get(i).get(0)),
					getContext());
		}

		ArrayList<ArrayList<String>> surveyList = ApplicationUtil.getInstance().uploadListFromDB("survey", new String[]{"questionnaire_survey_id"}, "course_server_id=" + sqlValue(courseId), getContext());
		for (int i = 0; i <surveyList.size() ; i++) {
			ApplicationUtil.getInstance().deleteRowInTable("survey_user", " where questionnaire_survey_id=" + sqlValue(surveyList.get(i).get(0)) + " AND user_id= " + sqlValue(ApplicationUtil.userId), getContext());
			// Answers are keyed by questionnaire_id, so each survey's question rows are read first
			// to find them.
			ArrayList<ArrayList<String>> surveyParticipentList = ApplicationUtil.getInstance()
			.uploadListFromDB("survey_question",
					new String[]{"questionnaire_id"}, "questionnaire_survey_id=" + sqlValue(surveyList.get(i).get(0)), getContext());
			for (int j = 0; j <surveyParticipentList.size() ; j++) {
				ApplicationUtil.getInstance().deleteRowInTable("survey_answer", " where questionnaire_id=" + sqlValue(surveyParticipentList.get(j).get(0)) + " AND user_id= " + sqlValue(ApplicationUtil.userId), getContext());
			}
		}


		ApplicationUtil.getInstance().deleteRowInTable("book_mark", " where course_id=" + sqlValue(courseId) + " AND user_id = " + sqlValue(ApplicationUtil.userId),getContext());

		ApplicationUtil.getInstance().deleteRowInTable("course_user",
				" where course_server_id=" + sqlValue(courseId) + " AND user_id ="+ sqlValue(ApplicationUtil.userId),
				getContext());
		// Runs before this user's event rows are deleted, because mode 0 reads the calendar URI
		// from the event table.
		deleteCalendarEvent(courseId,0);

		ApplicationUtil.getInstance().deleteRowInTable("event"," where courseid=" + sqlValue(courseId) + " AND user_id ="+ sqlValue(ApplicationUtil.userId),getContext());
	}

	/**
	 * Reconciles the parsed course list with the local courses. courseIds is filled with every
	 * stored course id, or only is_sync=1 courses when checkApplicationPackage is true and
	 * BUILD_CONFIG is 1. A null parse result sets courseIds to null; an empty list handles every
	 * stored id as no longer enrolled at once; otherwise changed or new courses get a detail
	 * request and unchanged ones are confirmed. Exceptions are recorded and rethrown to run.
	 */
	public void processCourseSync() throws Exception {

		ArrayList<ArrayList<String>> courseDbList;
		if(ApplicationUtil.checkApplicationPackage(context)&&ApplicationConstantBase.BUILD_CONFIG==1)
		{
			courseDbList = ApplicationUtil.getInstance().uploadListFromDB("course", new String[] { "course_server_id" }, "is_sync=1", getContext() );
		}
		else {
			courseDbList = ApplicationUtil.getInstance().uploadListFromDB("course", new String[] { "course_server_id" }, null, getContext() );
		}
			if (courseDbList != null && !courseDbList.isEmpty())
			{
				for (int p = 0; p < courseDbList.size(); p++)
				{

					courseIds.add(courseDbList.get(p).get(0));
				}
			}
			ServiceResponseParser serviceResponseParser = ServiceResponseParser.getInstance();
			try
			{
				courseEntries = serviceResponseParser
						.parseCourseDetailsList((ServerResponse) serverResponse);
				if (courseEntries == null) {
					printLog
							.log("",
									"course service is failed so please do not do any action");
					// With courseIds null, handleUnenrolledCourses and internalNetworkFailed skip
					// their leftover handling.
					this.courseIds = null;
				}
				else {
					if (courseEntries.length < 1) {
						printLog.log("",
								"course detail list service result is blank no data available");

						if (this.courseIds != null) {
							printLog.log("", "course list remaming part is---> "
									+ this.courseIds);
							for (int k = 0; k < this.courseIds.size(); k++) {

								printLog.log("",
										"delete extra course from local database---> "
												+ this.courseIds.get(k));

								// A course counts as shared when another user's comma-separated
								// enrolled_courses setting lists it, compared trimmed and ignoring
								// case; with difference key 3 the flag stays false. Example: a
								// setting of "5, 9" marks course 9 as shared.
								boolean isCourseOtherUser = false;

								ArrayList<ArrayList<String>> userSettingList = ApplicationUtil
										.getInstance().uploadListFromDB("user_setting",
												new String[]{"enrolled_courses"},
												"user_id !=" + sqlValue(ApplicationUtil.userId), getContext());
								for (int i = 0; i < userSettingList.size(); i++) {

									String[] enrolCourse = userSettingList.get(i).get(0).split(",");
									for (int j = 0; j < enrolCourse.length; j++) {

										if (enrolCourse[j].trim().equalsIgnoreCase(courseIds.get(k))) {
											isCourseOtherUser = !(ApplicationUtil.checkApplicationDifferenceKey(context) == 3);
										}
									}
								}

								printLog.log("",	"course to delete is---> " + this.courseIds.get(k));
								// Unshared courses are fully deleted and shared ones only unlinked
								// from this user. With BUILD_CONFIG 1, unshared courses are only
								// logged, shared ones are unlinked, and no notification is sent.
								// In other builds nothing is deleted when the difference key is 3,
								// but the notification is still dispatched.
								if (!isCourseOtherUser){

									if (ApplicationConstantBase.BUILD_CONFIG==1)
									{
										printLog.log("delete course ","course there is no feature to delete course in ESP");
									}
									else {
										if (ApplicationUtil
												.checkApplicationDifferenceKey(context) != 3)
											deleteCourseTopics(this.courseIds.get(k));
										NotificationTask nt = ActivityRegistry.getInstance().createTask(CourseEnrollActivity.class);
										if (nt != null && courseDetailResponse != null) {
											nt.setType("CourseEnrollActivity");
											nt.inputData(courseDetailResponse, context);
											nt.setEventType("courseenrolled");
											nt.setShowAsNotification(1);
											nt.setShowAsSummary(1);
											nt.isSeen(false);
										}
										ActionDispatcher.getInstance().dispatch(nt);

									}
								}
								else {

									if (ApplicationConstantBase.BUILD_CONFIG==1)
									{

										deleteUserSpecificCourse(this.courseIds.get(k));


									}
									else {
										if (ApplicationUtil
												.checkApplicationDifferenceKey(context) != 3)
											deleteUserSpecificCourse(this.courseIds.get(k));
										NotificationTask nt = ActivityRegistry.getInstance().createTask(CourseEnrollActivity.class);
										if (nt != null && courseDetailResponse != null) {
											nt.setType("CourseEnrollActivity");
											nt.inputData(courseDetailResponse, context);
											nt.setEventType("course_unenrolled");
											nt.setShowAsNotification(1);
											nt.setShowAsSummary(1);
											nt.isSeen(false);
										}

										ActionDispatcher.getInstance().dispatch(nt);
									}

								}
							}
						}

						// This branch starts no detail requests, so the worker reports success
						// right away.
						SyncEventManager.getInstance().workerSucceed(this);

					} else {

						ApplicationUtil.totalDataSize=courseEntries.length;

						ArrayList<String> courseTempArray = new ArrayList<>();
						// This collects the stored id and modified_time of all of this user's courses. An
						// entry counts as unmodified when its own course's stored time equals its
						// time.
						String query = "Select c.course_server_id, c.modified_time from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = "+ sqlValue(ApplicationUtil.userId);

						ArrayList<ArrayList<String>> courseListTemp = ApplicationUtil.getInstance().selectListFromQuery(query, getContext());

						if (courseListTemp != null && !courseListTemp.isEmpty()) {
							for (int iu = 0; iu < courseListTemp.size(); iu++) {

								// Each stored course becomes "id:modified_time", for example
								// "12:345", so a single contains call below checks id and time
								// together.
								courseTempArray.add(courseListTemp.get(iu).get(0) + ":" + courseListTemp.get(iu).get(1));
							}
						}

						boolean isHit = false;
						for(int i = 0; i < courseEntries.length; i++)
						{
							final String courseId = courseEntries[i].getId();
							String timeModified = courseEntries[i].getTimemodified();
							printLog.log("", "course details in table course entity id is---->" + courseId + "modified time is--->" + timeModified + "saved course list size is--->" + courseTempArray);

							// Unchanged: the id is dropped from courseIds so the course is kept,
							// and its entry is marked without a request. Any other entry, for
							// example server "12:400" against stored "12:345" or an id not stored
							// for this user, gets a CourseDetailSyncService request whose reply
							// arrives in internalNetworkSucceed or internalNetworkFailed.
							if (!courseTempArray.isEmpty() && courseTempArray.contains(courseId + ":" + timeModified)) {


								printLog.log("", "course details is not modified");
								this.courseIds.remove(courseId);
								courseEntries[i].setDetailResponseReceived("true");
							}
							else {
								try {
									// The entity id set here is what markDetailReceived later
									// matches against the entry id to find which entry a reply
									// belongs to.
									INetworkService networkService = SyncManager
											.getInstance()
											.createService(CourseDetailSyncService.class);

									if (networkService != null) {

										networkService.setEntityID(courseId);
										networkService.setContext(getContext());
										networkService
												.setInput();

									}

									SyncEventManager.getInstance().startInternalNetworkHit(networkService);
								} catch (Exception ex) {

									// The failure is recorded on this instance before rethrowing,
									// so run reports it as a network failure.
									exceptionMessage = ex;
									networkFailedMessage = serviceName + serviceURL;
									throw ex;
								}
								isHit = true;
							}
						}

						// When at least one request was started, success is reported later by the
						// callbacks once allDetailsReceived is true.
						if(isHit){

							MLog.info("worker succeed need not be called ");
						}

						else
						{
							// No request was started, so the leftovers in courseIds are handled
							// now. courseIds is replaced by a one-item list for each call, so
							// handleUnenrolledCourses processes just that id with its own stored
							// course as the notification payload; the full list is put back
							// afterwards.
							CoursesEntity ce = new CoursesEntity(context);
							ArrayList<String> leftoverIds = this.courseIds;
							for (int i = 0; i <leftoverIds.size() ; i++) {

								CourseListDTOSerialized courseObj = ce.getCourseSerialized(leftoverIds.get(i));
								this.courseIds = new ArrayList<>();
								this.courseIds.add(leftoverIds.get(i));
								handleUnenrolledCourses(courseObj);
							}
							this.courseIds = leftoverIds;

							MLog.info("worker succeed called for courses ");
							// The instance leaves the internal subscribers before the worker
							// reports success.
							SyncEventManager eventManager = SyncEventManager.getInstance();
							if (eventManager.internalSubscribers.contains(this)) {
								eventManager.internalSubscribers.remove(this);
							}
							SyncEventManager.getInstance().workerSucceed(this);
						}
					}

					// With difference key 2, each course entry also starts a
					// ConferencePollSyncService through startNetworkHit, apart from the detail
					// requests; a failure for one entry is recorded and the loop moves on to the
					// next.
					if(ApplicationUtil.checkApplicationDifferenceKey(context) == 2)
					{
						for(int i = 0; i <courseEntries.length ; i++)
						{
							try {
								INetworkService networkService2 = SyncManager
										.getInstance()
										.createService(ConferencePollSyncService.class);
								if (networkService2 != null) {
									EventEnrolDTO eventEnrolDTO = new EventEnrolDTO();
									eventEnrolDTO.courseId = courseEntries[i].getId();
									networkService2.setEntityDTO(eventEnrolDTO);
									networkService2.setEntityID(courseEntries[i].getId());

									networkService2.setContext(getContext());
									networkService2.setInput();
								}
								SyncEventManager.getInstance().startNetworkHit(networkService2);
							}catch (Exception ex) {
								exceptionMessage = ex;
								networkFailedMessage = serviceName + serviceURL;
							}
						}

					}
				}
			} catch (Exception ex) {
				exceptionMessage = ex;
				networkFailedMessage = serviceName + serviceURL;
				throw ex;
			}
	}

	/**
	 * Writes one course reply to the course table, and with BUILD_CONFIG 1 also to
	 * professional_course_detail for short codes containing "professional". courseTempArray is the
	 * caller's courseIds: an id found there is a stored course, updated with a
	 * CourseUpdatedActivity notification; any other id is updated if a course row exists,
	 * otherwise inserted with a CourseEnrollActivity notification. The id is removed from
	 * courseTempArray at the end so it is not later handled as unenrolled.
	 */
	public synchronized void saveCourse(CourseListDTOSerialized courseListDTO,  String timeModified, ArrayList courseTempArray) {

		ContentValues courseValues = new ContentValues();
		// Values for professional_course_detail; missing fields are stored as empty strings
		// instead of being left out.
		ContentValues extraCourseValues = new ContentValues();


		printLog.log("course content sync ","course list values id -------"+courseListDTO.getId());
		courseValues.put("full_name", ApplicationUtil.updateHtmltxt(courseListDTO.getFullname() ));
		courseValues.put("short_name",
				courseListDTO.getShortname());
		courseValues.put("teacher",
				courseListDTO.getTeacher());
		courseValues.put("update_time",
				courseListDTO.getStartdate());
		courseValues.put("course_teacher_id",
				courseListDTO.getTeacherid());
		courseValues.put("search_index",
				courseListDTO.getSearchkeywords());
		courseValues.put("course_format_type",
				courseListDTO.getCourseFormat());
		courseValues.put("modified_time",
			timeModified);
		if(ApplicationConstantBase.BUILD_CONFIG!=1)
		{
			courseValues.put("event_category",
					courseListDTO.getEventcategory());
			courseValues.put("event_category_name",
					courseListDTO.getEventcategoryname());
			courseValues.put("event_sponsor",
					courseListDTO.getEventsponser());
			courseValues.put("image_url",
					courseListDTO.getImageurl());
			// These event fields, including a fixed conference_id, are written only when
			// BUILD_CONFIG is not 1.
			courseValues.put("conference_id","10");
		}

		// With difference key 3 the row is tagged with memberUserId.
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
			courseValues.put("user_id", ApplicationUtil.memberUserId);
		}

		if(ApplicationConstantBase.BUILD_CONFIG==1)
		{
			courseValues.put("course_end_date",
					courseListDTO.getEnddate());
			courseValues.put("course_institution",
					courseListDTO.getCourse_institution());
			courseValues.put("course_program_name",
					courseListDTO.getProgram_name());
			courseValues.put("course_createdby",
					courseListDTO.getCreatedby());
			courseValues.put("course_type",
					courseListDTO.getCourseType());
			courseValues.put("course_fee",
					courseListDTO.getCourseAmount());
			courseValues.put("course_currency",
					courseListDTO.getCourseCurrency());
			courseValues.put("course_main_type_id",
					courseListDTO.getCourseMainTypeId());
			courseValues.put("course_short_code",
					courseListDTO.getCourseShortCode());
			if (courseListDTO.getCourseTeacherEarning() != null) {
				extraCourseValues.put("course_teacher_earning",
						courseListDTO.getCourseTeacherEarning());
			}
			else 
				extraCourseValues.put("course_teacher_earning","");
			if (courseListDTO.getCourseTalbevelEarning() != null) {
				extraCourseValues.put("course_talbevel_earning",
						courseListDTO.getCourseTalbevelEarning());
			}
			else 
				extraCourseValues.put("course_talbevel_earning","");

			if (courseListDTO.getCourseCategoryServerId() != null) {
				extraCourseValues.put("course_category_server_id",
						courseListDTO.getCourseCategoryServerId());
			} else 
				extraCourseValues.put("course_category_server_id","");
			
			if (courseListDTO.getCourseFeaturedTeacherId() != null) {
				extraCourseValues.put("course_featured_teacher_server_id",
						courseListDTO.getCourseFeaturedTeacherId());
			} else
				extraCourseValues.put("course_featured_teacher_server_id","");
			
			if (courseListDTO.getCertificateProvided() != null) {
				extraCourseValues.put("certificate_provided",
						courseListDTO.getCertificateProvided());
			} else
				extraCourseValues.put("certificate_provided","");
			
			if (courseListDTO.getCourseDurationType() != null) {
				extraCourseValues.put("course_duration_type",
						courseListDTO.getCourseDurationType());
			} else
				extraCourseValues.put("course_duration_type","");
			
			if (courseListDTO.getCourseDuration() != null) {
				extraCourseValues.put("course_duration",
						courseListDTO.getCourseDuration());
			} else
				extraCourseValues.put("course_duration","");
			
			if (courseListDTO.getWhoshouldgoforcourse() != null) {
				extraCourseValues.put("whoshouldgoforcourse",
						courseListDTO.getWhoshouldgoforcourse());
			} else
				extraCourseValues.put("whoshouldgoforcourse","");
		}


		if(ApplicationConstantBase.BUILD_CONFIG==1)
		{
			ApplicationUtil.checkApplicationPackage(context);
		}

		courseValues.put(
				"course_summary",
				courseListDTO.getCourseSummary());

		printLog.log("course content sync ","course list values in savecourse is---->" + courseListDTO+"course id is--->"+courseListDTO.getId()+" courseTempArrayis--> "+courseTempArray);
		// courseTempArray is a raw ArrayList of server ids; contains here and remove below compare
		// the id string by equals.
		if (courseTempArray.contains(courseListDTO.getId())) {

			// course_server_id is added only to extraCourseValues, since the course row is matched
			// by that id and already holds it.
			extraCourseValues.put("course_server_id",
					courseListDTO.getId());

			ApplicationUtil.getInstance().updateDataInDB("course", courseValues,context,
					"course_server_id="
							+ sqlValue(courseListDTO.getId()), null);


			printLog.log("course content sync ","course list values in savecourse is in if---->" + courseListDTO.getId()+" courseTempArrayis--> "+courseTempArray);
			courseListDTO.setModifiedTime(timeModified);
			// The task ends with showAsNotification 1; the earlier 0 is overwritten.
			NotificationTask nt = ActivityRegistry.getInstance().createTask(CourseEnrollActivity.class);
			if (nt != null) {
				nt.setType("CourseUpdatedActivity");
				nt.inputData(courseListDTO, context);
				nt.setEventType("courseenrolled");
				nt.setShowAsSummary(1);
				nt.setShowAsNotification(0);
				nt.isSeen(false);
				nt.setShowAsNotification(1);
			}

			ActionDispatcher.getInstance().dispatch(nt);

			ArrayList<ArrayList<String>> checkPrivateColumn;

			// An existing detail row is updated and a missing one inserted, both only for
			// professional courses under BUILD_CONFIG 1; other courses only log.
			checkPrivateColumn = ApplicationUtil.getInstance().uploadListFromDB("professional_course_detail", new String[]{"course_server_id"}, "course_server_id=" + sqlValue(courseListDTO.getId()), context);
			if (checkPrivateColumn != null && !checkPrivateColumn.isEmpty())
			{
				if(ApplicationConstantBase.BUILD_CONFIG==1&&courseListDTO.getCourseShortCode().contains("professional"))
				{
					extraCourseValues.put("is_temp_publish", courseListDTO.getPublished_status());
					ApplicationUtil.getInstance().updateDataInDB("professional_course_detail", extraCourseValues,context,
							"course_server_id=" + sqlValue(courseListDTO.getId()), null);
				}
				else
				{
					MLog.warn("do not update course as its not professional inside array "+courseListDTO.getCourseMainTypeId()+"professional course id == professional");
				}
			}
			else if(ApplicationConstantBase.BUILD_CONFIG==1&&courseListDTO.getCourseShortCode().contains("professional")){
				extraCourseValues.put("is_temp_publish", courseListDTO.getPublished_status());
				ApplicationUtil.getInstance().saveCourseInDB("professional_course_detail", null, extraCourseValues, context);
			}
			else {
				MLog.warn("do not update course as its not professional inside array insert"+courseListDTO.getCourseMainTypeId()+"professional course id == professional");
			}
		} else {


			// An id missing from courseTempArray can still have a course row, for example a course
			// left out by the is_sync=1 filter in processCourseSync; such a row is updated without
			// a notification.
			ArrayList<ArrayList<String>> checkCourseColumns = ApplicationUtil.getInstance().uploadListFromDB("course", new String[]{"course_server_id"}, "course_server_id=" + sqlValue(courseListDTO.getId()), context);

			if (checkCourseColumns != null && !checkCourseColumns.isEmpty()) {


				if(ApplicationConstantBase.BUILD_CONFIG==1&&courseListDTO.getCourseShortCode().contains("professional"))
				{
					extraCourseValues.put("is_temp_publish", courseListDTO.getPublished_status());
					ApplicationUtil.getInstance().updateDataInDB("professional_course_detail", extraCourseValues,context,
							"course_server_id=" + sqlValue(courseListDTO.getId()), null);
				}
				ApplicationUtil.getInstance().updateDataInDB("course", courseValues,context,
						"course_server_id=" + sqlValue(courseListDTO.getId()), null);

				printLog.log("course list", "values in savecourse is in else update---->" + courseListDTO.getId());
			} else {


				// New course: the server id goes into both value sets before insertion, and the
				// enrol task is shown in the summary but not as a notification.
				courseValues.put("course_server_id",
						courseListDTO.getId());
				extraCourseValues.put("course_server_id",
						courseListDTO.getId());
				if(ApplicationConstantBase.BUILD_CONFIG==1&&courseListDTO.getCourseShortCode().contains("professional"))
				{
					extraCourseValues.put("is_temp_publish", courseListDTO.getPublished_status());
					ApplicationUtil.getInstance().saveCourseInDB("professional_course_detail", null, extraCourseValues, context);
				}
				long value = ApplicationUtil.getInstance().saveCourseInDB(
						"course", null, courseValues,
						context);

				printLog.log("course content sync ","course list values in savecourse is in else---->" + courseListDTO.getId()+"value of variable is===>"+value);
				courseListDTO.setModifiedTime(timeModified);
				NotificationTask nt = ActivityRegistry.getInstance().createTask(CourseEnrollActivity.class);
				if (nt != null) {

					nt.setType("CourseEnrollActivity");
					nt.inputData(courseListDTO,context);
					nt.setEventType("courseenrolled");
					nt.isSeen(false);
					nt.setShowAsNotification(0);
					nt.setShowAsSummary(1);
				}

				ActionDispatcher.getInstance().dispatch(nt);
			}

			ArrayList<ArrayList<String>> checkPrivateColumn;

			// After an insert above in this same call, the detail row is found here and updated
			// again with the same values.
			checkPrivateColumn = ApplicationUtil.getInstance().uploadListFromDB("professional_course_detail", new String[]{"course_server_id"}, "course_server_id=" + sqlValue(courseListDTO.getId()), context);
			if (checkPrivateColumn != null && !checkPrivateColumn.isEmpty())
			{
				if(ApplicationConstantBase.BUILD_CONFIG==1&&courseListDTO.getCourseShortCode().contains("professional"))
				{
					extraCourseValues.put("is_temp_publish", courseListDTO.getPublished_status());
					ApplicationUtil.getInstance().updateDataInDB("professional_course_detail", extraCourseValues,context,
							"course_server_id=" + sqlValue(courseListDTO.getId()), null);
				}
				else
				{
					MLog.warn("do not update course as its not professional "+courseListDTO.getCourseMainTypeId()+"professional course id == professional");
				}
			}
			else if(ApplicationConstantBase.BUILD_CONFIG==1&&courseListDTO.getCourseShortCode().contains("professional")){
				extraCourseValues.put("is_temp_publish", courseListDTO.getPublished_status());
				ApplicationUtil.getInstance().saveCourseInDB("professional_course_detail", null, extraCourseValues, context);
			}
			else {
				MLog.warn("do not update course as its not professional inside insert"+courseListDTO.getCourseMainTypeId()+"professional course id == professional");
			}
		}

		String sponsorPath;

		// Images given as null, empty or the text "null" are skipped.
		if (courseListDTO.getImageurl() != null
				&& !courseListDTO.getImageurl().isEmpty()
				&& !courseListDTO.getImageurl().equalsIgnoreCase("null")) {
			sponsorPath = DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME
					+ File.separator + "sponsor";
			// mkdir creates only the last folder, so this relies on the FOLDER_NAME folder under
			// storagePath already existing.
			File dirFile = new File(sponsorPath);
			if (!dirFile.exists())
				dirFile.mkdir();
			else
				MLog.warn("file already created");

			File localpath = new File(dirFile, courseListDTO.getImageurl()
					+ ApplicationUtil.getFileNameWithExt(courseListDTO

							.getImageurl()));
			// Any file at that path is removed before the download task is started.
			if (localpath.exists())
				localpath.delete();
			new SponsorDownloadTask(context, courseListDTO.getImageurl(),
					ApplicationUtil.getFileNameWithExt(courseListDTO

							.getImageurl()), null).execute(new String[]{null, null, null});
		}

		// The removal comes after the contains check above, which decides between the update and
		// insert paths.
		courseTempArray.remove(courseListDTO.getId());


	}

	/**
	 * Handles replies from course detail requests; other services are ignored. The reply is marked
	 * on its entry and saved only when its status is success, its local checksum matches the
	 * server checksum and its id matches the entry; the user's course link is then saved through a
	 * single-item CourseCompletionList and is_subscribed is written. Once every entry is marked,
	 * leftover ids are unenrolled with the last reply as payload and the worker reports success.
	 * Any exception reports this service as an internal failure.
	 */
	@Override
	public synchronized void internalNetworkSucceed(INetworkService networkService) {

		try {
			if(networkService.getServiceName()!=null && networkService.getServiceName().equals(ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL))
			{

				// Stored before any check, so it becomes the payload of later notifications even
				// when it is not saved.
				this.courseDetailResponse = (CourseListDTOSerialized) networkService
						.getServiceResponse();

				if (this.courseEntries != null && this.courseEntries.length > 0) {
					// A reply whose entity id matches no entry gives -1, and the worker is
					// reported as failed.
					int detailRIndex = markDetailReceived(networkService);

					if (detailRIndex > -1) {
						final String courseId = this.courseEntries[detailRIndex]
								.getId();
						String timemodified = this.courseEntries[detailRIndex]
								.getTimemodified();

						if (this.courseDetailResponse != null
								&& this.courseDetailResponse.getStatus().trim()
								.equals("success")) {

							// Example: a reply for entry 12 with the same checksum on both sides
							// and id 12 is saved; a checksum or id mismatch leaves the entry
							// marked but nothing saved, and a stored course's id then stays in
							// courseIds.
							if (this.courseDetailResponse
									.getServerDataLocalChecksum() != null
									&& this.courseDetailResponse
									.getServerDataLocalChecksum()
									.trim()
									.equals(this.courseDetailResponse
											.getServerChecksum())
									&& this.courseDetailResponse.getId() != null
									&& this.courseDetailResponse.getId().equals(
											courseId)) {

								// Passing courseIds lets saveCourse remove the id, so the course
								// is not later unenrolled.
								this.saveCourse(this.courseDetailResponse,
										timemodified, this.courseIds);

								CourseCompletionList coursesList = new CourseCompletionList();

								CourseListDTO courselist = new CourseListDTO();
								courselist.setCourseId(this.courseDetailResponse.getId());
								courselist.setUserRole(this.courseDetailResponse.getUserRole());
								courselist.setCoursevisible(this.courseDetailResponse.getVisible());
								courselist.setUserCourseEnrolStartDate(this.courseDetailResponse.getStartdate());
								courselist.setUserCourseEnrolEndDate(this.courseDetailResponse.getEnddate());
								courselist.setUserid(ApplicationUtil.userId);
								courselist.setIsSubscribed(this.courseDetailResponse.getIs_enrolled());
								courselist.setHallName(this.courseDetailResponse.getHallroom());

								ArrayList<CourseListDTO> list = new ArrayList<>();
								list.add(courselist);
								coursesList.courses = list;


								if (DBAdapter.getInstance2(this.context)

										.saveUserCourseList(
												coursesList,
												this.context)) {
									printLog
											.log("",
													"course User Detail Successfully Saved..----");
								}
								// saveUserCourseList writes is_subscribed only in the conference build; the
								// sessions screens of every build read it
								ContentValues subscription = new ContentValues();
								subscription.put("is_subscribed", courselist.getIsSubscribed());
								ApplicationUtil.getInstance().updateDataInDB("course_user", subscription, this.context,
										"course_server_id=?", new String[]{courseId});
								// workerSuccessMessage names the service and the modified time of
								// the last saved course.
								workerSuccessMessage = "talbevel_enrol_get_users_courses_List " + timemodified;
							}
						}
					}
					else if(detailRIndex==-1)
					{
						MLog.warn("cousre list detail response received index is -1 so marking it failed");
						SyncEventManager eventManager = SyncEventManager.getInstance();
						if (eventManager.internalSubscribers.contains(this)) {
							eventManager.internalSubscribers.remove(this);
						}
						SyncEventManager.getInstance().workerFailed(this);

					}
					// Checked after every reply, saved or not, so the last reply of the sync is
					// the one that triggers unenrolling the leftovers.
					if (allDetailsReceived()) {


						handleUnenrolledCourses(this.courseDetailResponse);
						
						SyncEventManager eventManager = SyncEventManager.getInstance();
						if (eventManager.internalSubscribers.contains(this)) {
							eventManager.internalSubscribers.remove(this);
						}
						SyncEventManager.getInstance().workerSucceed(this);
					}
					else
					{
						printLog.log("course sync detail sync ","else network succeed course sync");
					}
				}
			}
		}
		catch(Exception ex)
		{
			networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
			exceptionMessage = ex;
			SyncEventManager.getInstance().internalServiceFailed(networkService);
		}
	}

	/**
	 * Finds the first entry whose id equals the service's entity id, flags it as received and
	 * returns its index; returns -1 when the entity id is null or matches none. Example: entity id
	 * 12 with entries 7, 12, 30 flags index 1.
	 */
	public final int markDetailReceived(INetworkService networkService) {


		int detailRIndex = -1;

		for(int i=0;i<this.courseEntries.length;i++){

			EntityIdArrDTOCourseSerialized ent = this.courseEntries[i];

			if (networkService.getEntityId() != null
					&& networkService.getEntityId().equals(
							ent.getId())) {
				detailRIndex = i;
				this.courseEntries[detailRIndex].setDetailResponseReceived("true");
				break;
			}
		}

		return detailRIndex;
	}
	/**
	 * Handles each id still in courseIds as a course the user has left. If another user's
	 * enrolled_courses setting lists it, only this user's rows are removed; otherwise the whole
	 * course is deleted. With difference key 3 nothing is deleted, but a CourseUnEnrollActivity
	 * task with mel as payload is still dispatched for each id. Here the shared flag does not
	 * depend on the difference key, unlike the checks in processCourseSync and
	 * internalNetworkFailed.
	 */
	public final void handleUnenrolledCourses(CourseListDTOSerialized mel) {
		if (this.courseIds != null)
		{
			printLog.log("", "course list remaming part is---> " + this.courseIds);
			for (int k = 0; k < this.courseIds.size(); k++)
			{

				boolean isCourseOtherUser = false;

				ArrayList<ArrayList<String>> userSettingList = ApplicationUtil
						.getInstance().uploadListFromDB("user_setting",
								new String[]{"enrolled_courses"},
								"user_id !=" + sqlValue(ApplicationUtil.userId), getContext());
				for (int i = 0; i < userSettingList.size(); i++) {

					String[] enrolCourse = userSettingList.get(i).get(0).split(",");
					for (int j = 0; j < enrolCourse.length; j++) {

						if (enrolCourse[j].trim().equalsIgnoreCase(courseIds.get(k))) {
							isCourseOtherUser = true;
						}
					}
				}


				printLog.log("", new StringBuilder().append("course to delete is---> ").append(this.courseIds.get(k)).toString());

				if (!isCourseOtherUser)
				{


					if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3)
						deleteCourseTopics(this.courseIds.get(k));
					NotificationTask nt = ActivityRegistry.getInstance().createTask(CourseEnrollActivity.class);
					if (nt != null) {
						nt.setType("CourseUnEnrollActivity");
						nt.inputData(mel, context);
						nt.setEventType("course_unenrolled");
						nt.setShowAsNotification(0);
						nt.isSeen(false);
						nt.setShowAsSummary(1);
					}
					ActionDispatcher.getInstance().dispatch(nt);

				}
				else
				{

					if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3)
						deleteUserSpecificCourse(this.courseIds.get(k));

					// For a shared course the task carries the event type courseenrolled, unlike
					// the course_unenrolled type of the unshared branch.
					NotificationTask nt = ActivityRegistry.getInstance().createTask(CourseEnrollActivity.class);
					if (nt != null) {
						nt.setType("CourseUnEnrollActivity");
						nt.inputData(mel, context);
						nt.setEventType("courseenrolled");
						nt.setShowAsNotification(0);
						nt.isSeen(false);
						nt.setShowAsSummary(1);
					}
					ActionDispatcher.getInstance().dispatch(nt);

				}
			}
		}
	}
	/**
	 * A failed detail request still marks its entry, so allDetailsReceived can become true after
	 * failures. When every entry is marked, leftover courses not listed by another user are
	 * deleted in full, never with difference key 3; no notification is sent and the worker reports
	 * success. An exception here reports the worker as failed.
	 */
	@Override
	public synchronized void internalNetworkFailed(INetworkService networkService) {

		try {
			if(networkService.getServiceName()!=null && networkService.getServiceName().equals(ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL))
			{
				networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
				// The returned index is not used; a reply matching no entry simply marks nothing.
				markDetailReceived(networkService);
				if (allDetailsReceived()) {

					if (this.courseIds != null) {
						printLog.log("", "course list remaming part is---> "
								+ this.courseIds);
						for (int k = 0; k < this.courseIds.size(); k++) {

							boolean isCourseOtherUser = false;

							ArrayList<ArrayList<String>> userSettingList = ApplicationUtil
									.getInstance().uploadListFromDB("user_setting",
											new String[]{"enrolled_courses"},
											"user_id !=" + sqlValue(ApplicationUtil.userId), getContext());
							for (int i = 0; i < userSettingList.size(); i++) {

								// Same comma-separated check as in processCourseSync; with
								// difference key 3 the flag stays false.
								String[] enrolCourse = userSettingList.get(i).get(0).split(",");
								for (int j = 0; j < enrolCourse.length; j++) {

									if (enrolCourse[j].trim().equalsIgnoreCase(courseIds.get(k))) {
										isCourseOtherUser = !(ApplicationUtil.checkApplicationDifferenceKey(context) == 3);
									}
								}
							}

							printLog.log("", "course to delete is---> "
									+ this.courseIds.get(k));

							if (!isCourseOtherUser){

								if (ApplicationUtil
										.checkApplicationDifferenceKey(context) != 3)
									deleteCourseTopics(this.courseIds.get(k));
								else if (ApplicationUtil
										.checkApplicationDifferenceKey(context) != 3)
									deleteUserSpecificCourse(this.courseIds.get(k));

							}
						}
					}

					SyncEventManager eventManager = SyncEventManager.getInstance();
					if (eventManager.internalSubscribers.contains(this)) {
						eventManager.internalSubscribers.remove(this);
					}
					SyncEventManager.getInstance().workerSucceed(this);
				}
			}

		}
		catch(Exception ex)
		{
			networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
			SyncEventManager.getInstance().workerFailed(this);
		}
	}

	/**
	 * Hands no response object back; this worker's results go into the database.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}
	/**
	 * With no serverResponse it fetches the course list and reports network success or failure;
	 * with serverResponse set it runs processCourseSync. Any exception from either phase,
	 * including the ones processCourseSync rethrows, is reported as a network failure.
	 */
	@Override
	public void run() {
		try {
			if (serverResponse != null) {
				processCourseSync();
			} else {
				serverResponse = getResponseFromServer();

				if (serverResponse == null) {

					SyncEventManager.getInstance().networkFailed(this);
				} else {
					networkSuccessMessage = serviceName + "==" +serviceURL;
					SyncEventManager.getInstance().networkSucceed(this);
				}


			}

		} catch (Exception ex) {

			exceptionMessage = ex;
			networkFailedMessage = serviceName + serviceURL;

			SyncEventManager.getInstance().networkFailed(this);
		}

	}

	@Override
	public void updateFileProgress(INetworkService networkService, boolean status) {

	}

	@Override
	public void setException(Exception ex) {

		this.exceptionMessage = ex;
	}

	/**
	 * Only course detail services are queued through SyncQueueManager; any other service passed
	 * here is not started.
	 */
	@Override
	public void startInternalNetworkHit(INetworkService networkService) {

		if(networkService.getServiceName()!=null && networkService.getServiceName().equals(ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL))
		{
			SyncQueueManager.getInstance().enqueue(networkService);
		}
	}
}
