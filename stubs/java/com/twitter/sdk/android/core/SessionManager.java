// Stand-in for com.twitter.sdk.android.core.SessionManager (Twitter kit, not served): the sessions
// of signed-in users; with the stand-in nobody is signed in.
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    private T activeSession;

    /** The signed-in session, or null. */
    public T getActiveSession() {
        return activeSession;
    }

    public void clearActiveSession() {
        activeSession = null;
    }
}
