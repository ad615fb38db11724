package app.model;

// One locked module (Gson): its server id, whether the user may access it, and the lock message.
public class ModuleLockItem {

    public String serverId;
    /**
     * Kept as text, so compare its value as a string, not a boolean.
     */
    public String isAccess;
    public String lockMessage;
}
