package com.talbevel.app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelStudentApplication;

import app.device.registration.DeviceRegistrationService;
import app.device.registration.LogMessages;
import app.lib.shared.webservice.WebServer;
import app.main.core.ui.CustomDrawerToggle;
import app.model.ServerResponse;
import app.sync.DeviceReportLogTask;
import lib.ui.drawer.toggle.DualDrawerToggle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

// The app's shared state and helpers: session values, database calls through DBAdapter, navigation inside Home, dates, files, dialogs and the build variant.
public class ApplicationUtil {

    // ---------------------------------------------------------------------------------------
    // Session state of the logged-in user (set at login and by Home, read everywhere)
    // ---------------------------------------------------------------------------------------
    public static String userId = "";
    public static String userName = "";
    public static String password = "";
    public static String accessToken = "";
    public static String fname = "";
    public static String lname = "";
    /** The parent account when a parent is logged in with children (difference key 3). */
    public static String userIdParent = "";
    public static String userNameParent = "";
    public static String accessTokenParent = "";
    /** The member (child) whose data a parent is syncing or looking at. */
    public static String memberUserId = "";
    public static String accessTokenMember = "";
    public static String currentMemberUserId = "";
    public static String microsoftUserName = "";
    public static String kidscode = "";
    /** "0" when the user has no analytics id. */
    public static String ANALYTIC_DATA = "0";
    /** Login type of the central server: "0", "1" or "2" (configuration central_server_login_type). */
    public static String CENTRAL_LOGIN_TYPE = "0";
    public static boolean ALTERNATE_LOGIN = false;
    /** "yes" while the first login of the user is being completed. */
    public static String IS_FIRST = "no";
    public static boolean isUserExist = false;
    public static boolean isProfleEditFirstTime = false;

    // ---------------------------------------------------------------------------------------
    // Screen and back-key flags (Home.onBackPressed reads them)
    // ---------------------------------------------------------------------------------------
    /** Bundle key under which a screen names the screen it was opened from. */
    public static final String PREVIOUS_FRAGMENT = "previousFragment";
    public static boolean DISABLE_BACK_PRESS = false;
    public static boolean FROM_LOGIN_SIGN_UP = false;
    public static boolean TALBEVEL_WELCOME_FRAGMENT = false;
    public static boolean TALBEVEL_PROFILE_EDIT_BACK = false;
    public static boolean TALBEVEL_TERMS_AND_CONDITIONS_BACK = false;
    public static boolean TALBEVEL_DRAWING_FRAGMENT = false;
    public static boolean WHITE_BOARD_DRAWING = false;
    public static boolean ASSIGNMENT_SUBMIT_BACK = false;
    public static boolean QUIZ_SUBMIT_BACK = false;
    public static boolean QUIZ_FROM_NOTIFICATION = false;
    public static boolean IS_COURSE_LIST_BACKPRESSED = false;
    public static boolean IS_REFRENCE_LINK_ACTIVE = false;
    public static boolean IsApplicationUpdate = false;
    public static boolean ATTENDANCE_TIME_CHANGE = false;
    /** True while Home is in front (Home.onResume), false once it is paused. */
    public static boolean APPLICATION_STATE = false;
    public static boolean isLeftNavigationDrawerOpened = false;
    public static boolean isFileSubmittedOpened = false;
    public static boolean internetOnFlagDoAction = false;
    public static boolean COURSE_DATA_UPDATING = false;
    public static boolean IS_SUCCESS_FULL_UPDATED = false;
    public static int IS_COINFIG_CHANGED_CALLED = 0;
    public static String ORIENTATION_CHANGED_TEXT = "";
    public static String SELECTED_EDIT_TEXT_UPLOAD = "";
    /**
     * null, not "", when no temporary file is set, so test it for null.
     */
    public static String TEMP_FILE_PATH_IN_ASSIGNMENT = null;
    /** Text the sync summary shows for the file download state. */
    public static String DOWNLOADING_DIRECTORY = "";
    /** Number of items of the list being synced, and the 1-based index of the one being downloaded. */
    public static int totalDataSize = 0;
    public static int currentDownloadIndex = 0;
    /**
     * -1 until a course row position is set.
     */
    public static int currentCourseUserPosition = -1;
    /** Last blob read by the query helpers that return images. */
    public static byte[] ImageArray;

    /**
     * Calendar recurrence rule, by the number of whole days a live class spans, that the stored
     * UNTIL date is appended to: index 0 (a class within one day) repeats nothing.
     */
    public static final String[] repeatArrayValues = new String[367];

    static {
        // Index 0 stays empty, so a class inside one day gets no recurrence. 367 slots cover spans
        // of 1 to 366 days; a longer span is out of range.
        repeatArrayValues[0] = "";
        for (int days = 1; days < repeatArrayValues.length; days++) {
            // Every slot from 1 holds the same prefix; the caller appends the UNTIL date to it.
            repeatArrayValues[days] = "FREQ=DAILY;UNTIL=";
        }
    }

    // ---------------------------------------------------------------------------------------
    // Application context, Home and its views
    // ---------------------------------------------------------------------------------------
    /** The context the splash screen or Home set; read by code that has no context of its own. */
    public static Context context;
    /**
     * Set by setHomeInstance; many helpers fall back to it when given no activity, so it can be
     * null before Home is created.
     */
    public static Home homeInstance;
    public static DrawerLayout drawer;
    /**
     * Set through setApplicatioContext; getApplicatioContext prefers it to every other source.
     */
    private static Context applicatioContext;
    /**
     * Cached from Home on first use by getFragmentManager; a new Home does not replace it unless
     * setFragmentManager is called.
     */
    private static FragmentManager fragmentManager;
    private static NavigationView mainNavigationView;
    private static View appNavigationView;
    private static Messenger messagerSyncStrip;
    /**
     * Cached by getInternalStoragePath; getFirstTimeInternalStoragePath overwrites it.
     */
    private static String internalStoragePath;

    public static final Logger MLog = Logger.getLogger(ApplicationUtil.class);

    // The build this is (see checkApplicationPackage / checkApplicationDifferenceKey /
    // checkApplicationBundle): a student application of the key-4 family, bundle 2.
    public static final String TEACHER_PACKAGE_PREFIX = "com.talbevel.teacher";
    public static final int APPLICATION_DIFFERENCE_KEY = 4;
    public static final int APPLICATION_BUNDLE = 2;

    /** Class name of the background sync service (started and stopped by name). */
    public static final String BG_NOTIFICATION_SERVICE = "com.talbevel.app.background.BGNotificationService";
    public static final String NOTIFICATION_CHANNEL_ID = "talbevel_common";

    /**
     * volatile, so a thread that passes the unlocked test in getInstance sees a fully built
     * object.
     */
    private static volatile ApplicationUtil instance;

    // Home's views and the selections screens share (instance state of the one ApplicationUtil)
    private Context activityContext;
    private Toolbar toolBar;
    private DrawerLayout contentDrawer;
    private CustomDrawerToggle contentToggle;
    private DualDrawerToggle drawerToggle;
    private View fab;
    private TextView counterText;
    private View appBarLayout;
    private View courseTypeFilter;
    private ViewSwitcher viewSwitcher;
    private SearchView globalSearchView;
    private Bundle bundleInfo;
    private ParticipantListDTO resDTO;
    private ServerResponse httpResponseDTO;
    private NotificationManager notificationUpdateInstance;
    private NotificationManager notificationMessageInstanceBroadcast;
    private String courseSelected;
    private String forumSelected;
    private String topicSelected;
    private String blockUniqueID;
    private String onlineTypeEditText;
    private String onlineTypeEditTextWordCount;
    private String fileUploadSelected;
    private WebServer webServer;
    private LogMessages syncServer;

    /**
     * Public, so objects other than the getInstance one can exist; the instance fields below
     * belong to each object separately.
     */
    public ApplicationUtil() {
    }

    public static ApplicationUtil getInstance() {
        // First test without the lock, so calls after the first never wait on it.
        if (instance == null) {
            synchronized (ApplicationUtil.class) {
                // Second test inside the lock: two threads that both saw null make only one
                // object.
                if (instance == null) {
                    instance = new ApplicationUtil();
                }
            }
        }
        return instance;
    }

