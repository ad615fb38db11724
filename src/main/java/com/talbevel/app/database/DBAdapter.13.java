package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import core.lib.app.model.AssignmentGrade;
import core.lib.app.model.AssignmentSubmission;
import core.lib.app.model.FeedbackFile;
import core.lib.app.model.FileAttachment;
import core.lib.app.model.ImageAttachment;
import app.log.AppLogger;
import app.db.DatabaseHelper;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import okhttp3.OkHttpClient;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {
    public static Object lock = new Object();

    /**
     * Static loggers declaration ---------------------------------------------
     */
    public static AppLogger syncLogger;

    public Logger logger = null;

    public static String serverUrl;
    public static String storagePath;
    public static OkHttpClient httpClient;

    public static SQLiteDatabase database2;

    public DatabaseHelper helper;

    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Writes assignment grades, submissions, file records, download entries and the checksum for
     * the current user in several separate phases; an exception in any phase stops the rest, but
     * phases already done stay saved. Returns true whenever no exception is thrown.
     */
    public synchronized boolean saveAssignmentGrades2(final AssignmentGrade[] _assignGradeArray, final Context context,String checksumNew) throws Exception {
        // Used for save data into the database
        final String TABLE_ASSIGNMENTGRADE = "assignment_grade_detail";

        try {

            ArrayList<String> checksumArray = new ArrayList<String>();
            String checksum = "0";
            try {
                // The grade rows are written in one non-exclusive transaction so a failure rolls
                // back every row in this batch; endTransaction in finally closes it on both paths.
                database2.beginTransactionNonExclusive();

                final String INSERT_ASSIGNMENT_GRADE = "INSERT INTO "
                        + TABLE_ASSIGNMENTGRADE
                        + " (userid, assignment_server_id, attemptnumber, timecreated, timemodified,"
                        + "submissionstatus,gradingstatus,onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

                final String UPDATE_ASSIGNMENT_GRADE = "UPDATE "
                        + TABLE_ASSIGNMENTGRADE
                        + " SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, gradingstatus=?,"
                        + "onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? where assignment_server_id=? and mod_name=?";

                SQLiteStatement stmt = database2.compileStatement(INSERT_ASSIGNMENT_GRADE);

                SQLiteStatement stmtUpdate = database2.compileStatement(UPDATE_ASSIGNMENT_GRADE);

                // Iterating _assignGradeArray data
                if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")){
                    if (ApplicationUtil.checkInternetConn(context) && !ApplicationUtil.checkServiceRunningStatus()) {
                        for (int k = 0; k < _assignGradeArray.length; k++) {

                            // Method for getting Assignment grade detail list
                            // array
                            ArrayList<AssignmentSubmission> assignSubList = _assignGradeArray[k].getSubmissions();

                            if (assignSubList.size() > 0) {

                                // Only the first submission of each assignment feeds the checksum
                                // and every table below; later submissions in the list are ignored
                                // throughout the method.
                                checksumArray.add(assignSubList.get(0).getTimeModified());

                                // The row lookup goes through ApplicationUtil rather than
                                // database2, so whether it sees rows written earlier in this open
                                // transaction depends on it using the same connection.
                                ArrayList<ArrayList<String>> check_insert = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_detail", new String[] {"assignment_server_id"}, "mod_name=" + sqlLiteral(_assignGradeArray[k].getModName()) + " and assignment_server_id=" + sqlLiteral(_assignGradeArray[k].getServerId()), context);

                                // Any existing row for this assignment and module switches to
                                // UPDATE; a missing row inserts with the current user id. The
                                // UPDATE matches on assignment and module only, not on user.
                                if(check_insert != null && !check_insert.isEmpty()){
                                    // Update
                                    stmtUpdate.bindString(1, ""
                                            + assignSubList.get(0).getAttemptNumber()); // Method
                                    // for getting Assignment grade attemptnumber
                                    stmtUpdate.bindString(2, ""
                                            + assignSubList.get(0).getTimeCreated()); // Method
                                    // for getting Assignment grade timecreated
                                    stmtUpdate.bindString(3, ""
                                            + assignSubList.get(0).getTimeModified()); // Method
                                    // for getting Assignment grade timemodified
                                    stmtUpdate.bindString(4, ""
                                            + assignSubList.get(0).getSubmissionStatus()); // Method
                                    // for getting Assignment grade
                                    // submissionstatus
                                    stmtUpdate.bindString(5, ""
                                            + assignSubList.get(0).getGradingStatus()); // Method
                                    // for getting Assignment grade gradingstatus
                                    stmtUpdate.bindString(6, ""
                                            + assignSubList.get(0).getOnlineText().getText()); // Method
                                    // for getting Assignment grade onlinetext

                                    if (assignSubList.get(0).getGradeDetail() != null) {
                                        stmtUpdate.bindString(7, ""
                                                + assignSubList.get(0).getGradeDetail().getGrade()); // Method
                                        // for getting Assignment grade grade
                                        stmtUpdate.bindString(8, ""
                                                + assignSubList.get(0).getGradeDetail().getGradedOn()); // Method
                                        // for getting Assignment grade gradedon
                                        stmtUpdate.bindString(9, ""
                                                + assignSubList.get(0).getGradeDetail().getGradedBy()); // Method
                                        // for getting Assignment grade gradedby
                                        stmtUpdate.bindString(10, ""
                                                + assignSubList.get(0).getGradeDetail().getFeedbackComment()); // Method
                                        // for getting Assignment grade feedbackcomment
                                    } else {
                                        // Without a grade detail the four grade columns are stored
                                        // as empty strings, not NULL, so readers should test for
                                        // "" rather than null.
                                        stmtUpdate.bindString(7, "");
                                        stmtUpdate.bindString(8, "");
                                        stmtUpdate.bindString(9, "");
                                        stmtUpdate.bindString(10, "");
                                    }
                                    // Positions 11 and 12 are the WHERE keys of the UPDATE, after
                                    // the ten SET columns.
                                    stmtUpdate.bindString(11, ""
                                            + _assignGradeArray[k].getServerId());

                                    stmtUpdate.bindString(12, ""
                                            + _assignGradeArray[k].getModName());

                                    stmtUpdate.execute();
                                    stmtUpdate.clearBindings();
                                }else{
                                    // Insert
                                    stmt.bindString(1,"" + ApplicationUtil.userId);
                                    stmt.bindString(2,"" + _assignGradeArray[k].getServerId());
                                    stmt.bindString(3,"" + assignSubList.get(0).getAttemptNumber());
                                    stmt.bindString(4, "" + assignSubList.get(0).getTimeCreated()); // Method for getting Assignment grade timecreated
                                    stmt.bindString(5, "" + assignSubList.get(0).getTimeModified()); // Method for getting Assignment grade timemodified
                                    stmt.bindString(6, "" + assignSubList.get(0).getSubmissionStatus()); // Method for getting Assignment grade submissionstatus
                                    stmt.bindString(7, "" + assignSubList.get(0).getGradingStatus()); // Method for getting Assignment grade gradingstatus
                                    stmt.bindString(8, "" + assignSubList.get(0).getOnlineText().getText()); // Method for getting Assignment grade onlinetext

                                    if (assignSubList.get(0).getGradeDetail() != null) {
                                        stmt.bindString(9, "" + assignSubList.get(0).getGradeDetail().getGrade()); // Method for getting Assignment grade grade
                                        stmt.bindString(10, "" + assignSubList.get(0).getGradeDetail().getGradedOn()); // Method for getting Assignment grade gradedon
                                        stmt.bindString(11, "" + assignSubList.get(0).getGradeDetail().getGradedBy()); // Method for getting Assignment grade gradedby
                                        stmt.bindString(12, "" + assignSubList.get(0).getGradeDetail().getFeedbackComment()); // Method for getting Assignment grade feedbackcomment
                                    } else {
                                        stmt.bindString(9, "");
                                        stmt.bindString(10, "");
                                        stmt.bindString(11, "");
                                        stmt.bindString(12, "");
                                    }

                                    stmt.bindString(13, "" + _assignGradeArray[k].getModName());

                                    stmt.execute();
                                    stmt.clearBindings();
                                }
                            }
                        }
                    }

                }

                database2.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                database2.endTransaction();
            }

            // The activities_users and assignment_submit updates run outside any transaction, so a
            // failure here leaves the grade rows committed.
            try{
                for (int k = 0; k < _assignGradeArray.length; k++) {

                    // Method for getting Assignment grade detail list array
                    ArrayList<AssignmentSubmission> assignSubList = _assignGradeArray[k].getSubmissions();

                    if (assignSubList.size() > 0) {

                        ContentValues cvArray = new ContentValues();
                        syncLogger.log("course content sync ","assignment grade value submit save data called for====> serverId--> " + _assignGradeArray[k].getServerId());
                        cvArray.put("user_id", ApplicationUtil.userId);


                        // Only the exact status "submitted" counts as submitted; any other value,
                        // including null, stores "0".
                        if(assignSubList.get(0).getSubmissionStatus() !=  null && assignSubList.get(0).getSubmissionStatus().equals("submitted")){
                            cvArray.put("submitstatus", "1");
                        }else{
                            cvArray.put("submitstatus", "0");
                        }

                        ArrayList<String> list = new ArrayList<String>();

                        list = null;
                        ArrayList<ArrayList<String>> check_time = ApplicationUtil.getInstance().uploadListFromDB("activities_users",  new String[] {"server_id"}, "user_id = " + sqlLiteral(ApplicationUtil.userId)+" AND server_id = " + sqlLiteral(_assignGradeArray[k].getServerId())+" and mod_name="+sqlLiteral(_assignGradeArray[k].getModName()),context);

                        if(check_time != null && !check_time.isEmpty()){
                            ApplicationUtil.getInstance().updateDataInDB("activities_users", cvArray, context, "user_id = " + sqlLiteral(ApplicationUtil.userId)+" AND server_id = " + sqlLiteral(_assignGradeArray[k].getServerId())+" and mod_name="+sqlLiteral(_assignGradeArray[k].getModName()),null);

                        }else{
                            // server_id is added only on insert, since on update it is already
                            // part of the WHERE clause.
                            cvArray.put("server_id", _assignGradeArray[k].getServerId());
                            ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, cvArray, context);
                        }
                    }
                }


            }catch (Exception e) {
                throw e;
            }


            for (int k = 0; k < _assignGradeArray.length; k++) {

                // Method for getting Assignment grade detail list array
                ArrayList<AssignmentSubmission> assignSubList = _assignGradeArray[k].getSubmissions();

                if (assignSubList.size() > 0) {

                    String type = ""; // Used for set type in database

                    ArrayList<ArrayList<String>> check_type = ApplicationUtil.getInstance().uploadListFromDB("activities_config",  new String[] {"is_online_type", "is_file_type"}, "assignment_server_id=" + sqlLiteral(_assignGradeArray[k].getServerId()) + " and mod_name="+ sqlLiteral(_assignGradeArray[k].getModName()),context);

                    if(check_type != null && !check_type.isEmpty()){
                        // If several config rows match, each later row overrides the type, and a
                        // file flag always wins over online text in the same row.
                        for (int j1 = 0; j1 < check_type.size(); j1++) {
                            String isOnlineTextType = check_type.get(j1).get(0);
                            String isFileType = check_type.get(j1).get(1);

                            if (isOnlineTextType != null && isOnlineTextType.equals("true")) {
                                type = "online_text|||";
                            }

                            if (isFileType != null && isFileType.equals("true")) {
                                type = "file";
                            }

                        }

                        // Strips the trailing "|||" so an online-text-only type is stored as
                        // "online_text".
                        if (type.contains("|||")) {
                            type = type.substring(0, type.length() - 3);
                        }
                    }

                    // Method for filling data in database.
                    ContentValues cvArray = new ContentValues();

                    // Method used for join all filenames with ''|||'' delimiter
                    String submitFiles = "";

                    ArrayList<FileAttachment> submitFileList = assignSubList.get(0).getFiles();
                    for (int k1 = 0; k1 < submitFileList.size(); k1++) {
                        // Joins file names with a trailing "|||", e.g. "a.pdf|||b.doc|||", which
                        // is trimmed below before URL decoding.
                        submitFiles = submitFiles  + submitFileList.get(k1).getFileName() + "|||" ;
                    }

                    if(submitFiles != null && !submitFiles.equals("")){
                        // A list with no files leaves file_name out of the values, so an update
                        // keeps the old column value.
                        if(submitFiles.length() > 3){
                            cvArray.put("file_name", URLDecoder.decode(submitFiles.substring(0, submitFiles.length() - 3), "UTF-8"));
                        }
                    }

                    cvArray.put("user_id", ApplicationUtil.userId);
                    cvArray.put("submit_id", assignSubList.get(0).getSubmitId());
                    cvArray.put("text", "" + assignSubList.get(0).getOnlineText().getText());
                    cvArray.put("mod_name", _assignGradeArray[k].getModName());
                    cvArray.put("type", type);
                    cvArray.put("available_time", assignSubList.get(0).getTimeModified());
                    cvArray.put("is_submit", "1");
                    cvArray.put("status", "1");


                    ArrayList<String> list = new ArrayList<String>();

                    list = null;
                    ArrayList<ArrayList<String>> check_time = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit",  new String[] {"server_id","status"}, "user_id = " + sqlLiteral(ApplicationUtil.userId)+" AND server_id = " + sqlLiteral(_assignGradeArray[k].getServerId())+" and mod_name="+sqlLiteral(_assignGradeArray[k].getModName()),context);

                    if(check_time != null && !check_time.isEmpty()){
                        for (int j1 = 0; j1 < check_time.size(); j1++) {
                            String assignment_status = check_time.get(j1).get(1);

                            // Any non-"0" status overwrites the local submission, as do a null or
                            // blank status; a status of exactly "0" is left untouched, only
                            // logged.
                            if(assignment_status != null &&  !assignment_status.equals("0")){
                                ApplicationUtil.getInstance().updateDataInDB("assignment_submit", cvArray, context, "user_id = " + sqlLiteral(ApplicationUtil.userId)+" AND server_id = " + sqlLiteral(_assignGradeArray[k].getServerId())+" and mod_name="+sqlLiteral(_assignGradeArray[k].getModName()),null);
                            }else{

                                if(assignment_status == null){

                                    logger.warn("assignment module else for assignment status IS NULL === "+ assignment_status);
                                    ApplicationUtil.getInstance().updateDataInDB("assignment_submit", cvArray, context, "user_id = " + sqlLiteral(ApplicationUtil.userId)+" AND server_id = " + sqlLiteral(_assignGradeArray[k].getServerId())+" and mod_name="+sqlLiteral(_assignGradeArray[k].getModName()),null);

                                }else{
                                    logger.warn("assignment module else for assignment status IS NOT NULL inside else if=== "+ assignment_status);
                                    if(assignment_status.trim().equals("")){
                                        ApplicationUtil.getInstance().updateDataInDB("assignment_submit", cvArray, context, "user_id = " + sqlLiteral(ApplicationUtil.userId)+" AND server_id = " + sqlLiteral(_assignGradeArray[k].getServerId())+" and mod_name="+sqlLiteral(_assignGradeArray[k].getModName()),null);

                                    }else{
                                        logger.warn("assignment module else for assignment status === "+ assignment_status);
                                    }

                                }
                            }
                        }

                    }else{
                        logger.warn("assignment module else for assignment inside main else when no record are there");
                        cvArray.put("status", "1");
                        cvArray.put("server_id", _assignGradeArray[k].getServerId());
                        ApplicationUtil.getInstance().saveCourseInDB("assignment_submit",null,cvArray,context);
                    }
                }
            }

            // Submission file rows get their own transaction, committed independently of the
            // earlier steps.
            try {
                database2.beginTransactionNonExclusive();

                String TABLE_FILE_NAME = "assignment_grade_files";

                final String INSERT_GRADE_FILES = "INSERT INTO "
                        + TABLE_FILE_NAME
                        + " (assignment_server_id,module_file_type , file_url ,file_size,"
                        + " file_id, file_name, user_id) VALUES (?, ?, ?, ?, ?, ?, ?)";

                final String UPDATE_GRADE_FILES = "UPDATE "
                        + TABLE_FILE_NAME
                        + " SET file_url=? , file_size=?, file_name=? where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?";

                SQLiteStatement stmt_file = database2.compileStatement(INSERT_GRADE_FILES);
                SQLiteStatement stmtUpdate_files = database2.compileStatement(UPDATE_GRADE_FILES);

                // Iterating _assignGradeArray method data
                for (int k = 0; k < _assignGradeArray.length; k++) {

                    // Method for getting Assignment grade detail list array
                    ArrayList<AssignmentSubmission> assignSubList = _assignGradeArray[k].getSubmissions();

                    if (assignSubList.size() > 0) {
                        ArrayList<FileAttachment> submitFileList = assignSubList.get(0).getFiles();
                        // If file size is greater than zero then loop through
                        // files size data will insert into database.
                        for (int l = 0; l < submitFileList.size(); l++) {
                            // The existence check looks only at assignment and type "submission",
                            // not at the file id, so once any submission file exists every file of
                            // that assignment takes the UPDATE path, which then changes nothing if
                            // that file id has no row.
                            ArrayList<ArrayList<String>> check_insert = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_files",  new String[] {"assignment_server_id"}, "assignment_server_id=" + sqlLiteral(_assignGradeArray[k].getServerId()) + " and module_file_type='submission'",context);

                            if(check_insert != null && !check_insert.isEmpty()){
                                // Update
                                stmtUpdate_files.bindString(1,"" + submitFileList.get(l).getFileUrl() + "?forcedownload=1");
                                stmtUpdate_files.bindString(2, submitFileList.get(l).getFileSize());

                                if (submitFileList.get(l).getFileName() != null) {
                                    stmtUpdate_files.bindString(3, submitFileList.get(l).getFileName());
                                } else {
                                    stmtUpdate_files.bindString(3,"");
                                }

                                stmtUpdate_files.bindString(4, _assignGradeArray[k].getServerId());

                                stmtUpdate_files.bindString(5, "submission");

                                if (submitFileList.get(l).getFileId() != null) {
                                    stmtUpdate_files.bindString(6, submitFileList.get(l).getFileId());
                                } else {
                                    stmtUpdate_files.bindString(6, "");
                                }

                                stmtUpdate_files.bindString(7, ApplicationUtil.userId);

                                stmtUpdate_files.execute();
                                stmtUpdate_files.clearBindings();

                            }else{
                                //Insert
                                stmt_file.bindString(1, _assignGradeArray[k].getServerId());
                                stmt_file.bindString(2, "submission");
                                stmt_file.bindString(3, ""
                                        + submitFileList.get(l).getFileUrl() + "?forcedownload=1");
                                stmt_file.bindString(4, submitFileList.get(l).getFileSize());
                                if (submitFileList.get(l).getFileId() != null) {
                                    stmt_file.bindString(5, submitFileList.get(l).getFileId());
                                } else {
                                    stmt_file.bindString(5, "");
                                }

                                if (submitFileList.get(l).getFileName() != null) {
                                    stmt_file.bindString(6, submitFileList.get(l).getFileName());
                                } else {
                                    stmt_file.bindString(6, "");
                                }

                                stmt_file.bindString(7, ApplicationUtil.userId);

                                stmt_file.execute();
                                stmt_file.clearBindings();
                            }

                        }

                    }
                }

                database2.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                database2.endTransaction();
            }


            for (int k = 0; k < _assignGradeArray.length; k++) {

                // Method for getting Assignment grade detail list array
                ArrayList<AssignmentSubmission> assignSubList = _assignGradeArray[k].getSubmissions();

                if (assignSubList.size() > 0) {
                    ArrayList<FileAttachment> submitFileList = assignSubList.get(0).getFiles();

                    // If file size is greater than zero then loop through files size data will insert into database.
                    for (int l = 0; l < submitFileList.size(); l++) {

                        // Files without a name or id get no sync_table entry, since both the local
                        // path and the lookup key depend on them.
                        if(submitFileList.get(l).getFileName() != null && submitFileList.get(l).getFileId() != null){

                            // Method for filling data in database.
                            ContentValues cvArrayFile = new ContentValues();

                            // The status reflects whether the file is already in the local content
                            // folder: "1" present, "0" still to download.
                            File imgFile = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator, submitFileList.get(l).getFileName());

                            if(imgFile.exists()){
                                syncLogger.log("course content sync ","Fileeee-->checkFileStatus-----> update to 1");

                                cvArrayFile.put("status", "1");
                            }else{
                                syncLogger.log("course content sync ","Fileeee-->checkFileStatus-----> update to 0");
                                cvArrayFile.put("status", "0");
                            }

                            cvArrayFile.put("method", submitFileList.get(l).getFileUrl() + "?forcedownload=1");
                            cvArrayFile.put("name", "" + submitFileList.get(l).getFileName());
                            cvArrayFile.put("is_upload", "D");
                            cvArrayFile.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                            cvArrayFile.put("total_file_size", submitFileList.get(l).getFileSize());
                            cvArrayFile.put("module_name", "submission");

                            // sync_table rows are keyed by file id plus module name, so the same
                            // id may appear once as "submission" and once as "feedback".
                            ArrayList<ArrayList<String>>  check_file = ApplicationUtil.getInstance().uploadListFromDB("sync_table",null,"server_id=" + sqlLiteral(submitFileList.get(l).getFileId()) + " and module_name='submission'",context);


                            syncLogger.log("course content sync ","sync_table data server_id='" + submitFileList.get(l).getFileId() + "' and method ='"+submitFileList.get(l).getFileUrl()+"'");

                            if(check_file != null && !check_file.isEmpty()){
                                syncLogger.log("course content sync ","sync_table data update");
                                ApplicationUtil.getInstance().updateDataInDB("sync_table", cvArrayFile, context,"server_id=" + sqlLiteral(submitFileList.get(l).getFileId()) + " and module_name='submission'",null);
                            }else{
                                cvArrayFile.put("server_id", submitFileList.get(l).getFileId());
                                ApplicationUtil.getInstance().saveCourseInDB("sync_table",null,cvArrayFile,context);
                            }
                        }
                    }
                }
            }


            try {
                database2.beginTransactionNonExclusive();

                String TABLE_FILE_NAME = "assignment_grade_files";

                final String INSERT_GRADE_FILES = "INSERT INTO "
                        + TABLE_FILE_NAME
                        + " (assignment_server_id,module_file_type , file_url ,file_size,"
                        + " file_id, file_name, user_id) VALUES (?, ?, ?, ?, ?, ?, ?)";

                final String UPDATE_GRADE_FILES = "UPDATE "
                        + TABLE_FILE_NAME
                        + " SET file_url=? , file_size=?, file_name=? where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?";

                SQLiteStatement stmt_file = database2.compileStatement(INSERT_GRADE_FILES);
                // Only the INSERT statement is used in this block; feedback files are replaced by
                // delete-then-insert rather than updated.
                database2.compileStatement(UPDATE_GRADE_FILES);

                // Iterating _assignGradeArray method data
                for (int k = 0; k < _assignGradeArray.length; k++) {

                    // Method for getting Assignment grade detail list array
                    ArrayList<AssignmentSubmission> assignSubList = _assignGradeArray[k].getSubmissions();

                    if (assignSubList.size() > 0) {

                        if(assignSubList.get(0)!= null && assignSubList.get(0).getGradeDetail() != null){

                            // Feedback files for the assignment are deleted before re-inserting,
                            // so files removed on the server vanish locally; this deletion is not
                            // tied to the user id.
                            ApplicationUtil.getInstance().deleteRowInTable("assignment_grade_files"," where assignment_server_id=" + sqlLiteral(_assignGradeArray[k].getServerId()) + " and module_file_type='feedback'",context);

                            ArrayList<FeedbackFile> feedbackFileList = assignSubList.get(0).getGradeDetail().getFeedbackFiles();

                            // If file size is greater than zero then loop through files size data will insert into database.
                            for (int l = 0; l < feedbackFileList.size(); l++) {

                                //Insert
                                stmt_file.bindString(1, _assignGradeArray[k].getServerId());
                                stmt_file.bindString(2, "feedback");
                                stmt_file.bindString(3, ""
                                        + feedbackFileList.get(l).getFileUrl() + "?forcedownload=1");
                                stmt_file.bindString(4, feedbackFileList.get(l).getFileSize());
                                // Unlike the submission files, feedback id and name are bound
                                // without null checks, so a null value throws and rolls back the
                                // whole feedback transaction.
                                stmt_file.bindString(5, feedbackFileList.get(l).getFileId());
                                stmt_file.bindString(6, feedbackFileList.get(l).getFileName());

                                stmt_file.bindString(7, ApplicationUtil.userId);

                                stmt_file.execute();
                                stmt_file.clearBindings();


                            }

                        }

                    }
                }

                database2.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                database2.endTransaction();
            }


            for (int k = 0; k < _assignGradeArray.length; k++) {

                // Method for getting Assignment grade detail list array
                ArrayList<AssignmentSubmission> assignSubList = _assignGradeArray[k].getSubmissions();

                if (assignSubList.size() > 0) {

                    if(assignSubList.get(0)!= null && assignSubList.get(0).getGradeDetail() != null) {
                        ArrayList<FeedbackFile> feedbackFileList = assignSubList.get(0).getGradeDetail().getFeedbackFiles();
                        // If file size is greater than zero then loop through files size data will insert into database.
                        for (int l = 0; l < feedbackFileList.size(); l++) {

                            ContentValues cvArrayFile = new ContentValues();

                            // The status again mirrors whether the file exists in the content
                            // folder.
                            File imgFile = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator, feedbackFileList.get(l).getFileName());

                            if(imgFile.exists()){
                                syncLogger.log("course content sync ","Fileeee-->checkFileStatus-----> update to 1");
                                cvArrayFile.put("status", "1");
                            }else{
                                syncLogger.log("course content sync ","Fileeee-->checkFileStatus-----> update to 0");
                                cvArrayFile.put("status", "0");
                            }


                            cvArrayFile.put("method", feedbackFileList.get(l).getFileUrl() + "?forcedownload=1");
                            cvArrayFile.put("name", "" + feedbackFileList.get(l).getFileName());
                            cvArrayFile.put("is_upload", "D");
                            cvArrayFile.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                            cvArrayFile.put("total_file_size", feedbackFileList.get(l).getFileSize());
                            cvArrayFile.put("module_name", "feedback");

                            ArrayList<ArrayList<String>>  check_file = ApplicationUtil.getInstance().uploadListFromDB("sync_table",null,"server_id=" + sqlLiteral(feedbackFileList.get(l).getFileId()) + " and module_name='feedback'",context);


                            syncLogger.log("course content sync ","sync_table data server_id='" + feedbackFileList.get(l).getFileId() + "' and method ='"+feedbackFileList.get(l).getFileUrl()+"'");

                            if(check_file != null && !check_file.isEmpty()){
                                syncLogger.log("course content sync ","sync_table data update");
                                ApplicationUtil.getInstance().updateDataInDB("sync_table", cvArrayFile, context,"server_id=" + sqlLiteral(feedbackFileList.get(l).getFileId()) + " and module_name='feedback'",null);
                            }else{
                                cvArrayFile.put("server_id", feedbackFileList.get(l).getFileId());
                                ApplicationUtil.getInstance().saveCourseInDB("sync_table",null,cvArrayFile,context);
                            }
                        }
                    }
                }
            }


            for (int k = 0; k < _assignGradeArray.length; k++) {

                // Method for getting Assignment grade detail list array
                ArrayList<AssignmentSubmission> assignSubList = _assignGradeArray[k].getSubmissions();

                if (assignSubList.size() > 0 && assignSubList.get(0) != null) {

                    // Images are processed only when online text exists, though earlier steps call
                    // getOnlineText().getText() without this check.
                    if(assignSubList.get(0).getOnlineText() != null){
                        ArrayList<ImageAttachment> imageList = assignSubList.get(0).getOnlineText().getImages();

                        // If file size is greater than zero then loop through files size data will insert into database.
                        for (int l = 0; l < imageList.size(); l++) {

                            String fileName = ApplicationUtil.getImageFileName(imageList.get(l).getUrl());
                            // local_url is relative to the storage root and uses the decoded name,
                            // while the existence check below uses the raw name.
                            String local_url = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + URLDecoder.decode(fileName, "UTF-8");

                            ContentValues cvArrayFile = new ContentValues();
                            File imgFile = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + fileName);

                            if(imgFile.exists()){
                                syncLogger.log("course content sync ","Fileeee-->checkFileStatus-----> update to 1");
                                cvArrayFile.put("status", "1");
                            }else{
                                syncLogger.log("course content sync ","Fileeee-->checkFileStatus-----> update to 0");
                                cvArrayFile.put("status", "0");
                            }

                            // These values are written, not cvArrayFile; the file-exists status
                            // computed above is unused and status is always "0".
                            ContentValues cvArray = new ContentValues();
                            cvArray.put("method", imageList.get(l).getUrl() + "?forcedownload=1");
                            cvArray.put("local_url", local_url);
                            cvArray.put("is_upload", "D");
                            cvArray.put("status", "0");
                            cvArray.put("file_type", "image");
                            cvArray.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                            cvArray.put("file_name", URLDecoder.decode(fileName, "UTF-8"));
                            // Online assignment images carry fixed course, topic and survey ids.
                            cvArray.put("course_id", "1");
                            cvArray.put("topic_id", Integer.valueOf(0));
                            cvArray.put("image_type", "online_assignment");
                            cvArray.put("survey_question_id", "0");
                            cvArray.put("total_size", imageList.get(l).getFileSize());

                            // Stored method values carry the forcedownload suffix
                            ArrayList<ArrayList<String>>  check_image = ApplicationUtil.getInstance().uploadListFromDB("sync_image",null,"method=" + sqlLiteral(imageList.get(l).getUrl() + "?forcedownload=1") + " and image_type = 'online_assignment'",context);

                            syncLogger.log("course content sync ","sync_image data method='" + imageList.get(l).getUrl() + "?forcedownload=1' and image_type ='online_assignment'");

                            if(check_image != null && !check_image.isEmpty()){
                                syncLogger.log("course content sync ","sync_image data update");
                                ApplicationUtil.getInstance().updateDataInDB("sync_image", cvArray, context,"method=" + sqlLiteral(imageList.get(l).getUrl() + "?forcedownload=1") + " and image_type='online_assignment'",null);
                            }else{
                                ApplicationUtil.getInstance().saveCourseInDB("sync_image",null,cvArray,context);
                            }
                        }
                    }

                }
            }

            // The checksum saved is the largest first-submission time-modified value, compared as
            // strings, so it only matches numeric order when all values have the same number of
            // digits (for example "1700000000" beats "999999999" only if lengths match; here
            // "999999999" would win). It stays "0" when no assignment had a submission or when the
            // token or connectivity check skipped the first loop.
            if(!checksumArray.isEmpty()){
                checksum = (String) Collections.max(checksumArray);
            }else{
                checksum = "0";
            }


            ContentValues cv = new ContentValues();
            cv.put("service_name", "local_melimucourse_assign_get_submissions");
            cv.put("user_id", ApplicationUtil.userId);
            cv.put("checksum_value", checksum);
            cv.put("status","1");

            // A non-blank checksum other than "0" from the caller means a checksum_users row is
            // expected to exist and is updated; otherwise a new row is inserted, so calling twice
            // with "0" inserts two rows.
            if(checksumNew != null && !checksumNew.trim().equals("") && !checksumNew.trim().equals("0")){
                ApplicationUtil.getInstance().updateDataInDB("checksum_users", cv, context, "user_id=" + sqlLiteral(ApplicationUtil.userId) + " and service_name='local_melimucourse_assign_get_submissions'",null);
                syncLogger.log("course content sync ","my assignment grade checksum is in update course---->"+checksum +"checksumvalue is--->"+checksum);
            }else{
                ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, cv, context);
                syncLogger.log("course content sync ","my assignment grade checksum is in save course---->"+checksum);
            }


        } catch (Exception e) {
            throw e;
        }
        return true;
    }

}
