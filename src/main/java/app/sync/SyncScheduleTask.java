/*
 * Reschedules the service's periodic sync-reminder timer from the user's last sync time. Unless a
 * sync is already running, a known last sync time replaces any existing Timer with one that first
 * fires 27,000 seconds after that sync and then every 30 minutes. Each run sends the service a
 * first or repeat message, in an online or offline variant. The optional notifyActivity call
 * happens before any of this.
 */
package app.sync;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SyncScheduleTask implements Runnable {

    public final BGNotificationService service;
    public final boolean showNotification;
    public final int notificationId;

    public SyncScheduleTask(BGNotificationService service, boolean state, int notificationId) {
        this.service = service;
        this.showNotification = state;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        try {

            long nextExecutionTime;
            if (showNotification) {
                BGNotificationService.notifyActivity(service, notificationId);
            }
            ArrayList<ArrayList<String>> userSettingSyncList = ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[]{"last_sync_time", "sync_pending_status"}, "user_id='" + ApplicationUtil.userId + "'", service.context);

            String lastSyncTimeStamp = "";

            // When several rows match, the last row's value is used.
            if ((userSettingSyncList != null) && (!userSettingSyncList.isEmpty())) {
                for (int index = 0; index < userSettingSyncList.size(); index++) {

                    lastSyncTimeStamp = userSettingSyncList.get(index).get(0);

                }
            }

            // While any of the four sync flags is set, only the running message is sent and the
            // existing timer is left unchanged. The same happens when there is no usable last sync
            // time, except that no message is sent.
            if ( (ApplicationConstantBase.COURSE_SYNC_FLAG) || (ApplicationConstantBase.FILE_SYNC_FLAG) ||
                    (ApplicationConstantBase.IMAGE_SYNC_FLAG) || (ApplicationConstantBase.SYNC_FLAG)){
                service.logger.warn("user sync is already running so do not showing notification");
                service.sendMessage(BGNotificationService.SCHEDULE_SYNC_RUNNING);
            }

            else if ((lastSyncTimeStamp != null) && (!lastSyncTimeStamp.equalsIgnoreCase("")) && (!lastSyncTimeStamp.equalsIgnoreCase("0"))) {
                // Example: a last sync at 1,700,000,000 seconds gives 1,700,027,000, which is 7.5
                // hours later, and multiplying by 1000 turns it into milliseconds for the Date. If
                // that first-run time is already in the past, Timer runs the task at once.
                long lastSyncTime = Long.parseLong((lastSyncTimeStamp == "") ? "0" : lastSyncTimeStamp);
                nextExecutionTime = lastSyncTime!=0?lastSyncTime + 27000L :0;
                //date calculate
                Date date = new Date(nextExecutionTime * 1000L); // *1000 is to convert seconds to milliseconds

                //stop current timer to reschedule new timer
                if (service.timer != null) {
                    // A cancelled Timer cannot take new tasks, so the old one is cancelled
                    // together with its pending task, and both branches create a new Timer.
                    service.timer.cancel();
                    service.timer.purge();
                    service.timer = null;
                    service.timerTask = null;
                    //schedule new timer
                    service.timer = new Timer();
                }
                else{
                    //schedule new timer
                    service.timer = new Timer();
                }


                // firstRunDone belongs to this task object, so every reschedule starts again with
                // a first message. With an empty access token nothing is sent and firstRunDone
                // stays false, so the first message goes out on the first run that has a token.
                service.timerTask = new TimerTask() {
                    public boolean firstRunDone = false;
                    @Override
                    public void run() {
                        if (ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("")) {

                            if (!firstRunDone) {

                                if (ApplicationUtil.checkInternetConn(service.context)) {
                                    service.sendMessage(BGNotificationService.SCHEDULE_FIRST_ONLINE);
                                    service.logger.warn("Sync Strip first time when Internet on timer what 3");
                                } else {
                                    service.sendMessage(BGNotificationService.SCHEDULE_FIRST_OFFLINE);
                                    service.logger.warn("Sync Strip first time when Internet off timer what 4");
                                }
                                firstRunDone = true;
                            } else { // on 30 min

                                if (ApplicationUtil.checkInternetConn(service.context)) {
                                    service.sendMessage(BGNotificationService.SCHEDULE_REPEAT_ONLINE);
                                    service.logger.warn("Sync Strip repeat when Internet on timer what 5");
                                } else {
                                    service.sendMessage(BGNotificationService.SCHEDULE_REPEAT_OFFLINE);
                                    service.logger.warn("Sync Strip repeat when Internet off timer what 2");
                                }
                            }
                        }
                    }
                };

                try {
                    // Repeats use fixed-delay timing: 1,800,000 ms (30 minutes) after each run.
                    service.timer.schedule(service.timerTask, date, 1800000L); // Run after every 30 minute
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
            } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }
}
