/*
 * Login screen fragment. The login button validates the fields and then starts a worker thread.
 * That thread first tries the user stored on the device and falls back to a server login through
 * CheckUserLoginValidation. Every outcome comes back as a code on loginResultHandler. The handler
 * dismisses the progress dialog and either calls loginSucceeded or shows the matching error. The
 * worker and the UI share lgnDTO, errorMsg, the static session fields of ApplicationUtil and the
 * login shared preferences. The handlers are set only in addAllUIHandler, so they must exist
 * before prepareDatabase hands two of them to createDatabaseAgain and before any login result is
 * sent.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tagmanager.zzbr;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.ui.abtract.TalbevelBaseLogin;
import com.talbevel.app.ui.databinding.TalbevelCommonLoginBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelForgotPassword;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.model.LoginDTO;
import shared.app.core.web.WebServerClient;

import java.io.File;

// The standard login screen (talbevel_common_login): Home opens it for every build without a login screen of its own.
public class TalbevelLoginScreenFragment extends TalbevelBaseLogin {

    /**
     * The receiver is registered with LocalBroadcastManager, so only in-process broadcasts with
     * this action reach it.
     */
    public static final String NET_CHECK_BROADCAST = "com.net.check.broadcast";

    public Context context;
    public TalbevelCommonLoginBinding loginBinding;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public TalbevelProgressDialog progressDialog;
    public NotificationManager mNM;
    /**
     * Each server attempt replaces this object. After an offline login, loginSucceeded still reads
     * whatever the last server attempt or this initializer left here.
     */
    public LoginDTO lgnDTO = new LoginDTO();
    /**
     * The worker thread sets errorMsg before sending LOGIN_WRONG, and the handler reads it when it
     * shows the warning.
     */
    public String fragmentName, previousFragment, errorMsg;
    public boolean passwordShown = false;

    /** what: 0 = login done, 1 = wrong credentials, 2 = role refused, 3 = device refused, 4 = no connection, 5 = error, 6 = licence failed */
    public Handler loginResultHandler;
    public Handler progressDBHandler, progressMainDBHandler;

    /**
     * LOGIN_ERROR has no case of its own in loginResultHandler. It falls to the default branch,
     * like any unknown code.
     */
    public static final int LOGIN_DONE = 0, LOGIN_WRONG = 1, LOGIN_ROLE = 2, LOGIN_DEVICE = 3, LOGIN_OFFLINE = 4,
            LOGIN_ERROR = 5, LOGIN_LICENCE = 6;

    public TalbevelLoginScreenFragment() {
    }

    /**
     * onCreate reads these two keys back: "fragmentname", and the nested "parameters" bundle that
     * may hold "previousFragment".
     */
    public static TalbevelLoginScreenFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelLoginScreenFragment fragment = new TalbevelLoginScreenFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Casting the host to GetSelected throws ClassCastException if the activity does not
        // implement it.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragmentname");
            Bundle parameters = getArguments().getBundle("parameters");
            if (parameters != null && parameters.containsKey("previousFragment")) {
                // previousFragment is used only as an argument to the analytics event sent in
                // loginSucceeded.
                previousFragment = parameters.getString("previousFragment");
            }
        }
        currentClassName = TalbevelLoginScreenFragment.class.getName();
        initContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loginBinding = DataBindingUtil.inflate(inflater, R.layout.talbevel_common_login, container, false);
        loginBinding.universityAutoCompleteTextView.setVisibility(View.GONE);
        loginBinding.warningMessage.setVisibility(View.GONE);
        loginBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginToUser();
            }
        });
        loginBinding.forgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationUtil.openClass(TalbevelForgotPassword.newInstance(TalbevelForgotPassword.class.getName(), null),
                        (AppCompatActivity) getActivity());
            }
        });
        loginBinding.loginSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSupportAlert(context);
            }
        });
        loginBinding.showPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordShown = !passwordShown;
                loginBinding.loginPasssword.setTransformationMethod(passwordShown
                        ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Setting a transformation method moves the cursor, so it is placed back at the
                // end of the typed password.
                loginBinding.loginPasssword.setSelection(loginBinding.loginPasssword.getText().length());
            }
        });
        loginBinding.textSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSignUpFragment", null);
            }
        });
        // The database is prepared before the stored user name is read, because
        // checklastLoginUsername reads that name through UserEntity.
        prepareDatabase();
        checklastLoginUsername();
        return loginBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        getSelected.getSelectedFragmentName(21, false);
        // The toolbar is hidden here and shown again in onStop, so the two calls stay paired
        // across resume and stop.
        setFullscreen(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        exitFullscreen(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause keeps the dialog from outliving the screen. A result that arrives
        // later finds progressDialog null, and dismissProgress then does nothing.
        dismissProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).unregisterReceiver(netCheckReceiver);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /** Sets the database path when not known yet and opens (or makes) the database. */
    private void prepareDatabase() {
        reinitializeData(context);
        getExternalStoragePath();
        // serverUrl is built from DBAdapter.storagePath, so it is computed after
        // getExternalStoragePath. With storagePath "/sdcard" it becomes "/sdcard/<FOLDER_NAME>/".
        DBAdapter.serverUrl = DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator;
        // databaseExists tells createDatabaseAgain whether the database file is already in that
        // folder.
        boolean databaseExists = new File(DBAdapter.serverUrl + ApplicationConstant.DB_NAME).exists();
        createDatabaseAgain(databaseExists, progressDBHandler, progressMainDBHandler);
        setCountryListInDB();
        mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void addAllUIHandler() {
        // A Handler built from a Callback alone binds to the looper of the thread that calls
        // addAllUIHandler. Messages sent from the worker threads are therefore handled on that
        // thread. Returning false lets the Handler's own handleMessage run after the callback.
        progressDBHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The message content is ignored. Both database handlers run checkIsDefault, and
                // the main one runs checkIsFirst(true) before it.
                checkIsDefault(progressDialog, mNM);
                return false;
            }
        });
        progressMainDBHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checkIsFirst(true);
                checkIsDefault(progressDialog, mNM);
                return false;
            }
        });
        loginResultHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The progress dialog is closed for every outcome before the code is examined.
                dismissProgress();
                switch (msg.what) {
                    case LOGIN_DONE:
                        loginSucceeded();
                        break;
                    case LOGIN_WRONG:
                        // Failed-credential cases clear the password, but LOGIN_OFFLINE keeps it
                        // so the user can retry. The server's message is preferred over the
                        // generic text when it is not empty.
                        loginBinding.loginPasssword.setText("");
                        showWarning(errorMsg != null && !errorMsg.isEmpty() ? errorMsg : getString(R.string.LOGIN_ERROR_MSG));
                        break;
                    case LOGIN_ROLE:
                        loginBinding.loginPasssword.setText("");
                        ApplicationUtil.showAlertDialog(context, getString(R.string.ROLE_MATCH_ERROR)).show();
                        break;
                    case LOGIN_DEVICE:
                        loginBinding.loginPasssword.setText("");
                        ApplicationUtil.showAlertDialog(context, getString(R.string.DEVICEID_MATCH_ERROR)).show();
                        break;
                    case LOGIN_OFFLINE:
                        ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                        break;
                    case LOGIN_LICENCE:
                        loginBinding.loginPasssword.setText("");
                        showLicenseFaildialog();
                        break;
                    default:
                        ApplicationUtil.showAlertDialog(context, getString(R.string.APPLICATION_ERROR)).show();
                        break;
                }
                return false;
            }
        });
    }

    /** Connection changes (InternetConnectivityReceiver): the stored user name is filled in again. */
    public NetCheckReceiver netCheckReceiver = new NetCheckReceiver();

    public class NetCheckReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            if (NET_CHECK_BROADCAST.equals(intent.getAction())) {
                checklastLoginUsername();
            }
        }
    }

    @Override
    public void addBroadCasts() {
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext())
                .registerReceiver(netCheckReceiver, new IntentFilter(NET_CHECK_BROADCAST));
    }

    @Override
    public void initializeLoginView() {
    }

    @Override
    public void createMoodleViews() {
    }

    /** Puts the user name of the last login into the user field. */
    @Override
    public void checklastLoginUsername() {
        // A broadcast can arrive before onCreateView has inflated the binding. In that case
        // nothing happens.
        if (loginBinding == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The database read runs off the UI thread. A null, blank or "0" value counts
                    // as no stored name.
                    final String lastUser = new UserEntity().getConfigurationInfo("last_logout_username");
                    if (lastUser != null && !lastUser.trim().isEmpty() && !lastUser.equals("0") && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The emptiness check runs on the UI thread when the posted task
                                // executes, so text the user typed in the meantime is not
                                // overwritten.
                                if (loginBinding.loginUser.getText().toString().trim().isEmpty()) {
                                    loginBinding.loginUser.setText(lastUser);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    private void showWarning(String message) {
        loginBinding.warningMessage.setVisibility(View.VISIBLE);
        loginBinding.warningMessage.setText(message);
    }

    /**
     * progressDialog is set to null so repeated calls from onPause and the result handler do
     * nothing more.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Checks the typed values, then logs in against the stored user (its encrypted password) or, for a
     * first login, a changed or a failed-licence password, against the server.
     */
    @Override
    public void loginToUser() {
        loginBinding.warningMessage.setVisibility(View.GONE);
        final String userName = loginBinding.loginUser.getText().toString().trim();
        final String password = loginBinding.loginPasssword.getText().toString();
        // Checks run in order: user name, password, then the "+" prefix. Only the first failure is
        // shown.
        if (userName.isEmpty()) {
            showWarning(getString(R.string.toastOne_mainActivity));
            return;
        }
        // Spaces are removed only for the emptiness test. "  " is rejected, while " a " is used as
        // typed, spaces included.
        if (password.replace(" ", "").isEmpty()) {
            showWarning(getString(R.string.toastTwo_mainActivity));
            return;
        }
        if (userName.startsWith("+")) {
            showWarning(getString(R.string.username_login_error));
            return;
        }
        hideKeyboard();
        // The dialog cannot be cancelled. It stays until loginResultHandler or onPause dismisses
        // it.
        progressDialog = new TalbevelProgressDialog(context).show(context, "", getString(R.string.PROGRESS_MSG));
        progressDialog.setCancelable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] stored = findStoredUser(userName);
                    if (stored != null) {
                        // A user already stored on the device clears the inherited is_first flag,
                        // whichever way the login ends.
                        is_first = false;
                    }
                    String storedPassword = stored != null ? stored[4] : null;
                    // A stored password equal to LICENSE_FAIL_STRING_PASSWORD marks a failed
                    // licence. Such a user never passes the offline check and always goes to the
                    // server.
                    boolean licenceFailed = ApplicationConstantBase.LICENSE_FAIL_STRING_PASSWORD.equals(storedPassword);
                    // decrypt returns null when zzbr.C throws, so the comparison fails and the
                    // login moves on to the server instead of failing.
                    if (stored != null && !licenceFailed && storedPassword != null && !storedPassword.isEmpty()
                            && password.equals(decrypt(storedPassword))) {
                        if (!ApplicationConstant.STUDENTROLE.equals(stored[5])) {
                            loginResultHandler.sendEmptyMessage(LOGIN_ROLE);
                            return;
                        }
                        restoreSession(stored, password);
                        loginResultHandler.sendEmptyMessage(LOGIN_DONE);
                        return;
                    }
                    // Without a connection, a stored user with a wrong password gets
                    // LOGIN_OFFLINE, not LOGIN_WRONG. Only a licence-failed user gets
                    // LOGIN_LICENCE here.
                    if (!ApplicationUtil.checkInternetConn(context)) {
                        loginResultHandler.sendEmptyMessage(licenceFailed ? LOGIN_LICENCE : LOGIN_OFFLINE);
                        return;
                    }
                    lgnDTO = new LoginDTO();
                    lgnDTO.userName = userName;
                    lgnDTO.password = password;
                    // "0" is sent as the user id when no user is stored for that name.
                    lgnDTO.userId = stored != null ? stored[0] : "0";
                    // The server login runs synchronously on this same worker thread.
                    CheckUserLoginValidation(userName);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    loginResultHandler.sendEmptyMessage(LOGIN_ERROR);
                }
            }
        }).start();
        // This runs on the UI thread right after the worker starts, without waiting for the
        // result. loginSucceeded calls it again later.
        getDeviceAllLogInLoginScreen();
    }

    /** Server login (worker thread): a student of this device is stored and the session starts. */
    @Override
    public void CheckUserLoginValidation(String userName) {
        try {
            // login returns a new DTO that replaces lgnDTO. A null DTO, a null status or any
            // status other than "success" (case ignored) ends as LOGIN_WRONG, carrying the
            // server's message when there is one.
            lgnDTO = ((WebServerClient) ApplicationUtil.getInstance().getWebServer()).login(lgnDTO, context);
            if (lgnDTO == null || lgnDTO.status == null || !lgnDTO.status.equalsIgnoreCase("success")) {
                errorMsg = lgnDTO != null ? lgnDTO.message : null;
                loginResultHandler.sendEmptyMessage(LOGIN_WRONG);
                return;
            }
            if (lgnDTO.role == null || !lgnDTO.role.equals(ApplicationConstant.STUDENTROLE)) {
                loginResultHandler.sendEmptyMessage(LOGIN_ROLE);
                return;
            }
            String deviceImei = ApplicationUtil.fetchDeviceIMEI(context);
            // The device check is skipped when EMAIL_LOGIN is 1 or the IMEI is null. Otherwise the
            // IMEI must equal deviceId or imei2: a device "A" with deviceId "B" and imei2 "A"
            // passes.
            if (ApplicationConstantBase.EMAIL_LOGIN != 1 && deviceImei != null && !deviceImei.equals(lgnDTO.deviceId)
                    && !deviceImei.equals(lgnDTO.imei2)) {
                loginResultHandler.sendEmptyMessage(LOGIN_DEVICE);
                return;
            }
            // The password from the returned DTO wins. The text field is read only when the DTO
            // carries none.
            String typedPassword = lgnDTO.password != null ? lgnDTO.password : loginBinding.loginPasssword.getText().toString();
            ApplicationUtil.password = typedPassword;
            ApplicationUtil.userName = userName;
            ApplicationUtil.fname = lgnDTO.firstName;
            ApplicationUtil.lname = lgnDTO.lastName;
            // When isUserUpdated returns false, this is the first login: a user row is inserted
            // and IS_FIRST is set to "yes", which sends loginSucceeded to the profile screens.
            boolean firstLogin = !isUserUpdated(lgnDTO.userId, lgnDTO);
            UserEntity userEntity = new UserEntity();
            if (firstLogin) {
                ContentValues user = new ContentValues();
                user.put("user_server_id", lgnDTO.userId);
                user.put("first_name", lgnDTO.firstName);
                user.put("last_name", lgnDTO.lastName);
                user.put("user_name", lgnDTO.userName != null ? lgnDTO.userName : userName);
                // The password column is filled through zzbr.s. The offline path later reads the
                // same column back through decrypt.
                user.put("password", zzbr.s(typedPassword));
                user.put("email", lgnDTO.email);
                user.put("phone1", lgnDTO.phone1);
                user.put("phone2", lgnDTO.phone2);
                user.put("city", lgnDTO.city);
                user.put("country", lgnDTO.country);
                user.put("role", lgnDTO.role);
                ApplicationUtil.getInstance().saveCourseInDB("user", null, user, context);
                ApplicationUtil.IS_FIRST = "yes";
            }
            // These settings are written for every successful server login, not only the first
            // one, and they always set is_first to "no".
            ContentValues setting = new ContentValues();
            setting.put("is_first", "no");
            setting.put("token", lgnDTO.token);
            setting.put("gcm_token", lgnDTO.gcmToken);
            setting.put("available_build", lgnDTO.availableBuild);
            setting.put("device_safe_flag", lgnDTO.deviceSafeFlag);
            setting.put("enrolled_courses", lgnDTO.enrolledCourses);
            userEntity.updateUserSettingDataInDB(setting, lgnDTO.userId);
            ContentValues lastUser = new ContentValues();
            lastUser.put("value", userName);
            userEntity.updateConfigurationDataInDB(lastUser, "central_server_login_user");
            // A missing token becomes "", which storeSessionPreferences then leaves out of the
            // preferences.
            ApplicationUtil.accessToken = lgnDTO.token != null ? lgnDTO.token : "";
            storeSessionPreferences(lgnDTO.userId, lgnDTO.firstName, lgnDTO.lastName, userName, typedPassword);
            loginResultHandler.sendEmptyMessage(LOGIN_DONE);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            loginResultHandler.sendEmptyMessage(LOGIN_ERROR);
        }
    }

    /** The stored user of that user name or e-mail: user_server_id, first_name, last_name, user_name, password, role; or null. */
    private String[] findStoredUser(String userName) {
        Cursor cursor = null;
        try {
            DBAdapter.getInstance2(context);
            // Both the user name and the e-mail are matched case-insensitively, so "Ana" finds
            // "ana". If several rows match, only the first is used. getInstance2 is called before
            // readDatabase is touched.
            cursor = DBAdapter.readDatabase.query("user",
                    new String[]{"user_server_id", "first_name", "last_name", "user_name", "password", "role"},
                    "user_name=? COLLATE NOCASE OR email=? COLLATE NOCASE", new String[]{userName, userName},
                    null, null, null);
            if (cursor.moveToFirst()) {
                String[] row = new String[6];
                for (int i = 0; i < 6; i++) {
                    row[i] = cursor.getString(i);
                }
                return row;
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null covers both "no matching row" and a failed query, and loginToUser treats them the
        // same way.
        return null;
    }

    private static String decrypt(String storedPassword) {
        try {
            return zzbr.C(storedPassword);
        } catch (Exception e) {
            return null;
        }
    }

    /** Offline login of a stored user: the session values come from the database. */
    private void restoreSession(String[] stored, String password) throws Exception {
        ApplicationUtil.userId = stored[0];
        ApplicationUtil.fname = stored[1];
        ApplicationUtil.lname = stored[2];
        ApplicationUtil.userName = stored[3];
        ApplicationUtil.password = password;
        // The token stored for this user in the settings table becomes the session token, or ""
        // when none is stored.
        String token = new UserEntity().getUserSettings("token", stored[0]);
        ApplicationUtil.accessToken = token != null ? token : "";
        // IS_FIRST is set to "no" so loginSucceeded takes the landing-screen path.
        ApplicationUtil.IS_FIRST = "no";
        storeSessionPreferences(stored[0], stored[1], stored[2], stored[3], password);
    }

    private void storeSessionPreferences(String userId, String firstName, String lastName, String userName, String password) {
        ApplicationUtil.userId = userId;
        // commit writes synchronously. That is fine here, because both callers run on the worker
        // thread.
        SharedPreferences.Editor editor = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,
                Activity.MODE_PRIVATE).edit();
        editor.putString(ApplicationConstantBase.LOGIN_USERID, userId);
        editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, firstName);
        editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, lastName);
        editor.putString(ApplicationConstantBase.LOGIN_USERNAME, userName);
        editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, zzbr.s(password));
        // An empty token is not written. The editor does not remove the key either, so a token
        // saved by an earlier login stays in the preferences.
        if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.isEmpty()) {
            editor.putString(ApplicationConstantBase.LOGIN_TOKEN, ApplicationUtil.accessToken);
        }
        editor.commit();
    }

    /** The login is done: first login goes to the profile, a returning user to the landing screen. */
    private void loginSucceeded() {
        // These steps run for every successful login, before the first-login branch.
        updateVersionCode(lgnDTO);
        getDeviceAllLogInLoginScreen();
        updateDashboardData(context);
        ApplicationConstantBase.LOGIN_SUCCESS_FLAG = true;
        FromLoginFlag = true;
        sendAnalyticEventDataFireBase("User Login", previousFragment, "User Login", "Add", "User logged in");
        // A first login returns here, before the background sync and the version check.
        if (ApplicationUtil.IS_FIRST.equals("yes")) {
            syncDataForFirstLogin();
            return;
        }
        startBackgroundSync();
        SharedPreferences prefs = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Activity.MODE_PRIVATE);
        // With no stored value the required version is 0, so any non-negative installed version
        // passes. An installed 12 against a stored 15 shows the "LoginFails" alert and opens no
        // screen.
        int forcedVersion = prefs.getInt("latestapk_version", 0);
        if (ApplicationUtil.getCurrentIntsallVersion(context) >= forcedVersion) {
            ApplicationUtil.getInstance().setDrawerEnableDisable(true);
            navigateLanding();
        } else {
            ApplicationUtil.showAlertDialog(context, "LoginFails").show();
        }
    }

    /** Starts the background sync service (the notification strip follows Home). */
    private void startBackgroundSync() {
        try {
            Intent intent = new Intent(context, BGNotificationService.class);
            // A running service is stopped first, so the start below always begins a fresh run.
            if (isMyServiceRunning(BGNotificationService.class.getName())) {
                context.stopService(intent);
            }
            context.startService(intent);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /** The landing screen of the build, as Home chooses it. */
    private void navigateLanding() {
        // The key selects the screen: 1 opens the teacher dashboard when checkApplicationPackage
        // is true and the kids dashboard otherwise; 3 opens the navigator; 4 the kids dashboard; 5
        // the teacher course list; any other value SessionFormatCourse.
        int key = ApplicationUtil.checkApplicationDifferenceKey(context);
        if (key == 1) {
            if (ApplicationUtil.checkApplicationPackage(context)) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherDashboardScreen", null);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsDashboardScreen", null);
            }
        } else if (key == 3) {
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelDashBoardNavigator", null);
        } else if (key == 4) {
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsDashboardScreen", null);
        } else if (key == 5) {
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherCourseListFragment", null);
        } else {
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "SessionFormatCourse", null);
        }
    }

    /** First login on this device: the profile comes first (its screens lead on to the landing screen). */
    @Override
    public void syncDataForFirstLogin() {
        ApplicationConstantBase.START_SYNC_FLAG = true;
        Bundle parameters = new Bundle();
        parameters.putString("Login", "login");
        parameters.putBoolean("FIRST_LOGIN", true);
        // Key 4 gets the kids profile editor. Every other key gets the standard one. Both receive
        // the FIRST_LOGIN flag.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            ApplicationUtil.openClassFinish(context, "TalbevelKidsProfileEdit", parameters);
        } else {
            ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", parameters);
        }
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(loginBinding.loginUser.getWindowToken(), 0);
        }
    }

    @Override
    public void openSupportAlert(Context context) {
        String[] params = {ApplicationConstantBase.TO_EMAIL_ID};
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setCancelable(false);
        // TO_EMAIL_ID is placed into the message text. OK opens the mail client, and cancel only
        // closes the dialog.
        builder.setMessage(ApplicationUtil.getStringFormat(context, R.string.support_selection_message, params));
        builder.setPositiveButton(R.string.oktext, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                openMailClientApplication(false);
            }
        });
        builder.setNegativeButton(R.string.cancel_string, null);
        builder.show();
    }

    @Override
    public void setFullscreen(Activity activity) {
        // The toolbar can be null, for example before the host has set one, and then nothing is
        // changed.
        if (ApplicationUtil.getInstance().getToolBar() != null) {
            ApplicationUtil.getInstance().getToolBar().setVisibility(View.GONE);
        }
    }

    @Override
    public void exitFullscreen(Activity activity) {
        if (ApplicationUtil.getInstance().getToolBar() != null) {
            ApplicationUtil.getInstance().getToolBar().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSyncScheduleTime(long time) {
    }

    @Override
    public void setSyncHighScheduleTime(Context context) {
    }
}
