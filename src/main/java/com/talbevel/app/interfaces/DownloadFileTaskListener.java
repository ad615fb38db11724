package com.talbevel.app.interfaces;

import app.download.DownloadTask;

/**
 * download listener
 * 
 */
public interface DownloadFileTaskListener {
    /**
     * Called each time the download's percentage (task.progress) grows.
     */
    void onFileDownloadStart(DownloadTask task);
    /**
     * Called once when the file has been stored completely.
     */
    void onFileDownloadUpdate(DownloadTask task);
    /**
     * Called once before any byte is fetched.
     */
    void onFileDownloadFinish(DownloadTask task);
    /**
     * Called instead of onFileDownloadUpdate when the download fails.
     */
    void onFileDownloadError(DownloadTask task, Throwable error);
}
