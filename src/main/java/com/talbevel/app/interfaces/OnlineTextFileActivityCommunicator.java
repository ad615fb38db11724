package com.talbevel.app.interfaces;

// Marks the assignment screen that hosts the online-text and file-upload submission tabs (the tabs talk back through OnlineTextFragmentCommunicator / FileUploadFragmentCommunicator).
public interface OnlineTextFileActivityCommunicator {
}
