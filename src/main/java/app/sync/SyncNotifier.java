/*
 * Keeps sync notification 1212 in step with the app's sync flags. It also reacts to
 * password-change, deletion, suspension and license flags by clearing stored credentials and
 * opening a login screen. run() posts checkRunnable to checkHandler, and checkRunnable re-posts
 * itself 5000 ms after every pass. The constructor creates all handlers with the constructing
 * thread's Looper, so that thread must have one, and every check and login redirect runs on it.
 * State is shared through static fields of ApplicationUtil and ApplicationConstantBase, which the
 * loop reads and resets.
 */
package app.sync;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import org.apache.log4j.Logger;

public class SyncNotifier implements Runnable{
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that builds this
     * object; the Handler() constructor throws if that thread has none.
     */
    public Handler checkHandler =null;
    public Context context=null;
    public NotificationManager notificationManager;
    /**
     * Each runs its callback on the constructing thread when checkRunnable sends it an empty
     * message; the callbacks return false, so the Handler's own handleMessage is invoked
     * afterwards as well.
     */
    public Handler loginHandler,deleteHandler,suspendHandler;

    public SyncNotifier(Context context) {
        checkHandler = new Handler();
        this.context=context;
        eventLogger = new AppLogger();
        Logger log = Logger.getLogger(TalbevelStudentApplication.class);
        eventLogger.log("","NotificationThread called");
        // Fetched once here and shared by showNotification, hide and checkRunnable.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        loginHandler= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                eventLogger.log("central server "," handler called login");
                // Password-change path: clears both the cached token and password and always wipes
                // the login preferences, whereas the delete and suspend paths wipe them only in
                // the foreground.
                ApplicationUtil.accessToken = "";
                ApplicationUtil.password = "";
                context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,Context.MODE_PRIVATE)
                        .edit().clear().commit();
                if (ApplicationUtil.isAppOnForeground()) {
                    logger.warn("user credientials changed app is in foreground check");
                    // Key 1 opens the standard login screen, key 2 the conference login, and any
                    // other key the Edcoach login; checkApplicationDifferenceKey is called again
                    // for the second test.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {

                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                    } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {

                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
                    }
                    else{
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachLoginFragment", null);
                    }


                }
                else{
                    logger.warn("user credientials changed app is not in foreground");
                }
                return false;
            }
        });


        // The user-deleted path clears only the token, not ApplicationUtil.password. Prefs are
        // wiped only when the app is in the foreground, and only key 2 gets the conference
        // login (as everywhere else in the app).
        deleteHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                ApplicationUtil.accessToken="";
                if (ApplicationUtil.isAppOnForeground()){
                    context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,Context.MODE_PRIVATE)
                            .edit().clear().commit();
                    if (ApplicationUtil.checkApplicationDifferenceKey(context)!=2) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);

                    }
                    else{

                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
                    }
                }
                else{
                    logger.warn("user credientials delete handler changed app is not in foreground");
                }
                return false;
            }
        });

        // Suspension follows the same steps as deleteHandler: token cleared, preferences wiped and
        // a login screen opened only in the foreground, with key 2 routed to the conference login.
        suspendHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                ApplicationUtil.accessToken="";
                if (ApplicationUtil.isAppOnForeground()){
                    context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,Context.MODE_PRIVATE)
                            .edit().clear().commit();
                    if (ApplicationUtil.checkApplicationDifferenceKey(context)!=2) {

                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);

                    }
                    else{

                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
                    }
                }
                else{
                    logger.warn("user credientials delete handler changed app is not in foreground");
                }
                return false;            }
        });
    }


    /**
     * Builds and posts notification 1212 with a title and icon chosen from
     * checkApplicationPackage, the difference key, the bundle number and whether SERVICE_URL
     * contains MAVERICKS; posting the same id again replaces any notification already shown.
     */
    public void showNotification() {
        logger.warn("Check if notification iscoming ");
        String text = context.getResources().getString(R.string.foreground_service_started);
        NotificationCompat.Builder builder = null;
        NotificationChannel channel=null;
        // On API 26 and later a low-importance channel with no sound is prepared and the builder
        // is bound to its id; on older versions channel stays null and the builder gets a null
        // channel id, which NotificationCompat ignores there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channel = new NotificationChannel(ApplicationConstantBase.CHANNEL_ID, ApplicationConstantBase.CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null,null);
            builder = new NotificationCompat.Builder(context, ApplicationConstantBase.CHANNEL_ID);
        }
        else{
            builder = new NotificationCompat.Builder(context, null);
        }
        // When checkApplicationPackage is true, the first branch runs and does not mark the
        // notification ongoing. The other branch also sets an intent action and marks the
        // notification ongoing, so the user cannot swipe it away.
        if (ApplicationUtil.checkApplicationPackage(context)) {

            Intent showTaskIntent = new Intent(context, Home.class);
            showTaskIntent
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            showTaskIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Tapping the notification starts Home with CLEAR_TOP and NEW_TASK, carrying the
            // fragmentname extra talbevel_syncsummary.
            showTaskIntent.putExtra("fragmentname", "talbevel_syncsummary");

            // With request code 0 and no flags, PendingIntent.getActivity returns an existing
            // matching PendingIntent as is, keeping the extras it was first created with.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    context,
                    0,
                    showTaskIntent,
                    0);
            // For key 5 the title tests SERVICE_URL for MAVERICKS first, then bundle 3, then
            // bundle 5, else the fes title. For example, key 5 with bundle 3 and a URL without
            // MAVERICKS gets live_sync_summary. Any other key gets notification_teacher.
            if(ApplicationUtil.checkApplicationDifferenceKey(context)==5) {
                if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                    builder.setContentTitle(context.getString(R.string.notification_teacher_mav));
                } else if (ApplicationUtil.checkApplicationBundle(context) == 3) {
                    builder.setContentTitle(context.getString(R.string.live_sync_summary));
                }
                else if (ApplicationUtil.checkApplicationBundle(context) == 5) {
                    builder.setContentTitle(context.getString(R.string.notification_teacher_platinum));
                }
                else{
                    builder.setContentTitle(context.getString(R.string.notification_teacher_fes));
                }
            }
            else{
                builder.setContentTitle(context.getString(R.string.notification_teacher));
            }
            builder.setContentText(text);
            // The icon branch repeats the title branch's tests in the same order, so each title is
            // paired with its matching small and large icon.
            if(ApplicationUtil.checkApplicationDifferenceKey(context)==5) {
                if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                    // The large icon is decoded into a new Bitmap from the application context's
                    // resources on every call.
                    Bitmap img1 = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                            R.drawable.mav_teach);
                    builder.setSmallIcon(R.drawable.mav_teach);

                    builder.setLargeIcon(img1);
                }
                else if (ApplicationUtil.checkApplicationBundle(context) == 3) {
                    Bitmap img1 = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                            R.drawable.live_teach);
                    builder.setSmallIcon(R.drawable.live_teach);
                    builder.setLargeIcon(img1);
                }
                else if (ApplicationUtil.checkApplicationBundle(context) == 5) {
                    Bitmap img1 = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                            R.drawable.shrijee_teach);

                    builder.setSmallIcon(R.drawable.shrijee_teach);
                    builder.setLargeIcon(img1);
                }

                else{
                    Bitmap img1 = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                            R.drawable.teacher_kid_trans);

                    builder.setSmallIcon(R.drawable.teacher_kid_trans);
                    builder.setLargeIcon(img1);
                }
            }
            else {
                Bitmap img1 = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                        R.drawable.talbevel_teacher_notification);
                builder.setSmallIcon(R.drawable.talbevel_teacher_notification);
                builder.setLargeIcon(img1);
            }

            builder.setContentIntent(contentIntent);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Guarded by the same API 26 check that made channel non-null; creating a channel
                // whose id already exists does not change its importance.
                notificationManager.createNotificationChannel(channel);
            }
            Notification notification = builder.build();
            // Uses the same id that checkRunnable cancels and that hide() looks for among active
            // notifications.
            notificationManager.notify(1212, notification);
        }
        else {

            Intent showTaskIntent = new Intent(context, Home.class);
            showTaskIntent
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            showTaskIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The action makes this intent differ from the first branch's under
            // Intent.filterEquals, so the two branches get separate PendingIntents.
            showTaskIntent.setAction("com.display.summary");
            showTaskIntent.putExtra("fragmentname", "talbevel_syncsummary");

            PendingIntent contentIntent = PendingIntent.getActivity(
                    context,
                    0,
                    showTaskIntent,
                    0);
            // Key 4 tests MAVERICKS, then bundle 2, then bundle 4, else the fes student title. Key
            // 3 chooses between the MAVERICKS parent title and fes_parent_sync. Any other key gets
            // notification_student.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                    builder.setContentTitle(context.getString(R.string.notification_student_mav));
                } else if (ApplicationUtil.checkApplicationBundle(context) == 2) {
                    builder.setContentTitle(context.getString(R.string.live_sync_summary));
                }
                else if (ApplicationUtil.checkApplicationBundle(context) == 4) {
                    builder.setContentTitle(context.getString(R.string.notification_student_platinum));
                }
                else {

                    builder.setContentTitle(context.getString(R.string.notification_student_fes));
                }

            } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                    builder.setContentTitle(context.getString(R.string.notification_parent_mav));
                } else {

                    builder.setContentTitle(context.getString(R.string.fes_parent_sync));
                }
            } else {

                builder.setContentTitle(context.getString(R.string.notification_student));
            }
            builder.setContentText(text);
            builder.setOngoing(true);
            // Icons follow the same key 4, key 3 and other split, with the same order of tests as
            // the titles above.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                    Bitmap img1 = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                            R.drawable.mav_kids);

                    builder.setSmallIcon(R.drawable.mav_kids);
                    builder.setLargeIcon(img1);
                } else if (ApplicationUtil.checkApplicationBundle(context) == 2) {
                    Bitmap img1 = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                            R.drawable.live_kid);


                    builder.setSmallIcon(R.drawable.live_kid);
                    builder.setLargeIcon(img1);
                }
                else if (ApplicationUtil.checkApplicationBundle(context) == 4) {
                    Bitmap img1 = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                            R.drawable.shrijee_stud);


                    builder.setSmallIcon(R.drawable.shrijee_stud);
                    builder.setLargeIcon(img1);
                }

                else{
                    Bitmap img1 = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                            R.drawable.kid_transparent);

                    builder.setSmallIcon(R.drawable.kid_transparent);
                    builder.setLargeIcon(img1);
                }
            } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                    Bitmap img1 = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                            R.drawable.mav_parent);


                    builder.setSmallIcon(R.drawable.mav_parent);
                    builder.setLargeIcon(img1);
                } else {
                    Bitmap img1 = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                            R.drawable.parents_transparent);

                    builder.setSmallIcon(R.drawable.parents_transparent);
                    builder.setLargeIcon(img1);
                }
            } else {
                Bitmap img1 = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                        R.drawable.notification_transparant);

                builder.setSmallIcon(R.drawable.notification_transparant);
                builder.setLargeIcon(img1);
            }



            builder.setContentIntent(contentIntent);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(channel);
            }
            Notification notification = builder.build();
            notificationManager.notify(1212, notification);
        }
    }






    /**
     * One polling pass. With a non-blank access token it matches the notification to the four sync
     * flags and handles pending account flags; otherwise it cancels the notification. Either way
     * it schedules the next pass 5000 ms later.
     */
    public Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {

            String access_token = ApplicationUtil.accessToken;

            // A token made only of whitespace counts as logged out, the same as null or empty.
            if (access_token!=null &&!access_token.trim().equals("")) {

                try {

                    // Any one of the four flags being true keeps the notification up; only when
                    // all four are false is it cancelled.
                    if (ApplicationConstantBase.COURSE_SYNC_FLAG || ApplicationConstantBase.FILE_SYNC_FLAG
                            || ApplicationConstantBase.IMAGE_SYNC_FLAG || ApplicationConstantBase.SYNC_FLAG) {
                        //show notification
                        logger.warn("Check if notification comes in runnable ");

                        // From API 23, hide() checks the active notifications, so notify runs only
                        // when 1212 is not already showing; below 23 the notification is rebuilt
                        // and reposted on every 5 s pass.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            if (hide()){
                                showNotification();
                            }

                        }
                        else {
                            showNotification();
                        }
                    } else {
                        //hide notification
                        try {
                            if (notificationManager != null) {
                                notificationManager.cancel(1212);
                            }
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                        }

                    }

                    // The password-changed flag is cleared before its update, while the delete and
                    // suspend flags are cleared only after their handler is messaged. If
                    // updateQuery throws, the catch below skips the rest of the pass, and those
                    // two flags stay set for the next pass.
                    if (ApplicationConstantBase.IS_PASSWORD_CHANGED) {
                        ApplicationConstantBase.IS_PASSWORD_CHANGED = false;
                        // Blanks the stored password for the row whose user_server_id is
                        // ApplicationUtil.userId, joined into the SQL text; loginHandler then
                        // clears the cached credentials and opens a login screen.
                        String passwordQuery = "update user set password='' where user_server_id=" + ApplicationUtil.userId;
                        ApplicationUtil.getInstance().updateQuery(passwordQuery, context);

                        loginHandler.sendEmptyMessage(0);
                    }
                    if (ApplicationConstantBase.IS_USER_DELETED) {

                        // A deleted user loses both password and user_name in the local user
                        // table.
                        String passwordQuery = "update user set password='',user_name='' where user_server_id=" + ApplicationUtil.userId;
                        ApplicationUtil.getInstance().updateQuery(passwordQuery, context);

                        deleteHandler.sendEmptyMessage(0);
                        ApplicationConstantBase.IS_USER_DELETED = false;

                    }
                    if (ApplicationConstantBase.IS_USER_SUSPENDED) {

                        String passwordQuery = "update user set password='' where user_server_id=" + ApplicationUtil.userId;
                        ApplicationUtil.getInstance().updateQuery(passwordQuery, context);
                        suspendHandler.sendEmptyMessage(0);
                        ApplicationConstantBase.IS_USER_SUSPENDED = false;

                    }

                    // The license check is skipped entirely for difference key 2, so LICENSE_FAIL
                    // is left set on such installs.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
                        if (ApplicationConstantBase.LICENSE_FAIL){

                            // On license failure a fixed literal replaces the stored password, and
                            // the same loginHandler path as a password change runs.
                            String passwordQuery = "update user set password='LICENSE_FAIL_PASSWORD_PLACEHOLDER' where user_server_id=" + ApplicationUtil.userId;
                            ApplicationUtil.getInstance().updateQuery(passwordQuery, context);
                            loginHandler.sendEmptyMessage(0);
                            ApplicationConstantBase.LICENSE_FAIL = false;


                        }
                    }

                } catch (Exception e) {
                    // Any exception ends the pass early but still reaches the postDelayed below,
                    // so polling continues.
                    eventLogger.logException(e);
                }
            }
            else{
                try{
                if(notificationManager!=null) {
                    //hide notification

                    notificationManager.cancel(1212);

                }
            }
            catch (Exception e)
            {
                ApplicationUtil.loggerInfo(e);
            }

        }
            // Re-posting after both branches keeps the loop running whatever the token state, with
            // each pass on checkHandler's thread.
            checkHandler.postDelayed(checkRunnable,5000);

        }
    };

    @Override
    public void run() {
        // Starts the loop and should be called once: each call posts another copy of
        // checkRunnable, each copy re-arms itself, and the number of passes multiplies.
        checkHandler.post(checkRunnable);
    }

    // true when the sync notification is not currently shown
    public boolean hide() {
        boolean hide=true;
        // Below API 23, getActiveNotifications is unavailable, so the method returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
            for (StatusBarNotification notification : notifications) {
                if (notification.getId() == 1212) {
                    hide = false;
                    break;
                }
            }
        }

        return hide;
    }
    /**
     * As a field initializer this is set before the constructor body runs, so the constructor's
     * Handler callbacks and every method can log through it.
     */
    public Logger logger=Logger.getLogger(SyncNotifier.class);
    public AppLogger eventLogger;
}
