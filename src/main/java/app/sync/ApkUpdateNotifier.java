/*
 * Shows a notification that a newer APK build is available, and repeats the check every hour on a
 * Handler. The constructor must run first, because it fills the static context, logger and
 * notification manager that the static showUpdateNotification and the check runnable both read.
 * run posts checkUpdateRunnable once. That runnable compares the installed version with the
 * available_build preference, shows the notification when the stored build is newer, records the
 * time in the configuration table, and then posts itself again an hour later.
 */
package app.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class ApkUpdateNotifier implements Runnable {

    /**
     * The Handler is created on the thread that constructs this object, so that thread needs a
     * Looper. checkUpdateRunnable then runs on that thread's message queue, not on a worker
     * thread.
     */
    public Handler handler = new Handler();
    /**
     * These three fields are static, so all instances share them and each new construction
     * replaces the context and manager for every instance. They stay null until the first
     * constructor call.
     */
    public static NotificationManager notificationManager;
    public static Context context;
    public static AppLogger logger;

    public ApkUpdateNotifier(Context context) {
        Logger log = Logger.getLogger(ApkUpdateNotifier.class);
        this.context = context;
        logger = new AppLogger();
        Logger log1 = Logger.getLogger(TalbevelStudentApplication.class);
        notificationManager = (NotificationManager) ApkUpdateNotifier.context.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    /**
     * Builds the notification and posts it under a fixed ID, so a repeat call replaces the earlier
     * one instead of adding another. It reads only static state, so calling it before any
     * constructor throws a NullPointerException. A tap opens Home with extras that ask for the
     * settings fragment. CLEAR_TOP with SINGLE_TOP lets an existing Home receive the intent
     * instead of a new copy being started, and auto-cancel removes the notification.
     */
    public static void showUpdateNotification(int serverVersion) {
        logger.log("", "updated version is available show notification apk");
        Bundle bundle;
        NotificationCompat.Builder alertDialog = null;
        String msg = context.getResources().getString(R.string.apk_update_message);
        Notification notification = null;
        // on API 26 and up a notification shows only in a channel: the app's channel, as SyncNotifier makes it
        String channelId = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new android.app.NotificationChannel(ApplicationConstantBase.CHANNEL_ID,
                    ApplicationConstantBase.CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
            channelId = ApplicationConstantBase.CHANNEL_ID;
        }
        // The two branches differ only in appearance. When checkApplicationPackage is true, the
        // white small icon is used; otherwise a transparent small icon is used, the same image is
        // set as a large-icon bitmap, and the accent colour is white.
        if (ApplicationUtil.checkApplicationPackage(context)) {
            bundle = new Bundle();
            Intent intent = new Intent(context, Home.class);
            intent.putExtra("apkNotificationFlag", true);
            intent.putExtra("fragmentname", "setting_fragment");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 is shared by both branches.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            alertDialog = new NotificationCompat.Builder(context, channelId);
            alertDialog.setSmallIcon(R.drawable.talbevel_teacher_notification_white);
            alertDialog.setContentTitle("talbeVel update available");
            alertDialog.setContentText(msg);
            alertDialog.setContentIntent(pIntent);
            alertDialog.setAutoCancel(true);
            notification = alertDialog.build();
            notificationManager.notify(ApplicationConstantBase.FOREGROUND_NOTIFICATION_ID_APK, notification);
        } else {
            bundle = new Bundle();
            Intent intent = new Intent(context, Home.class);
            intent.putExtra("apkNotificationFlag", true);
            intent.putExtra("fragmentname", "setting_fragment");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            alertDialog = new NotificationCompat.Builder(context, channelId);
            alertDialog.setContentTitle("talbeVel update available");
            alertDialog.setContentText(msg);
            Bitmap smallBitmap = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.notification_transparant);
            alertDialog.setSmallIcon(R.drawable.notification_transparant);
            alertDialog.setLargeIcon(smallBitmap);
            alertDialog.setColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
            alertDialog.setContentIntent(pIntent);
            alertDialog.setAutoCancel(true);
            notification = alertDialog.build();
            notificationManager.notify(ApplicationConstantBase.FOREGROUND_NOTIFICATION_ID_APK, notification);
        }
    }

    public Runnable checkUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                int installedApkVersion = ApplicationUtil.getCurrentIntsallVersion(context);
                SharedPreferences shp_app_info = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
                int available_build = 0;
                if (shp_app_info.contains("available_build"))
                    available_build = shp_app_info.getInt("available_build", 0);
                // Example: with 41 installed, a stored 42 shows the notification, while a stored
                // 41, or a missing key (read as 0), does nothing.
                if (available_build != 0 && available_build > installedApkVersion) {
                    try {
                        String lastTimeStamp = "0";
                        // Only the third column of the last returned row is kept, and with no row
                        // the value stays "0". A non-numeric value makes parseLong throw; the
                        // inner catch then skips the notification, but the hourly repost still
                        // happens.
                        ArrayList<ArrayList<String>> arrayList = ApplicationUtil.getInstance().fetchServiceTimestamp("configuration", context, "key='apk_update_notification_lasttime'");
                        if (arrayList != null && arrayList.size() > 0) {
                            for (int i = 0; i < arrayList.size(); i++) {
                                lastTimeStamp = arrayList.get(i).get(2);
                                logger.log("apk last notification shown timestamp----> ", lastTimeStamp);
                            }
                        }

                        // The elapsed time is only logged, so the notification is shown on every
                        // hourly pass for as long as the stored build stays newer.
                        long currenttime = ApplicationUtil.getCurrentUnixTime();
                        long diff = currenttime - Long.parseLong(lastTimeStamp);
                        logger.log("update apk notification not shown yet---> ", "" + diff);
                        ApplicationConstantBase.APK_NOTIFICATION_FLAG = true;
                        showUpdateNotification(available_build);
                        ContentValues values = new ContentValues();
                        values.put("value", ApplicationUtil.getCurrentUnixTime());
                        ApplicationUtil.getInstance().updateDataInDB("configuration", values, context, "key='apk_update_notification_lasttime'", null);
                    } catch (Exception e) {
                        logger.logException(e);
                    }
                }
            } catch (Exception e) {
                logger.logException(e);
            }
            // This call sits outside both try blocks, so the next check is queued 3,600,000 ms
            // (one hour) later even after a failure. Without it, the cycle ends after a single
            // pass.
            handler.postDelayed(checkUpdateRunnable, 60 * 60 * 1000);
        }
    };

    /**
     * Starts the hourly chain by posting the check once. Every further call posts another copy,
     * which adds a second, independent hourly chain.
     */
    @Override
    public void run() {
        logger.log("", "notification thread run when to check update");
        try {
            handler.post(checkUpdateRunnable);
        } catch (Exception e) {
            logger.logException(e);
        }
    }
}
