package app.model;

import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

// The items being sent or deleted right now, as "entityId,moduleType" entries, so that a task does not send the same item twice.
public class DeleteCommentCache {

    private static DeleteCommentCache instance;

    public Logger logger = Logger.getLogger(DeleteCommentCache.class);
    /**
     * Copy-on-write, so a task can iterate while another adds or removes. It is public and not
     * final, hence the null check in contains.
     */
    public CopyOnWriteArrayList<String> mappending = new CopyOnWriteArrayList<>();

    /**
     * Synchronized, so two threads cannot each create an instance with its own list.
     */
    public static synchronized DeleteCommentCache getInstance() {
        if (instance == null) {
            instance = new DeleteCommentCache();
        }
        return instance;
    }

    /**
     * Returns the live list, so entries are added and removed through it.
     */
    public CopyOnWriteArrayList<String> getEntries() {
        return mappending;
    }

    // True when the entity is listed for the given module type.
    public boolean contains(String moduleType, String entityId) {
        // The key is built as entityId then moduleType, though the arguments come the other way
        // round. For example, contains("forum", "12") looks for "12,forum".
        return mappending != null && mappending.contains(entityId + "," + moduleType);
    }
}
