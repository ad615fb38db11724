package com.talbevel.app.bean;

// The content upload (whiteboard recording) in progress, if any; null when none is being added.
public class AddContentUploadDTO {

    /**
     * Static and shared across the app; getInstance returns null while none is set.
     */
    public static AddContentUploadDTO instance;

    public static AddContentUploadDTO getInstance() {
        return instance;
    }
}
