/*
 * Fetches site information for the logged-in account from the server and publishes it through
 * SyncEventManager's internal network events. createRequestParams fills the wsfunction and appName
 * parameters and builds serviceURL. run then fetches the reply and parses it into a LoginDTO with
 * ServiceResponseParser. It raises internal success, or internal failure when no reply arrives or
 * any step throws. The parsed LoginDTO is kept in response and returned by getServiceResponse, so
 * subscribers can read it once success is announced.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.LoginDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;
import app.helper.AppHelper;

import java.util.HashMap;

public class LoginDetailSyncService extends SyncNetworkBaseActivity implements
        Runnable, INetworkService {
    /**
     * Stays null until run has parsed a reply; a failed run leaves any earlier value in place.
     */
    public LoginDTO response;

    public LoginDetailSyncService() {
        entityClassName = LoginDetailSyncService.class.getSimpleName();
        serviceName = "talbevel_webservice_get_siteinfo";
    }

    public void publishResponse() {
        SyncEventManager eventManager = SyncEventManager
                .getInstance();
        eventManager.notifyInternalNetworkSucceed(this);
    }

    @Override
    public void createRequestParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("wsfunction",
                "talbevel_webservice_get_siteinfo");
        // A difference key of 3 sends "parent" as appName; any other value sends
        // ApplicationConstant.APP_NAME.
        int app_diff = ApplicationUtil.checkApplicationDifferenceKey(context);
        if (app_diff == 3) {
            params.put("appName", "parent");
        } else {
            params.put("appName", ApplicationConstant.APP_NAME);
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ApplicationConstantBase.SERVICE_URL);
        urlBuilder.append("/webservice/rest/server.php?wstoken=");
        AppHelper.appendFour(urlBuilder, ApplicationUtil.accessToken,
                "&moodlewsrestformat=json&wsfunction=",
                "talbevel_webservice_get_siteinfo",
                "&appName=");
        // The finished URL is stored in serviceURL, which run appends to its success and failure
        // messages.
        String temp = AppHelper.concatTwo(" ", AppHelper.appendTwoToString(urlBuilder,
                ApplicationConstant.APP_NAME, ""));

        serviceURL = temp;
        setInputParameters(params);

    }

    @Override
    public Object getServiceResponse() {
        return response;
    }

    @Override
    public void run() {
        try {

            // This local variable shadows the response field; the field receives the parsed
            // LoginDTO, not this raw reply.
            ServerResponse response = getResponseFromServer();
            if (response != null) {
                networkSuccessMessage = "talbevel_webservice_get_siteinfo"
                        + serviceURL;
                this.response = ServiceResponseParser.getInstance()
                        .parseSiteInfoResponse(response);
                publishResponse();
            } else {
                networkFailedMessage = "talbevel_webservice_get_siteinfo"
                        + serviceURL;
                SyncEventManager.getInstance().notifyInternalNetworkFailed(this);
            }
        } catch (Exception e) {
            exceptionMessage = e;
            SyncEventManager.getInstance().notifyInternalNetworkFailed(this);
            networkFailedMessage = "talbevel_webservice_get_siteinfo"
                    + serviceURL;
        }
    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }

    @Override
    public void setEntityID(String entityID) {
        this.entityId = entityID;
    }

}
