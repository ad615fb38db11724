package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talbevel.app.activitywallactivity.TeacherNoteActivity;
import com.talbevel.app.bean.NoteListArraySerializedDTO;
import com.talbevel.app.bean.NotesListSerializedDTO;
import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.notify.NotificationTask;
import app.model.Participant;
import app.model.ParticipantList;
import app.db.DatabaseHelper;
import app.log.AppLogger;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {

    // base directory that the relative local image paths are resolved against
    public static String storagePath;
    public static AppLogger aobjLogger;
    public Logger logger = null;
    public DatabaseHelper m_objDBHelper;
    public static SQLiteDatabase m_objSQLiteDatabase;

    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public synchronized boolean saveNotes(NoteListArraySerializedDTO notesListLocal, Context context, boolean isTracking) throws Exception {
        try {
            if (logger == null) {
                logger = Logger.getLogger(ApplicationUtil.class);
            }
            List<NotesListSerializedDTO> notesLists = new ArrayList<NotesListSerializedDTO>();
            notesLists = notesListLocal.getData();
            if (notesLists == null) {
                return false;
            } else {
                ArrayList<ArrayList<String>> alNotesServierlIds = new ArrayList<ArrayList<String>>();
                alNotesServierlIds = ApplicationUtil.getInstance().uploadListFromDB("notes", new String[]{"server_id"
                }, null, context);
                // reading the server ids of the locally stored notes into a list of Strings
                ArrayList<String> alStrNotesServierl = new ArrayList<String>();
                if (alNotesServierlIds != null && !alNotesServierlIds.isEmpty()) {
                    for (int i = 0; i < alNotesServierlIds.size(); i++) {
                        alStrNotesServierl.add(alNotesServierlIds.get(i).get(0));
                    }
                }

                if (isTracking) {
                    for (int index = 0; index < notesLists.size(); index++) {
                        if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context)) {
                        } else {

                            if (!notesLists.get(index).getStickyid().equals("-1")) {
                                if (!alStrNotesServierl.isEmpty() && alStrNotesServierl.contains(notesLists.get(index).getStickyid()) && notesLists.get(index).getIsdeleted().equals("1")) {
                                    NotesListSerializedDTO notifyNotesDTO = new NotesListSerializedDTO();
                                    ArrayList<ArrayList<String>> alNotes = new ArrayList<ArrayList<String>>();
                                    alNotes = ApplicationUtil.getInstance().uploadListFromDB("notes", new String[]{"course_id", "topic_id", "modified_time", "server_id", "fullname", "is_teacher"}, "server_id=" + sqlLiteral(notesLists.get(index).getStickyid()) + " AND user_id"
                                            + "= " + sqlLiteral(ApplicationUtil.userId), context);
                                    if (alNotes != null && alNotes.isEmpty() == false) {
                                        ArrayList<String> notesList = alNotes.get(0);
                                        if (notesList != null && notesList.get(5) != null && notesList.get(5).equalsIgnoreCase("1")) {
                                            notifyNotesDTO.setCourseid(notesList.get(0));
                                            notifyNotesDTO.setTopicid(notesList.get(1));
                                            notifyNotesDTO.setTimemodified(notesList.get(2));
                                            notifyNotesDTO.setStickyid(notesList.get(3));
                                            notifyNotesDTO.setFullname(notesList.get(4));
                                            NotificationTask taskNotification = ActivityRegistry.getInstance().getActivity(TeacherNoteActivity.class);
                                            if (taskNotification != null) {
                                                taskNotification.setType("TeacherNoteDeletedActivity");
                                                taskNotification.setShowAsNotification(0);
                                                taskNotification.setShowAsSummary(0);
                                                taskNotification.inputData(notifyNotesDTO, context);
                                            }
                                            ActionDispatcher.getInstance().dispatch(taskNotification);
                                        }
                                    }
                                } else {
                                    if (!notesLists.get(index).getStickyid().equals("-1")) {
                                        if (notesLists.get(index) != null && notesLists.get(index).getIsteacher() != null && notesLists.get(index).getIsteacher().equalsIgnoreCase("1")) {
                                            NotificationTask taskNotification = ActivityRegistry.getInstance().getActivity(TeacherNoteActivity.class);
                                            if (taskNotification != null) {
                                                taskNotification.setType("TeacherNoteAddedActivity");
                                                taskNotification.inputData(notesLists.get(index), context);
                                                taskNotification.setShowAsNotification(1);
                                                taskNotification.isSeen(false);
                                                taskNotification.setShowAsSummary(0);
                                                taskNotification.setEventType("topic_sticky_notes_added");
                                            }
                                            ActionDispatcher.getInstance().dispatch(taskNotification);
                                        }
                                    } else {
                                        aobjLogger.log("notes list", "dont insert note with serverid -1");
                                    }
                                }
                            } else {
                                aobjLogger.log("notes list", "dont insert note with serverid -1");
                            }
                        }
                    }
                }
                try {
                    m_objSQLiteDatabase.beginTransactionNonExclusive();
                    SQLiteStatement insertStmt = m_objSQLiteDatabase.compileStatement("INSERT INTO notes ( description, created_by_id, course_id, topic_id, flag, modified_time, is_teacher,fullname, server_id, user_id, block_unique_id, note_type, note_video_time, vedio_id,reply_notes_server_id,subject) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?)");
                    SQLiteStatement deleteStmt = m_objSQLiteDatabase.compileStatement("DELETE FROM notes where server_id=? AND user_id = ? AND block_unique_id= ?");
                    SQLiteStatement upDateStmt = m_objSQLiteDatabase.compileStatement("UPDATE notes SET description=?, created_by_id=?, course_id=?, topic_id=?, flag=?, modified_time=?, is_teacher=?,fullname =?, note_type=?, note_video_time=?, vedio_id=?, reply_notes_server_id=?, subject=? where server_id=? AND user_id = ? AND block_unique_id=?");
                    for (int index = 0; index < notesLists.size(); index++) {
                        if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context)) {
                            break;
                        } else {
                            if (!alStrNotesServierl.isEmpty() && alStrNotesServierl.contains(notesLists.get(index).getStickyid()) && notesLists.get(index).getIsdeleted().equals("1")) {
                                deleteStmt.bindString(1, notesLists.get(index).getStickyid());
                                deleteStmt.bindString(2, ApplicationUtil.userId);
                                deleteStmt.bindString(3, notesLists.get(index).getBlockid());
                                deleteStmt.execute();
                                deleteStmt.clearBindings();
                            } else {
                                if (!alStrNotesServierl.isEmpty() && alStrNotesServierl.contains(notesLists.get(index).getStickyid())) {
                                    upDateStmt.bindString(1, "" + notesLists.get(index).getDescription());
                                    upDateStmt.bindString(2, notesLists.get(index).getUserid());
                                    upDateStmt.bindString(3, notesLists.get(index).getCourseid());
                                    upDateStmt.bindString(4, notesLists.get(index).getTopicid());
                                    upDateStmt.bindString(5, "done");
                                    upDateStmt.bindString(6, notesLists.get(index).getTimemodified());
                                    upDateStmt.bindString(7, notesLists.get(index).getIsteacher());
                                    upDateStmt.bindString(8, notesLists.get(index).getFullname());
                                    upDateStmt.bindString(9, "" + notesLists.get(index).getNote_type());
                                    upDateStmt.bindString(10, "" + notesLists.get(index).getNote_video_time());
                                    upDateStmt.bindString(11, "" + notesLists.get(index).getVideo_id());
                                    upDateStmt.bindString(13, notesLists.get(index).getSubject());
                                    upDateStmt.bindString(14, notesLists.get(index).getStickyid());
                                    upDateStmt.bindString(15, ApplicationUtil.userId);
                                    if (notesLists.get(index).getBlockid() != null) {
                                        upDateStmt.bindString(16, notesLists.get(index).getBlockid().trim());
                                    } else {
                                        upDateStmt.bindString(16, notesLists.get(index).getBlockid());
                                    }
                                    upDateStmt.execute();
                                    upDateStmt.clearBindings();

                                } else {
                                    if (!notesLists.get(index).getStickyid().equals("-1")) {
                                        insertStmt.bindString(1, "" + notesLists.get(index).getDescription());
                                        insertStmt.bindString(2, notesLists.get(index).getUserid());
                                        insertStmt.bindString(3, notesLists.get(index).getCourseid());
                                        insertStmt.bindString(4, notesLists.get(index).getTopicid());
                                        insertStmt.bindString(5, "done");
                                        insertStmt.bindString(6, notesLists.get(index).getTimemodified());
                                        insertStmt.bindString(7, notesLists.get(index).getIsteacher());
                                        insertStmt.bindString(8, notesLists.get(index).getFullname());
                                        insertStmt.bindString(9, notesLists.get(index).getStickyid());
                                        insertStmt.bindString(10, ApplicationUtil.userId);
                                        insertStmt.bindString(11, "" + notesLists.get(index).getBlockid());
                                        insertStmt.bindString(12, "" + notesLists.get(index).getNote_type());
                                        insertStmt.bindString(13, "" + notesLists.get(index).getNote_video_time());
                                        insertStmt.bindString(14, "" + notesLists.get(index).getVideo_id());
                                        insertStmt.bindString(16, "" + notesLists.get(index).getSubject());
                                        insertStmt.execute();
                                        insertStmt.clearBindings();
                                    } else {
                                        aobjLogger.log("notes list", "dont insert note with serverid -1");
                                    }
                                }

                            }
                        }
                    }
                    m_objSQLiteDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    throw e;
                } finally {
                    m_objSQLiteDatabase.endTransaction();
                }

                String imagestring = null, sizestring = null;
                for (int i = 0; i < notesLists.size(); i++) {
                    imagestring = notesLists.get(i).getImagestring();
                    sizestring = notesLists.get(i).getSizesstring();
                    if (imagestring != null && !imagestring.equals("") && sizestring != null && !sizestring.equals("")) {

                        String[] notesImagePathArray = new String[1];
                        String[] notesImageSizeArray = new String[1];
                        if (imagestring.contains("|||")) {
                            notesImagePathArray = new String[imagestring.split("\\|\\|\\|").length];
                            aobjLogger.log("notes list", "notes list image contain pipe is in if---->" + imagestring);

                            notesImagePathArray = imagestring.split("\\|\\|\\|");
                            if (!sizestring.equals("")) {
                                notesImageSizeArray = new String[sizestring.split("\\|\\|\\|").length];
                                notesImageSizeArray = sizestring.split("\\|\\|\\|");
                            }
                        } else {
                            aobjLogger.log("notes list", "notes image not contain pipe is in else---->" + imagestring);
                            notesImagePathArray[0] = imagestring;
                            if (!sizestring.equals("")) {
                                notesImageSizeArray[0] = sizestring;
                            }
                        }

                        for (int k = 0; k < notesImagePathArray.length; k++) {
                            String totalSize = "";
                            String firstImage = notesImagePathArray[k].substring(notesImagePathArray[k].lastIndexOf('/') + 1, notesImagePathArray[k].length());
                            String method = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + URLDecoder.decode(firstImage, "UTF-8");
                            String imageUrl = notesImagePathArray[k].toString();
                            aobjLogger.log("notes list", "notes first image is----> " + imageUrl);
                            if (imageUrl.trim().length() > 1) {
                                imageUrl = imageUrl + "?forcedownload=1";
                                if (k < notesImageSizeArray.length) {
                                    totalSize = notesImageSizeArray[k];
                                }

                                String where = "method = " + sqlLiteral(imageUrl);
                                ArrayList<ArrayList<String>> imageList = ApplicationUtil.getInstance().uploadListFromDB1("sync_image", new String[]{"id", "method"
                                }, where, context);
                                if (imageList != null && !imageList.isEmpty()) {
                                    for (int noteImages = 0; noteImages < imageList.size(); noteImages++) {
                                        ArrayList<String> rec = imageList.get(noteImages);
                                        String image_url = rec.get(1);
                                        String id = rec.get(0);
                                        aobjLogger.log("course content sync ", "notes checksum local image url is--->  " + image_url);
                                        File file = new File(image_url);
                                        aobjLogger.log("notes list", "notes checksum local image url exist--->" + file.exists());
                                        if (file.exists()) {
                                            aobjLogger.log("notes list", "notes checksum notes images are not changed checksum matched---> id is--> " + id);
                                            ContentValues values = new ContentValues();
                                            values.put("status", Integer.valueOf(1));
                                            values.put("image_type", "notes");
                                            ApplicationUtil.getInstance().updateDataInDB("sync_image", values, context, "id=" + sqlLiteral(id), null);
                                        } else {
                                            aobjLogger.log("course content sync ", "checksum image is not downloaded yet");
                                        }
                                    }
                                    aobjLogger.log("notes list", "record exist no action");
                                } else {
                                    aobjLogger.log("notes list", "record not exist save in lcoal database");
                                    ContentValues values1 = new ContentValues();
                                    values1.put("method", imageUrl);
                                    values1.put("local_url", method);
                                    values1.put("is_upload", "D");
                                    values1.put("status", "0");
                                    values1.put("file_type", "image");
                                    values1.put("time_stamp", Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
                                    values1.put("file_name", URLDecoder.decode(firstImage, "UTF-8"));
                                    values1.put("course_id", notesLists.get(i).getCourseid());
                                    values1.put("topic_id", notesLists.get(i).getTopicid());
                                    values1.put("image_type", "notes");
                                    values1.put("total_size", totalSize);
                                    values1.put("quiz_serverid", notesLists.get(i).getStickyid());

                                    ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, values1, context);

                                    File file = new File(storagePath + method);
                                    aobjLogger.log("notes list", "checksum local image url exist--->" + file.exists());
                                    if (file.exists()) {
                                        aobjLogger.log("notes list", "checksum notes images are not changed checksum matched---> method is--> " + imageUrl);
                                        ContentValues values = new ContentValues();
                                        values.put("status", Integer.valueOf(1));
                                        values.put("image_type", "notes");
                                        ApplicationUtil.getInstance().updateDataInDB("sync_image", values, context, "method=" + sqlLiteral(imageUrl), null);
                                    } else {
                                        aobjLogger.log("notes list", "checksum image is not downloaded yet");
                                    }
                                }

                            }
                        }
                    } else {
                        aobjLogger.log("notes list", "notes  Image array size is blank---->");
                    }
                }
                return true;
            }

        } catch (Exception e) {
            throw e;
        }
    }


    public synchronized boolean saveParticipantAdmins(ParticipantList part, Context context) throws Exception {

        try {

            List<Participant> participants = new ArrayList<Participant>();
            participants = part.participants;
            if (logger == null) {
                logger = Logger.getLogger(ApplicationUtil.class);

            }
            ArrayList<String> participant_id_ = new ArrayList<String>();
            ArrayList<ArrayList<String>> alParticipant_id_;
            alParticipant_id_ = ApplicationUtil.getInstance().uploadListFromDB("participant_admin", new String[]{"participant_server_id"

            }, null, context);


            if (alParticipant_id_ != null && !alParticipant_id_.isEmpty()) {
                for (int i = 0; i < alParticipant_id_.size(); i++) {
                    participant_id_.add(alParticipant_id_.get(i).get(0));
                }
            }
            m_objSQLiteDatabase.beginTransactionNonExclusive();
            SQLiteStatement insertStmt = m_objSQLiteDatabase.compileStatement("INSERT INTO participant_admin ( participant_server_id, username, first_name, last_name, email, phone1, phone2, institution, city, country, role ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
            SQLiteStatement updateStmt = m_objSQLiteDatabase.compileStatement("UPDATE participant_admin SET username = ?, first_name=?, last_name=?, email=?, phone1=?, phone2=?, institution=?, city=?,country = ?, role=? where participant_server_id= ?");
            boolean status = false;
            for (int j = 0; j < participants.size(); j++) {
                logger.info("participant going to insert inside for loop --> " + j + " time is===> " + ApplicationUtil.getDate());
                if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context)) {
                    status = false;
                    break;
                } else {
                    if (participant_id_.contains(participants.get(j).serverId)) {

                        updateStmt.bindString(1, "" + participants.get(j).username);
                        updateStmt.bindString(2, "" + participants.get(j).firstName);
                        updateStmt.bindString(3, "" + participants.get(j).lastName);
                        updateStmt.bindString(4, "" + participants.get(j).email);
                        updateStmt.bindString(5, "" + participants.get(j).phone1);
                        updateStmt.bindString(6, "" + participants.get(j).phone2);
                        updateStmt.bindString(7, "" + participants.get(j).institution);
                        updateStmt.bindString(8, "" + participants.get(j).city);
                        updateStmt.bindString(9, "" + participants.get(j).country);
                        updateStmt.bindString(10, "" + participants.get(j).role);
                        updateStmt.bindString(11, "" + participants.get(j).serverId);
                        updateStmt.execute();
                        updateStmt.clearBindings();
                        status = true;
                    } else {
                        insertStmt.bindString(1, "" + participants.get(j).serverId);
                        insertStmt.bindString(2, "" + participants.get(j).username);
                        insertStmt.bindString(3, "" + participants.get(j).firstName);
                        insertStmt.bindString(4, "" + participants.get(j).lastName);
                        insertStmt.bindString(5, "" + participants.get(j).email);
                        insertStmt.bindString(6, "" + participants.get(j).phone1);
                        insertStmt.bindString(7, "" + participants.get(j).phone2);
                        insertStmt.bindString(8, "" + participants.get(j).institution);
                        insertStmt.bindString(9, "" + participants.get(j).city);
                        insertStmt.bindString(10, "" + participants.get(j).country);
                        insertStmt.bindString(11, "" + participants.get(j).role);
                        insertStmt.execute();
                        insertStmt.clearBindings();
                        status = true;
                    }
                }
            }
            m_objSQLiteDatabase.setTransactionSuccessful();
            return status;

        } catch (Exception e) {
            throw e;
        } finally {
            m_objSQLiteDatabase.endTransaction();
        }


    }

    public synchronized boolean saveOnlineParticipants(ParticipantListArrayDTO participantListDTO, Context context, String courseId, String chatRoomId) throws Exception {

        try {
            ApplicationUtil.getInstance().deleteAllInTable("participant_online", context);
            List<ParticipantListDTO> participantListDTOs = new ArrayList<ParticipantListDTO>();
            participantListDTOs = participantListDTO.getData();
            if (participantListDTOs == null) {
                return false;
            } else {
                if (logger == null) {
                    logger = Logger.getLogger(ApplicationUtil.class);

                }

                ArrayList<String> participant_id_ = new ArrayList<String>();
                ArrayList<ArrayList<String>> alParticipant_id_;
                alParticipant_id_ = ApplicationUtil.getInstance().uploadListFromDB("participant_online", new String[]{"participant_id"

                }, null, context);


                if (alParticipant_id_ != null && !alParticipant_id_.isEmpty()) {
                    for (int k = 0; k < alParticipant_id_.size(); k++) {
                        participant_id_.add(alParticipant_id_.get(k).get(0));
                    }
                }
                for (int index = 0; index < participantListDTOs.size(); index++) {

                    ContentValues cv = new ContentValues();
                    cv.put("type", "online");
                    cv.put("chatroom_id", chatRoomId);
                    cv.put("participant_id", participantListDTOs.get(index).getParticipantId());
                    if (courseId.contains(",")) {
                        String[] couseIdArray = courseId.split(",");
                        for (int i = 0; i < couseIdArray.length; i++) {
                            cv.put("courseid", couseIdArray[i]);

                            ArrayList<ArrayList<String>> chatRooms = new ArrayList<ArrayList<String>>();
                            String where = "participant_id= " + sqlLiteral(participantListDTOs.get(index).getParticipantId()) + " and courseid=" + sqlLiteral(couseIdArray[i]);
                            chatRooms = ApplicationUtil.getInstance().uploadListFromDB("participant_online", new String[]{"participant_id"
                            }, where, context);

                            if (chatRooms != null && !chatRooms.isEmpty()) {
                                ApplicationUtil.getInstance().updateDataInDB("participant_online", cv, context, "participant_id= " + sqlLiteral(participantListDTOs.get(index).getParticipantId()) + " and courseid=" + sqlLiteral(couseIdArray[i]), null);
                            } else {
                                ApplicationUtil.getInstance().saveCourseInDB("participant_online", null, cv, context);
                            }
                        }
                    } else {
                        cv.put("courseid", courseId);
                        if (participant_id_.contains(participantListDTOs.get(index).getParticipantId())) {

                            ApplicationUtil.getInstance().updateDataInDB("participant_online", cv, context, "participant_id= " + sqlLiteral(participantListDTOs.get(index).getParticipantId()), null);

                        } else {
                            ApplicationUtil.getInstance().saveCourseInDB("participant_online", null, cv, context);
                        }

                    }

                }

                broadcastChatEvent("com.broadcasttest.refreshparticipant", context);


                return true;

            }
        } catch (Exception e) {
            throw e;
        }
    }
}
