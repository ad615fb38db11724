/*
 * Changes the signed-in account's password through a web-service call and, once the server accepts
 * it, stores the new password locally. createRequestParams builds the parameter map and serviceURL
 * from the entity DTO, lgnDTO and ApplicationUtil's static session fields, picking parent or
 * regular user ids. run is invoked more than once: while response is null it fetches a reply and
 * reports through SyncEventManager, and once response is set it calls applyPasswordResult.
 * createRequestParams must run first, because both passes depend on passwordRequest and the input
 * parameters it sets.
 */
package app.sync.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import app.helper.AppHelper;
import app.model.CentralEntityDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import com.google.android.gms.tagmanager.zzbr;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PasswordChangeTask extends SyncBaseActivity implements Runnable {
    /**
     * Holds the raw reply between passes; whether it is null decides which pass run performs, and
     * applyPasswordResult casts it to ServerResponse.
     */
    public Object response = null;
    /**
     * Set by createRequestParams and read again by applyPasswordResult for the new password.
     */
    public CentralEntityDTO passwordRequest;

    public PasswordChangeTask() {

        // serviceName is reused in the success and failure messages built in run and
        // applyPasswordResult.
        entityClassName = PasswordChangeTask.class.getSimpleName();
        serviceName = ApplicationConstantBase.PASSWORD_CHANGE;
        initializeLogger();
        setISUIThread(true);
    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    public void applyPasswordResult() {
        try {

            // isParent becomes 1 only when checkApplicationDifferenceKey returns 3; it then
            // selects userIdParent instead of userId for both the row lookup and the row update.
            int isParent = 0;
            int login_type = ApplicationUtil.checkApplicationDifferenceKey(context);
            if (login_type == 3) {
                isParent = 1;
            }
            if (response != null) {
                ServerResponse sr = (ServerResponse) response;
                ServiceResponseParser responseParser = ServiceResponseParser.getInstance();
                String result = responseParser.parseChangePasswordStatus(sr);
                // Only the parsed status "1" counts as accepted; any other string reports a task
                // failure, and a null result throws and is handled by the catch below.
                if (result.equals("1")) {

                    ArrayList<ArrayList<String>> userListTmp = null;
                    if (isParent != 0) {
                        userListTmp = ApplicationUtil.getInstance().uploadListFromDB("user", null, new StringBuilder().append("user_server_id").append("=='").append(ApplicationUtil.userIdParent).append("'").toString(), context);

                    } else {
                        userListTmp = ApplicationUtil.getInstance().uploadListFromDB("user", null, new StringBuilder().append("user_server_id").append("=='").append(ApplicationUtil.userId).append("'").toString(), context);
                    }
                    // Local state changes only when a matching user row exists; with no row the
                    // method just logs, yet still reports success below.
                    if (userListTmp != null && !userListTmp.isEmpty()) {

                        ApplicationUtil.password = passwordRequest.newPassword;
                        SharedPreferences spf = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = spf.edit();
                        // The prefs entry and the user row's password column both receive zzbr.s
                        // of the same new password, so the two copies stay equal.
                        editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, zzbr.s(ApplicationUtil.password)).apply();
                        editor.commit();
                        ContentValues pwdValues = new ContentValues();
                        pwdValues.put("password", zzbr.s(passwordRequest.newPassword));
                        if (isParent != 0) {
                            ApplicationUtil.getInstance().updateDataInDB("user", pwdValues, context, "user_server_id" + "=='" + ApplicationUtil.userIdParent + "'", null);

                        } else {
                            ApplicationUtil.getInstance().updateDataInDB("user", pwdValues, context, "user_server_id" + "=='" + ApplicationUtil.userId + "'", null);
                        }
                    } else {
                        MLog.info("change password is list is blankk------>");
                    }
                    SyncEventManager.getInstance().onTaskSuccess(PasswordChangeTask.this);

                } else {
                    SyncEventManager.getInstance().onTaskFailure(PasswordChangeTask.this);
                }
            } else {
                SyncEventManager.getInstance().onTaskFailure(PasswordChangeTask.this);
            }
        } catch (Exception e) {
            // Any exception, such as a failed cast of response, is kept and reported as a task
            // failure, with the service name and URL in networkFailedMessage.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().onTaskFailure(PasswordChangeTask.this);
        }
    }

    @Override
    public void createRequestParams() {

        passwordRequest = (CentralEntityDTO) getEntityDTO();

        HashMap<String, String> inputsParams = new HashMap<String, String>();
        inputsParams.put("wsfunction", ApplicationConstantBase.PASSWORD_CHANGE);
        inputsParams.put("currentpassword", passwordRequest.currentPassword);
        inputsParams.put("newpassword", passwordRequest.newPassword);
        // lgnDTO must already be set, since its timestamp and localDeviceToken feed both the map
        // and the URL.
        long ltimestamp = lgnDTO.timestamp;
        inputsParams.put("timestamp", AppHelper.appendLongAndString(AppHelper.putIntoMapNewBuilder(inputsParams, "localdevicetoken", lgnDTO.localDeviceToken), ltimestamp, ""));
        int login_type = ApplicationUtil.checkApplicationDifferenceKey(context);
        // The parent ids and accessTokenParent are used only when all three checks pass: type 3, a
        // non-empty parent user name, and a parent id other than "1"; otherwise the regular userId
        // and accessToken are used.
        if (login_type == 3 && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {
            // The URL repeats the map's values as query parameters and adds wstoken and the json
            // format flag; the append order fixes the order of the query.
            serviceURL = AppHelper.appendTwoAndString(AppHelper.putIntoMapNewBuilder(inputsParams, "userid", ApplicationUtil.userIdParent).append(ApplicationConstantBase.SERVICE_URL).append("/webservice/rest/server.php?wsfunction=").append(ApplicationConstantBase.PASSWORD_CHANGE).append("&wstoken=").append(ApplicationUtil.accessTokenParent).append("&userid=").append(ApplicationUtil.userIdParent).append("&currentpassword=").append(passwordRequest.currentPassword).append("&newpassword=").append(passwordRequest.newPassword).append("&timestamp=").append(lgnDTO.timestamp).append("&localdevicetoken="), lgnDTO.localDeviceToken, "&moodlewsrestformat=json");
        } else {
            serviceURL = AppHelper.appendTwoAndString(AppHelper.putIntoMapNewBuilder(inputsParams, "userid", ApplicationUtil.userId).append(ApplicationConstantBase.SERVICE_URL).append("/webservice/rest/server.php?wsfunction=").append(ApplicationConstantBase.PASSWORD_CHANGE).append("&wstoken=").append(ApplicationUtil.accessToken).append("&userid=").append(ApplicationUtil.userId).append("&currentpassword=").append(passwordRequest.currentPassword).append("&newpassword=").append(passwordRequest.newPassword).append("&timestamp=").append(lgnDTO.timestamp).append("&localdevicetoken="), lgnDTO.localDeviceToken, "&moodlewsrestformat=json");
        }

        // run reads these parameters back; if they were absent it would report success without
        // calling the server.
        setInputParameters(inputsParams);
    }

    // first pass fetches the server response, a later pass applies it
    @Override
    public void run() {
        try {
            // A stored reply means the fetch pass already ran, so this pass only applies it.
            if (response != null) {
                applyPasswordResult();
            } else {
                if (this.getInputParameters() != null
                        && !this.getInputParameters().equals("")) {
                    response = this.getResponseFromServer();
                    // response stays null after a failed fetch, so a later run tries the request
                    // again.
                    if (response == null) {
                        SyncEventManager.getInstance().onRequestFailure(this);
                    } else {
                        networkSuccessMessage = serviceName + "==" + serviceURL;
                        SyncEventManager.getInstance().onResponseReceived(this);
                    }
                } else {

                    // Without input parameters the task is reported successful with no request and
                    // no local update.
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getInstance().onTaskSuccess(this);
                }
            }
        } catch (Exception e) {
            // Exceptions in the fetch pass are reported as request failures, whereas
            // applyPasswordResult reports its own exceptions as task failures.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().onRequestFailure(PasswordChangeTask.this);
        }
    }

}
