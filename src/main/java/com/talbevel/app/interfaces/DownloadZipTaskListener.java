/*
 * Callbacks a DownloadZipTask listener receives, from preparation through completion with a
 * success flag and size, or an error.
 */
package com.talbevel.app.interfaces;

import app.sync.DownloadZipTask;

/**
 * download zip listener
 * 
 */
public interface DownloadZipTaskListener {

	public void onZipPreDownload(DownloadZipTask	 task);
	public void onZipDownloadStart(DownloadZipTask	 task);
	public void onZipDownloadFinished(DownloadZipTask task, Boolean isDownloadSuccess, int downloadSize);
	public void onZipDownloadError(DownloadZipTask task, Throwable error);
	
}
