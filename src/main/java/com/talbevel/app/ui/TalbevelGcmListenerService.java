/*
 * Receives Firebase push messages and turns each payload into app actions: a sync start, an in-app
 * notification dispatch, a saved notification record, a system notification or an attendance
 * prompt. onMessageReceived sorts payloads into four kinds: marker strings that start the
 * message-inbox or assignment sync, JSON parsed into SNSDataDTO, '#'-separated attendance text,
 * and anything else, which is only logged. JSON payloads go to generationNotificatioOperation,
 * which picks an ActionDispatcher target by activity type, and to a background NotificationEntity
 * write. The handlers, the messsageData field and the context field are shared state between these
 * paths. The handlers run on the looper of the thread that constructed the service. workerSucceed
 * handles a finished broadcast-detail sync by sending a Message to progressHandler, which stores a
 * broadcast record and posts the notification.
 */
package com.talbevel.app.ui;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.talbevel.app.activitywallactivity.AddChatPostActivity;
import com.talbevel.app.activitywallactivity.AddChatRoomWallActivity;
import com.talbevel.app.activitywallactivity.AddDiscussionPostActivity;
import com.talbevel.app.activitywallactivity.AddDiscussionWallActivity;
import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.activitywallactivity.AssignmentGradeActivity;
import com.talbevel.app.activitywallactivity.AttachmentActivity;
import com.talbevel.app.activitywallactivity.CourseEnrollActivity;
import com.talbevel.app.activitywallactivity.DeleteActivityLocally;
import com.talbevel.app.activitywallactivity.ForumCreationActivity;
import com.talbevel.app.activitywallactivity.LiveClassActivity;
import com.talbevel.app.activitywallactivity.PageActivity;
import com.talbevel.app.activitywallactivity.ParticipantActivity;
import com.talbevel.app.activitywallactivity.PollActivity;
import com.talbevel.app.activitywallactivity.QuizActivity;
import com.talbevel.app.activitywallactivity.QuizGradeActivity;
import com.talbevel.app.activitywallactivity.ReceiveMessageActivity;
import com.talbevel.app.activitywallactivity.SurveyActivity;
import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.BroadcastListArraySerializedDTO;
import com.talbevel.app.bean.BroadcastListSerializedDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.AssignmentSyncService;
import com.talbevel.app.sync.syncmanager.MessageInboxListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.log.AppLogger;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationMessage;
import app.service.response.ServiceResponseParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public class TalbevelGcmListenerService extends FirebaseMessagingService implements ISyncWorkerSubscriber {

    public static final String TAG = "MGcmListenerService";
    /**
     * Starts as the service itself. onMessageReceived replaces it with the application context
     * before any handler, thread or timer task reads it.
     */
    public Context context = this;

    public String lattitude;
    public String longitude;
    public String batteryLevel;
    /**
     * Holds the most recently parsed JSON payload. messageHandler's delayed runnable,
     * deleteActivityRemoved and the live-class timer task read this field when they run, not when
     * they were scheduled.
     */
    @SuppressWarnings("unused")
    public SNSDataDTO messsageData;

    /**
     * Assigned lazily in onMessageReceived. attendanceHandler uses it, and that handler only gets
     * messages that onMessageReceived posts after the assignment.
     */
    public Logger MLog;
    public FirebaseAnalytics mFirebaseAnalytics;

    public AppLogger printLog = new AppLogger();

    // initializes the application logger
    {
        Logger.getLogger(TalbevelStudentApplication.class);
    }

    /**
     * Handles "message" payloads. It does not dispatch at once: it posts a runnable two seconds
     * later on the same looper, and that runnable then dispatches a ReceiveMessageActivity
     * notification built from messsageData. Returning false leaves the Message to the Handler's
     * own handling, which adds nothing here.
     */
    @SuppressWarnings("unused")
    public final Handler messageHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    NotificationMessage notificationMessage = ActivityRegistry.getInstance().create(ReceiveMessageActivity.class);
                    notificationMessage.setForNotification(true);
                    notificationMessage.setMesssageData(messsageData, context);
                    ActionDispatcher.getInstance().dispatch(notificationMessage);
                }
            }, 2000);


            return false;
        }
    });

    /**
     * Bound to the looper of the constructing thread. workerSucceed uses it to move broadcast
     * results off the sync worker thread. The what field selects the work: 0 stores and shows a
     * broadcast, 1 only logs a poll.
     */
    public Handler progressHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            int what = msg.what;

            switch (what) {
                case 0:
                    // Math.random gives a value in [0,1), so an id looks like "0.4817…_broadcast".
                    // The duplicate lookup below is keyed on this freshly made id.
                    String randomId = String.valueOf(Math.random());
                    String notificationId = randomId + "_broadcast";

                    String message = msg.getData().getString("message");

                    ContentValues values = new ContentValues();
                    values.put("notification_name", message);
                    values.put("notification_id", notificationId);
                    values.put("course_name", "All");
                    values.put("alert_time", "0");

                    values.put("user_id", ApplicationUtil.userId);
                    values.put("notification_type", "Broadcast");
                    values.put("notification_time_duration", "all");
                    values.put("notification_time", "0");

                    // Asks notification_list for rows whose notification_id equals the new id. The
                    // record is inserted only when none comes back, so the same id is never stored
                    // twice. The notification is shown in both cases.
                    String[] param = new String[]{"notification_id"};
                    String joinedString = AppHelper.joinStrings3(" notification_id = '", notificationId, "'");
                    ArrayList<ArrayList<String>> valuesAfterUpload = ApplicationUtil.getInstance().uploadListFromDB("notification_list", param,
                            joinedString, context);

                    if (valuesAfterUpload != null && valuesAfterUpload.size() > 0) {
                        printLog.log("", "low memory Alert alreadgenerateNy in list");

                    } else {
                        ApplicationUtil.getInstance().saveCourseInDB("notification_list", null, values,context);
                    }

                    printLog.log("", "notification Broadcast received show notification");
                    // The bundle's "message" value becomes both the stored notification_name and
                    // the notification text. The whole Message goes along so generateNotification
                    // can copy its extras into the launch Intent.
                    generateNotification(context, message, msg);
                    break;

                case 1:
                    printLog.log("GCMIntent", "Poll recieved");
                    break;

            }

            return false;
        }
    });

    /**
     * Handles '#'-separated attendance payloads posted by onMessageReceived. A prompt is acted on
     * only when field 3 matches the signed-in user. If the app is in the foreground with a
     * non-empty access token, it shows a dialog on the Home instance; otherwise it posts a system
     * notification.
     */
    public Handler attendanceHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {

            Bundle bundle = msg.getData();
            if (bundle != null) {
                String defaultData = bundle.getString("default");

                // onMessageReceived only posts strings that contain '#'. The check is repeated so
                // a Message from any other sender is logged and dropped instead of being split.
                if (defaultData.contains("#")) {
                    String[] data = defaultData.split("#");
                    // Example: "x#55#Math#7" splits into ["x","55","Math","7"], so the user id is
                    // "7". With three or fewer fields the id is null, equalsIgnoreCase(null)
                    // returns false, and the payload is logged as belonging to another user.
                    String userId = data.length > 3 ? data[3] : null;
                    if (ApplicationUtil.userId.equalsIgnoreCase(userId)) {
                        MLog.warn("attendance notification received for same  user -- " + userId + " current user id == " + userId);
                        boolean appInForeGround = ApplicationUtil.isAppOnForeground();

                        String token = ApplicationUtil.accessToken;

                        // Both conditions are needed for the dialog. A background app, or one
                        // without a stored token, gets a tappable notification instead.
                        if (appInForeGround && token != null && !token.equals("")) {
                            try {
                                Home mainActivity = ApplicationUtil.getHomeInstance();

                                notificationDialog(mainActivity, data);
                            } catch (Exception e) {
                                // Any failure while getting the Home instance or building the
                                // dialog is logged. In that case no notification falls back.
                                ApplicationUtil.loggerInfo(e);
                            }
                        } else {
                            generateAttendanceNotification(msg.getData());
                        }


                    } else {
                        AppHelper.logWarnConcat("attendance notification received for some other user -- ", defaultData, MLog);
                    }
                } else {
                    AppHelper.logWarnConcat("attendance notification received for does not contain #-- ", defaultData, MLog);
                }

            } else {
                MLog.warn("attendance notification received databundle is null");
            }


            return false;
        }
    });

    /**
     * Dispatches DeleteActivityLocally with the current messsageData. The type branches in
     * generationNotificatioOperation call it when notificationType is "delete".
     */
    private void deleteActivityRemoved() {
        NotificationMessage lNotificationMessage = AppHelper.getNotificationMessage(DeleteActivityLocally.class, true);
        AppHelper.sendNotificationMessage(lNotificationMessage, messsageData, context, lNotificationMessage);
    }

    /**
     * Posts the attendance notification. Tapping it opens Home on the TalbevelMarkAttendance
     * screen with the raw payload and the course id as extras. The caller has already checked that
     * the split payload has more than three fields, so data[1] and data[2] exist.
     */
    private void generateAttendanceNotification(Bundle bundle) {
        NotificationCompat.Builder builder = null;

        NotificationManager mNotificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = ApplicationUtil.getApplicatioContext().getString(R.string.markattendance_notification);
        String text, defaultData;

        defaultData = bundle.getString("default");
        String[] data = defaultData.split("#");

        Intent notificationIntent = new Intent(context, Home.class);
        notificationIntent.putExtra("screenUIFor", "TalbevelMarkAttendance");
        notificationIntent.putExtra("screenUIFor", "TalbevelMarkAttendance");
        notificationIntent.putExtra("fragmentname", "TalbevelMarkAttendance");
        notificationIntent.putExtra("default", bundle.getString("default"));
        notificationIntent.putExtra("COURSE_ID", data[1]);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The request code and the notify id are the same fixed number. Each new attendance prompt
        // therefore replaces the previous notification, and FLAG_UPDATE_CURRENT swaps in the new
        // extras instead of keeping the old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 112122771, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationChannel channel = null;

        // NotificationChannel exists only from API 26. Older devices get a builder with no
        // channel. The channel is registered just before notify, further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(ApplicationConstantBase.CHANNEL_ID, ApplicationConstantBase.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            builder = new NotificationCompat.Builder(context, ApplicationConstantBase.CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context, null);
        }

        builder.setContentTitle(title);
        builder.setAutoCancel(true);
        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + File.separator + "2131755022"));

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        // Example: for "x#55#Math#7", "Math" is put into the attendance_notification format string
        // as the expanded text.
        text = data[2];
        String joinedString = ApplicationUtil.getStringFormat(context, R.string.attendance_notification, new String[]{text});
        bigTextStyle.bigText(joinedString);
        builder.setStyle(bigTextStyle);
        Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.notification_transparant);
        builder.setSmallIcon(R.drawable.notification_transparant);
        builder.setLargeIcon(icon);

        builder.setColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(channel);
        }

        builder.setContentIntent(pendingIntent);

        mNotificationManager.notify(112122771, builder.build());

        ApplicationUtil.getInstance().setNotificationMessageInstanceBroadcast(mNotificationManager);

    }

    /**
     * Static, so it runs without service state. It only needs the context and an optional Message
     * whose bundle carries the extras for the Home Intent. The notification id defaults to a fixed
     * value and is replaced by the sender's numeric user id when one is present.
     */
    public static void generateNotification(Context context, String message, Message msg) {
        NotificationCompat.Builder builder = null;
        long time = System.currentTimeMillis();
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel channel = null;

        // Used when there is no userIdFrom. Every broadcast without a sender then shares this
        // notification slot and its PendingIntent.
        int notificationId = 1121221;
        String title, url;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(ApplicationConstantBase.CHANNEL_ID, ApplicationConstantBase.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            builder = new NotificationCompat.Builder(context, ApplicationConstantBase.CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context, null);
        }

        title = ApplicationConstant.APP_NAME;
        url = message;
        Bundle bundle = new Bundle();

        // A null Message leaves an empty Bundle. That Bundle is still non-null, so Home gets an
        // Intent whose extras are all null or false.
        if (msg != null) {
            bundle = msg.getData();
        }
        Intent notificationIntent = null;
        if (bundle != null) {
            notificationIntent = new Intent(context, Home.class);
            if (bundle.containsKey("userIdFrom")) {

                String userIdFrom = bundle.getString("userIdFrom");

                if (userIdFrom != null && !userIdFrom.equals("")) {
                    // Example: userIdFrom "42" gives id 42 for both notify and the PendingIntent
                    // request code, so each sender keeps its own notification. A non-numeric value
                    // makes Integer.parseInt throw NumberFormatException, and this method does not
                    // catch it.
                    notificationId = Integer.parseInt(userIdFrom);
                }

            }
            notificationIntent.putExtra("sendername", bundle.getString("sendername"));
            notificationIntent.putExtra("screenUIFor", bundle.getString("screenUIFor"));
            notificationIntent.putExtra("userIdFrom", bundle.getString("userIdFrom"));
            notificationIntent.putExtra("activityType", bundle.getString("activityType"));
            notificationIntent.putExtra("userIdTo", bundle.getString("userIdTo"));
            notificationIntent.putExtra("courseSelected", bundle.getString("courseSelected"));
            notificationIntent.putExtra("message", bundle.getString("message"));
            notificationIntent.putExtra("mod_name", bundle.getString("mod_name"));
            notificationIntent.putExtra("msgtime", bundle.getString("msgtime"));
            // getBoolean returns false when the key is absent.
            notificationIntent.putExtra("adminActiveFlag", bundle.getBoolean("adminActiveFlag"));
            notificationIntent.putExtra("unreadCount", bundle.getString("unreadCount"));
            notificationIntent.putExtra("fragmentname", bundle.getString("fragmentname"));

        }
        // NEW_TASK lets the activity start from a context that is not an Activity. CLEAR_TASK
        // clears the existing task, so Home opens fresh on the requested screen.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(title);
        builder.setAutoCancel(true);
        // The sound URI is built from the package name and the numeric id of R.raw.tone, joined by
        // File.separator.
        builder.setSound(Uri.parse(AppHelper.newStringBuilderOf("android.resource://").append(context.getPackageName()).append(File.separator).append(R.raw.tone).toString()));

        builder.setContentText(url);
        Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.notification_transparant);
        builder.setSmallIcon(R.drawable.notification_transparant);
        builder.setLargeIcon(icon);

        builder.setColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));

        builder.setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(channel);
        }

        mNotificationManager.notify(notificationId, builder.build());

        ApplicationUtil.getInstance().setNotificationMessageInstanceBroadcast(mNotificationManager);
    }


    /**
     * Routes a parsed payload by activityType, compared without regard to case, to the matching
     * NotificationMessage target through AppHelper. Most types send notificationType "delete" to
     * deleteActivityRemoved. "choice" and "participant" have no delete branch. Types with no
     * branch, such as "schedulergtt" when live classes are off, do nothing here.
     */
    private void generationNotificatioOperation(String message, SNSDataDTO messsageData) {

        if (messsageData.activityType.equalsIgnoreCase("choice")) {
            NotificationMessage lNotificationMessage = AppHelper.getNotificationMessage(PollActivity.class, true);
            AppHelper.sendNotificationMessage(lNotificationMessage, messsageData, context, lNotificationMessage);
        } else if (messsageData.activityType.equalsIgnoreCase("survey") || messsageData.activityType.equalsIgnoreCase("questionnaire")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete"))
                deleteActivityRemoved();
            else {
                NotificationMessage lNotificationMessage = AppHelper.getNotificationMessage(SurveyActivity.class, true);
                AppHelper.sendNotificationMessage(lNotificationMessage, messsageData, context, lNotificationMessage);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("resource") || messsageData.activityType.equalsIgnoreCase("url")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete"))
                deleteActivityRemoved();
            else {
                NotificationMessage lNotificationMessage = AppHelper.getNotificationMessage(AttachmentActivity.class, true);
                AppHelper.sendNotificationMessage(lNotificationMessage, messsageData, context, lNotificationMessage);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("participant")) {
            // A participant event whose activityId is the signed-in user's own id means this user
            // was enrolled, so it goes to CourseEnrollActivity. Any other id is a change to
            // another participant.
            if (messsageData.activityId.equalsIgnoreCase((ApplicationUtil.userId))) {
                NotificationMessage lNotificationMessage = AppHelper.getNotificationMessage(CourseEnrollActivity.class, true);
                AppHelper.sendNotificationMessage(lNotificationMessage, messsageData, context, lNotificationMessage);
            } else {
                NotificationMessage lNotificationMessage = AppHelper.getNotificationMessage(ParticipantActivity.class, true);
                AppHelper.sendNotificationMessage(lNotificationMessage, messsageData, context, lNotificationMessage);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("page")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete"))
                deleteActivityRemoved();
            else {
                NotificationMessage lNotificationMessage = AppHelper.getNotificationMessage(PageActivity.class, true);
                AppHelper.sendNotificationMessage(lNotificationMessage, messsageData, context, lNotificationMessage);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("quiz")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete"))
                deleteActivityRemoved();
            else {
                NotificationMessage lNotificationMessage = AppHelper.getNotificationMessage(QuizActivity.class, true);
                AppHelper.sendNotificationMessage(lNotificationMessage, messsageData, context, lNotificationMessage);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("forum")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete"))
                deleteActivityRemoved();
            else {
                NotificationMessage lNotificationMessage = AppHelper.getNotificationMessage(ForumCreationActivity.class, true);
                AppHelper.sendNotificationMessage(lNotificationMessage, messsageData, context, lNotificationMessage);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("forumdiscussion")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete"))
                deleteActivityRemoved();
            else {
                NotificationMessage lNotificationMessage = AppHelper.getNotificationMessage(AddDiscussionWallActivity.class, true);
                AppHelper.sendNotificationMessage(lNotificationMessage, messsageData, context, lNotificationMessage);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("discussionpost")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete"))
                deleteActivityRemoved();
            else {
                NotificationMessage lNotificationMessage = AppHelper.getNotificationMessage(AddDiscussionPostActivity.class, true);
                AppHelper.sendNotificationMessage(lNotificationMessage, messsageData, context, lNotificationMessage);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("chat")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete"))
                deleteActivityRemoved();
            else {
                NotificationMessage lNotificationMessage = AppHelper.getNotificationMessage(AddChatRoomWallActivity.class, true);
                AppHelper.sendNotificationMessage(lNotificationMessage, messsageData, context, lNotificationMessage);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("chatpost")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete"))
                deleteActivityRemoved();
            else if (!messsageData.activityCmid.equalsIgnoreCase(ApplicationUtil.userId)) {
                NotificationMessage lNotificationMessage = AppHelper.getNotificationMessage(AddChatPostActivity.class, true);
                AppHelper.sendNotificationMessage(lNotificationMessage, messsageData, context, lNotificationMessage);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("assign")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete"))
                deleteActivityRemoved();
            else {
                NotificationMessage lNotificationMessage = AppHelper.getNotificationMessage(AssignmentActivity.class, true);
                AppHelper.sendNotificationMessage(lNotificationMessage, messsageData, context, lNotificationMessage);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("message")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete"))
                deleteActivityRemoved();
            else
                messageHandler.sendEmptyMessage(0);
        } else if (messsageData.activityType.equalsIgnoreCase("assign_grade")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete"))
                deleteActivityRemoved();
            else {
                NotificationMessage lNotificationMessage = AppHelper.getNotificationMessage(AssignmentGradeActivity.class, true);
                AppHelper.sendNotificationMessage(lNotificationMessage, messsageData, context, lNotificationMessage);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("quiz_grade")) {
            if (messsageData.notificationType.equalsIgnoreCase("delete"))
                deleteActivityRemoved();
            else {
                NotificationMessage lNotificationMessage = AppHelper.getNotificationMessage(QuizGradeActivity.class, true);
                AppHelper.sendNotificationMessage(lNotificationMessage, messsageData, context, lNotificationMessage);
            }
        } else if (messsageData.activityType.equalsIgnoreCase("schedulergtt")) {

            // Live-class payloads are ignored entirely unless LIVE_CLASS_CONFIG is set, deletes
            // included.
            if (ApplicationConstantBase.LIVE_CLASS_CONFIG) {
                if (messsageData.notificationType.equalsIgnoreCase("delete"))
                    deleteActivityRemoved();
                else {

                    // A one-shot java.util.Timer runs the dispatch on its own thread four seconds
                    // later. It reads messsageData at that moment.
                    Timer timer = new Timer();
                    TimerTask timerTask = new TimerTask() {

                        @Override
                        public void run() {

                            NotificationMessage notificationMessage = ActivityRegistry.getInstance().create(LiveClassActivity.class);
                            notificationMessage.setForNotification(true);
                            notificationMessage.setMesssageData(messsageData, context);
                            ActionDispatcher.getInstance().dispatch(notificationMessage);
                        }
                    };
                    timer.schedule(timerTask, 4000);
                }
            }
        }
    }

    /**
     * Writes the payload through NotificationEntity on a new thread, so the database work stays
     * off the caller's thread. The confirmation value comes from onMessageReceived: 0 for a
     * payload received while logged out, 1 otherwise. Exceptions are logged and dropped.
     */
    private void saveNotificationInDBThread(final String message, final int confirmation, final SNSDataDTO messsageData2) {

        new Thread(new Runnable() {
            public void run() {
                try {
                    NotificationEntity upload = new NotificationEntity(context);
                    upload.addNotification(message, confirmation, messsageData2);
                } catch (Exception ex) {
                    printLog.logException(ex);

                }
            }
        }).start();
    }


    /**
     * Posts a generic notification on its own "talbevel_01" channel with the system default sound.
     * It always uses notify id 0 and request code 0 with FLAG_ONE_SHOT, so each call replaces the
     * last one, and the PendingIntent can be used only once.
     */
    private void sendNotification(String msg) {
        NotificationManager mNotificationManager;
        NotificationCompat.Builder mBuilder;
        NotificationChannel channel = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel("talbevel_01", "talbevel_generic", NotificationManager.IMPORTANCE_DEFAULT);
        }
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = null;

        notificationIntent = new Intent(this, Home.class);

        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The builder starts with no channel. setChannelId below assigns it, which is what API 26
        // and later need once the channel is created.
        mBuilder = new NotificationCompat.Builder(this, null);
        mBuilder.setSmallIcon(R.drawable.ic_launcher_talbevel);
        mBuilder.setContentTitle("GCM Message");
        mBuilder.setContentText(msg);
        mBuilder.setAutoCancel(true);
        mBuilder.setChannelId("talbevel_01");
        mBuilder.setSound(defaultSound);
        mBuilder.setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(channel);
        }

        mNotificationManager.notify(0, mBuilder.build());

    }

    /**
     * Builds an AssignmentSyncService through SyncManager on a new thread, registers it with
     * SyncEventManager, and starts nothing else. onMessageReceived triggers it for the assignment
     * resubmit marker.
     */
    private void startAssignmentSync(final Context context) {

        new Thread(new Runnable() {
            public void run() {
                try {

                    INetworkService lService = SyncManager.getInstance().createService(
                            AssignmentSyncService.class);
                    if (lService != null) {
                        CopyOnWriteArrayList<String> serviceNameList = lService.getTotalServiceNameList();
                        // Adds the service's own name to the shared total-service list before
                        // writing the list back. This is the same bookkeeping startMsgSync does.
                        serviceNameList.add(lService.getServiceName());
                        lService.setTotalServiceNameList(serviceNameList);
                        lService.setModuleType("assignment");
                        lService.setContext(context);
                        lService.setInput();
                    }

                    SyncEventManager.getInstance().addService(lService);

                } catch (Exception ex) {
                    printLog.logException(ex);
                }
            }
        }).start();

    }

    /**
     * Decides on a worker thread whether the message inbox should sync. When BUILD_CONFIG is 1,
     * only users with a paid course get it; other builds always sync. Any exception, such as an
     * empty query result, is logged and no sync starts.
     */
    private void startMessageInboxSyncc(final Context context) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                        String query = "select course_enrollment_type from course where course_enrollment_type='paid'";
                        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(query, context);
                        // Takes the first element of the query result. Sync starts only if that
                        // element is non-empty, which means at least one paid course row was
                        // found.
                        ArrayList<String> listNew = list.get(0);
                        if (listNew.size() > 0) {
                            startMsgSync();
                        } else {
                            MLog.warn("We are stopping for Unpaid messages");
                        }
                    } else {
                        startMsgSync();
                    }
                } catch (Exception ex) {
                    printLog.logException(ex);

                }

            }
        }).start();
    }

    /**
     * Starts a MessageInboxListSyncService from page 1. It passes the checksum_value stored for
     * this user and the all-messages service as the entity time, or "0" when no row is stored.
     */
    private void startMsgSync() {
        String timestamp = "0";
        String uniqueID = "user_id='" + ApplicationUtil.userId + "' and service_name='" + ApplicationConstantBase.GET_USER_ALL_MESSAGES + "'";
        String[] param = new String[]{"checksum_value"};
        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", param, uniqueID, context);
        if (list != null && !list.isEmpty()) {
            // Each pass overwrites timestamp, so the last row wins. For rows [["100"],["250"]] the
            // time is "250"; for no rows it stays "0".
            for (int i = 0; i < list.size(); i++) {
                timestamp = list.get(i).get(0);
            }
        }

        IPageNetworkService iService = (IPageNetworkService) SyncManager.getInstance().createService(
                MessageInboxListSyncService.class);

        if (iService != null) {
            CopyOnWriteArrayList<String> serviceNameList =  iService.getTotalServiceNameList();
            // The total-service list may come back null, so a new list is created before this
            // service's name is added.
            if (serviceNameList == null) {
                serviceNameList = new CopyOnWriteArrayList<String>();
            }
            serviceNameList.add(iService.getServiceName());
            iService.setTotalServiceNameList(serviceNameList);

            iService.setEntityTime(timestamp);
            // Page count 0 with page id 1 starts the inbox download from the first page.
            iService.setPageCount(0L);
            iService.setPageId(1L);


            iService.setContext(context);
            iService.setInput();
        }

        SyncEventManager.getInstance().addService(iService);
    }

    /**
     * Shows the attendance prompt over the given context. data[2] fills the message text and
     * data[1] becomes the courseId argument of the TalbevelMarkAttendance screen opened by the
     * button.
     */
    public void notificationDialog(Context context1, final String[] data) {
        final Dialog dialog = new Dialog(context1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.attendance_notifiaction_dialog);
        // The dialog cannot be dismissed by back or outside taps. The button is the only way to
        // close it, and that also opens the attendance screen.
        dialog.setCancelable(false);

        CustomAnimatedTextView title = (CustomAnimatedTextView) dialog.findViewById(R.id.notificationtext);

        String titleText = String.format(getResources().getString(R.string.attendance_notification_message), data[2]);
        final Bundle bundle = new Bundle();
        bundle.putString("courseId", data[1]);
        title.setText(titleText);
        CustomAlphaAnimatedButton notificationbtn = (CustomAlphaAnimatedButton) dialog.findViewById(R.id.notificationbtn);
        notificationbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ApplicationUtil.openClassNotAdded(TalbevelMarkAttendance.newInstance(TalbevelMyAttendance.class.getName(), bundle), "TalbevelMarkAttendance", null);
            }
        });

        dialog.show();

    }

    /**
     * Entry point for each Firebase data message. The text comes from the "default" key, else from
     * "message". Marker substrings start syncs, JSON goes through the login check to dispatch and
     * storage, and '#' text goes to attendanceHandler. A payload with neither key leaves message1
     * null; the exception this causes is caught at the end and logged.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {

        String from = message.getFrom();
        Log.d(TAG, AppHelper.newStringBuilderOf("Receive MSG From: ").append(from).toString());

        if (message.getData().size() > 0) {
            Log.d(TAG, AppHelper.newStringBuilderOf("Message data payload: ").append(message.getData()).toString());
        }
        Log.d(TAG, AppHelper.newStringBuilderOf("From: ").append(from).toString());

        try {
            if (MLog == null)
                MLog = Logger.getLogger(ApplicationUtil.class);

            // All later work in this call, including the handlers, threads and timer tasks it
            // starts, uses the application context.
            context = ApplicationUtil.getApplicatioContext();
            String message1;

            if (message.getData().containsKey("default")) {
                message1 = message.getData().get("default");
            } else {
                message1 = message.getData().get("message");
            }

            printLog.log("GCM-----", message1);
            MLog.warn("GCM-----message visible ------" + message1);
            MLog.warn(message1);

            // Marker substrings are tested before the JSON check, so a payload containing one
            // starts only the matching sync and is never parsed or stored.
            if (message1.contains("$#|||#$")) {
                printLog.log("", "notification Messgae received called service flag true");

                startMessageInboxSyncc(context);
            } else if (message1.contains("###$$$ASSIGNRESUBMIT$$$###")) {
                startAssignmentSync(context);
            } else {
                // Only payloads that start with "{" are parsed as SNSDataDTO; a '#'-separated payload
                // is an attendance prompt for the attendance handler. Anything else is only logged below.
                if (message1.startsWith("{")) {
                    // Gson fills SNSDataDTO, and the result is stored in the shared messsageData
                    // field that the delayed dispatches read. Malformed JSON throws here and is
                    // caught by the outer handler.
                    Gson gson = new Gson();
                    messsageData = gson.fromJson(message1,
                            SNSDataDTO.class);
                    sendAnalyticNotiDataFireBase(messsageData, "push_notification");
                    boolean syncFlag, showFlag;
                    syncFlag = messsageData.syncRequired;
                    showFlag = messsageData.showNotification;

                    // A payload with both syncRequired and showNotification false is counted in
                    // analytics and then dropped.
                    if (syncFlag || showFlag) {
                        // Reads the stored login token and copies it into
                        // ApplicationUtil.accessToken. attendanceHandler also checks that field
                        // before showing its dialog.
                        SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                        String token = sharedPreferences.getString(ApplicationConstantBase.LOGIN_TOKEN, "");

                        ApplicationUtil.accessToken = token;

                        // With no token the user counts as logged out: an analytics event and a
                        // logout notification are sent, and the payload is saved with confirmation
                        // 0 without being dispatched.
                        if (token == null || token.equalsIgnoreCase("")) {
                            sendAnalyticNotiDataFireBase(messsageData, "logout_push_notification");
                            Intent intent = new Intent();
                            ApplicationUtil.generateLogoutNotification(getString(R.string.logout_notification), intent);

                            saveNotificationInDBThread(message1, 0, messsageData);

                        } else {
                            generationNotificatioOperation(message1, messsageData);

                            // Own chat posts are neither dispatched nor saved. Every other type is
                            // saved with confirmation 1 after dispatch.
                            if (messsageData.activityType.equalsIgnoreCase("chatpost")) {
                                if (!messsageData.activityCmid.equalsIgnoreCase(ApplicationUtil.userId)) {
                                    saveNotificationInDBThread(message1, 1, messsageData);
                                }
                            } else
                                saveNotificationInDBThread(message1, 1, messsageData);


                        }

                    }


                } else if (message1.contains("#")) {
                    // The attendance work goes to attendanceHandler instead of running inline, so
                    // the dialog or notification is built on the handler's looper.
                    Message attendanceMessage = attendanceHandler.obtainMessage();
                    Bundle attendanceData = new Bundle();
                    attendanceData.putString("default", message1);
                    attendanceMessage.setData(attendanceData);
                    attendanceHandler.sendMessage(attendanceMessage);
                }
                printLog.log("GCM", " GCM Device getUpdatedBroadcast stolen notification received");
            }
        } catch (Exception ex) {
            // Catches every failure in this method, from a missing payload to bad JSON or a failed
            // dispatch, and logs it. Firebase therefore never sees an exception from here.
            ApplicationUtil.loggerInfo(ex);

        }
    }


    /**
     * Logs the payload's SNSDataDTO fields as a Firebase Analytics event named by category, only
     * in client release mode. onMessageReceived calls it with "push_notification" on each parse
     * and "logout_push_notification" when the token is empty. A null DTO skips the event, and any
     * exception is printed and dropped.
     */
    public void sendAnalyticNotiDataFireBase(SNSDataDTO messsageData, String category) {
        if (ApplicationConstantBase.CLIENT_RELEASE_MODE) {
            try {

                if (messsageData != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("sync_required", String.valueOf(messsageData.syncRequired));
                    bundle.putString("show_notification", String.valueOf(messsageData.showNotification));
                    bundle.putString("activity_type", messsageData.activityType);
                    bundle.putString("activity_id", messsageData.activityId);
                    bundle.putString("activity_cmid", messsageData.activityCmid);
                    bundle.putString("notification_type", messsageData.notificationType);
                    bundle.putString("activity_name", messsageData.activityName);
                    bundle.putString("course_id", messsageData.courseId);
                    bundle.putString("course_name", messsageData.courseName);
                    bundle.putString("other_data", messsageData.otherData);

                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    mFirebaseAnalytics.setUserId(ApplicationUtil.userId);
                    mFirebaseAnalytics.setUserProperty("App Info", ApplicationConstant.CLIENT_NAME_STUDENT);
                    // Uses the Home instance from ApplicationUtil as the current screen for the
                    // event.
                    mFirebaseAnalytics.setCurrentScreen(ApplicationUtil.getHomeInstance(), "GCMIntentService", "GCMIntentService");
                    mFirebaseAnalytics.logEvent(category, bundle);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Nothing happens when a worker starts. Only successful completion is handled.
     */
    @Override
    public void startWorker(ISyncWorkerService workerService, boolean isFirstTimeFlag) {

    }

    /**
     * Handles a finished sync worker. Only the user broadcast-detail worker is handled: the
     * broadcast list is parsed from the HTTP response shared through ApplicationUtil, each sender
     * is looked up in the local participant tables, and the result goes to progressHandler as a
     * what=0 Message.
     */
    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        if (workerService.getWorkerServiceName().equals(ApplicationConstantBase.GET_USER_BROADCAST_DETAIL)) {
            BroadcastListArraySerializedDTO[] courseSerailizedObject = null;
            String senderName = null, modName = null, senderID = null, fromUserID = null
                    , mesgbody = null;
            Boolean isAdmin=false;

            try {

                if (ApplicationUtil.getInstance().getHttpResponseDTO() != null) {
                    courseSerailizedObject = ServiceResponseParser.getInstance().parseBroadcastList(ApplicationUtil.getInstance().getHttpResponseDTO());
                    if (courseSerailizedObject != null) {
                        ArrayList<BroadcastListSerializedDTO> userBroadcastSlots = new ArrayList<BroadcastListSerializedDTO>();
                        // Only the first element of the parsed array is read. Its slots are what
                        // the loop walks.
                        userBroadcastSlots = courseSerailizedObject[0].getData();

                        for (int i = 0; i < userBroadcastSlots.size(); i++) {

                            // quotes are doubled so the id cannot break out of the SQL literal
                            String escapedFromUserId = String.valueOf(userBroadcastSlots.get(i).getFromUserID()).replace("'", "''");
                            // The query returns first_name, last_name, role and the sender's
                            // mod_name from message_inbox, so index 3 is mod_name. The names are
                            // joined directly: "Ann" and "Lee" give "AnnLee".
                            String participantQuery = "SELECT first_name,last_name,role,(Select mod_name from message_inbox where useridfrom='" + escapedFromUserId + "') mod_name from participant WHERE participant_server_id='" + escapedFromUserId + "'";
                            ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(participantQuery, context);
                            if (list != null && !list.isEmpty()) {
                                // These variables live outside the loop. A later slot with a match
                                // overwrites an earlier one, so the last matching sender is the
                                // one reported.
                                modName = list.get(0).get(3);
                                senderName = list.get(0).get(0) + list.get(0).get(1);
                                senderID = userBroadcastSlots.get(i).getCourseID();
                                isAdmin=false;
                                fromUserID = userBroadcastSlots.get(i).getFromUserID();
                                // mesgbody takes the slot's user id and is later sent as userIdTo.
                                mesgbody = userBroadcastSlots.get(i).getUserID();
                            }

                            // The admin tables are searched only while nothing has been found,
                            // meaning all three values are still null. A match there marks the
                            // sender as admin through isAdmin.
                            if (modName == null && senderName == null && senderID == null) {
                                String adminParticipantQuery = "SELECT first_name,last_name,role,(Select mod_name from admin_message_inbox where useridfrom='" + escapedFromUserId + "') mod_name from participant_admin WHERE participant_server_id='" + escapedFromUserId + "'";
                                ArrayList<ArrayList<String>> list1 = ApplicationUtil.getInstance().selectListFromQuery(adminParticipantQuery, context);
                                if (list1 != null && !list1.isEmpty()) {
                                    modName = list1.get(0).get(3);
                                    senderName = list1.get(0).get(0) + list1.get(0).get(1);
                                    senderID = userBroadcastSlots.get(i).getCourseID();
                                    isAdmin=true;
                                    fromUserID = userBroadcastSlots.get(i).getFromUserID();
                                    mesgbody = userBroadcastSlots.get(i).getUserID();
                                }
                            }
                        }
                    }

                }

            } catch (Exception ex) {
                printLog.logException(ex);
            }

            /**
             * Start communication with UI from worker Service
             * in worker service thread
             */

            Bundle extraData = null;

            // The bundle mirrors the extras that generateNotification copies into the Home Intent.
            // Senders that were not found leave their values null.
            extraData = AppHelper.createTwoStringBundle("sendername", senderName, "screenUIFor", "messages");
            extraData.putString("activityType", null);

            extraData.putString("userIdFrom", fromUserID);
            extraData.putString("userIdTo", mesgbody);
            extraData.putString("courseSelected", senderID);
            // The worker's module type becomes the "message" value. progressHandler stores it as
            // the notification name and shows it as the notification text.
            extraData.putString("message", workerService.getWorkerModuleType());
            extraData.putString("mod_name", modName);
            extraData.putString("msgtime", null);
            extraData.putBoolean("adminActiveFlag", isAdmin);
            extraData.putString("unreadCount", null);
            extraData.putString("fragmentname", "talbevel_messsage");


            Message message = new Message();
            message.setData(extraData);
            // Removes this service from SyncEventManager's subscribers before handing off the
            // result. progressHandler then runs the database check and shows the notification on
            // its own looper.
            SyncEventManager.getInstance().removeSubscriber(this);
            message.what = 0;
            progressHandler.sendMessage(message);


        }
    }

    /**
     * A failed worker is ignored. No notification or retry follows.
     */
    @Override
    public void workerFailed(ISyncWorkerService workerService) {

    }
}
