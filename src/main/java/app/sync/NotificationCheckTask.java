/*
 * A timer task that raises reminders while the device is offline, on three independent schedules:
 * a sync-pending reminder after three days, a task for each offline-submitted assignment after one
 * day, and a task for each pending quiz after sixty seconds. Each schedule measures from its own
 * configuration timestamp. When that timestamp is missing or "0", it falls back to the user's last
 * sync time. Each schedule writes the current time back before notifying, so the next reminder
 * waits a full interval. The constructor also sets up the log4j file output used by the warnings.
 */
package app.sync;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.activitywallactivity.QuizActivity;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.logging.LogFileConfig;
import app.model.AssignModule;
import app.model.PendingQuiz;
import app.notification.ActivityRegistry;
import app.notification.SyncNotifier;
import app.notify.NotificationTask;

import java.io.File;
import java.util.ArrayList;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class NotificationCheckTask extends TimerTask {
    public Context context;
    public Logger logger = null;
    private Handler handler= new Handler();

    public NotificationCheckTask(Context context) {
        this.context = context;
        Logger log = Logger.getLogger(TalbevelStudentApplication.class);
        // The field starts as null, so this block runs on every construction. It points the log
        // configuration at FOLDER_NAME/LOG_FILE_NAME under internal storage and applies it before
        // the class logger is fetched.
        if (logger == null) {

            LogFileConfig logController = new LogFileConfig();
            logController.fileName = AppHelper.builderOf(ApplicationUtil.getInternalStoragePath()).append(File.separator).append(ApplicationConstant.FOLDER_NAME).append(File.separator).append(ApplicationConstant.LOG_FILE_NAME).toString();

            ApplicationUtil.checkApplicationPackage(context);
            logController.configure();

            logger = Logger.getLogger(NotificationCheckTask.class);
        }

    }

    @Override
    public void run() {

        // Nothing runs while a connection exists; these reminders are only for offline use.
        if ((!ApplicationUtil.checkInternetConn(context))) {

            try {
                String syncTime = null;
                // When several user_setting rows match, the last row's last_sync_time is used.
                // With no rows, syncTime stays null, and every check whose configuration value is
                // also absent or "0" is skipped.
                ArrayList<ArrayList<String>> userSettingSyncList = ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[]{"last_sync_time", "sync_pending_status"}, "user_id='" + ApplicationUtil.userId + "'", context);

                if ((userSettingSyncList != null) && (!userSettingSyncList.isEmpty())) {
                    for (int index = 0; index < userSettingSyncList.size(); index++) {
                        syncTime = userSettingSyncList.get(index).get(0);
                    }
                }
                String lastNotificationTime;
                String syncTimeAssign;
                String syncTimeQuiz;
                UserEntity userEntity = new UserEntity();
                // A stored "0" counts as never notified. The fallback is then the last sync time,
                // so the first reminder is timed from that sync.
                if ((userEntity.getConfigurationInfo("last_notification_time") != null) && (!userEntity.getConfigurationInfo("last_notification_time").equals("0"))) {
                    lastNotificationTime = userEntity.getConfigurationInfo("last_notification_time");
                }
                else{
                    lastNotificationTime = syncTime;
                }
                if ((userEntity.getConfigurationInfo("last_notification_assignment") != null) && (!userEntity.getConfigurationInfo("last_notification_assignment").equals("0"))) {
                    syncTimeAssign = userEntity.getConfigurationInfo("last_notification_assignment");
                }
                else{
                    syncTimeAssign = syncTime;
                }
                if ((userEntity.getConfigurationInfo("last_notification_quiz") != null) && (!userEntity.getConfigurationInfo("last_notification_quiz").equals("0"))) {
                    syncTimeQuiz = userEntity.getConfigurationInfo("last_notification_quiz");
                }
                else{
                    syncTimeQuiz = syncTime;
                }
                long currentUnixTime=ApplicationUtil.getCurrentUnixTime();
                final DBAdapter dbAdapter = DBAdapter.getInstance2(context);

                // All values are in seconds. Example: a stored 1,000 and a current time of 260,200
                // give 259,200, exactly 3 × 86,400, so the reminder fires; one second less logs a
                // warning instead. A non-numeric value makes parseLong or parseInt throw, and the
                // catch skips every check after this one.
                if (lastNotificationTime != null && !lastNotificationTime.equals("")) {
                    long syncTimeChk=Long.parseLong(lastNotificationTime);
                    int time=Integer.parseInt(lastNotificationTime);
                    long timeDifference = currentUnixTime - syncTimeChk;

                    if (timeDifference>= (24 * 3600)*3) {
                        ContentValues value = new ContentValues();
                        value.put("value",  ApplicationUtil.getCurrentUnixTime());
                        // The timestamp is written before the notification, so a failure while
                        // notifying still delays the next attempt by a full interval.
                        userEntity.updateConfigurationDataInDB(value, "last_notification_time");
                        SyncNotifier.getInstance(context).showSyncPendingNotification();
                    } else {
                        logger.warn(" sync time no notification need to be shown as time is not 72 hrs == syncTime" + time + " sevenTwOHoursTime == 259200");
                    }
                }
                // For assignment
                if(syncTimeAssign!=null && !syncTimeAssign.equals("")) {
                    long syncTimeAssignChk=Long.parseLong(syncTimeAssign);
                    int timeAssign=Integer.parseInt(syncTimeAssign);
                    long timeDifferenceAssign = currentUnixTime - syncTimeAssignChk;
                    // One day is 86,400 seconds. The timestamp moves forward even when no
                    // assignment is pending, so an assignment submitted offline just after a pass
                    // waits up to a day for its reminder.
                    if (timeDifferenceAssign>= (24 * 3600)*1) {
                        ContentValues value = new ContentValues();
                        value.put("value",  ApplicationUtil.getCurrentUnixTime());
                        userEntity.updateConfigurationDataInDB(value, "last_notification_assignment");

                        ArrayList<AssignModule> listData = dbAdapter.getOfflineSubmittedAssignments();
                        if (listData.size() > 0) {
                            for (int i = 0; i < listData.size(); i++) {
                                // For each assignment row, a fresh task is created from the
                                // registry, given its type, filled with that row and stored
                                // through SyncNotifier.
                                NotificationTask notificationTask = ActivityRegistry.getInstance().createTask(AssignmentActivity.class);
                                notificationTask.setType("AssignmentOfflineSubmittedActivity");
                                notificationTask.inputData(listData.get(i), context);
                                SyncNotifier.getInstance(context).storeActivityNotification(notificationTask);
                            }
                        }

                    } else {
                        logger.warn(" sync time no notification need to be shown as time is not 72 hrs == syncTime" + timeAssign + " sevenTwOHoursTime == 86400");
                    }
                }
                // For quiz
                if(syncTimeQuiz!=null && !syncTimeQuiz.equals("")){
                    long syncTimeQuizChk=Long.parseLong(syncTimeQuiz);
                    int timeQuize=Integer.parseInt(syncTimeQuiz);
                    long timeDifferenceQuiz = currentUnixTime - syncTimeQuizChk;
                    // The interval is only 60 seconds, so while offline, each timer run at least a
                    // minute after the last one stores a task again for every quiz still pending.
                    if( timeDifferenceQuiz >=60 ){
                        ContentValues value = new ContentValues();
                        value.put("value",  ApplicationUtil.getCurrentUnixTime());
                        userEntity.updateConfigurationDataInDB(value, "last_notification_quiz");
                        ArrayList<PendingQuiz> pendingQuizzes = dbAdapter.getPendingQuizzes();
                        if (pendingQuizzes.size() > 0) {
                            for (int i = 0; i < pendingQuizzes.size(); i++) {
                                NotificationTask notificationTask = ActivityRegistry.getInstance().createTask(QuizActivity.class);
                                notificationTask.setType("QuizNotSubmittedActivity");
                                notificationTask.inputData(pendingQuizzes.get(i), context);
                                SyncNotifier.getInstance(context).storeActivityNotification(notificationTask);

                            }
                        }

                    }
                    else{
                        logger.warn(" sync time no notification need to be shown as time is not 72 hrs == syncTime" + timeQuize + " sevenTwOHoursTime == 60");
                    }
                }

            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
    }
}
