// Stand-in for com.twitter.sdk.android.core.TwitterAuthToken (Twitter kit, not served): a user's
// token and secret.
package com.twitter.sdk.android.core;

import java.io.Serializable;

public class TwitterAuthToken implements Serializable {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
