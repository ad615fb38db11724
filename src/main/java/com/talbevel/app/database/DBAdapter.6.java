package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import app.core.common.model.AssignmentPlugin;
import app.model.AssignModule;
import app.core.common.model.PluginSetting;
import app.core.common.model.PluginField;
import app.db.DatabaseHelper;
import app.log.AppLogger;
import app.notification.ActivityRegistry;
import app.notify.NotificationTask;
import app.notification.ActionDispatcher;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

public class DBAdapter extends Exception {

    public static SQLiteDatabase database2;
    public static AppLogger syncLogger;

    public static String storagePath;
    public SQLiteDatabase database;

    public DatabaseHelper helper;

    public DatabaseHelper cacheHelper;

    private static String quoted(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    
    public synchronized boolean saveAssignment(AssignModule module, String course_id, String topic_name, String sequence, String visible, Context context) throws Exception {
        SQLiteStatement statement = null, updateStatement = null;
        final String STATEMENT_INSERT = "INSERT INTO activities ( server_id, topic_server_id, cmid, name, mod_name,available_from,available_till,description,calender_uri,modified_time,topic_name,sequence,visible,course,nosubmissions," +
                "submissiondrafts,sendnotifications,sendlatenotifications,sendstudentnotifications,grade,completionsubmit,cutoffdate,teamsubmission," +
                "requireallteammemberssubmit,teamsubmissiongroupingid,blindmarking,revealidentities,attemptreopenmethod,maxattempts,markingworkflow,markingallocation,requiresubmissionstatement," +
                "resubmitflag, display_description,user_id,fileurl,filename,file_id,contentsize,type)" +
                " VALUES ( ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?,?,?,?,?,?,?)";

        String UPDATE_STATEMENT_1 = "UPDATE activities SET server_id=?, topic_server_id=?, cmid=?, name=?, mod_name=?,available_from=?,available_till=?," +
                "description=?,calender_uri=?,modified_time=?,topic_name=?,sequence=?,visible=?,course=?,nosubmissions=?,submissiondrafts=?,sendnotifications=?,sendlatenotifications=?," +
                "sendstudentnotifications=?,grade=?,completionsubmit=?,cutoffdate=?,teamsubmission=?,requireallteammemberssubmit=?,teamsubmissiongroupingid=?,blindmarking=?,revealidentities=?," +
                "attemptreopenmethod=?,maxattempts=?,markingworkflow=?,markingallocation=?,requiresubmissionstatement=?, resubmitflag=? , display_description=? , fileurl=? ,filename =? , file_id=? , contentsize=? , type=? where server_id=? and mod_name=?";


        try {
            database2.beginTransactionNonExclusive();
            statement = database2.compileStatement(STATEMENT_INSERT);
            updateStatement = database2.compileStatement(UPDATE_STATEMENT_1);

            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
                if (ApplicationUtil.checkInternetConn(context)) {
                    ArrayList<ArrayList<String>> assignmentList;
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                        assignmentList = ApplicationUtil.getInstance().uploadListFromDB("activities", new String[]{"server_id"}, "server_id=" + quoted(module.serverId()) + " and mod_name=" + quoted(module.modName()) + " and user_id=" + quoted(ApplicationUtil.userId), context);
                    } else {
                        assignmentList = ApplicationUtil.getInstance().uploadListFromDB("activities", new String[]{"server_id"}, "server_id=" + quoted(module.serverId()) + " and mod_name=" + quoted(module.modName()), context);
                    }

                    if (assignmentList != null && !assignmentList.isEmpty()) {
                        updateStatement.bindString(1, module.serverId());
                        updateStatement.bindString(2, course_id);
                        updateStatement.bindString(3, module.cmid());
                        updateStatement.bindString(4, module.name());
                        updateStatement.bindString(5, module.modName());
                        updateStatement.bindString(6, module.availableFrom());
                        updateStatement.bindString(7, module.availableTill());
                        updateStatement.bindString(8, "" + module.description());
                        updateStatement.bindString(9, "n");
                        updateStatement.bindString(10, module.modifiedTime());
                        updateStatement.bindString(11, topic_name);
                        updateStatement.bindString(12, sequence);
                        updateStatement.bindString(13, visible);
                        updateStatement.bindString(14, module.courseId());
                        updateStatement.bindString(15, module.noSubmissions());
                        updateStatement.bindString(16, module.submissionDrafts());
                        updateStatement.bindString(17, module.sendNotifications());
                        updateStatement.bindString(18, module.sendLateNotifications());
                        updateStatement.bindString(19, module.sendStudentNotifications());
                        updateStatement.bindString(20, module.grade());

                        updateStatement.bindString(21, module.completionSubmit());
                        updateStatement.bindString(22, module.cutoffDate());
                        updateStatement.bindString(23, module.teamSubmission());
                        updateStatement.bindString(24, module.requireAllTeamMembersSubmit());
                        updateStatement.bindString(25, module.teamSubmissionGroupingId());
                        updateStatement.bindString(26, module.blindMarking());
                        updateStatement.bindString(27, module.revealIdentities());
                        updateStatement.bindString(28, module.attemptReopenMethod());
                        updateStatement.bindString(29, module.maxAttempts());
                        updateStatement.bindString(30, module.markingWorkflow());
                        updateStatement.bindString(31, module.markingAllocation());
                        updateStatement.bindString(32, module.requireSubmissionStatement());
                        updateStatement.bindString(33, "" + module.resubmitFlag());
                        updateStatement.bindString(34, "" + module.displayDescription());


                        if (module.fileAttachment() != null) {
                            updateStatement.bindString(35, module.fileAttachment().fileUrl());
                            updateStatement.bindString(36, module.fileAttachment().fileName());
                            updateStatement.bindString(37, module.fileAttachment().fileId());
                            updateStatement.bindLong(38, module.fileAttachment().contentSize().intValue());
                        } else {
                            updateStatement.bindString(35, "null");
                            updateStatement.bindString(36, "null");
                            updateStatement.bindString(37, "null");
                            updateStatement.bindLong(38, 0);
                        }
                        updateStatement.bindString(39, module.type());
                        updateStatement.bindString(40, module.serverId());
                        updateStatement.bindString(41, module.modName());

                        updateStatement.execute();
                        updateStatement.clearBindings();

                        module.setTopicName(topic_name);
                        NotificationTask appCardsTask = ActivityRegistry.getInstance().getTask(AssignmentActivity.class);

                        if (appCardsTask != null) {
                            appCardsTask.setType("AssignmentUpdationActivity");
                            appCardsTask.setShowAsNotification(0);//1===true
                            appCardsTask.setShowAsSummary(1);//1===true
                            appCardsTask.inputData(module, context);
                        }
                        ActionDispatcher.getInstance().dispatch(appCardsTask);

                    } else {

                        statement.bindString(1, module.serverId());
                        statement.bindString(2, course_id);
                        statement.bindString(3, module.cmid());
                        statement.bindString(4, module.name());
                        statement.bindString(5, module.modName());
                        statement.bindString(6, module.availableFrom());
                        statement.bindString(7, module.availableTill());
                        statement.bindString(8, "" + module.description());
                        statement.bindString(9, "n");
                        statement.bindString(10, module.modifiedTime());
                        statement.bindString(11, topic_name);
                        statement.bindString(12, sequence);
                        statement.bindString(13, visible);
                        statement.bindString(14, module.courseId());
                        statement.bindString(15, module.noSubmissions());
                        statement.bindString(16, module.submissionDrafts());
                        statement.bindString(17, module.sendNotifications());
                        statement.bindString(18, module.sendLateNotifications());
                        statement.bindString(19, module.sendStudentNotifications());
                        statement.bindString(20, module.grade());
                        statement.bindString(21, module.completionSubmit());
                        statement.bindString(22, module.cutoffDate());
                        statement.bindString(23, module.teamSubmission());
                        statement.bindString(24, module.requireAllTeamMembersSubmit());
                        statement.bindString(25, module.teamSubmissionGroupingId());
                        statement.bindString(26, module.blindMarking());
                        statement.bindString(27, module.revealIdentities());
                        statement.bindString(28, module.attemptReopenMethod());
                        statement.bindString(29, module.maxAttempts());
                        statement.bindString(30, module.markingWorkflow());
                        statement.bindString(31, module.markingAllocation());
                        statement.bindString(32, module.requireSubmissionStatement());
                        statement.bindString(33, "" + module.resubmitFlag());
                        statement.bindString(34, "" + module.displayDescription());
                        statement.bindString(35, "" + ApplicationUtil.userId);

                        if (module.fileAttachment() != null) {
                            statement.bindString(36, module.fileAttachment().fileUrl());
                            statement.bindString(37, module.fileAttachment().fileName());
                            statement.bindString(38, module.fileAttachment().fileId());
                            statement.bindLong(39, module.fileAttachment().contentSize().intValue());
                        } else {
                            statement.bindString(36, "null");
                            statement.bindString(37, "null");
                            statement.bindString(38, "null");
                            statement.bindLong(39, 0);
                        }
                        statement.bindString(40, module.type());
                        statement.execute();
                        statement.clearBindings();

                        module.setTopicName(topic_name);
                        NotificationTask appCardsTask = ActivityRegistry.getInstance().getTask(AssignmentActivity.class);

                        if (appCardsTask != null) {
                            appCardsTask.setShowAsNotification(0);
                            appCardsTask.setShowAsSummary(1);
                            appCardsTask.setType("AssignmentAdditionActivity");
                            appCardsTask.inputData(module, context);
                        }
                        ActionDispatcher.getInstance().dispatch(appCardsTask);

                    }

                }
            }
            database2.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            database2.endTransaction();
        }

