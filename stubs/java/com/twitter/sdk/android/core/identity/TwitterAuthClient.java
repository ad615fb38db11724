// Stand-in for com.twitter.sdk.android.core.identity.TwitterAuthClient (Twitter kit, not served):
// the sign-in flow. It signs nobody in: authorize reports a failure at once.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    /** The request code of the sign-in activity (the kit's default). */
    public static final int DEFAULT_AUTH_REQUEST_CODE = 140;

    public TwitterAuthClient() {
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (callback != null) {
            callback.failure(new TwitterException("Twitter sign-in is not available"));
        }
    }

    public int getRequestCode() {
        return DEFAULT_AUTH_REQUEST_CODE;
    }

    /**
     * Ignores the result; the kit completes sign-in from it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
