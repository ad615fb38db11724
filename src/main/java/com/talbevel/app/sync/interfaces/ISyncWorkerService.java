package com.talbevel.app.sync.interfaces;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A sync service whose network result is processed (parsed and stored) in a second, worker run.
 */
public interface ISyncWorkerService extends INetworkService {

    /**
     * These worker-side getters describe the second run, while the INetworkService ones describe
     * the fetch.
     */
    String getWorkerServiceName();

    String getWorkerServiceURL();

    String getWorkerModuleType();

    String getworkerEntityID();

    Context getWorkerContext();

    /**
     * The response the network run fetched and the worker run processes.
     */
    Object getWorkerReponse();

    String getWorkerSuccessLog();

    String getWorkerFailedLog();

    CopyOnWriteArrayList<String> getTotalServiceArrayList();
}
