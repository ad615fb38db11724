package com.talbevel.app.background;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;

import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncStripHandler;

import com.talbevel.app.webservice.TalbevelCourseWidgetProvider;
import com.talbevel.student.app.background.BadgeUpdateService;

import app.log.AppLogger;
import app.sync.ApkUpdateNotifier;
import app.sync.CourseSyncCheckThread;
import app.sync.NotificationCheckTask;
import app.sync.ServerUrlFetcher;
import app.sync.SyncNotifier;
import app.sync.SyncScheduleTask;
import app.sync.SyncThread;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * The background sync service (Home and the login screens start it): restores the session's server and
 * token, starts a sync when the user is logged in and online, repeats it on a schedule, and reports the
 * sync to Home's strip through the Messenger passed as "SYNC_STRIP_MESSANGER". While it runs it also
 * keeps the app's watchers going: the 5 s check of the sync notification and of the account state
 * (password changed, user deleted or suspended, licence refused: app.sync.SyncNotifier), the offline
 * reminders (NotificationCheckTask, every OFF_LINE_ACTIVITY_SYNC_MSG_TIME), the hourly update notice
 * (ApkUpdateNotifier) and the launcher badge (BadgeUpdateService).
 */
public class BGNotificationService extends Service implements ISyncSubscriber {

    public static final String SYNC_STRIP_MESSANGER = "SYNC_STRIP_MESSANGER";
    /**
     * Used both as the status-bar notification id and as the PendingIntent request code, so each
     * notify replaces the previous notification.
     */
    public static final int NOTIFICATION_ID = 121212;

    /** Codes the schedule (SyncScheduleTask) sends through sendMessage. */
    public static final int SCHEDULE_SYNC_RUNNING = 1;
    public static final int SCHEDULE_REPEAT_OFFLINE = 2;
    public static final int SCHEDULE_FIRST_ONLINE = 3;
    public static final int SCHEDULE_FIRST_OFFLINE = 4;
    public static final int SCHEDULE_REPEAT_ONLINE = 5;

