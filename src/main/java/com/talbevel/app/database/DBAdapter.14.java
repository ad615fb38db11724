package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import app.db.DatabaseHelper;
import app.model.AssignmentDTO;
import app.model.CourseCompletionList;
import app.model.PendingQuiz;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationTask;
import com.talbevel.app.activitywallactivity.AssignmentGradeActivity;
import com.talbevel.app.activitywallactivity.QuizGradeActivity;
import com.talbevel.app.bean.AssignmentMarkListDTO;
import com.talbevel.app.bean.AssignmentMarksDTO;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * Bulk writers for course, enrolment and assignment-mark rows. Both methods use the static
 * database2, which must be open before either is called, and they lock only on this instance.
 */
public class DBAdapter extends Exception {
	public Logger logger=null;
	
	
	public static SQLiteDatabase database2;
	public DatabaseHelper helper;

	public synchronized boolean saveCourses(CourseCompletionList courseDTO,
			Context context) throws Exception
	{
		boolean regReturn = false;
		try {
			if (logger == null) {
				logger = Logger.getLogger(ApplicationUtil.class);
			}
			ArrayList<String> courseList = new ArrayList<String>();
			ArrayList<String> courseUserList = new ArrayList<String>();
			// The existing ids are read before the transaction starts. They decide, once per
			// course, whether the row is updated or inserted.
			ArrayList<ArrayList<String>> dataList = ApplicationUtil
					.getInstance()
					.uploadListFromDB(
							"course",
							new String[] { "course_server_id" },
							null, context);
			if (dataList != null && !dataList.isEmpty()) {
				for (int count = 0; count < dataList.size(); count++) {
					// Only the first column, course_server_id, is kept. contains() on these lists
					// is a linear scan for each incoming course.
					courseList.add(dataList.get(count).get(0));
				}
			}

			ArrayList<ArrayList<String>> dataCourseUserList = ApplicationUtil
					.getInstance()
					.uploadListFromDB(
							"course_user",
							new String[] { "course_server_id" },
							null, context);
			if (dataCourseUserList != null && !dataCourseUserList.isEmpty()) {
				for (int count = 0; count < dataCourseUserList.size(); count++) {
					courseUserList.add(dataCourseUserList.get(count).get(0));
				}
			}

			String courseInsertQuery=null;
			// The course table has three column layouts, chosen by BUILD_CONFIG and the package
			// check. The insert and update statements below must be built from the same choice, or
			// placeholder counts will not match the binds.
			if (ApplicationConstantBase.BUILD_CONFIG==1) {
				if (ApplicationUtil.checkApplicationPackage(context)) {
					courseInsertQuery = "INSERT INTO course ( teacher, course_teacher_id, course_server_id, course_enrollment_type, organization_logo_url) VALUES ( ?, ?, ?, ? , ? )";
				} else {
					courseInsertQuery = "INSERT INTO course ( teacher, course_teacher_id, course_server_id, course_enrollment_type) VALUES ( ?, ?, ?, ?)";
				}
			}
			else {
				courseInsertQuery = "INSERT INTO course ( teacher, course_teacher_id, course_server_id) VALUES ( ?, ?, ? )";
			}


			// All course and course_user writes below share one transaction. If
			// setTransactionSuccessful is not reached, the finally block rolls the whole batch
			// back, so one bad course discards every row.
			database2.beginTransactionNonExclusive();

			SQLiteStatement courseStatement = database2
					.compileStatement(courseInsertQuery);
			String courseUpdateQuery=null;
			if (ApplicationConstantBase.BUILD_CONFIG==1) {
				if (ApplicationUtil.checkApplicationPackage(context)) {
					courseUpdateQuery = "UPDATE course SET teacher = ?, course_teacher_id=?, course_enrollment_type=?, organization_logo_url=? where course_server_id= ?";
				} else {
					courseUpdateQuery = "UPDATE course SET teacher = ?, course_teacher_id=?, course_enrollment_type=? where course_server_id= ?";
				}

			}
			else {
				courseUpdateQuery = "UPDATE course SET teacher = ?, course_teacher_id=? where course_server_id= ?";

			}
			SQLiteStatement courseUpdateStatement = database2
					.compileStatement(courseUpdateQuery);
		
			String courseUserInserQuery=null;
			String courseUserUpdateQuery=null;
			if (ApplicationConstantBase.BUILD_CONFIG==1) {
				if (ApplicationUtil.checkApplicationPackage(context)) {
					courseUserInserQuery = "INSERT INTO course_user ( course_server_id, user_id, completion, user_course_enroll_startdate, user_course_enroll_enddate ) VALUES ( ?, ?, ?, ?, ? )";
					courseUserUpdateQuery = "UPDATE course_user SET user_id=?, completion=?, user_course_enroll_startdate=?, user_course_enroll_enddate=?   where course_server_id= ?";
				} else {
					courseUserInserQuery = "INSERT INTO course_user ( course_server_id, user_id, completion, user_course_enroll_startdate, user_course_enroll_enddate, is_reprentative ) VALUES ( ?, ?, ?, ?, ?, ? )";
					courseUserUpdateQuery = "UPDATE course_user SET user_id=?, completion=?, user_course_enroll_startdate=?, user_course_enroll_enddate=?, is_reprentative=?   where course_server_id= ?";
				}



			}
			else {
				courseUserInserQuery = "INSERT INTO course_user ( course_server_id, user_id, completion, user_course_enroll_startdate, user_course_enroll_enddate ) VALUES ( ?, ?, ?, ?, ? )";

				courseUserUpdateQuery = "UPDATE course_user SET user_id=?, completion=?, user_course_enroll_startdate=?, user_course_enroll_enddate=?   where course_server_id= ?";
			}


			SQLiteStatement courseUserStatement = database2
					.compileStatement(courseUserInserQuery);
			SQLiteStatement courseUserUpdateStatement = database2
					.compileStatement(courseUserUpdateQuery);

			logger.info("course completion going to insert--> "
					+ courseDTO.getCourses().size() + " time is===> "
					+ ApplicationUtil.getDate());
		
			for (int count = 0; count < courseDTO.getCourses().size(); count++) {
				CourseListDTO courseListDTO = (CourseListDTO) courseDTO.getCourses().get(count);
				logger.info("course completion going to insert inside for loop --> "
						+ count
						+ " time is===> "
						+ ApplicationUtil.getDate());
				// Ids are compared as strings. A course id that appears twice in the batch is not
				// added to courseList, so both copies take the same branch.
				if (courseList.contains(courseListDTO.getCourseId())) {
					if (ApplicationConstantBase.BUILD_CONFIG == 1) {
						if(ApplicationUtil.checkApplicationPackage(context)) {
							// In every UPDATE, course_server_id is the last placeholder, so the id
							// goes at index 5 here, 4 in the next branch and 3 in the plain build.
							courseUpdateStatement.bindString(1, ""
									+ courseListDTO.getTeacher().trim());
							courseUpdateStatement
									.bindString(2, ""
											+ courseListDTO
											.getCourseTeacherId());
							courseUpdateStatement
									.bindString(3, ""
											+ courseListDTO
											.getEnrollmentType());

													
							courseUpdateStatement
									.bindString(4, ""
											+ courseListDTO
											.getOrganization_logo_url());
						
							courseUpdateStatement.bindString(5, ""
									+ courseListDTO.getCourseId());

							courseUpdateStatement.execute();
							courseUpdateStatement.clearBindings();
						}
						else {
							courseUpdateStatement.bindString(1, ""
									+ courseListDTO.getTeacher().trim());
							courseUpdateStatement
									.bindString(2, ""
											+ courseListDTO
											.getCourseTeacherId());
							courseUpdateStatement
									.bindString(3, ""
											+ courseListDTO
											.getEnrollmentType());
							courseUpdateStatement.bindString(4, ""
									+ courseListDTO.getCourseId());

							courseUpdateStatement.execute();
							courseUpdateStatement.clearBindings();
						}

					}
					else {
						courseUpdateStatement.bindString(1, ""
								+ courseListDTO.getTeacher().trim());
						courseUpdateStatement
								.bindString(2, ""
										+ courseListDTO
										.getCourseTeacherId());
						courseUpdateStatement.bindString(3, ""
								+ courseListDTO.getCourseId());

						courseUpdateStatement.execute();
						courseUpdateStatement.clearBindings();
					}

				} else {
					if (ApplicationConstantBase.BUILD_CONFIG == 1) {
						if(!ApplicationUtil.checkApplicationPackage(context)) {
							// The INSERT column order is teacher, teacher id, server id,
							// enrollment type. The id sits at index 3 here, unlike the updates,
							// where it is last.
							courseStatement.bindString(1, ""
									+ courseListDTO.getTeacher().trim());
							courseStatement.bindString(2, ""
									+ courseListDTO.getCourseTeacherId());
							courseStatement.bindString(3, ""
									+ courseListDTO.getCourseId());
							courseStatement.bindString(4, ""
									+ courseListDTO.getEnrollmentType());
							courseStatement.execute();
							courseStatement.clearBindings();

						}

					}
					else {
						courseStatement.bindString(1, ""
								+ courseListDTO.getTeacher().trim());
						courseStatement.bindString(2, ""
								+ courseListDTO.getCourseTeacherId());
						courseStatement.bindString(3, ""
								+ courseListDTO.getCourseId());

						courseStatement.execute();
						courseStatement.clearBindings();
					}

				}

				if (courseUserList.contains(courseListDTO.getCourseId())) {
					// Only this configuration writes is_reprentative, so the course id moves from
					// index 5 to index 6. The two branches must stay in step with the queries
					// chosen at line 104.
					if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {
						courseUserUpdateStatement.bindString(1,
								courseListDTO.getUserid());
						courseUserUpdateStatement.bindString(2, ""
								+ courseListDTO.getCompletion());
						courseUserUpdateStatement.bindString(3, ""
								+ courseListDTO.getUserCourseEnrolStartDate());
						courseUserUpdateStatement.bindString(4, ""
								+ courseListDTO.getUserCourseEnrolEndDate());
						courseUserUpdateStatement.bindString(5, ""
								+ String.valueOf(courseListDTO.getRepresentativeStatus()));
						courseUserUpdateStatement.bindString(6, ""
								+ courseListDTO.getCourseId());
						courseUserUpdateStatement.execute();
						courseUserUpdateStatement.clearBindings();
					} else {
						courseUserUpdateStatement.bindString(1,
								courseListDTO.getUserid());
						courseUserUpdateStatement.bindString(2, ""
								+ courseListDTO.getCompletion());
						courseUserUpdateStatement.bindString(3, ""
								+ courseListDTO.getUserCourseEnrolStartDate());
						courseUserUpdateStatement.bindString(4, ""
								+ courseListDTO.getUserCourseEnrolEndDate());
						courseUserUpdateStatement.bindString(5, ""
								+ courseListDTO.getCourseId());
						courseUserUpdateStatement.execute();
						courseUserUpdateStatement.clearBindings();
					}
					// Calendar handling runs only when the difference key is 2. Existing
					// enrolments call updateSessionCalendarEvent, and new ones call
					// syncSessionCalendar. Both run inside the open transaction.
					if (ApplicationUtil.checkApplicationDifferenceKey(context)==2)
					{
						this.updateSessionCalendarEvent(courseListDTO.getCourseId());

					}



				} else {


					if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {
						courseUserStatement
								.bindString(1, "" + courseListDTO.getCourseId());
						courseUserStatement.bindString(2,
								courseListDTO.getUserid());
						courseUserStatement.bindString(3, ""
								+ courseListDTO.getCompletion());
						courseUserStatement.bindString(4, ""
								+ courseListDTO.getUserCourseEnrolStartDate());
						courseUserStatement.bindString(5, ""
								+ courseListDTO.getUserCourseEnrolEndDate());
						courseUserStatement.bindString(6, ""
								+ String.valueOf(courseListDTO.getRepresentativeStatus()));
						courseUserStatement.execute();
						courseUserStatement.clearBindings();
					} else {
						courseUserStatement
								.bindString(1, "" + courseListDTO.getCourseId());
						courseUserStatement.bindString(2,
								courseListDTO.getUserid());
						courseUserStatement.bindString(3, ""
								+ courseListDTO.getCompletion());
						courseUserStatement.bindString(4, ""
								+ courseListDTO.getUserCourseEnrolStartDate());
						courseUserStatement.bindString(5, ""
								+ courseListDTO.getUserCourseEnrolEndDate());
						courseUserStatement.execute();
						courseUserStatement.clearBindings();
					}
					if (ApplicationUtil.checkApplicationDifferenceKey(context)==2)
					{
						this.syncSessionCalendar(courseListDTO.getCourseId());
					}

				}
			}

			// This second pass runs after every course row exists. Each UPDATE matches by
			// course_server_id, and a course with no matching row changes nothing.
			if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {

				String profCourseQuery = "UPDATE professional_course_detail SET feetype=?, is_enrolled=?, is_paid=?, organization_id=? , organization_name=?, category_name=?  where course_server_id= ?";

				SQLiteStatement statement = database2
						.compileStatement(profCourseQuery);
				for (int count = 0; count < courseDTO.getCourses().size(); count++) {
					CourseListDTO courseListDTO = (CourseListDTO) courseDTO.getCourses()
							.get(count);

					statement.bindString(1, ""
							+ courseListDTO.getFeetype());
					statement.bindString(2, ""
							+ courseListDTO.getIs_enrolled());
					statement.bindString(3, ""
							+ courseListDTO.getIsPaid());
					statement.bindString(4, ""
							+ courseListDTO.getOrganization_id());
					statement.bindString(5, ""
							+ courseListDTO.getOrganization_name());
					statement.bindString(6, ""
							+ courseListDTO.getCategory_name());
				

					statement.bindString(7, ""
							+ courseListDTO.getCourseId());

					statement.execute();
					statement.clearBindings();
				}
			}
			else if (ApplicationConstantBase.BUILD_CONFIG == 1 && ApplicationUtil.checkApplicationPackage(context)) {
				// In the packaged build, the organisation and web access fields go onto the course
				// row itself, not onto professional_course_detail.
				String profCourseQuery = "UPDATE course SET organization_id=? , organization_name=?, web_access=? where course_server_id= ?";

				SQLiteStatement statement = database2
						.compileStatement(profCourseQuery);
				for (int count = 0; count < courseDTO.getCourses().size(); count++) {
					CourseListDTO courseListDTO = (CourseListDTO) courseDTO.getCourses()
							.get(count);

					statement.bindString(1, ""
							+ courseListDTO.getOrganization_id());
					statement.bindString(2, ""
							+ courseListDTO.getOrganization_name());
					statement.bindString(3, ""
							+ courseListDTO.getWebAccess());

					statement.bindString(4, ""
							+ courseListDTO.getCourseId());

					statement.execute();
					statement.clearBindings();
				}
			}

			database2.setTransactionSuccessful();

		} catch (Exception e) {


			throw e;
		} finally {
			// endTransaction always runs. It commits only when line 361 was reached, and the
			// caught exception is rethrown unchanged.
			database2.endTransaction();
	
		}

		// Reached only when no exception escaped, so this method never returns false.
		regReturn = true;
		return regReturn;

	}

