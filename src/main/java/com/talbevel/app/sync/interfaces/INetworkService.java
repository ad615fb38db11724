package com.talbevel.app.sync.interfaces;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A web service call of the sync: it is given its context and input, builds its request
 * (setInput), is run on the network queue (run) and reports its result through SyncEventManager.
 */
public interface INetworkService extends Runnable {

    /**
     * Set this before setInput and run, since the call needs a context to build and send its
     * request.
     */
    void setContext(Context context);

    Context getContext();

    /**
     * Fills the authentication values and builds the request parameters and URL.
     */
    void setInput();

    String getServiceName();

    String getServiceURL();

    void setModuleType(String moduleType);

    String getModuleType();

    void setEntityID(String entityID);

    String getEntityId();

    void setEntityDTO(Object entityDTO);

    Object getEntityDTO();

    void setEntityTime(String entityTime);

    String getEntityTime();

    void setDataString(String dataString);

    String getDataString();

    void setCourseID(String courseId);

    String getCourseID();

    void setPushDataString(String pushDataString);

    String getPushDataString();

    void setFromPush(boolean isFromPush);

    boolean isFromPush();

    void setIsPrior(boolean isPrior);

    boolean isPrior();

    /**
     * Tells the event handling whether the result is to be processed on the UI thread.
     */
    void setISUIThread(boolean isUIThread);

    boolean isUIThread();

    /**
     * The parsed result of the call, read by the subscribers of its events.
     */
    Object getServiceResponse();

    /**
     * Implementations set this when the call fails, then fire the failure event, so subscribers
     * can read it.
     */
    void setException(Exception exception);

    Exception getException();

    /**
     * Implementations fill these texts before firing the matching success or failure event.
     */
    String getNetworkSuccessLog();

    String getNetworkFailedLog();

    /**
     * Names of the services of the running sync that have not finished yet (shared by all).
     */
    CopyOnWriteArrayList<String> getTotalServiceNameList();

    /**
     * One list object is shared by every service of a run, so each service sees the others'
     * removals. CopyOnWriteArrayList lets threads change it while others iterate.
     */
    void setTotalServiceNameList(CopyOnWriteArrayList<String> totalServiceNameList);
}
