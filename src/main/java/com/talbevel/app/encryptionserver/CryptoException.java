package com.talbevel.app.encryptionserver;

// Thrown when a file or text cannot be encrypted or decrypted.
public class CryptoException extends Exception {

    public CryptoException() {
    }

    /**
     * Keeps the underlying failure as the cause, so its stack trace is not lost.
     */
    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
