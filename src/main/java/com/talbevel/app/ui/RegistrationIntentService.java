package com.talbevel.app.ui;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.LoginDTO;

// Push registration, started by TalbevelTabActivity and the full sync: fetches this device's messaging token, keeps it for the stored users and registers it for the logged-in user.
public class RegistrationIntentService extends IntentService {

    /** Preference (APP_SHARED_PREFS_INFO) and user_setting column holding the token. */
    public static final String GCM_TOKEN = "gcm_token";

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    /**
     * This runs on the IntentService worker thread, where blocking on Tasks.await is allowed; it
     * must not run on the main thread.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        try {
            String token = Tasks.await(FirebaseMessaging.getInstance().getToken());
            // On a blank token nothing is stored or registered, so the previously saved token
            // stays.
            if (token == null || token.trim().isEmpty()) {
                return;
            }
            getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Activity.MODE_PRIVATE)
                    .edit().putString(GCM_TOKEN, token).apply();
            // users already stored on this device get the new token too
            new UserEntity(this).updateGCMTokenForOtherUser(token);
            // a logged-in user's device is registered for push with this token (lmc_device_save); the full
            // sync starts this service again, so a user who logs in later is registered then
            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
                LoginDTO loginDTO = new LoginDTO();
                loginDTO.userId = ApplicationUtil.userId;
                // The same timestamp goes into the DTO and into the local device token, so the two
                // agree.
                loginDTO.timestamp = ApplicationUtil.getCurrentUnixTime();
                loginDTO.localDeviceToken = ApplicationUtil.getDeviceLocalToken(loginDTO.timestamp, this);
                ApplicationUtil.getInstance().getWebServer().registerGcmDevice(loginDTO.userId, token, loginDTO);
            }
        } catch (Exception e) {
            // no messaging service on this device (or not configured): the app runs without push
            ApplicationUtil.loggerInfo(e);
        }
    }
}
