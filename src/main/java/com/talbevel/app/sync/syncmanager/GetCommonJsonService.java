/*
 * Fetches a response for a caller-chosen function and base URL and passes the raw ServerResponse
 * to listeners through SyncEventManager's data-ready and data-failed events. createRequestParams
 * must run first: it reads the function name from the entity id and the base URL from the course
 * id, and builds serviceURL from both. run then fetches once and stores the reply for
 * getServiceResponse.
 */
package com.talbevel.app.sync.syncmanager;

import app.model.ServerResponse;
import app.helper.AppHelper;

import java.util.Map;

/**
 * The Class GetCommonJsonService.
 */
public class GetCommonJsonService extends SyncBaseActivity implements Runnable{

    /**
     * Instantiates a new gets the common json service.
     */
    public GetCommonJsonService(){
        entityClassName = AppHelper.getSimpleClassName(GetCommonJsonService.class);
        serviceName = "json_parser";
        setISUIThread(true);
        initializeLogger();
    }

    /* (non-Javadoc)
     * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#createRequestParams()
     */
    @Override
    public void createRequestParams(){
        // The entity id and course id fields carry the function name and the file URL here, so a
        // caller must set both before the request is built.
        final String wsFunction = getEntityId();
        final String fileUrl = getCourseID();

        final Map < String, String > mParams = AppHelper.newHashMapWithEntry("wsfunction", wsFunction);
        serviceURL = AppHelper.concatTwo(fileUrl, wsFunction);
        setInputParameters(mParams);

    }

    /*	 (non-Javadoc)
     * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#getServiceResponse()
     */
    @Override
    public Object getServiceResponse(){
        // Returns the unparsed ServerResponse stored by a successful run; before that, it returns
        // whatever serviceResponse held.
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
                networkSuccessMessage = "json_parser" + serviceURL;
                // The reply is stored unparsed, so readers of getServiceResponse handle its
                // contents.
                serviceResponse = response;
                final SyncEventManager eventManager = SyncEventManager.getInstance();
                eventManager.notifyDataReady(this);
            } else {
                networkFailedMessage = "json_parser" + serviceURL;
                final SyncEventManager eventManager = SyncEventManager.getInstance();
                eventManager.notifyDataFailed(this);
            }
        } catch (Exception e) {
            // An exception raises the same data-failed event as a null reply.
            exceptionMessage = e;
            final SyncEventManager eventManager = SyncEventManager.getInstance();
            eventManager.notifyDataFailed(this);
            networkFailedMessage = "json_parser" + serviceURL;
        }
    }

    /**
     * Stores the exception message.
     * @param eMessage Exception
     */
    @Override
    public void setException(final Exception eMessage){
        exceptionMessage = eMessage;
    }
}
