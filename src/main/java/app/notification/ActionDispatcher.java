package app.notification;

import com.talbevel.app.util.ApplicationUtil;

import app.notify.NotificationCallback;
import app.notify.NotificationMessage;
import app.notify.NotificationTask;

import java.util.concurrent.CopyOnWriteArrayList;

// Runs the activity-wall entries and messages handed to it and tells the registered NotificationCallbacks (SyncNotifier) about them.
public class ActionDispatcher {

    /**
     * Lazily made in getInstance, so every caller shares one callback list.
     */
    private static ActionDispatcher instance;

    /**
     * Iteration runs over a snapshot, so a callback may register another during a dispatch without
     * a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<NotificationCallback> callbacks = new CopyOnWriteArrayList<NotificationCallback>();

    /**
     * Synchronized so that racing first calls never make two dispatchers with separate callback
     * lists.
     */
    public static synchronized ActionDispatcher getInstance() {
        if (instance == null) {
            instance = new ActionDispatcher();
        }
        return instance;
    }

    public void register(NotificationCallback callback) {
        // Null and already registered callbacks are ignored, so each listener is told once per
        // event.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Runs the entry on the calling thread: a wall entry registers itself with the
     * ActivityRegistry, a message does its own work (a notification, a pending sync). Nothing
     * happens for null; a failure is logged.
     */
    public void dispatch(Runnable item) {
        if (item == null) {
            return;
        }
        // A failing run() is only logged, and the listeners below are still told about the item.
        try {
            item.run();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // A task is checked first, so an item that is both a task and a message gets only
        // onItemSelected.
        if (item instanceof NotificationTask) {
            for (NotificationCallback callback : callbacks) {
                callback.onItemSelected((NotificationTask) item);
            }
        } else if (item instanceof NotificationMessage) {
            for (NotificationCallback callback : callbacks) {
                callback.onItemReady((NotificationMessage) item);
            }
        }
    }

    /** Tells the listeners an entry was stored on the wall (they show it as a notification when it asks). */
    public void taskRegistered(NotificationTask task) {
        for (NotificationCallback callback : callbacks) {
            // Each call is guarded, so one failing listener does not keep the rest from being
            // told.
            try {
                callback.onItemDismissed(task);
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
    }
}