    /** The application context: the one Home or the splash screen set, else the Application. */
    public static Context getApplicatioContext() {
        // Order: the set context, then the context's application context, then the Application,
        // then Home. Null when none of them exists yet.
        if (applicatioContext != null) {
            return applicatioContext;
        }
        if (context != null) {
            // The application context is preferred because it outlives any activity context may
            // be.
            return context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        TalbevelStudentApplication application = TalbevelStudentApplication.getInstance();
        if (application != null) {
            return application;
        }
        return homeInstance;
    }

    public static void setApplicatioContext(Context applicationContext) {
        applicatioContext = applicationContext;
    }

    public static Home getHomeInstance() {
        return homeInstance;
    }

    public static void setHomeInstance(Home home) {
        homeInstance = home;
    }

    /** Home's support FragmentManager, the one every screen is opened with. */
    public static FragmentManager getFragmentManager() {
        // Looked up lazily; stays null while Home is not set.
        if (fragmentManager == null && homeInstance != null) {
            fragmentManager = homeInstance.getSupportFragmentManager();
        }
        return fragmentManager;
    }

    public static void setFragmentManager(FragmentManager manager) {
        fragmentManager = manager;
    }

    public static NavigationView getMainNavigationView() {
        return mainNavigationView;
    }

    public static void setMainNavigationView(NavigationView navigationView) {
        mainNavigationView = navigationView;
    }

    public static void setAppNavigationView(View navigationView) {
        appNavigationView = navigationView;
    }

    /** Messenger of the sync strip handler of Home (SyncStripHandler sets it). */
    public static Messenger getMessagerSyncStrip() {
        return messagerSyncStrip;
    }

    public static void setMessagerSyncStrip(Messenger messenger) {
        messagerSyncStrip = messenger;
    }

    public Context getActivityContext() {
        // Falls back to Home, so it can be null before Home exists.
        return activityContext != null ? activityContext : homeInstance;
    }

    public void setActivityContext(Context activityContext) {
        this.activityContext = activityContext;
    }

    public Toolbar getToolBar() {
        return toolBar;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolBar = toolbar;
    }

    public DrawerLayout getDrawer() {
        // drawer is static: setDrawer on any object replaces it for all of them.
        return drawer;
    }

    public void setDrawer(DrawerLayout leftDrawer) {
        drawer = leftDrawer;
    }

    public DrawerLayout getContentDrawer() {
        return contentDrawer;
    }

    public void setContentDrawer(DrawerLayout contentDrawer) {
        this.contentDrawer = contentDrawer;
    }

    public CustomDrawerToggle getContentToggle() {
        return contentToggle;
    }

    public void setContentToggle(CustomDrawerToggle contentToggle) {
        this.contentToggle = contentToggle;
    }

    public void setDrawerToggle(DualDrawerToggle drawerToggle) {
        this.drawerToggle = drawerToggle;
    }

    /** The floating notification button of Home. */
    public View getFab() {
        return fab;
    }

    public void setFab(View fab) {
        this.fab = fab;
    }

    public void setCounterText(TextView counterText) {
        this.counterText = counterText;
    }

    public void setAppBarLayout(View appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    public void setCourseTypeFilter(View courseTypeFilter) {
        this.courseTypeFilter = courseTypeFilter;
    }

    public void setViewSwitcher(ViewSwitcher viewSwitcher) {
        this.viewSwitcher = viewSwitcher;
    }

    public void setGlobalSearchView(SearchView searchView) {
        this.globalSearchView = searchView;
    }

    /**
     * Unlocks (true) or locks closed (false) both drawers of Home, e.g. the menu is opened only
     * once a user is logged in.
     */
    public void setDrawerEnableDisable(final boolean enable) {
        // Lock modes change views, so they are set on the main thread; called from another thread
        // this only posts the change and returns.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The same mode goes to both drawers; a null drawer is skipped.
                int mode = enable ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
                if (drawer != null) {
                    drawer.setDrawerLockMode(mode);
                }
                if (contentDrawer != null) {
                    contentDrawer.setDrawerLockMode(mode);
                }
            }
        });
    }

    /** Extra values a screen hands to the next one (a reference link, a course to enrol in). */
    public Bundle getBundleInfo() {
        return bundleInfo;
    }

    public void setBundleInfo(Bundle bundleInfo) {
        this.bundleInfo = bundleInfo;
    }

    /** The profile of the logged-in user as Home last read it. */
    public void setResDTO(ParticipantListDTO resDTO) {
        this.resDTO = resDTO;
    }

    /** The last broadcast list the server sent (BroadcastSyncService). */
    public ServerResponse getHttpResponseDTO() {
        return httpResponseDTO;
    }

    public void setHttpResponseDTO(ServerResponse httpResponseDTO) {
        this.httpResponseDTO = httpResponseDTO;
    }

    /** The manager that shows the "new version" notification, so login can cancel it. */
    public NotificationManager getNotificationUpdateInstance() {
        return notificationUpdateInstance;
    }

    public void setNotificationUpdateInstance(NotificationManager notificationManager) {
        this.notificationUpdateInstance = notificationManager;
    }

    public void setNotificationMessageInstanceBroadcast(NotificationManager notificationManager) {
        this.notificationMessageInstanceBroadcast = notificationManager;
    }

    public void setCourseSelected(String courseId) {
        this.courseSelected = courseId;
    }

    public void setForumSelected(String forumId) {
        this.forumSelected = forumId;
    }

    public void setTopicSelected(String topicId) {
        this.topicSelected = topicId;
    }

    public void setBlockUniqueID(String blockUniqueID) {
        this.blockUniqueID = blockUniqueID;
    }

    /** Online text and word count the assignment screen holds while it is being edited. */
    public String getOnlineTypeEditText() {
        return onlineTypeEditText;
    }

    public void setOnlineTypeEditText(String onlineText) {
        this.onlineTypeEditText = onlineText;
    }

    public String getOnlineTypeEditTextWordCount() {
        return onlineTypeEditTextWordCount;
    }

    public void setOnlineTypeEditTextWordCount(String wordCount) {
        this.onlineTypeEditTextWordCount = wordCount;
    }

    /** The file picked for an assignment submission that is not sent yet. */
    public String getFileUploadSelected() {
        return fileUploadSelected;
    }

    public void setFileUploadSelected(String filePath) {
        this.fileUploadSelected = filePath;
    }

    /** The web client of the login and device calls. */
    public WebServer getWebServer() {
        // Made on first use and kept for the life of this object.
        if (webServer == null) {
            webServer = new DeviceRegistrationService();
        }
        return webServer;
    }

    /** The client of the password-reset call. */
    public LogMessages getSyncServer() {
        if (syncServer == null) {
            syncServer = new LogMessages();
        }
        return syncServer;
    }

    // ---------------------------------------------------------------------------------------
    // Build variant
    // ---------------------------------------------------------------------------------------

    /** True in the teacher application (package com.talbevel.teacher...); false in this build. */
    public static boolean checkApplicationPackage(Context ctx) {
        String packageName = null;
        // A null context or package name falls back to the build's APPLICATION_ID.
        if (ctx != null) {
            packageName = ctx.getPackageName();
        }
        if (packageName == null) {
            packageName = com.talbevel.app.ui.BuildConfig.APPLICATION_ID;
        }
        // startsWith: any package under the prefix counts as the teacher application.
        return packageName.startsWith(TEACHER_PACKAGE_PREFIX);
    }

    /**
     * The application family: 1 learning app, 2 conference app, 3 parent app, 4 student (kids)
     * app, 5 teacher app. This build is 4.
     */
    public static int checkApplicationDifferenceKey(Context ctx) {
        // The context is not read; the value is fixed for the build.
        return APPLICATION_DIFFERENCE_KEY;
    }

    /** The brand of the family; this build is 2 (its login is TalbevelEdcoachLoginFragment). */
    public static int checkApplicationBundle(Context ctx) {
        return APPLICATION_BUNDLE;
    }

    /** Called once at start in the student application; the student's roles need no set-up. */
    public static void setTeacherStudentData(Context ctx) {
        MLog.info("student application data set for package " + (ctx != null ? ctx.getPackageName() : ""));
    }

    /**
     * A teacher's view of a screen as a student sees it (teacher application, role student):
     * starting the quiz is then disabled.
     */
    public static boolean isStudentView(String userRole, Context ctx) {
        // Both must hold: the teacher package and the student role, compared without case; a null
        // role gives false.
        return checkApplicationPackage(ctx) && userRole != null
                && userRole.equalsIgnoreCase(ApplicationConstant.STUDENTROLE);
    }

    /** The role, or "" when it is missing. */
    public static String isUserRoleNull(String userRole) {
        // The text "null", in any case, counts as missing too.
        if (userRole == null || userRole.equalsIgnoreCase("null")) {
            return "";
        }
        return userRole;
    }

    /**
     * Sets IS_COURSE_CREATOR when one of the user's roles (separated by "|||" or ",") is a
     * course-creating role of CREATE_COURSE.
     */
    public static void matchCourseCreator(String roles, String organisationOrCourses) {
        boolean creator = false;
        if (roles != null) {
            // The "|||" is quoted because | is a regex operator. Example: roles "teacher,student"
            // against a CREATE_COURSE of "manager|||teacher" set the flag.
            String[] creatorRoles = ApplicationConstantBase.CREATE_COURSE.split(Pattern.quote("|||"));
            for (String role : roles.split("\\|\\|\\||,")) {
                for (String creatorRole : creatorRoles) {
                    // Only the user's role is trimmed; a CREATE_COURSE entry with spaces around it
                    // never matches.
                    if (role.trim().equalsIgnoreCase(creatorRole)) {
                        creator = true;
                    }
                }
            }
        }
        // Written on every call, so null roles clear an earlier true.
        ApplicationConstantBase.IS_COURSE_CREATOR = creator;
        MLog.info("course creator " + creator + " for roles " + roles + " / " + organisationOrCourses);
    }

    // ---------------------------------------------------------------------------------------
    // Logging
    // ---------------------------------------------------------------------------------------

    /** Logs an exception with its stack trace to the app log. */
    public static void loggerInfo(Throwable e) {
        // A null throwable logs "null"; a null message is logged as "null" by String.valueOf.
        MLog.error(e == null ? "null" : String.valueOf(e.getMessage()), e);
    }

    /** Logs an error message with the given logger (or the app logger when it is null). */
    public static void saveErrorMessage(String message, Logger logger) {
        (logger != null ? logger : MLog).error(message);
    }

    // ---------------------------------------------------------------------------------------
    // Database: every call opens the handles through DBAdapter.getInstance2(context); reads go
    // through the read-only handle (DBAdapter.readDatabase), writes through DBAdapter.database2.
    // ---------------------------------------------------------------------------------------

    private static Context dbContext(Context ctx) {
        // A null context falls back to getApplicatioContext, which may itself be null.
        return ctx != null ? ctx : getApplicatioContext();
    }

    /** The read handle, or the write handle when the read one is not open. */
    private static SQLiteDatabase readHandle(Context ctx) {
        // getInstance2 opens the handles; its result is not used, the static fields are read
        // instead.
        DBAdapter.getInstance2(dbContext(ctx));
        SQLiteDatabase db = DBAdapter.readDatabase;
        // A missing or closed read handle falls back to the write handle, which can also be null;
        // every caller tests for null.
        if (db == null || !db.isOpen()) {
            db = DBAdapter.database2;
        }
        return db;
    }

    private static SQLiteDatabase writeHandle(Context ctx) {
        DBAdapter.getInstance2(dbContext(ctx));
        return DBAdapter.database2;
    }

    /** All rows of a cursor, each as the list of its column values as strings; closes it. */
    private static ArrayList<ArrayList<String>> rows(Cursor cursor) {
        ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
        // A null cursor gives an empty list, the same as no rows.
        if (cursor == null) {
            return rows;
        }
        try {
            while (cursor.moveToNext()) {
                ArrayList<String> row = new ArrayList<String>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (cursor.getType(i) == Cursor.FIELD_TYPE_BLOB) {
                        // Blobs are not turned into text: the cell is null in the row and the
                        // bytes go to ImageArray. Each later blob overwrites it, so it holds the
                        // last blob of the last query; read it right after the query.
                        ImageArray = cursor.getBlob(i);
                        row.add(null);
                    } else {
                        row.add(cursor.getString(i));
                    }
                }
                rows.add(row);
            }
        } finally {
            // Closed in finally, also when reading fails midway.
            cursor.close();
        }
        return rows;
    }

    private static ArrayList<ArrayList<String>> queryTable(SQLiteDatabase db, String table, String[] columns, String where) {
        if (db == null) {
            return new ArrayList<ArrayList<String>>();
        }
        try {
            // where is SQL text passed as is, with no arguments; a value put into it must be
            // quoted by the caller.
            return rows(db.query(table, columns, where, null, null, null, null));
        } catch (Exception e) {
            // A failed query is logged and gives an empty list, the same as no match.
            loggerInfo(e);
            return new ArrayList<ArrayList<String>>();
        }
    }

    /** Rows of table (the given columns, all when null) matching the where clause (all when null). */
    public ArrayList<ArrayList<String>> uploadListFromDB(String table, String[] columns, String where, Context ctx) {
        // Never null: failures and a missing handle give an empty list.
        return queryTable(readHandle(ctx), table, columns, where);
    }

    /**
     * Same query as uploadListFromDB, through the read-write handle: it sees rows written in the
     * transaction that is still open on it (the DBAdapter save methods call it inside theirs).
     */
    public ArrayList<ArrayList<String>> uploadListFromDB1(String table, String[] columns, String where, Context ctx) {
        return queryTable(writeHandle(ctx), table, columns, where);
    }

    /** Rows of the user table (or another table) as uploadListFromDB gives them. */
    public ArrayList<ArrayList<String>> uploadUserInfoFromDB(String table, String[] columns, String where, Context ctx) {
        return uploadListFromDB(table, columns, where, ctx);
    }

    /** All columns of the rows matching the where clause (configuration: id, key, value). */
    public ArrayList<ArrayList<String>> fetchServiceTimestamp(String table, Context ctx, String where) {
        return uploadListFromDB(table, null, where, ctx);
    }

    /** Rows of a SELECT statement. */
    public ArrayList<ArrayList<String>> selectListFromQuery(String query, Context ctx) {
        SQLiteDatabase db = readHandle(ctx);
        // A null query or handle gives an empty list rather than throwing.
        if (db == null || query == null) {
            return new ArrayList<ArrayList<String>>();
        }
        try {
            return rows(db.rawQuery(query, null));
        } catch (Exception e) {
            loggerInfo(e);
            return new ArrayList<ArrayList<String>>();
        }
    }

    /**
     * Runs a statement: a query (SELECT, WITH, PRAGMA) gives its rows; any other statement is
     * executed on the write handle and gives no rows.
     */
    public ArrayList<ArrayList<String>> executeQuery(String query, Context ctx) {
        // Lower-cased with Locale.US so the test does not depend on the device language (in
        // Turkish "WITH" would become "wıth"). A null query goes to updateQuery, which ignores it.
        String start = query == null ? "" : query.trim().toLowerCase(Locale.US);
        // Anything else, including a statement that starts with a comment or "(", is executed and
        // its rows are lost.
        if (start.startsWith("select") || start.startsWith("with") || start.startsWith("pragma")) {
            return selectListFromQuery(query, ctx);
        }
        updateQuery(query, ctx);
        return new ArrayList<ArrayList<String>>();
    }

    /** The first column of the first matching row, or null when no row matches. */
    public String getColumnFormTable(Context ctx, String table, String[] columns, String where) {
        ArrayList<ArrayList<String>> rows = uploadListFromDB(table, columns, where, ctx);
        // A null cell (SQL NULL or a blob) also comes back as null.
        if (rows.isEmpty() || rows.get(0).isEmpty()) {
            return null;
        }
        return rows.get(0).get(0);
    }

    /** The first column of the first row of a query as a number (a count), 0 when there is none. */
    public int getCountDataFromQuery(String query, Context ctx) {
        ArrayList<ArrayList<String>> rows = selectListFromQuery(query, ctx);
        // Empty result or NULL cell gives 0.
        if (rows.isEmpty() || rows.get(0).isEmpty() || rows.get(0).get(0) == null) {
            return 0;
        }
        try {
            // A non-integer first cell, such as "2.5" or a number past int range, gives 0 rather
            // than throwing.
            return Integer.parseInt(rows.get(0).get(0).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Inserts a row; returns its row id, or -1 when it failed. */
    public long saveCourseInDB(String table, String nullColumnHack, ContentValues values, Context ctx) {
        SQLiteDatabase db = writeHandle(ctx);
        if (db == null) {
            return -1;
        }
        try {
            // insert itself already gives -1 on a constraint failure; the catch covers the
            // failures it throws.
            return db.insert(table, nullColumnHack, values);
        } catch (Exception e) {
            loggerInfo(e);
            return -1;
        }
    }

    /** Updates the rows matching the where clause; returns how many were changed. */
    public int updateDataInDB(String table, ContentValues values, Context ctx, String where, String[] whereArgs) {
        SQLiteDatabase db = writeHandle(ctx);
        if (db == null) {
            return 0;
        }
        try {
            // whereArgs fill the ? places in where, in order.
            return db.update(table, values, where, whereArgs);
        } catch (Exception e) {
            loggerInfo(e);
            return 0;
        }
    }

    /** Same as updateDataInDB; used for the user's profile row. */
    public int updateUserProfile(String table, ContentValues values, Context ctx, String where, String[] whereArgs) {
        return updateDataInDB(table, values, ctx, where, whereArgs);
    }

    /** Executes an SQL statement that returns no rows (UPDATE, DELETE, INSERT). */
    public void updateQuery(String query, Context ctx) {
        SQLiteDatabase db = writeHandle(ctx);
        // A null statement or handle is ignored without a message.
        if (db == null || query == null) {
            return;
        }
        try {
            // Errors are logged only; the caller cannot tell the statement failed.
            db.execSQL(query);
        } catch (Exception e) {
            loggerInfo(e);
        }
    }

    /** Same as updateQuery. */
    public void updateQuery1(String query, Context ctx) {
        updateQuery(query, ctx);
    }

    /** Deletes rows: whereClause is the SQL after the table name, e.g. "where sync_status='N'". */
    public void deleteRowInTable(String table, String whereClause, Context ctx) {
        // whereClause must start with "where"; it is pasted in unchanged. Null deletes every row,
        // as deleteAllInTable does.
        updateQuery("DELETE FROM " + table + " " + (whereClause == null ? "" : whereClause), ctx);
    }

    public void deleteAllInTable(String table, Context ctx) {
        updateQuery("DELETE FROM " + table, ctx);
    }

    /**
     * Records on the device report row of this object and event the id the server gave it
     * (deviceLogId), once the action was uploaded.
     */
    public void updateDeviceLog(Context ctx, String serverId, String objectId, String eventName) {
        ContentValues values = new ContentValues();
        values.put("server_id", serverId);
        // String.valueOf turns a null id into the text "null", which matches only a row stored
        // with that text.
        updateDataInDB("device_report_log", values, ctx, "object_id=? AND event_name=?",
                new String[]{String.valueOf(objectId), String.valueOf(eventName)});
    }

    /**
     * Queues a device report entry (sync_status 'N') for a user action: the event, the action
     * (view, submit ...), who did it and on which object; sendCourseReportLogService uploads it.
     */
    public static void getDevicesavedAllLogsinDB(Context ctx, long logTime, String createdBy, String modifiedBy,
                                                 String eventName, String action, String objectId) {
        // run() is called directly, so the entry is written on the caller's thread before this
        // returns.
        new DeviceReportLogTask(dbContext(ctx), objectId, action, eventName, modifiedBy, createdBy, logTime).run();
    }

    /** Stores a list of strings under a key of the default shared preferences, as a JSON array. */
    public static void setStringArrayPref(Context ctx, String key, ArrayList<?> values) {
        Context c = dbContext(ctx);
        JSONArray array = new JSONArray();
        // Each value is stored as its String.valueOf text, so the list always reads back as
        // strings.
        for (Object value : values) {
            array.put(String.valueOf(value));
        }
        SharedPreferences.Editor editor = android.preference.PreferenceManager.getDefaultSharedPreferences(c).edit();
        // An empty list stores null, which removes the key instead of saving "[]".
        editor.putString(key, values.isEmpty() ? null : array.toString());
        editor.apply();
    }

    /** Enrolled course ids of the user, comma separated ("3,7"), the data string of the block sync. */
    public static String createDataString(Context ctx) {
        // Single quotes in the user id are doubled so it stays inside the SQL string literal.
        ArrayList<ArrayList<String>> courses = getInstance().selectListFromQuery(
                "SELECT DISTINCT cu.course_server_id FROM course_user cu WHERE cu.user_id = '"
                        + String.valueOf(userId).replace("'", "''") + "'", ctx);
        StringBuilder builder = new StringBuilder();
        for (ArrayList<String> row : courses) {
            // Rows with a NULL id are skipped, so no empty entries appear between the commas.
            if (row.get(0) == null) {
                continue;
            }
            // The comma goes before every id but the first: ids 3 and 7 give "3,7"; no courses
            // give "".
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(row.get(0));
        }
        return builder.toString();
    }

    // ---------------------------------------------------------------------------------------
    // Navigation: every screen is a fragment in Home's R.id.fragment_container
    // ---------------------------------------------------------------------------------------

    private static void runOnMain(Runnable runnable) {
        // Already on the main thread: run now. Otherwise post and return before it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** The activity to open a screen in: ctx when it is one, else Home. */
    private static AppCompatActivity hostActivity(Context ctx) {
        // Null when ctx is not an AppCompatActivity and Home is not set.
        if (ctx instanceof AppCompatActivity) {
            return (AppCompatActivity) ctx;
        }
        return homeInstance;
    }

    /** The tag of a screen: its "fragmentname" argument, else its class name. */
    private static String screenTag(Fragment fragment) {
        Bundle args = fragment.getArguments();
        // The fragmentname argument wins, so screens of one class can be told apart by tag.
        if (args != null && args.getString("fragmentname") != null) {
            return args.getString("fragmentname");
        }
        return fragment.getClass().getName();
    }

    /**
     * Puts the screen in Home's fragment container. With a back-stack name the change is added to
     * the back stack under it; with clearBackStack the whole back stack is popped first.
     */
    private static void showScreen(final Fragment fragment, final AppCompatActivity activity,
                                   final boolean addToBackStack, final String backStackName, final boolean clearBackStack) {
        // A null screen is ignored before anything is posted.
        if (fragment == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    // Resolved when the runnable runs on the main thread, not when the call was
                    // made.
                    FragmentManager manager = activity != null ? activity.getSupportFragmentManager() : getFragmentManager();
                    // No activity and no Home yet: the screen is dropped with a warning.
                    if (manager == null) {
                        MLog.warn("no fragment manager to open " + screenTag(fragment));
                        return;
                    }
                    if (clearBackStack && manager.getBackStackEntryCount() > 0) {
                        // Queued before the transaction below, so it runs first.
                        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    FragmentTransaction transaction = manager.beginTransaction();
                    // replace removes every fragment in the container, the one shown included,
                    // before adding this one.
                    transaction.replace(R.id.fragment_container, fragment, screenTag(fragment));
                    // Without the back stack, back does not return to the screen this one
                    // replaced.
                    if (addToBackStack) {
                        transaction.addToBackStack(backStackName);
                    }
                    // Also works after the activity saved its state; the change can then be lost
                    // on restore rather than throwing.
                    transaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    loggerInfo(e);
                }
            }
        });
    }

    /** The screen for a name (simple or full class name), or null, after logging, when there is none. */
    private static Fragment screen(String fragmentName, Bundle bundle) {
        Fragment fragment = TalbevelModuleSearchImplActivity.getScreen(fragmentName, bundle);
        if (fragment == null) {
            MLog.warn("no screen for " + fragmentName);
        }
        return fragment;
    }

    /** Opens the screen in Home, on top of the current one (back returns to it). */
    public static void openClass(Fragment fragment, AppCompatActivity activity) {
        if (fragment != null) {
            // The back-stack entry is named after the screen's own tag, so popping by that tag
            // returns to the screen before it.
            showScreen(fragment, activity != null ? activity : homeInstance, true, screenTag(fragment), false);
        }
    }

    /** Starts an activity screen. */
    public static void openClass(Intent intent, AppCompatActivity activity) {
        AppCompatActivity host = activity != null ? activity : homeInstance;
        // A null intent, or no activity and no Home, starts nothing.
        if (intent != null && host != null) {
            host.startActivity(intent);
        }
    }

    /** Opens the screen in Home's current activity, on top of the current one. */
    public static void openClassReplace(Fragment fragment) {
        openClass(fragment, homeInstance);
    }

    /**
     * Opens the screen with its back-stack entry named after the screen it was opened from, so
     * getFragmentManager().popBackStackImmediate(previousFragment, POP_BACK_STACK_INCLUSIVE)
     * returns there.
     */
    public static void openClassNotAdded(Fragment fragment, String previousFragment, Bundle bundle) {
        showScreen(fragment, homeInstance, true, previousFragment, false);
    }

    /** As openClassNotAdded, for a screen opened from a reference link. */
    public static void openClassForRefrence(Fragment fragment, String previousFragment, Bundle bundle) {
        // Set before the transaction is queued, so the new screen already sees it when it is
        // created.
        IS_REFRENCE_LINK_ACTIVE = true;
        openClassNotAdded(fragment, previousFragment, bundle);
    }

    /** Opens the screen of that name in Home, on top of the current one. */
    public static void openTeacherStudentNavigationFragment(Context ctx, String fragmentName, Bundle bundle) {
        Fragment fragment = screen(fragmentName, bundle);
        if (fragment != null) {
            openClass(fragment, hostActivity(ctx));
        }
    }

    /** Same as openTeacherStudentNavigationFragment. */
    public static void openStudentFragment(Context ctx, String fragmentName, Bundle bundle) {
        openTeacherStudentNavigationFragment(ctx, fragmentName, bundle);
    }

    /** Opens the screen of that name with its back-stack entry named previousFragment (see openClassNotAdded). */
    public static void openTeacherStudentFragmentNotAdded(Context ctx, String fragmentName, String previousFragment, Bundle bundle) {
        Fragment fragment = screen(fragmentName, bundle);
        if (fragment != null) {
            showScreen(fragment, hostActivity(ctx), true, previousFragment, false);
        }
    }

    /**
     * Opens the screen of that name in place of everything shown so far: the back stack is
     * cleared and the screen is not added to it (back does not return to the screens before).
     */
    public static void openTeacherStudentNavigationFragmentFinish(Context ctx, String fragmentName, Bundle bundle) {
        Fragment fragment = screen(fragmentName, bundle);
        if (fragment != null) {
            // The pop is queued before the replace in the same main-thread run, so the new screen
            // lands on an empty back stack.
            showScreen(fragment, hostActivity(ctx), false, null, true);
        }
    }

    /** Same as openTeacherStudentNavigationFragmentFinish. */
    public static void openClassFinish(Context ctx, String fragmentName, Bundle bundle) {
        openTeacherStudentNavigationFragmentFinish(ctx, fragmentName, bundle);
    }

    /** Same as openTeacherStudentNavigationFragmentFinish (the screens are the teacher application's). */
    public static void openClassFinishTeacher(Context ctx, String fragmentName, Bundle bundle) {
        openTeacherStudentNavigationFragmentFinish(ctx, fragmentName, bundle);
    }

    /**
     * Starts the activity of that simple name (com.talbevel.app.ui / uilib, or the teacher
     * application's package), with the bundle as extras and the intent flags unless they are -1.
     */
    public static void openTeacherStudentNavigationClass(Context ctx, String className, Bundle bundle, int flags) {
        // A null context falls back to getApplicatioContext.
        Context c = ctx != null ? ctx : getApplicatioContext();
        // This application's packages are tried first, so a simple name present in both resolves
        // to its own class.
        String[] packages = checkApplicationPackage(c)
                ? new String[]{"com.talbevel.teacher.ui.", "com.talbevel.app.ui.", "com.talbevel.app.uilib."}
                : new String[]{"com.talbevel.app.ui.", "com.talbevel.app.uilib.", "com.talbevel.teacher.ui."};
        Class<?> activityClass = null;
        // A name with a dot is taken as a full class name and tried alone.
        for (String packagePrefix : className.indexOf('.') >= 0 ? new String[]{""} : packages) {
            try {
                activityClass = Class.forName(packagePrefix + className);
                break;
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        // A name that is not found, or a class that is not an Activity, is refused here rather
        // than failing in startActivity.
        if (activityClass == null || !Activity.class.isAssignableFrom(activityClass)) {
            MLog.warn("no activity " + className);
            return;
        }
        Intent intent = new Intent(c, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // -1 keeps the intent's default flags; any other value replaces them all before NEW_TASK
        // may be added.
        if (flags != -1) {
            intent.setFlags(flags);
        }
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
    }

    // ---------------------------------------------------------------------------------------
    // Network, device and services
    // ---------------------------------------------------------------------------------------

    /** True when the device has a connected network. */
    public static boolean checkInternetConn(Context ctx) {
        Context c = ctx != null ? ctx : getApplicatioContext();
        // With no context at all the answer is "not connected".
        if (c == null) {
            return false;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Connected only means a network is up; it says nothing of whether the server answers.
            return info != null && info.isConnected();
        } catch (Exception e) {
            loggerInfo(e);
            return false;
        }
    }

    /** Checks the network and keeps the result in ApplicationConstantBase.internetFlag. */
    public static boolean checkInternetStatus(Context ctx, int attempt) {
        // The result is also kept in the shared flag, which other code reads without checking
        // again.
        ApplicationConstantBase.internetFlag = checkInternetConn(ctx);
        return ApplicationConstantBase.internetFlag;
    }

    /** True when the device takes its date and time from the network (quizzes need it). */
    public static boolean checkNetworkTimeStatus(Context ctx) {
        Context c = ctx != null ? ctx : getApplicatioContext();
        try {
            // AUTO_TIME is read with default 1, so a device without the setting, or an error
            // reading it, counts as network time.
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 1) == 1;
        } catch (Exception e) {
            loggerInfo(e);
            return true;
        }
    }

    /** True from Android 6, where storage and phone permissions are asked at run time. */
    public static boolean checkDeviceOSVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** The installed version code of the application. */
    public static int getCurrentIntsallVersion(Context ctx) {
        Context c = ctx != null ? ctx : getApplicatioContext();
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            // The integer version code, not the version name; 0 when the package cannot be read.
            return info.versionCode;
        } catch (Exception e) {
            loggerInfo(e);
            return 0;
        }
    }

    /** True when an application with that package name is installed. */
    public static boolean checkApplicationAvailable(String packageName, Context ctx) {
        try {
            // A missing package throws, which gives false; the flag only decides what the lookup
            // loads.
            ctx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** SHA-256 (hex) of the signing certificate of the package, "" when it has none. */
    public static String getSignature(PackageManager packageManager, String packageName) {
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // No signatures give "", not an exception.
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signer is hashed: 32 bytes of SHA-256 give 64 hex characters.
            return hex(MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            loggerInfo(e);
            return "";
        }
    }

    /** The device id (IMEI of the first SIM, else the Android id), "" when none can be read. */
    public static String fetchDeviceIMEI(Context ctx) {
        Context c = ctx != null ? ctx : getApplicatioContext();
        String imei = null;
        try {
            imei = TelephonyInfo.getInstance(c).getImeiSIM1();
        } catch (Exception e) {
            loggerInfo(e);
        }
        // An empty IMEI counts as none, and the Android id is tried.
        if (imei == null || imei.isEmpty()) {
            try {
                imei = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                loggerInfo(e);
            }
        }
        // Never null, so callers can append it directly.
        return imei == null ? "" : imei;
    }

    /**
     * The token a request carries with its timestamp: MD5 (getActualString) of the user name, the
     * device id, the salt and the timestamp.
     */
    public static String getDeviceLocalToken(long timestamp, Context ctx) {
        return getActualString(userName + fetchDeviceIMEI(ctx) + "TOKEN_SALT_PLACEHOLDER" + timestamp);
    }

    /** True when a service of that class name is running in this application. */
    @SuppressWarnings("deprecation")
    public static boolean isMyServiceRunning(Context ctx, String serviceClassName) {
        Context c = ctx != null ? ctx : getApplicatioContext();
        try {
            ActivityManager manager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every running service; the list is searched by class name
            // below.
            List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
            if (services != null) {
                for (ActivityManager.RunningServiceInfo service : services) {
                    // Compared by full class name, the form BG_NOTIFICATION_SERVICE has.
                    if (service.service != null && serviceClassName.equals(service.service.getClassName())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            loggerInfo(e);
        }
        return false;
    }

    /** True while the background sync service runs (then screens leave its tables alone). */
    public static boolean checkServiceRunningStatus() {
        return isMyServiceRunning(getApplicatioContext(), BG_NOTIFICATION_SERVICE);
    }

    /** True when this application's process is in the foreground. */
    public static boolean isAppOnForeground() {
        Context c = getApplicatioContext();
        if (c == null) {
            // Without a context, Home's own resume flag is the answer; it is also the answer when
            // no foreground process matches.
            return APPLICATION_STATE;
        }
        try {
            ActivityManager manager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    // A process counts only when its name equals the package name, so a separately
                    // named process of the app does not.
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && c.getPackageName().equals(process.processName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            loggerInfo(e);
        }
        return APPLICATION_STATE;
    }

    /**
     * Stops the background sync for a logout: the sync flags are cleared and the background
     * service is stopped.
     */
    public static void shutDownSync(Context ctx) {
        // The flags are cleared first, so a sync that checks them stops even if stopping the
        // service fails or there is no context.
        ApplicationConstantBase.START_SYNC_FLAG = false;
        ApplicationConstantBase.SYNC_FLAG = false;
        ApplicationConstantBase.HIGH_SYNC_FLAG = false;
        ApplicationConstantBase.MANUAL_SYNC_FLAG = false;
        Context c = ctx != null ? ctx : getApplicatioContext();
        if (c == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            // Stopped by class name, so this class needs no compile-time link to the service.
            intent.setComponent(new ComponentName(c.getPackageName(), BG_NOTIFICATION_SERVICE));
            c.stopService(intent);
        } catch (Exception e) {
            loggerInfo(e);
        }
    }

    /**
     * Creates an object with the constructor (classes of the teacher application, found by name);
     * a failure to construct it is thrown on as an unchecked exception.
     */
    public static Object createObject(Constructor<?> constructor, Object[] arguments) {
        try {
            return constructor.newInstance(arguments);
        } catch (Exception e) {
            // Wraps the checked reflection exceptions; for an InvocationTargetException the cause
            // holds the constructor's own exception.
            throw new IllegalStateException("cannot create " + constructor.getDeclaringClass().getName(), e);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Text helpers
    // ---------------------------------------------------------------------------------------

    /** Lowercase hex MD5 of the UTF-8 bytes (checksums and tokens); null gives null. */
    public static String getActualString(String text) {
        // A null text gives null, not the hash of "".
        if (text == null) {
            return null;
        }
        try {
            // The same text always gives the same 32-character string, on any device.
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // MD5 is a MessageDigest every Java platform must provide, so this is not expected to
            // be reached.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // & 0xff turns the signed byte into 0..255, so -1 prints "ff", not "ffffffff".
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    /** The string resource with the values put in its %1$s, %2$s ... places. */
    public static String getStringFormat(Context ctx, int resId, String[] values) {
        Context c = ctx != null ? ctx : getApplicatioContext();
        // The values go in as the format's arguments; a place with no value throws
        // MissingFormatArgumentException.
        return String.format(c.getString(resId), (Object[]) values);
    }

    /** The string resource with the module labels of the keys (ModuleLabelSingleton) in its places. */
    public static String getLabelString(int resId, String[] labelKeys, int count) {
        return getLabelString(resId, labelKeys, count, false);
    }

    /** As getLabelString(resId, keys, count); with toLowerCase the labels are put in lower case. */
    public static String getLabelString(int resId, String[] labelKeys, int count, boolean toLowerCase) {
        // Only the first count keys are used, and never more than the array holds.
        int n = Math.min(count, labelKeys.length);
        Object[] labels = new Object[n];
        for (int i = 0; i < n; i++) {
            String label = ModuleLabelSingleton.getModuleLabelHashMap().get(labelKeys[i]);
            // A key without a label is shown as the key itself.
            if (label == null) {
                label = labelKeys[i];
            }
            // Lower case by the device locale.
            labels[i] = toLowerCase ? label.toLowerCase(Locale.getDefault()) : label;
        }
        // Fewer labels than places in the resource text throws.
        return String.format(getApplicatioContext().getString(resId), labels);
    }

    /** True when text contains part, ignoring case; false when either is null. */
    public static boolean containsIgnoreCase(String text, String part) {
        if (text == null || part == null) {
            return false;
        }
        // Both sides lower-cased with Locale.US, so the result does not depend on the device
        // language.
        return text.toLowerCase(Locale.US).contains(part.toLowerCase(Locale.US));
    }

    /** The text cut to at most length characters, "..." marking a cut; null gives "". */
    public static String cutStringToValue(String text, int length) {
        if (text == null) {
            return "";
        }
        // The "..." comes on top of the length: cutting to 10 gives 13 characters.
        if (text.length() <= length) {
            return text;
        }
        // A negative length throws from substring.
        return text.substring(0, length) + "...";
    }

    /** The text with every run of white space replaced. */
    public static String replaceWhitePattern(String text, String replacement) {
        if (text == null) {
            return "";
        }
        // Leading and trailing runs are replaced too; the text is not trimmed.
        return text.replaceAll("\\s+", replacement);
    }

    /** Plain text of a text that may hold HTML (entities such as &amp; decoded); null gives "". */
    public static String updateHtmltxt(String text) {
        if (text == null) {
            return "";
        }
        // Tags are dropped and entities decoded; trim removes the blank lines block tags leave at
        // the ends.
        return Html.fromHtml(text).toString().trim();
    }

    /**
     * The teachers of a course for display, joined by ", ": the server sends a JSON array of names
     * or objects, or names separated by "|||" or ",".
     */
    public static String getCourseTeacher(String teachers) {
        if (teachers == null) {
            return "";
        }
        // LinkedHashSet drops repeated names and keeps the order they first came in.
        LinkedHashSet<String> names = new LinkedHashSet<String>();
        String trimmed = teachers.trim();
        try {
            // Only text starting with "[" is read as JSON; anything else is split as a list.
            if (trimmed.startsWith("[")) {
                JSONArray array = new JSONArray(trimmed);
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.get(i);
                    if (item instanceof JSONObject) {
                        JSONObject teacher = (JSONObject) item;
                        // fullname wins; otherwise first and last name are joined and trimmed, so
                        // a missing one leaves no stray space.
                        String name = teacher.optString("fullname",
                                (teacher.optString("firstname", "") + " " + teacher.optString("lastname", "")).trim());
                        names.add(name);
                    } else {
                        names.add(String.valueOf(item).trim());
                    }
                }
            } else {
                // The pattern is "|||" (each | escaped) or ","; empty pieces are skipped.
                for (String name : trimmed.split("\\|\\|\\||,")) {
                    if (!name.trim().isEmpty()) {
                        names.add(name.trim());
                    }
                }
            }
        } catch (Exception e) {
            loggerInfo(e);
            // Text that looks like JSON but does not parse is shown as it came, trimmed.
            return trimmed;
        }
        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(name);
        }
        return builder.toString();
    }

    /** The kind of an assignment from its submission types. */
    public static String getAssignmentType(boolean isFileUpload, boolean isOnlineText, Context ctx) {
        Context c = ctx != null ? ctx : getApplicatioContext();
        // Both types are tested first; the order decides which text wins.
        if (isFileUpload && isOnlineText) {
            return c.getString(R.string.util_assignment_file_and_text);
        } else if (isFileUpload) {
            return c.getString(R.string.util_assignment_file);
        } else if (isOnlineText) {
            return c.getString(R.string.util_assignment_online_text);
        }
        return c.getString(R.string.util_assignment_offline);
    }

    /**
     * The grade as a whole percentage of the maximum (the second value, or the third when the
     * second is not set): 45 of 60 gives "75"; no maximum gives "0".
     */
    public static String getGradeMarksValue(int marks, int maximum, int alternativeMaximum) {
        // The first maximum wins when positive; both 0 or less gives "0", so there is no division
        // by zero.
        int max = maximum > 0 ? maximum : alternativeMaximum;
        if (max <= 0) {
            return "0";
        }
        // Rounded half up: 2 of 3 is 66.67 and gives "67"; marks above the maximum give more than
        // 100.
        return String.valueOf(Math.round(marks * 100f / max));
    }

    /**
     * The result of the open check of a survey: "displayDueDateAlert" when its end has passed,
     * "displayaAttemptQuesAlert" when every allowed attempt is used, else "success".
     */
    public static String checkSurveyDuedate(String surveyId, String attemptsAllowed, String endTime, String surveyName,
                                            String startDate, String endDate, String myAttempt) {
        long end = parseLong(endTime);
        // An end of 0 or a text that is not a number means no end date.
        if (end > 0 && end < getCurrentUnixTime()) {
            return "displayDueDateAlert";
        }
        long allowed = parseLong(attemptsAllowed);
        // 0 or a non-number means unlimited attempts. The date check runs first, so an expired
        // survey always reports the date.
        if (allowed > 0 && parseLong(myAttempt) >= allowed) {
            return "displayaAttemptQuesAlert";
        }
        return "success";
    }

    private static long parseLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Trimmed first; a decimal text such as "1.5" gives 0.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Dates and times (timestamps are Unix seconds)
    // ---------------------------------------------------------------------------------------

    public static long getCurrentUnixTime() {
        // Integer division drops the milliseconds.
        return System.currentTimeMillis() / 1000L;
    }

    /** Now in milliseconds as text, a unique name for a downloaded file. */
    public static String getTimeStamp() {
        // Two calls within one millisecond give the same text.
        return String.valueOf(System.currentTimeMillis());
    }

    private static String format(String pattern, long seconds) {
        // A new SimpleDateFormat on every call: the class is not thread-safe, so none is shared
        // between threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // The default zone is read on every call, so a zone change takes effect at once.
        format.setTimeZone(TimeZone.getDefault());
        return format.format(new Date(seconds * 1000L));
    }

    private static long parse(String pattern, String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setTimeZone(TimeZone.getDefault());
            // parse reads the leading part that matches and ignores the rest; a null or unreadable
            // text is logged and gives 0.
            return format.parse(text.trim()).getTime() / 1000L;
        } catch (Exception e) {
            loggerInfo(e);
            return 0;
        }
    }

    /** The current date and time for log lines. */
    public static String getDate() {
        // 24-hour clock, so log lines sort by time.
        return format("yyyy-MM-dd HH:mm:ss", getCurrentUnixTime());
    }

    /** Today's date ("dd-MM-yyyy"), e.g. to show a daily notification once a day. */
    public static String getCurrentDate() {
        return format("dd-MM-yyyy", getCurrentUnixTime());
    }

    /** The timestamp in the given date format. */
    public String getDateTimeFromTimeStamp(long timestamp, String pattern, int style) {
        return format(pattern, timestamp);
    }

    /** The timestamp (text) in the given date format; "" when it is not a number. */
    public String getDateTimeFromTimeStamp(String timestamp, String pattern) {
        if (timestamp == null || timestamp.trim().isEmpty()) {
            return "";
        }
        try {
            // Timestamps are seconds; a text in milliseconds would give a date far in the future.
            return format(pattern, Long.parseLong(timestamp.trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** The date ("dd-MM-yyyy") of a timestamp; getUpdatedTimestampFromDate reads it back with " HH:mm". */
    public static String getDateTime(long timestamp) {
        return format("dd-MM-yyyy", timestamp);
    }

    /** The timestamp of a "dd-MM-yyyy HH:mm" date. */
    public static long getUpdatedTimestampFromDate(String dateTime) {
        // The "HH:mm" must be present; a date alone does not parse and gives 0.
        return parse("dd-MM-yyyy HH:mm", dateTime);
    }

    /** The timestamp of a "dd-MM-yyyy H:m" date (anotherCovertDateFormats plus hour and minute). */
    public static long getTimestampFromDate(String dateTime) {
        // Example: "05-03-2024 9:5" is read as 09:05 on 5 March.
        return parse("dd-MM-yyyy H:m", dateTime);
    }

    /** The timestamp of a "MMM-dd-yyyy HH:mm:ss" date. */
    public static long getTimesFromDate(String dateTime) {
        // MMM is read with the device locale, so the month abbreviation must be in the device
        // language.
        return parse("MMM-dd-yyyy HH:mm:ss", dateTime);
    }

    /** The calendar's date as "dd-MM-yyyy". */
    public static String anotherCovertDateFormats(Calendar calendar) {
        // Milliseconds divided down to seconds, so it goes through the same formatter as the other
        // helpers.
        return format("dd-MM-yyyy", calendar.getTimeInMillis() / 1000L);
    }

    /** Milliseconds of an HTTP date (the Last-Modified header of the stylesheet); 0 when it does not parse. */
    public static long convertDateToMillisForCSS(String httpDate) {
        try {
            // Locale.US because HTTP dates use English day and month names.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            // Milliseconds, unlike the other parsers here, which give seconds.
            return format.parse(httpDate.trim()).getTime();
        } catch (Exception e) {
            loggerInfo(e);
            return 0;
        }
    }

    /** The date of a timestamp, e.g. "12 Mar 2024". */
    public static String getDateFromTime(long timestamp) {
        return format("dd MMM yyyy", timestamp);
    }

    /** The day of a timestamp ("yyyy-MM-dd"), to group rows by day. */
    public static String getDateString(long timestamp) {
        return format("yyyy-MM-dd", timestamp);
    }

    /** Day, date and time, e.g. "Tue, 12 Mar 2024 10:30 AM". */
    public static String getDayDateTime(long timestamp) {
        return format("EEE, dd MMM yyyy hh:mm a", timestamp);
    }

    /** Day and date of an event, e.g. "Tuesday, 12 Mar 2024". */
    public static String getDayDateTimeEvent(long timestamp) {
        return format("EEEE, dd MMM yyyy", timestamp);
    }

    /** Date and time, e.g. "12/03/2024 10:30 AM". */
    public static String getDayDateTimeAnotherFormat(long timestamp) {
        return format("dd/MM/yyyy hh:mm a", timestamp);
    }

    /** The time of a timestamp, e.g. "10:30 AM". */
    public static String getStringTimeOnlyOUT(long timestamp) {
        return format("hh:mm a", timestamp);
    }

    /** Date and time in the device's time zone, e.g. "12 Mar 2024 10:30 AM". */
    public static String selectedDeviceTimeZone(Context ctx, long timestamp) {
        return format(ApplicationConstant.CONVERT_TO_DATE_TIME, timestamp);
    }

    /** "date||time" of a timestamp; the date part compares with getMessageDateString. */
    public static String changeDateTime2(long timestamp) {
        // "||" separates the two parts, so a caller can split the date from the time.
        return format("dd MMM yyyy", timestamp) + "||" + format("hh:mm a", timestamp);
    }

    /** The date, as changeDateTime2 gives it, of "today" or "yesterday". */
    public static String getMessageDateString(String day) {
        long now = getCurrentUnixTime();
        if ("yesterday".equalsIgnoreCase(day)) {
            // Minus 24 hours, not one calendar day; near a daylight-saving change the date can
            // differ from the calendar's yesterday.
            now -= 24L * 60L * 60L;
        }
        return format("dd MMM yyyy", now);
    }

    /** Start (00:00:00) of the timestamp's day, as a timestamp text. */
    public static String getMidMoringTimeStamp(long timestamp) {
        // Calendar.getInstance uses the device time zone, so "start of day" is local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The milliseconds are already zero, so the division is exact.
        return String.valueOf(calendar.getTimeInMillis() / 1000L);
    }

    /** End (23:59:59) of the timestamp's day, as a timestamp text. */
    public static String getMidNightTimeStamp(long timestamp) {
        // Adds 86399 seconds to the day's start; on a day of 23 or 25 hours this is not 23:59:59.
        return String.valueOf(Long.parseLong(getMidMoringTimeStamp(timestamp)) + 24L * 60L * 60L - 1L);
    }

    /** Hours, minutes and seconds of a number of seconds. */
    public static int[] splitToComponentTimes(long seconds) {
        // Negative input counts as 0. Example: 3725 seconds gives [1, 2, 5].
        long value = Math.max(0, seconds);
        // Hours are not capped at 24: 90000 seconds gives 25 hours.
        int hours = (int) (value / 3600);
        int minutes = (int) ((value % 3600) / 60);
        int secs = (int) (value % 60);
        return new int[]{hours, minutes, secs};
    }

    /** As splitToComponentTimes(long), for seconds given as text. */
    public static int[] splitToComponentTimes(String seconds) {
        return splitToComponentTimes(parseLong(seconds));
    }

    /** A duration in seconds as "2 hr 5 min" (or "45 min"). */
    public static String changeToHour(long seconds) throws java.text.ParseException {
        // Seconds are floored to whole minutes: 119 seconds is 1 minute.
        return minutesText(seconds / 60);
    }

    /** A duration in minutes (text) as "2 hr 5 min" (or "45 min"). */
    public String convertMinuteToHour(String minutes) {
        // Not a number gives 0 minutes.
        return minutesText(parseLong(minutes));
    }

    private static String minutesText(long minutes) {
        Context c = getApplicatioContext();
        // 60 minutes or more uses the hour text: 125 gives 2 hours and 5 minutes.
        if (minutes >= 60) {
            return c.getString(R.string.util_hours_minutes, (int) (minutes / 60), (int) (minutes % 60));
        }
        return c.getString(R.string.util_minutes, (int) minutes);
    }

    /** The time from now to a timestamp in words: "5 minutes ago", "In 2 hours". */
    private static String relative(long timestamp) {
        // Minute resolution: a span under a minute is not shown in seconds.
        return DateUtils.getRelativeTimeSpanString(timestamp * 1000L, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** How long ago (or how soon) a timestamp is, e.g. "5 minutes ago"; "" when there is none (0). */
    public static String getGlobalDateFormatForAgo(long timestamp) {
        // Negative timestamps count as none too.
        return timestamp > 0 ? relative(timestamp) : "";
    }

    /** How long ago (or how soon) a timestamp (text) is; "" when it is not a number. */
    public static String getAccessAgoTime(String timestamp, Context ctx) {
        long value = parseLong(timestamp);
        return value > 0 ? relative(value) : "";
    }

    /** Same as getAccessAgoTime: since when a running live class is on. */
    public static String getAccessAgo(String timestamp, Context ctx) {
        return getAccessAgoTime(timestamp, ctx);
    }

    /**
     * [label, value] of a last access: "Last access" and how long ago it was, or the "not read
     * yet" text when there was none (an empty or 0 timestamp).
     */
    public static ArrayList<String> getLastAccessTextForAgo(String timestamp, Context ctx) {
        Context c = ctx != null ? ctx : getApplicatioContext();
        ArrayList<String> result = new ArrayList<String>();
        result.add(c.getString(R.string.util_last_access));
        long value = parseLong(timestamp);
        // 0, empty or not a number gives the "not read yet" text, with the label still first.
        result.add(value > 0 ? relative(value) : c.getString(R.string.topicLastRead_Topiclist));
        return result;
    }

    /**
     * [label, date] of an assignment's due date (the second time; the first is its start): "Due on"
     * and the due date, "" when it has none.
     */
    public static ArrayList<String> getDateText(String startTime, String dueTime, Context ctx) {
        Context c = ctx != null ? ctx : getApplicatioContext();
        ArrayList<String> result = new ArrayList<String>();
        result.add(c.getString(R.string.util_due_on));
        long due = parseLong(dueTime);
        // A due time of 0 or a non-number gives "" while the label stays.
        result.add(due > 0 ? getDayDateTime(due) : "");
        return result;
    }

    // ---------------------------------------------------------------------------------------
    // Storage and files
    // ---------------------------------------------------------------------------------------

    /**
     * The root of the app's files (the application folder FOLDER_NAME is inside it): the app's folder
     * on the device storage. Not getFilesDir(): that folder holds the decrypted temporary copies, and
     * every screen empties it when it is created (ModuleActivity.deleteInternalFiles).
     */
    public static String getInternalStoragePath() {
        // Cached on first success; while no context exists it stays null and is tried again on the
        // next call.
        if (internalStoragePath == null) {
            Context c = getApplicatioContext();
            if (c != null) {
                internalStoragePath = storageRoot(c);
            }
        }
        return internalStoragePath;
    }

    private static String storageRoot(Context c) {
        File root = c.getExternalFilesDir(null);
        // getExternalFilesDir gives null when the shared storage is not available; the private
        // folder "storage" is the fallback.
        if (root == null) {
            root = c.getDir("storage", Context.MODE_PRIVATE);
        }
        // The two roots differ, so files written under one are not found once the other is picked.
        return root.getAbsolutePath();
    }

    /**
     * Sets up the storage on first start: the root is the app's storage folder, the application
     * folder is made, and files the app ships in its assets folder FOLDER_NAME are copied into it.
     * The handler gets -1 before a copy, the progress (2..100) during it and 1 after it, or -4 when
     * nothing had to be copied.
     */
    public static void getFirstTimeInternalStoragePath(final Handler handler, Context ctx) {
        final Context c = ctx != null ? ctx : getApplicatioContext();
        // Overwrites the cached root even when one was set before.
        internalStoragePath = storageRoot(c);
        final File appFolder = new File(internalStoragePath, ApplicationConstant.FOLDER_NAME);
        // true only when this call made the folder: an existing folder means the copy ran before
        // and is skipped.
        boolean created = !appFolder.exists() && appFolder.mkdirs();
        String[] shipped = null;
        try {
            shipped = c.getAssets().list(ApplicationConstant.FOLDER_NAME);
        } catch (Exception e) {
            loggerInfo(e);
        }
        // -4 also when the assets cannot be listed or the folder could not be made.
        if (!created || shipped == null || shipped.length == 0) {
            send(handler, -4);
            return;
        }
        final String[] files = shipped;
        // -1 is sent on the calling thread, before the copy starts on its own thread.
        send(handler, -1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                AssetManager assets = c.getAssets();
                for (int i = 0; i < files.length; i++) {
                    copyAsset(assets, ApplicationConstant.FOLDER_NAME + "/" + files[i], new File(appFolder, files[i]));
                    // At least 2, so progress is never read as 1 (done): 3 files give 33, 66, 100,
                    // and with 100 files the first step gives 2, not 1.
                    send(handler, Math.max(2, (i + 1) * 100 / files.length));
                }
                // 1 is sent after the loop whatever the single copies returned.
                send(handler, 1);
            }
        }).start();
    }

    private static void send(Handler handler, int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /** Copies an asset file, or an asset folder with everything in it. */
    private static boolean copyAsset(AssetManager assets, String assetPath, File target) {
        try {
            String[] children = assets.list(assetPath);
            // list gives the children of a folder and an empty list for a file, which tells the
            // two apart; an empty asset folder is taken as a file.
            if (children != null && children.length > 0) {
                target.mkdirs();
                boolean copied = true;
                for (String child : children) {
                    // &= goes on after a failure, so every child is tried; the result is false if
                    // any failed.
                    copied &= copyAsset(assets, assetPath + "/" + child, new File(target, child));
                }
                return copied;
            }
            InputStream in = assets.open(assetPath);
            try {
                // Parent folders are made so a nested target can be written.
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    // read gives -1 at the end of the stream; the loop also stops on 0.
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    // Each stream is closed in its own finally, the output before the input.
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (Exception e) {
            loggerInfo(e);
            return false;
        }
    }

    /** Copies the assets folder of that name (the default stylesheet "css") to the destination folder. */
    public static boolean copyFileFromOneLocationToOther(String assetFolder, String destinationPath, Context ctx) {
        Context c = ctx != null ? ctx : getApplicatioContext();
        // A null context falls back to getApplicatioContext.
        return copyAsset(c.getAssets(), assetFolder, new File(destinationPath));
    }

    /**
     * Puts the shipped stylesheet in place (data/data/&lt;package&gt;/css, as CssFileDownloader reads
     * it) when it is missing, or always when overwrite is set.
     */
    public static void downloadCSSFileFromAssets(Context ctx, boolean overwrite) {
        Context c = ctx != null ? ctx : getApplicatioContext();
        // The parent of getFilesDir() is the app's data folder, so this is the css folder beside
        // files.
        File cssFolder = new File(c.getFilesDir().getParentFile(), "css");
        // Only style_block.css is checked: other missing stylesheet files come back only when it
        // is missing or overwrite is set.
        if (overwrite || !new File(cssFolder, "style_block.css").exists()) {
            copyFileFromOneLocationToOther("css", cssFolder.getAbsolutePath(), c);
        }
    }

    /** The university logo file of the login and menu header. */
    public static File checkUniveristyLogoPath() {
        return new File(getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator + "logo" + File.separator + "university_logo.png");
    }

    /** The logo file of the home-screen widget (also shown on the login screen). */
    public static File checkWidgetLogoPath() {
        return new File(getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator + "logo" + File.separator + "widget_logo.png");
    }

    /**
     * Deletes downloaded files of the application folder: with deleteContent the "content" folder
     * (downloaded course files), else the "participant" folder (participant pictures).
     */
    public static void deleteFiles(boolean deleteContent) {
        File folder = new File(getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator + (deleteContent ? "content" : "participant"));
        if (folder.exists()) {
            // The whole folder is deleted, not only its files.
            StorageUtils.delete(folder);
        }
    }

    /** The file name (with extension) at the end of a URL or path, without its query. */
    public static String getFileNameWithExt(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        // The query is cut first so a '/' inside it does not move the name: "a/b.pdf?x=1/2" gives
        // "b.pdf".
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        // A URL ending in '/' gives "".
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** The file name of an image URL (not URL-decoded). */
    public static String getImageFileName(String url) {
        return getFileNameWithExt(url);
    }

    /** The extension of a file name without the dot ("pdf"), "" when it has none. */
    public static String getFileExt(String fileName) {
        if (fileName == null) {
            return "";
        }
        // Path and query are removed first, so a dot in a folder name is not taken: "v1.2/readme"
        // gives "".
        String name = getFileNameWithExt(fileName);
        int dot = name.lastIndexOf('.');
        // Last dot wins: "a.tar.gz" gives "gz", ".profile" gives "profile".
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /** A profile picture, scaled down to at most 256 pixels on its longer side. */
    public static Bitmap getProfileBitmap(File imageFile) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass reads only the size; no pixels are loaded.
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bounds);
        int sample = 1;
        // Halves until the longer side is at most 256: a 1000-pixel side gives sample 4 (250
        // pixels). An unreadable file leaves the size at -1 and the sample at 1, and the second
        // decode gives null.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 256) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // Full decode with the sample; the result may be smaller than 256 on both sides.
        return BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
    }

    /**
     * Downloads the user's picture and keeps it as FOLDER_NAME/&lt;userId&gt;/user.PNG; returns
     * its bytes (stored in the user row), null when it could not be fetched.
     */
    public static byte[] decodeImg(String url, String userIdOfPicture) {
        byte[] image = download(url);
        if (image != null) {
            // The picture's own folder under the application folder, made if missing.
            File folder = new File(getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
                    + File.separator + userIdOfPicture);
            folder.mkdirs();
            try {
                FileOutputStream out = new FileOutputStream(new File(folder, "user.PNG"));
                try {
                    out.write(image);
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                // A failed write is only logged; the bytes are still returned.
                loggerInfo(e);
            }
        }
        return image;
    }

    /** Same as decodeImg, for a member (child) of a parent account. */
    public static byte[] decodeImgMember(String url, String memberId) {
        return decodeImg(url, memberId);
    }

    private static byte[] download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts in milliseconds, from the shared connection settings.
            connection.setConnectTimeout(ApplicationConstantBase.connectTimeOutCounterValue);
            connection.setReadTimeout(ApplicationConstantBase.readTimeOutCounterValue);
            // Only 200 is accepted; any other code, a redirect not followed included, gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
            }
            // An empty body gives null, the same as a failure.
            return out.size() > 0 ? out.toByteArray() : null;
        } catch (Exception e) {
            loggerInfo(e);
            return null;
        } finally {
            if (connection != null) {
                // Disconnected in every case, also after a failure.
                connection.disconnect();
            }
        }
    }

    /** The density folder of the device's screen ("xhdpi" ...), the folder of the logos to fetch. */
    public static ArrayList<String> getPhoneDensityUrl() {
        ArrayList<String> folders = new ArrayList<String>();
        Context c = getApplicatioContext();
        // Without a context the bucket is mdpi.
        int density = DisplayMetrics.DENSITY_MEDIUM;
        if (c != null) {
            density = c.getResources().getDisplayMetrics().densityDpi;
        }
        // Each test is the upper bound of a bucket: 240 dpi is hdpi, 280 dpi goes to xhdpi.
        if (density <= DisplayMetrics.DENSITY_LOW) {
            folders.add("ldpi");
        } else if (density <= DisplayMetrics.DENSITY_MEDIUM) {
            folders.add("mdpi");
        } else if (density <= DisplayMetrics.DENSITY_HIGH) {
            folders.add("hdpi");
        } else if (density <= DisplayMetrics.DENSITY_XHIGH) {
            folders.add("xhdpi");
        } else if (density <= DisplayMetrics.DENSITY_XXHIGH) {
            folders.add("xxhdpi");
        } else {
            folders.add("xxxhdpi");
        }
        return folders;
    }

    /**
     * Adds an event to the device calendar: start at startTime, a reminder at reminderTime (when
     * given), description the two texts. Returns the event's URI, "" when it could not be added.
     */
    public static String addEventToCalender(String title, String description, String moreDescription, long reminderTime,
                                            long startTime, Context ctx, String location, String eventType,
                                            int repeat, int repeatCount) {
        Context c = ctx != null ? ctx : getApplicatioContext();
        try {
            // No start time: the event starts now.
            long start = startTime > 0 ? startTime : getCurrentUnixTime();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, 1);
            values.put(CalendarContract.Events.TITLE, title);
            String text = (description == null ? "" : description)
                    + (moreDescription == null || moreDescription.isEmpty() ? "" : "\n" + moreDescription);
            // The description is stored as plain text; HTML tags are dropped.
            values.put(CalendarContract.Events.DESCRIPTION, Html.fromHtml(text).toString());
            values.put(CalendarContract.Events.DTSTART, start * 1000L);
            // Every event lasts one hour: start plus 3600 seconds, in milliseconds.
            values.put(CalendarContract.Events.DTEND, (start + 60L * 60L) * 1000L);
            values.put(CalendarContract.Events.EVENT_LOCATION, location);
            // The calendar provider needs a time zone for an event it inserts.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            values.put(CalendarContract.Events.HAS_ALARM, reminderTime > 0 ? 1 : 0);
            ContentResolver resolver = c.getContentResolver();
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            // The provider refusing the insert gives "", and no reminder is added.
            if (eventUri == null) {
                return "";
            }
            if (reminderTime > 0) {
                ContentValues reminder = new ContentValues();
                // The new event's id is the last segment of the URI the insert returned.
                reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                // Minutes before the start, floored, never negative: start 10:00 with a reminder
                // at 09:45 gives 15; a reminder after the start gives 0.
                reminder.put(CalendarContract.Reminders.MINUTES, Math.max(0, (start - reminderTime) / 60L));
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            }
            MLog.info("calendar event added for " + eventType + ": " + eventUri);
            return eventUri.toString();
        } catch (Exception e) {
            loggerInfo(e);
            return "";
        }
    }

    // ---------------------------------------------------------------------------------------
    // Dialogs, messages, notifications, keyboard and views
    // ---------------------------------------------------------------------------------------

    /** The context to show a dialog in: ctx when it is an activity, else Home. */
    private static Context dialogContext(Context ctx) {
        // Dialogs need an activity window, so Home is the fallback; with only an application
        // context left, showing the dialog fails.
        if (ctx instanceof Activity) {
            return ctx;
        }
        if (homeInstance != null) {
            return homeInstance;
        }
        return ctx != null ? ctx : getApplicatioContext();
    }

    private static AlertDialog alert(Context ctx, CharSequence message, boolean show) {
        AlertDialog dialog = new AlertDialog.Builder(dialogContext(ctx))
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.ok_string, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        // With show false the caller can change the dialog, e.g. its title, before it appears.
        if (show) {
            dialog.show();
        }
        return dialog;
    }

    /** Shows a message with an OK button and returns the dialog. */
    public static AlertDialog showAlertDialog(Context ctx, String message) {
        return alert(ctx, message, true);
    }

    /** Shows a message about the connection. */
    public static void showAlertInternet(Context ctx, String message) {
        alert(ctx, message, true);
    }

    /** Shows a message with an OK button. */
    public static void showAlertPopUp(Context ctx, String message) {
        alert(ctx, message, true);
    }

    /** Shows a locked-item message (it may hold HTML) under the "Locked" title. */
    public static void displayLockedAlert(Context ctx, String lockMessage) {
        AlertDialog dialog = alert(ctx, Html.fromHtml(lockMessage == null ? "" : lockMessage), false);
        // The title is set before show so it appears with the dialog.
        dialog.setTitle(dialogContext(ctx).getString(R.string.util_locked_title));
        dialog.show();
    }

    /** Shows the message that the device time must be set automatically, with a way to the settings. */
    public static void showAlertManualTimeSet(final Context ctx, String message) {
        final Context c = dialogContext(ctx);
        // Not cancelable: the user must choose one of the buttons.
        new AlertDialog.Builder(c)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.util_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        try {
                            // Started from the dialog's context, which is an activity or Home.
                            c.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                        } catch (Exception e) {
                            loggerInfo(e);
                        }
                    }
                })
                .setNegativeButton(R.string.ok_string, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /** Shows that the item looked for is not available any more. */
    public void showDialog(Context ctx) {
        Context c = dialogContext(ctx);
        alert(c, c.getString(R.string.util_item_not_available), true);
    }

    /** A short message on screen. */
    public static void showMessage(String message, Context ctx) {
        Context c = ctx != null ? ctx : getApplicatioContext();
        // A toast needs a thread with a Looper; called from a thread without one, this throws.
        Toast.makeText(c, message, Toast.LENGTH_SHORT).show();
    }

    /** A dialog whose window keeps the soft keyboard hidden until a field is touched. */
    public static Dialog getDialogWithHideKeyboard(Context ctx) {
        Dialog dialog = new Dialog(dialogContext(ctx));
        if (dialog.getWindow() != null) {
            // A dialog with no window is returned unchanged.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        return dialog;
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // With nothing focused there is no keyboard to hide.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideSoftKeyboardByView(activity, focus);
        }
    }

    public static void hideSoftKeyboardByView(Context ctx, View view) {
        if (ctx == null || view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flags 0: the keyboard is hidden whether it was opened explicitly or implicitly.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard the view shows (e.g. when the enter key is pressed in a field). */
    public static void hideShowSoftKeyboard(Context ctx, View view) {
        hideSoftKeyboardByView(ctx, view);
    }

    /** Makes a touch on the view, or on any of its children that is not a text field, hide the keyboard. */
    public static void setUpUIForHideKeyboard(View view, final Activity activity) {
        if (view == null) {
            return;
        }
        // Text fields keep their own touch handling, so tapping one still brings the keyboard up.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(activity);
                    // false lets the touch go on to the view's own handling.
                    return false;
                }
            });
        }
        // Recurses into every child, so views added later are not covered.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setUpUIForHideKeyboard(group.getChildAt(i), activity);
            }
        }
    }

    /** Greys out a button and makes it not clickable. */
    public static void disableView(View view) {
        if (view != null) {
            view.setEnabled(false);
            view.setClickable(false);
            // 0.5 alpha is the greyed look; enableView restores 1.
            view.setAlpha(0.5f);
        }
    }

    public static void enableView(View view) {
        if (view != null) {
            view.setEnabled(true);
            view.setClickable(true);
            view.setAlpha(1f);
        }
    }

    /** Keeps long presses (text selection, the copy menu) from the web view. */
    public static void disableViewINWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // true consumes the long press, so the web view's own selection never starts.
                return true;
            }
        });
    }

    /** Removes the help spotlight (show-case) overlays from Home's window, e.g. before the font changes. */
    public static void disableSpotlightView() {
        final Home home = homeInstance;
        // Nothing to do before Home has a window.
        if (home == null || home.getWindow() == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                removeSpotlights(home.getWindow().getDecorView());
            }
        });
    }

    private static void removeSpotlights(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        // Walks backwards, so removing a child does not shift the ones still to be visited.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            String name = child.getClass().getSimpleName();
            // Matched by simple class name: any view class whose name holds one of these words is
            // removed, with its children.
            if (name.contains("Spotlight") || name.contains("ShowCase") || name.contains("Showcase")) {
                group.removeViewAt(i);
            } else {
                removeSpotlights(child);
            }
        }
    }

    /** Folds a description away with a slide upwards. */
    public static void slideUpDescription(Context ctx, final TextView view) {
        if (view == null) {
            return;
        }
        // Uses the height at the time of the call; a view not laid out yet has 0 and does not
        // move.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -view.getHeight());
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden when the slide ends, so it no longer takes space.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /** Shows a description with a slide downwards. */
    public static void slideDownDescription(Context ctx, TextView view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // At least 1 pixel, so a view not laid out yet (height 0) still gets an animation.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -Math.max(1, view.getHeight()), 0);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    private static NotificationManager notificationManager(Context c) {
        NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8; creating the same id again keeps the settings the user
        // gave it.
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    c.getString(R.string.util_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }

    /**
     * Posts a notification with that id (the same id replaces the one before); tapping it opens
     * the intent, or Home when there is none.
     */
    public static void generateCommonNotification(Context ctx, String message, String title, Intent intent, int notificationId) {
        Context c = ctx != null ? ctx : getApplicatioContext();
        try {
            Intent target = intent;
            // An intent with neither a component nor an action would open nothing, so Home is
            // used.
            if (target == null || (target.getComponent() == null && target.getAction() == null)) {
                target = new Intent(c, Home.class);
            }
            // The flags are added to the given intent object itself.
            target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // notificationId is also the request code, so each id keeps its own pending intent;
            // FLAG_UPDATE_CURRENT replaces its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(c, notificationId, target,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The app's own icon, or a system icon when the app has none.
            Notification notification = new NotificationCompat.Builder(c, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(c.getApplicationInfo().icon != 0 ? c.getApplicationInfo().icon : android.R.drawable.stat_notify_sync)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build();
            NotificationManager manager = notificationManager(c);
            if (manager != null) {
                manager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            // Any failure is only logged; the caller is not told.
            loggerInfo(e);
        }
    }

    /** Id of the logged-out notification. */
    public static final int LOGOUT_NOTIFICATION_ID = 1121226;

    /** Tells the user the session ended; tapping opens Home (its login screen) or the given intent. */
    public static void generateLogoutNotification(String message, Intent intent) {
        Context c = getApplicatioContext();
        // Without any context no notification can be posted.
        if (c == null) {
            return;
        }
        generateCommonNotification(c, message, c.getString(R.string.app_name), intent, LOGOUT_NOTIFICATION_ID);
    }
}
