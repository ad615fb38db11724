/*
 * Fetches the result of one conference poll from the web service and hands it to the sync event
 * manager. createRequestParams must run first, since it reads the ConferencePollDTO entity and
 * builds the URL and input parameters that run relies on. The first run call sends the request,
 * keeps the reply in rawResponse and reports only network success or failure. When run is called
 * again with rawResponse set, parseResponse decodes the reply and reports success, keeping the
 * first result in serviceResponse, which getServiceResponse returns.
 */
package com.talbevel.app.sync.syncmanager;

import com.google.gson.Gson;
import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.PollResultResponse;
import app.model.ServerResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class ConPollStatusResultSyncService extends SyncBaseActivity implements Runnable {
    public Object rawResponse = null;
    ArrayList resulllist = new ArrayList();
    public ConferencePollDTO pollDto = null;


    public ConPollStatusResultSyncService() {
        this.entityClassName = ConferencePollSubmissionSyncService.class.getSimpleName();
        this.serviceName = "local_melimucourse_confrence_pooling_result";
        this.setISUIThread(true);
        this.initializeLogger();
    }

    /**
     * Decodes the reply body as a JSON array of PollResultResponse and looks only at its first
     * element. For example, a body of [{"status":1}] stores that element and notifies success,
     * while [] or a first status of 0 notifies failure. Nothing is notified when rawResponse is
     * null. A reply that is not a ServerResponse, or a body that is not a JSON array, throws; the
     * catch records the exception and reports failure.
     */
    public final void parseResponse() {
        try {
            if (this.rawResponse != null) {
                Gson gson = new Gson();
                PollResultResponse[] results = gson.fromJson(((ServerResponse) rawResponse).response, PollResultResponse[].class);
                if (results != null && results.length > 0) {
                    if (results[0].status == 1) {
                        super.serviceResponse = results[0];
                        SyncEventManager manager = com.talbevel.app.sync.syncmanager.SyncEventManager.getInstance();
                        manager.notifySuccess(this);
                    } else {
                        SyncEventManager manager = com.talbevel.app.sync.syncmanager.SyncEventManager.getInstance();
                        manager.notifyFailure(this);
                    }
                } else {
                    SyncEventManager manager = com.talbevel.app.sync.syncmanager.SyncEventManager.getInstance();
                    manager.notifyFailure(this);
                }
            }
        } catch (Exception exception) {
            exceptionMessage = exception;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager manager = com.talbevel.app.sync.syncmanager.SyncEventManager.getInstance();
            manager.notifyFailure(this);
        }
    }

    @Override
    public void createRequestParams() {
        // The entity must be a ConferencePollDTO; any other type throws ClassCastException here,
        // before any request is built. Its eventId is sent as the choiceid parameter in both the
        // map and the URL, and the URL also carries the access token and the JSON format.
        pollDto = (ConferencePollDTO) getEntityDTO();
        printLog.log("forum list detail", "data check forum list is--> " + dataString);
        HashMap<String, String> objectsMap = new HashMap<>();
        objectsMap.put("wsfunction",
                "local_melimucourse_confrence_pooling_result");
        objectsMap.put("choiceid",
                pollDto.eventId);
        StringBuilder serviceUrlBuilder = new StringBuilder();
        serviceUrlBuilder.append(ApplicationConstantBase.SERVICE_URL);
        serviceUrlBuilder.append("/webservice/rest/server.php?wstoken=");
        serviceUrlBuilder.append(ApplicationUtil.accessToken)
                .append("&moodlewsrestformat=json&wsfunction=").append("local_melimucourse_confrence_pooling_result")
                .append("&choiceid=")
                .append(pollDto.eventId);
        serviceURL = serviceUrlBuilder.toString();

        setInputParameters(objectsMap);
    }

    @Override
    public void setException(Exception exception) {
    }

    @Override
    public Object getServiceResponse() {
        return super.serviceResponse;
    }

    @Override
    public void run() {
        // There are three paths. A stored reply is parsed. When input parameters are present, the
        // request is sent and the reply is stored without parsing. When there are none, success is
        // reported without any request. Any exception on these paths is reported as a network
        // failure, not a parse failure.
        try {
            if (this.rawResponse != null) {
                this.parseResponse();
            } else if (this.getInputParameters() != null && !this.getInputParameters().equals("")) {
                this.rawResponse = this.getResponseFromServer();


                if (this.rawResponse == null) {
                    com.talbevel.app.sync.syncmanager.SyncEventManager.getInstance().notifyNetworkFailure(this);
                } else {
                    super.networkSuccessMessage = this.serviceName + "==" + super.serviceURL;
                    com.talbevel.app.sync.syncmanager.SyncEventManager.getInstance().notifyNetworkSuccess(this);
                }
            } else {
                super.networkSuccessMessage = this.serviceName + "==" + super.serviceURL;
                SyncEventManager manager = com.talbevel.app.sync.syncmanager.SyncEventManager.getInstance();
                manager.notifySuccess(this);
            }
        } catch (Exception exception) {
            this.exceptionMessage = exception;
            super.networkFailedMessage = this.serviceName + super.serviceURL;
            SyncEventManager manager = com.talbevel.app.sync.syncmanager.SyncEventManager.getInstance();
            manager.notifyNetworkFailure(this);
        }

    }
}
