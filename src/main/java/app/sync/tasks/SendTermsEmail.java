/*
 * Asks the REST web service to send the terms-and-conditions email for the current user, with the
 * module type sent as the action. createRequestParams fills a parameter map and assembles the
 * server.php query URL. run fetches the reply when none is held and otherwise calls
 * handleResponse, reporting each result to the SyncEventManager singleton.
 */
package app.sync.tasks;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

public class SendTermsEmail extends SyncBaseActivity implements Runnable {
    /**
     * Raw reply. It stays null until getResponseFromServer returns one.
     */
    public Object response = null;

    public SendTermsEmail() {
        this.entityClassName = SendTermsEmail.class.getSimpleName();
        // serviceName is the web-service function name itself, not a URL.
        this.serviceName = ApplicationConstantBase.SEND_EMAIL_TERMSCONDITION_SERVER;
        initializeLogger();
        setIsPrior(true);
    }

    @Override // com.talbevel.app.sync.syncmanager.SyncBaseActivity
    public void setEntityID(String str) {
        this.entityId = str;
    }

    @Override // com.talbevel.app.sync.syncmanager.SyncBaseActivity
    public void setException(Exception exc) {
        this.exceptionMessage = exc;
    }

    @Override // com.talbevel.app.sync.syncmanager.SyncBaseActivity
    public void createRequestParams() {
        // The URL query carries wsfunction, wstoken, action, userid, timestamp and
        // localdevicetoken, and asks for moodlewsrestformat=json. The map passed to
        // setInputParameters is the one run checks.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("wsfunction", ApplicationConstantBase.SEND_EMAIL_TERMSCONDITION_SERVER);
        // getModuleType() is read for both the map and the URL, so the module type must be set
        // before this call.
        hashMap.put("action", getModuleType());
        hashMap.put("userid", ApplicationUtil.userId);
        this.serviceURL = AppHelper.appendTwoAndString(AppHelper.putIntoMapNewBuilder(hashMap, "timestamp",
                AppHelper.appendLongAndString(AppHelper.putIntoMapNewBuilder(hashMap, "localdevicetoken", this.lgnDTO.localDeviceToken), this.lgnDTO.timestamp, ""))
                .append(ApplicationConstantBase.SERVICE_URL).append("/webservice/rest/server.php?wsfunction=")
                .append(ApplicationConstantBase.SEND_EMAIL_TERMSCONDITION_SERVER).append("&wstoken=")
                .append(ApplicationUtil.accessToken).append("&action=").append(getModuleType()).append("&userid=")
                .append(ApplicationUtil.userId).append("&timestamp=").append(this.lgnDTO.timestamp).append("&localdevicetoken="),
                this.lgnDTO.localDeviceToken, "&moodlewsrestformat=json");
        setInputParameters(hashMap);
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            if (this.response != null) {
                handleResponse();
            } else if (getInputParameters() == null || getInputParameters().equals("")) {
                this.networkSuccessMessage = this.serviceName + "==" + this.serviceURL;
                SyncEventManager.getInstance().onSyncCompleted(this);
            } else {
                this.response = getResponseFromServer();
                // A null reply is only a failed request here, and no sync failure is reported on
                // this path.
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
     * A non-null reply that parses without an exception completes the sync. A null response or any
     * exception fails it, such as a reply that is not a ServerResponse.
     */
    public final void handleResponse() {
        try {
            if (this.response != null) {
                String parseSendEmailResponse = ServiceResponseParser.getInstance().parseSendEmailResponse((ServerResponse) this.response);
                if (parseSendEmailResponse != null && parseSendEmailResponse.equals("1")) {
                }
                SyncEventManager.getInstance().onSyncCompleted(this);
                return;
            }
            SyncEventManager.getInstance().onSyncFailed(this);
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
