package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.IFileDownloadNetworkService;
import com.talbevel.app.sync.interfaces.IImageDownloadNetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the file and image download services: downloads one URL to a local path with retries,
 * reports the progress as internal file-progress events and marks the row of the download in its
 * sync table (sync_image for images, sync_table for files). The static counters hold the progress
 * of the running image or file sync for the sync summary.
 */
public abstract class SyncFileNetworkBaseActivity extends SyncBaseActivity implements IFileDownloadNetworkService, IImageDownloadNetworkService, Runnable {

	/** Downloads started and not finished yet. */
	public static int activeCount;
	/** Downloads of the running sync still to do. */
	public static int pendingCount;
	/** Downloads of the running sync. */
	public static int totalCount;
	/** Downloads of the running sync that have ended (downloaded or failed). */
	public static int processedCount;
	/** Files already on the device. */
	public static int downloadedCount;
	/** processedCount in percent of totalCount. */
	public static int progressPercent;

	/**
	 * Counts every attempt, including the first: attempts 0, 1 and 2 run before the failure is
	 * recorded.
	 */
	public static final int MAX_RETRY = 3;

	public String downloadUrl;
	public String localPath;
	public String downloadDir;
	public String checksum;
	public String mimeType;
	public String fileHash;
	public int fileSize;
	public int downloadProgress;
	public int totalBytes;
	public int retryCount;
	/** Table whose row (id = entity id) records the outcome; derived from the service name when null, none when "". */
	public String statusTable;

	/**
	 * Outcome of one download.
	 */
	public static class DownloadResult {
		public boolean success;
		public long bytes;
		public String localPath;
	}

	public SyncFileNetworkBaseActivity() {
		super();
	}

	@Override
	public void setFileUrl(String fileURL) {
		this.downloadUrl = fileURL;
	}

	@Override
	public String getFileName() {
		if (localPath == null) {
			return null;
		}
		return new File(localPath).getName();
	}

	@Override
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	@Override
	public void setChecksum(String fileForCheckSum) {
		this.checksum = fileForCheckSum;
	}

	@Override
	public String getChecksum() {
		return checksum;
	}

	@Override
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	@Override
	public void setFileHash(String fileHashCode) {
		this.fileHash = fileHashCode;
	}

	@Override
	public void setDownloadDir(String downloadDir) {
		this.downloadDir = downloadDir;
	}

	@Override
	public String getDownloadDir() {
		return downloadDir;
	}

	@Override
	public int getFileSize() {
		return fileSize;
	}

	@Override
	public int getRetryCount() {
		return retryCount;
	}

	@Override
	public int getDownloadProgress() {
		return downloadProgress;
	}

	@Override
	public int getTotalBytes() {
		return totalBytes;
	}

	// The image sync's progress as the sync summary reads it: percent, done, current and total.
	@Override
	public int getImageHeight() {
		return progressPercent;
	}

	@Override
	public int getImageWidth() {
		return downloadedCount;
	}

	@Override
	public int getImageQuality() {
		return processedCount;
	}

	@Override
	public int getImageCount() {
		return totalCount;
	}

	/**
	 * The request of a download is its URL.
	 */
	@Override
	public void createRequestParams() {
		serviceURL = downloadUrl;
	}

	/**
	 * The local file of the download: localPath, or the file name of the URL under downloadDir.
	 */
	public String resolveLocalPath() {
		// An absolute localPath is used as it is; a relative one is placed under the directory
		// below.
		if (localPath != null && localPath.startsWith(File.separator)) {
			return localPath;
		}
		String dir = downloadDir != null ? downloadDir : DBAdapter.storagePath;
		String name = localPath;
		if (name == null && downloadUrl != null) {
			// The query and fragment are cut before the last path segment is taken:
			// ".../files/a.pdf?v=2#top" gives "a.pdf".
			name = downloadUrl.replaceAll("[?#].*$", "");
			name = name.substring(name.lastIndexOf('/') + 1);
		}
		// With neither localPath nor downloadUrl set, the name becomes the text "null".
		return dir + File.separator + name;
	}

