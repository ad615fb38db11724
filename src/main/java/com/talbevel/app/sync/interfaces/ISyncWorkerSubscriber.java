package com.talbevel.app.sync.interfaces;

/**
 * Receives the worker events: a worker is to start, has succeeded or has failed.
 */
public interface ISyncWorkerSubscriber {

    /**
     * isUIThread says which thread the worker should run on.
     */
    void startWorker(ISyncWorkerService service, boolean isUIThread);

    void workerSucceed(ISyncWorkerService service);

    void workerFailed(ISyncWorkerService service);
}
