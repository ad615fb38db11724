package com.talbevel.app.ui.abtract;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tagmanager.zzbr;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.ProCourseCatSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountryDataUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.model.LoginDTO;

import java.io.IOException;

// Base of the login screens: the steps every login screen shares (database ready, first-login state, session values after a login).
public abstract class TalbevelBaseLogin extends TalbevelModuleSearchImplActivity {

    /** Set once a login has succeeded in this process; the screens after the login read it. */
    public static boolean FromLoginFlag = false;

    /** True while no user has logged in on this device yet: the login then has to go to the server. */
    public boolean is_first = true;

    /** The context the login screen was set up with (initContext). */
    public Context loginContext;

    // ---- steps each login screen supplies

    public abstract void CheckUserLoginValidation(String userName);

    /**
     * initContext calls the four setup steps in a fixed order for every screen: handlers,
     * broadcasts, the login view, then the extra views.
     */
    public abstract void addAllUIHandler();

    public abstract void addBroadCasts();

    public abstract void checklastLoginUsername();

    public abstract void createMoodleViews();

    public abstract void exitFullscreen(Activity activity);

    public abstract void initializeLoginView();

    public abstract void loginToUser();

    public abstract void openSupportAlert(Context context);

    public abstract void setFullscreen(Activity activity);

    public abstract void setSyncHighScheduleTime(Context context);

    public abstract void setSyncScheduleTime(long time);

    public abstract void syncDataForFirstLogin();

    // ---- shared steps

    /**
     * Called from the screen's onCreate: keeps the context, then lets the screen make its handlers,
     * register its broadcasts and prepare its views.
     */
    @Override
    public void initContext(Context context) {
        super.initContext(context);
        // A null context falls back to the hosting activity. loginContext() adds the application
        // context as the last choice.
        loginContext = context != null ? context : getActivity();
        addAllUIHandler();
        addBroadCasts();
        initializeLoginView();
        createMoodleViews();
    }

    /**
     * This is the context for the shared steps. The order of preference is the kept context, then
     * the activity, then the application context.
     */
    private Context loginContext() {
        if (loginContext != null) {
            return loginContext;
        }
        return getActivity() != null ? getActivity() : ApplicationUtil.getApplicatioContext();
    }

