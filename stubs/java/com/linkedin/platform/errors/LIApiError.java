// Stand-in for com.linkedin.platform.errors.LIApiError (LinkedIn SDK, not served).
package com.linkedin.platform.errors;

public class LIApiError extends Exception {
    public LIApiError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