        //  update or insert in activities_users table
        ContentValues values = new ContentValues();
        syncLogger.log("course content sync ", "assignment list value submit save data called for====> serverId--> " + module.serverId());
        values.put("user_id", ApplicationUtil.userId);
        values.put("server_id", module.serverId());
        values.put("submitstatus", "0");
        values.put("mod_name", module.modName());
        values.put("cmid", module.cmid());

        //check if this assignment exists in activities_users table
        ArrayList<ArrayList<String>> activities_user_list = ApplicationUtil.getInstance().uploadListFromDB("activities_users", new String[]{"server_id"}, "user_id = " + quoted(ApplicationUtil.userId) + " AND server_id = " + quoted(module.serverId()) + " and mod_name=" + quoted(module.modName()), context);

        if (activities_user_list != null && !activities_user_list.isEmpty()) {
            // exists then update
            ApplicationUtil.getInstance().updateDataInDB("activities_users", values, context, "user_id = " + quoted(ApplicationUtil.userId) + " AND server_id = " + quoted(module.serverId()) + " and mod_name=" + quoted(module.modName()), null);
        } else {
            // create that row
            ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, values, context);
        }

        //inserting the max_submission_size_bytes,is_file_type,is_online_type,is_word_limit_enabled,word_limit,assignment_server_id
        final String STATEMENT_INSERT2 = "INSERT INTO activities_config (assignment_server_id, word_limit  " +
                ",is_word_limit_enabled  " +
                ",is_online_type, is_file_type" +
                ",max_file_submissions, max_submission_size_bytes" +
                ",mod_name) VALUES ( ?, ?, ?, ?, ?, ?,?,?)";
        final String UPDATE_STATEMENT_2 = "UPDATE activities_config SET word_limit=? ,is_word_limit_enabled=? ,is_online_type=?" +
                ",is_file_type=?,max_file_submissions=?,max_submission_size_bytes=?  where mod_name=? and assignment_server_id=? ";

        try {
            database2.beginTransactionNonExclusive();
            statement = database2.compileStatement(STATEMENT_INSERT2);
            updateStatement = database2.compileStatement(UPDATE_STATEMENT_2);

            ArrayList<AssignmentPlugin> plugins = module.plugins();
            int len = plugins.size();
            ArrayList<ArrayList<String>> metadataListModule = ApplicationUtil.getInstance().uploadListFromDB("activities_config", new String[]{"assignment_server_id"}, "assignment_server_id=" + quoted(module.serverId()) + " and mod_name=" + quoted(module.modName()), context);

            // the settings of all plugins are bound first, the single config row is written after the loop
            if (metadataListModule != null && !metadataListModule.isEmpty()) {
                for (int i = 0; i < len; i++) {

                    // for assignsubmission online text
                    if (plugins.get(i) != null && plugins.get(i).type() != null && plugins.get(i).type().equalsIgnoreCase("onlinetext")) {
                        if (plugins.get(i).fields() != null && !plugins.get(i).fields().isEmpty()) {
                            int len2 = plugins.get(i).fields().size();

                            for (int j = 0; j < len2; j++) {
                                ArrayList<PluginField> fields = plugins.get(i).fields();
                                if (fields != null && !fields.isEmpty()) {
                                    int len3 = fields.size();
                                    for (int k = 0; k < len3; k++) {
                                        if (fields.get(k) != null && fields.get(k).name().equalsIgnoreCase("assignsubmission")) {
                                            ArrayList<PluginSetting> settings = fields.get(k).settings();
                                            if (settings != null && !settings.isEmpty()) {
                                                HashMap<String, String> setting = new HashMap<>();
                                                for (int m = 0; m < settings.size(); m++) {
                                                    PluginSetting pluginSetting = settings.get(m);
                                                    setting.put(pluginSetting.key(), pluginSetting.value());
                                                }
                                                String enabled = setting.get("enabled");
                                                if (enabled != null && enabled.equalsIgnoreCase("1")) {
                                                    String wordlimit = setting.get("wordlimit");
                                                    String wordlimitenabled = setting.get("wordlimitenabled");
                                                    if (wordlimitenabled != null && wordlimitenabled.equalsIgnoreCase("1")) {
                                                        updateStatement.bindString(1, wordlimit);
                                                        updateStatement.bindString(2, "true");
                                                        updateStatement.bindString(3, "true");
                                                    } else {
                                                        updateStatement.bindString(1, ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
                                                        updateStatement.bindString(2, "true");
                                                        updateStatement.bindString(3, "true");
                                                    }

                                                } else {
                                                    updateStatement.bindString(1, "0");
                                                    updateStatement.bindString(2, "false");
                                                    updateStatement.bindString(3, "false");

                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }

                    } else if (plugins.get(i) != null && plugins.get(i).type() != null && plugins.get(i).type().equalsIgnoreCase("file")) {

                        // for file
                        if (plugins.get(i).fields() != null && !plugins.get(i).fields().isEmpty()) {
                            int len2 = plugins.get(i).fields().size();

                            // for assignsubmission field
                            for (int j = 0; j < len2; j++) {
                                ArrayList<PluginField> fields = plugins.get(i).fields();
                                if (fields != null && !fields.isEmpty()) {
                                    int len3 = fields.size();
                                    for (int k = 0; k < len3; k++) {
                                        if (fields.get(k) != null && fields.get(k).name().equalsIgnoreCase("assignsubmission")) {
                                            ArrayList<PluginSetting> settings = fields.get(k).settings();
                                            if (settings != null && !settings.isEmpty()) {
                                                HashMap<String, String> setting = new HashMap<>();
                                                for (int m = 0; m < settings.size(); m++) {
                                                    PluginSetting pluginSetting = settings.get(m);
                                                    setting.put(pluginSetting.key(), pluginSetting.value());
                                                }
                                                String enabled = setting.get("enabled");
                                                if (enabled != null && enabled.equalsIgnoreCase("1")) {
                                                    String maxfilesubmissions = setting.get("maxfilesubmissions");
                                                    String maxsubmissionsizebytes = setting.get("maxsubmissionsizebytes");

                                                    updateStatement.bindString(4, "true");

                                                    if (maxfilesubmissions != null && !maxfilesubmissions.equalsIgnoreCase("0") && !maxfilesubmissions.equals("")) {
                                                        updateStatement.bindString(5, maxfilesubmissions);
                                                    } else {
                                                        updateStatement.bindString(5, ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);
                                                    }
                                                    if (maxsubmissionsizebytes != null && !maxsubmissionsizebytes.equalsIgnoreCase("0")) {

                                                        updateStatement.bindString(6, maxsubmissionsizebytes);
                                                    } else {
                                                        updateStatement.bindString(6, ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
                                                    }
                                                } else {
                                                    updateStatement.bindString(4, "false");
                                                    updateStatement.bindString(5, "0");
                                                    updateStatement.bindString(6, "0");
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
                updateStatement.bindString(7, module.modName());
                updateStatement.bindString(8, module.serverId());
                updateStatement.execute();
                updateStatement.clearBindings();
            } else {
                for (int i = 0; i < len; i++) {
                    statement.bindString(1, module.serverId());
                    // for assignsubmission online text
                    if (plugins.get(i) != null && plugins.get(i).type() != null && plugins.get(i).type().equalsIgnoreCase("onlinetext")) {
                        if (plugins.get(i).fields() != null && !plugins.get(i).fields().isEmpty()) {
                            int len2 = plugins.get(i).fields().size();
                            for (int j = 0; j < len2; j++) {
                                ArrayList<PluginField> fields = plugins.get(i).fields();
                                if (fields != null && !fields.isEmpty()) {
                                    int len3 = fields.size();
                                    for (int k = 0; k < len3; k++) {
                                        if (fields.get(k) != null && fields.get(k).name().equalsIgnoreCase("assignsubmission")) {
                                            ArrayList<PluginSetting> settings = fields.get(k).settings();
                                            if (settings != null && !settings.isEmpty()) {
                                                HashMap<String, String> setting = new HashMap<>();
                                                for (int m = 0; m < settings.size(); m++) {
                                                    PluginSetting pluginSetting = settings.get(m);
                                                    setting.put(pluginSetting.key(), pluginSetting.value());
                                                }
                                                String enabled = setting.get("enabled");
                                                if (enabled != null && enabled.equalsIgnoreCase("1")) {
                                                    String wordlimit = setting.get("wordlimit");
                                                    String wordlimitenabled = setting.get("wordlimitenabled");
                                                    if (wordlimitenabled != null && wordlimitenabled.equalsIgnoreCase("1")) {
                                                        statement.bindString(2, wordlimit);
                                                        statement.bindString(3, "true");
                                                        statement.bindString(4, "true");
                                                    } else {
                                                        statement.bindString(2, ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
                                                        statement.bindString(3, "true");
                                                        statement.bindString(4, "true");
                                                    }

                                                } else {
                                                    statement.bindString(2, "0");
                                                    statement.bindString(3, "false");
                                                    statement.bindString(4, "false");

                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }

                    } else if (plugins.get(i) != null && plugins.get(i).type() != null && plugins.get(i).type().equalsIgnoreCase("file")) {

                        // for file
                        if (plugins.get(i).fields() != null && !plugins.get(i).fields().isEmpty()) {
                            int len2 = plugins.get(i).fields().size();

                            // for assignsubmission field
                            for (int j = 0; j < len2; j++) {
                                ArrayList<PluginField> fields = plugins.get(i).fields();
                                if (fields != null && !fields.isEmpty()) {
                                    int len3 = fields.size();
                                    for (int k = 0; k < len3; k++) {
                                        if (fields.get(k) != null && fields.get(k).name().equalsIgnoreCase("assignsubmission")) {
                                            ArrayList<PluginSetting> settings = fields.get(k).settings();
                                            if (settings != null && !settings.isEmpty()) {
                                                HashMap<String, String> setting = new HashMap<>();
                                                for (int m = 0; m < settings.size(); m++) {
                                                    PluginSetting pluginSetting = settings.get(m);
                                                    setting.put(pluginSetting.key(), pluginSetting.value());
                                                }
                                                String enabled = setting.get("enabled");
                                                if (enabled != null && enabled.equalsIgnoreCase("1")) {
                                                    String maxfilesubmissions = setting.get("maxfilesubmissions");
                                                    String maxsubmissionsizebytes = setting.get("maxsubmissionsizebytes");

                                                    statement.bindString(5, "true");

                                                    if (maxfilesubmissions != null && maxfilesubmissions.equalsIgnoreCase("0")) {
                                                        statement.bindString(6, ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);
                                                    } else {
                                                        statement.bindString(6, maxfilesubmissions);
                                                    }
                                                    if (maxsubmissionsizebytes != null && maxsubmissionsizebytes.equalsIgnoreCase("0")) {

                                                        statement.bindString(7, ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
                                                    } else {
                                                        statement.bindString(7, "" + maxsubmissionsizebytes);
                                                    }
                                                } else {
                                                    statement.bindString(5, "false");
                                                    statement.bindString(6, "0");
                                                    statement.bindString(7, "0");
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
                statement.bindString(8, module.modName());
                statement.execute();
                statement.clearBindings();
            }
            database2.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            database2.endTransaction();
        }

        // save images of assignment in sync image
        String prepareImageUrl = module.imageUrls();
        String prepareImageSize = module.imageSizes();


        if (prepareImageUrl != null && !prepareImageUrl.equals("") && !prepareImageSize.equals("") && !prepareImageSize.equals("")) {
            String[] imageUrl = new String[1];
            String[] imageSize = new String[1];
            if ((prepareImageUrl.contains("|||"))) {
                String imgParts[] = prepareImageUrl.split("\\|\\|\\|");
                int imgCount = imgParts.length;
                imageUrl = new String[imgCount];

                syncLogger.log("course content sync ", "assign list image contain pipe is in if---->" + prepareImageUrl);
                imageUrl = (prepareImageUrl).split("\\|\\|\\|");
                //for size
                if (!prepareImageSize.equals("")) {
                    String imgSizeParts[] = prepareImageSize.split("\\|\\|\\|");
                    int imgSizeCount = imgSizeParts.length;
                    imageSize = new String[imgSizeCount];
                    imageSize = (prepareImageSize).split("\\|\\|\\|");
                }

            } else {
                syncLogger.log("course content sync ", "assign list  image not contain pipe is in else---->" + prepareImageUrl);
                imageUrl[0] = prepareImageUrl;

                //for size
                if (!prepareImageSize.equals("")) {
                    imageSize[0] = prepareImageSize;
                }
            }
            syncLogger.log("course content sync ", "survey Image array size " + imageUrl.length);


            for (int i = 0; i < imageUrl.length; i++) {

                String temp_image_name = imageUrl[i].substring(imageUrl[i].lastIndexOf('/') + 1, imageUrl[i].length());
                String sync_content_image_name = temp_image_name;
                String local_url = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + URLDecoder.decode(sync_content_image_name, "UTF-8");

                syncLogger.log("course content sync ", "first image is----> " + imageUrl[i]);
                if (imageUrl[i].trim().length() > 1) {
                    String url_image = imageUrl[i] + "?forcedownload=1";
                    String total_size = "";
                    if (i < imageSize.length) {
                        total_size = imageSize[i];
                    }
                    ArrayList<ArrayList<String>> image_list = ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null, "method = " + quoted(url_image), context);

                    if (image_list != null && !image_list.isEmpty()) {
                        for (int m = 0; m < image_list.size(); m++) {
                            ArrayList<String> imageList = image_list.get(m);
                            String local_image_url = imageList.get(2);
                            String id = imageList.get(0);
                            syncLogger.log("course content sync ", "checksum local image url is--->  " + local_image_url);
                            File imgFile = new File(local_image_url);
                            syncLogger.log("course content sync ", "checksum local image url exist--->" + imgFile.exists());

                            if (imgFile.exists()) {
                                syncLogger.log("course content sync ", "checksum topic images are not changed checksum matched---> id is--> " + id);
                                ContentValues cv = new ContentValues();
                                cv.put("status", 1);
                                cv.put("image_type", "assign");
                                ApplicationUtil.getInstance().updateDataInDB("sync_image", cv, context, "id=" + quoted(id), null);
                            } else {
                                syncLogger.log("course content sync ", "checksum image is not downloaded yet");
                            }
                        }
                        syncLogger.log("course content sync ", "record exist no action");
                    } else {
                        syncLogger.log("course content sync ", "record not exist save in lcoal database");
                        ContentValues cv = new ContentValues();

                        cv.put("method", url_image);

                        cv.put("local_url", local_url);
                        cv.put("is_upload", "D");
                        cv.put("status", "0");
                        cv.put("file_type", "image");
                        cv.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                        cv.put("file_name", URLDecoder.decode(sync_content_image_name, "UTF-8"));
                        cv.put("course_id", module.courseId());
                        cv.put("topic_id", course_id);
                        cv.put("image_type", "assign");
                        cv.put("quiz_serverid", module.serverId());
                        cv.put("total_size", total_size);
                        ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, cv, context);

                        File imgFile = new File(storagePath + local_url);

                        syncLogger.log("course content sync ", "checksum local image url exist--->" + imgFile.exists());
                        if (imgFile.exists()) {
                            syncLogger.log("course content sync ", "checksum assignment images are not changed checksum matched---> method is--> " + url_image);
                            ContentValues cv2 = new ContentValues();
                            cv2.put("status", 1);
                            cv2.put("image_type", "assign");
                            ApplicationUtil.getInstance().updateDataInDB("sync_image", cv2, context, "method=" + quoted(url_image), null);
                        } else {
                            syncLogger.log("course content sync ", "checksum image is not downloaded yet");

                        }
                    }

                }
            }
        } else {
            syncLogger.log("course content sync ", "assign list image is null----->");
        }


        //for table assignment_submit
        final String STATEMENT_INSERT_SUBMIT = "INSERT INTO assignment_submit ( server_id,user_id,topic_id,mod_name) VALUES ( ?, ?, ?, ?)";

        final String UPDATE_STATEMENT_SUBMIT = "UPDATE assignment_submit SET mod_name=? where server_id=? and user_id=?";

        try {
            database2.beginTransactionNonExclusive();
            statement = database2.compileStatement(STATEMENT_INSERT_SUBMIT);
            updateStatement = database2.compileStatement(UPDATE_STATEMENT_SUBMIT);

            ArrayList<ArrayList<String>> assignment_submit_id_list = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit", new String[]{"server_id"}, "server_id=" + quoted(module.serverId()) + " and user_id=" + quoted(ApplicationUtil.userId), context);

            if (assignment_submit_id_list != null && !assignment_submit_id_list.isEmpty()) {

                updateStatement.bindString(1, module.modName());
                updateStatement.bindString(2, module.serverId());
                updateStatement.bindString(3, ApplicationUtil.userId);
                updateStatement.execute();
                updateStatement.clearBindings();
            } else {
                statement.bindString(1, module.serverId());
                statement.bindString(2, ApplicationUtil.userId);
                statement.bindString(3, course_id);
                statement.bindString(4, module.modName());
                statement.execute();
                statement.clearBindings();
            }
            database2.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            database2.endTransaction();
        }

        return true;
    }

}
