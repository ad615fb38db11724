package com.talbevel.app.database;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.text.Html;
import com.talbevel.app.bean.AssignmentComment;
import com.talbevel.app.bean.TalbevelLiveClassTrainingData;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;
import app.db.DatabaseHelper;
import app.log.AppLogger;
import core.mobile.app.model.AssignmentCommentBatch;
import core.mobile.app.model.CommunityDetail;
import core.mobile.app.model.CompTableData;
import core.mobile.app.model.CourseComplianceData;
import app.model.ModuleItem;
import core.mobile.app.model.ModuleList;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception
{
	public DatabaseHelper helper;
	public static SQLiteDatabase database2,readDatabase;
	public static String storagePath;

	public DatabaseHelper cacheHelper;
	public static AppLogger syncLogger;

	public Logger logger=null;

	/**
	 * Update calendar event of live class
	 * @param mldb : Object of TalbevelLiveClassTrainingData bean class.
	 * @param calendarUri : calendar uri
	 */
	public final void syncLiveClassCalendar(TalbevelLiveClassTrainingData mldb, String calendarUri) {
		try {
			String startDate, endDate, title = "", description, location = "", trainingServerId = "";
			startDate = String.valueOf(mldb.trainingStartTime);

			// Duration is taken as minutes and turned into seconds so that it adds to the start
			// time in seconds, e.g. start 1000 with a 30-minute duration gives end 2800.
			endDate = String.valueOf(mldb.trainingStartTime + mldb.duration * 60);

			title = ModuleLabelSingleton.getModuleLabelHashMap() != null
					? ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass") + " - " + mldb.trainingName
					: "LiveClass - " + mldb.trainingName;
			description = mldb.trainingDesc;
			location = "";
			trainingServerId = mldb.id;
			// The stored value "n" means no calendar event exists yet, so one is created instead
			// of updated.
			if (calendarUri.equalsIgnoreCase("n")) {
				addLiveClassToCalendar(mldb);
			} else {
				Uri eventUri = Uri.parse(calendarUri);
				// The event id is the last path segment of the stored event URI; a URI without a
				// numeric last segment throws here and the update is skipped.
				long eventIds = Long.parseLong(eventUri.getLastPathSegment());
				long startMillis = 0;
				long endMillis = 0;

				long start = Long.parseLong(startDate);
				startMillis = start;

				long end = Long.parseLong(endDate);
				endMillis = end;
				// Calendar times here are epoch seconds; the RRULE prefix is chosen by the
				// whole-day span between start and end, e.g. a 3-day span (259200 s) picks
				// repeatArrayValues[3], and a span under one day gives no RRULE.
				int diffInDays = ((int) TimeUnit.SECONDS.toDays(end - start));
				String repeatCal = "";
				Calendar cal = Calendar.getInstance();
				// The RRULE suffix is built from epoch zero plus one day, not from the training's
				// own dates, so it is the same string on every call.
				cal.setTimeInMillis(0);
				int dayOfMonth = 1;
				cal.add(Calendar.DATE, dayOfMonth);
				Date currentLocalTime = cal.getTime();
				@SuppressLint("SimpleDateFormat")
				DateFormat date = new SimpleDateFormat("yyyymmdd");

				String d = date.format(currentLocalTime);
				String str = d;

				if (diffInDays != 0)
					repeatCal = ApplicationUtil.repeatArrayValues[diffInDays] + str;
				else
					repeatCal = "";
				ApplicationUtil.context.getContentResolver();
				ContentValues values2 = new ContentValues();
				values2.put(Events.CALENDAR_ID, "1");
				values2.put(Events.TITLE, title);
				values2.put(Events.DESCRIPTION, Html.fromHtml(description).toString());
				// Stored values are epoch seconds, while the calendar provider expects
				// milliseconds, hence the multiplication by 1000 for both start and end.
				values2.put(Events.DTSTART, startMillis * 1000);
				values2.put(Events.DTEND, endMillis * 1000);
				values2.put(Events.EVENT_LOCATION, location);
				values2.put(Events.RRULE, repeatCal);
				Uri updateUri = ContentUris.withAppendedId(Events.CONTENT_URI, eventIds);
				ApplicationUtil.context.getContentResolver().update(updateUri, values2, null, null);
				ContentValues cv = new ContentValues();
				cv.put("calendar_uri", updateUri.toString());
				// The rebuilt event URI is written back so the row keeps pointing at the event
				// that was just updated.
				ApplicationUtil.getInstance().updateDataInDB("training_data", cv, ApplicationUtil.context,
						"training_server_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(trainingServerId)), null);
			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Method to update session calendar for event data
	 * @param session_ServerId -> session server id
	 */
	public final void updateSessionCalendarEvent(String session_ServerId) {
		try {
			// Only the first row is used; an empty result throws on get(0) and is only logged by
			// the catch.
			ArrayList<ArrayList<String>> detail_session_Subscribed = new EventsEntity(ApplicationUtil.context)
					.detailSessionSubscribed(ApplicationUtil.context, session_ServerId);
			// Column order of the row is fixed: 0 start, 1 end, 2 and 3 description parts, 4
			// location, 6 calendar URI.
			String start_Time = detail_session_Subscribed.get(0).get(0);
			String end_Time = detail_session_Subscribed.get(0).get(1);
			String title = "Session -" + detail_session_Subscribed.get(0).get(3);
			String description = detail_session_Subscribed.get(0).get(3) + " - "
					+ detail_session_Subscribed.get(0).get(2);
			String location = detail_session_Subscribed.get(0).get(4);
			String calenderUri = detail_session_Subscribed.get(0).get(6);
			if (calenderUri.equalsIgnoreCase("n")) {
				syncSessionCalendar(session_ServerId);
			} else {
				Uri eventUri = Uri.parse(calenderUri);
				long eventId = Long.parseLong(eventUri.getLastPathSegment());
				long startMillis = 0, endMillis = 0;
				long start = Long.parseLong(start_Time);
				startMillis = start;
				long end = Long.parseLong(end_Time);
				endMillis = end;
				int diffInDays = ((int) TimeUnit.SECONDS.toDays(end - start));
				String repeatCal = "";
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(0);
				int dayOfMonth = 1;
				cal.add(Calendar.DATE, dayOfMonth);
				Date currentLocalTime = cal.getTime();
				@SuppressLint("SimpleDateFormat")
				DateFormat date = new SimpleDateFormat("yyyymmdd");
				String d = date.format(currentLocalTime);
				String startDate = d;
				if (diffInDays != 0)
					repeatCal = ApplicationUtil.repeatArrayValues[diffInDays] + startDate;
				else
					repeatCal = "";
				ApplicationUtil.context.getContentResolver();
				ContentValues values2 = new ContentValues();
				values2.put(Events.CALENDAR_ID, "1");
				values2.put(Events.TITLE, title);
				values2.put(Events.DESCRIPTION, Html.fromHtml(description).toString());
				// Same seconds-to-milliseconds conversion as for live classes.
				values2.put(Events.DTSTART, startMillis * 1000);
				values2.put(Events.DTEND, endMillis * 1000);
				values2.put(Events.EVENT_LOCATION, location);
				values2.put(Events.RRULE, repeatCal);
				Uri updateUri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId);

				ApplicationUtil.context.getContentResolver().update(updateUri, values2, null, null);

				ContentValues cv = new ContentValues();
				cv.put("calender_uri", updateUri.toString());
				// The session calendar URI is kept per user, so the update is limited to the
				// current user's row for this course.
				ApplicationUtil.getInstance().updateDataInDB("course_user", cv, ApplicationUtil.context,
						"course_server_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(session_ServerId))
								+ " AND user_id =" + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId)),
						null);

			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Method to check course is free or paid...
	 *
	 * @param couId -> course id
	 * @return -> true/false
	 */
	public boolean isCourseFree(String couId) {
		boolean isFree;
		String result = null;

		// A null id or the literal text "null" counts as not free; a course that is missing from
		// the table counts as free.
		if (couId != null && !couId.equalsIgnoreCase("null")) {
			String selectQuery = "select course_enrollment_type from course where course_server_id = "
					+ DatabaseUtils.sqlEscapeString(couId);
			ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance().selectListFromQuery(selectQuery,
					ApplicationUtil.context);
			if (data != null && data.size() > 0) {
				result = data.get(0).get(0);
			} else {
				result = "free";
			}

		}
		if (result != null && result.equalsIgnoreCase("free"))
			isFree = true;
		else
			isFree = false;

		return isFree;
	}

	/**
	 * Method to save assignment comments...
	 *
	 * @param o -> object of AssignmentCommentBatch class.
	 * @param context -> activity context.
	 * @return -> true/false.
	 */
	public boolean saveAssignmentComments(AssignmentCommentBatch o, Context context) {
		boolean result = false;
		if (o != null) {
			try {
				ArrayList<String> commentIdls = new ArrayList<>();
				ArrayList<ArrayList<String>> commentId = ApplicationUtil.getInstance()
						.uploadListFromDB("message_inbox", new String[] { "server_id" }, "mod_name='comment'", context);

				// Server ids of comments already stored decide below whether each incoming comment
				// is updated or inserted.
				if (commentId != null && !commentId.isEmpty()) {
					for (int i = 0; i < commentId.size(); i++) {
						commentIdls.add(commentId.get(i).get(0));
					}
				}
				if (logger == null) {
					logger = Logger.getLogger(ApplicationUtil.class);
				}
				List<AssignmentComment> list = o.comments;
				// All writes share one transaction; any exception is rethrown and endTransaction
				// in finally rolls back every row of the batch.
				database2.beginTransactionNonExclusive();
				SQLiteStatement insert = database2.compileStatement(
						"INSERT INTO message_inbox ( server_id, assign_id, submit_id, fullmessage, timecreated, useridfrom, useridto ,mod_name) VALUES ( ?, ?, ?, ?, ?, ?, ?,?)");
				SQLiteStatement update = database2.compileStatement(
						"UPDATE message_inbox SET server_id= ?, assign_id= ?, submit_id= ?, fullmessage= ?, timecreated= ? where server_id=?");
				SQLiteStatement updates = database2
						.compileStatement("DELETE FROM message_inbox  where server_id=? AND useridfrom=?");

				for (int i = 0; i < list.size(); i++) {
					// Status "0" marks a live comment that is kept; any other status, or a null
					// entry, removes that comment for the current user.
					if (list.get(i) != null && list.get(i).status != null
							&& (list.get(i).status).equalsIgnoreCase("0")) {
						// Existing rows are matched by server_id only; useridfrom, useridto and
						// mod_name stay as they were first inserted.
						if (commentIdls.contains(list.get(i).serverId)) {
							update.bindString(1, "" + list.get(i).serverId);
							update.bindString(2, "" + list.get(i).assignId);
							update.bindString(3, "" + list.get(i).submitId);
							// Empty or blank messages are stored as they are, so a null message
							// becomes the text "null"; other messages have their HTML stripped.
							if (list.get(i).fullMessage == null || list.get(i).fullMessage.trim().equals("")) {
								update.bindString(4, "" + (list.get(i).fullMessage));
							} else {
								update.bindString(4, "" + Html.fromHtml(list.get(i).fullMessage));
							}
							update.bindString(5, "" + list.get(i).timeCreated);
							update.bindString(6, "" + list.get(i).serverId);
							update.execute();
							update.clearBindings();
						} else {
							insert.bindString(1, "" + list.get(i).serverId);
							insert.bindString(2, "" + list.get(i).assignId);
							insert.bindString(3, "" + list.get(i).submitId);
							if (list.get(i).fullMessage == null || list.get(i).fullMessage.trim().equals("")) {
								insert.bindString(4, "" + (list.get(i).fullMessage));
							} else {
								insert.bindString(4, "" + Html.fromHtml(list.get(i).fullMessage));
							}
							insert.bindString(5, "" + list.get(i).timeCreated);
							insert.bindString(6, "" + list.get(i).userIdFrom);
							insert.bindString(7, ApplicationUtil.userId);
							insert.bindString(8, "comment");
							insert.execute();
							insert.clearBindings();
						}
					} else {
						updates.bindString(1, "" + list.get(i).serverId);
						updates.bindString(2, "" + ApplicationUtil.userId);
						updates.execute();
						updates.clearBindings();
					}
				}

				database2.setTransactionSuccessful();
				result = true;
			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}
		}

		return result;
	}

	/**
	 * Method to update row values in database.
	 *
	 * @param tableName -> database table name.
	 * @param contentValues -> content values.
	 * @param selectionArgs -> where clause.
	 * @param whereArgs -> where clause arguments.
	 * @return -> number of updated rows, 0 on error.
	 */
	public int updateRows(String tableName, ContentValues contentValues, String selectionArgs, String[] whereArgs) {
		int result = 0;
		try {
			// Errors are logged and reported as 0 rows, so callers cannot tell a failure from a
			// where clause that matched nothing.
			result = database2.update(tableName, contentValues, selectionArgs, whereArgs);
		} catch (SQLiteException e) {
			syncLogger.error(e);
		} catch (Exception e) {
			syncLogger.error(e);
		}
		return result;
	}

	/**
	 * Function to close database instances
	 */
	public void closeReadable() {
		// Both the static read handle and this instance's helper are closed and nulled, so later
		// use has to reopen them.
		if (readDatabase != null) {
			readDatabase.close();
			readDatabase = null;

		}

		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	/**
	 * Method to save comp table data in database...
	 *
	 * @param c -> object of CompTableData bean class.
	 * @param context -> activity context.
	 * @param tabId -> tab id.
	 * @param newPageNo -> page number.
	 * @return -> true/false.
	 * @throws Exception -> Exception object.
	 */
	public synchronized boolean saveCompTableData(CompTableData c, Context context, String tabId, int newPageNo)
			throws Exception {
		boolean result = false;
		try {
			database2.beginTransactionNonExclusive();

			SQLiteStatement insert = database2.compileStatement(
					"INSERT INTO comp_table_data ( tabId, graphId, graphTableValue, page_no) VALUES ( ?, ?, ?, ?)");

			SQLiteStatement update = database2
					.compileStatement("UPDATE comp_table_data SET graphTableValue= ?, page_no= ? where tabId=? and graphId=?");

			// A row counts as existing only when graphId, tabId and page_no all match, but the
			// update below matches on tabId and graphId alone, so it rewrites that graph on every
			// page.
			ArrayList<ArrayList<String>> resultData = ApplicationUtil.getInstance().uploadListFromDB("comp_table_data",
					new String[] { "graphId" }, "graphId=" + DatabaseUtils.sqlEscapeString(String.valueOf(c.graphId))
							+ " and tabId=" + DatabaseUtils.sqlEscapeString(String.valueOf(tabId)) + " and page_no='" + newPageNo +"'",
					context);
			if ((resultData != null) && (!resultData.isEmpty())) {
				// A null graphTableValue throws here, and the whole transaction is rolled back.
				update.bindString(1, "" + c.graphTableValue.toString());
				update.bindString(2, "" + newPageNo);
				update.bindString(3, "" + tabId);
				update.bindString(4, "" + c.graphId);
				update.execute();
				update.clearBindings();
			} else {
				insert.bindString(1, "" + tabId);
				insert.bindString(2, "" + c.graphId);
				insert.bindString(3, "" + c.graphTableValue.toString());
				insert.bindString(4, "" + newPageNo);
				insert.execute();
				insert.clearBindings();
			}
			database2.setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
			throw e;
		} finally {
			database2.endTransaction();
		}
		return result;
	}

	/**
	 * Function to close database instances
	 */
	public void closeWritable() {
		// database2 is static, so closing it here closes it for every DBAdapter instance.
		if (database2 != null) {
			database2.close();
			database2 = null;
		}
		if (cacheHelper != null) {
			cacheHelper.close();
			cacheHelper = null;
		}
	}

	/**
	 * Method to save course compliance in database
	 *
	 * @param c -> object of CommunityDetail Bean class
	 * @param context -> activity context
	 * @return -> true/false
	 * @throws Exception -> Exception object
	 */
	public synchronized boolean saveCourseCompliance(CommunityDetail c, Context context) throws Exception {
		// True is returned for a non-null detail even when its list is empty; only a null detail
		// returns false.
		boolean result = true;

		if (c != null) {
			try {
				List<CourseComplianceData> list = null;
				list = new ArrayList<CourseComplianceData>();
				// The freshly built empty list is replaced at once, so a null complianceList
				// throws on size() below.
				list = c.complianceList;

				database2.beginTransactionNonExclusive();

				SQLiteStatement insert = database2.compileStatement(
						"INSERT INTO course_compliance ( course_id, course_name, assign_min_required, assign_created, assign_submitted, assign_graded, quiz_min_required, quiz_created, quiz_submitted,quiz_graded) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
				SQLiteStatement update = database2.compileStatement(
						"UPDATE course_compliance SET course_name= ?, assign_min_required= ?,assign_created= ?, assign_submitted= ?,assign_graded= ?, quiz_min_required= ?,quiz_created= ?, quiz_submitted= ?, quiz_graded= ?  where course_id=?");
				for (int i = 0; i < list.size(); i++) {
					// Each course is checked for an existing row before writing, so only one row
					// per course_id is kept, updated in place.
					ArrayList<ArrayList<String>> resultData = ApplicationUtil.getInstance().uploadListFromDB(
							"course_compliance", new String[] { "course_id" },
							"course_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(list.get(i).courseId)), context);
					if ((resultData != null) && (!resultData.isEmpty())) {
						update.bindString(1, "" + list.get(i).courseName);
						update.bindString(2, "" + list.get(i).assignMinRequired);
						update.bindString(3, "" + list.get(i).assignCreated);
						update.bindString(4, "" + list.get(i).assignSubmitted);
						update.bindString(5, "" + list.get(i).assignGraded);
						update.bindString(6, "" + list.get(i).quizMinRequired);
						update.bindString(7, "" + list.get(i).quizCreated);
						update.bindString(8, "" + list.get(i).quizSubmitted);
						update.bindString(9, "" + list.get(i).quizGraded);
						update.bindString(10, "" + list.get(i).courseId);

						update.execute();
						update.clearBindings();
					} else {
						insert.bindString(1, "" + list.get(i).courseId);
						insert.bindString(2, "" + list.get(i).courseName);
						insert.bindString(3, "" + list.get(i).assignMinRequired);
						insert.bindString(4, "" + list.get(i).assignCreated);
						insert.bindString(5, "" + list.get(i).assignSubmitted);
						insert.bindString(6, "" + list.get(i).assignGraded);
						insert.bindString(7, "" + list.get(i).quizMinRequired);
						insert.bindString(8, "" + list.get(i).quizCreated);
						insert.bindString(9, "" + list.get(i).quizSubmitted);
						insert.bindString(10, "" + list.get(i).quizGraded);

						insert.execute();
						insert.clearBindings();
					}
				}
				database2.setTransactionSuccessful();
				result = true;
			} catch (Exception e) {
				throw e;
			} finally {
				database2.endTransaction();
			}
		} else {
			result = false;
		}

		return result;
	}
	/**
	 * Method to create the country table if it does not exist.
	 */
	public synchronized void createCountryTable() {
		try {
			// The IF NOT EXISTS clause lets this run on every start; country_code is the primary
			// key.
			database2.execSQL("CREATE TABLE IF NOT EXISTS  'country_data' ('server_id' VARCHAR  , "
					+ "'country_short_name' VARCHAR, 'country_full_name' VARCHAR, 'country_code' INTEGER PRIMARY KEY)");

		} catch (SQLiteException e) {
			syncLogger.error(e);
		} catch (Exception e) {
			syncLogger.error(e);
		}
	}

	/**
	 * Method to remove participants deleted on server from database..
	 * @param o -> object of ModuleList class holding the deleted participants.
	 * @param context -> activity context.
	 * @return -> true/false.
	 * @throws Exception -> Exception object.
	 */
	public synchronized boolean syncParticipants(ModuleList o, Context context) throws Exception {
		boolean result = false;
		try {
			List<ModuleItem> list = null;
			list = new ArrayList<ModuleItem>();
			list = o.items;

			if (logger == null) {
				logger = Logger.getLogger(ApplicationUtil.class);
			}

			ArrayList<String> participant_Server_Id = new ArrayList<String>();
			ArrayList<String> course_Id = new ArrayList<String>();
			ArrayList<String> role = new ArrayList<String>();

			// The participant table is cached in three parallel lists in which the same index
			// refers to the same row.
			ArrayList<ArrayList<String>> resultData = ApplicationUtil.getInstance().uploadListFromDB("participant",
					new String[] { "participant_server_id", "course_server_id", "role" }, null, context);
			if ((resultData != null) && (!resultData.isEmpty())) {
				for (int i = 0; i < resultData.size(); i++) {
					participant_Server_Id.add(resultData.get(i).get(0));
					course_Id.add(resultData.get(i).get(1));
					role.add(resultData.get(i).get(2));
				}
			}

			database2.beginTransactionNonExclusive();

			SQLiteStatement delete_participant = database2.compileStatement(
					"DELETE FROM participant where participant_server_id=? AND course_server_id = ? ");

			SQLiteStatement updates = database2
					.compileStatement("UPDATE participant SET course_server_id = ?, role=? where participant_server_id= ?");

			for (int i = 0; i < list.size(); i++) {
				// Without a token or a connection the loop stops at once and returns false, but
				// the transaction is still committed with the rows already processed.
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(context)) {
					if (!participant_Server_Id.isEmpty()) {
						logger.info("delete participant going to insert inside for loop --> " + i + " time is===> "
								+ ApplicationUtil.getDate());
						// Only the first stored row for a participant is examined, via indexOf.
						if (participant_Server_Id.contains(list.get(i).participantServerId)) {
							int index = participant_Server_Id.indexOf(list.get(i).participantServerId);
							String courseIds = course_Id.get(index);
							String roles = role.get(index);

							// Comma lists hold one course per role at the same position; the
							// matching course and its role are both dropped and the rest is
							// written back.
							if (courseIds.contains(",") && roles.contains(",")) {
								String[] coure_list = courseIds.split(",");
								String[] role_List = roles.split(",");

								List<String> course_id_list = new ArrayList<String>(Arrays.asList(coure_list));
								List<String> role_list = new ArrayList<String>(Arrays.asList(role_List));

								for (int j = 0; j < course_id_list.size(); j++) {
									if (list.get(i).courseServerId.equalsIgnoreCase(course_id_list.get(j))) {
										if (role_list.contains(list.get(i).role)) {
											// Removing inside the index loop shifts the later
											// entries, so the entry right after a removed one is
											// not checked on this pass.
											course_id_list.remove(course_id_list.get(j));
											role_list.remove(role_list.get(j));
										} else {
											logger.info("nothing to do with the role");
										}
									}
								}
								// List.toString gives "[a, b]"; the brackets are removed here and
								// the whitespace below, so the value goes back to "a,b".
								String new_course = course_id_list.toString();
								new_course = (new_course.replace("[", "")).replace("]", "");

								String new_role = role_list.toString();
								new_role = (new_role.replace("[", "")).replace("]", "");
								updates.bindString(1, ApplicationUtil.replaceWhitePattern(new_course, ""));
								updates.bindString(2, ApplicationUtil.replaceWhitePattern(new_role, ""));
								updates.bindString(3, list.get(i).participantServerId);
								updates.execute();
								updates.clearBindings();
							} else {
								// A participant with a single course is deleted only when the
								// stored role equals the role deleted on the server.
								if (roles.equals(list.get(i).role)) {
									logger.info("delete participant list delete participant as on server deleted role is ==  "
											+ list.get(i).role + " IN DB saved role is === " + roles
											+ " ===  deleted participant list === " + list.get(i).participantServerId);
									delete_participant.bindString(1, list.get(i).participantServerId);
									delete_participant.bindString(2, list.get(i).courseServerId);
									delete_participant.execute();
									delete_participant.clearBindings();
								} else
									logger.info("delete participant list do nothing on server deleted role is ==  "
											+ list.get(i).role + " IN DB saved role is === " + roles
											+ " ===  deleted participant list === " + list.get(i).participantServerId);
							}
						}
					}
					result = true;
				} else {
					result = false;
					break;
				}
			}

			database2.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		} finally {
			database2.endTransaction();

		}
		return result;
	}

	/**
	 * Method to set up the database helpers.
	 * @param context -> activity context.
	 * @throws IOException -> IOException object.
	 */
	public synchronized void createDataBase(Context context) throws IOException {
		String filePath = storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
				+ ApplicationConstant.DB_NAME;
		File dbFile = new File(filePath);
		syncLogger.debug("create database called === Db Adapter", " File Path ==== " + filePath);

		syncLogger.debug("create database called === Db Adapter", " createDataBaseAdapter File Exist");
		// Both helpers are rebuilt together if either is missing, so the pair is always from the
		// same context.
		if (cacheHelper == null || helper == null) {
			cacheHelper = new DatabaseHelper(context);
			helper = new DatabaseHelper(context);
			syncLogger.debug("create database ", " createDataBaseAdapter dbHelperReader/writer is null");

		} else {
			syncLogger.debug("create database ", " createDataBaseAdapter dbHelperReader/writer is not null");
		}

		cacheHelper.upgradeIfNeeded(context);

		// The static handles are cleared so that the next access opens them from the newly set up
		// helpers.
		readDatabase = null;
		database2 = null;
		syncLogger.debug("create database called === Db Adapter", " createDataBaseAdapter Outside if File Exist");
	}

	/**
	 * Method to execute sql query..
	 * @param query -> sql query string
	 */
	public synchronized void executeSql(String query) {
		try {
			// Failures are logged and swallowed, so callers get no sign that a statement failed.
			database2.execSQL(query);

		} catch (Exception e) {
			syncLogger.error(e);
		}
	}

}
