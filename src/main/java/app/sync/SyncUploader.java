/*
 * Uploads data that was saved on the device while offline, and does it all during construction.
 * When a connection is available, the constructor reads pending rows from local tables. These
 * cover discussions, forum posts, attendance, assignments, surveys, messages, read receipts, quiz
 * answers, comments and notes. Each row is copied into a DTO, and that DTO is handed to a network
 * service made by SyncManager and submitted to SyncEventManager. Every submission follows the same
 * order: create the service, set its module type, entity id, DTO and context, call setInput last,
 * then submit. Static flags in ApplicationConstantBase and the activity classes decide which
 * sections run, and msgPendingCount keeps messages from being queued twice. The static helpers can
 * also be called on their own, without running the constructor.
 */
package app.sync;

import android.content.Context;

import com.talbevel.app.bean.DiscussionListDTO;
import com.talbevel.app.bean.MessageChatBean;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.interfaces.IUIInterface;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.syncmanager.GetUniversityLabelService;
import com.talbevel.app.sync.syncmanager.LoginTokenSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.UpdatePreferencesDataService;
import com.talbevel.app.uilib.TalbevelQuizActivity;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.uilib.TalbevelSurveyAttemptActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.AssignmentDTO;
import app.model.PendingAssignment;
import app.model.DeleteCommentCache;
import app.model.MessageDTO;
import app.model.PendingQuiz;
import app.log.AppLogger;
import app.logging.LogFileConfig;
import app.sync.tasks.AddDiscussionTask;
import app.sync.tasks.AddStickyNotesTask;
import app.sync.tasks.AddUserCommentsTask;
import app.sync.tasks.AssignmentFileUploadSync;
import app.sync.tasks.DeleteCommentSync;
import app.sync.tasks.DeleteSelectedMessagesSync;
import app.sync.tasks.DeleteStickyNoteSync;
import app.sync.tasks.ForumPostUpload;
import app.sync.tasks.MessageReadStatusTask;
import app.sync.tasks.MessageUpload;
import app.sync.tasks.QuizAnswerSync;
import app.sync.tasks.SaveAttendanceSync;
import app.sync.tasks.SendPendingAssignmentTask;
import app.sync.tasks.SurveyResponseSubmitTask;
import app.sync.tasks.UpdateNotesTask;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description class to upload all kind of data to server
 */
public class SyncUploader {
    /**
     * Starts as null, so the check in the constructor always passes and every new instance
     * configures the log file and takes its own logger.
     */
    public Logger logger = null;
    /**
     * Context used for every local database query and handed to each service before setInput.
     */
    public Context context;
    /**
     * Writes the "course finder high" trace lines that record list sizes and built data strings
     * during the pass.
     */
    public AppLogger syncLogger;

    /**
     * Runs one complete upload pass. The database reads happen on the calling thread, and the
     * network services are handed to SyncEventManager. Each section below builds its own query, so
     * one section finding no rows does not stop the ones after it.
     */
    public SyncUploader(Context context) {
        // Set to true at the start of every pass. Nothing in this class sets it back to false.
        ApplicationConstantBase.HIGH_SYNC_FLAG = true;
        this.context = context;
        syncLogger = new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
        if (logger == null) {
            LogFileConfig logFileConfig = new LogFileConfig();
            // The log path is internal storage, then FOLDER_NAME, then LOG_FILE_NAME, joined with
            // the platform separator. It must be assigned before configure() reads it.
            logFileConfig.filePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME;
            ApplicationUtil.checkApplicationPackage(this.context);
            // Configures the log file before getLogger, so the class logger writes to the file set
            // above.
            logFileConfig.configure();
            logger = Logger.getLogger(SyncUploader.class);
        }

        // All upload work depends on this connection check. With no connection, the constructor
        // stops after setting the flag and configuring logging.
        if (ApplicationUtil.checkInternetConn(this.context)) {

            // Reset the sending status list when nothing is pending
            DeleteCommentCache sendingCache = DeleteCommentCache.getInstance();
            // When the cache still holds entries, they are only logged and left as they are, so an
            // upload that is still running keeps its status entries.
            if (sendingCache != null && !sendingCache.getEntries().isEmpty()) {
                logger.warn("sending status list is not empty " + sendingCache.getEntries());
            } else {
                logger.warn("sending list is either null or empty so reset list");
                sendingCache.logger.info("sending list reset called ===  " + sendingCache.mappending);
                // The list is replaced with a new empty one only when it already exists. A null
                // list stays null.
                if (sendingCache.mappending != null) {
                    sendingCache.mappending = new CopyOnWriteArrayList<>();
                }
            }
            logger.warn("survey submit course survey Marlow");
            // When the key check returns 3, the login token is synced only while SYNC_FLAG is
            // false. For any other return value it is synced every time. For example, a return
            // value of 3 with SYNC_FLAG true skips the login sync.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                if (!ApplicationConstantBase.SYNC_FLAG) {
                    //Sync login
                    syncLoginToken(context);

                }
            } else {
                //Sync login
                syncLoginToken(context);

            }


            // The university label service is submitted only when the key check returns exactly 2.
            // No entity or DTO is set, only the module type and the context.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {


                //Fetch university label
                INetworkService networkService = SyncManager.getInstance().createService(GetUniversityLabelService.class);
                if (networkService != null) {
                    networkService.setModuleType("university_label");
                    networkService.setContext(context);
                    networkService.setInput();
                }
                // Same ending as every block in this class: the service is submitted only after
                // setInput has run on the configured instance.
                SyncEventManager.getInstance().submitService(networkService);


            }


            //Add Discussion Data


            try {
                // A discussion with no server id yet was created on the device, and each such row
                // becomes one AddDiscussionTask.
                String whereClause = " server_discussion_id IS NULL";
                // No column list is given, so indexes 0, 2, 4, 5, 7 and 8 below are read by
                // position from whatever column order this call returns for the whole row.
                ArrayList<ArrayList<String>> fileList = ApplicationUtil.getInstance().uploadListFromDB("forum_discusstion", null, whereClause, context);

                syncLogger.log("course finder high ", "forum discussion discussionpost service response for list size " + fileList.size());
                if (fileList.size() > 0) {
                    // One task is submitted per pending discussion. An exception on any row jumps
                    // to the catch block, and the rows after it are skipped until the next pass.
                    for (int i = 0; i < fileList.size(); i++) {
                        ArrayList<String> item = fileList.get(i);
                        DiscussionListDTO discussionListDTO = new DiscussionListDTO();
                        String discussion_id = item.get(0);

                        discussionListDTO.discussionName = item.get(4);
                        discussionListDTO.userId = item.get(5);
                        discussionListDTO.courseId = item.get(2);
                        discussionListDTO.message = item.get(7);
                        discussionListDTO.createdTime = item.get(8);
                        INetworkService networkService = SyncManager.getInstance().createService(AddDiscussionTask.class);
                        if (networkService != null) {
                            // The service's own name is added to the list the service returns, and
                            // the list is stored back on the same service before setInput.
                            CopyOnWriteArrayList<String> totalServiceNameList = networkService.getTotalServiceNameList();
                            totalServiceNameList.add(networkService.getServiceName());
                            networkService.setTotalServiceNameList(totalServiceNameList);
                            networkService.setModuleType("adddiscussion");
                            // The local row id is the entity id, which ties the server response
                            // back to this row.
                            networkService.setEntityID(discussion_id);
                            networkService.setEntityDTO(discussionListDTO);
                            networkService.setContext(context);
                            networkService.setInput();
                        }
                        SyncEventManager.getInstance().submitService(networkService);


                    }
                }

            } catch (Exception ex) {
                // A failure here is only logged, so the forum post section below still runs in the
                // same pass.
                ApplicationUtil.loggerInfo(ex);
            }

            //Add forum posts
            try {
                // Only posts whose sent_status is 0 are picked up. The array below fixes the
                // column order, so indexes such as 13 and 16 always mean message_type and
                // whiteboard_params.
                String whereClause = " sent_status=0";
                // the table's columns in order, then whiteboard_params (not at 16 in every variant's table)
                String[] postColumns = {"id", "server_post_id", "discussion", "parent", "from_user_id", "user_name", "created", "modified_time",
                        "subject", "message", "message_format", "sent_status", "forum_id", "message_type", "content_server_id", "uploaded_file_name", "whiteboard_params"};
                ArrayList<ArrayList<String>> fileList = ApplicationUtil.getInstance().uploadListFromDB("forum_post", postColumns, whereClause, context);

                syncLogger.log("course finder high ", "forum offline post list service response for list size " + fileList.size());
                if (fileList.size() > 0) {
                    String courseServerId = "";
                    for (int i = 0; i < fileList.size(); i++) {
                        // Reset for each post, so a post whose discussion has no local match is
                        // sent with an empty course id instead of the previous post's course.
                        courseServerId = "";
                        ArrayList<String> item = fileList.get(i);
                        DiscussionListDTO discussionPostDto;

                        String discussion_server_id = item.get(2);
                        String postid = item.get(0);
                        // Column 2 is the post's discussion, which is matched against
                        // server_discussion_id to find the course of that discussion.
                        String where = " server_discussion_id='" + discussion_server_id + "'";
                        String[] columnIdList = {"course"};

                        ArrayList<ArrayList<String>> courseOfflineData = ApplicationUtil.getInstance().uploadListFromDB("forum_discusstion", columnIdList, where, context);

                        syncLogger.log("course finder high ", "forum offline post list service response for list size " + courseOfflineData.size());
                        if (courseOfflineData.size() > 0) {
                            // When several discussions match, the course from the last row wins.
                            for (int j = 0; j < courseOfflineData.size(); j++) {
                                ArrayList<String> offlineDiscussionPost = courseOfflineData.get(j);
                                courseServerId = offlineDiscussionPost.get(0);
                            }

                            syncLogger.log("course finder high ", "fourm post for course-------> " + courseServerId);
                        }


                        // A new DTO is made for each post. Column 2 goes in as the discussion id,
                        // column 9 as the message body and column 3 as the parent post id.
                        discussionPostDto = new DiscussionListDTO();
                        discussionPostDto.discussionId = item.get(2);
                        discussionPostDto.message = item.get(9);

                        discussionPostDto.postId = postid;
                        discussionPostDto.parentId = item.get(3);
                        discussionPostDto.createdTime = item.get(6);
                        discussionPostDto.courseId = courseServerId;
                        // The user id comes from the static ApplicationUtil.userId, not from the
                        // row's from_user_id column.
                        discussionPostDto.userId = ApplicationUtil.userId;
                        String subject_Id = item.get(2);


                        // The value of message_type picks the media handling. Null or empty gives
                        // mediaType 0. "4" copies whiteboard_params into whiteboardSize and leaves
                        // mediaType at its default. Any other value is parsed, so "2" gives
                        // mediaType 2. A non-numeric value throws, which the catch below logs, and
                        // the remaining posts wait for the next pass.
                        if (item.get(13) == null || item.get(13).equals("")) {
                            discussionPostDto.mediaType = 0;
                        } else {
                            if (item.get(13).equals("4")) {
                                discussionPostDto.whiteboardSize = item.get(16);
                            } else {
                                discussionPostDto.mediaType = Integer.parseInt(item.get(13));
                            }
                        }
                        // Every queued post starts with upload status "0", sync status "N" and its
                        // local id as localPostId.
                        discussionPostDto.uploadStatus = "0";
                        discussionPostDto.localPostId = postid;
                        discussionPostDto.syncStatus = "N";
                        discussionPostDto.mediaFileName = item.get(15);
                        discussionPostDto.subject = item.get(8);

                        INetworkService networkService = SyncManager.getInstance().createService(ForumPostUpload.class);
                        if (networkService != null) {
                            CopyOnWriteArrayList<String> totalServiceNameList = networkService.getTotalServiceNameList();
                            // If the service returns no name list, a new one is made here before
                            // the name is appended.
                            if (totalServiceNameList == null) {
                                totalServiceNameList = new CopyOnWriteArrayList<>();
                            }
                            totalServiceNameList.add(networkService.getServiceName());
                            networkService.setTotalServiceNameList(totalServiceNameList);
                            networkService.setModuleType("addpost");
                            networkService.setEntityID(postid);
                            networkService.setEntityDTO(discussionPostDto);
                            networkService.setContext(context);
                            networkService.setInput();
                        }
                        SyncEventManager.getInstance().submitService(networkService);


                    }
                }

            } catch (Exception ex) {
                ApplicationUtil.loggerInfo(ex);
            }

            //Add Attendance
            try {
                // Attendance is uploaded only when the package check returns false. A
                // JSONException from building the batch is logged, and the pass continues.
                if (!ApplicationUtil.checkApplicationPackage(context)) {
                    syncAttendance(context);
                }
            } catch (Exception ex) {
                ApplicationUtil.loggerInfo(ex);
            }
            // Text assignments and surveys are skipped while a course, file or image sync is
            // flagged, or when the package check returns true.
            if (!ApplicationConstantBase.COURSE_SYNC_FLAG && !ApplicationConstantBase.FILE_SYNC_FLAG && !ApplicationConstantBase.IMAGE_SYNC_FLAG && !ApplicationUtil.checkApplicationPackage(context)) {

                uploadOnlineTextAssignments(context);

                /************ Survey Upload starts *************/

                if (!TalbevelSurveyAttemptActivity.survey_attempt_on) {
                    if (!ApplicationUtil.checkApplicationPackage(context)) {

                        // A null where clause selects every row of the survey table, so each
                        // stored survey id gets its own submit task on every pass.
                        String whereClause = null;
                        ArrayList<ArrayList<String>> surveysIdList = ApplicationUtil.getInstance().uploadListFromDB("survey", new String[]{"questionnaire_survey_id"},
                                whereClause, context);

                        if (surveysIdList != null && surveysIdList.size() > 0) {
                            for (int i = 0; i < surveysIdList.size(); i++) {
                                INetworkService networkService;
                                String surveyId = surveysIdList.get(i).get(0);
                                logger.warn("survey submit course survey submit survey id to send reponse is----> " + surveyId);
                                networkService = SyncManager.getInstance().createService(SurveyResponseSubmitTask.class);
                                if (networkService != null) {
                                    // Only the survey id and the context are set. This task gets
                                    // no module type and no DTO.
                                    networkService.setEntityID(surveyId);
                                    networkService.setContext(context);
                                    networkService.setInput();
                                }
                                SyncEventManager.getInstance().submitService(networkService);
                            }
                        }

                    }

                    /************ Survey Upload ends *************/
                    logger.warn("survey submit course survey Marlow");
                }
            }//ends here

            //Add messages
            /*********************** Message Upload starts ***************************/

            logger.warn("When msg is ApplicationConstantBase.msgPendingCount" + ApplicationConstantBase.msgPendingCount);
            // Messages are read only when msgPendingCount is 0. It is set to the batch size below
            // and is never reset in this class, so while it stays above zero, later passes skip
            // both message queries.
            if (ApplicationConstantBase.msgPendingCount == 0) {
                String userIdForChatOrMessageFromList;
                String messageOrChatTableName = "message_inbox";

                // When the key check returns 3, the sender filter uses userIdParent. In every
                // other case it uses userId.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    userIdForChatOrMessageFromList = ApplicationUtil.userIdParent;
                } else {
                    userIdForChatOrMessageFromList = ApplicationUtil.userId;
                }
                // Selects unsynced rows with mod_name 'message' sent by that user. Column indexes
                // below follow the columnsIdList order.
                String msgWhereClause = "  useridfrom='" + userIdForChatOrMessageFromList + "' and is_sync='N' and mod_name='message'";

                String columnsIdList[] = new String[]{"id",
                        "sendername",
                        "fullmessage",
                        "useridto",
                        "useridfrom",
                        "ask_teacher",
                        "message_type"
                };

                ArrayList<ArrayList<String>> syncMessageList = ApplicationUtil.getInstance().uploadListFromDB(messageOrChatTableName, columnsIdList, msgWhereClause, context);
                //set static variable with size of list
                if (syncMessageList != null && syncMessageList.size() > 0) {
                    // Only the regular message count is stored. Admin messages below do not add to
                    // msgPendingCount.
                    ApplicationConstantBase.msgPendingCount = syncMessageList.size();
                    logger.warn("When msg is getting" + syncMessageList.size());

                    for (int i = 0; i < syncMessageList.size(); i++) {
                        INetworkService networkService;
                        ArrayList<String> item = syncMessageList.get(i);
                        String msgId = item.get(0);

                        MessageDTO messageDto = new MessageDTO();
                        String CHAT_RECIPIENT_NAME = item.get(1);
                        messageDto.content = item.get(2);
                        messageDto.subject = "";
                        messageDto.userIdTo = item.get(3);
                        messageDto.userIdFrom = item.get(4);
                        messageDto.askQuestionInfo = item.get(5);
                        messageDto.isAdminMessage = false;
                        // message_type is parsed with no try block, so a null or non-numeric value
                        // throws out of the constructor and every later section is skipped.
                        messageDto.mediaType = Integer.parseInt(item.get(6));
                        networkService = SyncManager.getInstance().createService(MessageUpload.class);
                        if (networkService != null) {
                            networkService.setModuleType("addmessages");
                            networkService.setEntityID(msgId);
                            networkService.setEntityDTO(messageDto);
                            networkService.setContext(context);
                            networkService.setInput();
                        }
                        SyncEventManager.getInstance().submitService(networkService);
                    }
                }

                // Admin messages always filter on userId with no mod_name condition, reuse the
                // same column list, and are marked isAdminMessage. Their service gets no module
                // type.
                String messageOrChatTableName2 = "admin_message_inbox";
                String msgWhereClause2 = "  useridfrom='" + ApplicationUtil.userId + "' and is_sync='N'";
                ArrayList<ArrayList<String>> syncAdminMessageList = ApplicationUtil.getInstance().uploadListFromDB(messageOrChatTableName2, columnsIdList, msgWhereClause2, context);
                if (syncAdminMessageList != null && syncAdminMessageList.size() > 0) {

                    for (int i = 0; i < syncAdminMessageList.size(); i++) {
                        INetworkService networkService;
                        ArrayList<String> item = syncAdminMessageList.get(i);
                        String msgId = item.get(0);

                        MessageDTO messageDto = new MessageDTO();
                        String CHAT_RECIPIENT_NAME = item.get(1);
                        messageDto.content = item.get(2);
                        messageDto.subject = "";
                        messageDto.userIdTo = item.get(3);
                        messageDto.userIdFrom = item.get(4);
                        messageDto.askQuestionInfo = item.get(5);
                        messageDto.isAdminMessage = true;
                        messageDto.mediaType = Integer.parseInt(item.get(6));

                        networkService = SyncManager.getInstance().createService(MessageUpload.class);
                        if (networkService != null) {
                            networkService.setEntityID(msgId);
                            networkService.setEntityDTO(messageDto);
                            networkService.setContext(context);
                            networkService.setInput();
                        }
                        SyncEventManager.getInstance().submitService(networkService);
                    }
                }
            }

            /***********************Message Read Status Upload ************************/
            String receivedMessageCond = "type='read' and is_sync='N' and server_id !=''";
            if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                if (!ApplicationUtil.checkApplicationPackage(context)) {
                    String paidStudentWhereClause = "select course_enrollment_type from course where course_enrollment_type='paid'";
                    ArrayList<ArrayList<String>> paidStudentList = ApplicationUtil.getInstance().selectListFromQuery(paidStudentWhereClause, context);
                    if (paidStudentList == null || paidStudentList.isEmpty() || paidStudentList.get(0).size() <= 0) {
                        logger.warn("We are stopping for Unpaid messages");
                    }
                }
            }
            String messageOrChatTableName = "message_inbox";
            String studentDataString = "";
            String[] columnIdList = {"server_id",
                    "read_timestamp"
            };
            ArrayList<ArrayList<String>> syncReadMessageStatusList = ApplicationUtil.getInstance().uploadListFromDB(messageOrChatTableName, columnIdList, receivedMessageCond, context);

            if (syncReadMessageStatusList != null && !syncReadMessageStatusList.isEmpty()) {
                for (int i = 0; i < syncReadMessageStatusList.size(); i++) {
                    ArrayList<String> item = syncReadMessageStatusList.get(i);
                    String readMessageId = item.get(0);
                    String readMessageTimeStamp = item.get(1);
                    syncLogger.log("course finder high ", "message status as a read in loop message id is--->" + readMessageId + "readMessageTimeStamp is--->" + readMessageTimeStamp);
                    // Each receipt is appended as "id,timestamp|||". For example, rows (101, 5)
                    // and (102, 7) give "101,5|||102,7|||".
                    studentDataString = studentDataString + readMessageId + "," + readMessageTimeStamp + "|||";
                    syncLogger.log("course finder high ", "message status as a read in loop datastring is---" + studentDataString);
                }
            }

            // Admin inbox receipts are appended to the same string, so one task carries both
            // inboxes.
            messageOrChatTableName = "admin_message_inbox";
            receivedMessageCond = "type='read' and is_sync='N' and server_id !=''";
            String[] columnIdList2 = {"server_id",
                    "read_timestamp"
            };
            ArrayList<ArrayList<String>> syncReadMessageStatusListAdmin = ApplicationUtil.getInstance().uploadListFromDB(messageOrChatTableName, columnIdList2, receivedMessageCond, context);
            if (syncReadMessageStatusListAdmin != null && !syncReadMessageStatusListAdmin.isEmpty()) {
                for (int j = 0; j < syncReadMessageStatusListAdmin.size(); j++) {
                    ArrayList<String> item = syncReadMessageStatusListAdmin.get(j);
                    String readMessageId = item.get(0);
                    String readMessageTimeStamp = item.get(1);
                    syncLogger.log("course finder high ", "message status admin as a read in loop message id is--->" + readMessageId + "readMessageTimeStamp is--->" + readMessageTimeStamp);
                    studentDataString = studentDataString + readMessageId + "," + readMessageTimeStamp + "|||";
                    syncLogger.log("course finder high ", "message status admin as a read in loop datastring is---" + studentDataString);
                }
            }

            // Drop the trailing "|||" separator
            if (studentDataString != null && studentDataString.length() > 3) {
                // Removes the last three characters, the final separator. The example becomes
                // "101,5|||102,7".
                studentDataString = studentDataString.substring(0, studentDataString.length() - 3);
            }
            syncLogger.log("course finder high ", "message status as a read end dataString is===> " + studentDataString);
            // A task is created only when at least one receipt was found. The joined string is
            // sent as the entity id, and no DTO is set.
            if (studentDataString != null && !studentDataString.equals("")) {
                INetworkService networkService = SyncManager.getInstance().createService(MessageReadStatusTask.class);
                if (networkService != null) {
                    networkService.setEntityID(studentDataString);
                    networkService.setContext(context);
                    networkService.setInput();
                }
                SyncEventManager.getInstance().submitService(networkService);
            }
            /*********************** Message Read Status Upload ends ***************************/

            //Upload file Assignments
            if (!ApplicationUtil.checkApplicationPackage(context)) {
                // File assignments use the same package check as attendance and text assignments.
                // Quiz answers below are then skipped while quiz_flag_on is set.
                uploadFileAssignments(context);
            }

            //Upload quiz answers
            if (!TalbevelQuizActivity.quiz_flag_on)
                uploadQuizAnswers(context);


            //Delete Messages from Trash
            INetworkService networkService = SyncManager.getInstance().createService(DeleteSelectedMessagesSync.class);
            if (networkService != null) {
                CopyOnWriteArrayList<String> totalServiceNameList = networkService.getTotalServiceNameList();
                totalServiceNameList.add(networkService.getServiceName());
                networkService.setTotalServiceNameList(totalServiceNameList);
                networkService.setContext(context);
                networkService.setInput();
            }
            SyncEventManager.getInstance().submitService(networkService);

            //Update Preferences Data Service
            IUIInterface iuiInterface = (IUIInterface) SyncManager.getInstance().createService(UpdatePreferencesDataService.class);
            if (iuiInterface != null) {
                iuiInterface.setContext(context);
            }
            SyncEventManager.getInstance().submitWorker((ISyncWorkerService) iuiInterface);


            // Comment rows live in message_inbox under mod_name 'comment'. "is_sync != 'Y'"
            // matches both the 'N' rows and the 'delete' rows handled below.
            if (!ApplicationUtil.checkApplicationPackage(context)) {
                String messageOrChatTableName3 = "message_inbox";
                String[] columnIdList3 = {"id",
                        "assign_id",
                        "fullmessage",
                        "submit_id",
                        "is_sync",
                        "server_id",
                };
                String commentWhereClause = " is_sync != 'Y' AND useridfrom= '" + ApplicationUtil.userId + "' and mod_name = 'comment'";
                ArrayList<ArrayList<String>> commentDataList = ApplicationUtil.getInstance().uploadListFromDB(messageOrChatTableName3, columnIdList3, commentWhereClause, context);
                // Logs the number of pending comment rows. Each row is then sent according to its
                // is_sync value.
                syncLogger.log("course finder high ", "update notes service response for list size " + commentDataList.size());
                if (commentDataList.size() > 0) {
                    for (int i = 0; i < commentDataList.size(); i++) {
                        ArrayList<String> item = commentDataList.get(i);
                        MessageChatBean messageChatBean = new MessageChatBean();
                        String primaryIdComment = item.get(0);
                        messageChatBean.assignId = item.get(1);
                        messageChatBean.fullMessage = item.get(2);
                        messageChatBean.submitId = item.get(3);
                        String syncStatus = item.get(4);
                        String primaryIdComment2 = item.get(5);
                        // 'N' creates an AddUserCommentsTask keyed by the local id in column 0.
                        // Comparison ignores case, so 'n' matches too.
                        if (syncStatus != null && syncStatus.equalsIgnoreCase("N")) {
                            INetworkService addUserCommentsService = SyncManager.getInstance().createService(AddUserCommentsTask.class);
                            if (addUserCommentsService != null) {
                                CopyOnWriteArrayList<String> totalServiceNameList = addUserCommentsService.getTotalServiceNameList();
                                totalServiceNameList.add(addUserCommentsService.getServiceName());
                                addUserCommentsService.setTotalServiceNameList(totalServiceNameList);
                                addUserCommentsService.setEntityID(primaryIdComment);
                                addUserCommentsService.setModuleType("addcomments");
                                addUserCommentsService.setEntityDTO(messageChatBean);
                                addUserCommentsService.setContext(context);
                                addUserCommentsService.setInput();
                            }
                            SyncEventManager.getInstance().submitService(addUserCommentsService);
                        }
                        // 'delete' creates a DeleteCommentSync keyed by server_id in column 5,
                        // because the server copy is what gets removed. Any other value queues
                        // nothing.
                        if (syncStatus != null && syncStatus.equalsIgnoreCase("delete")) {
                            INetworkService deleteCommentservice = SyncManager.getInstance().createService(DeleteCommentSync.class);
                            if (deleteCommentservice != null) {
                                deleteCommentservice.setModuleType("deletecomment");
                                deleteCommentservice.setEntityID(primaryIdComment2);
                                deleteCommentservice.setEntityDTO(messageChatBean);
                                deleteCommentservice.setContext(context);
                                deleteCommentservice.setInput();
                            }
                            SyncEventManager.getInstance().submitService(deleteCommentservice);
                        }

                    }
                }
            }

            //Upload Notes

            String whereClause = " flag != 'done' AND user_id= '" + ApplicationUtil.userId + "'";
            // Fixes the column order, so index 5 is flag, 6 is server_id, 8 is modified_time, 12
            // is note_video_time and 14 is subject.
            String[] columnIdList4 = {"id",
                    "description",
                    "created_by_id",
                    "course_id",
                    "topic_id",
                    "flag",
                    "server_id",
                    "user_id",
                    "modified_time",
                    "timestamp",
                    "block_unique_id",
                    "note_type",
                    "note_video_time",
                    "vedio_id",
                    "subject"
            };


            // Notes whose flag is not 'done' for the current user are picked up. The flag value
            // decides which task each note gets.
            ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("notes", columnIdList4, whereClause, context);
            if (list != null) {
                if (list.size() > 0) {
                    for (int index = 0; index < list.size(); index++) {

                        ArrayList<String> item = list.get(index);
                        // Holds the flag column, compared below, ignoring case, against "update",
                        // "add" and "delete". Any other flag sends nothing.
                        String notePrimaryId = item.get(5);

                        NotesListDTO notesListDTO = new NotesListDTO();
                        String intPrimaryKey = item.get(0);

                        // isTeacher is "1" when the package check returns true and "0" when it
                        // returns false.
                        if (ApplicationUtil.checkApplicationPackage(context)) {
                            notesListDTO.isTeacher = "1";
                        } else {
                            notesListDTO.isTeacher = "0";
                        }
                        // An update sends the server id, modified_time as the timestamp, the
                        // description and the subject, keyed by the local primary key.
                        if (notePrimaryId != null && notePrimaryId.equalsIgnoreCase("update")) {
                            notesListDTO.serverId = item.get(6);
                            notesListDTO.timestamp = item.get(8);
                            notesListDTO.description = item.get(1);
                            notesListDTO.subject = item.get(14);
                            INetworkService networkService2 = SyncManager.getInstance().createService(UpdateNotesTask.class);
                            if (networkService2 != null) {
                                networkService2.setModuleType("updatenotes");
                                networkService2.setEntityID(intPrimaryKey);
                                networkService2.setEntityDTO(notesListDTO);
                                networkService2.setContext(context);
                                networkService2.setInput();
                            }
                            SyncEventManager.getInstance().submitService(networkService2);
                        }

                        if (notePrimaryId != null && notePrimaryId.equalsIgnoreCase("add")) {
                            notesListDTO.courseId = item.get(3);
                            notesListDTO.topicId = item.get(4);
                            notesListDTO.description = item.get(1);
                            notesListDTO.serverId = item.get(6);
                            notesListDTO.timestamp = item.get(8);
                            notesListDTO.blockId = item.get(10);
                            notesListDTO.noteType = item.get(11);
                            // note_video_time is parsed with no try block, so a null or empty
                            // value throws out of the constructor for an added note.
                            notesListDTO.noteVideoTime = Integer.parseInt(item.get(12));
                            notesListDTO.videoId = item.get(13);
                            notesListDTO.subject = item.get(14);
                            INetworkService networkService2 = SyncManager.getInstance().createService(AddStickyNotesTask.class);
                            if (networkService2 != null) {
                                networkService2.setEntityID(intPrimaryKey);
                                networkService2.setModuleType("addnotes");
                                networkService2.setEntityDTO(notesListDTO);
                                networkService2.setContext(context);
                                networkService2.setInput();
                            }
                            SyncEventManager.getInstance().submitService(networkService2);

                        }

                        // A delete needs only the server id. The local primary key is passed so
                        // the row can be matched once the task finishes.
                        if (notePrimaryId != null && notePrimaryId.equalsIgnoreCase("delete")) {
                            notesListDTO.serverId = item.get(6);
                            INetworkService networkService2 = SyncManager.getInstance().createService(DeleteStickyNoteSync.class);
                            if (networkService2 != null) {
                                networkService2.setModuleType("deletenotes");
                                networkService2.setEntityID(intPrimaryKey);
                                networkService2.setEntityDTO(notesListDTO);
                                networkService2.setContext(context);
                                networkService2.setInput();
                            }
                            SyncEventManager.getInstance().submitService(networkService2);
                        }

                    }
                }
            }
        }

    }//ends here

    /**
     * Leaves context and both loggers null. The static helpers work without them, but
     * syncLoginToken reads syncLogger and needs an instance built by the other constructor.
     */
    public SyncUploader() {
    }

    /**
     * Unlike the other blocks, this builds a new name list holding only the login service's own
     * name instead of appending to the service's list.
     */
    public final void syncLoginToken(Context context) {
        syncLogger.log("start sync login ", "sync event for high frequency is going to be fired");
        INetworkService loginWorkerService = SyncManager.getInstance().createService(LoginTokenSyncService.class);
        if (loginWorkerService != null) {
            CopyOnWriteArrayList<String> totalServiceNameList = new CopyOnWriteArrayList<>();
            totalServiceNameList.add(loginWorkerService.getServiceName());
            loginWorkerService.setTotalServiceNameList(totalServiceNameList);
            loginWorkerService.setContext(context);
            loginWorkerService.setInput();

        }
        SyncEventManager.getInstance().submitService(loginWorkerService);
    }

    /**
     * Picks up rows of type 'online_text' or 'online' that have status 0 for the current user, and
     * queues one SendPendingAssignmentTask per row, keyed by the local id.
     */
    public static void uploadOnlineTextAssignments(Context context) {


        String assignmentTableName = "assignment_submit";
        String assignWhereClause = " (type='online_text' OR type = 'online') and status='0' AND user_id='" + ApplicationUtil.userId + "'";
        String[] assignColumns = {"id", "text", "server_id", "mod_name", "available_time", "type", "status"};
        ArrayList<ArrayList<String>> assignmentDetailsTypeOnlineList = ApplicationUtil.getInstance().uploadListFromDB(assignmentTableName, assignColumns, assignWhereClause, context);

        if (assignmentDetailsTypeOnlineList != null && assignmentDetailsTypeOnlineList.size() > 0) {
            for (int i = 0; i < assignmentDetailsTypeOnlineList.size(); i++) {
                INetworkService networkService;
                ArrayList<String> item = assignmentDetailsTypeOnlineList.get(i);
                String assignIdPrimary = item.get(0);
                PendingAssignment assignmentEntity = new PendingAssignment();
                assignmentEntity.text = item.get(1);
                assignmentEntity.serverId = item.get(2);
                assignmentEntity.modName = item.get(3);
                assignmentEntity.submissionTime = item.get(4);
                // Column 6 (status) goes into submitStatus and column 5 (type) into submitType.
                // The text in column 1 is also passed to setDataString below.
                assignmentEntity.submitStatus = item.get(6);
                assignmentEntity.submitType = item.get(5);
                networkService = SyncManager.getInstance().createService(SendPendingAssignmentTask.class);
                if (networkService != null) {
                    CopyOnWriteArrayList<String> totalServiceNameList = networkService.getTotalServiceNameList();
                    totalServiceNameList.add(networkService.getServiceName());
                    networkService.setTotalServiceNameList(totalServiceNameList);
                    networkService.setEntityID(assignIdPrimary);
                    networkService.setEntityDTO(assignmentEntity);
                    networkService.setDataString(item.get(1));
                    networkService.setContext(context);
                    networkService.setInput();
                }
                SyncEventManager.getInstance().submitService(networkService);

            }
        }

    }

    /**
     * Quiz answers are sent only when the package check returns false.
     */
    public static void uploadQuizAnswers(Context context) {
        if (!ApplicationUtil.checkApplicationPackage(context)) {
            // DISTINCT gives one row per quiz and attempt pair that is not yet uploaded. For
            // example, quiz 9 answered in attempts 1 and 2 yields two tasks, both with entity id
            // 9.
            String selectSolvedQuizAnswersQuery = "SELECT distinct  quiz_id, my_attempt  FROM my_answer where is_upload=0 and user_id='" + ApplicationUtil.userId + "'";
            ArrayList<ArrayList<String>> quizHistoryPendingList = ApplicationUtil.getInstance().selectListFromQuery(selectSolvedQuizAnswersQuery, context);
            if (quizHistoryPendingList != null && quizHistoryPendingList.size() > 0) {
                for (int i = 0; i < quizHistoryPendingList.size(); i++) {
                    INetworkService networkService;
                    PendingQuiz quizHistoryDTOUpload = new PendingQuiz();
                    ArrayList<String> item = quizHistoryPendingList.get(i);
                    String quizId = item.get(0);
                    String dataString = item.get(1);
                    quizHistoryDTOUpload.quizId = quizId;
                    quizHistoryDTOUpload.attempt = dataString;
                    networkService = SyncManager.getInstance().createService(QuizAnswerSync.class);
                    if (networkService != null) {
                        CopyOnWriteArrayList<String> totalServiceNameList = networkService.getTotalServiceNameList();
                        totalServiceNameList.add(networkService.getServiceName());
                        networkService.setTotalServiceNameList(totalServiceNameList);
                        networkService.setEntityID(quizId);
                        networkService.setEntityDTO(quizHistoryDTOUpload);
                        networkService.setContext(context);
                        networkService.setInput();
                    }
                    SyncEventManager.getInstance().submitService(networkService);
                }
            }
        }
    }

    /**
     * The LIKE pattern matches any type containing "file". Only indexes 0 to 6 and 11 of the
     * selected columns are copied into the DTO.
     */
    public static void uploadFileAssignments(Context context) {
        String assignmentTableName = "assignment_submit";
        String assignWhereClause = "type LIKE '%file%' and status=0 AND user_id='" + ApplicationUtil.userId + "'";
        String[] assignColumns = {"id", "text", "server_id", "mod_name", "available_time", "type", "status", "user_id",
                "is_submit", "submit_id", "topic_id", "file_name"};
        ArrayList<ArrayList<String>> assignmentDetailsTypeOnlineList = ApplicationUtil.getInstance().uploadListFromDB(assignmentTableName, assignColumns, assignWhereClause, context);
        if (assignmentDetailsTypeOnlineList != null && assignmentDetailsTypeOnlineList.size() > 0) {
            for (int i = 0; i < assignmentDetailsTypeOnlineList.size(); i++) {
                // The service is created before the row is read. It is still configured only when
                // it is not null, using the local id in column 0 as the entity id.
                INetworkService networkService = SyncManager.getInstance().createService(AssignmentFileUploadSync.class);
                String assignIdPrimary;
                AssignmentDTO assignmentDto = new AssignmentDTO();
                ArrayList<String> item = assignmentDetailsTypeOnlineList.get(i);
                assignIdPrimary = item.get(0);
                assignmentDto.onlineText = item.get(1);
                assignmentDto.assignmentId = item.get(2);
                assignmentDto.modName = item.get(3);
                assignmentDto.submissionTime = item.get(4);
                assignmentDto.type = item.get(5);
                assignmentDto.submitStatus = item.get(6);
                assignmentDto.fileNames = item.get(11);


                if (networkService != null) {
                    CopyOnWriteArrayList<String> totalServiceNameList = networkService.getTotalServiceNameList();
                    totalServiceNameList.add(networkService.getServiceName());
                    networkService.setTotalServiceNameList(totalServiceNameList);
                    networkService.setEntityID(item.get(0));
                    networkService.setEntityDTO(assignmentDto);
                    networkService.setContext(context);
                    networkService.setInput();
                }
                SyncEventManager.getInstance().submitService(networkService);

            }
        }
    }


    /**
     * function to sync attendance details to server
     *
     * @throws JSONException
     */
    public final void syncAttendance(Context context) throws JSONException {
        // Collects every attendance row not yet synced into one JSON batch and submits a single
        // SaveAttendanceSync carrying it as its data string.
        String attendanceDetailsTable = "common_attendance_detail";
        String attendanceDetailsColumns[] = {"course_server_id", "group_server_id", "teacher_id", "attendance_status", "attendance_code", "security_code",
                "is_remote", "attendance_time", "modified_time", "is_validated",
                "lat_lng", "is_deleted", "created_date"};
        // Only rows with is_sync '0' are sent. Each becomes one object in the "data" array, so ten
        // pending rows travel in one request.
        String whereClause = "is_sync='0'";
        ArrayList<ArrayList<String>> attendanceDetailsList = ApplicationUtil.getInstance().uploadListFromDB(attendanceDetailsTable, attendanceDetailsColumns, whereClause, context);
        if (attendanceDetailsList != null && attendanceDetailsList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < attendanceDetailsList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("course_id", attendanceDetailsList.get(i).get(0));
                // A group stored as the literal text "null" is sent as the integer 0. Any other
                // value is sent as the stored string.
                if (attendanceDetailsList.get(i).get(1).equals("null")) {
                    jsonObject.put("group_id", 0);
                } else {
                    jsonObject.put("group_id", attendanceDetailsList.get(i).get(1));
                }
                // teacher_id is always sent as "0", and student_id is the current user. Column 2
                // is selected but not read.
                jsonObject.put("teacher_id", "0");
                jsonObject.put("student_id", ApplicationUtil.userId);
                jsonObject.put("attendance_status", attendanceDetailsList.get(i).get(3));
                jsonObject.put("attendance_code", attendanceDetailsList.get(i).get(4));
                jsonObject.put("security_code", attendanceDetailsList.get(i).get(5));
                // is_remote (column 6) is sent as attendance_type, and attendance_time (column 7)
                // as attendance_date.
                jsonObject.put("attendance_type", attendanceDetailsList.get(i).get(6));
                jsonObject.put("attendance_date", attendanceDetailsList.get(i).get(7));
                // modified_time fills both attendance_modified_date and teacher_validation_date.
                // When it is null, both are sent as empty strings.
                if (attendanceDetailsList.get(i).get(8) == null) {
                    jsonObject.put("attendance_modified_date", "");
                    jsonObject.put("teacher_validation_date", "");
                } else {
                    jsonObject.put("attendance_modified_date", attendanceDetailsList.get(i).get(8));
                    jsonObject.put("teacher_validation_date", attendanceDetailsList.get(i).get(8));
                }
                jsonObject.put("is_validated_by_teacher", attendanceDetailsList.get(i).get(9));
                jsonObject.put("lat_long", attendanceDetailsList.get(i).get(10));
                // Appending "" turns a null is_deleted into the text "null" instead of leaving it
                // out.
                jsonObject.put("is_deleted", attendanceDetailsList.get(i).get(11) + "");
                jsonObject.put("created_date", attendanceDetailsList.get(i).get(12));
                jsonArray.put(jsonObject);
            }

            JSONObject postJsonObject = new JSONObject();
            postJsonObject.put("data", jsonArray);
            String attendanceData = postJsonObject.toString();
            // The batch is submitted only with a non-empty access token and a fresh connection
            // check. Otherwise the JSON is dropped, and the rows stay unsynced for the next pass.
            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
                if (ApplicationUtil.checkInternetConn(context)) {
                    INetworkService networkService = SyncManager.getInstance().createService(SaveAttendanceSync.class);
                    if (networkService != null) {
                        networkService.setDataString(attendanceData);
                        networkService.setContext(context);
                        networkService.setInput();
                        // Marks the service as a UI-thread one after setInput. No other service in
                        // this class sets this flag.
                        networkService.setISUIThread(true);
                    }
                    SyncEventManager.getInstance().submitService(networkService);
                }
            }
        }
    }

}