    /** Immersive full screen exists from Android 4.4 on. */
    public static boolean isImmersiveAvailable() {
        // KITKAT is API level 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * A new login starts from a clean session: the values the last login set are cleared before the
     * screen loads the stored user.
     */
    public void reinitializeData(Context context) {
        // These values are static and outlive the screen. Without this reset, a second login in
        // the same process would start with the last login's success flags and access token.
        FromLoginFlag = false;
        ApplicationConstantBase.LOGIN_SUCCESS_FLAG = false;
        ApplicationUtil.IS_FIRST = "no";
        ApplicationUtil.accessToken = "";
        // A null context keeps the one from initContext.
        if (context != null) {
            loginContext = context;
        }
    }

    /** The folder holding the database and the course files; set from internal storage when not known yet. */
    public String getExternalStoragePath() {
        // An empty path counts as unset. The path is written back to DBAdapter.storagePath so that
        // later callers share the same folder.
        if (DBAdapter.storagePath == null || DBAdapter.storagePath.equals("")) {
            DBAdapter.storagePath = ApplicationUtil.getInternalStoragePath();
        }
        return DBAdapter.storagePath;
    }

    /**
     * Creates (or opens) the database on a worker thread. When the database file was already there,
     * is_first is read from it (checkIsFirst(true): the screens set up the handler that does this
     * only after they call this method) and progressMainDBHandler is told; a database made new tells
     * progressDBHandler.
     */
    public void createDatabaseAgain(final boolean databaseExists, final Handler progressDBHandler,
                                    final Handler progressMainDBHandler) {
        // The context is resolved on the calling thread, before the worker starts.
        final Context context = loginContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failure here is only logged. The handler below is still told, so the
                    // screen is not left waiting.
                    DBAdapter adapter = DBAdapter.getInstance2(context);
                    adapter.createDataBase(context);
                    DBAdapter.getWritableDatabase();
                    DBAdapter.getReadableDatabase();
                } catch (IOException e) {
                    ApplicationUtil.loggerInfo(e);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                // This runs on the worker thread after the database is open, so the user table can
                // be read. is_first is written from this thread.
                if (databaseExists) {
                    checkIsFirst(true);
                }
                // Exactly one handler gets message 0: the main one when the database existed, the
                // other when it was made new. A null handler is skipped.
                Handler done = databaseExists ? progressMainDBHandler : progressDBHandler;
                if (done != null) {
                    done.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /** Stores the country list in the database (worker thread). */
    public void setCountryListInDB() {
        final Context context = loginContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failure is only logged, and the caller is never told whether the list was
                    // stored.
                    CountryDataUtil.setCountryListINDB(context);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    /**
     * Sets is_first. With checkDatabase false a stored user was just found, so this is not a first
     * login; otherwise the database says whether any user has logged in on this device.
     */
    public void checkIsFirst(boolean checkDatabase) {
        if (!checkDatabase) {
            is_first = false;
            return;
        }
        try {
            // No stored user means a first login.
            is_first = !new UserEntity(loginContext()).checkIfUserExists();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            // When the database cannot be read, the login is treated as a first login and goes to
            // the server.
            is_first = true;
        }
    }

    /**
     * The database is ready: the wait dialog closes and the notifications left from the last session
     * are cleared.
     */
    public void checkIsDefault(TalbevelProgressDialog progressDialog, NotificationManager notificationManager) {
        try {
            // Either argument may be null; that step is then skipped.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Writes the server's answer into the stored user of that id and makes it the session user.
     * Returns false when no stored user has that id (the screen then stores a new one).
     */
    public boolean isUserUpdated(String userId, LoginDTO loginDTO) {
        // With a blank id or no answer, nothing is written and the session user stays as it was.
        if (userId == null || userId.trim().equals("") || loginDTO == null) {
            return false;
        }
        // This is set before the update, so the id stays the session user even when the update
        // fails or matches no row.
        ApplicationUtil.userId = userId;
        try {
            // The returned adapter is not used; the update goes through DBAdapter.database2.
            DBAdapter.getInstance2(loginContext());
            ContentValues values = new ContentValues();
            values.put("first_name", loginDTO.firstName);
            values.put("last_name", loginDTO.lastName);
            values.put("user_name", loginDTO.userName);
            values.put("email", loginDTO.email);
            values.put("phone1", loginDTO.phone1);
            values.put("phone2", loginDTO.phone2);
            values.put("city", loginDTO.city);
            values.put("country", loginDTO.country);
            values.put("role", loginDTO.role);
            // The password column is written only when this session holds a password; otherwise
            // the stored one is kept.
            if (ApplicationUtil.password != null) {
                values.put("password", zzbr.s(ApplicationUtil.password));
            }
            // Rows are matched by user_server_id. Any match count above zero returns true.
            int updated = DBAdapter.database2.update("user", values, "user_server_id=?", new String[]{userId});
            return updated > 0;
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            return false;
        }
    }

    /**
     * Keeps the build numbers the login brought (newest build, and the forced minimum stored for the
     * user) where the screens after the login read them.
     */
    public void updateVersionCode(LoginDTO loginDTO) {
        try {
            SharedPreferences.Editor editor = loginContext().getSharedPreferences(
                    ApplicationConstantBase.APP_SHARED_PREFS_INFO, Activity.MODE_PRIVATE).edit();
            // A blank value leaves the stored build alone. " 57 " is stored as 57. A non-number
            // throws before apply, so nothing from this call is saved.
            if (loginDTO != null && loginDTO.availableBuild != null && !loginDTO.availableBuild.trim().equals("")) {
                editor.putInt("available_build", Integer.parseInt(loginDTO.availableBuild.trim()));
            }
            // This reads the session user's settings, so ApplicationUtil.userId must already be
            // set (isUserUpdated sets it).
            String forcedVersion = new UserEntity().getUserSettings("latestapk_version", ApplicationUtil.userId);
            if (forcedVersion != null && !forcedVersion.trim().equals("")) {
                editor.putInt("latestapk_version", Integer.parseInt(forcedVersion.trim()));
            }
            editor.apply();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /** The user whose login this screen recorded (loginToUser asks when it ends, the success handler again). */
    private String loginRecordedFor;

    /** Records the login in the device log, when a user is known, once for the screen. */
    public void getDeviceAllLogInLoginScreen() {
        try {
            // Only a non-blank user id that differs from the last one recorded is logged. A repeat
            // call for the same user does nothing, while a login as another user on the same
            // screen is recorded again.
            if (ApplicationUtil.userId != null && !ApplicationUtil.userId.equals("") && !ApplicationUtil.userId.equals(loginRecordedFor)) {
                loginRecordedFor = ApplicationUtil.userId;
                ApplicationUtil.getDevicesavedAllLogsinDB(loginContext(), ApplicationUtil.getCurrentUnixTime(),
                        ApplicationUtil.userId, ApplicationUtil.userId, "\\core\\event\\user_loggedin", "view",
                        ApplicationUtil.userId);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Keeps the time of a successful login in the user's settings (current_login) and the login
     * before it as previous_login, which the profile shows as the last access.
     */
    public void keepLoginTime() {
        try {
            UserEntity settings = new UserEntity();
            ContentValues loginTimes = new ContentValues();
            // current_login is read before it is overwritten, so the old value moves to
            // previous_login. With current_login at 1000 and the time now at 2000, the result is
            // previous_login 1000 and current_login 2000.
            loginTimes.put("previous_login", settings.getUserSettings("current_login", ApplicationUtil.userId));
            // Unix time is stored as text, the same form the next login moves to previous_login.
            loginTimes.put("current_login", String.valueOf(ApplicationUtil.getCurrentUnixTime()));
            settings.updateUserSettingDataInDB(loginTimes, ApplicationUtil.userId);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /** Tells Home to reload the user's header and menus after a login. */
    public void updateDashboardData(Context context) {
        // A null context falls back to the login context.
        Context target = context != null ? context : loginContext();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(target);
        // Local broadcasts reach only receivers registered in this process.
        broadcastManager.sendBroadcast(new Intent("com.refreshuser_info"));
        broadcastManager.sendBroadcast(new Intent("com.refresh.menu"));
    }

    /** Course categories of the course catalogue (professional builds). */
    public void startCourseTypeSync(Context context) {
        try {
            INetworkService service = SyncManager.getInstance().createService(ProCourseCatSyncService.class);
            if (service != null) {
                service.setContext(context);
                service.setInput();
            }
            SyncEventManager.getInstance().fireNetworkHit(service);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /** Enrolments of the logged-in user (professional builds). */
    public void startSyncForEnrollment() {
        try {
            SyncManager.getInstance().syncEnrolledStudents(loginContext());
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * This matches a running service by its full class name. It returns false when the activity
     * manager or its list is unavailable. Integer.MAX_VALUE puts no limit on how many services are
     * listed.
     */
    public boolean isMyServiceRunning(String serviceName) {
        ActivityManager manager = (ActivityManager) loginContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningServices(Integer.MAX_VALUE) == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** The licence of this device failed: the user is told, and the login stays closed. */
    public void showLicenseFaildialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialog =
                new androidx.appcompat.app.AlertDialog.Builder(loginContext());
        alertDialog.setMessage(loginContext().getString(R.string.licensemodulefail));
        alertDialog.setPositiveButton(R.string.oktext, null);
        // Back and outside taps do not close the dialog; only the OK button does.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Opens a mail app addressed to the support address. A logged-in user's name goes into the
     * message when the build logs in by user name.
     */
    public void openMailClientApplication(boolean isLoggedIn) {
        Context context = loginContext();
        // EMAIL_LOGIN == 1 picks the message that names the user (user name and full name). Every
        // other case gets the plain message.
        if (isLoggedIn && ApplicationConstantBase.EMAIL_LOGIN == 1) {
            String[] params = {ApplicationUtil.userName, ApplicationUtil.fname + " " + ApplicationUtil.lname};
            // EMAIL_MESSAGE and EMAIL_SUBJECT are shared statics, overwritten on every call.
            ApplicationConstantBase.EMAIL_MESSAGE = ApplicationUtil.getStringFormat(context, R.string.email_msg_buc, params);
        } else {
            ApplicationConstantBase.EMAIL_MESSAGE = context.getString(R.string.email_msg);
        }
        ApplicationConstantBase.EMAIL_SUBJECT = context.getString(R.string.email_subject);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ApplicationConstantBase.TO_EMAIL_ID});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, ApplicationConstantBase.EMAIL_SUBJECT);
        emailIntent.putExtra(Intent.EXTRA_TEXT, ApplicationConstantBase.EMAIL_MESSAGE);
        // The chooser has an empty title, and every call asks which app to use.
        startActivity(Intent.createChooser(emailIntent, ""));
    }
}
