package com.talbevel.app.interfaces;

import app.download.DownloadTask;

/**
 * download listener
 * 
 */
public interface DownloadFileTaskListener {
    /**
     * Called once when a file download begins.
     */
    void onFileDownloadStart(DownloadTask task);
    /**
     * Called each time the download's percentage (task.progress) grows.
     */
    void onFileDownloadUpdate(DownloadTask task);
    /**
     * Called once after the file download completes.
     */
    void onFileDownloadFinish(DownloadTask task);
    /**
     * Called instead of onFileDownloadFinish when the download fails.
     */
    void onFileDownloadError(DownloadTask task, Throwable error);
}
