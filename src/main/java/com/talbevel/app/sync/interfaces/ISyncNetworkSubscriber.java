package com.talbevel.app.sync.interfaces;

/**
 * Receives the network events of top-level sync services: a call is to start, has succeeded
 * (its worker can run) or has failed.
 */
public interface ISyncNetworkSubscriber {

    void startNetworkHit(INetworkService service);

    /**
     * Success hands over an ISyncWorkerService, so only services with a worker stage arrive here.
     */
    void networkSucceed(ISyncWorkerService service);

    void networkFailed(INetworkService service);
}
