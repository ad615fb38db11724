/*
 * Runs the login screen. The user picks a university from a searchable list, enters a user name
 * and password, and is signed in against the local user table or the server, then taken to the
 * course screens. onCreateView wires the listeners and UI handlers and prepares the database. It
 * then reads the last login on a worker thread, and loadViewModel decides whether to show the
 * university list or the prefilled form. The login button, the send action and the Enter key call
 * firstLoginCheck when is_first is set and loginToUser otherwise. Worker threads and sync
 * callbacks report back by posting to the Handler fields, and successful logins finish in
 * loginsuccessHandler; lgnDTO, progressDialog, lastLoginUserName and the ApplicationUtil session
 * fields are shared across these threads.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ObservableField;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.tagmanager.zzbr;
import com.google.gson.Gson;
import com.talbevel.app.activitywallactivity.PendingNotificationDataSyncActivity;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.ProfessionalCourseDTO;
import com.talbevel.app.bean.UniversityDTO;
import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.UserCentralSeverAuthenticationService;
import com.talbevel.app.ui.abtract.TalbevelBaseLogin;
import com.talbevel.app.ui.databinding.TalbevelEdcoachLoginBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelForgotPassword;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountryDataUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.SyncStripHandler;

import app.ui.UniversityAdapter;
import app.model.CentralEntityDTO;
import app.model.LoginDTO;
import app.model.UserDTO;
import app.logging.LogFileConfig;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationMessage;
import app.sync.tasks.SendCentralServerInfoTask;
import app.dashboard.UniversitySyncSubscriber;
import shared.app.core.web.WebServerClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Besides the shared login base, it listens to sync and worker events for the services it starts,
 * and observes the university view model to fill the list adapter. Its public fields are written
 * on one thread and read on another, so their order of assignment matters more than their
 * declarations suggest.
 */
