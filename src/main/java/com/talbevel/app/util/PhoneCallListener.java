package com.talbevel.app.util;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

// Listens to phone calls while the app runs and brings the app back to the front when a call the user took has ended.
public class PhoneCallListener extends PhoneStateListener {

    public Context context;
    /** Set while a call is taken, so only the end of a call (not the start of the app) reopens it. */
    public boolean isPhoneCalling = false;

    /** Registers itself for call-state changes; without the phone permission nothing is watched. */
    public PhoneCallListener(Context context) {
        this.context = context;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                manager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // OFFHOOK covers a call being dialed, active or on hold. A ringing call that is never
        // taken does not set the flag, so it does not reopen the app.
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            isPhoneCalling = true;
        } else if (state == TelephonyManager.CALL_STATE_IDLE && isPhoneCalling) {
            isPhoneCalling = false;
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                // REORDER_TO_FRONT brings an existing activity forward rather than stacking a new
                // one. NEW_TASK is needed because the context may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