    public Context context;
    public Logger logger;
    public AppLogger logHelper;
    public boolean internetOn;
    public Timer timer;
    public TimerTask timerTask;
    public Messenger syncStripMessenger;
    public long syncScheduleTime;
    public Handler scheduleHandler;
    public SyncNotifier accountStateNotifier;
    public ApkUpdateNotifier apkUpdateNotifier;
    public Timer notificationCheckTimer;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        logger = Logger.getLogger(BGNotificationService.class);
        logHelper = new AppLogger();
        // On the main looper so that SyncScheduleTask can post codes from its background thread
        // while onScheduleMessage always runs on the main thread.
        scheduleHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                onScheduleMessage(msg.what);
                return true;
            }
        });
        // Their handlers belong to the main looper (this thread): built here, stopped in onDestroy.
        accountStateNotifier = new SyncNotifier(this);
        accountStateNotifier.run();
        apkUpdateNotifier = new ApkUpdateNotifier(this);
        apkUpdateNotifier.run();
        // onCreate runs once per service instance, so these watchers start once even though
        // onStartCommand may run many times. The first check runs at once, then every
        // OFF_LINE_ACTIVITY_SYNC_MSG_TIME ms on the timer's own thread.
        notificationCheckTimer = new Timer("NotificationCheckTask");
        notificationCheckTimer.schedule(new NotificationCheckTask(this), 0L,
                ApplicationConstantBase.OFF_LINE_ACTIVITY_SYNC_MSG_TIME);
        // Started only when not already running, since onCreate runs again each time the system
        // recreates this service.
        if (!ApplicationUtil.isMyServiceRunning(this, BadgeUpdateService.class.getName())) {
            startService(new Intent(this, BadgeUpdateService.class));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A Messenger in the intent always replaces the current one. Without one the earlier
        // Messenger stays, and the shared one is used only when none was ever set. The intent is
        // null when the system restarts the sticky service.
        if (intent != null && intent.getParcelableExtra(SYNC_STRIP_MESSANGER) != null) {
            syncStripMessenger = intent.getParcelableExtra(SYNC_STRIP_MESSANGER);
        } else if (syncStripMessenger == null) {
            syncStripMessenger = ApplicationUtil.getMessagerSyncStrip();
        }
        internetOn = ApplicationUtil.checkInternetConn(this);
        final BGNotificationService service = this;
        // The network steps run off the main thread. Their run() is called directly, so they go
        // one after another in this order on this one thread. Every start command launches another
        // such pass.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new ServerUrlFetcher(service).run();
                new CourseSyncCheckThread(service, "CourseSyncCheck").run();
                new SyncThread(service, "SyncThread").run();
                new SyncScheduleTask(service, false, NOTIFICATION_ID).run();
            }
        }, "BGNotificationService").start();
        // The system recreates the service after killing it and passes a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding: callers reach the service through start intents and the strip Messenger.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            timerTask = null;
        }
        if (notificationCheckTimer != null) {
            notificationCheckTimer.cancel();
            notificationCheckTimer = null;
        }
        if (accountStateNotifier != null) {
            // Drops the pending checks so the watchers post nothing after the service is gone.
            accountStateNotifier.checkHandler.removeCallbacks(accountStateNotifier.checkRunnable);
        }
        if (apkUpdateNotifier != null) {
            apkUpdateNotifier.handler.removeCallbacks(apkUpdateNotifier.checkUpdateRunnable);
        }
        SyncEventManager.getInstance().unregisterSubscriber(this);
    }

    /** A schedule event (see the SCHEDULE_ codes), handled on the main thread. */
    public void sendMessage(int what) {
        // The handler is null before onCreate, and the code is dropped then.
        if (scheduleHandler != null) {
            scheduleHandler.sendEmptyMessage(what);
        }
    }

    private void onScheduleMessage(int what) {
        switch (what) {
            case SCHEDULE_SYNC_RUNNING:
                sendToStrip(SyncStripHandler.SYNC_PROGRESS);
                break;
            case SCHEDULE_FIRST_ONLINE:
            case SCHEDULE_REPEAT_ONLINE:
                internetOn = true;
                // This runs on the main thread, so the sync gets its own thread through start()
                // rather than run().
                new SyncThread(this, "ScheduledSync").start();
                break;
            case SCHEDULE_FIRST_OFFLINE:
            case SCHEDULE_REPEAT_OFFLINE:
                internetOn = false;
                logger.warn("scheduled sync skipped: no connection");
                break;
            default:
                break;
        }
    }

    /** Passes a sync state (SyncStripHandler codes) to Home's strip, when Home gave a Messenger. */
    public void sendToStrip(int what) {
        // Falls back to the shared Messenger on every call, so the strip still hears from a
        // service started without one.
        Messenger messenger = syncStripMessenger != null ? syncStripMessenger : ApplicationUtil.getMessagerSyncStrip();
        if (messenger == null) {
            return;
        }
        try {
            messenger.send(Message.obtain(null, what));
        } catch (RemoteException e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /** Tells the user in the status bar that the course content is being synced. */
    public static void notifyActivity(BGNotificationService service, int notificationId) {
        // The static caller may pass a service before onCreate has set context, so the service
        // itself is used then.
        Context context = service.context != null ? service.context : service;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Needed from Android 8 for the notification to show. Creating it again with the same
            // id adds no second channel.
            manager.createNotificationChannel(new NotificationChannel(ApplicationConstantBase.CHANNEL_ID,
                    ApplicationConstantBase.CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
            builder = new NotificationCompat.Builder(context, ApplicationConstantBase.CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context, null);
        }
        Intent intent = new Intent(context, Home.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.sync_info))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        Notification notification = builder.build();
        manager.notify(notificationId, notification);
    }

    // ---- ISyncSubscriber: the sync run as the strip shows it

    @Override
    public void syncStarted(boolean isManual, Context context) {
        sendToStrip(SyncStripHandler.SYNC_STARTED);
    }

    @Override
    public void syncSucceed(boolean isSubEnded, Context context, String syncId) {
        sendToStrip(SyncStripHandler.SYNC_FINISHED);
        // the home-screen widget shows the courses just synced
        TalbevelCourseWidgetProvider.refreshWidgets(this);
    }

    @Override
    public void syncInteruppted(boolean failed, Context context, String syncId) {
        // An interruption that did not fail shows as finished on the strip.
        sendToStrip(failed ? SyncStripHandler.SYNC_FAILED : SyncStripHandler.SYNC_FINISHED);
    }

    /** A sync has completed (SyncManager.scheduleSyncTimer): the schedule is set again from the new last_sync_time. */
    @Override
    public void setSyncScheduleTime(long time) {
        syncScheduleTime = time;
        // also sent when the sync the service started found nothing due (no succeed event comes then)
        if (!ApplicationConstantBase.COURSE_SYNC_FLAG && !ApplicationConstantBase.FILE_SYNC_FLAG
                && !ApplicationConstantBase.IMAGE_SYNC_FLAG && !ApplicationConstantBase.SYNC_FLAG) {
            sendToStrip(SyncStripHandler.SYNC_FINISHED);
        }
        // The schedule runs on its own thread and is set again after every completed sync.
        new Thread(new SyncScheduleTask(this, false, NOTIFICATION_ID), "SyncScheduleTask").start();
    }

    @Override
    public void setSyncHighScheduleTime(Context context) {
    }
}