public class TalbevelEdcoachLoginFragment extends TalbevelBaseLogin
        implements ISyncSubscriber, ISyncWorkerSubscriber, Observer {
    //GENERAL =====================
    public Context context;
    public RelativeLayout relativeLayout;

    //HANDLERS ======================
    public Handler errorhandler, loginerrorhandler, loginexchandler, progressLicenseHandler, trailExpireHandler;
    public Handler loadViewModel, progressDBHandler, progressMainDBHandler, multiLoginHandler, universityHandler, centralServerHandler, centralServerErrorHandler, loginsuccessHandler, roleMismatchHandler, imeierrorhandler, continueAuthenticate, loginErrorHandler;
    /**
     * progressDialog is the one busy dialog for login calls. Paths reuse it when it is non-null
     * and set it back to null after dismissing it, so the next call builds a fresh one. loading
     * covers only the startup read in checkLoginScreenModification.
     */
    public TalbevelProgressDialog progressDialog, loading;
    public Toolbar toolbar;
    public Toast mToast;
    public BroadcastReceiver loginreciever; // used for network change receiver
    public LocalBroadcastManager localBroadcastManager; // network brodacast manager
    public LayerDrawable layerDrawable;//university logo drawable,it show widget or no image
    public SimpleAlphaAnimatedTextView topHeaderText;
    public TalbevelEdcoachLoginBinding loginBinding;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * loadViewModel creates loginViewModel and binds it to the layout. update() stores the
     * observed subscriber as universityViewModel, and only loginViewModel is observed here, so
     * after the first update both refer to the same object.
     */
    public UniversitySyncSubscriber universityViewModel, loginViewModel;
    /**
     * Filled with the request fields before each WebServerClient.login call and then replaced by
     * the object that call returns. After a call it holds the server's status, message, role,
     * device ids, token and profile values.
     */
    public LoginDTO lgnDTO;
    public UniversityAdapter universityAdapter;
    /**
     * Built as the request for the central user check in authenticateUser, then overwritten in
     * workerSucceed with the service's serviceResponse.
     */
    public UniversityDetailMainDTO centralUserDTO;
    /**
     * Set when a university is chosen from the list. loginsuccessHandler persists it through
     * setSharedPreference only when it is non-null.
     */
    public UniversityDTO universityGlobal;
    public Bundle bundle;
    /**
     * globalResponse and globalUserNameValue keep the last first-login response and name, so
     * loginerrorhandler case 3 can replay multiLoginHandler after replacedb rebuilds the database.
     * userCountryCode is read from the last_logout_username setting, and the forgot-password link
     * sends the part before its first '-'.
     */
    public String fragmentName, currentdeviceimeinumber, globalUserNameValue, errorMsg, globalResponse, lastLoginUserName, previousFragment, lastLoginType, userCountryCode;
    public ArrayList<ArrayList<String>> courseArrayList;
    public String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";
    /**
     * Filled from column 20 of the matched user row in loginToUser. The login worker then compares
     * it with STUDENTROLE.
     */
    public String userRole = "";
    public NotificationManager mNM;

    //variable
    public boolean isCreateDBCalled = false, is_forced = false, loadUniversityOrNot = false;

    // falls back to the no-image logo when the university widget cannot be loaded
    public RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
        // Builds the same white-backed, two-layer drawable as a successful load, with no_image on
        // top, and posts what 1 so universityHandler sets it on the main thread. Returning false
        // lets Glide carry on with its normal failure handling, so the get() waiting in the loader
        // thread still throws and that thread only logs.
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            try {
                Drawable bitmapDrawable = getResources().getDrawable(R.drawable.no_image);
                Drawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
                Drawable[] drawables = new Drawable[2];
                drawables[0] = colorDrawable;
                drawables[1] = bitmapDrawable;
                layerDrawable = new LayerDrawable(drawables);
                universityHandler.sendEmptyMessage(1);
            } catch (Exception e1) {
                ApplicationUtil.loggerInfo(e1);
            }
            return false;
        }

        // Returning false lets Glide hand the bitmap to the FutureTarget, whose get() in the
        // loader thread then builds and posts the drawable.
        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * method name: authenticateUser() method description:this method is used
     * to check the user login against the central server Parameters: null
     */
    private void authenticateUser() {
        // Checks the fields, then asks the central server whether the user name exists. The answer
        // arrives later in workerSucceed or workerFailed, not here. Within this class it is
        // reached only through continueAuthenticate, after a successful server login in
        // firstLoginCheck.
        loginBinding.warningMessage.setVisibility(View.GONE);
        try {
            // Without a connection only the settings alert appears; nothing subscribes and no
            // service runs.
            if (ApplicationUtil.checkInternetConn(context)) {
                if (loginBinding.loginUser.getText().toString().trim().equals("")) {
                    loginBinding.warningMessage.setVisibility(View.VISIBLE);
                    loginBinding.warningMessage.setText(getString(R.string.username_login_error));
                } else if (loginBinding.loginPasssword.getText().toString().trim().equals("")) {
                    loginBinding.warningMessage.setVisibility(View.VISIBLE);
                    loginBinding.warningMessage.setText(getString(R.string.toastTwo_mainActivity));
                } else if (loginBinding.loginUser.getText().toString().trim().length() <= 5) {
                    loginBinding.warningMessage.setVisibility(View.VISIBLE);
                    loginBinding.warningMessage.setText(getString(R.string.login_username_restrict));
                } else {
                    // An existing dialog gets the new message rather than a second dialog being
                    // stacked over it.
                    if (progressDialog == null) {
                        progressDialog = new TalbevelProgressDialog(context).show(context, "",
                                ApplicationUtil.getApplicatioContext().getResources().getString(R.string.university_fetch));
                    } else {
                        progressDialog.setMessage((ApplicationUtil.getApplicatioContext().getResources().getString(R.string.university_fetch)));
                    }
                    progressDialog.setCancelable(false);

                    centralUserDTO = new UniversityDetailMainDTO();
                    centralUserDTO.setUserDTO(new UserDTO());
                    centralUserDTO.getUserDTO().whichField = "username";
                    // The name returned by the server in lgnDTO takes precedence over the typed
                    // text. firstLoginCheck has already replaced lgnDTO with that login response
                    // before posting here.
                    if (lgnDTO != null && lgnDTO.userName != null && !lgnDTO.userName.isEmpty()) {
                        centralUserDTO.getUserDTO().checkUser = lgnDTO.userName.trim();
                    } else {
                        centralUserDTO.getUserDTO().checkUser = loginBinding.loginUser.getText().toString().trim();
                    }
                    // Both subscriptions must be in place before execute so the result reaches
                    // workerSucceed or workerFailed. Those callbacks remove both again once they
                    // handle the authentication answer.
                    SyncEventManager.getInstance().addSubscriber(this);
                    SyncEventManager.getInstance().addWorkerSubscriber(this);
                    // The service receives the context, the DTO and then setInput, in that order,
                    // before SyncEventManager runs it.
                    INetworkService sync_service = SyncManager.getInstance().createService(UserCentralSeverAuthenticationService.class);

                    if (sync_service != null) {
                        sync_service.setContext(context);
                        sync_service.setEntityDTO(centralUserDTO);
                        sync_service.setInput();
                    }
                    SyncEventManager.getInstance().execute(sync_service);
                }
            } else {
                ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
            }

        } catch (Exception e) {
            // Any failure while preparing the request clears the busy dialog so the form stays
            // usable, and shows unknown_error.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            ApplicationUtil.showAlertDialog(context, getString(R.string.unknown_error)).show();
            ApplicationUtil.loggerInfo(e);
        }

    }

    /**
     method name:checkLoginScreenModification() method description: this method loads the last login
     * details from the database and then prepares the login screen
     * Parameters: nill
     */
    private void checkLoginScreenModification() {
        try {
                // The loading dialog stays up until loadViewModel or onPause dismisses it. If the
                // worker below throws, no message is posted, so only onPause clears it.
                loading = new TalbevelProgressDialog(context).show(context, "",
                        ApplicationUtil.getApplicatioContext().getResources().getString(R.string.PROGRESS_MSG));
                loading.setCancelable(false);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                DBAdapter.getInstance2(context);
                try {
                    UserEntity userEntity = new UserEntity();
                    // The stored name is read only while the field is still null. A second call
                    // from LoginReceiver keeps the earlier value. When databasePathCountryListSet
                    // found no database file it has already set the field to "", so no stored name
                    // is restored.
                    if (lastLoginUserName == null) {
                        lastLoginUserName = userEntity.getConfigurationInfo("central_server_login_user");
                        userCountryCode = userEntity.getConfigurationInfo("last_logout_username");
                        // A stored "0" or an empty central login name falls back to the
                        // login_user_value setting and its login type.
                        if (lastLoginUserName.equals("0") || lastLoginUserName.isEmpty()) {
                            lastLoginUserName = userEntity.getConfigurationInfo("login_user_value");
                            lastLoginType = userEntity.getConfigurationInfo("central_server_login_type");
                        }
                    }
                    ApplicationUtil.password = userEntity.getUserPassword();
                    // anyUserFirstLogin's answer decides in loadViewModel between showing the
                    // university list (true) and the prefilled form (false).
                    loadUniversityOrNot = userEntity.anyUserFirstLogin();
                    // Views are changed only in loadViewModel, which runs on the main thread after
                    // this post.
                    loadViewModel.sendEmptyMessage(0);
                } catch (SQLException e) {
                    ApplicationUtil.loggerInfo(e);
                } catch (IOException e) {
                    ApplicationUtil.loggerInfo(e);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        thread.start();
    }

    /**
     * method name:databasePathCountryListSet() method description:this method
     * is used for null check of database path and country list set in database
     * Parameters: null
     */
    private void databasePathCountryListSet() {

        // An empty or null storage path falls back to internal storage. Either way serverUrl is
        // rebuilt from storagePath.
        if (DBAdapter.storagePath != null && !DBAdapter.storagePath.equals("")) {
            printLog.log("login screen"," DBAdapter.SD_CARD=== not null  " + DBAdapter.storagePath+" == DBAdapter.DB_PATH == "+DBAdapter.serverUrl);
            // For example, storagePath "/data/app" gives serverUrl "/data/app/<FOLDER_NAME>/", and
            // the database file is then looked for at serverUrl plus DB_NAME.
            DBAdapter.serverUrl = DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator;
        } else {
            DBAdapter.storagePath = ApplicationUtil.getInternalStoragePath();
            DBAdapter.serverUrl = DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator;
            printLog.log("login screen", " DBAdapter.SD_CARD=== null  " + DBAdapter.storagePath + " == DBAdapter.DB_PATH == " + DBAdapter.serverUrl);

        }

        File savedVideoFile = new File(DBAdapter.serverUrl + ApplicationConstant.DB_NAME);
        printLog.log("do nothing", " DBAdapter.SD_CARD outside  " + DBAdapter.storagePath + " == DBAdapter.DB_PATH == " + DBAdapter.serverUrl);
        if (savedVideoFile.exists()) {
            printLog.log("do nothing", " nothing is required as database is already created");
            // createDatabaseAgain receives the handler objects held at this moment.
            // progressMainDBHandler is the first instance built in setHandlerListener.
            // progressDBHandler is whatever addAllUIHandler last assigned, or null if it has not
            // run.
            if (!isCreateDBCalled) {
                createDatabaseAgain(true, progressDBHandler, progressMainDBHandler);
                isCreateDBCalled = true;
            }

        } else {
            printLog.log("do nothing", " nothing is required as database is already not created");
            // No database file means no earlier login to restore. The name field is cleared, and
            // lastLoginUserName becomes "", which also stops checkLoginScreenModification from
            // reading it from settings.
            lastLoginUserName = "";
            loginBinding.loginUser.setText(lastLoginUserName);
            createDatabaseAgain(false, progressDBHandler, progressMainDBHandler);
        }

        // The country list is written on every call, whether the database file existed or not.
        setCountryListInDB();

        currentClassName=TalbevelEdcoachLoginFragment.class.getName();

        mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


    }

    /**
     * Handles the first login on this device. It validates the fields and then logs in against the
     * server on a worker. On success it posts continueAuthenticate, which leads to the central
     * check and then loginToUser; on failure it shows lgnDTO.message through loginerrorhandler
     * case 0.
     */
    private void firstLoginCheck() {
        try {

            loginBinding.warningMessage.setVisibility(View.GONE);
            String userNameVal = "";
            if (loginBinding.loginUser.getText() != null && !loginBinding.loginUser.getText().toString().trim().isEmpty()) {
                userNameVal = loginBinding.loginUser.getText().toString();
            }
            // Spaces are removed before the length test, so " " or "   " counts as an empty name.
            // The same rule applies to the password below.
            if (userNameVal.replace(" ", "").length() < 1) {
                loginBinding.warningMessage.setVisibility(View.VISIBLE);
                loginBinding.warningMessage.setText(getString(R.string.toastOne_mainActivity));

            } else if (loginBinding.loginPasssword.getText().toString().replace(" ", "").length() < 1) {
                loginBinding.warningMessage.setVisibility(View.VISIBLE);
                loginBinding.warningMessage.setText(getString(R.string.toastTwo_mainActivity));
            } else {
                // A name starting with "+" only shows username_login_error. The flow does not
                // stop, and the dialog and server request below still run.
                if (userNameVal.trim().startsWith("+")) {
                    loginBinding.warningMessage.setVisibility(View.VISIBLE);
                    loginBinding.warningMessage.setText(getString(R.string.username_login_error));
                } else {
                    loginBinding.warningMessage.setVisibility(View.GONE);
                }

                //Creating dialog
                progressDialog = new TalbevelProgressDialog(context).show(context, "",
                        ApplicationUtil.getApplicatioContext().getResources().getString(R.string.university_fetch));
                progressDialog.setCancelable(false);
                if (ApplicationUtil.checkInternetConn(context)) {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // The connection is checked again on the worker because it may
                                // have dropped since the first check. Looper.prepare gives this
                                // worker a message queue, which building the alert here needs, and
                                // Looper.loop then keeps the thread serving that queue.
                                if (!ApplicationUtil.checkInternetConn(context)) {
                                    Looper.prepare();

                                    ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    Looper.loop();
                                } else {
                                    MLog.warn("after delete files as its is first login");

                                    // The typed values and the current ApplicationUtil.userId go
                                    // into lgnDTO, which the login call then replaces with the
                                    // server's response.
                                    lgnDTO.userName = loginBinding.loginUser.getText().toString().trim();
                                    lgnDTO.userId = ApplicationUtil.userId;
                                    lgnDTO.password = loginBinding.loginPasssword.getText().toString();
                                    lgnDTO = ((WebServerClient) ApplicationUtil.getInstance().getWebServer()).login(lgnDTO, context);
                                    // A null status throws here and reaches the catch below, which
                                    // reports through loginexchandler.
                                    if (lgnDTO.status.equals("success")) {
                                        continueAuthenticate.sendEmptyMessage(0);
                                    } else {

                                        errorMsg = lgnDTO.message;
                                        loginerrorhandler.sendEmptyMessage(0);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                ApplicationUtil.loggerInfo(e);
                                loginexchandler.sendEmptyMessage(0);
                                printLog.log("login screen ", "error from screen....." + e.getMessage());
                            }

                        }
                    });
                    thread.start();

                } else {
                    ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }

        } catch (Exception e) {
            // A failure before the worker starts only clears the busy dialog through errorhandler.
            e.printStackTrace();
            errorhandler.sendEmptyMessage(0);
           ApplicationUtil.loggerInfo(e);
        }


    }

    /**
     * method name:logicToDisplayInputEditTextLogin() method description:this
     * method is used to show username and password after successfully user has
     * selected from auto logo Parameters: UniversityDTO
     */
    private void logicToDisplayInputEditTextLogin(final UniversityDTO university) {

        try {

            // setMargins takes pixels, so the list gets a fixed 30-pixel top margin whatever the
            // screen density.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loginBinding.autoCompleteLayout
                    .getLayoutParams();
            layoutParams.setMargins(0, 30, 0, 0);
            loginBinding.autoCompleteLayout.setLayoutParams(layoutParams);
            loginBinding.universityLogo.setVisibility(View.VISIBLE);
            loginBinding.mainLay.setVisibility(View.VISIBLE);
            // On a first login the forgot-password link stays hidden.
            if (is_first) {
                loginBinding.forgotpassword.setVisibility(View.GONE);
            } else {
                loginBinding.forgotpassword.setVisibility(View.VISIBLE);
            }
            try {

                // The image load blocks on get(), so it runs on its own thread and posts what 1 to
                // universityHandler to set the logo on the main thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Without a short name or widget file name, the no_image logo is used
                            // at once and no request is made.
                            if (university.getUniversityShortname() != null && university.getUni_widget()!=null) {
                                RequestBuilder<Bitmap> myImage = Glide.with(context).asBitmap();
                                // For example, short name "abc" and widget "logo.png" give
                                // CENTRAL_SERVER_DEVICE_URL + "/abc/logo.png".
                                myImage.load(ApplicationConstantBase.CENTRAL_SERVER_DEVICE_URL + "/" + university.getUniversityShortname() + "/" + university.getUni_widget());
                                myImage.listener(requestListener);
                                FutureTarget<Bitmap> bmpDrawableFuture = myImage.submit();
                                try {
                                    Bitmap mBitmap = ((RequestFutureTarget<Bitmap>) bmpDrawableFuture).get();
                                    Drawable bitmapDrawable = new BitmapDrawable(getResources(), mBitmap);
                                    Drawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
                                    Drawable[] drawables = new Drawable[2];
                                    drawables[0] = colorDrawable;
                                    drawables[1] = bitmapDrawable;
                                    layerDrawable = new LayerDrawable(drawables);
                                    universityHandler.sendEmptyMessage(1);

                                } catch (Exception e) {
                                    // A failed get is only logged; requestListener has already
                                    // posted the no_image fallback for that request.
                                    ApplicationUtil.loggerInfo(e);
                                }

                            }else{

                                    Drawable bitmapDrawable = getResources().getDrawable(R.drawable.no_image);
                                    Drawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
                                    Drawable[] drawables = new Drawable[2];
                                    drawables[0] = colorDrawable;
                                    drawables[1] = bitmapDrawable;
                                    layerDrawable = new LayerDrawable(drawables);
                                    universityHandler.sendEmptyMessage(1);


                            }

                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                        }

                    }
                });
                thread.start();
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
            // These globals are set at once on the calling thread, before the image thread
            // finishes. Any exception here goes to the outer catch and skips the assignments after
            // it. setSharedPreference persists the same four values after a successful login.
            ApplicationConstantBase.SERVICE_URL = university.getUniversityBaseurl();

            ApplicationConstantBase.APPLICATION_COLOR_THEME = university.getUniversityColors().theme.getMaincolor();
            ApplicationConstantBase.TO_EMAIL_ID = university.getUniversitySupportEmail();
            ApplicationConstantBase.SUBMISSION_MODE = university.getMod_submission_type();


        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

    }

    /**
     * Applies a successful first-login response. For a student it saves the credentials, then
     * either just stores the token when isUserUpdated reports existing sign-up data, or inserts
     * the user row, user settings and configuration values from lgnDTO. Both cases end in
     * loginsuccessHandler. It runs on loginToUser's worker, or on the main thread through
     * loginerrorhandler case 3 after replacedb.
     */
    private void multiLoginHandler(String response, String userName) {
        SharedPreferences.Editor sharedPrefEditor;
        try {
            sharedPrefEditor = this.context
                    .getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,
                            Activity.MODE_PRIVATE).edit();
            MLog.warn("after login response as its is first login");
            MLog.warn("login screen response ------>" + response);
            if (response.equals("success")) {
                MLog.warn("after helpline response as its is first login");

                printLog.log("login screen ", "login success------ deviceId----> " + lgnDTO.deviceId + "currentdeviceimeinumber third is--->"
                        + currentdeviceimeinumber);

                // Only STUDENTROLE continues. Any other role, or a null role, goes to
                // roleMismatchHandler.
                if (lgnDTO.role != null && lgnDTO.role.equals(ApplicationConstant.STUDENTROLE)) {
                    // With no local device id, the server's deviceId is adopted when BUILD_CONFIG
                    // is 1 or EMAIL_LOGIN is 0. Otherwise the blank or null local value is what
                    // lgnDTO.deviceId receives next.
                    if (currentdeviceimeinumber == null || currentdeviceimeinumber.trim().equals("") ) {
                        if (ApplicationConstantBase.BUILD_CONFIG == 1 || ApplicationConstantBase.EMAIL_LOGIN == 0) {
                            currentdeviceimeinumber = lgnDTO.deviceId;
                        }
                    }
                        lgnDTO.deviceId = currentdeviceimeinumber;
                        ApplicationUtil.userName = userName;
                        ApplicationUtil.password = loginBinding.loginPasssword.getText().toString();
                        sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).commit();
                        // The preference holds the value zzbr.s returns for the typed password,
                        // not the text itself.
                        sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_PASSWORD, zzbr.s(ApplicationUtil.password)).commit();
                    UserEntity userEntity = new UserEntity();
                    ContentValues cv = new ContentValues();
                    cv.put("value", loginBinding.loginUser.getText().toString());
                    userEntity.updateConfigurationDataInDB(cv, "central_server_login_user");


                    // A true result means the user already exists locally, so only the token is
                    // refreshed before moving on.
                    boolean singup_data_exits = isUserUpdated(lgnDTO.userId, lgnDTO);
                    if (singup_data_exits) {

                        if (lgnDTO.token != null && !lgnDTO.token.equals(""))
                            sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.token).commit();

                        loginsuccessHandler.sendEmptyMessage(0);
                    } else {
                        printLog.log("login screen ", "user email 2 " + lgnDTO.email);

                        String encryptedPassword = "";

                        // A blank password is still passed through zzbr.s, as an empty string.
                        if (ApplicationUtil.password != null && !ApplicationUtil.password.trim().equals("")) {
                            encryptedPassword = zzbr.s(ApplicationUtil.password);
                            printLog.log("login screen ", "first login password is encrypted not blank");
                        } else {

                            encryptedPassword = zzbr.s("");
                            printLog.log("login screen ", "first login password is encrypted blank");
                        }

                        String firs_name = lgnDTO.firstName;
                        if (firs_name != null) {
                            if (!firs_name.equals("")) {
                                // Single quotes are doubled before storing, so "a'b" is saved as
                                // "a''b" in both the preferences and the user row. Null and empty
                                // names pass through unchanged.
                                firs_name = firs_name.replace("'", "''");
                            }
                        }

                        String last_name = lgnDTO.lastName;
                        if (last_name != null) {
                            if (!last_name.equals("")) {
                                last_name = last_name.replace("'", "''");
                            }

                        }
                        sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_USERID, lgnDTO.userId).commit();
                        sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, firs_name).commit();
                        sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_LASTNAME, last_name).commit();
                        // With EMAIL_LOGIN 1 the stored login name is the server's user name;
                        // otherwise it is the email.
                        if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                            sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_USERNAME, lgnDTO.userName).commit();
                        } else {
                            sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_USERNAME, lgnDTO.email).commit();
                        }
                        sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_PASSWORD, zzbr.s(ApplicationUtil.password)).commit();

                        MLog.warn("before save login response as its is first login");

                        ContentValues contentValues_user_table = new ContentValues();
                        contentValues_user_table.put("user_server_id", lgnDTO.userId);
                        contentValues_user_table.put("first_name", firs_name);
                        contentValues_user_table.put("last_name", last_name);
                        contentValues_user_table.put("user_name", lgnDTO.userName);
                        contentValues_user_table.put("password", encryptedPassword);
                        contentValues_user_table.put("email", lgnDTO.email);
                        contentValues_user_table.put("phone1", lgnDTO.phone1);
                        contentValues_user_table.put("phone2", lgnDTO.phone2);
                        contentValues_user_table.put("city", lgnDTO.city);
                        contentValues_user_table.put("country", lgnDTO.country);
                        contentValues_user_table.put("role", lgnDTO.role);
                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            // These two columns are written only when BUILD_CONFIG is 1.
                            // Long.valueOf needs a numeric walletBalance.
                            contentValues_user_table.put("walletBalance", Long.valueOf(lgnDTO.walletBalance));
                            contentValues_user_table.put("currency", lgnDTO.currency);
                        }
                        printLog.log("login screen ", "username form server    " + lgnDTO.userName);
                        long countDB = ApplicationUtil.getInstance().saveCourseInDB(
                                "user", null, contentValues_user_table, context);
                        MLog.warn("login result count after save is " + countDB);

                        UserEntity userSetting = new UserEntity();
                        ContentValues usercontentValues = new ContentValues();
                        // Marks the settings of ApplicationUtil.userId as no longer first,
                        // together with the server's tokens, build and enrolled courses.
                        usercontentValues.put("is_first", "no");
                        usercontentValues.put("gcm_token", lgnDTO.gcmToken);
                        usercontentValues.put("available_build", lgnDTO.availableBuild);
                        usercontentValues.put("device_safe_flag", lgnDTO.deviceSafeFlag);
                        usercontentValues.put("token", lgnDTO.token);
                        usercontentValues.put("enrolled_courses", lgnDTO.enrolledCourses);
                        userSetting.updateUserSettingDataInDB(
                                usercontentValues, ApplicationUtil.userId);
                        userSetting.updateGCMTokenForOtherUser(lgnDTO.gcmToken);
                        final SharedPreferences.Editor editor = this.context.getSharedPreferences(
                                ApplicationConstantBase.APP_SHARED_PREFS_INFO,
                                Activity.MODE_PRIVATE).edit();

                        String buildVersion = lgnDTO.availableBuild;
                        if (buildVersion != null) {
                            // Integer.parseInt needs a numeric availableBuild: "42" stores 42,
                            // while "4.2" throws into the outer catch, which only prints it. In
                            // that case no handler message follows and the dialog stays up until
                            // onPause.
                            editor.putInt("available_build", Integer.parseInt(buildVersion));
                        }
                        editor.putBoolean("REGISTER_USER_FLAG", true);
                        editor.apply();
                        printLog.log("login screen ", "device imei number from sever is----> " + lgnDTO.deviceId);
                        ContentValues deviceIdValues = new ContentValues();
                        deviceIdValues.put("value", String.valueOf(lgnDTO.deviceId));
                        userSetting.updateConfigurationDataInDB(deviceIdValues, "device_id");

                        buildVersion = lgnDTO.availableBuild;

                        printLog.log("login screen ", "updated apk a build available on server is----> " + buildVersion);

                        ApplicationUtil.ANALYTIC_DATA = new UserEntity().getUserSettings("get_analytic", ApplicationUtil.userId);


                        ContentValues securityNoValues = new ContentValues();
                        securityNoValues.put("value", String.valueOf(lgnDTO.securityMobileNo));
                        userSetting.updateConfigurationDataInDB(securityNoValues, "security_mobile_no");

                        ContentValues securityPasswordValues = new ContentValues();
                        securityPasswordValues.put("value", String.valueOf(lgnDTO.securityPassword));
                        userSetting.updateConfigurationDataInDB(securityPasswordValues, "security_password");
                        // when first login succefful
                        ApplicationUtil.IS_FIRST = "yes";

                        printLog.log("login screen ",
                                "update user access token in success deviceID match");

                        if (lgnDTO.token != null && !lgnDTO.token.equals("")) {
                            ApplicationUtil.accessToken = lgnDTO.token;
                            sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.token).commit();
                        }

                        MLog.warn("after save login response as its is first login");
                        loginsuccessHandler.sendEmptyMessage(0);

                    }

                } else {
                    roleMismatchHandler.sendEmptyMessage(0);
                    printLog.log("login screen ", "role mismatch fot this login");
                }
            } else {
                // login fails scenario
                errorMsg = lgnDTO.message;
                loginerrorhandler.sendEmptyMessage(0);
                printLog.log("login screen ", "Login faild");
                printLog.log("login screen ", "worng credentials--------->");

            }

        } catch (Exception e) {
            // Exceptions are only printed. No handler is told, so the caller's progress dialog
            // stays until onPause.
            e.printStackTrace();
        }

    }

    /**
     * Stores the name under "fragmentname" and the caller's bundle under "parameters". When
     * "parameters" is null, as in broadCast's call, onCreate falls back to the whole arguments
     * bundle.
     */
    public static TalbevelEdcoachLoginFragment newInstance(String fragmentName, Bundle input) {
        TalbevelEdcoachLoginFragment fragment = new TalbevelEdcoachLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragmentname", fragmentName);
        bundle.putBundle("parameters", input);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Replace Database
    private void replacedb() {
        // Runs after the user agrees to replace another account's data in loginerrorhandler case
        // 4. It deletes the database file, recreates it with the country list, then sends what 3
        // so loginerrorhandler replays multiLoginHandler with the saved first-login response.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This is the same path databasePathCountryListSet builds: storagePath,
                    // FOLDER_NAME, then DB_NAME.
                    String sqLiteDBLocation = DBAdapter.storagePath
                            + File.separator + ApplicationConstant.FOLDER_NAME
                            + File.separator + ApplicationConstant.DB_NAME;
                    File deletedFile = new File(sqLiteDBLocation);
                    deletedFile.delete();
                    DBAdapter application = DBAdapter
                            .getInstance2(context);
                    // resetIfDeleted runs before the new database is created and again afterwards,
                    // each time followed by getInstance2.
                    application.resetIfDeleted();
                    DBAdapter.getInstance2(context);
                    final DBAdapter application2 = DBAdapter.getInstance2(context);
                    try {

                        application2.createDataBase(context);
                        DBAdapter.getWritableDatabase();
                        DBAdapter.getReadableDatabase();

                        ApplicationUtil.checkInternetStatus(context, 0);


                        CountryDataUtil.setCountryListINDB(context);

                        if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                            if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            }
                        }

                    } catch (SQLException e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    }

                    DBAdapter.getInstance2(context);
                    application.resetIfDeleted();
                    DBAdapter.getInstance2(context);
                    // What 3 is sent even when createDataBase threw SQLException or IOException,
                    // since those are caught inside. Only exceptions before that block reach the
                    // empty outer catch and skip it.
                    loginerrorhandler.sendEmptyMessage(3);
                } catch (Exception e) {
                }

            }
        });
        thread.start();
    }

    /**
     * Builds most of the UI handlers and, partway through, runs reinitializeData and
     * databasePathCountryListSet. That order decides which progressMainDBHandler object
     * createDatabaseAgain receives. setUpListener calls it last, after lgnDTO exists.
     */
    private void setHandlerListener() {
        centralServerHandler= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A result arriving while the app is in the background is dropped, and no local
                // login starts.
                if (ApplicationUtil.isAppOnForeground()) {
                    loginToUser();
                }
                return false;
            }
        });

        centralServerErrorHandler= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;

                }
                // workerFailed and the catch in workerSucceed send 0, and a non-success status
                // sends 2. Code 2 and any other unknown code fall to the last branch; no call in
                // this class sends 3.
                if(msg.what==0) {

                    showDialog(context, getResources().getString(R.string.central_user_error).toString(), true);
                }else if(msg.what==3) {
                    showDialog(context, getResources().getString(R.string.central_user_notexits).toString(), true);

                }else{
                    showDialog(context, getResources().getString(R.string.central_user_error).toString(), true);

                }
                return false;

            }
        });

        // Runs once checkLoginScreenModification has read the stored login. It binds the view
        // model, starts observing it for the university list, removes the loading dialog and
        // chooses which part of the screen to show.
        loadViewModel= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                    loginViewModel = new UniversitySyncSubscriber(context);
                    loginBinding.setLoginViewModel(loginViewModel);
                    setupObserver(loginViewModel);
                    if (loading != null) {
                        loading.dismiss();
                    }
                    // When loadUniversityOrNot is false, the list is hidden and the form is
                    // prefilled with the last user. When it is true, the list is shown and the
                    // form waits for a selection.
                    if (!loadUniversityOrNot) {
                        loginBinding.universityAutoCompleteTextView.setVisibility(View.GONE);
                        loginBinding.mainLay.setVisibility(View.VISIBLE);
                        loginBinding.universityLogo.setVisibility(View.VISIBLE);
                        if (lastLoginUserName != null && !lastLoginUserName.equals("0")) {

                            // A stored name containing "-" keeps only the second piece of the
                            // split. For example, "91-9876543210" becomes "9876543210", and
                            // "a-b-c" becomes "b".
                            if (lastLoginUserName.contains("-")) {
                                String names[] = lastLoginUserName.split("-");

                                loginBinding.loginUser.setText(names[1]);
                                String a = loginBinding.loginUser.getText().toString();
                                loginViewModel.headerText = new ObservableField<>(a);
                            } else {
                                loginViewModel.headerText = new ObservableField<>(lastLoginUserName);
                                loginBinding.loginUser.setText(lastLoginUserName);
                            }

                            if (ApplicationUtil.password.isEmpty()) {
                                loginViewModel.footerText = new ObservableField<>(ApplicationUtil.password);

                            } else {
                                loginViewModel.footerText = new ObservableField<>(ApplicationUtil.password);
                            }
                            loginBinding.loginUser.setFocusable(true);
                            loginBinding.loginUser.clearFocus();
                            try {
                                File file = ApplicationUtil.checkWidgetLogoPath();
                                // file.length() / 1024 is integer division, so the cached logo
                                // must be at least 1024 bytes. A 900-byte file gives 0 and is
                                // fetched again through getUniversityLogo, as is any file that
                                // fails to load here.
                                if (file.exists() && file.length() / 1024 > 0) {
                                    Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                                    Drawable bitmapDrawable = new BitmapDrawable(getResources(), bmp);
                                    Drawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
                                    Drawable[] drawables = new Drawable[2];
                                    drawables[0] = colorDrawable;
                                    drawables[1] = bitmapDrawable;
                                    layerDrawable = new LayerDrawable(drawables);
                                    universityHandler.sendEmptyMessage(1);
                                }else{
                                    getUniversityLogo();
                                }
                            } catch (Exception e) {
                                getUniversityLogo();

                            }
                        }
                    } else {
                        // The list is shown with or without a connection; offline, an alert is
                        // added.
                        if (ApplicationUtil.checkInternetConn(context)) {
                            loginBinding.universityAutoCompleteTextView.setVisibility(View.VISIBLE);
                            if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4){
                                loginBinding.universityAutoCompleteTextView.setHintTextColor(Color.WHITE);
                            }
                            loginBinding.mainLay.setVisibility(View.GONE);
                            loginBinding.universityLogo.setVisibility(View.GONE);
                        } else {
                            loginBinding.universityAutoCompleteTextView.setVisibility(View.VISIBLE);
                            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                                loginBinding.universityAutoCompleteTextView.setHintTextColor(Color.WHITE);
                            }
                            ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                        }
                    }

                return false;

            }
        });


        // This first instance is the one databasePathCountryListSet passes to createDatabaseAgain
        // a few lines below. Later assignments to the field, here and in addAllUIHandler, do not
        // change the object already passed.
        progressMainDBHandler= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checkIsDefault(progressDialog,mNM);

                return false;

            }
        });

        // Runs before the database path is set up, because databasePathCountryListSet starts the
        // database creation straight away.
        reinitializeData(context);
        databasePathCountryListSet();

        // Sent by workerSucceed when the central info task reports a refused licence. The typed
        // password is cleared after the licence dialog.
        progressLicenseHandler= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;

                }
                showLicenseFaildialog();
                loginBinding.loginPasssword.setText("");
                    return false;

                }
        });


        // Receives the exceptions thrown on the login workers.
        loginexchandler= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;

                }
                checklastLoginUsername();
                ApplicationUtil.showAlertDialog(context, getString(R.string.APPLICATION_ERROR)).show();
                return false;

                }
        });




        // Used by the offline local check in loginToUser when neither the stored password nor a
        // connection can confirm the user.
        loginErrorHandler= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                loginBinding.loginPasssword.setText("");
                loginBinding.loginPasssword.requestFocus();
                checklastLoginUsername();
                ApplicationUtil.showAlertDialog(context,
                        getString(R.string.LOGIN_ERROR_MSG)).show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;

                }
                return false;

            }
        });

        errorhandler= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checklastLoginUsername();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;

                }
                return false;

            }
        });


        // Always dismisses the dialog first, then acts on what. Case 3 replays multiLoginHandler
        // after replacedb, case 4 asks whether to replace the other user's data, and cases 0 and 1
        // show errorMsg; case 1 also refocuses the name field and clears the password.
        loginerrorhandler= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;

                }

                switch (msg.what) {

                    case 3:
                        multiLoginHandler(globalResponse, globalUserNameValue);
                        break;

                    case 4:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                TalbevelEdcoachLoginFragment.this.context);
                        builder.setMessage(context.getString(R.string.new_user_login_alert));
                        builder.setCancelable(false);
                        // Yes rebuilds the database through replacedb; No just closes the dialog
                        // and the login stops.
                        builder.setPositiveButton(context.getString(R.string.yes_btn_heading), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        replacedb();
                                    }
                                });
                        builder.setNegativeButton(context.getString(R.string.no_btn_heading), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.create().show();

                        break;
                    case 0:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        checklastLoginUsername();
                        ApplicationUtil.showAlertDialog(context, errorMsg).show();


                        break;

                    case 1:


                        ApplicationUtil.showAlertDialog(context, errorMsg).show();
                        checklastLoginUsername();
                        loginBinding.loginUser.setFocusable(true);
                        loginBinding.loginUser.requestFocus();
                        loginBinding.loginPasssword.setText("");

                        break;

                    default:
                }

                return false;

            }
        });



        // Sent by CheckUserLoginValidation when the local device id matches neither id the server
        // returned.
        imeierrorhandler= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;

                }

                loginBinding.loginPasssword.setText("");
                loginBinding.loginUser.setEnabled(true);
                loginBinding.loginUser.setFocusable(true);

                checklastLoginUsername();
                ApplicationUtil.showAlertDialog(context,
                        getString(R.string.DEVICEID_MATCH_ERROR)).show();
                return false;

            }
        });


        // Sent whenever the matched or returned role is not STUDENTROLE. It clears the password
        // and gives focus back to the name field.
        roleMismatchHandler= new Handler(new Handler.Callback() {
@Override
public boolean handleMessage(Message msg) {

        loginBinding.loginPasssword.setText("");
        loginBinding.loginUser.setEnabled(true);
        loginBinding.loginUser.setFocusable(true);
        loginBinding.loginUser.requestFocus();
        if (progressDialog != null) {
        progressDialog.dismiss();
        progressDialog = null;

        }

        ApplicationUtil.showAlertDialog(context,
        getString(R.string.ROLE_MATCH_ERROR)).show();
        return false;

        }
        });


        // Replaces the earlier field value with one that also calls checkIsFirst(true). Only code
        // reading the field after this point gets this version.
        progressMainDBHandler= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checkIsFirst(true);
                checkIsDefault(progressDialog,mNM);

                return false;

            }
        });


        trailExpireHandler= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;

                }
                ApplicationUtil.showAlertDialog(context, getString(R.string.seventrailperiod));
                return false;

            }
        });



        // Shared end of every successful login in this class. It updates the version, device log,
        // login time and dashboard, persists the chosen university, then either runs first-login
        // setup or, for returning users, restarts background sync and opens the start screen.
        loginsuccessHandler= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                updateVersionCode(lgnDTO);
                getDeviceAllLogInLoginScreen();
                keepLoginTime();
                updateDashboardData(context);
                // universityGlobal is set only when a university was picked from the list during
                // this session.
                if (universityGlobal != null) {

                    setSharedPreference(universityGlobal);

                }
                if (ApplicationUtil.IS_FIRST.equals("yes")) {
                    printLog.log("", "login apk is isfirst-----> ");
                    try {
                        // The log file is configured only when the app is not in its wipe-data
                        // state.
                        if (!ApplicationConstantBase.isWipeData) {
                            LogFileConfig config = new LogFileConfig();
                            String logFilePath = ApplicationUtil
                                    .getInternalStoragePath()
                                    + File.separator
                                    + ApplicationConstant.FOLDER_NAME
                                    + File.separator
                                    + ApplicationConstant.LOG_FILE_NAME;
                            config.logFilePath = logFilePath;
                            ApplicationUtil
                                    .checkApplicationPackage(context);

                            config.init();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    syncDataForFirstLogin();

                } else {
                    syncPendingNotification();

                    currentApkVersionCode = ApplicationUtil.getCurrentIntsallVersion(context);
                    SharedPreferences sharedPreferences = context
                            .getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO,
                                    Activity.MODE_PRIVATE);
                    // Stays 0 when latestapk_version has never been stored, so any installed
                    // version passes the check below.
                    int server_version = 0;
                    if (sharedPreferences
                            .contains("latestapk_version")) {
                        server_version = sharedPreferences.getInt(
                                "latestapk_version", 0);

                    }

                    // A running BGNotificationService is stopped and restarted with a Messenger
                    // for the SyncStripHandler under SYNC_STRIP_MESSANGER. A service that is not
                    // running is started without it.
                    if (isMyServiceRunning(BGNotificationService.class
                            .getName())) {
                        Intent intent = new Intent(context,
                                BGNotificationService.class);
                        Context appContext = context;
                        appContext.stopService(intent);
                        SyncStripHandler handler = SyncStripHandler
                                .getSyncStripHandler(ApplicationUtil.getHomeInstance());
                        Messenger messenger = new Messenger(handler);
                        intent.putExtra("SYNC_STRIP_MESSANGER", messenger);
                        appContext.startService(intent);
                    } else {
                        Intent intent = new Intent(context,
                                BGNotificationService.class);
                        Context appContext = context;
                        appContext.startService(intent);
                    }
                    // For example, installed 12 with a stored latestapk_version of 15 takes the
                    // forced branch: LoginFails alert and a popped back stack. Installed 15, or a
                    // missing key (0), opens the start screen.
                    if (currentApkVersionCode >= server_version) {
                        ApplicationConstantBase.LOGIN_SUCCESS_FLAG=true;
                        FromLoginFlag = true;
                        ApplicationUtil.getInstance().setDrawerEnableDisable(true);
                        sendAnalyticEventDataFireBase("User Login", previousFragment, "User Login", "Add", "User logged in");
                        if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsDashboardScreen", null);
                        }else {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseMergedListFragment", null);
                        }
                    } else {
                        is_forced = true;
                        FromLoginFlag = true;
                        ApplicationUtil.showAlertDialog(context, "LoginFails").show();
                        ApplicationUtil.getFragmentManager().popBackStack();
                    }

                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;

                }
                return false;

            }
        });



        multiLoginHandler= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                ApplicationUtil.showAlertDialog(context, getString(R.string.STRING_MULTI_LOGIN)).show();
                return false;

            }
        });

        // Runs after every handler above exists.
        getExternalStoragePath();


    }

    /**
     * Saves the chosen university's URL, support email, theme colour and submission mode in the
     * "central_activtaed" preferences, the same values logicToDisplayInputEditTextLogin put in the
     * globals. It then sets SITE_URL_IS_HTTPS from the base URL.
     */
    private void setSharedPreference(UniversityDTO universityDTO) {
        SharedPreferences.Editor sharedPrefEditor = context.getSharedPreferences("central_activtaed",
                Activity.MODE_PRIVATE).edit();
        sharedPrefEditor.putString("server_url",universityDTO.getUniversityBaseurl());
        sharedPrefEditor.putString("support_email",universityDTO.getUniversitySupportEmail());
        sharedPrefEditor.putString("theme_color",universityDTO.getUniversityColors().theme.getMaincolor());
        sharedPrefEditor.putString("submissionMode",universityDTO.getMod_submission_type());
        sharedPrefEditor.apply();

        if(ApplicationUtil.containsIgnoreCase(universityDTO.getUniversityBaseurl(),"https")){
            ApplicationConstantBase.SITE_URL_IS_HTTPS=true;
        }else{
            ApplicationConstantBase.SITE_URL_IS_HTTPS=false;

        }

    }

    /**
     * Registers the network receiver, builds universityHandler, wires every view listener, creates
     * lgnDTO and then calls setHandlerListener. universityHandler must exist before
     * checkLoginScreenModification starts, because logo loading and update() post to it.
     */
    private void setUpListener(final TalbevelEdcoachLoginBinding loginBinding) {


        // Registered here and removed in onStop. Nothing re-registers it in onStart, so after a
        // stop it returns only when the view is created again.
        loginreciever = new LoginReceiver();
        localBroadcastManager.registerReceiver(loginreciever,
                new IntentFilter("com.net.check.broadcast"));

        universityHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what 0 builds the list adapter from the view model's universities; any other
                // code sets the prepared layerDrawable as the logo.
                if (msg.what == 0) {
                    try {
                        universityAdapter = new UniversityAdapter(context, universityViewModel.universities);
                        loginBinding.universityAutoCompleteTextView.setAdapter(universityAdapter);
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                } else {

                    loginBinding.universityLogo.setImageDrawable(layerDrawable);

                }

                return false;

            }
        });




        loginBinding.loginUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    // An empty name field that gains focus shows the username hint; any other
                    // focus change hides the warning.
                    if (hasFocus && loginBinding.loginUser.getText().toString().isEmpty()) {
                        loginBinding.warningMessage.setVisibility(View.VISIBLE);
                        loginBinding.warningMessage.setText(getString(R.string.login_username_info));


                    } else {
                        loginBinding.warningMessage.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        loginBinding.loginPasssword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && loginBinding.loginPasssword.getText().toString().isEmpty()) {
                    loginBinding.warningMessage.setVisibility(View.VISIBLE);
                    loginBinding.warningMessage.setText(getString(R.string.toastTwo_mainActivity));

                } else {
                    loginBinding.warningMessage.setVisibility(View.GONE);

                }
            }
        });



        loginBinding.universityAutoCompleteTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (ApplicationUtil.checkInternetConn(context)) {
                    try {

                        // Typing filters the existing adapter. Text set by picking an item
                        // (isPerformingCompletion) does not filter again. Before the adapter
                        // exists, the drop-down is only asked to show after 500 ms.
                        if (s.length() != 0 && !loginBinding.universityAutoCompleteTextView.isPerformingCompletion()) {
                            if (universityAdapter != null) {
                                loginBinding.universityAutoCompleteTextView.showDropDown();
                                universityAdapter.getFilter().filter(s);
                            } else {

                                loginBinding.universityAutoCompleteTextView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loginBinding.universityAutoCompleteTextView.showDropDown();
                                    }

                                }, 500);
                            }


                        }

                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                } else {
                    // showAToast replaces any toast still showing, so fast typing offline does not
                    // queue a row of messages.
                    showAToast(ApplicationConstantBase.INTERNET_CONNECTION_STRING);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loginBinding.universityAutoCompleteTextView
                .setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        final Object item = parent.getItemAtPosition(position);
                        // Only UniversityDTO items are accepted. Picking one stores it, moves
                        // focus to the name field and reveals the form with the logo.
                        if (item instanceof UniversityDTO) {
                            universityGlobal = (UniversityDTO) item;
                            loginBinding.universityAutoCompleteTextView.setText(universityGlobal.getUniversityFullname());
                            loginBinding.loginUser.requestFocus();
                            logicToDisplayInputEditTextLogin(universityGlobal);
                        }
                    }
                });

        loginBinding.showPass.setOnClickListener(new View.OnClickListener() {
            public int button01pos = 0;

            @Override
            public void onClick(View v) {
                // button01pos is kept per listener: 0 means hidden, and a tap shows plain text and
                // the open-eye icon; 1 goes back.
                if (button01pos == 0) {
                    loginBinding.loginPasssword.setTransformationMethod(null);
                    button01pos = 1;
                    loginBinding.showPass.setImageDrawable(getResources().getDrawable(R.drawable.login_eye, context.getTheme()));

                } else if (button01pos == 1) {
                    loginBinding.loginPasssword.setTransformationMethod(new android.text.method.PasswordTransformationMethod());
                    loginBinding.showPass.setImageDrawable(getResources().getDrawable(R.drawable.eye_inactive, context.getTheme()));
                    button01pos = 0;
                }
            }
        });

        loginBinding.loginPasssword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the send action is consumed; other editor actions return false so the
                // system handles them.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (is_first) {
                        firstLoginCheck();
                    } else {
                        loginToUser();
                    }

                    handled = true;
                }
                return handled;
            }
        });
        loginBinding.loginPasssword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Enter on key down starts the same login as the button. Returning false leaves
                // the key event to the other handlers.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (is_first) {
                        firstLoginCheck();
                    } else {
                        loginToUser();
                    }
                }
                return false;
            }
        });

        loginBinding.loginInfo.setOnClickListener(new View.OnClickListener() {
            public int button01pos = 0;

            @Override
            public void onClick(View v) {
                try {

                    loginBinding.warningMessage.setVisibility(View.VISIBLE);
                    loginBinding.warningMessage.setText(getString(R.string.login_info));

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });


        // Posted by firstLoginCheck's worker after the server login succeeds, so the central check
        // starts on the main thread, and only while the app is in the foreground.
        continueAuthenticate = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (ApplicationUtil.isAppOnForeground()) {
                    authenticateUser();
                }

                return false;
            }
        });


        loginBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_first) {
                    firstLoginCheck();
                } else {
                    loginToUser();
                }
            }
        });

        loginBinding.loginSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSupportAlert(context);
            }
        });

        loginBinding.forgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               if(userCountryCode!=null){
                   // For example, userCountryCode "91 - 9876" sends countryValue "91". A value
                   // without "-" is sent whole, trimmed.
                   String a[]=userCountryCode.split("-");
                   Bundle parameters2 = new Bundle();
                   String countryValue=a[0].trim();
                   parameters2.putString("countryValue",countryValue);
                   TalbevelForgotPassword fragment = TalbevelForgotPassword.newInstance(TalbevelForgotPassword.class.getName(), parameters2);
                   ApplicationUtil.openClass(fragment,(AppCompatActivity) getActivity());
               }else{
                   Toast.makeText(context, getString(R.string.no_country_code), Toast.LENGTH_SHORT).show();
                }

            }
        });



        // lgnDTO must exist before any login path fills it; firstLoginCheck writes its fields
        // without a null check.
        lgnDTO = new LoginDTO();
        setHandlerListener();
    }

    /**
     * Hides the shared toolbar and applies one of two raw system UI flag values depending on
     * isImmersiveAvailable. onResume calls it, and exitFullscreen undoes it in onStop.
     */
    @Override
    public void setFullscreen(Activity activity) {
        Toolbar toolbar_title = ApplicationUtil.getInstance().getToolBar();
        toolbar_title.setVisibility(View.GONE);

        if (isImmersiveAvailable() == true) {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(1028);
        }
    }

    @Override
    public void exitFullscreen(Activity activity) {
        Toolbar toolbar_title = ApplicationUtil.getInstance().getToolBar();
        toolbar_title.setVisibility(View.VISIBLE);

        if (isImmersiveAvailable()) {

            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        } else {

            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        }
    }

    @Override
    public void initializeLoginView() {

    }

    /**
     * On its own thread, fetches the NotificationMessage registered for
     * PendingNotificationDataSyncActivity, marks it for notification with no data, and dispatches
     * it. Failures are only logged. loginsuccessHandler calls it for logins that are not the
     * first.
     */
    private void syncPendingNotification() {
        new Thread("Thread1") {
            @Override
            public void run() {
                try {

                    NotificationMessage notificationmsg = ActivityRegistry.getInstance()
                            .getNotificationMessage(
                                    PendingNotificationDataSyncActivity.class);
                    notificationmsg.setForNotification(true);
                    notificationmsg.setMesssageData(null, context);
                    ActionDispatcher.getInstance().dispatch(notificationmsg);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    ApplicationUtil.loggerInfo(e1);
                }

            }
        }.start();

    }

    /**
     * Checks a returning user against the server on the caller's worker thread. A success for a
     * student with a matching device refreshes the user row, settings and preferences from lgnDTO
     * and posts loginsuccessHandler. Other outcomes post imeierrorhandler, roleMismatchHandler, or
     * loginerrorhandler with what 1 (refused) or 0 (exception).
     */
    @Override
    public void CheckUserLoginValidation(String userNameVal) {
        try {
            lgnDTO = ((WebServerClient) ApplicationUtil.getInstance().getWebServer()).login(lgnDTO, context);
            String response = lgnDTO.status;
            printLog.log("login screen ", "response ------>" + response);
            if (response.equals("success")) {
                printLog.log("login screen ", "login success------ deviceId----> " + lgnDTO.deviceId + "currentdeviceimeinumber is--->"
                        + currentdeviceimeinumber);
                if (lgnDTO.role != null && lgnDTO.role.equals(ApplicationConstant.STUDENTROLE)) {
                    // If currentdeviceimeinumber is still null after this, the equals call below
                    // throws and the catch sends loginerrorhandler what 0.
                    if (currentdeviceimeinumber == null || currentdeviceimeinumber.trim().equals("")) {
                        if (ApplicationConstantBase.BUILD_CONFIG == 1 || ApplicationConstantBase.EMAIL_LOGIN == 0) {
                            currentdeviceimeinumber = lgnDTO.deviceId;
                        }
                    }
                    // When EMAIL_LOGIN is not 1, the local id must equal deviceId or imei2. For
                    // example, local "A" with deviceId "B" and imei2 "A" passes, while local "C"
                    // fails.
                    if (ApplicationConstantBase.EMAIL_LOGIN != 1 && !currentdeviceimeinumber.equals(lgnDTO.deviceId)
                            && !currentdeviceimeinumber.equals(lgnDTO.imei2)) {
                        imeierrorhandler.sendEmptyMessage(0);
                        printLog.log("login screen ", "imei mismatch fot this login");
                        return;
                    }
                    ApplicationUtil.userName = userNameVal.trim();
                    String encryptedPassword;
                    try {
                        // If zzbr.s throws, an empty string is stored in the password column.
                        encryptedPassword = zzbr.s(loginBinding.loginPasssword.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                        encryptedPassword = "";
                    }
                    ApplicationUtil.password = loginBinding.loginPasssword.getText().toString();
                    printLog.log("login screen ", "user email 2 " + lgnDTO.email);
                    String firs_name = lgnDTO.firstName;
                    String first_name_value = firs_name != null && !firs_name.equals("") ? firs_name.replace("'", "''") : firs_name;
                    String last_name = lgnDTO.lastName;
                    String last_name_value = last_name != null && !last_name.equals("") ? last_name.replace("'", "''") : last_name;
                    SharedPreferences.Editor sharedPrefEditor = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,
                            Activity.MODE_PRIVATE).edit();
                    sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_USERID, lgnDTO.userId).apply();
                    // The first and last names come from ApplicationUtil.fname and lname, set
                    // earlier by loginToUser's row lookup, while the user row below uses the
                    // server's names.
                    sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                    sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                    sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                    sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_PASSWORD, zzbr.s(ApplicationUtil.password)).apply();
                    ContentValues contentValues_user_table = new ContentValues();
                    contentValues_user_table.put("user_server_id", lgnDTO.userId);
                    contentValues_user_table.put("first_name", first_name_value);
                    contentValues_user_table.put("last_name", last_name_value);
                    if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                        contentValues_user_table.put("user_name", lgnDTO.userName);
                    } else {
                        contentValues_user_table.put("user_name", lgnDTO.email);
                    }
                    contentValues_user_table.put("password", encryptedPassword);
                    contentValues_user_table.put("email", lgnDTO.email);
                    contentValues_user_table.put("phone1", lgnDTO.phone1);
                    contentValues_user_table.put("phone2", lgnDTO.phone2);
                    contentValues_user_table.put("city", lgnDTO.city);
                    contentValues_user_table.put("country", lgnDTO.country);
                    contentValues_user_table.put("role", lgnDTO.role);
                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                        contentValues_user_table.put("walletBalance", Long.valueOf(lgnDTO.walletBalance));
                        contentValues_user_table.put("currency", lgnDTO.currency);
                    }
                    printLog.log("login screen ", "username form server    " + lgnDTO.userName);
                    // Only the existing row whose user_server_id equals the server's userId is
                    // updated; no row is inserted.
                    ApplicationUtil.getInstance().updateDataInDB("user", contentValues_user_table, context,
                            " user_server_id='" + lgnDTO.userId + "'", null);
                    printLog.log("login screen ", "updated apk build available on server is----> " + lgnDTO.availableBuild);
                    ContentValues usercontentValues = new ContentValues();
                    usercontentValues.put("available_build", lgnDTO.availableBuild);
                    usercontentValues.put("device_safe_flag", lgnDTO.deviceSafeFlag);
                    usercontentValues.put("gcm_token", lgnDTO.gcmToken);
                    usercontentValues.put("enrolled_courses", lgnDTO.enrolledCourses);
                    usercontentValues.put("token", lgnDTO.token);
                    SharedPreferences.Editor editor = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO,
                            Activity.MODE_PRIVATE).edit();
                    if (lgnDTO.availableBuild != null) {
                        // A non-numeric availableBuild throws here, and the catch reports through
                        // loginerrorhandler what 0.
                        editor.putInt("available_build", Integer.parseInt(lgnDTO.availableBuild));
                    }
                    editor.apply();
                    UserEntity userSetting = new UserEntity();
                    userSetting.updateUserSettingDataInDB(usercontentValues, ApplicationUtil.userId);
                    userSetting.updateGCMTokenForOtherUser(lgnDTO.gcmToken);
                    ContentValues securityNoValues = new ContentValues();
                    securityNoValues.put("value", String.valueOf(lgnDTO.securityMobileNo));
                    userSetting.updateConfigurationDataInDB(securityNoValues, "security_mobile_no");
                    ContentValues securityPasswordValues = new ContentValues();
                    securityPasswordValues.put("value", String.valueOf(lgnDTO.securityPassword));
                    userSetting.updateConfigurationDataInDB(securityPasswordValues, "security_password");
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(loginBinding.loginUser.getWindowToken(), 0);
                    if (lgnDTO.token != null && !lgnDTO.token.equals("")) {
                        sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.token).apply();
                    }
                    ApplicationUtil.ANALYTIC_DATA = new UserEntity().getUserSettings("get_analytic", ApplicationUtil.userId);
                    try {
                        UserEntity userEntity = new UserEntity();
                        ContentValues cv = new ContentValues();
                        cv.put("value", loginBinding.loginUser.getText().toString());
                        userEntity.updateConfigurationDataInDB(cv, "central_server_login_user");
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                    // A success while the app is in the background posts nothing, so the screen
                    // stays as it is.
                    if (ApplicationUtil.isAppOnForeground()) {
                        loginsuccessHandler.sendEmptyMessage(0);
                    }
                    return;
                }
                roleMismatchHandler.sendEmptyMessage(0);
                printLog.log("login screen ", "role mismatch fot this login");
                return;
            }
            // login fails scenario
            errorMsg = lgnDTO.message;
            // A refused login shows the server's message through case 1, which also clears the
            // password and refocuses the name field.
            loginerrorhandler.sendEmptyMessage(1);
            printLog.log("login screen ", "Login faild");
            printLog.log("login screen ", "worng credentials--------->");
        } catch (Exception e) {
            e.printStackTrace();
            loginerrorhandler.sendEmptyMessage(0);
        }
    }

    /**
     * Looks up the local university record by the current SERVICE_URL and loads its widget image
     * the same way logicToDisplayInputEditTextLogin does. A missing record throws inside the
     * thread and is only logged, leaving the logo unchanged.
     */
    public void getUniversityLogo() {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        UniversityDTO universityDTO = new UniversityEntity(context)
                                .getUniversityDTO(ApplicationConstantBase.SERVICE_URL);
                        RequestBuilder<Bitmap> myImage = Glide.with(context).asBitmap();
                        myImage.load(ApplicationConstantBase.CENTRAL_SERVER_DEVICE_URL + "/" + universityDTO.getUniversityShortname() + "/" + universityDTO.getUni_widget());
                        myImage.listener(requestListener);
                        FutureTarget<Bitmap> bmpDrawableFuture = myImage.submit();
                        try {
                            Bitmap mBitmap = ((RequestFutureTarget<Bitmap>) bmpDrawableFuture).get();
                            Drawable bitmapDrawable = new BitmapDrawable(getResources(), mBitmap);
                            Drawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
                            Drawable[] drawables = new Drawable[2];
                            drawables[0] = colorDrawable;
                            drawables[1] = bitmapDrawable;
                            layerDrawable = new LayerDrawable(drawables);
                            universityHandler.sendEmptyMessage(1);
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                        }
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void loginToUser() {
        try {
            if (ApplicationUtil.getInstance().getNotificationUpdateInstance() != null) {
                // Any update notification with this fixed id is cancelled before a login attempt.
                ApplicationUtil.getInstance().getNotificationUpdateInstance().cancel(121212134);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        ApplicationConstantBase.APK_NOTIFICATION_FLAG = false;
        // Offline only triggers checkInternet. The local checks below still run, so a stored login
        // can succeed without a connection.
        if (!ApplicationUtil.checkInternetConn(context)) {
            checkInternet(context);
        }
        loginBinding.warningMessage.setVisibility(View.GONE);
        String userNameInput = "";
        if (loginBinding.loginUser.getText() != null && !loginBinding.loginUser.getText().toString().trim().isEmpty()) {
            userNameInput = loginBinding.loginUser.getText().toString();
        }
        // As in firstLoginCheck, spaces are removed before testing, and an empty name or password
        // returns before anything else runs.
        if (userNameInput.replace(" ", "").length() < 1) {
            loginBinding.warningMessage.setVisibility(View.VISIBLE);
            loginBinding.warningMessage.setText(getString(R.string.toastOne_mainActivity));
            return;
        }
        if (loginBinding.loginPasssword.getText().toString().replace(" ", "").length() < 1) {
            loginBinding.warningMessage.setVisibility(View.VISIBLE);
            loginBinding.warningMessage.setText(getString(R.string.toastTwo_mainActivity));
            return;
        }
        // A leading "+" only shows a warning; the login continues.
        if (userNameInput.trim().startsWith("+")) {
            loginBinding.warningMessage.setVisibility(View.VISIBLE);
            loginBinding.warningMessage.setText(getString(R.string.username_login_error));
        } else {
            loginBinding.warningMessage.setVisibility(View.GONE);
        }
        // resolve the typed value to a stored user name or an enrollment number's user id
        try {
            // This is a substring match and the first row wins. For example, typing "abc" resolves
            // to the first stored user_name containing it, such as "xabcx".
            ArrayList<ArrayList<String>> userList = ApplicationUtil.getInstance().uploadListFromDB("user",
                    new String[]{"user_name"}, "(user_name LIKE '%" + userNameInput.replace("'", "''") + "%')", context);
            if (userList != null && userList.size() > 0) {
                userNameInput = userList.get(0).get(0);
            } else {
                // A typed enrollment number resolves to that row's user_id. The queries below then
                // compare that value with user_server_id.
                ArrayList<ArrayList<String>> settingList = ApplicationUtil.getInstance().uploadListFromDB("user_setting",
                        new String[]{"user_id"}, "(enrollment_number LIKE '%" + userNameInput.replace("'", "''") + "%')", context);
                if (settingList != null && settingList.size() > 0) {
                    userNameInput = settingList.get(0).get(0);
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // The device id read here is what CheckUserLoginValidation and multiLoginHandler compare
        // with the server's ids.
        currentdeviceimeinumber = ApplicationUtil.fetchDeviceIMEI(context);
        printLog.log("login screen ", "current imei number===" + currentdeviceimeinumber + " userNameVal is--> " + userNameInput);
        String encryptedPassword;
        try {
            encryptedPassword = zzbr.s(loginBinding.loginPasssword.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
            encryptedPassword = "";
        }
        SharedPreferences.Editor sharedPrefEditor = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,
                Activity.MODE_PRIVATE).edit();
        String escapedUserName = userNameInput.replace("'", "''");
        // Matches rows holding the zzbr.s value of the typed password whose user_name, email or
        // user_server_id equals the resolved name. COLLATE NOCASE applies to the email comparison
        // only.
        ArrayList<ArrayList<String>> userList = ApplicationUtil.getInstance().uploadListFromDB("user", null,
                "(password ='" + encryptedPassword + "'and (user_name='" + escapedUserName + "' or email='" + escapedUserName
                        + "' COLLATE NOCASE or user_server_id = '" + escapedUserName + "'))", context);
        String dbUsername;
        String dbPassword;
        if (userList != null && userList.size() > 0) {
            dbUsername = "";
            dbPassword = "";
            // Column positions are 1 user id, 2 first name, 3 last name, 4 user name, 5 stored
            // password and 20 role. With several rows the last one wins. accessToken is set to the
            // user id here and replaced from the user settings in the worker below.
            for (int i = 0; i < userList.size(); i++) {
                ArrayList<String> row = userList.get(i);
                ApplicationUtil.userId = row.get(1);
                ApplicationUtil.fname = row.get(2);
                ApplicationUtil.lname = row.get(3);
                ApplicationUtil.userName = row.get(4);
                ApplicationUtil.password = row.get(5);
                ApplicationUtil.accessToken = row.get(1);
                sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_TOKEN, ApplicationUtil.accessToken).apply();
                sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId).apply();
                sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ApplicationUtil.password).apply();
                dbPassword = row.get(5);
                dbUsername = row.get(4);
                userRole = row.get(20);
                sharedPrefEditor.commit();
            }
        } else {
            printLog.log("login screen ", "check if user has changed the password---> " + userNameInput);
            // No password match: the same name or email is looked up without the password, so a
            // changed password still finds the user. checkIsFirst(false) then runs.
            ArrayList<ArrayList<String>> changedList = ApplicationUtil.getInstance().uploadListFromDB("user", null,
                    "user_name='" + escapedUserName + "' or email='" + escapedUserName + "' COLLATE NOCASE", context);
            if (changedList != null && changedList.size() > 0) {
                dbUsername = "";
                dbPassword = "";
                for (int i = 0; i < changedList.size(); i++) {
                    ArrayList<String> row = changedList.get(i);
                    ApplicationUtil.userId = row.get(1);
                    ApplicationUtil.fname = row.get(2);
                    ApplicationUtil.lname = row.get(3);
                    ApplicationUtil.userName = row.get(4);
                    ApplicationUtil.password = row.get(5);
                    sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId).apply();
                    sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                    sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                    sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                    sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ApplicationUtil.password).apply();
                    dbPassword = row.get(5);
                    dbUsername = row.get(4);
                    userRole = row.get(20);
                }
                checkIsFirst(false);
            } else {
                dbUsername = "";
                dbPassword = "";
            }
        }
        printLog.log("login screen ", "login user id is---> " + ApplicationUtil.userId
                + " ApplicationUtil.userName is--> " + ApplicationUtil.userName);
        try {
            // The stored value is turned back with zzbr.C unless it equals
            // LICENSE_FAIL_STRING_PASSWORD. A blank value, or a throw from zzbr.C, leaves "".
            if (dbPassword == null || !dbPassword.equals(ApplicationConstantBase.LICENSE_FAIL_STRING_PASSWORD)) {
                if (dbPassword != null && !dbPassword.equals("")) {
                    dbPassword = zzbr.C(dbPassword);
                } else {
                    printLog.log("login ", "dbPassword is-->  " + dbPassword + " databasePassword is--> ");
                    dbPassword = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            dbPassword = "";
        }
        // A known user without a usable stored password gets the loginwarning toast before the
        // server check.
        if (dbPassword.length() < 1 && !is_first && dbUsername.trim().length() > 1) {
            Toast.makeText(context, getActivity().getResources().getString(R.string.loginwarning), Toast.LENGTH_SHORT).show();
        }
        if (dbPassword.length() < 1) {
            dbUsername.trim().length();
        }
        if (dbPassword.equals("#lmsApp@changed!6t3u")) {
            ApplicationUtil.showAlertDialog(context,
                    getActivity().getResources().getString(R.string.imeiwarning)).show();
        }
        if (dbPassword.equals(ApplicationConstantBase.LICENSE_FAIL_STRING_PASSWORD)) {
            ApplicationUtil.showAlertDialog(context,
                    getActivity().getResources().getString(R.string.licensewarning)).show();
        }
        printLog.log("login screen ", "login is_first is--> " + is_first + " dbUsername is--> " + dbUsername);
        // Five outcomes are tried in order. (1) A usable stored password leads to a local check on
        // a worker. (2) The licence-fail value starts the licence call. (3) The other fixed value
        // and (4) an empty stored password with a name longer than one character both go to the
        // server check. (5) Anything else, including every is_first login, goes to a first-login
        // request. Only (5) runs when is_first is set.
        if (!is_first && dbPassword.length() > 0 && !dbPassword.equals("#lmsApp@changed!6t3u") && !dbPassword.equals(ApplicationConstantBase.LICENSE_FAIL_STRING_PASSWORD)) {
            if (progressDialog == null) {
                progressDialog = new TalbevelProgressDialog(context).show(context, "",
                        ApplicationUtil.getApplicatioContext().getResources().getString(R.string.PROGRESS_MSG));
            } else {
                progressDialog.setMessage(getString(R.string.PROGRESS_MSG));
            }
            progressDialog.setCancelable(false);
            final String userNameVal = userNameInput;
            new Thread("Thread1") {
                @Override
                public void run() {
                    // A null, empty or non-student role goes to roleMismatchHandler.
                    if (userRole != null) {
                        String role = userRole;
                        String encryptedValue = "";
                        if (!role.equals("") && userRole.equals(ApplicationConstant.STUDENTROLE)) {
                            SharedPreferences.Editor editor = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,
                                    Activity.MODE_PRIVATE).edit();
                            printLog.log("login screen ", "inside match device imei");
                            try {
                                encryptedValue = zzbr.s(loginBinding.loginPasssword.getText().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                ApplicationUtil.loggerInfo(e);
                            }
                            String escapedName = userNameVal.replace("'", "''");
                            // Repeats the lookup on the worker with the password read again from
                            // the field. A match means the typed password equals the stored one.
                            ArrayList<ArrayList<String>> matchList = ApplicationUtil.getInstance().uploadListFromDB("user", null,
                                    "(password='" + encryptedValue + "'and (user_name='" + escapedName + "' or email='" + escapedName
                                            + "' COLLATE NOCASE or user_server_id ='" + escapedName + "'))", context);
                            if (matchList != null && matchList.size() > 0) {
                                for (int i = 0; i < matchList.size(); i++) {
                                    ArrayList<String> row = matchList.get(i);
                                    ApplicationUtil.userId = row.get(1);
                                    ApplicationUtil.fname = row.get(2);
                                    ApplicationUtil.lname = row.get(3);
                                    ApplicationUtil.userName = row.get(4);
                                    editor.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId).apply();
                                    editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                                    editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                                    editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                                    editor.putBoolean(ApplicationConstantBase.AGREEMENT_DONE_SET, true).apply();
                                    editor.putBoolean(ApplicationConstantBase.EMAIL_SET, true).apply();
                                    String storedPassword = row.get(5);
                                    try {
                                        // The decoded password goes into ApplicationUtil.password,
                                        // and the preference receives it passed through zzbr.s
                                        // again.
                                        ApplicationUtil.password = zzbr.C(storedPassword);
                                        editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, zzbr.s(ApplicationUtil.password)).apply();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ApplicationUtil.loggerInfo(e);
                                    }
                                    printLog.log("login screen ", "first login [pasword is decrpted here");
                                }
                                UserEntity userEntity = new UserEntity();
                                try {
                                    ApplicationUtil.accessToken = userEntity.getUserSettings("token", ApplicationUtil.userId);
                                    editor.putString(ApplicationConstantBase.LOGIN_TOKEN, ApplicationUtil.accessToken).apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);
                                }
                                String accessToken = ApplicationUtil.accessToken;
                                // With an empty token nothing is posted and the worker returns.
                                // With a token, the keyboard is hidden, the typed name is saved as
                                // central_server_login_user, and the success handler runs if the
                                // app is in the foreground.
                                if (accessToken != null && accessToken.trim().length() > 0) {
                                    try {
                                        ApplicationUtil.ANALYTIC_DATA = userEntity.getUserSettings("get_analytic", ApplicationUtil.userId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ApplicationUtil.loggerInfo(e);
                                    }
                                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                                            .hideSoftInputFromWindow(loginBinding.loginUser.getWindowToken(), 0);
                                    try {
                                        UserEntity configEntity = new UserEntity();
                                        ContentValues cv = new ContentValues();
                                        cv.put("value", loginBinding.loginUser.getText().toString());
                                        configEntity.updateConfigurationDataInDB(cv, "central_server_login_user");
                                    } catch (Exception e) {
                                        ApplicationUtil.loggerInfo(e);
                                    }
                                    if (ApplicationUtil.isAppOnForeground()) {
                                        loginsuccessHandler.sendEmptyMessage(0);
                                        return;
                                    }
                                }
                                return;
                            }
                            // With no local match, the server decides through
                            // CheckUserLoginValidation with loginRequestType "1" when online.
                            // Offline, loginErrorHandler reports wrong credentials.
                            if (ApplicationUtil.checkInternetConn(context)) {
                                lgnDTO.userName = userNameVal.trim();
                                lgnDTO.userId = ApplicationUtil.userId;
                                lgnDTO.password = loginBinding.loginPasssword.getText().toString();
                                lgnDTO.loginRequestType = "1";
                                CheckUserLoginValidation(userNameVal.trim());
                                return;
                            }
                            printLog.log("login screen ", "worng credentials--------->");
                            loginErrorHandler.sendEmptyMessage(0);
                            return;
                        }
                    }
                    roleMismatchHandler.sendEmptyMessage(0);
                    printLog.log("login screen ", "role mismatch fot this login");
                }
            }.start();
        } else if (!is_first && dbPassword.length() > 0 && dbPassword.equals(ApplicationConstantBase.LICENSE_FAIL_STRING_PASSWORD)) {
            // This branch is for the licence-fail stored password. Until workerSucceed answers,
            // only this busy dialog is shown.
            if (progressDialog == null) {
                progressDialog = new TalbevelProgressDialog(context).show(context, "",
                        ApplicationUtil.getApplicatioContext().getResources().getString(R.string.PROGRESS_MSG));
            } else {
                progressDialog.setMessage(getString(R.string.PROGRESS_MSG));
            }
            progressDialog.setCancelable(false);
            try {
                lgnDTO.userName = userNameInput.trim();
                lgnDTO.userId = ApplicationUtil.userId;
                lgnDTO.password = loginBinding.loginPasssword.getText().toString();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (ApplicationUtil.checkInternetConn(context)) {
                                // its answer comes back to workerSucceed (a refused licence: progressLicenseHandler)
                                SyncEventManager.getInstance().addWorkerSubscriber(TalbevelEdcoachLoginFragment.this);
                                INetworkService sync_service = SyncManager.getInstance().createService(SendCentralServerInfoTask.class);
                                if (sync_service != null) {
                                    sync_service.setEntityDTO(new CentralEntityDTO());
                                    sync_service.setModuleType("central");
                                    sync_service.setContext(context);
                                    sync_service.setInput();
                                }
                                SyncEventManager.getInstance().execute(sync_service);
                            } else {
                                Looper.prepare();
                                ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                Looper.loop();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                            loginexchandler.sendEmptyMessage(0);
                            printLog.log("login screen ", "error from screen....." + e.getMessage());
                        }
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
                loginexchandler.sendEmptyMessage(0);
                printLog.log("login screen ", "error from screen....." + e.getMessage());
            }
        } else if (dbPassword.length() > 1 && dbPassword.equals("#lmsApp@changed!6t3u") && !is_first && dbUsername.trim().length() > 1) {
            printLog.log("login screen ", "use device imei is changed");
            if (progressDialog == null) {
                progressDialog = new TalbevelProgressDialog(context).show(context, "",
                        ApplicationUtil.getApplicatioContext().getResources().getString(R.string.PROGRESS_MSG));
            } else {
                progressDialog.setMessage(getString(R.string.PROGRESS_MSG));
            }
            progressDialog.setCancelable(false);
            try {
                lgnDTO.userName = userNameInput.trim();
                lgnDTO.userId = ApplicationUtil.userId;
                lgnDTO.password = loginBinding.loginPasssword.getText().toString();
                final String userNameVal = userNameInput;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (ApplicationUtil.checkInternetConn(context)) {
                                CheckUserLoginValidation(userNameVal.trim());
                            } else {
                                Looper.prepare();
                                ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                Looper.loop();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                            loginexchandler.sendEmptyMessage(0);
                            printLog.log("login screen ", "error from screen....." + e.getMessage());
                        }
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
                loginexchandler.sendEmptyMessage(0);
                printLog.log("login screen ", "error from screen....." + e.getMessage());
            }
        } else if (dbPassword.length() < 1 && !is_first && dbUsername.trim().length() > 1) {
            printLog.log("login screen ",
                    "password changed or IMei changed database password length is less then 1" + userNameInput.trim());
            if (progressDialog == null) {
                progressDialog = new TalbevelProgressDialog(context).show(context, "",
                        ApplicationUtil.getApplicatioContext().getResources().getString(R.string.SERVICE_CALL_MSG));
            } else {
                progressDialog.setMessage(getString(R.string.SERVICE_CALL_MSG));
            }
            progressDialog.setCancelable(false);
            lgnDTO.userName = userNameInput.trim();
            lgnDTO.userId = ApplicationUtil.userId;
            lgnDTO.password = loginBinding.loginPasssword.getText().toString();
            final String userNameVal = userNameInput;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ApplicationUtil.checkInternetConn(context)) {
                            if (ApplicationUtil.getInstance().getWebServer() != null) {
                                CheckUserLoginValidation(userNameVal.trim());
                            }
                        } else {
                            Looper.prepare();
                            ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            Looper.loop();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                        loginexchandler.sendEmptyMessage(0);
                        printLog.log("login screen ", "error from screen....." + e.getMessage());
                    }
                }
            }).start();
        } else {
            try {
                userNameInput.trim();
                if (progressDialog == null) {
                    progressDialog = new TalbevelProgressDialog(context).show(context, "",
                            ApplicationUtil.getApplicatioContext().getResources().getString(R.string.PROGRESS_MSG));
                } else {
                    progressDialog.setMessage(getString(R.string.PROGRESS_MSG));
                }
                progressDialog.setCancelable(false);
                printLog.log("login screen ", "net connectivity " + ApplicationUtil.checkInternetConn(context));
                // First-login request. userId "0" is sent because there is no local user yet, and
                // the worker compares the returned name with the last login.
                if (lgnDTO == null) {
                    lgnDTO = new LoginDTO();
                }
                lgnDTO.userName = userNameInput;
                lgnDTO.userId = "0";
                lgnDTO.password = loginBinding.loginPasssword.getText().toString();
                if (ApplicationUtil.checkInternetConn(context)) {
                    final String userNameVal = userNameInput;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ApplicationUtil.checkInternetStatus(context, 0);
                                if (!ApplicationUtil.checkInternetConn(context)) {
                                    Looper.prepare();
                                    ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    Looper.loop();
                                    return;
                                }
                                MLog.warn("after delete files as its is first login");
                                lgnDTO = ((WebServerClient) ApplicationUtil.getInstance().getWebServer()).login(lgnDTO, context);
                                String response = lgnDTO.status;
                                context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Activity.MODE_PRIVATE).edit();
                                MLog.warn("after login response as its is first login");
                                MLog.warn("login screen response ------>" + response);
                                // Kept so loginerrorhandler case 3 can replay multiLoginHandler
                                // with the same response after replacedb.
                                globalResponse = response;
                                globalUserNameValue = userNameVal;
                                // For example, a lastLoginUserName of "abc" and a server name of
                                // "ABC" match case-insensitively and go to multiLoginHandler.
                                // "xyz" instead posts what 4 to ask about replacing data, and a
                                // failed status shows its message through what 0.
                                if ((lastLoginUserName == null
                                        || lastLoginUserName.equalsIgnoreCase(lgnDTO.userName)
                                        || lastLoginUserName.equalsIgnoreCase("")
                                        || lastLoginUserName.equalsIgnoreCase("0"))
                                        && response.equalsIgnoreCase("success")) {
                                    multiLoginHandler(response, userNameVal);
                                    return;
                                }
                                if (lastLoginUserName != null && !lastLoginUserName.equalsIgnoreCase(lgnDTO.userName) && response.equalsIgnoreCase("success")) {
                                    loginerrorhandler.sendEmptyMessage(4);
                                    return;
                                }
                                if (!response.equalsIgnoreCase("success")) {
                                    errorMsg = lgnDTO.message;
                                    loginerrorhandler.sendEmptyMessage(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ApplicationUtil.loggerInfo(e);
                                loginexchandler.sendEmptyMessage(0);
                                printLog.log("login screen ", "error from screen....." + e.getMessage());
                            }
                        }
                    }).start();
                } else {
                    ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorhandler.sendEmptyMessage(0);
                ApplicationUtil.loggerInfo(e);
            }
        }
        // Runs on every call that passes the field checks, while the worker threads above may
        // still be running.
        getDeviceAllLogInLoginScreen();
    }

    @Override
    public void createMoodleViews() {


    }

    /**
     * Empty here, so the error handlers' calls to it have no effect in this class.
     */
    @Override
    public void checklastLoginUsername() {

    }

    /**
     * Keeps the context and requires the host to implement GetSelected; any other host throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected=(TalbevelDirectionHelpImplActivity.GetSelected)context;

        toolbar = ApplicationUtil.getInstance().getToolBar();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // previousFragment is read from the "parameters" bundle, or from the arguments themselves
        // when that is absent. It is later sent with the analytics events.
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragmentname");
            this.bundle = getArguments().getBundle("parameters");
            if (this.bundle == null) {
                this.bundle = getArguments();
            }
            if (this.bundle != null) {
                if (this.bundle.containsKey("previousFragment")) {
                    previousFragment = this.bundle.getString("previousFragment");
                } else {
                    previousFragment = null;
                }
            }
        }
        // Network Receiver
        localBroadcastManager = LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext());
        // The context set in onAttach must already be there, since onAttach runs before onCreate.
        initContext(context);
    }

    /**
     * Inflates the binding, hides the list until loadViewModel decides, wires everything, then
     * starts the background read of the last login.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loginBinding = (TalbevelEdcoachLoginBinding) DataBindingUtil.inflate(inflater, R.layout.talbevel_edcoach_login, container, false);
        loginBinding.universityAutoCompleteTextView.setVisibility(View.GONE);
        setUpListener(loginBinding);
        checkLoginScreenModification();
        return loginBinding.getRoot();
    }

    /**
     * This screen does not act on the sync callbacks below.
     */
    @Override
    public void syncInteruppted(boolean value, Context context, String token) {

    }

    @Override
    public void syncStarted(boolean value, Context context) {

    }

    @Override
    public void syncSucceed(boolean value, Context context, String token) {

    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean value) {

    }


    /**
     * Two services report here. A SEND_CENTRAL_SERVER_INFO answer with LICENSE_FAIL set shows the
     * licence dialog. The central authentication answer, if the app is in the foreground, goes to
     * centralServerHandler on success and to centralServerErrorHandler with 2 otherwise.
     */
    @Override
    public void workerSucceed(ISyncWorkerService service) {
        if (service.getWorkerServiceName().equals(ApplicationConstantBase.SEND_CENTRAL_SERVER_INFO) && ApplicationConstantBase.LICENSE_FAIL) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            progressLicenseHandler.sendEmptyMessage(0);
        }
        if(service.getWorkerServiceName().equals(ApplicationConstantBase.CENTRAL_SERVER_AUTHENTICATION_URL)) {

            if (ApplicationUtil.isAppOnForeground()) {
                // The service's serviceResponse replaces the request DTO that authenticateUser
                // built.
                centralUserDTO = (UniversityDetailMainDTO) ((UserCentralSeverAuthenticationService) service).serviceResponse;
                try {
                    if (progressDialog == null) {
                        progressDialog = new TalbevelProgressDialog(context).show(context, "",
                                ApplicationUtil.getApplicatioContext().getResources().getString(R.string.university_fetch));
                    } else {
                        progressDialog.setMessage((ApplicationUtil.getApplicatioContext().getResources().getString(R.string.university_fetch)));
                    }


                    // A null status throws into the catch, which posts code 0 to
                    // centralServerErrorHandler.
                    if (centralUserDTO.getStatus().trim().equals("success")) {

                      centralServerHandler.sendEmptyMessage(0);

                    } else {
                        centralServerErrorHandler.sendEmptyMessage(2);

                    }
                    SyncEventManager.getInstance().removeSubscriber(this);
                    SyncEventManager.getInstance().removeWorkerSubscriber(this);
                } catch (Exception e) {
                    MLog.warn("central service with exception "+e);
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                   centralServerErrorHandler.sendEmptyMessage(0);
                }
            }
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService service) {
        // In the background nothing happens, and both subscriptions stay until onPause or onStop
        // removes them.
        if(service.getWorkerServiceName().equals(ApplicationConstantBase.CENTRAL_SERVER_AUTHENTICATION_URL)) {

            if (ApplicationUtil.isAppOnForeground()) {
                SyncEventManager.getInstance().removeSubscriber(this);
                SyncEventManager.getInstance().removeWorkerSubscriber(this);
                MLog.warn("getting the failure response from open central check user service");
                try {
                    centralServerErrorHandler.sendEmptyMessage(0);
                }catch(Exception e){
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    centralServerErrorHandler.sendEmptyMessage(0);
                }

            }
        }
    }

    /**
     * Assigns progressDBHandler and another progressMainDBHandler, both of which only call
     * checkIsDefault. Whichever assignment of the main handler runs last is what later reads of
     * the field get.
     */
    @Override
    public void addAllUIHandler() {



        progressDBHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                checkIsDefault(progressDialog,mNM);
                return false;

            }
        });

        progressMainDBHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                checkIsDefault(progressDialog,mNM);
                return false;

            }
        });

    }

    @Override
    public void addBroadCasts() {


        // broadCast stays registered until onDestroy.
        IntentFilter intentFilter =new IntentFilter("com.app.databaseVaraible");
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver( broadCast,
                intentFilter );

    }

    /**
     * On the database broadcast, replaces the fragment container with a fresh instance of this
     * screen, passing no parameters.
     */
    public BroadcastReceiver broadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("com.app.databaseVaraible")) {
                try {
                    FragmentManager fragmentManager = ApplicationUtil.getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, TalbevelEdcoachLoginFragment.newInstance(TalbevelEdcoachLoginFragment.class.getName(), null), null);
                    fragmentTransaction.commit();

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }

            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same fragment instance is kept across configuration changes, so its fields,
        // including handlers and lgnDTO, survive them.
        setRetainInstance(true);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Tells the host which screen is showing, using a fixed id and false, then enters full
        // screen.
        getSelected.getSelectedFragmentName(21, false);
        setFullscreen(getActivity());

    }

    @Override
    public void onStop() {
        // Drops the network receiver and this screen's sync subscriptions and brings the toolbar
        // back.
        super.onStop();
        try {
           localBroadcastManager.unregisterReceiver(loginreciever);

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        SyncEventManager.getInstance().removeSubscriber(this);
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
        exitFullscreen(getActivity());

    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * This screen does not schedule sync, so it reports 0.
     */
    public long getSyncScheduleTime(){

        return 0;
    }

    @Override
    public void setSyncScheduleTime(long time){


    }

    @Override
    public void setSyncHighScheduleTime(Context context){

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).unregisterReceiver(broadCast);

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }


    }

    /**
     * Closes both dialogs and drops the sync subscriptions. loading is dismissed but not cleared,
     * so only checkLoginScreenModification builds a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (loading != null) {
            loading.dismiss();
        }
        SyncEventManager.getInstance().removeSubscriber(this);
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
    }

    /**
     * Opens the first screen after a first login. With BUILD_CONFIG 1 it starts course-type and
     * enrolment sync, then chooses a course or payment screen. Otherwise it opens profile editing
     * when an activity is resumed.
     */
    @Override
    public void syncDataForFirstLogin() {

        ApplicationConstantBase.START_SYNC_FLAG = true;
        Bundle parameters = new Bundle();
        parameters.putString("Login", "login");
        parameters.putBoolean("FIRST_LOGIN", true);
        if(ApplicationConstantBase.BUILD_CONFIG==1) {
            startCourseTypeSync(context);
            startSyncForEnrollment();
            // When checkApplicationPackage is true, the tablet sign-up flag and IS_COURSE_CREATOR
            // decide between course-type selection and the course list.
            if(ApplicationUtil.checkApplicationPackage(context)){
                SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.SIGNUP_SHARED_PREF_NAME, Context.MODE_PRIVATE);
                Boolean tabletSignUp=sharedPreferences.getBoolean("TABLET_SIGNUP",false);
                if(tabletSignUp) {
                    ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true;
                    if(ApplicationConstantBase.IS_COURSE_CREATOR){
                        parameters.putString(context.getString(R.string.previous_fragment), "TalbevelEdcoachLoginFragment");
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSelectCourseTypeTabFragment", parameters);
                    }else {
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsCourseListFragment", parameters);
                        } else {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseMergedListFragment", parameters);
                        }
                    }
                }else{
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsCourseListFragment", parameters);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseMergedListFragment", parameters);
                    }
                }
                ApplicationUtil.IS_FIRST = "no";

            }else {
                MLog.warn("Access Token");
                SharedPreferences preferences = getActivity().getSharedPreferences("enrollclikedpref", 8);
                // a course tapped before login is taken from the bundle info or the stored preference

                ProfessionalCourseDTO proCourseDTO = null;
                // A course tapped before login is taken from the bundle info first, then from the
                // JSON string stored in preferences.
                if (ApplicationUtil.getInstance().getBundleInfo() != null && ApplicationUtil.getInstance().getBundleInfo().containsKey("enrollclikedpref")) {
                    proCourseDTO = (ProfessionalCourseDTO) ApplicationUtil.getInstance().getBundleInfo().getSerializable("enrollclikedpref");
                }

                if(proCourseDTO==null) {
                    String payment_tapped_object = preferences.getString("enrollclikedpref", "");
                    if (!payment_tapped_object.equalsIgnoreCase("")) {
                        Gson gson = new Gson();
                        proCourseDTO = gson.fromJson(payment_tapped_object, ProfessionalCourseDTO.class);
                    }
                }

                if (proCourseDTO != null) {

                    String previousString="Auto_login";
                    Bundle bundle = new Bundle();
                    bundle.putString("From_login", "COURSE_LIST_PAYMENT");
                    bundle.putString("COURSE_ID", proCourseDTO.courseId);
                    bundle.putString("COURSE_NAME", proCourseDTO.fullName);
                    bundle.putSerializable("enrollclikedpref",proCourseDTO);
                    bundle.putString("previousFragment",previousString);
                    // The stored course is cleared so the same tap is not replayed on the next
                    // login.
                    preferences.edit().putString("enrollclikedpref", "").apply();
                    // A free course from an organisation opens the self-placed screen; any other
                    // course opens the payment screen. IS_FIRST is left as it is on this path.
                    if (proCourseDTO.isOrganization && proCourseDTO.feeType.equalsIgnoreCase("free")) {
                        // Open self placed confirmation fragment.
                        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelSelfPlacedCourseFragment", bundle);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelThankyouCourseSearchPayment", bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("From_login", "FIRST_LOGIN");
                    bundle.putBoolean("FIRST_LOGIN", true);
                    ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true;
                    ApplicationUtil.isProfleEditFirstTime=Boolean.FALSE;
                    if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsCourseListFragment",bundle);
                    }else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseMergedListFragment",bundle);
                    }
                    // IS_FIRST returns to "no" only here and in the package branch above.
                    ApplicationUtil.IS_FIRST = "no";

                }
            }
        }else{
            if (ApplicationConstantBase.IS_ACTIVITY_RESUMED) {
                if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    ApplicationUtil.openClassFinish(context, "TalbevelKidsProfileEdit", parameters);
                }else {
                    ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", parameters);
                }
            }

        }


    }

    @Override
    public void update(Observable observable, Object data) {
        // Only the first update with a non-empty list builds the adapter; after that
        // universityAdapter is set and later updates are ignored.
        if (observable instanceof UniversitySyncSubscriber && universityAdapter == null) {
            universityViewModel = (UniversitySyncSubscriber) observable;
            ArrayList<?> universities = universityViewModel.universities;
            if (universities != null && universities.size() > 0) {
                universityHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * loadViewModel calls this with the view model it just created.
     */
    public void setupObserver(Observable observable) {
        observable.addObserver(this);

    }

    @Override
    public void openSupportAlert(Context context) {
        // With BUILD_CONFIG 1 the message lists a teacher or student phone number, chosen by
        // checkApplicationPackage, plus the support email. Otherwise it names TO_EMAIL_ID. OK
        // opens the mail client.
        sendAnalyticEventDataFireBase("User Login", previousFragment, "User Login", "Add", "User support click");
        String message="";

        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            String[] mstringArray = {"", getString(R.string.support_esp_email)};
            if (ApplicationUtil.checkApplicationPackage(context)) {
                mstringArray[0] = getString(R.string.support_esp_teacher_number);
            } else {
                mstringArray[0] = getString(R.string.support_esp_student_number);
            }

            message=ApplicationUtil.getStringFormat(context,R.string.support_esp,mstringArray);
        }else{
            message=ApplicationUtil.getStringFormat(context,R.string.support_selection_message,new String[]{ApplicationConstantBase.TO_EMAIL_ID});
        }

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                openMailClientApplication(false);


            }
        });

        final android.app.AlertDialog alert = builder.create();
        // The buttons exist only after the dialog is shown, so the colour is set in the show
        // listener.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(TalbevelEdcoachLoginFragment.this.getResources().getColor(R.color.color_green));
            }
        });

            alert.show();

    }


    /**
     * The previous toast is cancelled first, so at most one of these toasts is visible at a time.
     */
    public void showAToast(String toastMsg) {
        if (mToast != null)
            mToast.cancel();
        mToast = Toast.makeText(context, toastMsg,
                Toast.LENGTH_SHORT);
        mToast.show();
    }


    /**
     * On the network-check broadcast it reloads the login data, but only while the university
     * adapter has not been built yet.
     */
    public class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.net.check.broadcast")) {

                try {
                    if (universityAdapter == null) {
                        checkLoginScreenModification();


                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }

        }

    }

    /**
     * Shows an HTML message in a custom layout with an OK button. When failed is false, OK opens a
     * new login screen in registration mode: a fragment replace when checkApplicationPackage is
     * true, otherwise a navigation call.
     */
    public void showDialog(final Context context, String message, final boolean failed) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater li = LayoutInflater.from(context);
        View textEntryView = li.inflate(
                R.layout.open_attendance_alert_message, null);
        CustomAnimatedTextView textView = (CustomAnimatedTextView) textEntryView
                .findViewById(R.id.message_txt);
        CustomAnimatedButton attendBtn = (CustomAnimatedButton) textEntryView
                .findViewById(R.id.attendBtn);
        CustomAnimatedButton callservice = (CustomAnimatedButton) textEntryView
                .findViewById(R.id.callservice);

        textView.setText(Html.fromHtml(message));

        builder.setView(textEntryView);
        builder.setCancelable(false);
        builder.setPositiveButton(
                context.getString(R.string.ok_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Every call in this class passes true, so OK only closes the dialog.
                        if (!failed) {
                            Bundle parameters = new Bundle();
                            parameters.putString("registationMode", "fromUtill");
                            if (ApplicationUtil.checkApplicationPackage(context)) {
                                FragmentManager fragmentManager = ApplicationUtil.getFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.fragment_container, TalbevelEdcoachLoginFragment.newInstance("REgistation", parameters), null);
                                fragmentTransaction.commit();
                            } else {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachLoginFragment", parameters);
                            }
                        }
                    }
                });
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                        ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.green_text));
            }
        });


        alertDialog.show();
    }

}
