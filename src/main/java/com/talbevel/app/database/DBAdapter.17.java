package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.util.ApplicationUtil;
import app.db.DatabaseHelper;
import core.lib.app.model.AssignmentGrade;
import core.lib.app.model.FeedbackFile;
import core.lib.app.model.AssignmentSubmission;
import core.lib.app.model.FileAttachment;
import app.log.AppLogger;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import okhttp3.OkHttpClient;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {

	public static SQLiteDatabase database2;
	public static SQLiteDatabase readDatabase;

	public static String serverUrl;
	public static OkHttpClient httpClient;
	public static AppLogger syncLogger;

	public Logger logger = null;


	public DatabaseHelper helper;
	

	/**
	 * Builds one ScrollDto per row, keyed by block_unique_id and kept in cursor order; a repeated
	 * id replaces the earlier entry but keeps its first position. Any failure is logged and the
	 * map built so far is returned.
	 */
	public LinkedHashMap<String,ScrollDto> loadScrollDtos(String table,String[] column,String selection,String selectionArgs[],
															 String groupBy,String having,String orderBy,String parentIds){

		LinkedHashMap<String,ScrollDto> lhm = new LinkedHashMap<String,ScrollDto>();
		Cursor c = null;
		try {
			c = readDatabase.query(table,column,selection,null,null,null,orderBy );
			if (c != null ) {
				if (c.moveToFirst()) {
					do {
						String blockUniqueId = c.getString(c.getColumnIndex("block_unique_id"));
						ScrollDto obj = new ScrollDto();
						obj.id = blockUniqueId;
						obj.spendTime = 0L;
						obj.scrollPosition = 0L;
						obj.height = 0L;
						obj.topPosition = 0L;
						obj.bottomPosition = 0L;
						// Empty or null text yields 0; non-numeric text throws and ends the scan
						// with a partial map.
						obj.weightage = c.getString(c.getColumnIndex("weightage"))!= null && !c.getString(c.getColumnIndex("weightage")).isEmpty() ? Double.parseDouble(c.getString(c.getColumnIndex("weightage"))):0;
						obj.idleTime = c.getString(c.getColumnIndex("idle_time_spend"))!= null && !c.getString(c.getColumnIndex("idle_time_spend")).isEmpty() ? Long.parseLong(c.getString(c.getColumnIndex("idle_time_spend"))):0;
						obj.summary = c.getString(c.getColumnIndex("summery"));
						obj.pauseTime = c.getString(c.getColumnIndex("pause_in_second")) != null && !c.getString(c.getColumnIndex("pause_in_second")).isEmpty() ? Long.parseLong(c.getString(c.getColumnIndex("pause_in_second"))):0;
						
						// The video count query runs only when the package check fails, once per
						// row, with the block id and parentIds as arguments.
						if(!ApplicationUtil.checkApplicationPackage(ApplicationUtil.context))
						{
							String bID = blockUniqueId;
							String videoContentQry = "select count(file_name) from content  left JOIN block_module blockmod ON (blockmod.activity_id = content.server_id  and blockmod.activity_type = content.mod_name) where content.topic_id= ? and blockmod.block_id=? and file_ext='video'"; 
							Cursor videoCursor = readDatabase.rawQuery(videoContentQry, new String[] {String.valueOf(parentIds), String.valueOf(bID)});
							if( videoCursor!=null && videoCursor.moveToFirst()){
								// the video count is read but not used
								videoCursor.getString(0);
							}
							if (videoCursor != null)
								videoCursor.close();
						}

						
						lhm.put(blockUniqueId, obj);
					} while(c.moveToNext());
				}
			} else {
				System.out.println("cursor null");
			}
		}
		catch (Exception e) {
			// Closing here and again in finally is harmless because both check isClosed first.
			if(c!=null && !c.isClosed())
				c.close();
			ApplicationUtil.loggerInfo(e);
		}
		finally {
			if(c!=null && !c.isClosed())
				c.close();
		}
		return lhm;
	}

	/**
	 * Saves grades, submission state, submission files and feedback files for one module, then
	 * refreshes graded and submitted totals. Synchronized so two callers cannot interleave writes
	 * to the shared static database. Any failure inside a transaction rolls back that block and is
	 * rethrown, skipping every later step.
	 */
	public synchronized  boolean saveAssignmentGrades(AssignmentGrade[] res, Context context, String parentId, String modId) throws Exception{

		boolean saveStatus = false;
		ArrayList<String> assignment_status = new ArrayList<String>();

		try {


			// A non-exclusive transaction lets readers on other connections keep reading while
			// these writes are pending.
			database2.beginTransactionNonExclusive();
			SQLiteStatement str = database2.compileStatement("INSERT INTO assignment_grade_detail (userid, assignment_server_id, attemptnumber, timecreated, timemodified,submissionstatus,gradingstatus," +
					"onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name,submit_user_id) " + "VALUES (?, ?, ?, ?, ?, ?, " +
					"?, ?, ?, ?, ?, ?, ?,?)");

			SQLiteStatement statement = database2.compileStatement("UPDATE assignment_grade_detail SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? where assignment_server_id=? and mod_name=? and submit_user_id=?");

			// Grade rows are written only with a non-empty access token, a live connection and the
			// sync service not running; otherwise the transaction commits with no changes, yet the
			// later steps still run.
			if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)
					&& !ApplicationUtil.checkServiceRunningStatus()){
				for (int i = 0; i < res.length; i++) {
					ArrayList<AssignmentSubmission> assignmentSubmitArray = res[i].getSubmissions();
					// Only the first submission of each grade is stored; later entries in the list
					// are ignored throughout this method.
					if(assignmentSubmitArray.size()>0){
						assignment_status.add(assignmentSubmitArray.get(0).getTimeModified()); 
						// One grade row is kept per module, assignment server id and submitter, so
						// this lookup chooses between the insert and the update statement.
						ArrayList<ArrayList<String>> assignment_server_arr = queryRows("assignment_grade_detail", new String[] {"assignment_server_id"}, "mod_name=? and assignment_server_id=? and submit_user_id=?", new String[] {String.valueOf(modId), String.valueOf(res[i].getServerId()), String.valueOf(assignmentSubmitArray.get(0).getSubmitUserId())});

						if(assignment_server_arr == null ||  assignment_server_arr .isEmpty()){
							str.bindString(1,""+ApplicationUtil.userId);
							str.bindString(2,""+res[i].getServerId());
							str.bindString(3,""+assignmentSubmitArray.get(0).getAttemptNumber());
							str.bindString(4,""+assignmentSubmitArray.get(0).getTimeCreated());
							str.bindString(5,""+assignmentSubmitArray.get(0).getTimeModified());
							str.bindString(6,""+assignmentSubmitArray.get(0).getSubmissionStatus());
							str.bindString(7,""+assignmentSubmitArray.get(0).getGradingStatus());
							str.bindString(8,""+assignmentSubmitArray.get(0).getOnlineText().getText());

							if(assignmentSubmitArray.get(0).getFeedback()!=null){
								str.bindString(9,""+assignmentSubmitArray.get(0).getFeedback().getGrade());
								str.bindString(10,""+assignmentSubmitArray.get(0).getFeedback().getGradedOn());
								str.bindString(11,""+assignmentSubmitArray.get(0).getFeedback().getGradedBy());
								str.bindString(12,""+assignmentSubmitArray.get(0).getFeedback().getFeedbackComment());
							}
							else{
								str.bindString(9,"");
								str.bindString(10,"");
								str.bindString(11,"");
								str.bindString(12,"");
							}
							str.bindString(13,""+modId);
							str.bindString(14,""+assignmentSubmitArray.get(0).getSubmitUserId());

							str.execute();
							// Bindings are cleared after each execute so values from one row
							// cannot leak into the next reuse of the compiled statement.
							str.clearBindings(); 
						}
						else{

							statement.bindString(1,""+assignmentSubmitArray.get(0).getAttemptNumber());
							statement.bindString(2,""+assignmentSubmitArray.get(0).getTimeCreated());
							statement.bindString(3,""+assignmentSubmitArray.get(0).getTimeModified());
							statement.bindString(4,""+assignmentSubmitArray.get(0).getSubmissionStatus());
							statement.bindString(5,""+assignmentSubmitArray.get(0).getGradingStatus());
							statement.bindString(6,""+assignmentSubmitArray.get(0).getOnlineText().getText());
							
							if(assignmentSubmitArray.get(0).getFeedback()!=null){
								statement.bindString(7,""+assignmentSubmitArray.get(0).getFeedback().getGrade());
								statement.bindString(8,""+assignmentSubmitArray.get(0).getFeedback().getGradedOn());
								statement.bindString(9,""+assignmentSubmitArray.get(0).getFeedback().getGradedBy());
								statement.bindString(10,""+assignmentSubmitArray.get(0).getFeedback().getFeedbackComment());
							}
							else{
								statement.bindString(7,"");
								statement.bindString(8,"");
								statement.bindString(9,"");
								statement.bindString(10,"");
							}
							statement.bindString(11,""+res[i].getServerId());
							statement.bindString(12,""+modId);
							statement.bindString(13,""+assignmentSubmitArray.get(0).getSubmitUserId());

							statement.execute();
							statement.clearBindings();
						}
					}
				}
			}
			// Marking success before endTransaction is what commits; if an exception skips this
			// line, endTransaction rolls back.
			database2.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		}
		finally {
			database2.endTransaction();
		}

		// This step runs outside any transaction, so each insert or update commits on its own, and
		// a failure here leaves the earlier grade transaction already committed.
		for (int i = 0; i < res.length; i++) {  
			ArrayList<AssignmentSubmission> assignmentSubmitArray = res[i].getSubmissions();
			if(assignmentSubmitArray.size()>0){
				ContentValues cvEvalues = new ContentValues();
				syncLogger.log("course content sync ", "assignment grade value submit save data called for====> serverId--> "+res[i].getServerId());
				cvEvalues.put("user_id", ApplicationUtil.userId);
				// Only the exact lowercase status "submitted" counts as submitted; any other
				// value, including null, stores "0".
				if(assignmentSubmitArray.get(0).getSubmissionStatus()!=null && assignmentSubmitArray.get(0).getSubmissionStatus().equals("submitted")){
					cvEvalues.put("submitstatus", "1");
				}
				else{
					cvEvalues.put("submitstatus", "0");
				}

				ArrayList<ArrayList<String>> assignment_server_arr1 = new ArrayList<ArrayList<String>>();
				String[] activityUserArgs = new String[] {String.valueOf(ApplicationUtil.userId), String.valueOf(res[i].getServerId()), String.valueOf(modId)};
				assignment_server_arr1 = queryRows("activities_users", new String[] {"server_id"}, "user_id = ? AND server_id = ? and mod_name=?", activityUserArgs);

				if(assignment_server_arr1 == null ||  assignment_server_arr1 .isEmpty())
				{
					cvEvalues.put("server_id",res[i].getServerId());
					ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, cvEvalues, context);
				}
				else{
					database2.update("activities_users", cvEvalues, "user_id = ? AND server_id = ? and mod_name=?", activityUserArgs);
				}
			}
		}

		for (int i = 0; i < res.length; i++) {
			ArrayList<AssignmentSubmission> assignmentSubmitArray = res[i].getSubmissions();
			if(assignmentSubmitArray.size()>0){
				String configType = "";
				ArrayList<ArrayList<String>> assignment_config_res = queryRows("activities_config", new String[] {"is_online_type","is_file_type"}, "assignment_server_id=? and mod_name=?", new String[] {String.valueOf(res[i].getServerId()), String.valueOf(modId)});
				if(assignment_config_res!=null && !assignment_config_res.isEmpty()){
					for(int j=0 ; j<assignment_config_res.size() ; j++){
						String is_online_type = assignment_config_res.get(j).get(0);
						String is_file_type	=	assignment_config_res.get(j).get(1);
						if(is_online_type!=null && is_online_type.equals("true")){
							configType = "online_text|||";
						}
						if(is_file_type!=null && is_file_type.equals("true")){
							configType = "file";
						}
					}
					// A config row with both flags "true" ends up as "file", because the file
					// check runs second and overwrites; the trailing "|||" is stripped only when
					// the online flag alone survived, so "online_text|||" becomes "online_text".
					if(configType.contains("|||"))
						configType = configType.substring(0, configType.length() - 3);
				}

				ContentValues cvEvalues = new  ContentValues();
				String fileName = "";
				ArrayList<FileAttachment> listofFileAttachment = assignmentSubmitArray.get(0).getFiles();
				// File names are joined with "|||" and the trailing separator is cut off; for
				// "a.pdf" and "b.doc" this gives "a.pdf|||b.doc". The names are then URL-decoded
				// as UTF-8.
				for(int j=0 ; j<listofFileAttachment.size() ; j++)
				{
					fileName =  fileName+""+listofFileAttachment.get(j).getFileName()+"|||";
				}
				// With no attachments the name stays empty and "file_name" is not put, so an
				// update keeps whatever name the row already held.
				if(fileName!=null && !fileName.equals("") && fileName.length()>3)
				{	
					fileName = fileName.substring(0, fileName.length() - 3);
					cvEvalues.put("file_name",URLDecoder.decode(fileName,"UTF-8"));
				}
				cvEvalues.put("user_id", ApplicationUtil.userId);
				cvEvalues.put("submit_id", assignmentSubmitArray.get(0).getSubmitId());
				cvEvalues.put("text", ""+assignmentSubmitArray.get(0).getOnlineText().getText());
				cvEvalues.put("mod_name", modId);
				cvEvalues.put("topic_id", parentId);
				cvEvalues.put("type", configType);
				cvEvalues.put("available_time",assignmentSubmitArray.get(0).getTimeModified());
				cvEvalues.put("is_submit", "1");
				cvEvalues.put("status", "1");
				cvEvalues.put("submit_user_id", assignmentSubmitArray.get(0).getSubmitUserId());
				
				ArrayList<ArrayList<String>> assignment_server_arr = new ArrayList<ArrayList<String>>();
				String submitWhere = "user_id = ? AND server_id = ? and mod_name=? and submit_user_id=?";
				String[] submitArgs = new String[] {String.valueOf(ApplicationUtil.userId), String.valueOf(res[i].getServerId()), String.valueOf(modId), String.valueOf(assignmentSubmitArray.get(0).getSubmitUserId())};
				assignment_server_arr = queryRows("assignment_submit", new String[] {"server_id","status"}, submitWhere, submitArgs);

				if(assignment_server_arr == null ||  assignment_server_arr .isEmpty())
				{
					logger.warn("assignment module else for assignment inside main else when no record are there");
					cvEvalues.put("status", "1");
					cvEvalues.put("server_id",res[i].getServerId());
					ApplicationUtil.getInstance().saveCourseInDB("assignment_submit", null, cvEvalues, context);
				}
				else
				{
					for(int j=0 ; j<assignment_server_arr.size() ; j++)
					{
						String status = assignment_server_arr.get(j).get(1);
						// Rows whose status is non-empty and not "0" are overwritten, as are rows
						// with a null or blank status; a status of exactly "0" is left untouched
						// and only logged.
						if(status!=null && !status.equals("0"))
							database2.update("assignment_submit", cvEvalues, submitWhere, submitArgs);
						else 
							if(status == null) {
							logger.warn("assignment module else for assignment status IS NULL === "+status);
							database2.update("assignment_submit", cvEvalues, submitWhere, submitArgs);
						} else {
							logger.warn("assignment module else for assignment status IS NOT NULL inside else if=== "+status);
							if(status.trim().equals(""))
							{
								database2.update("assignment_submit", cvEvalues, submitWhere, submitArgs);
							} 
							else
								logger.warn("assignment module else for assignment status === "+status);
						}

					}

				}
			}
		}

		try {

		database2.beginTransactionNonExclusive();
		SQLiteStatement strg = database2.compileStatement("INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id,submit_user_id) VALUES (?, ?, ?, ?, ?, ?, ?,?)");

		SQLiteStatement statementg = database2.compileStatement("UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? , file_id = ? where assignment_server_id=? and module_file_type = ? and user_id = ? and submit_user_id = ?");

			for (int i = 0; i < res.length; i++) {
				ArrayList<AssignmentSubmission> assignmentSubmitArray = res[i].getSubmissions();
				if(assignmentSubmitArray.size()>0){

					// All submission files for this assignment and submitter are deleted before
					// reinsertion, so the stored set always mirrors the latest server list; a file
					// removed on the server disappears here too.
					database2.delete("assignment_grade_files", "assignment_server_id=? and submit_user_id=?", new String[] {String.valueOf(res[i].getServerId()), String.valueOf(assignmentSubmitArray.get(0).getSubmitUserId())});
					ArrayList<FileAttachment> listofFileAttachment = assignmentSubmitArray.get(0).getFiles();
					for(int j=0 ; j<listofFileAttachment.size() ; j++)
					{
						strg.bindString(1, res[i].getServerId());
						strg.bindString(2, "submission");
						// "?forcedownload=1" is appended as is, so a URL that already carries a
						// query string gets a second "?".
						strg.bindString(3, listofFileAttachment.get(j).getFileUrl()+"?forcedownload=1");
						strg.bindString(4, listofFileAttachment.get(j).getFileSize());
						if(listofFileAttachment.get(j).getFileId()!=null){
							strg.bindString(5, listofFileAttachment.get(j).getFileId());
						}else{
							strg.bindString(5,"");
						}
						
						if(listofFileAttachment.get(j).getFileName()!=null){
							strg.bindString(6, listofFileAttachment.get(j).getFileName());
						}else{
							strg.bindString(6,"");
						}
						strg.bindString(7, ApplicationUtil.userId);
						strg.bindString(8, ""+assignmentSubmitArray.get(0).getSubmitUserId());

						strg.execute();
						strg.clearBindings();
					}
				}
			}
			database2.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		}
		finally {
			database2.endTransaction();
		}


		try {

		database2.beginTransactionNonExclusive();
		SQLiteStatement strg = database2.compileStatement("INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id,submit_user_id) VALUES (?, ?, ?, ?, ?, ?, ?,?)");

		SQLiteStatement statementg = database2.compileStatement("UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? , file_id = ? where assignment_server_id=? and module_file_type = ? and  user_id = ? and submit_user_id=?");

			for (int i = 0; i < res.length; i++) {
				ArrayList<AssignmentSubmission> assignmentSubmitArray = res[i].getSubmissions();
				if(assignmentSubmitArray.size()>0){
					if(assignmentSubmitArray.get(0)!=null && assignmentSubmitArray.get(0).getFeedback()!=null){
					ArrayList<FeedbackFile> listofFileAttachment = assignmentSubmitArray.get(0).getFeedback().getFeedbackFiles();
					for(int j=0 ; j<listofFileAttachment.size() ; j++)
					{
						// Feedback files are matched by assignment and file id only, without user
						// or submitter, so an existing feedback row for the same file id triggers
						// the update path.
						ArrayList<ArrayList<String>> assignmentFileServerArr = queryRows("assignment_grade_files", new String[] {"assignment_server_id"}, "assignment_server_id=? and module_file_type='feedback' and file_id=?", new String[] {String.valueOf(res[i].getServerId()), String.valueOf(listofFileAttachment.get(j).getFileId())});

						if(assignmentFileServerArr == null ||  assignmentFileServerArr .isEmpty())
						{
							strg.bindString(1, res[i].getServerId());
							strg.bindString(2, "feedback");
							strg.bindString(3, listofFileAttachment.get(j).getFileUrl()+"?forcedownload=1");
							strg.bindString(4, listofFileAttachment.get(j).getFileSize());
							strg.bindString(5, listofFileAttachment.get(j).getFileId());
							strg.bindString(6, listofFileAttachment.get(j).getFileName());
							strg.bindString(7, ApplicationUtil.userId);
							strg.bindString(8, assignmentSubmitArray.get(0).getSubmitUserId());

							strg.execute();
							strg.clearBindings();
						}
						else{

							statementg.bindString(1, listofFileAttachment.get(j).getFileUrl()+"?forcedownload=1");
							statementg.bindString(2, listofFileAttachment.get(j).getFileSize());
							statementg.bindString(3, listofFileAttachment.get(j).getFileName());
							statementg.bindString(4, listofFileAttachment.get(j).getFileId());
							statementg.bindString(5, res[i].getServerId());
							statementg.bindString(6, "feedback");
							statementg.bindString(7, ApplicationUtil.userId);
							statementg.bindString(8, assignmentSubmitArray.get(0).getSubmitUserId());

							statementg.execute();
							statementg.clearBindings();
						}
					}
				}
				}
			}
			database2.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		}
		finally {
			database2.endTransaction();
		}


		// Counts are recomputed from assignment_grade_detail after all writes, so they reflect
		// both the rows just saved and rows already present for the same assignment and module.
		for (int i = 0; i < res.length; i++) {
			String[] activityArgs = new String[] {String.valueOf(res[i].getServerId()), String.valueOf(modId)};
			// DISTINCT applies to the single count value, so the result is simply the number of
			// "Not graded" rows.
			String strQ = "SELECT distinct count(*)  FROM assignment_grade_detail  where assignment_server_id =? and mod_name = ? and gradingstatus = 'Not graded'"; 
			int countSubmit = countRows(strQ, activityArgs);

			String strQ1 = "SELECT distinct count(*)  FROM assignment_grade_detail  where assignment_server_id =? and mod_name = ? and gradingstatus = 'Graded'"; 
			int countGrade = countRows(strQ1, activityArgs);

			ContentValues cvEvalues = new ContentValues();
			cvEvalues.put("graded", ""+countGrade);
			cvEvalues.put("submitted", ""+countSubmit);

			// This lookup is keyed only on server id and module name, unlike the per-user lookup
			// above, so the totals update every user row for the assignment.
			ArrayList<ArrayList<String>> res2 = queryRows("activities_users", null, "server_id=? and mod_name = ?", activityArgs);

			if (res2 == null || res2.isEmpty()) {
				ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, cvEvalues, context);
			} else {
				database2.update("activities_users", cvEvalues, "server_id=? and mod_name = ?", activityArgs);
			}
		}

		saveStatus = true;


		return saveStatus;
	}

	/**
	 * Returns every row as a list of column strings in the requested order; an empty list means no
	 * match. The cursor is always closed, even if reading fails.
	 */
	private ArrayList<ArrayList<String>> queryRows(String table, String[] columns, String selection, String[] selectionArgs) {
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		Cursor cursor = database2.query(table, columns, selection, selectionArgs, null, null, null);
		try {
			while (cursor.moveToNext()) {
				ArrayList<String> row = new ArrayList<String>();
				for (int k = 0; k < cursor.getColumnCount(); k++) {
					row.add(cursor.getString(k));
				}
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		return rows;
	}

	/**
	 * Returns the first column of the first row as an int, or 0 when the query yields no row.
	 */
	private int countRows(String query, String[] selectionArgs) {
		Cursor cursor = database2.rawQuery(query, selectionArgs);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}



}
