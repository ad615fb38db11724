// Stand-in for com.linkedin.platform.LISessionManager (LinkedIn SDK, not served): the sign-in flow.
// It signs nobody in: init reports an auth error at once.
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

public class LISessionManager {
    private static LISessionManager sessionManager;
    private final LISession session = new LISession();

    public static synchronized LISessionManager getInstance(Context context) {
        if (sessionManager == null) {
            sessionManager = new LISessionManager();
        }
        return sessionManager;
    }

    public void init(Activity activity, Scope scope, AuthListener callback, boolean showGoToAppStoreDialog) {
        if (callback != null) {
            callback.onAuthError(new LIAuthError("LinkedIn sign-in is not available"));
        }
    }

    /**
     * Empty, unlike the SDK, which takes the sign-in result into the session here.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public LISession getSession() {
        return session;
    }

    /**
     * Empty; the SDK clears the saved token.
     */
    public void clearSession() {
    }
}
