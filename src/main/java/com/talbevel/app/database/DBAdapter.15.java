package com.talbevel.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import app.db.DatabaseHelper;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.util.ApplicationUtil;
import app.model.CourseCompletionList;
import java.util.ArrayList;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {
	
	
	public Logger logger = null;
	
	public DatabaseHelper helper;
	
	public static SQLiteDatabase database2;

	
	
	// Saves the role, visibility and enrolment rows of the listed courses into course_user,
	// updating rows that already exist and inserting the others.
	public synchronized boolean saveCourseUsers(CourseCompletionList courseCompletionList, Context context) throws Exception{
		boolean role_added = false;
		try {

			int applicationidentifier = ApplicationUtil.checkApplicationDifferenceKey(context);

			// The logger is created on first use and then kept in the field.
			if (logger == null)
				logger = Logger.getLogger(ApplicationUtil.class);

			ArrayList<String> courseids = new ArrayList<String>();
			// The course ids already stored decide, per course, whether an update or an insert is
			// run; ids are compared as strings.
			ArrayList<ArrayList<String>> coursearray = ApplicationUtil.getInstance().uploadListFromDB("course_user", new String[]{ "course_server_id" },null,context);


			if (coursearray != null && !coursearray.isEmpty()) {
				for (int i = 0; i < coursearray.size(); i++) {
					courseids.add(coursearray.get(i).get(0));
				}
			}

			// A non-exclusive transaction lets readers go on while all rows of this call are
			// written together.
			database2.beginTransactionNonExclusive();

			String INSERT_COMMAND = "";
			String UPDATE_COMMAND = "";

			// Which column set is written depends on the key from checkApplicationDifferenceKey;
			// only the value 2 writes user, enrolment, subscription and hall columns.
			if( applicationidentifier == 2)
			{
				INSERT_COMMAND = "INSERT INTO course_user ( course_server_id," +
						"user_role," +
						"visible_status," +
						"user_id," +
						"user_course_enroll_startdate," +
						"user_course_enroll_enddate," +
						"is_subscribed," +
						" hall_name) VALUES ( ?, ?,?,?,?,?,?,?)";

				UPDATE_COMMAND = "UPDATE course_user SET user_role=?, visible_status=?,user_id=?,user_course_enroll_startdate=?,user_course_enroll_enddate=?,is_subscribed=? , hall_name=? where course_server_id= ?";


			}
			else
			{
				INSERT_COMMAND = "INSERT INTO course_user ( course_server_id,user_role,visible_status) VALUES ( ?, ?,? )";

				UPDATE_COMMAND = "UPDATE course_user SET user_role=?, visible_status=? where course_server_id= ?";
			}

			// Both statements are compiled once and reused for every course in the list.
			SQLiteStatement insert_SQLiteStatement = database2.compileStatement(INSERT_COMMAND);
			SQLiteStatement update_sqliteStatement = database2.compileStatement(UPDATE_COMMAND);

			logger.info("course completion going to insert--> " + courseCompletionList.courses.size() + " time is===> " + ApplicationUtil.getDate());



			for (int i = 0; i < courseCompletionList.courses.size(); i++) {

				CourseListDTO courseListDTO = courseCompletionList.courses.get(i);

				logger.info("course completion going to insert inside for loop --> " + i + " time is===> " + ApplicationUtil.getDate());

				// The token and connection are checked again for every course, and the loop stops
				// at the first failure, so the result is false and the courses after it are never
				// written.
				if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context)) {
					logger.warn("course role and visible detail not saved inside else");
					role_added = false;
					break;
				}
				else
				{
					// The result becomes true once any course passes the check, unless a later
					// course fails it.
					role_added = true;
					logger.warn("course role and visible detail saved inside if");
					if (courseids.contains(courseListDTO.getCourseId())) {


						// A null value is left unbound, and SQLite treats an unbound parameter as
						// NULL, so that column is set to NULL.
						if (courseListDTO.getUserRole() != null) {
							update_sqliteStatement.bindString(1, "" + courseListDTO.getUserRole());

						}
						if (courseListDTO.getCoursevisible() != null) {
							update_sqliteStatement.bindString(2, courseListDTO.getCoursevisible());
						}


						if( applicationidentifier == 2)
						{
							if (courseListDTO.getUserid() != null) {
								update_sqliteStatement.bindString(3, courseListDTO.getUserid());
							}

						}
						else
						{
							// With the short statement the third placeholder is the where clause,
							// so the course id goes there.
							if (courseListDTO.getCourseId() != null) {
								update_sqliteStatement.bindString(3, courseListDTO.getCourseId());
							}
						}




						if( applicationidentifier == 2)
						{
							if (courseListDTO.getUserCourseEnrolStartDate() != null) {
								update_sqliteStatement.bindString(4, courseListDTO.getUserCourseEnrolStartDate());

							}
							if (courseListDTO.getUserCourseEnrolEndDate() != null) {
								update_sqliteStatement.bindString(5, courseListDTO.getUserCourseEnrolEndDate());

							}
							if (courseListDTO.getIsSubscribed() != null) {
								update_sqliteStatement.bindString(6, courseListDTO.getIsSubscribed());

							}
							if (courseListDTO.getHallName() != null) {
								update_sqliteStatement.bindString(7, "" + courseListDTO.getHallName());

							}
							// With the long statement the course id is bound last, at position 8,
							// for the where clause.
							if (courseListDTO.getCourseId() != null) {
								update_sqliteStatement.bindString(8, "" + courseListDTO.getCourseId());
							}
						}




						update_sqliteStatement.execute();
						// Clearing after each run stops values from this course reaching the next
						// course when its fields are null.
						update_sqliteStatement.clearBindings();
					} else {




						if (courseListDTO.getCourseId() != null) {
							insert_SQLiteStatement.bindString(1, "" + courseListDTO.getCourseId());
						}
						if (courseListDTO.getUserRole() != null) {
							insert_SQLiteStatement.bindString(2, "" + courseListDTO.getUserRole());
						}
						if (courseListDTO.getCoursevisible() != null) {
							insert_SQLiteStatement.bindString(3, courseListDTO.getCoursevisible());
						}
						if( applicationidentifier == 2)
						{

							if (courseListDTO.getUserid() != null) {
								insert_SQLiteStatement.bindString(4, courseListDTO.getUserid());
							}


							if (courseListDTO.getUserCourseEnrolStartDate() != null) {
								insert_SQLiteStatement.bindString(5, courseListDTO.getUserCourseEnrolStartDate());

							}
							if (courseListDTO.getUserCourseEnrolEndDate() != null) {
								insert_SQLiteStatement.bindString(6, courseListDTO.getUserCourseEnrolEndDate());

							}
							if (courseListDTO.getIsSubscribed() != null) {
								insert_SQLiteStatement.bindString(7, courseListDTO.getIsSubscribed());

							}
							if (courseListDTO.getHallName() != null) {
								insert_SQLiteStatement.bindString(8, courseListDTO.getHallName());

							}
						}




						insert_SQLiteStatement.execute();
						insert_SQLiteStatement.clearBindings();
					}



				}

			}


			database2.setTransactionSuccessful();

		} catch (Exception e) {

			// The exception is thrown again after the finally block has rolled back the
			// transaction.
			throw e;

		}  finally {
			// The transaction always ends here; it commits only if setTransactionSuccessful was
			// reached, so an exception rolls back every row written in this call.
			database2.endTransaction();
		}
		return role_added;
	}

	
	
	
	
}
