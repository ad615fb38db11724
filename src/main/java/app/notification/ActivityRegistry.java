package app.notification;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.util.ApplicationUtil;

import app.notify.NotificationMessage;
import app.notify.NotificationTask;

// The activity wall's registry: makes the entry (NotificationTask) of an activity-wall class, and stores the entries that ran into activity_wall and activity_notification under the current sync id.
public class ActivityRegistry {

    /**
     * Lazily made in getInstance, so syncId is shared by every caller.
     */
    private static ActivityRegistry instance;

    /** Id of the sync run whose entries are being registered (SyncManager.startFullSync sets it). */
    public String syncId = "0";

    public static synchronized ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    /** Same as getInstance(). */
    public static ActivityRegistry current() {
        return getInstance();
    }

    /**
     * Rows registered after this call carry the new id; rows already stored keep the old one.
     */
    public void setOfflineSyncId(String syncId) {
        this.syncId = syncId;
    }

    /**
     * A new entry of the activity-wall class (its no-argument constructor), or null, after
     * logging, when the class cannot be made (absent from this build).
     */
    private Object newEntry(Class<?> entryClass) {
        // A null class gives null without logging anything.
        if (entryClass == null) {
            return null;
        }
        try {
            // A class needs an accessible no-argument constructor; an abstract class or a private
            // constructor also ends in null.
            return entryClass.getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            ApplicationUtil.MLog.warn("activity wall entry " + entryClass.getName() + " cannot be made: " + e);
            return null;
        }
    }

    /** A new entry of the class, to fill (inputData) and dispatch. */
    public NotificationTask createTask(Class<?> entryClass) {
        Object entry = newEntry(entryClass);
        // A class that can be made but is not a NotificationTask also gives null, so callers must
        // check the result.
        return entry instanceof NotificationTask ? (NotificationTask) entry : null;
    }

    /** Same as createTask; the name some callers use. */
    public NotificationTask getTaskFor(Class<?> entryClass) {
        return createTask(entryClass);
    }

    /** Same as createTask; the name some callers use. */
    public NotificationTask getTask(Class<?> entryClass) {
        return createTask(entryClass);
    }

    /** Same as createTask; the name some callers use. */
    public NotificationTask findNotificationTask(Class<?> entryClass) {
        return createTask(entryClass);
    }

    /** Same as createTask; the name some callers use. */
    public NotificationTask findNotification(Class<?> entryClass) {
        return createTask(entryClass);
    }

    /** Same as createTask; the name some callers use. */
    public NotificationTask getNotification(Class<?> entryClass) {
        return createTask(entryClass);
    }

    /** Same as createTask; the name some callers use. */
    public NotificationTask getActivity(Class<?> entryClass) {
        return createTask(entryClass);
    }

    /** Same as createTask; the name some callers use. */
    public NotificationTask findActivity(Class<?> entryClass) {
        return createTask(entryClass);
    }

    /** A new entry of the class as a message (set its data, then dispatch it). */
    public NotificationMessage create(Class<?> entryClass) {
        Object entry = newEntry(entryClass);
        // A class that can be made but is not a NotificationMessage also gives null.
        return entry instanceof NotificationMessage ? (NotificationMessage) entry : null;
    }

    /** Same as create; the name some callers use. */
    public NotificationMessage createActivity(Class<?> entryClass) {
        return create(entryClass);
    }

    /** Same as create; the name some callers use. */
    public NotificationMessage getMessage(Class<?> entryClass) {
        return create(entryClass);
    }

    /** Same as create; the name some callers use. */
    public NotificationMessage getNotificationMessage(Class<?> entryClass) {
        return create(entryClass);
    }

    /**
     * Stores an entry that ran (its run() registers it): one row in activity_wall and the same row
     * in activity_notification (the wall list), with the "@activityId" of its JSON replaced by the
     * row id; then ActionDispatcher's listeners are told. Not synchronized: the savers call it from
     * inside their database transactions, and a lock held here while waiting for the database
     * deadlocked two such savers.
     */
    public void register(NotificationTask task) {
        // A null task returns early, and the listeners are not told.
        if (task == null) {
            return;
        }
        try {
            Context context = task.getActivityContext();
            String outputData = task.outputData();
            ContentValues values = new ContentValues();
            values.put("entity_id", task.getEntityId());
            values.put("activity_type", task.getType());
            values.put("activity_value", outputData);
            values.put("user_id", ApplicationUtil.userId);
            // With no date of its own, the entry is stamped with the current Unix time.
            values.put("modified_time", task.getInDate() != null ? task.getInDate() : String.valueOf(ApplicationUtil.getCurrentUnixTime()));
            values.put("hide_activity", 0);
            values.put("activity_class_name", task.getEntityClassName());
            // Read at call time, so changing syncId during a run splits that run's rows between
            // two ids.
            values.put("sync_id", syncId);
            values.put("show_as_notification", task.getShowAsNotification());
            // The boolean is stored as 1 or 0.
            values.put("is_seen", task.getSeen() ? 1 : 0);
            values.put("event_name", task.getEventType());
            values.put("show_as_summary", String.valueOf(task.getShowAsSummary()));
            ApplicationUtil util = ApplicationUtil.getInstance();
            // The row id exists only once this insert has run, which is why the placeholder can be
            // filled only afterwards.
            long id = util.saveCourseInDB("activity_wall", null, values, context);
            // Without a positive id the JSON keeps its placeholder and activity_notification gets
            // no row.
            if (id > 0) {
                // Every occurrence is replaced: {"open":"@activityId"} with row id 42 becomes
                // {"open":"42"}.
                if (outputData != null && outputData.contains("@activityId")) {
                    outputData = outputData.replace("@activityId", String.valueOf(id));
                    task.setOutPutData(outputData);
                    ContentValues update = new ContentValues();
                    update.put("activity_value", outputData);
                    util.updateDataInDB("activity_wall", update, context, "id=?", new String[]{String.valueOf(id)});
                    // Keeps values in step, so activity_notification stores the filled JSON rather
                    // than the placeholder.
                    values.put("activity_value", outputData);
                }
                // The same id goes into both tables, so a notification row maps back to its wall
                // row.
                values.put("id", id);
                util.saveCourseInDB("activity_notification", null, values, context);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Listeners are told even when storing failed or no row was made.
        ActionDispatcher.getInstance().taskRegistered(task);
    }
}
