// Stand-in for com.linkedin.platform.APIHelper (LinkedIn SDK, not served): the REST calls; with
// nobody signed in each one reports an API error.
package com.linkedin.platform;

import android.content.Context;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;

public class APIHelper {
    private static APIHelper apiHelper;

    public static synchronized APIHelper getInstance(Context context) {
        if (apiHelper == null) {
            apiHelper = new APIHelper();
        }
        return apiHelper;
    }

    public void getRequest(Context context, String url, ApiListener apiListener) {
        if (apiListener != null) {
            // Never requests url, unlike the SDK.
            apiListener.onApiError(new LIApiError("No user is signed in to LinkedIn", null));
        }
    }
}
