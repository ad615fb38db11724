// Stand-in for com.linkedin.platform.errors.LIAuthError (LinkedIn SDK, not served).
package com.linkedin.platform.errors;

public class LIAuthError {
    private final String errorMessage;

    public LIAuthError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorMessage;
    }
}
