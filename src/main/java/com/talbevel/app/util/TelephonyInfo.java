package com.talbevel.app.util;

import android.content.Context;
import android.telephony.TelephonyManager;

// Device ids (IMEI) and states of the SIM slots, read once from the TelephonyManager.
public class TelephonyInfo {

    private static TelephonyInfo telephonyInfo;

    public String imeiSIM1;
    public String imeiSIM2;
    public boolean isSIM1Ready;
    public boolean isSIM2Ready;

    private TelephonyInfo() {
    }

    /** Reads the ids and SIM states; an id that cannot be read (no permission) stays null. */
    public static TelephonyInfo getInstance(Context context) {
        // Read only once per process. Later calls return the first result whatever context they
        // pass. A null context stores an instance with null ids and false states.
        if (telephonyInfo == null) {
            TelephonyInfo info = new TelephonyInfo();
            TelephonyManager manager = context == null ? null
                    : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                info.imeiSIM1 = imei(manager, 0);
                info.imeiSIM2 = imei(manager, 1);
                info.isSIM1Ready = simReady(manager, 0);
                info.isSIM2Ready = simReady(manager, 1);
            }
            telephonyInfo = info;
        }
        return telephonyInfo;
    }

    /**
     * Any exception, such as a missing phone-state permission, gives null rather than failing.
     */
    private static String imei(TelephonyManager manager, int slot) {
        try {
            // A single-SIM device reports one phone, so slot 1 gives null.
            if (slot >= manager.getPhoneCount()) {
                return null;
            }
            return manager.getImei(slot);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean simReady(TelephonyManager manager, int slot) {
        try {
            // A slot beyond the phone count counts as not ready.
            if (slot >= manager.getPhoneCount()) {
                return false;
            }
            return manager.getSimState(slot) == TelephonyManager.SIM_STATE_READY;
        } catch (Exception e) {
            return false;
        }
    }

    public String getImeiSIM1() {
        return imeiSIM1;
    }

    public String getImeiSIM2() {
        return imeiSIM2;
    }

    public boolean isSIM1Ready() {
        return isSIM1Ready;
    }

    public boolean isSIM2Ready() {
        return isSIM2Ready;
    }

    /** True when the device has a second SIM slot with its own id. */
    public boolean isDualSIM() {
        // A second slot whose id cannot be read, for example without the permission, makes the
        // device count as single-SIM.
        return imeiSIM2 != null;
    }
}
