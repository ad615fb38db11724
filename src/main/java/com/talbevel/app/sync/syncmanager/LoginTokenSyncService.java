/*
 * Runs one login step of the sync. createRequestParams picks credentials from static
 * ApplicationUtil fields and builds both the form data and serviceURL, then run fetches the
 * response and, on a later call with loginResponse set, parses it. A successful parse stores the
 * token and queues follow-up services for app update, device prepared status, picture upload and
 * login detail. The instance subscribes to SyncEventManager internal events, so those child
 * services' results return through internalNetworkSucceed and internalNetworkFailed; a site-info
 * result rewrites the user row, user settings, preferences and configuration, and may log the user
 * out. userServerId is written only by createRequestParams, so that call must come before any
 * response processing that updates rows by it.
 */
package com.talbevel.app.sync.syncmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import shared.core.app.download.OrgImageDownloadTask;
import app.executor.FixedThreadPoolManager;
import app.model.AssignedUser;
import app.model.LoginDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;
import app.sync.tasks.SendDevicePreparedStatusTask;
import app.sync.tasks.UpdateUserTask;
import app.sync.tasks.UserPictureUploader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class LoginTokenSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {
    /**
     * Filled only by handleSiteInfoResponse, in the EMAIL_LOGIN path for difference key 3, with
     * the rows of all non-parent users; the first column of each row is user_server_id.
     */
    public ArrayList<ArrayList<String>> userRows;
    /**
     * Switches run between its two phases: null means fetch from the network, non-null means
     * parse. processLoginResponse casts it to ServerResponse, so any other type ends in its catch
     * and notifyFailed.
     */
    public Object loginResponse = null;
    /**
     * Starts true and is replaced by the Boolean entity DTO in createRequestParams when one is
     * set; processLoginResponse queues LoginDetailSyncService only while it is true.
     */
    public boolean isFromUpdate = true;
    /**
     * Empty until createRequestParams picks the parent or regular user id; every later user and
     * user_setting update made by this class through its own state uses it as the row key.
     */
    public String userServerId = "";


    /**
     * Sets the names used in failure messages and joins SyncEventManager's internal subscribers,
     * so the child services queued later report back to this instance.
     */
    public LoginTokenSyncService() {
        new ArrayList<>();

        // serviceName is later joined with a URL to form networkFailedMessage and
        // workerFailedMessage, so it names this step in failure reports.
        this.entityClassName = LoginTokenSyncService.class.getSimpleName();
        this.serviceName = ApplicationConstantBase.GET_USER_TOKEN;

        // register for sync events
        SyncEventManager syncEventManager = SyncEventManager.getInstance();
        // The contains check keeps the instance from being registered twice, which would deliver
        // every internal event to it twice.
        if (!syncEventManager.internalSubscribers.contains(this)) {
            syncEventManager.internalSubscribers.add(this);
        }
        initializeLogger();
    }

    /**
     * Deletes a user's row from user (matched on user_server_id) and its rows from user_setting
     * (matched on user_id), both with the same server id. handleSiteInfoResponse calls it for
     * locally stored users missing from the server's assigned-user list.
     */
    public final void removeUserData(String userId) {
        ApplicationUtil.getInstance().deleteRowInTable("user",
                " where user_server_id='" + userId + "'", getContext());
        ApplicationUtil.getInstance().deleteRowInTable("user_setting",
                " where user_id='" + userId + "'", getContext());
    }

    /**
     * Makes a value fit inside a single-quoted SQL literal by doubling each quote, so "O'Neil"
     * becomes "O''Neil". String.valueOf turns a null value into the four-letter text "null" rather
     * than an SQL NULL.
     */
    private static String sqlText(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Returns the DTO set by setEntityDTO; createRequestParams reads it as the Boolean that fills
     * isFromUpdate.
     */
    @Override
    public Object getEntityDTO() {

        return this.entityDTO;
    }

    /**
     * Stores the caller's DTO; for this service it is expected to be a Boolean, since
     * createRequestParams casts it without checking.
     */
    @Override
    public void setEntityDTO(Object entityDTO) {

        this.entityDTO = entityDTO;
    }

    /**
     * Keeps the exception in the inherited exceptionMessage field, the same field run and the
     * response handlers write when they fail.
     */
    @Override
    public void setException(Exception exception) {

        this.exceptionMessage = exception;
    }

    /**
     * Passes straight to the base class; this service keeps no module type of its own.
     */
    @Override
    public void setModuleType(String moduleType) {

        super.setModuleType(moduleType);

    }

    // --------------------------SYNCSERVICE------------------------------------------------------------------------

    @Override
    public void run() {
        // Two-phase worker. With no stored response it fetches one and reports only success or
        // failure through SyncEventManager; when loginResponse already holds a response, whether
        // from an earlier fetch or set by a caller, it parses it with processLoginResponse instead
        // of fetching again.
        try {
            // the response is already there, so process it
            if (loginResponse != null) {
                MLog.warn("login sycn worker started");
                processLoginResponse();


            } else {

                MLog.warn("login sycn worker started for network");

                // getResponseFromURL is inherited and uses the request set up by
                // createRequestParams; its result is stored so the next run call takes the
                // processing branch.
                loginResponse = getResponseFromURL();

                MLog.warn("login sycn worker started response received");
                // A null response is treated as a network failure, the same way a thrown exception
                // is below, so subscribers see one failure signal for both.
                if (loginResponse == null) {
                    // notify status that sync service is failed
                    MLog.warn("login sycn worker started response null");

                    SyncEventManager.getInstance().notifyNetworkFailed(this);
                } else {
                    MLog.warn("login sycn worker started response not null");

                    SyncEventManager.getInstance().fireNetworkSucceed(this);
                }
            }
        } catch (Exception e) {
            MLog.warn("login sycn worker started exception in catch");

            // Records the exception and the service name plus URL before notifying, so the failure
            // report names the request that failed.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().notifyNetworkFailed(this);
        }
    }


    /**
     * populate the parameters in the required sequence for the given service
     */
    @Override
    public void createRequestParams() {

        // The IMEI is read once and sent both as a form field and as a URL parameter. The form
        // data and serviceURL are built by two parallel condition chains that must be kept in step
        // when a login variant is added or changed.
        String deviceIMEI = ApplicationUtil.fetchDeviceIMEI(context);

        printLog.log("login token ", " inside get login detail inside courseLogin webserviceImpl");

        // The same Unix-time string is appended to key and sent as the timestamp field, so both
        // must come from this single read; a second read could differ by a second.
        String timeIntervals = ApplicationUtil.getCurrentUnixTime() + "";

        // getActualString(key) is sent as the password in every branch that does not send the
        // user's own encoded password, so the time it includes changes on each request.
        String key = "security-code-placeholder" + timeIntervals;


        String pass = null;

        // UTF-8 is a charset every Java platform must support, so the UnsupportedEncodingException
        // catch is not reached in practice. If it were, neither setInputParameters nor serviceURL
        // would be updated by this call.
        try {
            // URL-encode the password
            pass = URLEncoder.encode(ApplicationUtil.password, "utf-8");
            // A HashMap keeps no field order, so the order the fields are put in does not carry
            // over to the request.
            HashMap<String, String> formdata = new HashMap<String, String>();


            // Parent login applies only for difference key 3 with a non-empty parent name and a
            // parent id other than "1". userServerId becomes the parent id, so the returned token
            // is saved in the parent's user_setting row.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 &&
                    !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {


                formdata.put("username", ApplicationUtil.userNameParent);
                formdata.put("uid", ApplicationUtil.userIdParent);

                formdata.put("appname", "parent");
                formdata.put("password", pass);

                userServerId = ApplicationUtil.userIdParent;


            } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4 ||
                    ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {


                // Keys 4 and 5 split three ways: bundles 2 to 5 send username, uid and the encoded
                // password; otherwise ALTERNATE_LOGIN sends a student code; the last case sends
                // microsoftUserName. The last two add the timestamp and security code.
                if (ApplicationUtil.checkApplicationBundle(context) == 3 ||
                        ApplicationUtil.checkApplicationBundle(context) == 2 ||
                        ApplicationUtil.checkApplicationBundle(context) == 4 ||
                        ApplicationUtil.checkApplicationBundle(context) == 5) {

                    formdata.put("username", ApplicationUtil.userName);
                    formdata.put("uid", ApplicationUtil.userId);

                    formdata.put("appname", ApplicationConstant.APP_NAME);
                    formdata.put("password", pass);
                    userServerId = ApplicationUtil.userId;

                } else if (ApplicationUtil.ALTERNATE_LOGIN) {
                    // This variant identifies the user by the student code and sends the username
                    // field as an empty string.
                    formdata.put("username", "");
                    formdata.put("studentcode", ApplicationUtil.kidscode);
                    formdata.put("appname", ApplicationConstant.APP_NAME);
                    formdata.put("password", ApplicationUtil.getActualString(key));
                    formdata.put("timestamp", timeIntervals);
                    formdata.put("securitycode", "security-code-placeholder");
                    userServerId = ApplicationUtil.userId;

                } else {
                    formdata.put("username", ApplicationUtil.microsoftUserName);
                    formdata.put("appname", ApplicationConstant.APP_NAME);
                    formdata.put("password", ApplicationUtil.getActualString(key));
                    formdata.put("timestamp", timeIntervals);
                    formdata.put("securitycode", "security-code-placeholder");
                    userServerId = ApplicationUtil.userId;

                }

            } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {

                // Reached only when difference key 3 fails the parent test above, so a
                // parent-capable build with no usable parent account logs in as the regular user.
                formdata.put("username", ApplicationUtil.userName);
                formdata.put("uid", ApplicationUtil.userId);

                formdata.put("appname", ApplicationConstant.APP_NAME);
                formdata.put("password", pass);
                userServerId = ApplicationUtil.userId;

            } else {

                // Covers every remaining key, including 2; for key 2 this branch fills the
                // credentials and loginType is added further down.
                if (ApplicationUtil.ALTERNATE_LOGIN) {

                    formdata.put("username", ApplicationUtil.userName);
                    formdata.put("uid", ApplicationUtil.userId);

                    formdata.put("appname", ApplicationConstant.APP_NAME);
                    formdata.put("password", pass);
                    userServerId = ApplicationUtil.userId;


                } else {

                    formdata.put("username", ApplicationUtil.microsoftUserName);

                    formdata.put("appname", ApplicationConstant.APP_NAME);
                    formdata.put("password", ApplicationUtil.getActualString(key));
                    formdata.put("timestamp", timeIntervals);
                    formdata.put("securitycode", "security-code-placeholder");

                    userServerId = ApplicationUtil.userId;

                }
            }

            // These fields are shared by every login variant, so they are added after the branch
            // instead of in each arm.
            formdata.put("service", "melimutab");
            formdata.put("imei", deviceIMEI);

            // The URL chain checks key 2 first and always uses the username, uid and encoded
            // password form. The form data for key 2 still follows ALTERNATE_LOGIN, so with
            // ALTERNATE_LOGIN false the form carries microsoftUserName and the derived password
            // while the URL carries userName and pass.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                formdata.put("loginType", "1");
                serviceURL = ApplicationConstantBase.SERVICE_URL
                        + "/login/token.php?username="
                        + ApplicationUtil.userName + "&password=" + pass
                        + "&service=melimutab&uid=" + ApplicationUtil.userId
                        + "&imei=" + deviceIMEI + "&appname="
                        + ApplicationConstant.APP_NAME + "&loginType=1";

            } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 &&
                    !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {

                // Parent variant: the same condition as the parent branch of the form data, with
                // appname fixed to "parent" instead of APP_NAME.
                serviceURL = ApplicationConstantBase.SERVICE_URL
                        + "/login/token.php?username="
                        + ApplicationUtil.userNameParent + "&password=" + pass
                        + "&service=melimutab&uid=" + ApplicationUtil.userIdParent
                        + "&imei=" + deviceIMEI + "&appname=parent";

            } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4 ||
                    ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {

                if (ApplicationUtil.checkApplicationBundle(context) == 3 ||
                        ApplicationUtil.checkApplicationBundle(context) == 2 ||
                        ApplicationUtil.checkApplicationBundle(context) == 4 ||
                        ApplicationUtil.checkApplicationBundle(context) == 5) {

                    serviceURL = ApplicationConstantBase.SERVICE_URL
                            + "/login/token.php?username="
                            + ApplicationUtil.userName + "&password=" + pass
                            + "&service=melimutab&uid=" + ApplicationUtil.userId
                            + "&imei=" + deviceIMEI + "&appname=" + ApplicationConstant.APP_NAME;

                } else if (ApplicationUtil.ALTERNATE_LOGIN) {

                    // Student-code variant for keys 4 and 5: the username parameter is left empty
                    // and studentcode is appended last, matching the form fields built above.
                    serviceURL = ApplicationConstantBase.SERVICE_URL
                            + "/login/token_directlogin.php?username="
                            + "&password="
                            + ApplicationUtil.getActualString(key)
                            + "&service=melimutab&timestamp=" + timeIntervals + "&imei="+deviceIMEI
                            + "&appname=" + ApplicationConstant.APP_NAME +
                            "&securitycode=security-code-placeholder"+"&studentcode="+ApplicationUtil.kidscode;

                } else {

                    MLog.warn("login token-------------- 1");
                    // Keys 4 and 5 on other bundles without ALTERNATE_LOGIN use this endpoint,
                    // sending microsoftUserName with the time-derived password, timestamp and
                    // security code.
                    serviceURL = ApplicationConstantBase.SERVICE_URL
                            + "/login/token_o365.php?username="
                            + ApplicationUtil.microsoftUserName
                            + "&password=" + ApplicationUtil.getActualString(key)
                            + "&service=melimutab&timestamp=" + timeIntervals + "&imei="
                            + deviceIMEI
                            + "&appname=" + ApplicationConstant.APP_NAME
                            + "&securitycode=security-code-placeholder";

                }

            } else {

                if (ApplicationUtil.ALTERNATE_LOGIN) {


                    // For keys other than 2, 3, 4 and 5 with ALTERNATE_LOGIN set, the request uses
                    // the plain username, uid and encoded password form.
                    serviceURL = ApplicationConstantBase.SERVICE_URL
                            + "/login/token.php?username="
                            + ApplicationUtil.userName + "&password=" + pass
                            + "&service=melimutab&uid=" + ApplicationUtil.userId
                            + "&imei=" + deviceIMEI + "&appname="
                            + ApplicationConstant.APP_NAME;


                } else {
                    MLog.warn("login token-------------- 2");

                    serviceURL = ApplicationConstantBase.SERVICE_URL
                            + "/login/token_o365.php?username="
                            + ApplicationUtil.microsoftUserName
                            + "&password=" + ApplicationUtil.getActualString(key)
                            + "&service=melimutab&timestamp=" + timeIntervals + "&imei="
                            + deviceIMEI
                            + "&appname=" + ApplicationConstant.APP_NAME
                            + "&securitycode=security-code-placeholder";
                }

            }

            // Hands the form fields to the base class. This runs only after serviceURL has been
            // set, so both describe the same login variant.
            setInputParameters(formdata);

            // A non-null entity DTO is cast to Boolean. Any other type throws ClassCastException,
            // which the catch below does not handle, so it reaches the caller.
            if (getEntityDTO() != null)
                isFromUpdate = (Boolean) getEntityDTO();


        } catch (UnsupportedEncodingException e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    // Stops the sync and returns the user to the login screen.
    public void logoutUser() {

        // end course finder if there is no internet
        if (!ApplicationUtil.checkInternetConn(context)) {
            // With no connection the course finder is not expected to report progress, so the flag
            // is set here to let the wait loop below end.
            ApplicationConstantBase.COURSE_FINDER_DONE = true;
        }

        // nothing to wait for when course sync is off
        if (!ApplicationConstantBase.COURSE_SYNC_FLAG) {
            ApplicationConstantBase.COURSE_FINDER_DONE = true;
        }

        // Sync is shut down first, so nothing else is started while the stored login state is
        // cleared.
        ApplicationUtil.shutDownSync(context);

        // Login preferences are cleared and a login screen opened only while a non-empty access
        // token is held. With no token this method still waits for the course finder and still
        // shuts down the pool.
        String accessToken = ApplicationUtil.accessToken;
        if (accessToken != null &&
                !accessToken.equals("")) {

            SharedPreferences preferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,
                    Context.MODE_PRIVATE);
            // apply writes the cleared preferences to disk in the background; the in-memory
            // preferences are empty as soon as this returns.
            preferences.edit().clear().apply();

            // Difference key 2 goes to the conference login fragment; every other key goes to the
            // regular login fragment.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {

                ApplicationUtil.openTeacherStudentNavigationFragment(context,
                        "TalbevelLoginScreenFragment", null);


            } else {

                ApplicationUtil.openTeacherStudentNavigationFragment(context,
                        "TalbevelConfernenceLoginFragment", null);

            }
        }

        // The calling thread stays in the inner loop until COURSE_FINDER_DONE becomes true, either
        // from the two checks above or from other code. The outer loop re-enters the wait only if
        // the log call throws.
        while (true) {
            try {
                // wait until the course finder is done
                while (!ApplicationConstantBase.COURSE_FINDER_DONE) {
                }
                printLog.log("module activity ",
                        "user sync course finder done logout user--> " +
                                ApplicationConstantBase.COURSE_FINDER_DONE);
                break;
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
                e.printStackTrace();
            }
        }

        // Runs only after the wait, so the shared pool is not shut down while the course finder is
        // still marked as running.
        FixedThreadPoolManager.getInstance().shutdown();
    }

    /**
     * Parses the stored login response and, on "success", saves the token in
     * ApplicationUtil.accessToken and in the user_setting row of userServerId. It then reads three
     * flags from the user row to decide which child services to queue. A non-success status, a
     * missing user row, or any exception (a null parse result or a wrong response type included)
     * ends in notifyFailed.
     */
    public void processLoginResponse() {

        try {

            LoginDTO loginDto = null;

            ServiceResponseParser parser = ServiceResponseParser.getInstance();
            ServerResponse serverResponse = (ServerResponse) loginResponse;
            getContext();
            loginDto = parser.parseTokenResponse(serverResponse);

            MLog.warn("login token  status response========" + loginDto.status);

            // The status must equal "success" exactly, case included; anything else fails the
            // step.
            if (loginDto.status.equals("success")) {

                MLog.warn("login token inside service succes");

                ApplicationUtil.accessToken = loginDto.token;
                ContentValues newValues = new ContentValues();
                newValues.put("token", loginDto.token);

                // Keyed on userServerId, so createRequestParams must have run on this instance
                // first or no matching row is updated.
                ApplicationUtil.getInstance().updateDataInDB(
                        "user_setting", newValues, context,
                        " user_id ='" + userServerId + "'", null);


                // Starts empty and only carries the prepared status into sendDevicePreparedStatus;
                // the token fields parsed above are not copied into it.
                LoginDTO dto = new LoginDTO();


                // Defaults used only when no user row is read: "0" means no app update is queued.
                String appUpdateFlag = "0";
                String preparedStatus = "";
                String preparedIsSync = "";


                // The installed version is only written to the log; it does not affect what is
                // queued.
                int currentApk = ApplicationUtil.getCurrentIntsallVersion(context);
                printLog.log("course finder high ", "current apk version----> "+0 + " "+currentApk);

                // The order of these column names fixes the indices read below: 0 is
                // server_update_flag, 1 is the prepared status, 2 is the is-sync flag.
                String[] fileds = {"server_update_flag",
                        "device_prepared_final_status",
                        "device_prepare_issync"};
                String condition = "user_server_id='" +
                        userServerId + "'";
                ArrayList<ArrayList<String>> listData = ApplicationUtil.getInstance().uploadListFromDB(
                        "user", fileds, condition,
                        context);

                if (listData != null && listData.size() > 0) {

                    MLog.warn("login token inside if user details size is greater than 1");

                    // If several rows match, each pass overwrites the three values, so the last
                    // row wins; with rows A then B, B's flags are used.
                    for (int i = 0; i < listData.size(); i++) {
                        ArrayList<String> listRow = listData.get(i);
                        appUpdateFlag = listRow.get(0);
                        preparedStatus = listRow.get(1);
                        preparedIsSync = listRow.get(2);
                    }

                    //for app update
                    if (appUpdateFlag != null && appUpdateFlag.trim().equals("1")) {
                        INetworkService service = SyncManager.getInstance().createService(UpdateUserTask.class);
                        if (service != null) {
                            service.setContext(getContext());
                            service.setInput();
                        }
                        SyncEventManager.getInstance().registerService(service);
                    }

                    //for device prepared status sync
                    if (preparedIsSync != null && preparedIsSync.equals("y")) {
                        sendDevicePreparedStatus(dto, preparedStatus);
                    }

                    // upload the profile image if it was changed
                    try {
                        UserEntity userEntity = new UserEntity();
                        String profileUploadFlag = userEntity.getUserData("image_updated_flag");
                        if (profileUploadFlag != null && profileUploadFlag.equals("1")) {
                            INetworkService service = SyncManager.getInstance().createService(UserPictureUploader.class);
                            if (service != null) {
                                service.setContext(context);
                                service.setInput();
                            }
                            // The picture uploader goes through registerImageService rather than
                            // registerService, a separate registration path from the other child
                            // services.
                            SyncEventManager.getInstance().registerImageService(service);
                        } else {
                            MLog.warn("user profile picture is not udpate so do not execute");
                        }

                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }

                    // When isFromUpdate is false the login detail sync is skipped and only a log
                    // line is written.
                    if (isFromUpdate) {

                        MLog.warn("login token inside isFromUpdate profile " + isFromUpdate);

                        INetworkService service = SyncManager.getInstance().createService(LoginDetailSyncService.class);
                        if (service != null) {
                            String id = ApplicationUtil.userId;
                            // For a parent login userServerId is the parent id, so the token saved
                            // to user_setting above is the one read back into accessTokenParent
                            // here. The detail sync then runs for the parent id with module type
                            // "parent".
                            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 &&
                                    !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {
                                try {
                                    ApplicationUtil.accessTokenParent = new UserEntity(context).getUserSettings("token", ApplicationUtil.userIdParent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);
                                }
                                id = ApplicationUtil.userIdParent;
                                service.setModuleType("parent");
                            }
                            service.setEntityID(id);
                            service.setContext(getContext());
                            service.setInput();
                        }
                        SyncEventManager.getInstance().registerService(service);
                    } else {

                        MLog.warn("login token inside isFromUpdate profile " + isFromUpdate);

                    }


                } else {

                    MLog.warn("login token inside user detail size is not 1");

                    SyncEventManager.getInstance().notifyFailed(this);

                }

            } else {
                MLog.warn("login token inside else main");

                SyncEventManager.getInstance().notifyFailed(this);
            }


        } catch (Exception e) {
            MLog.warn("login sycn worker started inside exception");

            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().notifyFailed(this);
        }
    }

    /**
     * The entity id is ignored; this service keys its updates on userServerId instead.
     */
    @Override
    public void setEntityID(String entityID) {
       
    }


    /**
     * Always returns null; the response this service fetches is kept in loginResponse and is not
     * exposed through this call.
     */
    @Override
    public Object getServiceResponse() {
       
        return null;
    }

    /**
     * Applies a successful site-info result: refreshes the access token, updates central-login
     * configuration, fetches the profile image, rewrites the user row and user settings, and
     * stores build, analytics and security configuration. It may also log the user out. A null or
     * non-success result, or any exception, ends in notifyFailed; the service argument is used
     * only to build that failure message.
     */
    public final void handleSiteInfoResponse(LoginDTO siteInfoResponse, INetworkService service) {
        try {
            // A null siteInfoStatus throws here and is handled by the outer catch as a failure.
            if (siteInfoResponse != null &&
                    siteInfoResponse.siteInfoStatus().equals("success")) {

                printLog.log("course finder high ", "update user access " +
                        "token in coursefinder");

                // An empty or null token from the server leaves the previous access token in
                // place.
                if (siteInfoResponse.accessToken() != null &&
                        !siteInfoResponse.accessToken().equals("")) {
                    ApplicationUtil.accessToken = siteInfoResponse.accessToken();
                }

                printLog.log("course finder high ", "user email 2 " + siteInfoResponse.email());
                printLog.log("course finder high ", "username form server  " + siteInfoResponse.serverUsername());

                // central login
                if (siteInfoResponse.hasCentralLogin()) {
                    // login type 1: email, 2: enrollment number, 3 or 0: username

                    ContentValues centralLoginAttemptValues = new ContentValues();

                    // With EMAIL_LOGIN at 1 the local user name becomes the server username;
                    // otherwise it becomes the email.
                    if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                        ApplicationUtil.userName = siteInfoResponse.serverUsername();

                        ApplicationUtil.CENTRAL_LOGIN_TYPE = new UserEntity().getConfigurationInfo("central_server_login_type");

                        if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                            centralLoginAttemptValues.put("value", siteInfoResponse.email());

                        } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                            centralLoginAttemptValues.put("value", siteInfoResponse.enrollmentNumber());

                        } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") ||
                                ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
                            centralLoginAttemptValues.put("value", siteInfoResponse.serverUsername());
                        }
                    } else {
                        ApplicationUtil.userName = siteInfoResponse.email();
                    }

                    System.out.println("update last login in coursefinder high frequency---> " + siteInfoResponse.serverUsername() + " " +
                            "ApplicationUtil.userName---> " + ApplicationUtil.userName + " server name---> " + siteInfoResponse.serverUsername());
                    //update last login attempt username
                    centralLoginAttemptValues.put("value", siteInfoResponse.serverUsername());
                    UserEntity userEntity = new UserEntity();
                    userEntity.updateConfigurationDataInDB(centralLoginAttemptValues, "last_logout_username");

                    ApplicationUtil.CENTRAL_LOGIN_TYPE = userEntity.getConfigurationInfo("central_server_login_type");

                    if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {

                        centralLoginAttemptValues = new ContentValues();
                        centralLoginAttemptValues.put("value", siteInfoResponse.email());

                    } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {

                        centralLoginAttemptValues = new ContentValues();
                        centralLoginAttemptValues.put("value", siteInfoResponse.enrollmentNumber());

                    } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") ||
                            ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {

                        centralLoginAttemptValues = new ContentValues();
                        centralLoginAttemptValues.put("value", siteInfoResponse.serverUsername());

                    }
                }

                byte[] imageData;
                try {
                    // The user name is set here whether or not central login is enabled, so it
                    // follows EMAIL_LOGIN in every successful case.
                    if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                        ApplicationUtil.userName = siteInfoResponse.serverUsername();
                    } else {
                        ApplicationUtil.userName = siteInfoResponse.email();
                    }

                    ApplicationUtil.CENTRAL_LOGIN_TYPE = new UserEntity().getConfigurationInfo("central_server_login_type");

                    ContentValues centralLoginAttemptValues = new ContentValues();

                    if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {

                        centralLoginAttemptValues = new ContentValues();
                        centralLoginAttemptValues.put("value", siteInfoResponse.email());

                    } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {

                        centralLoginAttemptValues = new ContentValues();
                        centralLoginAttemptValues.put("value", siteInfoResponse.enrollmentNumber());

                    } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") ||
                            ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {

                        centralLoginAttemptValues = new ContentValues();
                        centralLoginAttemptValues.put("value", siteInfoResponse.serverUsername());

                    }

                    MLog.warn("Here-------- image url------" + siteInfoResponse.userServerId() + siteInfoResponse.firstName() + " -" + siteInfoResponse.photoUrl());

                    // The image URL gets the current access token as a query parameter, possibly
                    // the one just taken from this response. Any failure leaves imageData null and
                    // the update continues without an image.
                    imageData = ApplicationUtil.decodeImg(siteInfoResponse.photoUrl() +
                            "?token=" + ApplicationUtil.accessToken, siteInfoResponse.userServerId());
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    imageData = null;
                }

                String firstName = "";
                String lastName = "";

                // escape quotes for the SQL update
                firstName = siteInfoResponse.firstName();
                if (firstName != null && !firstName.equals("")) {
                    firstName = firstName.replace("'", "''");
                }

                lastName = siteInfoResponse.lastName();

                if (lastName != null && !lastName.equals("")) {
                    lastName = lastName.replace("'", "''");
                }


                // The update text is chosen from BUILD_CONFIG, EMAIL_LOGIN, the difference key and
                // the assigned users. Variants differ in whether user_name comes from the server
                // username or the email, and whether wallet and currency or groups are written.
                String infoString = "";

                if (ApplicationConstantBase.BUILD_CONFIG == 1) {

                    if (ApplicationConstantBase.EMAIL_LOGIN == 1) {

                        // BUILD_CONFIG 1 writes walletBalance and currency and never groups;
                        // EMAIL_LOGIN only decides the user_name source.
                        infoString = "update user set first_name='" + firstName +
                                "' , " + "last_name='" + lastName + "', user_name='" + sqlText(siteInfoResponse.serverUsername()) +
                                "', photo_url='" + sqlText(siteInfoResponse.photoUrl()) + "', email='" +
                                sqlText(siteInfoResponse.email()) + "', phone1='" + sqlText(siteInfoResponse.phone1()) +
                                "', phone2='" + sqlText(siteInfoResponse.phone2()) + "', city='" +
                                sqlText(siteInfoResponse.city()) + "', country='" + sqlText(siteInfoResponse.country()) + "', image='" + imageData + "', role='" + sqlText(siteInfoResponse.role()) +
                                "', walletBalance='" + sqlText(siteInfoResponse.walletBalance()) + "', currency='" + sqlText(siteInfoResponse.currency()) +
                                "' where user_server_id='" + sqlText(siteInfoResponse.userServerId()) + "'";
                    } else {
                        infoString = "update user set first_name='" + firstName +
                                "' , " + "last_name='" + lastName + "', user_name='" + sqlText(siteInfoResponse.email()) +
                                "', photo_url='" + sqlText(siteInfoResponse.photoUrl()) + "', email='" +
                                sqlText(siteInfoResponse.email()) + "', phone1='" + sqlText(siteInfoResponse.phone1()) +
                                "', phone2='" + sqlText(siteInfoResponse.phone2()) + "', city='" +
                                sqlText(siteInfoResponse.city()) + "', country='" + sqlText(siteInfoResponse.country()) + "', image='" + imageData + "', role='" + sqlText(siteInfoResponse.role()) +
                                "', walletBalance='" + sqlText(siteInfoResponse.walletBalance()) + "', currency='" + sqlText(siteInfoResponse.currency()) +
                                "' where user_server_id='" + sqlText(siteInfoResponse.userServerId()) + "'";
                    }

                } else {
                    if (ApplicationConstantBase.EMAIL_LOGIN == 1) {

                        // Assigned-user sync applies only outside BUILD_CONFIG 1 and with
                        // EMAIL_LOGIN at 1.
                        ArrayList<String> userAvailableUserList = new ArrayList<>();

                        // Key 3 loads every non-parent user so that local members can be matched
                        // against the server's assigned-user list.
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                            userRows = ApplicationUtil.getInstance().selectListFromQuery("select user_server_id," +
                                            "first_name, last_name, photo_url,image from user where role!='parent'",
                                    context);

                            if (userRows != null && !userRows.isEmpty()) {
                                for (int p = 0; p < userRows.size(); p++) {
                                    userAvailableUserList.add(userRows.get(p).get(0));
                                }
                            }
                        }
                        // Each local member is looked up among the assigned users. A match is
                        // saved again as role "member" with its name and token; no match is
                        // deleted. With local ids 5 and 7 and assigned ids 5 and 9, id 5 is saved,
                        // id 7 removed, and id 9 not added on this path.
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && userAvailableUserList.size() > 0) {
                            for (int k = 0; k < userAvailableUserList.size(); k++) {

                                boolean isAvailabel = false;

                                if (siteInfoResponse.assignedUsers() != null &&
                                        siteInfoResponse.assignedUsers().size() > 0) {
                                    for (int i = 0; i < siteInfoResponse.assignedUsers().size(); i++) {
                                        // Ids are compared as text, ignoring case, after
                                        // converting the assigned user's id with String.valueOf.
                                        if (String.valueOf(siteInfoResponse.assignedUsers().get(i).userId).equalsIgnoreCase(userAvailableUserList.get(k))) {
                                            AssignedUser assUser = siteInfoResponse.assignedUsers().get(i);
                                            //insert values
                                            UserEntity userEntity1 = new UserEntity();
                                            ContentValues newAssignedUserValue = new ContentValues();

                                            newAssignedUserValue.put(
                                                    "user_server_id",
                                                    assUser.userId);
                                            newAssignedUserValue.put("role",
                                                    "member");

                                            Log.d("modelKidsModel", " (first_name1) -- " + assUser.fullName);
                                            newAssignedUserValue.put("first_name",
                                                    assUser.fullName);

                                            userEntity1.saveUserDataInDB(newAssignedUserValue,
                                                    assUser.userId);

                                            //generate user settings here

                                            ContentValues assUserSettings = new ContentValues();
                                            assUserSettings.put("user_id",
                                                    assUser.userId);
                                            assUserSettings.put("token",
                                                    assUser.token);

                                            userEntity1.saveUserSettingDataInDB(assUserSettings, assUser.userId);

                                            isAvailabel = true;
                                        }
                                    }
                                    // This same text is rebuilt on each pass of the outer loop.
                                    // When assigned users exist, the groups column is left out;
                                    // the else branch below writes it.
                                    infoString = "update user set first_name='" + firstName +
                                            "' , " + "last_name='" + lastName + "', user_name='" + sqlText(siteInfoResponse.serverUsername()) +
                                            "', photo_url='" + sqlText(siteInfoResponse.photoUrl()) + "', email='" +
                                            sqlText(siteInfoResponse.email()) + "', phone1='" + sqlText(siteInfoResponse.phone1()) +
                                            "', phone2='" + sqlText(siteInfoResponse.phone2()) + "', city='" +
                                            sqlText(siteInfoResponse.city()) + "', country='" + sqlText(siteInfoResponse.country()) + "', image='" + imageData + "', role='" + sqlText(siteInfoResponse.role()) +
                                            "' where user_server_id='" + sqlText(siteInfoResponse.userServerId()) + "'";
                                } else {
                                    infoString = "update user set first_name='" + firstName +
                                            "' , " + "last_name='" + lastName + "', user_name='" + sqlText(siteInfoResponse.serverUsername()) +
                                            "', photo_url='" + sqlText(siteInfoResponse.photoUrl()) + "', email='" +
                                            sqlText(siteInfoResponse.email()) + "', phone1='" + sqlText(siteInfoResponse.phone1()) +
                                            "', phone2='" + sqlText(siteInfoResponse.phone2()) + "', city='" +
                                            sqlText(siteInfoResponse.city()) + "', country='" + sqlText(siteInfoResponse.country()) + "', image='" + imageData + "', role='" + sqlText(siteInfoResponse.role()) +
                                            "' , groups='" + sqlText(siteInfoResponse.groups()) + "' where user_server_id='" + sqlText(siteInfoResponse.userServerId()) + "'";
                                }

                                //Delete Users from DB
                                if (!isAvailabel) {
                                    removeUserData(userAvailableUserList.get(k));
                                }
                            }

                        } else {

                            if (siteInfoResponse.assignedUsers() != null &&
                                    siteInfoResponse.assignedUsers().size() > 0) {
                                for (int i = 0; i < siteInfoResponse.assignedUsers().size(); i++) {

                                    AssignedUser assUser = siteInfoResponse.assignedUsers().get(i);
                                    //insert values
                                    UserEntity userEntity1 = new UserEntity();
                                    ContentValues newAssignedUserValue = new ContentValues();

                                    newAssignedUserValue.put(
                                            "user_server_id",
                                            assUser.userId);
                                    newAssignedUserValue.put("role",
                                            "member");

                                    newAssignedUserValue.put("first_name",
                                            assUser.fullName);

                                    Log.d("modelKidsModel", " (first_name2) -- " + assUser.fullName);

                                    userEntity1.saveUserDataInDB(newAssignedUserValue,
                                            assUser.userId);

                                    //generate user settings here

                                    ContentValues assUserSettings = new ContentValues();
                                    assUserSettings.put("user_id",
                                            assUser.userId);
                                    assUserSettings.put("token",
                                            assUser.token);

                                    userEntity1.saveUserSettingDataInDB(assUserSettings, assUser.userId);
                                }
                                infoString = "update user set first_name='" + firstName +
                                        "' , " + "last_name='" + lastName + "', user_name='" + sqlText(siteInfoResponse.serverUsername()) +
                                        "', photo_url='" + sqlText(siteInfoResponse.photoUrl()) + "', email='" +
                                        sqlText(siteInfoResponse.email()) + "', phone1='" + sqlText(siteInfoResponse.phone1()) +
                                        "', phone2='" + sqlText(siteInfoResponse.phone2()) + "', city='" +
                                        sqlText(siteInfoResponse.city()) + "', country='" + sqlText(siteInfoResponse.country()) + "', image='" + imageData + "', role='" + sqlText(siteInfoResponse.role()) +
                                        "' where user_server_id='" + sqlText(siteInfoResponse.userServerId()) + "'";


                            } else {
                                infoString = "update user set first_name='" + firstName +
                                        "' , " + "last_name='" + lastName + "', user_name='" + sqlText(siteInfoResponse.serverUsername()) +
                                        "', photo_url='" + sqlText(siteInfoResponse.photoUrl()) + "', email='" +
                                        sqlText(siteInfoResponse.email()) + "', phone1='" + sqlText(siteInfoResponse.phone1()) +
                                        "', phone2='" + sqlText(siteInfoResponse.phone2()) + "', city='" + sqlText(siteInfoResponse.city()) + "', country='" +
                                        sqlText(siteInfoResponse.country()) + "', image='" + imageData + "', role='" + sqlText(siteInfoResponse.role()) +
                                        "' , groups='" + sqlText(siteInfoResponse.groups()) + "' where user_server_id='" + sqlText(siteInfoResponse.userServerId()) + "'";
                            }
                        }
                    } else {
                        // Outside BUILD_CONFIG 1 with EMAIL_LOGIN not 1, the email is used as
                        // user_name and groups is written.
                        infoString = "update user set first_name='" + firstName +
                                "' , " + "last_name='" + lastName + "', user_name='" + sqlText(siteInfoResponse.email()) +
                                "', photo_url='" + sqlText(siteInfoResponse.photoUrl()) + "', email='" +
                                sqlText(siteInfoResponse.email()) + "', phone1='" + sqlText(siteInfoResponse.phone1()) +
                                "', phone2='" + sqlText(siteInfoResponse.phone2()) + "', city='" +
                                sqlText(siteInfoResponse.city()) + "', country='" + sqlText(siteInfoResponse.country()) + "', image='" + imageData + "', role='" + sqlText(siteInfoResponse.role()) +
                                "' , groups='" + sqlText(siteInfoResponse.groups()) + "' where user_server_id='" + sqlText(siteInfoResponse.userServerId()) + "'";
                    }
                }
                // One update runs after all the branches; every path above assigns infoString
                // before reaching it.
                ApplicationUtil.getInstance().updateQuery(infoString, context);
                // Concatenating a byte array into the SQL text yields only the array's default
                // string form, so the actual bytes are written in this separate ContentValues
                // update.
                if (imageData != null) {
                    ContentValues imageValues = new ContentValues();
                    imageValues.put("image", imageData);
                    ApplicationUtil.getInstance().updateDataInDB("user", imageValues, context,
                            "user_server_id='" + sqlText(siteInfoResponse.userServerId()) + "'", null);
                }

                printLog.log("course finder high ", " user infor string " + infoString);

                String devieIMEI = siteInfoResponse.imei();

                printLog.log("course finder high ", "device imei number---------> " + devieIMEI);

                // The IMEI is fetched only outside BUILD_CONFIG 1 and with EMAIL_LOGIN non-zero;
                // the fetched value is not kept here.
                if (ApplicationConstantBase.BUILD_CONFIG != 1 && ApplicationConstantBase.EMAIL_LOGIN != 0) {
                    printLog.log("course finder high ", " site info IMEI check required ");
                    ApplicationUtil.fetchDeviceIMEI(context);
                } else {
                    printLog.log("course finder high ", " site info IMEI check not required ");
                }

                String getAalyticData = siteInfoResponse.analyticData();

                // Settings common to all builds are collected first; the build-specific ones below
                // are added to the same set before one update.
                ContentValues userSettingValues = new ContentValues();
                userSettingValues.put("get_analytic", getAalyticData);

                userSettingValues.put("available_build", siteInfoResponse.availableBuild());

                userSettingValues.put("available_build_name", siteInfoResponse.availableBuildName());

                userSettingValues.put("gcm_token", siteInfoResponse.gcmToken());

                userSettingValues.put("device_safe_flag", siteInfoResponse.deviceSafeFlag());

                userSettingValues.put("enrolled_courses", siteInfoResponse.enrolledCourses());

                userSettingValues.put("enrollment_number", siteInfoResponse.enrollmentNumber());
                // udate live class config
                userSettingValues.put("live_classes_config", siteInfoResponse.liveClassesConfig());

                // attendance time
                if (ApplicationConstantBase.BUILD_CONFIG == 0) {
                    userSettingValues.put("attendance_time", siteInfoResponse.attendanceTime());
                }

                if (ApplicationConstantBase.BUILD_CONFIG == 1) {

                    userSettingValues.put("organization_role", siteInfoResponse.organizationRole());

                    if (ApplicationUtil.checkApplicationPackage(context)) {

                        userSettingValues.put("organization_id", siteInfoResponse.organizationId());

                        userSettingValues.put("org_img_url", siteInfoResponse.orgImgUrl());
                    }
                }

                UserEntity userEntity = new UserEntity();
                // Keyed on the user id from the site-info response, not on userServerId.
                userEntity.updateUserSettingDataInDB(userSettingValues, siteInfoResponse.userServerId());

                // update other users from multi login
                userEntity.updateGCMTokenForOtherUser(siteInfoResponse.gcmToken());

                // update user app build info from site info services
                printLog.log("course finder high ", "updated apk a build available " +
                        "on server is coursefinder----> " + siteInfoResponse.availableBuild());

                SharedPreferences apkPrefs = context.getSharedPreferences(
                        ApplicationConstantBase.APP_SHARED_PREFS_INFO,
                        Context.MODE_PRIVATE);

                SharedPreferences.Editor apkEdit = apkPrefs.edit();

                // A non-numeric build value makes parseInt throw, which lands in the outer catch.
                // The user row and settings are already written by then, but the configuration
                // updates, org image and device-safe check are skipped.
                if (siteInfoResponse.availableBuild() != null) {
                    apkEdit.putInt("available_build",
                            Integer.parseInt(siteInfoResponse.availableBuild()));
                }
                // commit writes synchronously, so the build number is on disk before the later
                // steps run.
                apkEdit.commit();

                // update the analytics information
                ApplicationUtil.ANALYTIC_DATA = siteInfoResponse.analyticData();

                // update configuration for alternate mode

                String securityNumber = "update configuration set value='" + sqlText(siteInfoResponse.securityMobileNo()) + "' where key='security_mobile_no'";
                ApplicationUtil.getInstance().updateQuery(securityNumber, context);

                String securityPassword = "update configuration set value='" + sqlText(siteInfoResponse.securityPassword()) + "' where key='security_password'";
                ApplicationUtil.getInstance().updateQuery(securityPassword, context);

                SyncEventManager.getInstance().markSyncStarted(this);
                // update Organization Image Here
                OrgImageDownloadTask orgDownloadTask = new OrgImageDownloadTask(context, siteInfoResponse.orgImgUrl());
                orgDownloadTask.execute(null, null, null);
                SyncEventManager.getInstance().markSyncFinished(this);

                // check for the safe device flag
                String deviceFlag = siteInfoResponse.deviceSafeFlag();
                // A device-safe flag of "1" (trimmed, case ignored) logs out. logoutUser blocks
                // until the course finder is done, and this method is reached from the
                // synchronized internalNetworkSucceed, so this object's lock is held while it
                // waits.
                if (deviceFlag != null && deviceFlag.trim().equalsIgnoreCase("1")) {
                    logoutUser();
                }

            } else {
                printLog.log("course finder high ", "login response is null");

                SyncEventManager.getInstance().notifyFailed(this);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);

            // Built from the site-info service's URL, not from this service's own serviceURL.
            workerFailedMessage = serviceName + service.getServiceURL();
            SyncEventManager.getInstance().notifyFailed(this);
        }
    }

    /**
     * Expects profileStatus as status and time joined by "|||", for example "done|||42", which
     * gives status "done" and time "42". "done|||" passes the contains check but split drops the
     * trailing empty part, so reading parts[1] throws and the catch reports failure; a null status
     * also fails there.
     */
    public void sendDevicePreparedStatus(LoginDTO dto, String profileStatus) {

        try {
            if (profileStatus.contains("|||")) {

                String[] parts = profileStatus.split("\\|\\|\\|");
                String status = parts[0];
                String time = parts[1];
                dto.devicePreparedStatus = status;
                // The status travels in the DTO and the time through setEntityTime; the child
                // service reports back through internalNetworkSucceed under
                // SEND_DEVICE_PREPARED_STATUS.
                INetworkService service = SyncManager.getInstance().createService(SendDevicePreparedStatusTask.class);
                if (service != null) {
                    service.setEntityDTO(dto);
                    service.setEntityTime(time);
                    service.setContext(getContext());
                    service.setInput();
                }
                SyncEventManager.getInstance().registerService(service);


            } else {
                // means ProfileStatus string is not formatted properly
                printLog.log("course finder high ", "send device prepared status is not in proper format");
            }
        } catch (Exception e) {
            exceptionMessage = e;
            workerFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().notifyFailed(this);
        }
    }


    @Override
    public synchronized void internalNetworkFailed(INetworkService networkService) {
        // only the calls this service queues (below) fail it; the child calls of other services
        // are reported to every internal subscriber too
        if (networkService.getServiceName() == null ||
                !(networkService.getServiceName().equals("talbevel_webservice_get_siteinfo") ||
                        networkService.getServiceName().equals("local_melimucourse_update_user") ||
                        networkService.getServiceName().equals(ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS))) {
            return;
        }
        // The message joins this service's name with the failed child's URL, so the report points
        // at the child request.
        networkFailedMessage = serviceName + networkService.getServiceURL();
        SyncEventManager syncEventManager = SyncEventManager.getInstance();
        // A failure of any of the three child services fails the whole login step.
        if (syncEventManager != null)
            syncEventManager.notifyFailed(this);
    }

    @Override
    public void startInternalNetworkHit(INetworkService networkService) {

        // Only the three child services this class creates are put on the sync queue; hits from
        // other services are left alone here.
        if (networkService.getServiceName() != null &&
                (networkService.getServiceName().equals("talbevel_webservice_get_siteinfo") ||
                        networkService.getServiceName().equals("local_melimucourse_update_user") ||
                        networkService.getServiceName().equals(ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS))) {
            SyncQueueManager.getInstance().enqueue(networkService);
        }
    }

    /**
     * Sorts child results by service name. Being synchronized with internalNetworkFailed, it
     * handles results for this instance one at a time. Any exception is reported as an internal
     * network failure of that child service.
     */
    @Override
    public synchronized void internalNetworkSucceed(INetworkService networkService) {

        try {
            if (networkService.getServiceName() != null && networkService.getServiceName().equals
                    ("talbevel_webservice_get_siteinfo")) {
                LoginDTO siteInfoResponse = (LoginDTO) networkService.getServiceResponse();
                handleSiteInfoResponse(siteInfoResponse, networkService);


            } else if (networkService.getServiceName() != null && networkService.getServiceName().equals
                    ("local_melimucourse_update_user")) {
                LoginDTO updateResponse = (LoginDTO) networkService.getServiceResponse();

                if (updateResponse != null) {
                    printLog.log("login user update ", "service response msg is----> " +
                            updateResponse.updateStatus);

                    // A null update status throws and is reported as a failure through the catch
                    // at the end.
                    if (updateResponse.updateStatus.equalsIgnoreCase("success")) {

                        ContentValues updateProfileValues = new ContentValues();
                        printLog.log("course finder high ", "user id to  " + ApplicationUtil.userId);

                        // Clearing the flag to 0 keeps processLoginResponse from queueing the
                        // update again, since it looks for "1".
                        updateProfileValues.put("server_update_flag", 0);

                        // show notification to high frequency users
                        if (updateResponse.updateFlag == 1) {
                            // The notification is shown only when the difference key is not 3, the
                            // bundle is neither 2 nor 3, and the package check is false.
                            if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3 &&
                                    ApplicationUtil.checkApplicationBundle(context) != 3 &&
                                    ApplicationUtil.checkApplicationBundle(context) != 2 &&
                                    !ApplicationUtil.checkApplicationPackage(context)) {
                                showUpdateNotification(context);
                            }
                        }

                        // Updated by userServerId, the same row processLoginResponse read the flag
                        // from.
                        ApplicationUtil.getInstance().updateUserProfile("user",
                                updateProfileValues, context,
                                "user_server_id='" + userServerId + "'", null);

                        ApplicationUtil.CENTRAL_LOGIN_TYPE = new UserEntity().getConfigurationInfo("central_server_login_type");
                        ContentValues centralLoginAttemptValues = new ContentValues();
                        if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {

                            centralLoginAttemptValues = new ContentValues();
                            centralLoginAttemptValues.put("value", updateResponse.email);

                        } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                            // enrollment number is not kept here

                        } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") ||
                                ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {

                            centralLoginAttemptValues = new ContentValues();
                            centralLoginAttemptValues.put("value", updateResponse.userName);

                        }
                    }
                }
            } else if (networkService.getServiceName() != null && networkService.getServiceName().equals
                    (ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS)) {
                String deviceStatus = (String) networkService.getServiceResponse();

                if (deviceStatus != null) {
                    printLog.log("login token finder high ", "send device service response msg is----> " + deviceStatus);

                    if (deviceStatus.equalsIgnoreCase("success")) {

                        // Setting the flag to "n" stops processLoginResponse from sending the
                        // prepared status again, since it sends only on "y".
                        ContentValues updateDeviceStatusValues = new ContentValues();
                        updateDeviceStatusValues.put("device_prepare_issync", "n");

                        ApplicationUtil.getInstance().updateUserProfile("user",
                                updateDeviceStatusValues, context,
                                "user_server_id='" + userServerId + "'", null);
                    }
                }
            }
        } catch (Exception e) {
            networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
            exceptionMessage = e;
            SyncEventManager.getInstance().fireInternalNetworkFailed(networkService);
        }
    }


    /**
     * File progress is not tracked by this service, so the callback does nothing.
     */
    @Override
    public void updateFileProgress(INetworkService service, boolean success) {

    }

    /**
     * Posts a notification that opens Home on the edit_profile fragment, with the admin-approval
     * text, a custom sound and the transparent notification icon; the manager is then handed to
     * ApplicationUtil.
     */
    public void showUpdateNotification(Context con) {

        MLog.warn("apk generate notification update service");


        Intent buyAppintent = new Intent(con, Home.class);

        Bundle bundle = new Bundle();
        bundle.putString("fragmentname", "edit_profile");
        buyAppintent.putExtras(bundle);

        long when = System.currentTimeMillis();
        // NEW_TASK is needed to start an activity from a context that may not be an activity;
        // CLEAR_TASK replaces any existing task with Home.
        buyAppintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);

        NotificationManager mNotificationManager = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);

        // The same number is used as the request code and as the notification id. ONE_SHOT makes
        // the intent usable once, and IMMUTABLE is the mutability flag newer Android versions
        // require.
        final PendingIntent activitydelete = PendingIntent.getActivity(con,
                121212134, buyAppintent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


        NotificationCompat.Builder mBuilder = null;
        NotificationChannel mChannel = null;
        // Android O and later require a notification channel, so the builder is tied to CHANNEL_ID
        // there; older versions build with no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;


            mChannel = new NotificationChannel(ApplicationConstantBase
                    .CHANNEL_ID, ApplicationConstantBase.CHANNEL_NAME, importance);

            mBuilder = new NotificationCompat.Builder(con, ApplicationConstantBase
                    .CHANNEL_ID);
        } else {
            mBuilder = new NotificationCompat.Builder(con, (String) null);

        }

        mBuilder.setContentTitle(ApplicationConstant.APPLICATION_LABEL_NAME);
        mBuilder.setAutoCancel(true);
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.admin_approval));
        mBuilder.setStyle(bigText);
        mBuilder.setContentText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.admin_approval));


        // Builds an android.resource URI from the package name and the raw resource id;
        // File.separator is "/" on Android.
        Uri notifySound = Uri
                .parse("android.resource://" + con.getPackageName()
                        + File.separator + R.raw.msg);

        mBuilder.setSound(notifySound);

        mBuilder.setContentIntent(activitydelete);

        Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                R.drawable.notification_transparant);

        mBuilder.setSmallIcon(R.drawable.notification_transparant);

        mBuilder.setLargeIcon(icon);


        String appName = "";

        appName = ApplicationConstant.APPLICATION_NAME;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The channel is created just before posting, so the notification on O and later has
            // an existing channel to go to.
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // Reusing the fixed id means a newer update notification replaces an older one instead of
        // stacking.
        mNotificationManager.notify(121212134, mBuilder.build());

        ApplicationUtil.getInstance().setNotificationUpdateInstance(mNotificationManager);

        MLog.warn("apk generate notification ends");
    }
}
