package com.talbevel.app.sync.interfaces;

/**
 * An internal-network subscriber that is told about the calls carrying its response ids
 * (the SCORM list hears about its package downloads this way).
 */
public interface ISyncNotifyResponseIDService extends ISyncInternalNetworkSubscriber {
}
