/*
 * Fetches a fixed conference-list JSON document from the server base URL, parses it into
 * CommunityList items and passes them to listeners through SyncEventManager. createRequestParams
 * points serviceURL and the wsfunction parameter at the fixed path. run fetches once, stores the
 * parsed array as serviceResponse and raises success. It raises failure on a null reply or an
 * exception.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;

import app.dto.CommunityList;
import app.model.ServerResponse;
import app.helper.AppHelper;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class GetConferenceListService.
 */
public class GetConferenceListService extends SyncBaseActivity implements Runnable {

    /**
     * Instantiates a new gets the conference list service.
     */
    public GetConferenceListService() {
        // The class name recorded is this class.
        entityClassName = AppHelper.getSimpleClassName(GetConferenceListService.class);
        // The same fixed path is used as the service name, the wsfunction value and the URL
        // suffix.
        serviceName = "/stubs/get_conference_list.json";
        setISUIThread(true);
        initializeLogger();
    }

    /* (non-Javadoc)
     * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#createRequestParams()
     */
    @Override
    public void createRequestParams() {

        // Logs the current dataString under the tag "communi"; it does not affect the request.
        printLog.log("communi", AppHelper.newStringBuilderOf("data check forum list is--> ").append(dataString).toString());
        final Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("wsfunction", "/stubs/get_conference_list.json");
        // Only the base URL and the fixed path make up the request; no token or user fields are
        // sent.
        serviceURL = ApplicationConstantBase.SERVICE_URL + ("/stubs/get_conference_list.json");
        setInputParameters(mParams);
    }

    /*	 (non-Javadoc)
     * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#getServiceResponse()
     */
    @Override
    public Object getServiceResponse() {
        // Returns the parsed CommunityList array from a successful run.
        return serviceResponse;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        try {
            ServerResponse response = getResponseFromServer();
            if (response != null) {
                networkSuccessMessage = "/stubs/get_conference_list.json" + serviceURL;
                final ServiceResponseParser responseParser = ServiceResponseParser.getInstance();
                // Here parseCommunityArray is used, while the community list service uses
                // parseCommunityItems; both return CommunityList arrays.
                CommunityList[] conferenceResponse = responseParser.parseCommunityArray(response);
                serviceResponse = conferenceResponse;
                final SyncEventManager eventManager = SyncEventManager.getInstance();
                eventManager.notifySuccess(this);
            } else {
                networkFailedMessage = "/stubs/get_conference_list.json" + serviceURL;
                final SyncEventManager eventManager = SyncEventManager.getInstance();
                eventManager.notifyFailure(this);
            }
        } catch (Exception ex) {
            // Exceptions, including parse errors, raise the same failure event as a null reply.
            exceptionMessage = ex;
            final SyncEventManager eventManager = SyncEventManager.getInstance();
            eventManager.notifyFailure(this);
            networkFailedMessage = "/stubs/get_conference_list.json" + serviceURL;
        }
    }

    /**
     * Stores the exception message.
     *
     * @param eMessage Exception
     */
    @Override
    public void setException(final Exception eMessage) {
        this.exceptionMessage = eMessage;
    }
}
