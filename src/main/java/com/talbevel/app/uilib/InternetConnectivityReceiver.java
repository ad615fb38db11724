package com.talbevel.app.uilib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.util.ApplicationUtil;

// Connectivity changes (Home registers it at run time): refreshes the app's connection state and tells the open screens.
public class InternetConnectivityReceiver extends BroadcastReceiver {

    /** Local broadcast the login and settings screens listen to. */
    public static final String NET_CHECK_BROADCAST = "com.net.check.broadcast";

    public InternetConnectivityReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Any other action, or a null intent, is ignored.
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // The thread holds the application context, not the receiver's.
        final Context appContext = context.getApplicationContext();
        // The status check runs off the main thread, which is where onReceive runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApplicationUtil.checkInternetStatus(appContext, 0);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                // The broadcast is sent even when the check failed, so listeners always re-read
                // the state.
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(NET_CHECK_BROADCAST));
            }
        }).start();
    }
}
