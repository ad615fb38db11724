/*
 * Asks a central server whether this device is authorized and records the answer as configuration
 * values. It sends the "imei" parameter and, when SERVICE_URL is set, its URL-encoded form, always
 * to the central default URL. run() works in two passes that share the response field: the first
 * pass fetches the reply and reports it to SyncEventManager, and a later pass parses it in
 * applyCheckResult. A success status with userStatus "1" writes "1" to folder_delete_flag along
 * with the central APK URL and the university name, and every other outcome writes "0". Each
 * configuration write runs on its own background thread.
 */
package app.sync.tasks;

import android.content.ContentValues;

import app.helper.AppHelper;
import app.model.LoginDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.net.URLEncoder;
import java.util.HashMap;

public class CentralUserCheckTask extends SyncBaseActivity implements Runnable {
/**
 * Carries the raw reply from the first run() pass to the second and is cast to ServerResponse in
 * applyCheckResult; while it is null, run() fetches instead of applying.
 */
public Object response = null;
    public CentralUserCheckTask() {

        entityClassName=AppHelper.getSimpleClassName(CentralUserCheckTask.class);
        serviceName = ApplicationConstantBase.CENTRAL_SERVER_USER_CHECK;
        initializeLogger();
        setIsPrior(true);
    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    @Override
    public Object getServiceResponse() {
        // Callers do not get the reply through this method; it is read from the public response
        // field instead.
        return null;
    }

    public void applyCheckResult() {
        try
        {
            if(response!=null)
            {
                ServerResponse sr=(ServerResponse)response;
                ServiceResponseParser responseParser= ServiceResponseParser.getInstance();
                LoginDTO loginDTO= responseParser.parseCentralServerUrl(sr);
                // A null status throws here, and the catch block then writes "0" and reports
                // failure, the same as a non-success status does.
                if(loginDTO.status.equals("success"))
                {
                    MLog.warn("central server url check for apk authentication response is ===  "+loginDTO.userStatus);
                    // A userStatus of null or anything other than "1" takes the else branch, so
                    // only the exact string "1" enables folder deletion and stores the URL and
                    // name.
                    if (loginDTO.userStatus!=null && loginDTO.userStatus.equals("1")){
                        saveConfigValue("1","folder_delete_flag");
                        saveConfigValue(loginDTO.url,"central_apk_url");
                        saveConfigValue(loginDTO.universityName,"university_name");
                    }
                    else {
                        saveConfigValue("0","folder_delete_flag");
                    }

                    // The task is reported as a success even when the user is not authorized; in
                    // that case folder_delete_flag has been set to "0".
                    SyncEventManager.getInstance().onTaskSuccess(CentralUserCheckTask.this);
                }else
                {
                    saveConfigValue("0","folder_delete_flag");
                    SyncEventManager.getInstance().onTaskFailure(CentralUserCheckTask.this);
                }
            }
            else
            {
                saveConfigValue("0","folder_delete_flag");
                SyncEventManager.getInstance().onTaskFailure(CentralUserCheckTask.this);
            }
        }
        catch(Exception e)
        {
            saveConfigValue("0","folder_delete_flag");
            exceptionMessage = e;
            // The failure message is the service name followed directly by the URL, with no
            // separator.
            networkFailedMessage = serviceName+serviceURL;
            SyncEventManager.getInstance().onTaskFailure(CentralUserCheckTask.this);
        }
    }

    /**
     * Each call starts a separate unjoined thread, so the write may finish after this method
     * returns, and writes from consecutive calls are not ordered against each other. Errors are
     * only logged, and the caller never sees them. The value goes in the "value" column of the
     * configuration entry named by name.
     */
    public final void saveConfigValue(String value, String name){
        Thread thread = new Thread(new Runnable()
        {

            @Override
            public void run() {
                try {
                    ContentValues contentValues=new ContentValues();
                    contentValues.put("value",value);
                    new UserEntity().updateConfigurationDataInDB(contentValues,name);
                } catch (Exception e) {

                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        thread.start();
    }

    @Override
    public void createRequestParams() {

        HashMap<String, String> inputsParams = AppHelper.newHashMapWithEntry("imei",ApplicationUtil.fetchDeviceIMEI(context));
        String encodedUrl="";
        try {
            encodedUrl = URLEncoder.encode(ApplicationConstantBase.SERVICE_URL,"UTF-8");
        }catch (Exception e){

            ApplicationUtil.loggerInfo(e);
        }
        // universityurl is added only when SERVICE_URL is non-null and non-empty; otherwise the
        // request carries only the imei entry.
        if (ApplicationConstantBase.SERVICE_URL!=null && !ApplicationConstantBase.SERVICE_URL.equals("")){

            inputsParams.put("universityurl",encodedUrl);
        }

        // The target is always the fixed central default URL, whatever SERVICE_URL holds.
        serviceURL = ApplicationConstantBase.CENTRAL_SERVER_DEFAULT_URL;

        setInputParameters(inputsParams);
    }

    // first pass fetches the server response, a later pass applies it
    @Override
    public void run() {
        try{
            if(response!=null)
            {
                applyCheckResult();
            }
            else
            {
                response = this.getResponseFromServer();
                // A null reply counts as a task failure here, while an exception is reported as a
                // request failure in the catch block below.
                if (response == null) {
                    SyncEventManager.getInstance().onTaskFailure(this);
                } else {
                    SyncEventManager.getInstance().onResponseReceived(this);
                }
            }
        }
        catch (Exception e){

            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().onRequestFailure(CentralUserCheckTask.this);
        }
    }

    // the entity id is not used by this check
    @Override
    public void setEntityID(String entityID) {
    }

}
