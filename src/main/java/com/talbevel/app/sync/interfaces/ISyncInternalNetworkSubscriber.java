package com.talbevel.app.sync.interfaces;

/**
 * Receives the events of the internal (child) calls a sync service starts, such as detail,
 * module-lock and file download calls, and their download progress.
 */
public interface ISyncInternalNetworkSubscriber {

    void startInternalNetworkHit(INetworkService service);

    void internalNetworkSucceed(INetworkService service);

    void internalNetworkFailed(INetworkService service);

    /**
     * isUploadProgress separates upload progress from download progress.
     */
    void updateFileProgress(INetworkService service, boolean isUploadProgress);
}