	public synchronized boolean saveAssignmentMarks(
			AssignmentMarkListDTO markListDTO, String checksum,
			String oldChecksum, Context context,boolean insertNotification) throws Exception {
		boolean regReturn = false;
		try {
			boolean res = false;
			// A null data list fails at size(), before any transaction starts.
			List<AssignmentMarksDTO>  listSession = markListDTO.getData();
		
			if (logger == null) {
				logger = Logger.getLogger(ApplicationUtil.class);
			}
			try {

				// The marks rows share one transaction. The notifications and the checksum write
				// below happen only after it has ended.
				database2
						.beginTransactionNonExclusive();

				SQLiteStatement sesionInsetQuery = database2
						.compileStatement("INSERT INTO assignment_marks (course_id, course_name, topic_id, topic_name, activity_server_id, activity_name, available_from, available_till, user_marks, hightest_marks, avg_marks, modifiedtime, cmid, user_id, grading_time,type ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,? )");

				String sessionUpdateQuery = "UPDATE assignment_marks SET course_id = ?, course_name=?, topic_id=?, topic_name=?, activity_server_id=?, activity_name=?, available_from=?, available_till=?,user_marks = ?, hightest_marks=?, avg_marks=?, modifiedtime=?, grading_time=? where user_id= ? and cmid= ? and type= ?";

				SQLiteStatement sesionUpdateStatement = database2
						.compileStatement(sessionUpdateQuery);


				for (int count = 0; count < listSession.size(); count++)
				{
					logger.info("participant going to insert inside for loop --> "
							+ count
							+ " time is===> " + ApplicationUtil.getDate());


					String courseId =((AssignmentMarksDTO)listSession.get(count)).getCourseID();
					String courseName =((AssignmentMarksDTO)listSession.get(count)).getCourseName();
					String topicId =((AssignmentMarksDTO)listSession.get(count)).getSectionID();
					String topicName =""+((AssignmentMarksDTO)listSession.get(count)).getSectionName();
					String activity_id =((AssignmentMarksDTO)listSession.get(count)).getServerid();
					String activity_name =((AssignmentMarksDTO)listSession.get(count)).getName();
					String available_from =((AssignmentMarksDTO)listSession.get(count)).getAvailablefrom();
					String available_till =((AssignmentMarksDTO)listSession.get(count)).getAvailableuntil();
					String user_marks =((AssignmentMarksDTO)listSession.get(count)).getCurrentUserMarks();
					String hightest_marks=((AssignmentMarksDTO)listSession.get(count)).getHighestMarks();
					String average_marks=((AssignmentMarksDTO)listSession.get(count)).getAverageMarks();
					String modified_time=((AssignmentMarksDTO)listSession.get(count)).getModifiedtime();
					String cmid=((AssignmentMarksDTO)listSession.get(count)).getId();
					String gradingTime=((AssignmentMarksDTO)listSession.get(count)).getGradingtime();
					String type=((AssignmentMarksDTO)listSession.get(count)).getType();

					// A null or blank mark is stored as "0". For example, "  " becomes "0", while
					// " 7" is kept as is, untrimmed.
					if (user_marks!=null)
					{
						if (user_marks.trim().length()<1)
							user_marks="0";
					}
					else
						user_marks="0";

					if (hightest_marks!=null)
					{
						if (hightest_marks.trim().length()<1)
							hightest_marks="0";
					}
					else
						hightest_marks="0";

					if (average_marks!=null)
					{
						if (average_marks.trim().length()<1)
							average_marks="0";
					}
					else
						average_marks="0";

					// Without a session token or connection, stop saving; the rows so far are still committed
					if (ApplicationUtil.accessToken == null
							|| (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken
							.equals(""))
							|| !ApplicationUtil.checkInternetConn(context)) {
						// res becomes false, so the method returns false. The transaction is still
						// marked successful, and the checksum below is still written.
						res = false;
						break;
					}
					// The lookup runs inside the transaction, so it sees rows inserted earlier in
					// this batch. If the same user, type and cmid appear twice, the first copy is
					// inserted and the second updates it.
					Cursor existingMarks = database2.query(
							"assignment_marks",
							new String[] { "cmid" },
							"user_id =? and type=? and cmid=?",
							new String[] { String.valueOf(ApplicationUtil.userId),
									String.valueOf(type), String.valueOf(cmid) },
							null, null, null);
					boolean marksExist;
					try {
						// The cursor is closed even if moveToFirst throws. Only whether a row
						// exists is used.
						marksExist = existingMarks.moveToFirst();
					} finally {
						existingMarks.close();
					}
					if (marksExist) {


						sesionUpdateStatement
								.bindString(1, courseId);
						sesionUpdateStatement
								.bindString(2,
										courseName);
						sesionUpdateStatement.bindString(3, topicId);
						sesionUpdateStatement.bindString(4, topicName);

						sesionUpdateStatement
								.bindString(5, activity_id);
						sesionUpdateStatement.bindString(6, activity_name);

						sesionUpdateStatement.bindString(7, available_from);

						sesionUpdateStatement.bindString(8, available_till);

						sesionUpdateStatement.bindString(9, user_marks);
						sesionUpdateStatement.bindString(10, hightest_marks);

						sesionUpdateStatement.bindString(11, average_marks);

						sesionUpdateStatement.bindString(12, modified_time);

						sesionUpdateStatement.bindString(13, gradingTime);
						// The WHERE order is user_id, cmid, type at indices 14 to 16. The INSERT
						// instead puts cmid at 13 and user_id at 14, so the two bind lists are not
						// interchangeable.
						sesionUpdateStatement.bindString(14, ApplicationUtil.userId);
								sesionUpdateStatement.bindString(15,cmid);
							sesionUpdateStatement.bindString(16, type);
						sesionUpdateStatement.execute();
						sesionUpdateStatement.clearBindings();

					} else {
						// A null string field other than the three marks and topicName makes
						// bindString throw and rolls back the batch.
						sesionInsetQuery
								.bindString(1, courseId);
						sesionInsetQuery
								.bindString(2,
										courseName);

						sesionInsetQuery.bindString(3, topicId);
						sesionInsetQuery.bindString(4, topicName);

						sesionInsetQuery
								.bindString(5, activity_id);
						sesionInsetQuery.bindString(6, activity_name);

						sesionInsetQuery.bindString(7, available_from);

						sesionInsetQuery.bindString(8, available_till);

						sesionInsetQuery.bindString(9, user_marks);
						sesionInsetQuery.bindString(10, hightest_marks);

						sesionInsetQuery.bindString(11, average_marks);

						sesionInsetQuery.bindString(12, modified_time);
						sesionInsetQuery.bindString(13, cmid);
						sesionInsetQuery.bindString(14, ApplicationUtil.userId);
						sesionInsetQuery.bindString(15, gradingTime);
						sesionInsetQuery.bindString(16,type);


						sesionInsetQuery.execute();
						sesionInsetQuery.clearBindings();
					}


					// res is true after any saved row. An empty list leaves it false, so an empty
					// response returns false, yet its checksum is still stored.
					res = true;
				}




				database2
						.setTransactionSuccessful();

			} catch (Exception e) {


				throw e;
			} finally {
				database2
						.endTransaction();
			}

				// Notifications are built from the whole incoming list, including items after an
				// early break that were never saved.
				if(insertNotification)
				{
					for (int count = 0; count < listSession.size(); count++) {
					String courseId =((AssignmentMarksDTO)listSession.get(count)).getCourseID();
						String topicId =((AssignmentMarksDTO)listSession.get(count)).getSectionID();
						String topicName =""+((AssignmentMarksDTO)listSession.get(count)).getSectionName();
						String activity_id =((AssignmentMarksDTO)listSession.get(count)).getServerid();
						String activity_name =((AssignmentMarksDTO)listSession.get(count)).getName();

						String modified_time=((AssignmentMarksDTO)listSession.get(count)).getModifiedtime();
						String cmid=((AssignmentMarksDTO)listSession.get(count)).getId();
					String type=((AssignmentMarksDTO)listSession.get(count)).getType();
					// Types match without regard to case. Any type other than quiz or assignment
					// gets no notification.
					if(type!=null && type.equalsIgnoreCase("quiz"))
					{
						PendingQuiz present=new PendingQuiz();
						present.modifiedTime=modified_time;
						present.sectionName=topicName;
						present.serverId=activity_id;
						present.courseId=courseId;
						present.name=activity_name;
						NotificationTask task= ActivityRegistry.getInstance().createTask(QuizGradeActivity.class);
						// createTask may return null, and then that item is skipped without an
						// error.
						if(task!=null)
						{
							task.setType("QuizGradeActivity");
							task.inputData(present,context);
							ActionDispatcher.getInstance().dispatch(task);
						}


					}
					else if(type!=null && type.equalsIgnoreCase("assignment"))
					{
						AssignmentDTO assignment=new AssignmentDTO();
						assignment.sectionId=topicId;
						assignment.modifiedTime=modified_time;
						assignment.sectionName=topicName;
						assignment.serverId=activity_id;
						assignment.courseId=courseId;
						assignment.name=activity_name;
						NotificationTask task= ActivityRegistry.getInstance().createTask(AssignmentGradeActivity.class);
						if(task!=null)
						{
							task.setType("AssignmentGradeActivity");
							task.inputData(assignment,context);
					        ActionDispatcher.getInstance().dispatch(task);
						}

					}
				}
			}
			// status "1" is written with the new checksum for this user and service.
			ContentValues sessionChecksumDetailValues = new ContentValues();
			sessionChecksumDetailValues.put("service_name", context.getString(R.string.GET_ALL_ASSIGNMENT_MARKS_DETAIL));
			sessionChecksumDetailValues.put("user_id", ApplicationUtil.userId);
			sessionChecksumDetailValues.put("checksum_value", checksum);
			sessionChecksumDetailValues.put("status", "1");


			// A previous checksum that is blank or "0" counts as absent, so a new row is inserted.
			// Otherwise the existing row for this user and service name is updated.
			if (oldChecksum != null
					&& (!oldChecksum.trim().equals("") && !oldChecksum
					.trim().equals("0"))) {

				ApplicationUtil.getInstance()
				.updateDataInDB(
						"checksum_users",
						sessionChecksumDetailValues, context,
						"user_id='" + ApplicationUtil.userId+"' and service_name='"  +context.getString(R.string.GET_ALL_ASSIGNMENT_MARKS_DETAIL)+"'", null);
			} else {
				ApplicationUtil.getInstance().saveCourseInDB(
						"checksum_users", null,
						sessionChecksumDetailValues, context);
			}


			regReturn = res;

		} catch (Exception e) {


			throw e;
		}
		return regReturn;
	}
}
