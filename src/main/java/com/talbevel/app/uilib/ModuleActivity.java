/*
 * Gives screens hosted inside an activity a shared base for logout, crash recovery, a timed
 * background logout, help-overlay lookups, analytics, alerts and navigation to course, topic,
 * quiz, note, forum and assignment screens. onCreate has to run first, because it sets context,
 * the file logger and the Handlers that worker threads post to. Most database, file and network
 * work runs on new Threads, and those threads end by sending a message to one of these Handlers,
 * so dialogs and navigation happen on the main thread. Logout is coordinated through static flags
 * in ApplicationUtil and ApplicationConstantBase, such as accessToken, COURSE_FINDER_DONE and
 * COURSE_SYNC_FLAG, which the sync code also reads and writes.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedView;
import com.talbevel.app.animation.CustomCheckedTextview;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.animation.MessageViewEditText;
import com.talbevel.app.animation.PieChart;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.AlertListEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import common.internal.app.chart.CustomChartView;
import common.internal.app.model.AttendanceEditListener;
import common.internal.app.files.FileHelper;
import app.logging.LogFileConfig;
import app.log.AppLogger;
import app.executor.FixedThreadPoolManager;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.apache.log4j.Logger;

/**
 * Abstract base: subclasses supply isBackTrue and onBackPressedFragment, and the static factory
 * newInstance builds a TalbevelModuleSearchImplActivity. The class reaches its host through
 * getActivity() and reads its setup from getArguments().
 */
public abstract class ModuleActivity extends TalbevelDirectionHelpImplActivity {

    /**
     * The hosting activity must implement this interface, or onCreate throws ClassCastException.
     * onStart passes the current screen to the host, so the host always knows which screen was
     * started most recently.
     */
    public interface BackHandlerInterface {
        void setSelectedFragment(ModuleActivity fragment);
    }

    public int WHAT = 1;
    /**
     * Used as the notification tag. Together with NOTIFICATION_ID it identifies the logout
     * notification, so that cancel calls remove exactly that notification.
     */
    public static final String TAG = "NotiUser";
    public static final int NOTIFICATION_ID = 10001;
    /**
     * Assigned from getActivity() in onCreate and null until then. Every dialog, database and
     * navigation helper below depends on it.
     */
    public Context context;
    public AppLogger printLog;
    /**
     * Request code that onActivityResult handles itself instead of passing it to super.
     */
    public final int RESULT_ENABLE = 1;
    public String helpWebURL;

    public boolean folderDeleteAlertNotShow;
    public String currentClassName = "";

    public int currentApkVersionCode = 0, LatestapkVersion = 0;
    public Bundle bundleForNote;
    public AttendanceEditListener assignmentDetailDTO;
    /**
     * Shared logout progress dialog: logoutApp shows it, and errorhandler, logoutProgressHandler
     * and logoutbackground dismiss it.
     */
    public ProgressDialog progressDialog;
    public ArrayList<ArrayList<String>> data;

    //Fragment Popup
    public PopupWindow popupWindow;

    // FireBase Analytics
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Logger is the instance use for logging to file
     */
    public Logger MLog;

    /**
     * Created in onCreate on the main thread. It only dismisses the progress dialog, and the
     * logout poll uses it when a check throws.
     */
    public Handler errorhandler;

    /**
     * Receives the message from checkUserDifferBuildFlag's worker thread and shows the
     * folder-delete alert on the main thread.
     */
    public Handler contentHandler;

    /**
     * Runs the second half of every logout on the main thread: it saves the user name, closes the
     * database, clears the login preferences and opens the correct login screen.
     */
    public Handler logoutProgressHandler;
    /**
     * Replaced on every call to openAssignmentRefrenceModule. The loader thread of that call posts
     * to whichever Handler is stored here when it finishes.
     */
    public Handler openAssignmentHandler;

    public abstract boolean isBackTrue();

    public abstract boolean onBackPressedFragment();
    public String fromHelpActivity = null;

    /**
     * Host reference captured in onCreate. It must be set before onStart, which calls through it.
     */
    public BackHandlerInterface backHandlerInterface;
    public void sendAnalyticsData(String viewedScreenName) {


    }

    public ModuleActivity() {
    }

    /**
     * Runs on its own thread so that the internet check and the database read stay off the
     * caller's thread. The user id it caches in ApplicationUtil.userId is later sent with
     * analytics events. A failure is only printed, and userId keeps its old value.
     */
    public void checkInternet(final Context context) {
        new Thread("Thread1") {
            public void run() {
                try {
                    // CHECK THE AVAILABILITY OF INTERNET
                    ApplicationUtil.checkInternetStatus(context, 0);
                    ApplicationUtil.userId = (new UserEntity()).getUserIdFromDB();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }.start();
    }



    /**
     * Confirms logout in a dialog that cannot be dismissed. Cancel just closes it, and Yes resets
     * the shared flags and then starts logoutApp.
     */
    public void showLogoutAlert() {
        final AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
        String messageString = getResources().getString(R.string.logoutalertmessage);
        alertbox.setMessage(messageString);
        alertbox.setCancelable(false);
        alertbox.setNegativeButton(R.string.cancel_string, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {

            }

        });
        alertbox.setPositiveButton(R.string.yes_btn_heading, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                sendAnalyticEventData("Module Activity","Logout Application","DELETE", "User Logged out from Application");
                alertbox.setCancelable(true);
                // An empty token makes hitUrlForOnlineSession skip its request from now on.
                ApplicationUtil.accessToken = "";
                // When offline, or when no course sync is running, the course finder is marked
                // done, so the poll in logoutApp ends on its first check and does not wait the
                // full 30 seconds.
                if (!ApplicationUtil.checkInternetConn(context))
                    ApplicationConstantBase.COURSE_FINDER_DONE = true;
                if (!ApplicationConstantBase.COURSE_SYNC_FLAG)
                    ApplicationConstantBase.COURSE_FINDER_DONE = true;
                if (ApplicationUtil.FROM_LOGIN_SIGN_UP)
                    ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
                if (!ApplicationUtil.isUserExist)
                    ApplicationUtil.isUserExist = true;
                // Called only after the flags above are set, because the poll in logoutApp reads
                // them.
                logoutApp();
            }

        });

        final AlertDialog alertDialog = alertbox.create();
        // Dialog buttons exist only after the dialog has been shown, so their colours are set in
        // the show listener and not on the builder.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button button = (alertDialog.getButton(DialogInterface.BUTTON_POSITIVE));
                button.setTextColor(getResources().getColor(R.color.color_green));

