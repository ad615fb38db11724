// Stand-in for com.linkedin.platform.LISession (LinkedIn SDK, not served): the signed-in session
// (the stand-in never has a token).
package com.linkedin.platform;

public class LISession {
    private AccessToken accessToken;

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public boolean isValid() {
        return accessToken != null && !accessToken.isExpired();
    }
}
