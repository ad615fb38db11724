package app.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Per course of this sync round, whether its chat rooms are synced (false when registered, true when done).
public class SyncChecksum {

    private static SyncChecksum instance;

    /**
     * A ConcurrentHashMap, so it rejects a null course id or a null flag.
     */
    public Map<String, Boolean> courseFlags = new ConcurrentHashMap<>();

    /**
     * Synchronized so first calls from several threads still share one instance.
     */
    public static synchronized SyncChecksum getInstance() {
        if (instance == null) {
            instance = new SyncChecksum();
        }
        return instance;
    }
}