                Button cancelButton = (alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
                cancelButton.setTextColor(getResources().getColor(R.color.color_green));
            }
        });
        alertDialog.show();
    }

    /**************************************************************************************
     * FUNCTION : logoutApp
     * INPUT : NONE
     * OUTPUT : NONE
     * DESCRIPTION :  Is called on mlogout btn click
     **************************************************************************************/
    public void logoutApp() {
        // Reuses a dialog that is already showing, so that repeated taps do not stack several
        // progress dialogs.
        if (progressDialog != null && progressDialog.isShowing()) {
            printLog.log("module activity ", "logout progress dialog is already displayed");
        } else {
            progressDialog = ProgressDialog.show(context, "", getString(R.string.LOGOUT_PROGRESS_MSG));
        }
        // The wait below blocks, so it runs on a worker thread. The main-thread part of logout
        // starts only when logoutProgressHandler receives its message.
        new Thread((new Runnable() {
            @Override
            public void run() {

                // Sync is asked to stop before the poll starts, so that the sync code can set
                // COURSE_FINDER_DONE or clear COURSE_SYNC_FLAG.
                ApplicationUtil.shutDownSync(context);
                // polls until the course finder is done, the course sync has ended without it, or 30 s
                // have passed (a sync stopped before it started never reports either)
                long waitUntil = System.currentTimeMillis() + 30000;
                // With 100 ms sleeps, the 30 000 ms limit allows about 300 checks before the loop
                // gives up and logout goes on.
                while (true) {
                    try {
                        if (ApplicationConstantBase.COURSE_FINDER_DONE || !ApplicationConstantBase.COURSE_SYNC_FLAG
                                || System.currentTimeMillis() > waitUntil) {


                            printLog.log("module activity ", "user sync course finder done logout user--> " + ApplicationConstantBase.COURSE_FINDER_DONE);
                            break;
                        }
                        Thread.sleep(100);
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                        // Only dismisses the dialog. The loop keeps polling, and logout still
                        // finishes through logoutProgressHandler.
                        errorhandler.sendEmptyMessage(0);
                        e.printStackTrace();
                    }
                }
                // The shared thread pool is shut down only after the poll, so work that sync still
                // has queued can finish first.
                FixedThreadPoolManager.getInstance().shutdown();
                logoutProgressHandler.sendEmptyMessage(0);
            }
        })).start();

    }

    /**
     * Skips the confirmation, the sync shutdown and the poll, and goes straight to the main-thread
     * logout steps. logoutProgressHandler must already exist, which means onCreate must have run.
     */
    public void logoutAppExpires() {

        logoutProgressHandler.sendEmptyMessage(0);
    }

    // logs the crash and brings the user back to the tab screen
    public void myHandaling(Thread thread, Throwable throwable) {
        try {
            StringWriter stackTrace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stackTrace));
            // The report is a fixed header followed by the full stack trace captured through the
            // StringWriter.
            StringBuilder errorReport = new StringBuilder().append("************ CAUSE OF ERROR ************\n\n")
                    .append(stackTrace.toString());
            // MLog stays null when initilizeLogger failed, so the crash is then logged nowhere,
            // but recovery still continues.
            if (MLog != null) {
                MLog.error(new Date() + " : Exception Crash : " + errorReport);
            }
            // The tab screen is opened first. checkInternet then refreshes the connection status
            // and the cached user id on its own thread.
            ApplicationUtil.openTeacherStudentNavigationClass(context, "TalbevelTabActivity", null, -1);
            checkInternet(context);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Used by the notification countdown when the app is in the background. It runs the whole
     * logout on a worker thread and ends by killing the process instead of opening a login screen.
     */
    private void logoutbackground() {

        new Thread((new Runnable() {
            @Override
            public void run() {

                // Clears the flags the notification logic reads, so that a new session starts from
                // default state.
                ApplicationConstant.THIRD_PART_INVOKE = false;
                ApplicationConstantBase.setHomeButtonPressed(false);
                ApplicationUtil.shutDownSync(context);
                // Unlike logoutApp, this loop has no time limit and no sleep: it keeps checking
                // until COURSE_FINDER_DONE becomes true.
                while (true) {
                    try {
                        if (ApplicationConstantBase.COURSE_FINDER_DONE) {
                         printLog.log("module activity ", "user sync course finder done logout user--> " + ApplicationConstantBase.COURSE_FINDER_DONE);
                            break;
                        }
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                        e.printStackTrace();
                    }
                }
                FixedThreadPoolManager.getInstance().shutdown();
                try {
                    // Records who logged out last under the configuration key
                    // last_logout_username, then closes both database handles.
                    UserEntity userEntity = new UserEntity();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("value",
                            ApplicationUtil.userName);
                    userEntity.updateConfigurationDataInDB(contentValues,
                            "last_logout_username");


                    DBAdapter Adapter = DBAdapter.getInstance(context);
                    Adapter.closeReadable();
                    Adapter.closeWritable();
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }


                if (progressDialog != null)
                    progressDialog.dismiss();
                sendAnalyticEventDataFireBase("Logout From Notification","","Logout Event","Logout","action_performed");

                // commit() writes the cleared preferences synchronously. The write must finish
                // before killProcess ends the process, which apply() would not guarantee.
                SharedPreferences appSharedPrefs = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                appSharedPrefs.edit().clear().commit();
                MLog.warn("Time spend logout called");
                // Ends the app process, so nothing after this line runs.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        })).start();

    }

    @Override

    public void onCreate(Bundle savedInstanceState) {

        // Order matters: arguments and context are read first, and the logger and the Handlers
        // must exist before any worker thread started below posts to them.
        super.onCreate(savedInstanceState);

        // These keys are the ones newInstance writes. The values go into inherited fields for use
        // by subclasses.
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }

        context = getActivity();
        // Fails fast when the host activity does not implement BackHandlerInterface, because
        // onStart calls it without a check.
        if (getActivity() instanceof BackHandlerInterface) {
            backHandlerInterface = (BackHandlerInterface) getActivity();
        } else {
            throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
        }
        //BROADCAST CREATED FOR THE FILE DOWNLOAD AND UPLOAD
         IntentFilter fileIntentFilter = new IntentFilter(ApplicationConstantBase.fileThreadBroadcast);

        // printLog is created before the Handlers because their callbacks and the worker threads
        // log through it.
        printLog = new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
        initilizeLogger();

        // Built on the main thread, so displayAlert runs there even though the message comes from
        // a worker thread.
        contentHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                MLog.info("user folder delete build differes so need to delete folder display alert to user == "+currentClassName+ " from updatea apk === " + folderDeleteAlertNotShow);
               displayAlert();
                return false;
            }
        });


        // Every logout path ends here: logoutApp, logoutAppExpires and logoutOnExpire. Each only
        // sends an empty message.
        logoutProgressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                try {
                    UserEntity userEntity = new UserEntity();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("value",
                            ApplicationUtil.userName);
                    userEntity.updateConfigurationDataInDB(contentValues,
                            "last_logout_username");


                    DBAdapter Adapter = DBAdapter.getInstance(context);
                    Adapter.closeReadable();
                    Adapter.closeWritable();
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }


                // The dismiss is guarded by the null check above it, because logoutAppExpires
                // reaches this handler without ever creating a dialog.
                if (progressDialog != null)

                progressDialog.dismiss();
                sendAnalyticEventDataFireBase("Logout App","","Logout Event","Logout","action_performed");

                // Stops the sync events for the current sync id before the login preferences are
                // cleared and the login screen opens.
                SyncEventManager.getInstance().stopSyncEvents(context,true, SyncManager.getInstance().syncId);
                SharedPreferences appSharedPrefs = getActivity().getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                appSharedPrefs.edit().clear().apply();


                // Picks the login screen from two keys. For example, when checkApplicationPackage
                // is true, the difference key is 5 and the bundle value is 3, the result is
                // TalbevelEdcoachTeacherLoginFragment. The same package with bundle value 1 gives
                // TalbevelTeacherKidLoginScreenFragment.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {

                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
                } else {
                    // A difference key of 2 has already been handled above. Here the package check
                    // splits the remaining cases into teacher-side screens (key 5) and other
                    // screens (key 4). Any other key falls back to TalbevelLoginScreenFragment.
                    if (ApplicationUtil.checkApplicationPackage(context)) {

                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                            if (ApplicationUtil.checkApplicationBundle(context) == 3 || ApplicationUtil.checkApplicationBundle(context) == 2) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachTeacherLoginFragment", null);
                            } else if (ApplicationUtil.checkApplicationBundle(context) == 5) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupTeacherLoginFragment", null);
                            } else {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherKidLoginScreenFragment", null);
                            }
                        } else {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                        }
                    } else {
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                            if (ApplicationUtil.checkApplicationBundle(context) == 2) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachLoginFragment", null);
                            } else if (ApplicationUtil.checkApplicationBundle(context) == 4) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupLoginFragment", null);
                            } else {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidLoginScreenFragment", null);
                            }
                        } else {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                        }
                    }
                }
                return false;
            }
        });

        errorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (progressDialog != null)
                    progressDialog.dismiss();
                return false;
            }
        });

        // Runs on every creation of a screen built on this class, and clears the app's internal
        // files directory on a worker thread.
        deleteInternalFiles();

        // The URL ends with "&wstoken=", so hitUrlForOnlineSession can append the access token
        // directly.
        String urlSt = ApplicationConstantBase.SERVICE_URL + "/loginthroughtoken.php?redirecturl=" + "&wstoken=";
			hitUrlForOnlineSession(urlSt);


    }
    /**
     * Points log4j at a file under the app's internal storage: the storage path, then FOLDER_NAME,
     * then LOG_FILE_NAME. The configuration is applied before MLog is fetched. On any failure the
     * exception is reported and MLog stays null.
     */
    private void initilizeLogger() {
        try {
            LogFileConfig logFileConfig = new LogFileConfig();
            String filePath = ApplicationUtil.getInternalStoragePath()
                    + File.separator + ApplicationConstant.FOLDER_NAME
                    + File.separator + ApplicationConstant.LOG_FILE_NAME;
            logFileConfig.filePath = filePath;
            ApplicationUtil.checkApplicationPackage(context);
            logFileConfig.configure();
            MLog = Logger.getLogger(ModuleActivity.class);
            MLog.warn("Module activity initializing logger");
        } catch (final Exception exception) {
            ApplicationUtil.loggerInfo(exception);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState
    ) {
        // attachToRoot is false, so the framework adds the returned header view to the container
        // itself.
        return inflater.inflate(R.layout.app_bar_header, container, false);
    }

    /**
     * Returns whatever setHelpURL or a subclass stored. It is null until one of them runs.
     */
    private String getHelpURL() {
        return helpWebURL;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onUserLeaveHint() {

        printLog.log("module activity ", "home button is pressed");
    }

    @Override
    public void onResume() {
        super.onResume();

        // currentClassName starts as "", so the check runs unless it holds the registration
        // activity's class name. Setting folderDeleteAlertNotShow to true also turns the check
        // off.
        if (currentClassName != null && !currentClassName.equals(TalbevelAppRegistrationActivity.class.getName())) {
            if (!folderDeleteAlertNotShow)
                checkUserDifferBuildFlag();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so after returning to this screen the host again points at it.
        backHandlerInterface.setSelectedFragment(this);
    }

    /**
     * THIRD_PART_INVOKE is the flag that stops showNotificationIfNotThere from starting the logout
     * countdown. logoutbackground resets it to false.
     */
    public boolean onFragmentKeyDown() {
        ApplicationConstant.THIRD_PART_INVOKE = true;

        return true;
    }

    /**
     * The keyboard can only be hidden through the window token of a focused view. With no focused
     * view there is nothing to hide. onStop calls this method so the keyboard does not stay up
     * after the screen stops.
     */
    public void hideSoftKeyBoard() {
        Activity activity = ModuleActivity.this.getActivity();
        // Check if no view has focus:
        View viewCurrentfocus = activity.getCurrentFocus();
        if (viewCurrentfocus != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(viewCurrentfocus.getWindowToken(), 0);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code RESULT_ENABLE (1) ends here and is not forwarded. Every other
        // request code goes to super.
        switch (requestCode) {

            case RESULT_ENABLE:

                ModuleActivity.this.getActivity();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {

        super.onStop();
        hideSoftKeyBoard();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }

    public void enableShowCaseHelp(ArrayList<View> list, String msgPlacement) {

    }

    public void setHelpURL() {
        helpWebURL = "";
    }

    /**
     * checkUserDifferBuildFlag => This function is use to check database has any different version of db and app differ
     */
    public void checkUserDifferBuildFlag() {
        // Reads folder_delete_flag from the configuration table on a worker thread. Only the exact
        // value "1" triggers the alert, through contentHandler. Null, any other value or a failed
        // read leaves the screen unchanged.
        Thread folderSizeThread = new Thread("Thread1") {

            public void run() {
                try {
                    UserEntity userEntity = new UserEntity();
                    String databaseDifference = userEntity.getConfigurationInfo("folder_delete_flag");
                    if (databaseDifference != null) {
                        if (databaseDifference.equals("1")) {
                            MLog.info("User folder is not deleted it needs to be deleted so please show dialog and delete"+currentClassName+" fromupdateAPk == "+folderDeleteAlertNotShow);
                            contentHandler.sendEmptyMessage(0);

                        }
                    }
                } catch (Exception exception) {
                    ApplicationUtil.loggerInfo(exception);
                }
            }
        };
        folderSizeThread.start();

    }

    /**
     * Must run on the main thread, which is why it is reached through contentHandler. The dialog
     * cannot be cancelled, so the user has to pick one of the two buttons.
     */
    public void displayAlert() {

        MLog.info(" folder alret dialog created classname === "+currentClassName+ "fromUpdate == "+folderDeleteAlertNotShow);
        final AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
        String messageStr = context.getString(R.string.FOLDER_DELETE_MESSAGE);
        alertBox.setMessage(messageStr);
        alertBox.setTitle(R.string.alertbox_update);
        alertBox.setCancelable(false);
        alertBox.setNegativeButton(R.string.alertnegbtn_module, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Deletes with false first and then with true. Each button press runs both
                    // calls, and any error from either one is only logged.
                    ApplicationUtil.deleteFiles(false);
                    ApplicationUtil.deleteFiles(true);

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                }
            }
        });
        alertBox.setPositiveButton(R.string.alertposbtn_module, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Stores "1", which is the same value checkUserDifferBuildFlag tests for. The next
                // onResume can therefore show this alert again unless folderDeleteAlertNotShow is
                // set.
                updateStatusINDB("1");
            }

        });

        alertBox.create().show();
    }


    /**
     * Tests the view against the custom view types in a fixed order and returns the shape of the
     * first match. A plain Android view that matches none of them gets "circle".
     */
    private String getViewShape(View helpView) {
 if(helpView instanceof CustomAnimatedButton){
            return ((CustomAnimatedButton)helpView).getShape();
        }
        else if(helpView instanceof CustomAnimatedImageButton){
            return ((CustomAnimatedImageButton)helpView).getShape();
        }else if(helpView instanceof CustomAnimatedImageViewLayout ){
            return ((CustomAnimatedImageViewLayout )helpView).getShape();
        }else if(helpView instanceof CustomAnimatedLinearLayout){
            return ((CustomAnimatedLinearLayout)helpView).getShape();
        }else if(helpView instanceof CustomAnimatedRelativeLayout){
            return ((CustomAnimatedRelativeLayout)helpView).getShape();
        }else if(helpView instanceof CustomAnimatedTextView){
            return ((CustomAnimatedTextView)helpView).getShape();
        }else if(helpView instanceof CustomAnimatedView){
            return ((CustomAnimatedView)helpView).getShape();
        }
        else if(helpView instanceof CustomCheckedTextview ){
            return ((CustomCheckedTextview )helpView).getShape();
        }else if(helpView instanceof CustomEditText){
            return ((CustomEditText)helpView).getShape();
        }else if(helpView instanceof MessageViewEditText){
            return ((MessageViewEditText)helpView).getShape();
        }
        else if(helpView instanceof CustomChartView){
            return ((CustomChartView)helpView).getShape();
        }else if(helpView instanceof PieChart){
            return ((PieChart)helpView).getShape();
        }

        //defalt is "circle" return circle
        return "circle";
    }

    /**
     * Uses the same type order as getViewShape. A view of none of the listed types gets the label
     * "HELP".
     */
    private String getHelpDescription(View helpView) {
 if(helpView instanceof CustomAnimatedButton){
              return ((CustomAnimatedButton)helpView).getHelpDescription();
          }
          else if(helpView instanceof CustomAnimatedImageButton){
              return ((CustomAnimatedImageButton)helpView).getHelpDescription();
          }else if(helpView instanceof CustomAnimatedImageViewLayout ){
              return ((CustomAnimatedImageViewLayout )helpView).getHelpDescription();
          }else if(helpView instanceof CustomAnimatedLinearLayout){
              return ((CustomAnimatedLinearLayout)helpView).getHelpDescription();
          }else if(helpView instanceof CustomAnimatedRelativeLayout){
              return ((CustomAnimatedRelativeLayout)helpView).getHelpDescription();
          }else if(helpView instanceof CustomAnimatedTextView){
              return ((CustomAnimatedTextView)helpView).getHelpDescription();
          }else if(helpView instanceof CustomAnimatedView){
              return ((CustomAnimatedView)helpView).getHelpDescription();
          }
          else if(helpView instanceof CustomCheckedTextview ){
              return ((CustomCheckedTextview )helpView).getHelpDescription();
          }else if(helpView instanceof CustomEditText){
              return ((CustomEditText)helpView).getHelpDescription();
          }else if(helpView instanceof MessageViewEditText){
              return ((MessageViewEditText)helpView).getHelpDescription();
          }
          else if(helpView instanceof CustomChartView){
              return ((CustomChartView)helpView).getHelpDescription();
          }else if(helpView instanceof PieChart){
              return ((PieChart)helpView).getHelpDescription();
          }

        //default is "HELP"

        return "HELP";
    }

    @Override
    public void dismissDialogHelp(View view, String str, View viewSrc) {

        // When the help overlay closes with a non-null text, the click is passed on to the source
        // view, so the user's tap still reaches the control.
        if (viewSrc != null && str != null) {
            viewSrc.performClick();


        }
    }

    @Override
    public Rect locateLogoutView(final View view) {
        // A null view gives a null Rect. If an exception is thrown before the Rect is built, null
        // is returned as well.
        if (view == null)
            return null;
        int[] location = new int[2];
        Rect rect = null;
        try{
            view.getLocationOnScreen(location);
            rect = new Rect();
            rect.left = location[0];
            rect.top = location[1];
            // Example: a view whose top-left corner is at screen point (40, 100) and which
            // measures 200 by 50 gives the Rect left 40, top 100, right 240, bottom 150.
            rect.right = rect.left + view.getWidth();
            rect.bottom = rect.top + view.getHeight();
        }catch(NullPointerException e){}

        return rect;
    }

    /**
     * On every call, collection is enabled again and the same user property is set before the
     * event is logged under categoryevent.
     */
    public void sendFirebaseAnalayticEvents(String categoryevent, Bundle params, String eventItemName){

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        mFirebaseAnalytics.setUserProperty("talbeVelStudentTest","Student");

        mFirebaseAnalytics.logEvent(categoryevent, params);
    }

    public void sendAnalyticEventDataFireBase(String screenName,String previousScreen,String item_name, String item_id,String action_or_view){
        // Only release-mode builds send events. In other builds the call returns without doing
        // anything.
        if(ApplicationConstantBase.CLIENT_RELEASE_MODE) {

            try {
            Bundle viewBundle = new Bundle();
            viewBundle.putString("viewed_screen_name",screenName);
            viewBundle.putString("previous_screen", previousScreen);
            viewBundle.putString("item_name",item_name);
            viewBundle.putString("item_id",item_id);
            // The user id is the one checkInternet cached, and it stays null if that method has
            // not finished.
            viewBundle.putString("user_id",ApplicationUtil.userId);
            viewBundle.putSerializable("action_or_view",action_or_view);
             mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.setUserId(ApplicationUtil.userId);
            mFirebaseAnalytics.setUserProperty("App Info", ApplicationConstant.CLIENT_NAME_STUDENT+"Client ="+ApplicationConstantBase.SERVICE_URL);

		        mFirebaseAnalytics.setCurrentScreen(getActivity(),screenName,screenName);
            // The event is logged under the name passed as action_or_view, and the same value is
            // also stored inside the bundle.
            mFirebaseAnalytics.logEvent(action_or_view, viewBundle);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    public void sendAnalyticEventData(String view,String previousScreen,String itemName, String userAction){

	    Bundle viewBundle = new Bundle();
	    viewBundle.putString("viewed_screen_name",view);
	    viewBundle.putString("previous_screen", previousScreen);
	    viewBundle.putString("item_name",itemName);
	    viewBundle.putString("item_id",userAction);
    }

    public void setFromHelpActivity(String from) {
        fromHelpActivity = from;
    }

    public String getFromHelpActivity() {
        return fromHelpActivity;
    }


    // opens the session url and keeps the session cookie the server returns
    public void hitUrlForOnlineSession(final String urlSt) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The token is read once into a local, so the check and the URL use the same value
                // even if another thread clears the field afterwards.
                String token = ApplicationUtil.accessToken;

                if (token != null && !token.equals("") && ApplicationUtil.checkInternetConn(context)) {
                    HttpURLConnection urlConnection = null;
                    HttpsURLConnection mHttpsURLConnection = null;

                    try {
                        String str;
                        int responseCode = 0;
                        String responseMessage = null;
                        URL url = null;
                        // The logout URL is sent as given. Any other URL gets the access token
                        // appended, which completes the "&wstoken=" that onCreate leaves at the
                        // end.
                        if (urlSt.equalsIgnoreCase(ApplicationConstantBase.SERVICE_URL + "/logout_from_appbrowser.php")) {
                            url = new URL(urlSt);
                        } else
                            url = new URL(urlSt + ApplicationUtil.accessToken);
                        // SITE_URL_IS_HTTPS chooses the connection type here, and the finally
                        // block below uses the same flag to pick the connection to disconnect.
                        if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {
                             mHttpsURLConnection = (HttpsURLConnection) url.openConnection();
                            mHttpsURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                            mHttpsURLConnection.setUseCaches(false);
                            mHttpsURLConnection.setDoInput(true);
                            mHttpsURLConnection.setDoOutput(true);
                            mHttpsURLConnection.setRequestProperty("Connection", "Close");
                            mHttpsURLConnection.connect();
                            responseCode = mHttpsURLConnection.getResponseCode();
                            responseMessage = mHttpsURLConnection.getResponseMessage();
                        } else {
                            urlConnection = (HttpURLConnection) url.openConnection();
                            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                            urlConnection.setUseCaches(false);
                            urlConnection.setDoInput(true);
                            urlConnection.setDoOutput(true);
                            urlConnection.setRequestProperty("Connection", "Close");
                            urlConnection.connect();
                            responseCode = urlConnection.getResponseCode();
                            responseMessage = urlConnection.getResponseMessage();
                        }
                        if (responseMessage != null) {
                            // Success codes 200, 301, 302, 303 and 304 all count as a session
                            // response, because the cookie can also arrive on a redirect.
                            if (responseCode == HttpURLConnection.HTTP_OK
                                    || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                                    || responseCode == HttpURLConnection.HTTP_SEE_OTHER
                                    || responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                                if (ApplicationConstantBase.SITE_URL_IS_HTTPS)
                                    str = mHttpsURLConnection.getHeaderField("Set-Cookie");
                                else
                                    str = urlConnection.getHeaderField("Set-Cookie");
                                // Only a non-empty Set-Cookie replaces SESSION_COOKIE. Otherwise
                                // the previous cookie stays and the value is just logged.
                                if (str != null && !str.equals(""))
                                    ApplicationConstantBase.SESSION_COOKIE = str;
                                else
                                    printLog.log("session cookie", " value is---> " + str);
                            }
                        }
                    } catch (Exception exception) {
                        // A network failure is only logged, and SESSION_COOKIE keeps its earlier
                        // value.
                        ApplicationUtil.loggerInfo(exception);
                    } finally {
                        if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {
                            if (mHttpsURLConnection != null) {
                                mHttpsURLConnection.disconnect();
                            }
                        } else {
                            if (urlConnection != null) {
                                urlConnection.disconnect();
                            }
                        }
                    }
                } else {
                    printLog.log("session cookie ", "token is blank no session call");
                }
            }


        }).start();

    }
    /**
     * The box cannot be cancelled and its OK button only closes it. Nothing is shown while context
     * is still null, for example before onCreate.
     */
    public void displayBlankAlertMessage(String message) {

        AlertDialog.Builder blankAlertBox = new AlertDialog.Builder(getActivity());
        blankAlertBox.setCancelable(false);
        blankAlertBox.setMessage(message);
        blankAlertBox.setPositiveButton(this.getResources().getString(R.string.oktext), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
            }

        });
        Dialog alertDialog = blankAlertBox.create();
        if (context != null)
            alertDialog.show();
        else
            printLog.log("module activity ", "countdown context is null");

    }

    /**
     * Unlike displayBlankAlertMessage, this dialog can be dismissed with back. The button colour
     * is set when the dialog is shown, since the button does not exist before that.
     */
    public void displayErrorMsg(String message) {

        AlertDialog.Builder errorAlertBox = new AlertDialog.Builder(getActivity());
        errorAlertBox.setTitle(R.string.info_module);
        errorAlertBox.setMessage(message);
        errorAlertBox.setPositiveButton(this.getResources().getString(R.string.oktext), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
            }

        });
        final AlertDialog alertDialog = errorAlertBox.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button button = (alertDialog.getButton(DialogInterface.BUTTON_POSITIVE));
                button.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            }
        });
        alertDialog.show();
    }

    /**
     * Opens the topic content screen scrolled to one block. The course id travels under the key
     * topicIdString, and blockName together with scrollBlock selects the block.
     */
    public void openBlockRefrenceModule(String courseId, String topicTitle, String blockTitle) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("fromTopicList", true);
        bundle.putString("topicIdString", courseId);
        bundle.putString("activityType", "TopicContentList");
        bundle.putString("scrollBlock", "blockScroll");
        bundle.putString("blockName", blockTitle);
        bundle.putString("brdStrTopicName", topicTitle);
        bundle.putBoolean("isRecentActivity", false);
         ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity",bundle);
        }


    public void startNotification(final Context context, String emailId) {
        try {
            // The builder uses CHANNEL_ID. On Android 8 and later that channel is created below
            // before the notification is posted, and without it the notification would not appear
            // there.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext(), ApplicationConstantBase.CHANNEL_ID);
            mBuilder.setContentTitle(ApplicationConstant.APP_NAME);
            mBuilder.setContentText(getString(R.string.jkbs_notification_logout));
            Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.notification);
            mBuilder.setSmallIcon(R.drawable.notification);
            mBuilder.setLargeIcon(largeIcon);
            mBuilder.setAutoCancel(true);
            mBuilder.setColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));

            // Tapping the notification opens Home in a cleared task with FROM_HOME_NOTIFICATION
            // set to "true".
            Intent resultIntent = new Intent(context.getApplicationContext(), Home.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resultIntent.putExtra("FROM_HOME_NOTIFICATION", "true");

            // FLAG_IMMUTABLE gives the mutability flag that recent Android versions require for
            // PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras of an existing intent.
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(context.getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                mNotificationManager.createNotificationChannel(new android.app.NotificationChannel(ApplicationConstantBase.CHANNEL_ID, ApplicationConstantBase.CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));

                        mBuilder.setContentIntent(resultPendingIntent);

            final Notification notf = mBuilder.build();
            // Overwrites every flag the builder set, including the auto-cancel flag requested
            // above; with FLAG_ONGOING_EVENT the user cannot swipe this
            // notification away.
            notf.flags = Notification.FLAG_ONGOING_EVENT;
            // Posted with TAG and NOTIFICATION_ID; cancelNotification and the timer below cancel
            // with the same pair.
            mNotificationManager.notify(TAG, NOTIFICATION_ID, notf);

            // logs the user out near the end of the countdown when the app is in the background
            final CountDownTimer countDownTimer = new CountDownTimer(60000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (MLog != null)
                        MLog.warn("Time spend" + millisUntilFinished);

                    long time = 1;
                    // Integer division: 1500 / 1000 = 1, so the branch runs on the tick where
                    // between 1000 and 1999 ms are left. Both 59000 / 1000 = 59 and 999 / 1000 = 0
                    // skip it.
                    if ((millisUntilFinished / 1000) == time) {
                        mNotificationManager.cancel(TAG, NOTIFICATION_ID);

                        // In the foreground the timer is only stopped and the notification goes
                        // away. In the background logoutbackground logs the user out and kills the
                        // process.
                        if (!ApplicationUtil
                                .isAppOnForeground()) {
                            MLog.warn("Time spend bg" + millisUntilFinished);

                            logoutbackground();

                        } else
                            onFinish();
                    }

                }

                @Override
                public void onFinish() {
                    // cancel() stops any further ticks. This matters when onFinish is called
                    // directly from onTick.
                    cancel();

                }
            };
            countDownTimer.start();

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }


    /**
     * Removes the notification posted by startNotification by using the same tag and id. context
     * must already be set.
     */
    public void cancelNotification() {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(TAG, NOTIFICATION_ID);
    }







    /**
     * Deletes every entry in the app's files directory, recursively, on a worker thread, and then
     * deletes the directory itself. A missing directory is only logged.
     */
    public void deleteInternalFiles() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pathinteral = ApplicationConstant.FOLDER_NAME;
                try {
                    if (getActivity().getFilesDir() != null) {
                        String temp = getActivity().getFilesDir().getAbsolutePath();
                        File folder = new File(temp);
                        if (folder.exists()) {

                            if (folder.isDirectory()) {
                                File[] files = folder.listFiles();
                                for (File file : files)
                                    FileHelper.deleteRecursive(file);
                            }
                            folder.delete();
                        } else {
                           printLog.log("module activity ", "this directory does not exists");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }

            }
        }).start();

    }

    /**
     * Writes the value under the configuration key folder_delete_flag on a worker thread. A
     * failure is only logged, and the caller is not told.
     */
    public void updateStatusINDB(String value) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    UserEntity userEntity = new UserEntity();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("value", value);
                    userEntity.updateConfigurationDataInDB(contentValues, "folder_delete_flag");
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();

    }

    /**
     * gameurl is used as a package name. An installed app is opened through its launch intent.
     * Otherwise the store's details page is opened with the market scheme, and if no app handles
     * that scheme it is opened as a web page.
     */
    public void launchAndroidApp(String gameurl) {
        if (ApplicationUtil.checkApplicationAvailable(gameurl, context)) {
            final PackageManager manager = context.getPackageManager();
            Intent openActivity = manager.getLaunchIntentForPackage(gameurl);
            context.startActivity(openActivity);
        } else {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + gameurl)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + gameurl)));
            }

        }

    }

    public void openTopicRefrenceModule(String courseId, String topicTitle) {

        // The course id is stored under topicIdString, which is the key the topic content screen
        // reads for the topic.
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromTopicList", true);
        bundle.putString("topicIdString", courseId);
        bundle.putString("activityType", "TopicContentList");
        bundle.putString("brdStrTopicName", topicTitle);
        bundle.putBoolean("isRecentActivity", false);
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity",bundle);    }

    public void openCourseRefrenceModule(String courseId, String courseTitle) {

        // Opens the topic list of a course. The key courserIdString is written exactly as the
        // receiving screen expects it.
        Bundle bundle = new Bundle();
        bundle.putString("courserIdString", courseId);
        bundle.putString("activityType", "topicList");
        bundle.putString("fromActivty","course");
        bundle.putString("courseName",courseTitle);
        bundle.putString("url_overriding","yes");

        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicListActivity", bundle);
    }

    public void openQuizRefrenceModule(String quizId, String toString) {
        Bundle bundle = new Bundle();
        bundle.putString("activityType", "quizStart");
        bundle.putString("quizid", quizId);
        bundle.putBoolean("isRecentActivity", false);

        // Opens the quiz start screen directly instead of by class name, so the host activity must
        // be an AppCompatActivity or the cast fails.
        ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(TalbevelQuizStartActivity.class.getName(), bundle),(AppCompatActivity) getActivity());

    }

    public void openBookmarkRefrenceModule(String courseId, String topicTitle) {
        // Builds the same bundle as openTopicRefrenceModule, so a bookmark opens the topic content
        // screen in the same way.
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromTopicList", true);
        bundle.putString("topicIdString", courseId);
        bundle.putString("activityType", "TopicContentList");
        bundle.putString("brdStrTopicName", topicTitle);
        bundle.putBoolean("isRecentActivity", false);
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity",bundle);    }

    public void openAssignmentRefrenceModule(String alertid, String component_name,String mod_name) {
        // The Handler binds to the looper of the calling thread, so this method must be called
        // from the main thread. The Handler opens the assignment when data was loaded and
        // otherwise shows ApplicationUtil's dialog.
        openAssignmentHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(assignmentDetailDTO != null) {

                    openAssignmentFragment(assignmentDetailDTO);
                }else{
                    ApplicationUtil.getInstance().showDialog(context);
                }
                return false;
            }
        });
        new Thread((new Runnable() {
            @Override
            public void run() {
                // The first object is only a placeholder. The lookup result replaces it, and a
                // null result leads to the dialog branch.
                assignmentDetailDTO = new AttendanceEditListener();
                AlertListEntity alertListEntity = new AlertListEntity();
                assignmentDetailDTO = alertListEntity.getAssignmentAlertList(alertid,mod_name,context);
                openAssignmentHandler.sendEmptyMessage(0);
            }
        })).start();
    }
    private void showNotificationIfNotThere() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Starts the logout countdown notification only when EMAIL_LOGIN is 0 and no third-party
        // screen is open.
        if(ApplicationConstantBase.EMAIL_LOGIN == 0 && !ApplicationConstant.THIRD_PART_INVOKE)
        startNotification(context,"Sample Notification");
    }

    public void openNotesRefrenceModule(String noteId, final String noteUid) {

        // A leading '#' is removed, so "#42" and "42" both look up the note with id 42.
        if(noteId.startsWith("#"))
        {
            noteId=noteId.substring(1);
        }
        final String uniqueId = noteId;
        final Bundle bundle = new Bundle();


       // Built on the calling thread, so navigation happens there. A topic id that is missing or
       // empty shows ApplicationUtil's dialog instead of the discussion window.
       final Handler getNoteListHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                Bundle dubundle = msg.getData();
                if(dubundle.getString("topicId") !=null && !dubundle.getString("topicId").equalsIgnoreCase("")) {

                    dubundle.putString("activityType", "TeacherNoteAddedActivity");
                    dubundle.putString("screenUIFor","notes");
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelDiscussionsWindowActivity",dubundle);
                }else{
                    ApplicationUtil.getInstance().showDialog(context);
                }
                return false;
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {

                // The note id is bound as a query parameter and is not joined into the SQL text.
                String noteQuery="select topic_id,server_id,course_id,block_unique_id from notes where id = ?";

                Log.d("TALBEVEL_LOADER", "Inlaod background");
                DBAdapter.getInstance(context);
                Cursor mCursor = DBAdapter.getWritableDatabase().rawQuery(noteQuery,
                        new String[]{uniqueId});

                Bundle bundleList = new Bundle();
                // When several rows match, each row overwrites the same keys, so the last row
                // wins. With no row the bundle stays empty, and the handler shows the dialog.
                if (mCursor.moveToFirst()) {
                    do {
                        bundleList.putString("topicId", mCursor.getString(0));
                        bundleList.putString("noteIdString", mCursor.getString(1));
                        bundleList.putString("courseId", mCursor.getString(2));
                        bundleList.putString("blockId", mCursor.getString(3));
                    }
                    while (mCursor.moveToNext());
                }
                // The bundle is carried in the Message, and the handler adds its own keys to it
                // before navigating.
                Message message=new Message();
                message.setData(bundleList);
                getNoteListHandler.sendMessage(message);

            }
        }).start();

    }

    /**
     * Picks the detail screen for assignment module types ("assignment" or "assign", in any case).
     * A submitted assignment with userFlagLock goes to the submit detail screen, and any other
     * submitted one goes to the grade list. An unsubmitted assignment goes to the grade list with
     * activityType. For any other module type nothing is opened.
     */
    public void OpenDetailActivity(String moduleType, boolean flagOnlineText, boolean flagUploadFile, String topicId,
            String serverId, String courseId, String courseName, String submitStatus, String gradeStatus,
            boolean lockStatus, int statusFlag, String lockMessage, String submitId, String teacherName, int grade,
            int gradeScale, int gradeMax, boolean userFlagLock, String assignmentSubmitted, String startDate,
            String endDate, Context context, String activityType, String activityServerId) {
        if (assignmentSubmitted != null && moduleType != null
                && (moduleType.equalsIgnoreCase("assignment") || moduleType.equalsIgnoreCase("assign"))) {
            if (userFlagLock) {
                Bundle submitBundle = new Bundle();
                submitBundle.putString("sendername", teacherName);
                submitBundle.putString("submitId", submitId);
                submitBundle.putString("assignId", serverId);
                // The progress value comes from grade, gradeScale and gradeMax and is stored as a
                // string.
                submitBundle.putString("ProgressValue", "" + ApplicationUtil.getGradeMarksValue(grade, gradeScale, gradeMax));
                submitBundle.putString("courseName", courseName);
                // A Bundle keeps only the last value written for a key, so the moduleType argument
                // written further down replaces this computed type.
                submitBundle.putString("moduleType", ApplicationUtil.getAssignmentType(flagUploadFile, flagOnlineText, context));
                submitBundle.putString("assignmentSubmitted", submitStatus);
                submitBundle.putString("topicId", topicId);
                submitBundle.putBoolean("flagOnlineText", flagOnlineText);
                submitBundle.putBoolean("flagUploadFile", flagUploadFile);
                submitBundle.putString("courseId", courseId);
                submitBundle.putString("submitStatus", submitStatus);
                submitBundle.putString("gradeStatus", gradeStatus);
                submitBundle.putBoolean("lockStatus", lockStatus);
                submitBundle.putString("lockMessage", lockMessage);
                submitBundle.putBoolean("userFlagLock", userFlagLock);
                submitBundle.putString("startDate", startDate);
                submitBundle.putString("endDate", endDate);
                submitBundle.putString("moduleType", moduleType);
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSubmitAssignmentDetailActivity",
                        submitBundle);
            } else {
                Bundle submittedBundle = new Bundle();
                submittedBundle.putBoolean("flagOnlineText", flagOnlineText);
                submittedBundle.putBoolean("flagUploadFile", flagUploadFile);
                submittedBundle.putString("topicId", topicId);
                submittedBundle.putString("serverId", serverId);
                submittedBundle.putString("courseId", courseId);
                submittedBundle.putString("courseName", courseName);
                submittedBundle.putString("submitStatus", submitStatus);
                submittedBundle.putString("gradeStatus", gradeStatus);
                submittedBundle.putBoolean("lockStatus", lockStatus);
                submittedBundle.putString("lockMessage", lockMessage);
                submittedBundle.putString("submitId", submitId);
                submittedBundle.putString("teacherName", teacherName);
                submittedBundle.putBoolean("userFlagLock", userFlagLock);
                submittedBundle.putString("startDate", startDate);
                submittedBundle.putString("endDate", endDate);
                submittedBundle.putString("moduleType", moduleType);
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAssignmentDetailGradeList",
                        submittedBundle);
            }
        } else if (moduleType != null && (moduleType.equalsIgnoreCase("assignment") || moduleType.equalsIgnoreCase("assign"))
                && assignmentSubmitted == null) {
            Bundle unSubmittedAssignmentBundle = new Bundle();
            unSubmittedAssignmentBundle.putBoolean("flagOnlineText", flagOnlineText);
            unSubmittedAssignmentBundle.putBoolean("flagUploadFile", flagUploadFile);
            unSubmittedAssignmentBundle.putString("topicId", topicId);
            unSubmittedAssignmentBundle.putString("serverId", serverId);
            unSubmittedAssignmentBundle.putString("courseId", courseId);
            unSubmittedAssignmentBundle.putString("courseName", courseName);
            unSubmittedAssignmentBundle.putString("submitStatus", submitStatus);
            unSubmittedAssignmentBundle.putString("gradeStatus", gradeStatus);
            unSubmittedAssignmentBundle.putBoolean("lockStatus", lockStatus);
            unSubmittedAssignmentBundle.putString("lockMessage", lockMessage);
            unSubmittedAssignmentBundle.putString("submitId", submitId);
            unSubmittedAssignmentBundle.putString("teacherName", teacherName);
            unSubmittedAssignmentBundle.putBoolean("userFlagLock", userFlagLock);
            unSubmittedAssignmentBundle.putString("startDate", startDate);
            unSubmittedAssignmentBundle.putString("endDate", endDate);
            unSubmittedAssignmentBundle.putString("activityType", activityType);
            unSubmittedAssignmentBundle.putBoolean("isRecentActivity", false);
            // This second serverId write replaces the earlier one, so the screen receives
            // activityServerId.
            unSubmittedAssignmentBundle.putString("serverId", activityServerId);
            unSubmittedAssignmentBundle.putString("moduleType", moduleType);
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAssignmentDetailGradeList",
                    unSubmittedAssignmentBundle);
        }
    }


    /**
     * Routes a loaded assignment: the teacher app goes to the grade list with only ids and the
     * module type. In the student app, an assignment that is submitted, user-flagged and graded
     * goes to the submit detail screen, and every other assignment goes to the grade list.
     */
    private void openAssignmentFragment(AttendanceEditListener dto) {
        if (dto != null) {
            // APP_NAME is compared without regard to case, so "Teacher" also takes the teacher
            // branch.
            if (ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")) {

                //bundle for Assignment Grade List
                Bundle bundleTeacherNote = new Bundle();
                if (dto.topicId != null) {
                    bundleTeacherNote.putString("topicId", String.valueOf(dto.topicId));
                }
                if (dto.assignmentId != null) {
                    bundleTeacherNote.putString("assignmentId", String.valueOf(dto.assignmentId));
                }
                if (dto.courseId != null) {
                    bundleTeacherNote.putString("courseId", String.valueOf(dto.courseId));
                }

                if (dto.moduleType != null) {
                    bundleTeacherNote.putString("moduleType", dto.moduleType);
                }
                bundleTeacherNote.putString("previousFragment","ModuleActivity");

                ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList",
                        "ModuleActivity", bundleTeacherNote);
            } else {
                /*
                grading scheme completed and grade find for assignment
                * by using that flag 2 get the value for showing progres bar for particular assignment*/
                if (dto.submitStatus != null && (dto.modName != null) && (dto.modName.equalsIgnoreCase("assignment") || dto.modName.equalsIgnoreCase("assign"))) {
                    // The submit detail screen is used only when both userFlag and gradeFlag equal
                    // 1. Any other combination uses the grade list below.
                    if (dto.userFlag == 1 && dto.gradeFlag == 1) {
                        Bundle submitBundle = new Bundle();
                        if (dto.senderName != null) {
                            // username or teacher name
                            submitBundle.putString("sendername", dto.senderName);
                        }
                        if (dto.submitId != null) {
                            // submit Id
                            submitBundle.putString("submitId", String.valueOf(dto.submitId));
                        }
                        if (dto.assignmentId != null) {
                            // assignment serverId
                            submitBundle.putString("assignId", String.valueOf(dto.assignmentId));
                        }
                        // The progress value needs all three grade strings to be non-empty. Each
                        // is parsed with Integer.parseInt, which throws on text that is not a
                        // number.
                        if (dto.grade != null && !dto.grade.equalsIgnoreCase("")) {
                            if (dto.gradeScale != null && !dto.gradeScale.equalsIgnoreCase("")) {
                                if (dto.gradeMax != null && !dto.gradeMax.equalsIgnoreCase("")) {
                                    submitBundle.putString("ProgressValue", "" + ApplicationUtil.getGradeMarksValue(Integer.parseInt(dto.grade), Integer.parseInt(dto.gradeScale), Integer.parseInt(dto.gradeMax)));
                                }
                            }

                        }
                        if (dto.courseName != null) {
                            submitBundle.putString("courseName", dto.courseName);
                        }
                        if (dto.submitStatus != null) {
                            submitBundle.putString("assignmentSubmitted", dto.submitStatus);
                        }
                        String moduleType = ApplicationUtil.getAssignmentType(dto.uploadFile, dto.onlineText, context);
                        // moduleType is written again further down from dto.moduleType when that
                        // field is not null, and that later write is the value kept.
                        submitBundle.putString("moduleType", moduleType);

                        if (dto.topicId != null) {
                            submitBundle.putString("topicId", String.valueOf(dto.topicId));
                        }
                        submitBundle.putBoolean("flagOnlineText", dto.onlineText);
                        submitBundle.putBoolean("flagUploadFile", dto.uploadFile);
                        if (dto.courseId != null) {
                            submitBundle.putString("courseId", String.valueOf(dto.courseId));
                        }
                        if (dto.submitStatus != null) {
                            submitBundle.putString("submitStatus", dto.submitStatus);
                        }
                        if (dto.gradeStatus != null) {
                            submitBundle.putString("gradeStatus", dto.gradeStatus);
                        }
                        submitBundle.putBoolean("lockStatus", dto.lockStatus);
                        if (dto.lockMessage != null) {
                            submitBundle.putString("lockMessage", dto.lockMessage);
                        }

                        // Inside this branch userFlag is already 1, so userFlagLock is always
                        // false here.
                        if (dto.userFlag == 1) {
                            submitBundle.putBoolean("userFlagLock", false);
                        } else {
                            submitBundle.putBoolean("userFlagLock", true);
                        }
                        // The dates are boxed, so null is checked before the comparison. Zero or
                        // negative dates are left out of the bundle.
                        if (dto.startDate != null && dto.startDate > 0) {
                            submitBundle.putString("startDate", String.valueOf(dto.startDate));
                        }
                        if (dto.endDate != null && dto.endDate > 0) {
                            submitBundle.putString("endDate", String.valueOf(dto.endDate));
                        }
                        if (dto.moduleType != null) {
                            submitBundle.putString("moduleType", dto.moduleType);
                        }

                        submitBundle.putString("previousFragment","ModuleActivity");
                        ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelSubmitAssignmentDetailActivity",
                                "ModuleActivity", submitBundle);
                    } else {
                        Bundle submittedBundle = new Bundle();

                        submittedBundle.putBoolean("flagOnlineText", dto.onlineText);
                        submittedBundle.putBoolean("flagUploadFile", dto.uploadFile);
                        if (dto.topicId != null) {
                            submittedBundle.putString("topicId", String.valueOf(dto.topicId));
                        }
                        if (dto.assignmentId != null) {
                            submittedBundle.putString("serverId", String.valueOf(dto.assignmentId));
                        }
                        if (dto.courseId != null) {
                            submittedBundle.putString("courseId", String.valueOf(dto.courseId));
                        }
                        if (dto.courseName != null) {
                            submittedBundle.putString("courseName", dto.courseName);
                        }
                        if (dto.submitStatus != null) {
                            submittedBundle.putString("submitStatus", dto.submitStatus);
                        }
                        if (dto.gradeStatus != null) {
                            submittedBundle.putString("gradeStatus", dto.gradeStatus);
                        }
                        submittedBundle.putBoolean("lockStatus", dto.lockStatus);
                        if (dto.lockMessage != null) {
                            submittedBundle.putString("lockMessage", dto.lockMessage);
                        }
                        if (dto.submitId != null) {
                            submittedBundle.putString("submitId", String.valueOf(dto.submitId));
                        }
                        if (dto.senderName != null) {
                            submittedBundle.putString("teacherName", dto.senderName);
                        }
                        // In this branch userFlag can be any value. For example, userFlag 0 gives
                        // userFlagLock true.
                        if (dto.userFlag == 1) {
                            submittedBundle.putBoolean("userFlagLock", false);
                        } else {
                            submittedBundle.putBoolean("userFlagLock", true);
                        }

                        if (dto.startDate != null && dto.startDate > 0) {
                            submittedBundle.putString("startDate", String.valueOf(dto
                                    .startDate));
                        }
                        if (dto.endDate != null && dto.endDate > 0) {
                            submittedBundle.putString("endDate", String.valueOf(dto.endDate));
                        }
                        if (dto.moduleType != null) {
                            submittedBundle.putString("moduleType", dto.moduleType);
                        }
                        submittedBundle.putString("previousFragment","ModuleActivity");
                        ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList",
                                "ModuleActivity", submittedBundle);

                    }
                } else {
                    // Covers non-assignment module types and assignments with no submit status.
                    // Both open the grade list with previousFragment set to ModuleActivity.
                    Bundle unSubmittedAssignmentBundle = new Bundle();
                    unSubmittedAssignmentBundle.putBoolean("flagOnlineText", dto.onlineText);
                    unSubmittedAssignmentBundle.putBoolean("flagUploadFile", dto.uploadFile);
                    if (dto.topicId != null) {
                        unSubmittedAssignmentBundle.putString("topicId", String.valueOf(dto.topicId));
                    }
                    if (dto.assignmentId != null) {
                        unSubmittedAssignmentBundle.putString("serverId", String.valueOf(dto.assignmentId));
                    }
                    if (dto.courseId != null) {
                        unSubmittedAssignmentBundle.putString("courseId", String.valueOf(dto.courseId));
                    }
                    if (dto.courseName != null) {
                        unSubmittedAssignmentBundle.putString("courseName", dto.courseName);
                    }
                    if (dto.submitStatus != null) {
                        unSubmittedAssignmentBundle.putString("submitStatus", dto.submitStatus);
                    }
                    if (dto.gradeStatus != null) {
                        unSubmittedAssignmentBundle.putString("gradeStatus", dto.gradeStatus);
                    }
                    unSubmittedAssignmentBundle.putBoolean("lockStatus", dto.lockStatus);
                    if (dto.lockMessage != null) {
                        unSubmittedAssignmentBundle.putString("lockMessage", dto.lockMessage);
                    }

                    if (dto.submitId != null) {
                        unSubmittedAssignmentBundle.putString("submitId", String.valueOf(dto.submitId));
                    }
                    if (dto.senderName != null) {
                        unSubmittedAssignmentBundle.putString("teacherName", dto.senderName);
                    }
                    if (dto.userFlag == 1) {
                        unSubmittedAssignmentBundle.putBoolean("userFlagLock", false);
                    } else {
                        unSubmittedAssignmentBundle.putBoolean("userFlagLock", true);
                    }

                    if (dto.startDate != null && dto.startDate > 0) {
                        unSubmittedAssignmentBundle.putString("startDate", String.valueOf(dto.startDate));

                    }
                    if (dto.endDate != null && dto.endDate > 0) {
                        unSubmittedAssignmentBundle.putString("endDate", String.valueOf(dto.endDate));
                    }
                    if (dto.moduleType != null) {
                        unSubmittedAssignmentBundle.putString("moduleType", dto.moduleType);
                    }

                    unSubmittedAssignmentBundle.putString("previousFragment","ModuleActivity");
                    ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList",
    "ModuleActivity", unSubmittedAssignmentBundle);

                }
            }
        }
    }
    /**
     * Opens the discussion window in forum post list mode for the given forum id. The forum name
     * is not put in the bundle.
     */
    public void openForumRefrenceModule(String forumId, String forumName) {
        Bundle discuBundle = new Bundle();
        discuBundle.putString("activityType","forumPostList");
        discuBundle.putString("discussionforum_id", forumId);
        discuBundle.putString("screenUIFor","forumPost");
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelDiscussionsWindowActivity",discuBundle);
    }

    /**
     * On a worker thread, when no user is on a first login, the stored firstlogintime plus 3 days
     * (3 * 24 * 60 * 60 * 1000 = 259 200 000, which fits in int) is compared with the current
     * time. For example, 1 000 000 000 plus the period gives 1 259 200 000, and once the current
     * time reaches that value the user is logged out.
     */
    public void checkTrail() {
      new Thread(new Runnable() {
          @Override
          public void run() {

            try {
                UserEntity userEntity = new UserEntity();
                if(!userEntity.anyUserFirstLogin()) {
                    String trailPeriod = userEntity.getConfigurationInfo("firstlogintime");
                    // An empty firstlogintime skips the check. A null or non-numeric value throws,
                    // and the exception is only logged.
                    if(!trailPeriod.equalsIgnoreCase(""))
                        if(Long.parseLong(trailPeriod) + 3 * 24 * 60 * 60 * 1000 <= ApplicationUtil.getCurrentUnixTime())
                        logoutOnExpire();
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }

          }
      }).start();
    }

    /**
     * Resets the same shared flags as the logout dialog. It then shuts the thread pool down at
     * once, with no sync shutdown or poll, and hands off to logoutProgressHandler through
     * logoutAppExpires. It runs on checkTrail's worker thread.
     */
    private void logoutOnExpire() throws Exception {

            ApplicationUtil.accessToken = "";
            if (!ApplicationUtil.checkInternetConn(context))
                ApplicationConstantBase.COURSE_FINDER_DONE = true;
            if (!ApplicationConstantBase.COURSE_SYNC_FLAG)
                ApplicationConstantBase.COURSE_FINDER_DONE = true;
            if (ApplicationUtil.FROM_LOGIN_SIGN_UP)
                ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
            if (!ApplicationUtil.isUserExist)
                ApplicationUtil.isUserExist = true;
            FixedThreadPoolManager.getInstance().shutdown();
            logoutAppExpires();

    }

	public static ModuleActivity newInstance(String className, Bundle arguments) {
		// The factory always builds a TalbevelModuleSearchImplActivity, whatever class name is
		// passed; the name only travels in the arguments for onCreate to read.
		ModuleActivity moduleActivity = new TalbevelModuleSearchImplActivity();
		Bundle args = new Bundle();
		// These keys are the ones onCreate reads. The caller's own bundle is nested under
		// "parameters" and is not merged into the arguments.
		args.putString("fragmentname", className);
		args.putBundle("parameters", arguments);
		moduleActivity.setArguments(args);

		return moduleActivity;
	}

}
