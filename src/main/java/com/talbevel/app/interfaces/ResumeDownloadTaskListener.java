/*
 * Callbacks for a ResumeDownloadTask: before it starts, on progress, on completion, and on failure
 * with the error.
 */
package com.talbevel.app.interfaces;

import lib.common.app.download.ResumeDownloadTask;

/**
 * download listener
 * 
 */
public interface ResumeDownloadTaskListener {
	public void preDownload(ResumeDownloadTask task);

	public void updateProcess(ResumeDownloadTask task);

	public void finishDownload(ResumeDownloadTask task);

	public void errorDownload(ResumeDownloadTask task, Throwable error);
}
