package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import app.db.DatabaseHelper;
import app.log.AppLogger;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationTask;
import com.talbevel.app.activitywallactivity.AddDiscussionWallActivity;
import com.talbevel.app.bean.CourseTypeDto;
import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionListDTOSerialized;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {
	public Logger logger = null;

	public static String storagePath;
	public SQLiteDatabase database;
	public DatabaseHelper helper;
	public static SQLiteDatabase readDatabase;
	public static SQLiteDatabase database2;
	public static AppLogger syncLogger;

	public synchronized boolean saveDiscussionList(
			DiscussionListArrayDTOSerialized dbObj,final Context context,
			boolean isPullToRefresh) throws Exception {
		try {
			boolean succStatus = false;
			// The stored server_discussion_id values decide, per incoming discussion, whether its
			// row is updated or inserted.
			final List<DiscussionListDTOSerialized> data = dbObj.getData();
			if (logger == null) {
				logger = Logger.getLogger(ApplicationUtil.class);
			}
			ArrayList<ArrayList<String>> uniqueMsgIdCursor = null;
			ArrayList<String> msgId = new ArrayList<String>();
			

			uniqueMsgIdCursor = ApplicationUtil
					.getInstance()
					.uploadListFromDB("forum_discusstion",
							new String[]{"server_discussion_id"},
							null ,context);

			if (uniqueMsgIdCursor != null && !uniqueMsgIdCursor.isEmpty()) {
				for (int index = 0; index < uniqueMsgIdCursor.size(); index++) {
					msgId.add(uniqueMsgIdCursor.get(index).get(0));
				}

			}
			try {
				database2.beginTransactionNonExclusive();

				// Both statements are compiled once and reused for every row; clearBindings after
				// each execute keeps one row's values out of the next.
				SQLiteStatement discussionInsertStmt = database2
						.compileStatement("INSERT INTO forum_discusstion ( server_discussion_id, course, forum, name, message, userid, user_name, modified_time) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?)");
				SQLiteStatement discussionUpdateStmt = database2
						.compileStatement("UPDATE forum_discusstion SET forum=?, name=?, message=?, userid=?, user_name=?, modified_time=?  where server_discussion_id= ? and course=? ");

				// This stamps the checksum of the forum of the first discussion only, so every
				// entry in data is expected to share that forum. An empty data list throws here;
				// the exception is rethrown and the transaction still ends in finally.
				ContentValues values = new ContentValues();
				values.put("forum_discussion_checksum", Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
				ApplicationUtil.getInstance().updateDataInDB("forum", values, context,
						"server_forum_id="+ DatabaseUtils.sqlEscapeString(String.valueOf(data.get(0).getForumid())), null);

				// Rows already written before the loop breaks are still committed, because
				// setTransactionSuccessful runs after the loop whichever way it exits.
				for (int index = 0; index < data.size(); index++) {
					// An access token and a network connection are checked again on every row.
					// Losing either stops the loop and makes the method return false.
					if (ApplicationUtil.accessToken != null
							&& !ApplicationUtil.accessToken.equals("")
							&& ApplicationUtil.checkInternetConn(context))

					{
						// Matching is on discussion id alone, while the UPDATE also filters on
						// course. An id that is stored under a different course updates no row and
						// is not inserted either.
						if (msgId.contains(data.get(index).getDiscussionid())) {
							// The parameter order differs from the INSERT. The SET columns come
							// first, then server_discussion_id at 7 and course at 8 for the WHERE
							// clause.
							discussionUpdateStmt.bindString(1,
									ApplicationUtil.updateHtmltxt(data.get(index)
											.getForumid()));
							discussionUpdateStmt.bindString(2,
									ApplicationUtil.updateHtmltxt(data.get(index)
											.getName()));
							discussionUpdateStmt.bindString(3,
									data.get(index).getDescription());
							discussionUpdateStmt.bindString(4,
									data.get(index).getUserid());
							discussionUpdateStmt.bindString(5, ApplicationUtil
									.updateHtmltxt(data.get(index).getUsername()));
							discussionUpdateStmt.bindString(6,
									data.get(index).getTimemodified());
							discussionUpdateStmt.bindString(7,
									data.get(index).getDiscussionid());
							discussionUpdateStmt.bindString(8,
									data.get(index).getCourseid());

							discussionUpdateStmt.execute();
							discussionUpdateStmt.clearBindings();
						}

						else {
							discussionInsertStmt.bindString(1,
									data.get(index).getDiscussionid());

							discussionInsertStmt.bindString(2,
									data.get(index).getCourseid());
							discussionInsertStmt.bindString(3,
									ApplicationUtil.updateHtmltxt(data.get(index)
											.getForumid()));
							discussionInsertStmt.bindString(4,
									ApplicationUtil.updateHtmltxt(data.get(index)
											.getName()));
							discussionInsertStmt.bindString(5,
									data.get(index).getDescription());
							discussionInsertStmt.bindString(6,
									data.get(index).getUserid());
							discussionInsertStmt.bindString(7, ApplicationUtil
									.updateHtmltxt(data.get(index).getUsername()));

							discussionInsertStmt.bindString(8,
									data.get(index).getTimemodified());

							discussionInsertStmt.execute();
							discussionInsertStmt.clearBindings();
						}
						succStatus = true;

					} else {
						succStatus = false;
						break;

					}
				}
				database2.setTransactionSuccessful();

			} catch (Exception e) {
				throw e;
			} finally {
				// This always runs, so a failure in the loop rolls back every row and the checksum
				// update, which share the same transaction.
				database2.endTransaction();
			}
			
			// Notify about discussions of forums that already have a checksum
			if(isPullToRefresh)
			{
				ArrayList<ArrayList<String>> cursorResult = null;
				
				
				for(int i=0;i<data.size();i++)
				{
					cursorResult= ApplicationUtil.getInstance()
				    .uploadListFromDB(
				    "forum",
				    new String[]{"server_forum_id", "forum_discussion_checksum"},
				    "server_forum_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(data.get(i).getForumid())),context);
				
					if(cursorResult !=null && cursorResult.size()>0)
					{
					String checksum = cursorResult.get(0).get(1);
					// A null or "0" checksum means the forum has not been stamped, and no
					// notification is sent for it. The forum of the first discussion was stamped
					// above, so its discussions always qualify.
					if((checksum!=null)&&(!checksum.equalsIgnoreCase("0"))) //DB has checksum
					{
						NotificationTask task = ActivityRegistry.getInstance().getTask(AddDiscussionWallActivity.class);
						// If no task is registered for AddDiscussionWallActivity, the notification
						// is skipped without an error.
						if (task != null)
						{
						task.setType("AddDiscussionWallActivity");
						task.inputData(data.get(i), context);
						task.setShowAsNotification(1);
						task.setShowAsSummary(0);
						ActionDispatcher.getInstance().dispatch(task);
						}
					}
				}
			}
			}
			
			return succStatus;
		} catch (Exception e) {
			throw e;
		}
	}
	

	/**
	 * The query must return the count in its first column. An empty result or any error gives 0,
	 * so a failure looks the same as a real zero.
	 */
	public int queryCount(String sql) {
		Cursor cursorCount = null;
		try {

			cursorCount = readDatabase.rawQuery(sql, null);
			int count = 0;
			if (cursorCount.moveToFirst())
				count = cursorCount.getInt(0);
			cursorCount.close();

			return count;
		} catch (Exception e) {
			if (cursorCount != null) {
				cursorCount.close();
			}
			return 0;
		}

	}


	
	/**
	 * Fields are read by position from select *, so the table's column order must stay as 0..20
	 * below. Only course types whose currency matches the user table's currency are returned, and
	 * no match gives an empty list.
	 */
	public ArrayList<CourseTypeDto> getCourseTypes() throws Exception {
		ArrayList<CourseTypeDto> couseTypeList=new ArrayList<CourseTypeDto>();
		Cursor cursor = readDatabase.rawQuery("select * from talbevel_course_type where currency=(select currency from user)",null);
		if(cursor.moveToFirst()){
			do{
				CourseTypeDto ct=new CourseTypeDto();
				ct.id = cursor.getString(0);
				ct.fullName = cursor.getString(1);
				ct.shortName = cursor.getString(2);
				ct.country = cursor.getString(3);
				ct.currency = cursor.getString(4);
				ct.minStudentAmount = cursor.getString(5);
				ct.maxStudentAmount = cursor.getString(6);
				ct.minTeacherAmount = cursor.getString(7);
				ct.maxTeacherAmount = cursor.getString(8);
				ct.minPlatformAmount = cursor.getString(9);
				ct.maxPlatformAmount = cursor.getString(10);
				ct.minStudentAmountUsd = cursor.getString(11);
				ct.maxStudentAmountUsd = cursor.getString(12);
				ct.minTeacherAmountUsd = cursor.getString(13);
				ct.maxTeacherAmountUsd = cursor.getString(14);
				ct.minPlatformAmountUsd = cursor.getString(15);
				ct.maxPlatformAmountUsd = cursor.getString(16);
				ct.minDuration = cursor.getString(17);
				ct.maxDuration = cursor.getString(18);
				ct.creationDate = cursor.getString(19);
				ct.updationDate = cursor.getString(20);
				couseTypeList.add(ct);
			}while(cursor.moveToNext());
		}
		// The cursor is closed here only on the normal path; an exception above propagates before
		// this line runs.
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return couseTypeList;
	}
	
	/**
	 * The query must return rows of (activity type name, count) in columns 0 and 1. Names that are
	 * not listed below add nothing to the text.
	 */
	public String getSyncSummary(String queryForActivityTable, boolean syncStatus) {
		String text;
		if(syncStatus){
		  text=ApplicationUtil.getInstance().getActivityContext().getResources()
				.getString(R.string.sync_summary_text);
				
		Cursor cursor = null;
		try{
			cursor = readDatabase.rawQuery(queryForActivityTable,null);
			while (cursor.moveToNext()) {
				// " with " is added once, before the first row, so a query with no rows leaves
				// only the resource text. For example, rows (CourseEnrollActivity, 2) and
				// (QuizAdditionActivity, 1) give "<summary> with enrollment in 2
				// courses,\naddition of 1 Quiz,\n".
				if(cursor.isFirst()){
					text=text+" with ";
				}
				// The names are compared case-insensitively. A null in column 0 throws and ends
				// the loop.
				if (cursor.getString(0).equalsIgnoreCase("CourseEnrollActivity")) {
					text=text+"enrollment in "+cursor.getInt(1)+" courses,\n";
				} else if(cursor.getString(0).equalsIgnoreCase("QuizAdditionActivity")){
					text=text+"addition of "+cursor.getInt(1)+" Quiz,\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("SiteSurveyAddedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" site surveys,\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("SurveyAddedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" surveys,\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("AssignmentAdditionActivity")){
					text=text+"addition of "+cursor.getInt(1)+" assignments,\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("AddChatRoomWallActivity")){
					text=text+"addition of "+cursor.getInt(1)+" messages in chat rooms,\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("AttachmentAddedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" attachments in Topics,\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("EventAddedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" events\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("AddDiscussionPostActivity")){
					text=text+"addition of "+cursor.getInt(1)+" discussion\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("AddDiscussionWallActivity")){
					text=text+"addition of "+cursor.getInt(1)+" discussion walls\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("ReceiveMessageActivity")){
					text=text+"addition of "+cursor.getInt(1)+" message recieved\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("AssignmentNotSubmittedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" assignment not submitted\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("AssignmentSubmitActivity")){
					text=text+"addition of "+cursor.getInt(1)+" assignment submitted\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("AssignmentGradeActivity")){
					text=text+"addition of "+cursor.getInt(1)+" assignment graded\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("CourseUpdatedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" course updated\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("CourseUnEnrollActivity")){
					text=text+"addition of "+cursor.getInt(1)+" course unenrolled\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("ForumDeletionActivity")){
					text=text+"addition of "+cursor.getInt(1)+" forum deleted\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("PageUpdatedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" page updated\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("PageAddedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" page added\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("QuizSubmitActivity")){
					text=text+"addition of "+cursor.getInt(1)+" quiz submitted\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("QuizNotSubmittedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" quiz not submitted\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("QuizGradeActivity")){
					text=text+"addition of "+cursor.getInt(1)+" quiz graded\n";
				}
				
				else if(cursor.getString(0).equalsIgnoreCase("AssignmentGradeActivity")){
					text=text+"addition of "+cursor.getInt(1)+" assignment graded\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("SendBroadcastActivity")){
					text=text+"addition of "+cursor.getInt(1)+" broadcasted\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("TeacherNoteAddedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" notes added\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("TeacherNoteDeletedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" notes deleted\n";
				}
				
				else if(cursor.getString(0).equalsIgnoreCase("TopicAddedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" topics added\n";
				}
				
				else if(cursor.getString(0).equalsIgnoreCase("HideTopicActivity")){
					text=text+"addition of "+cursor.getInt(1)+" topics removed\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("TopicUpdatedActivity")){
					text=text+"addition of "+cursor.getInt(1)+" topics  updated\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("ShowTopicActivity")){
					text=text+"addition of "+cursor.getInt(1)+" topics shown\n";
				}
				else if(cursor.getString(0).equalsIgnoreCase("ForumCreationActivity")){
					text=text+"addition of "+cursor.getInt(1)+" forum created\n";
				}
				
				
			}	
		}catch (Exception e) {
			// On an error, the text built so far is returned and the error is logged, not thrown.
			syncLogger.logError(e);
		} finally{
			if (cursor!=null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		}else{
			// When syncStatus is false the query is never run and this fixed message is returned.
			text="Sync is interrupted. Please try again.";
		}
		return text;		
	}


	
}
