package com.talbevel.app.interfaces;

/**
 * Listener of the file download tasks: one file has ended, or all files of a batch have.
 */
public interface OnTaskCompleted {

	/**
	 * Called once per file. A batch then ends with onMultipleFileDownloadComplete.
	 */
	void onTaskCompleted(boolean isSuccess, String fileName, String filePath, boolean responseOk);

	void onMultipleFileDownloadComplete();
}
