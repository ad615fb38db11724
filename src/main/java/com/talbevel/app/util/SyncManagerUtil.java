/*
 * Coordinates sync bookkeeping through one lazily created shared instance, whose constructor sets
 * up log4j file logging under the internal storage path. Network services register by adding a
 * fresh SyncStatus under their name in SyncLogCache, or an "entityId,moduleType" key in
 * DeleteCommentCache's pending list. Worker services report back through
 * setWorkerServicesSyncStatus. It records a success status for recognised service names and then
 * reads the worker's remaining service list and the global flags in ApplicationConstantBase. From
 * these it decides whether to mark the course structure synced, start image and file downloads,
 * finish the sync or start high-frequency sync.
 */
package com.talbevel.app.util;

import android.content.Context;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.syncmanager.ImageFileSyncService;
import com.talbevel.app.sync.syncmanager.ResourceFileSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;

import app.model.DeleteCommentCache;
import app.model.SyncLogCache;
import app.common.base.cache.SyncStatus;
import app.logging.LogFileConfig;

import java.io.File;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public class SyncManagerUtil {
    /**
     * Shared instance returned by getSyncSyncManagerUtilInstance; it stays null until the first
     * call creates it.
     */
    public static SyncManagerUtil syncManagerUtil;
    public static Timer mTimer;
    /**
     * Logger for the sync decisions below, named after ApplicationUtil rather than this class, so
     * its entries appear under that name.
     */
    public Logger MLog;

    public SyncManagerUtil() {
        // The log file path is the internal storage path, then FOLDER_NAME, then LOG_FILE_NAME,
        // joined with the platform separator. Initialisation runs before the logger is fetched.
        LogFileConfig logconfig = new LogFileConfig();
        logconfig.filePath = (ApplicationUtil.getInternalStoragePath()) + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME;
        logconfig.initialize();
        MLog = Logger.getLogger(ApplicationUtil.class);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SyncManagerUtil getSyncSyncManagerUtilInstance(Context context) {
        if (syncManagerUtil != null) {
            return syncManagerUtil;
        } else {
            syncManagerUtil = new SyncManagerUtil();
            return syncManagerUtil;
        }
    }

    public void registerToNetworkService(INetworkService iNetworkService) {
        SyncLogCache dataCache = SyncLogCache.getInstance();
        // The status entry is added only when the cache's statusMap exists; otherwise registration
        // does nothing.
        if (dataCache.statusMap != null) {
            SyncStatus status = new SyncStatus();
            dataCache.addStatus(iNetworkService.getServiceName(), status);
        }
    }

    /**
     * Adds the service's entity to the pending list as an "entityId,moduleType" key. For example,
     * entity 42 in module forum gives "42,forum".
     */
    public void registerToSyncSendingNetworkService(INetworkService iNetworkService) {
        DeleteCommentCache dataCache = DeleteCommentCache.getInstance();
        // Nothing happens when the cache has no entries collection, and nothing is added when
        // mappending is null.
        if (dataCache.getEntries() != null) {
            String module_id = iNetworkService.getModuleType();
            String message_id = iNetworkService.getEntityId();
            dataCache.logger.info("sending list existing===  " + dataCache.mappending);
            // pending entries are kept as "entityId,moduleType"
            if (dataCache.mappending != null) {
                // The contains check keeps each entity and module pair in the list once. A null
                // module type is skipped, while a null entity id would appear as the text null in
                // the key.
                if (!dataCache.mappending.contains(message_id + "," + module_id)) {
                    if (module_id != null) {
                        dataCache.mappending.add(message_id + "," + module_id);
                    }
                }
            }
            // Logs the key and the list after the possible add, so it can be compared with the
            // list logged before it.
            dataCache.logger.info("after add the logs of sending data === " + message_id + "," + module_id + " mapServiceSyncStatus == " + dataCache.mappending);
        }
    }


    /**
     * Synchronized on the shared instance, so worker callbacks that report at the same time run
     * through this method one at a time. The status part runs only when serviceName is non-null
     * and status is true, so each entry written below says success and a false status records
     * nothing. The scheduling part after it runs in every case, with any name.
     */
    public synchronized void setWorkerServicesSyncStatus(String serviceName, Context context, ISyncWorkerService iSyncWorkerService, boolean status, String moduleName) {


        SyncStatus syncStatus;
        if ((serviceName != null) && status) {
            SyncLogCache dataCache = SyncLogCache.getInstance();
            // Each branch below writes only when this map is present; a null statusMap skips
            // recording but not the scheduling logic.
            ConcurrentHashMap<String, SyncStatus> syncStatusConcurrentHashMap = dataCache.statusMap;
            syncStatus = new SyncStatus();
            // The first two recognised names are written with a direct put, which replaces any
            // earlier status stored under that name. The later branches go through addStatus
            // instead.
            if (serviceName.equals("talbevel_enrol_get_users_courses_List")) {
                if (syncStatusConcurrentHashMap != null) {
                    if (status) {
                        syncStatus.status = "success";
                    } else {
                        syncStatus.status = "fail";
                    }
                    if (dataCache.statusMap != null) {
                        dataCache.statusMap.put(serviceName, syncStatus);
                    }
                }
            } else if (serviceName.equals("talbevel_enrol_get_users_courses_completion")) {
                if (syncStatusConcurrentHashMap != null) {
                    if (status) {
                        syncStatus.status = "success";
                    } else {
                        syncStatus.status = "fail";
                    }
                    if (dataCache.statusMap != null) {
                        dataCache.statusMap.put(serviceName, syncStatus);
                    }
                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST)) {
                if (syncStatusConcurrentHashMap != null) {
                    if (status) {
                        syncStatus.status = "success";
                    } else {
                        syncStatus.status = "fail";
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM)) {
                if (syncStatusConcurrentHashMap != null) {
                    if (status) {
                        // From here on most branches use setStatus rather than assigning the field
                        // directly.
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.status = "fail";
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM)) {
                if (syncStatusConcurrentHashMap != null) {
                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL)) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST)) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_USER_ALL_MESSAGES)) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES)) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_get_chat_rooms")) {
                if (syncStatusConcurrentHashMap != null) {
                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_get_chat_post_checksum")) {
                if (syncStatusConcurrentHashMap != null) {


                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);

                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_ALL_ASSIGNMENT_MARKS_DETAIL)) {

                if (syncStatusConcurrentHashMap != null) {
                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_get_module_locking_conditions")) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_get_survey_List")) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_get_survey_questions_List")) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_qsurvey_view_response_checksum")) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_course_topics_List")) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_course_topic_completion")) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_blocks_list")) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_get_topic_resources_List")) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_get_pages_List")) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_get_assignment_List")) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_get_forums_List")) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_get_forum_discussions_checksum")) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_get_discussions_post_checksum")) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_get_quizzes_List")) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_get_quiz_last_attempt")) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_get_quiz_questions_List")) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals("local_melimucourse_get_category_questions_List")) {
                if (syncStatusConcurrentHashMap != null) {

                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_NOTES_DETAIL)) {

                if (syncStatusConcurrentHashMap != null) {
                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_EVENT_DETAIL)) {

                if (syncStatusConcurrentHashMap != null) {
                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            } else if (serviceName.equals(ApplicationConstantBase.GET_USER_BROADCAST_DETAIL)) {

                if (syncStatusConcurrentHashMap != null) {
                    if (status) {
                        syncStatus.setStatus("success");
                    } else {
                        syncStatus.setStatus("fail");
                    }
                    dataCache.addStatus(serviceName, syncStatus);
                }
            }
        }
        // The worker's remaining service list drives every decision below. An empty list means
        // every service of the round has reported back.
        if ((iSyncWorkerService != null) && (iSyncWorkerService.getTotalServiceArrayList() != null)) {
            MLog.warn("sync manager high sync pending for module --- " + iSyncWorkerService.getTotalServiceArrayList());
        } else {
            MLog.warn("sync manager high sync total service list is null or blank");
        }

        MLog.warn("sync manager high app sync flag is=== " + ApplicationConstantBase.SYNC_FLAG);
        // This branch is for the end of a normal round: the worker's list exists and is empty, and
        // SYNC_FLAG is still true.
        if (iSyncWorkerService != null && iSyncWorkerService.getTotalServiceArrayList() != null && iSyncWorkerService.getTotalServiceArrayList().isEmpty() && ApplicationConstantBase.SYNC_FLAG) {
            ApplicationConstantBase.COURSE_SYNC_FLAG = false;
            // Downloads and finishing need a non-empty access token and a live connection. Without
            // them, the else branch only clears SYNC_FLAG, so the round ends without starting
            // downloads or calling finishSync.
            if ((ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) && ApplicationUtil.checkInternetConn(context)) {
                UserEntity entity = new UserEntity();
                MLog.warn("course content sync is fully done so check notification flag === ApplicationConstant.IMAGE_SYNC_FLAG  === " + ApplicationConstantBase.IMAGE_SYNC_FLAG + " ApplicationConstant.FILE_SYNC_FLAG ===== " + ApplicationConstantBase.FILE_SYNC_FLAG);
                // Marks the course_structure step as "1" in the user's sync status before any
                // download starts.
                entity.updateUserSyncStatus("course_structure", "1");
                ApplicationConstantBase.COURSE_SYNC_FLAG = false;
                // Image download starts only when the user entity reports image sync is due and
                // none is already running. The token and connection are checked again here.
                if (entity.fetchImageSyncStatus() && !ApplicationConstantBase.IMAGE_SYNC_FLAG && ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                    MLog.info("start sync image in worker succeed for the remaning images");

                    // The flag is set before the service is started. A concurrent or later call
                    // then sees image sync as running and does not start a second one.
                    ApplicationConstantBase.IMAGE_SYNC_FLAG = true;
                    startImageDownloadSync(context);
                }
                // Same rule as the image download, checked against fetchFileSyncStatus and
                // FILE_SYNC_FLAG.
                if (entity.fetchFileSyncStatus() && !ApplicationConstantBase.FILE_SYNC_FLAG && ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                    MLog.info("start sync file in worker succeed for the remaning files");

                    ApplicationConstantBase.FILE_SYNC_FLAG = true;
                    startFileDownloadSync(context);
                }
                MLog.warn("total list" + iSyncWorkerService.getTotalServiceArrayList() + "service Name" + serviceName);
                // finishSync runs only when neither download is running. If either one was just
                // started or is still running, SYNC_FLAG is left true and finishSync is not called
                // here.
                if (!ApplicationConstantBase.FILE_SYNC_FLAG && !ApplicationConstantBase.IMAGE_SYNC_FLAG) {
                    ApplicationConstantBase.SYNC_FLAG = false;
                    SyncEventManager.getInstance().finishSync(true, context, moduleName);
                }
            } else {
                ApplicationConstantBase.SYNC_FLAG = false;
            }
            // This check runs after the end-of-round handling whether or not it finished the sync,
            // so high-frequency sync can start while downloads are still running.
            if (ApplicationConstantBase.HIGH_SYNC_FLAG) {
                MLog.warn("sync manager high frequency if flag ==" + "\t " + ApplicationConstantBase.HIGH_SYNC_FLAG);
                SyncEventManager.getInstance().startHighFrequencySync(context);
            } else {
                MLog.warn("sync manager high frequency else flag == " + ApplicationConstantBase.HIGH_SYNC_FLAG);
            }
        } else if ((iSyncWorkerService != null && iSyncWorkerService.getTotalServiceArrayList() != null && iSyncWorkerService.getTotalServiceArrayList().isEmpty()) && ApplicationConstantBase.HIGH_SYNC_FLAG) {
            MLog.warn("sync manager high frequency list empty == " + ApplicationConstantBase.HIGH_SYNC_FLAG);
            SyncEventManager.getInstance().startHighFrequencySync(context);
        } else if (iSyncWorkerService != null && iSyncWorkerService.getTotalServiceArrayList() != null && !iSyncWorkerService.getTotalServiceArrayList().isEmpty() && iSyncWorkerService.getTotalServiceArrayList().contains(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY) && !ApplicationConstantBase.FILE_SYNC_FLAG) {
            iSyncWorkerService.getTotalServiceArrayList().remove(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY);
            MLog.warn("sync manager high frequency else flag == " + ApplicationConstantBase.HIGH_SYNC_FLAG + " file remove");
            SyncEventManager.getInstance().startHighFrequencySync(context);
        } else {
            // Any other state, such as services still pending, is only logged.
            MLog.warn("sync manager high util inside else-- app sync flag is== " + ApplicationConstantBase.SYNC_FLAG);
        }
    }




    /**
     * Builds a ResourceFileSyncService through SyncManager and hands it to
     * SyncEventManager.executeService.
     */
    private void startFileDownloadSync(Context context) {
        ApplicationConstantBase.FILE_SYNC_FLAG = true;
        INetworkService iSyncWorkerService = SyncManager.getInstance().createService(ResourceFileSyncService.class);
        if (iSyncWorkerService != null) {
            // The service's own name is appended to its total service name list and written back.
            // The setup steps run only when createService returned a service, but executeService
            // is called in either case.
            CopyOnWriteArrayList<String> totalList = iSyncWorkerService.getTotalServiceNameList();
            totalList.add(iSyncWorkerService.getServiceName());
            iSyncWorkerService.setTotalServiceNameList(totalList);
            iSyncWorkerService.setContext(context);
            // Context and input are set before execution, in this order, so the service has both
            // when executeService runs it.
            iSyncWorkerService.setInput();
        }
        SyncEventManager.getInstance().executeService(iSyncWorkerService);
    }

    /**
     * Same steps as startFileDownloadSync, but it builds an ImageFileSyncService and sets
     * IMAGE_SYNC_FLAG.
     */
    private void startImageDownloadSync(Context context) {
        ApplicationConstantBase.IMAGE_SYNC_FLAG = true;
        INetworkService iSyncWorkerService = SyncManager.getInstance().createService(ImageFileSyncService.class);
        if (iSyncWorkerService != null) {
            // Here too the name is appended only when a service was created, and executeService
            // runs either way.
            CopyOnWriteArrayList<String> totalList = iSyncWorkerService.getTotalServiceNameList();
            totalList.add(iSyncWorkerService.getServiceName());
            iSyncWorkerService.setTotalServiceNameList(totalList);
            iSyncWorkerService.setContext(context);
            iSyncWorkerService.setInput();
        }
        SyncEventManager.getInstance().executeService(iSyncWorkerService);
    }


}
