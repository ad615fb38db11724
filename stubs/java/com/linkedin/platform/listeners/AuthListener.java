// Stand-in for com.linkedin.platform.listeners.AuthListener (LinkedIn SDK, not served).
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIAuthError;

public interface AuthListener {
    void onAuthSuccess();

    void onAuthError(LIAuthError error);
}
