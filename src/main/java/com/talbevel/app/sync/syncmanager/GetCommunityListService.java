/*
 * Fetches a fixed JSON document from the server base URL, parses it into an array of CommunityList
 * items and passes it to listeners through SyncEventManager. createRequestParams sets the
 * wsfunction parameter and serviceURL to the same fixed path. run then fetches once, stores the
 * parsed array as serviceResponse and raises success. It raises failure when the reply is null or
 * an exception occurs.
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
 * The Class GetCommunityListService.
 */
public class GetCommunityListService extends SyncBaseActivity implements Runnable{

    /**
     * Instantiates a new gets the community list service.
     */
    public GetCommunityListService(){
        entityClassName = AppHelper.getSimpleClassName(GetCommunityListService.class);
        // This fixed path serves as the service name, the wsfunction value and the URL suffix.
        serviceName = "/stubs/talbevel_get_community.json";
        setISUIThread(true);
        initializeLogger();
    }

    /* (non-Javadoc)
     * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#createRequestParams()
     */
    @Override
    public void createRequestParams(){
        final CommunityList getForumList = (CommunityList)getEntityDTO();
        // Logs the current dataString under the tag "communi" before the request is built.
        printLog.log("communi", AppHelper.newStringBuilderOf("data check forum list is--> ").append(dataString).toString());
        final Map<String, String> mParams = new HashMap < String, String > ();
        mParams.put("wsfunction", "/stubs/talbevel_get_community.json");
        // No token or user parameters are added; the request is the base URL plus the fixed path.
        serviceURL = ApplicationConstantBase.SERVICE_URL + "/stubs/talbevel_get_community.json";
        setInputParameters(mParams);
    }

    /*	 (non-Javadoc)
     * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#getServiceResponse()
     */
    @Override
    public Object getServiceResponse(){
        // Returns the CommunityList array stored by a successful run.
        return serviceResponse;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run(){

        try {

            ServerResponse response = getResponseFromServer();

            if (response != null) {
                networkSuccessMessage = "/stubs/talbevel_get_community.json" + serviceURL;
                final ServiceResponseParser responseParser = ServiceResponseParser.getInstance();
                // The parsed array is stored before the success event is raised, so listeners can
                // read it through getServiceResponse.
                CommunityList[] forumToResponse = responseParser.parseCommunityItems(response);
                serviceResponse = forumToResponse;
                final SyncEventManager eventManager = SyncEventManager.getInstance();
                eventManager.notifySuccess(this);
            } else {
                networkFailedMessage = "/stubs/talbevel_get_community.json" + serviceURL;
                final SyncEventManager eventManager = SyncEventManager.getInstance();
                eventManager.notifyFailure(this);
            }
        } catch (Exception ex) {
            // A parse error raises the same failure event as a null reply.
            exceptionMessage = ex;
            final SyncEventManager eventManager = SyncEventManager.getInstance();
            eventManager.notifyFailure(this);
            networkFailedMessage = "/stubs/talbevel_get_community.json" + serviceURL;
        }
    }

    /**
     * Stores the exception message.
     * @param eMessage Exception
     */
    @Override
    public void setException(final Exception eMessage) {
        this.exceptionMessage = eMessage;
    }
}
