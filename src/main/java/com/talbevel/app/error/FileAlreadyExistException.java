package com.talbevel.app.error;

// Raised by a download when the target file is already on the device.
public class FileAlreadyExistException extends Exception {

    /**
     * This is a checked exception, so every download call site must catch or declare it.
     */
    public FileAlreadyExistException() {
    }

    public FileAlreadyExistException(String message) {
        super(message);
    }
}
