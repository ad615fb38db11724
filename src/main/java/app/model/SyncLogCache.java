package app.model;

import app.common.base.cache.SyncStatus;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The status of every sync service by service name, for the sync summary screen; a new instance starts a new sync round.
public class SyncLogCache {

    /**
     * Public and not final, so a new instance can replace it; getInstance builds one only while it
     * is null.
     */
    public static SyncLogCache instance;

    public ConcurrentHashMap<String, SyncStatus> statusMap = new ConcurrentHashMap<>();

    public static synchronized SyncLogCache getInstance() {
        if (instance == null) {
            instance = new SyncLogCache();
        }
        return instance;
    }

    /**
     * A second status under the same service name overwrites the first; a null name or status
     * throws.
     */
    public void addStatus(String serviceName, SyncStatus status) {
        statusMap.put(serviceName, status);
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, SyncStatus> getStatusMap() {
        return statusMap;
    }
}