	/**
	 * Downloads downloadUrl to the local path. Tries up to MAX_RETRY times; the row of the download
	 * in its sync table is marked downloaded (status 1) or its failed_count is raised.
	 * @param attempt attempts made so far (0 for the first call)
	 */
	public DownloadResult downloadFile(int attempt) {
		DownloadResult result = new DownloadResult();
		// Counted from 1: the first attempt sets 1 and the last sets 3.
		retryCount = attempt + 1;
		String path = resolveLocalPath();
		result.localPath = path;
		Response response = null;
		try {
			File file = new File(path);
			if (file.getParentFile() != null && !file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			OkHttpClient client = DBAdapter.getHttpClient();
			// A null or malformed URL throws here and is handled like any other failed attempt.
			response = client.newCall(new Request.Builder().url(downloadUrl.trim()).get().build()).execute();
			if (!response.isSuccessful() || response.body() == null) {
				// A non-2xx answer or a missing body is also a failed attempt and is retried.
				throw new Exception("download of " + serviceName + " answered " + response.code());
			}
			// A checksum header replaces the stored checksum; without the header the old value is
			// kept.
			checksum = response.header("checksum", checksum);
			long length = response.body().contentLength();
			// contentLength is -1 when the size is unknown. fileSize then keeps its earlier value,
			// and while it is 0 no progress is reported.
			if (length > 0) {
				fileSize = (int) length;
			}
			InputStream in = response.body().byteStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			long total = 0;
			int lastPercent = -1;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				total += count;
				totalBytes = (int) total;
				if (fileSize > 0) {
					// For example, 4096 of 16384 bytes gives 25.
					downloadProgress = (int) (total * 100 / fileSize);
					// Fired only when the whole percent changes, so at most about 101 times per
					// file rather than once per 8 KB read.
					if (downloadProgress != lastPercent) {
						lastPercent = downloadProgress;
						SyncEventManager.getInstance().fireUpdateFileProgress(this, !ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL.equals(serviceName));
					}
				}
			}
			out.flush();
			out.close();
			in.close();
			// Set to 100 after a complete read, even when the size was unknown.
			downloadProgress = 100;
			result.success = true;
			result.bytes = total;
			markDownload(true, total);
			return result;
		} catch (Exception e) {
			exceptionMessage = e;
			ApplicationUtil.loggerInfo(e);
			if (attempt + 1 < MAX_RETRY) {
				// Retried at once with no pause. The row is marked failed only when the last
				// attempt fails, so failed_count rises by one per downloadFile call.
				return downloadFile(attempt + 1);
			}
			markDownload(false, 0);
			result.success = false;
			return result;
		} finally {
			if (response != null) {
				response.close();
			}
		}
	}

	/**
	 * Records the outcome in the sync table row of this download (its id is the entity id).
	 */
	public void markDownload(boolean success, long bytes) {
		String table = statusTable;
		if (table == null) {
			// Only a null statusTable is derived here. Other services with a null table get
			// nothing recorded.
			if (ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL.equals(serviceName)) {
				table = "sync_image";
			} else if (ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL.equals(serviceName)) {
				table = "sync_table";
			}
		}
		// Without a table, entity id or context, nothing is recorded and no error is raised.
		if (table == null || table.isEmpty() || entityId == null || context == null) {
			return;
		}
		try {
			DBAdapter db = DBAdapter.getInstance2(context);
			ContentValues values = new ContentValues();
			if (success) {
				values.put("status", 1);
				if (table.equals("sync_table")) {
					values.put("downloaded_file_size", bytes);
				}
			} else {
				int failed = 0;
				ArrayList<ArrayList<String>> rows = db.queryRows2(table, new String[]{"failed_count"}, "id=?",
						new String[]{entityId}, null, null, null);
				// A missing row or null count starts from 0, so 2 becomes 3. A non-numeric count
				// throws and is logged, and nothing is written.
				if (rows != null && !rows.isEmpty() && rows.get(0).get(0) != null) {
					failed = Integer.parseInt(rows.get(0).get(0));
				}
				values.put("failed_count", failed + 1);
			}
			// Update only; when no row has this id, nothing is stored.
			db.updateRows(table, values, "id=?", new String[]{entityId});
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}
}
