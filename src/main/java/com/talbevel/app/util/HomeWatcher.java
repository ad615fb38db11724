/*
 * Forwards the system's close-dialogs broadcast to an OnHomePressedListener, turning the
 * broadcast's reason extra into a short or a long home press. setOnHomePressedListener has to come
 * before startWatch, because it creates the receiver that startWatch registers and stopWatch
 * unregisters. Until it is called, both of those methods do nothing. The inner receiver reads the
 * listener field each time a broadcast arrives.
 */
package com.talbevel.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talbevel.app.interfaces.OnHomePressedListener;

// Watches for the device's home key (the system closing its dialogs for "homekey" or "recentapps") and tells the listener.
public class HomeWatcher {

    public static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    public static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    public Context context;
    public IntentFilter filter;
    public OnHomePressedListener listener;
    public InnerReceiver receiver;

    public HomeWatcher(Context context) {
        this.context = context;
        // The filter admits only ACTION_CLOSE_SYSTEM_DIALOGS, so once registered the receiver gets
        // no other broadcast.
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
        // Each call builds a new receiver, and stopWatch unregisters whichever one the field holds
        // at that moment. Set the listener once, before startWatch.
        receiver = new InnerReceiver();
    }

    /** Starts listening (once a listener is set). */
    public void startWatch() {
        if (receiver != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                // From Tiramisu (API 33) on, a runtime registration must state whether the
                // receiver is exported. Older releases have no such flag and use the two-argument
                // call.
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
    }

    public void stopWatch() {
        if (receiver != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException.
                // Catching it lets stopWatch run twice, or without a prior startWatch.
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // was not registered
            }
        }
    }

    public class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null listener drops the broadcast, so clearing the listener silences the watcher
            // without unregistering it.
            if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) || listener == null) {
                return;
            }
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // "homekey" maps to onHomePressed and "recentapps" to onHomeLongPressed. Any other
            // reason, or a missing extra, is ignored.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                listener.onHomePressed();
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                listener.onHomeLongPressed();
            }
        }
    }
}
