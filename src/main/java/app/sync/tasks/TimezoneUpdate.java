/*
 * Sends the device time zone and installed app version for the current user to the REST web
 * service. createRequestParams gathers the values into a parameter map and a server.php query URL.
 * run fetches the reply when none is held and otherwise calls handleResponse, which treats a
 * parsed "1" as success. All results go to the SyncEventManager singleton.
 */
package app.sync.tasks;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public class TimezoneUpdate extends SyncBaseActivity implements Runnable {
    public Object response = null;

    /**
     * The entity id is discarded, and nothing in this task reads one.
     */
    @Override // com.talbevel.app.sync.syncmanager.SyncBaseActivity
    public void setEntityID(String str) {
    }

    public TimezoneUpdate() {
        this.entityClassName = AppHelper.getSimpleClassName(TimezoneUpdate.class);
        // serviceName is the web-service function name, not a URL. Unlike the other tasks, no
        // setIsPrior call is made.
        this.serviceName = ApplicationConstantBase.SEND_DEVICE_TIMEZONE;
        initializeLogger();
    }

    @Override // com.talbevel.app.sync.syncmanager.SyncBaseActivity
    public void setException(Exception exc) {
        this.exceptionMessage = exc;
    }

    @Override // com.talbevel.app.sync.syncmanager.SyncBaseActivity
    public void createRequestParams() {
        TimeZone timeZone = TimeZone.getDefault();
        String id = timeZone.getID();
        // The raw offset is in milliseconds and leaves out daylight saving. For UTC+5:30 it is
        // 19800000, which the division below turns into 330.0, and for UTC-5 it becomes -300.0.
        float rawOffset = (float) Calendar.getInstance().getTimeZone().getRawOffset();
        HashMap hashMap = new HashMap<>();
        hashMap.put("wsfunction", ApplicationConstantBase.SEND_DEVICE_TIMEZONE);
        hashMap.put("userID", ApplicationUtil.userId);
        // zone id followed by the raw offset in minutes
        hashMap.put("timezone", id + "," + (rawOffset / 60000.0f));
        hashMap.put("currentinstallversion", "" + ApplicationUtil.getCurrentIntsallVersion(this.context));
        // appName is always "student" for this request.
        hashMap.put("appName", "student");
        // The query URL carries wstoken, userID, timezone, currentinstallversion, appName,
        // timestamp and localdevicetoken, and asks for moodlewsrestformat=json.
        this.serviceURL = AppHelper.appendTwoAndString(AppHelper.putIntoMapNewBuilder(hashMap, "timestamp",
                AppHelper.appendLongAndString(AppHelper.putIntoMapNewBuilder(hashMap, "localdevicetoken", this.lgnDTO.localDeviceToken), this.lgnDTO.timestamp, ""))
                .append(ApplicationConstantBase.SERVICE_URL).append("/webservice/rest/server.php?wsfunction=")
                .append(ApplicationConstantBase.SEND_DEVICE_TIMEZONE).append("&wstoken=")
                .append(ApplicationUtil.accessToken).append("&userID=").append(ApplicationUtil.userId)
                .append("&timezone=").append(timeZone).append("&currentinstallversion=")
                .append(ApplicationUtil.getCurrentIntsallVersion(this.context)).append("&appName=student&timestamp=")
                .append(this.lgnDTO.timestamp).append("&localdevicetoken="), this.lgnDTO.localDeviceToken, "&moodlewsrestformat=json");
        setInputParameters(hashMap);
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // Unlike the terms-email task, there is no check for empty input parameters, so with
            // no reply held the request is always sent.
            if (this.response != null) {
                handleResponse();
            } else {
                this.response = getResponseFromServer();
                // A null reply is reported as a failed request only.
                if (this.response == null) {
                    SyncEventManager.getInstance().onRequestFailed(this);
                } else {
                    SyncEventManager.getInstance().onResponseReceived(this);
                }
            }
        } catch (Exception e) {
            this.exceptionMessage = e;
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getInstance().onRequestFailed(this);
        }
    }

    /**
     * Only a parsed value of exactly "1" completes the sync. A null parse result, any other value,
     * a null response or an exception fails it, such as a reply that is not a ServerResponse.
     */
    public void handleResponse() {
        try {
            if (this.response != null) {
                String parseSendTimezoneResponse = ServiceResponseParser.getInstance().parseSendTimezoneResponse((ServerResponse) this.response);
                if (parseSendTimezoneResponse == null) {
                    SyncEventManager.getInstance().onSyncFailed(this);
                } else if (parseSendTimezoneResponse.equals("1")) {
                    printLog.log("course finder high ", "timezone is successfully updated on server");
                    SyncEventManager.getInstance().onSyncCompleted(this);
                } else {
                    printLog.log("course finder high ", "there is error in updating timezone on server");
                    SyncEventManager.getInstance().onSyncFailed(this);
                }
            } else {
                SyncEventManager.getInstance().onSyncFailed(this);
            }
        } catch (Exception e) {
            this.exceptionMessage = e;
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getInstance().onSyncFailed(this);
        }
    }

    /**
     * Returns null. The reply is kept in the public response field.
     */
    @Override // com.talbevel.app.sync.syncmanager.SyncBaseActivity
    public Object getServiceResponse() {
        return null;
    }
}
