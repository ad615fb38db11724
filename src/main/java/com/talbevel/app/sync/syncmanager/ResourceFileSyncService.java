/*
 * Downloads pending resource files and records each finished one in the content and sync_table
 * tables. A first run reads the work list with queueDownloads: when it is empty, the user's
 * file_download sync status is set and the service finishes; otherwise a later run starts one
 * FileDetail child per file. Children report through internal network events to this subscriber,
 * which ignores children it did not start, counts each one once in childEnded and updates the
 * shared static progress counters of SyncFileNetworkBaseActivity. After the last child, finish
 * clears those counters and FILE_SYNC_FLAG and reports worker success once.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.IFileDownloadNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.download.DownloadRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloads the pending resource files (sync_table rows to download, status 0, fewer than 4
 * failures) into <storage>/<FOLDER_NAME>/content, one FileDetail child per file, and marks each
 * downloaded file's content row as available. In module type "instantDownload" it downloads the one
 * file of its DownloadRequest. The static counters of SyncFileNetworkBaseActivity carry the progress.
 */
public class ResourceFileSyncService extends FileImageDownloadModuleBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {

	/**
	 * Downloads one file of the resource sync and reports it as an internal network event.
	 */
	public static class FileDetail extends SyncFileNetworkBaseActivity {

		public FileDetail() {
			serviceName = ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL;
		}

		/**
		 * Reports success only when the result of downloadFile(0) says so; a thrown exception also
		 * reaches the parent as a failure event.
		 */
		@Override
		public void run() {
			try {
				if (downloadFile(0).success) {
					networkSuccessMessage = serviceName + serviceURL;
					SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
				} else {
					networkFailedMessage = serviceName + serviceURL;
					SyncEventManager.getInstance().fireInternalNetworkFailed(this);
				}
			} catch (Exception e) {
				exceptionMessage = e;
				networkFailedMessage = serviceName + serviceURL;
				SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			}
		}

		@Override
		public void setEntityID(String entityID) {
			this.entityId = entityID;
		}

		@Override
		public void setException(Exception exception) {
			this.exceptionMessage = exception;
		}

		@Override
		public Object getServiceResponse() {
			// The local path serves as the service response; childEnded stores it as the content
			// row's file_url_local.
			return localPath;
		}
	}

	/** Per file: sync_table id, URL, local path, content id, server id, file name. */
	public ArrayList<String[]> downloads = null;
	/**
	 * Entity ids of the children already counted, so a repeated event for the same child changes
	 * nothing, and the finish check compares this count with downloads.size().
	 */
	public ArrayList<String> finishedIds = new ArrayList<String>();
	/** The children this service started (other instances' children are not its business). */
	public java.util.concurrent.CopyOnWriteArrayList<INetworkService> children = new java.util.concurrent.CopyOnWriteArrayList<INetworkService>();
	public boolean finished = false;

	public ResourceFileSyncService() {
		entityClassName = ResourceFileSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.FILE_DOWNLOAD_DUMMY;
		SyncEventManager eventManager = SyncEventManager.getInstance();
		if (!eventManager.internalSubscribers.contains(this)) {
			eventManager.internalSubscribers.add(this);
		}
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
	}

	/**
	 * Reads the files to download.
	 */
	public void queueDownloads() {
		downloads = new ArrayList<String[]>();
		String contentDir = DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content";
		// An instant download uses only its DownloadRequest: the content id is both the child's
		// entity id and its course id. The four-element entry lacks a server id and file name, so
		// childEnded updates by content id.
		if ("instantDownload".equals(getModuleType()) && getEntityDTO() instanceof DownloadRequest) {
			DownloadRequest request = (DownloadRequest) getEntityDTO();
			downloads.add(new String[]{request.contentId, request.downloadUrl, request.storagePath, request.contentId});
			return;
		}
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).queryRows2("sync_table",
				new String[]{"id", "method", "name", "content_id", "server_id"}, "is_upload='D' and status=0 and failed_count<4",
				null, null, null, null);
		for (int i = 0; rows != null && i < rows.size(); i++) {
			ArrayList<String> row = rows.get(i);
			// Spaces in the name become underscores ("lecture notes.pdf" gives
			// "lecture_notes.pdf"); a row without a name uses its id as the file name. The access
			// token is appended to the stored URL.
			String name = row.get(2) == null ? row.get(0) : row.get(2).replace(" ", "_");
			downloads.add(new String[]{row.get(0), row.get(1) + "&token=" + ApplicationUtil.accessToken,
					contentDir + File.separator + name, row.get(3), row.get(4), row.get(2)});
		}
	}

	@Override
	public void run() {
		try {
			if (downloads == null) {
				queueDownloads();
				// Nothing pending: the file_download sync status is set to "1" and the service
				// finishes without any download.
				if (downloads.isEmpty()) {
					new UserEntity().updateUserSyncStatus("file_download", "1");
					finish();
				} else {
					networkSuccessMessage = serviceName + "==" + downloads.size();
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			} else {
				startDownloads();
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	public void startDownloads() {
		// The static counters are shared with the children's base class and restart from this
		// batch's size.
		SyncFileNetworkBaseActivity.totalCount = downloads.size();
		SyncFileNetworkBaseActivity.pendingCount = downloads.size();
		SyncFileNetworkBaseActivity.processedCount = 0;
		SyncFileNetworkBaseActivity.progressPercent = 0;
		boolean instant = "instantDownload".equals(getModuleType());
		for (int i = 0; i < downloads.size(); i++) {
			String[] download = downloads.get(i);
			IFileDownloadNetworkService child = (IFileDownloadNetworkService) SyncManager.getInstance().createService(FileDetail.class);
			if (child != null) {
				child.setEntityID(download[0]);
				child.setFileUrl(download[1]);
				child.setLocalPath(download[2]);
				child.setCourseID(download[3]);
				if (instant) {
					((FileDetail) child).statusTable = "";
				}
				child.setContext(getContext());
				child.setInput();
			}
			// Each child joins children before its hit is fired, because startInternalNetworkHit
			// queues only services found in that list.
			SyncFileNetworkBaseActivity.activeCount++;
			children.add(child);
			SyncEventManager.getInstance().fireInternalNetworkHit(child);
		}
	}

	/**
	 * Guarded so that the unsubscribe, the counter reset and the worker success happen once,
	 * whichever path reaches here first.
	 */
	public final synchronized void finish() {
		if (finished) {
			return;
		}
		finished = true;
		SyncEventManager.getInstance().internalSubscribers.remove(this);
		ApplicationConstantBase.FILE_SYNC_FLAG = false;
		SyncFileNetworkBaseActivity.pendingCount = 0;
		SyncFileNetworkBaseActivity.activeCount = 0;
		SyncFileNetworkBaseActivity.totalCount = 0;
		SyncFileNetworkBaseActivity.processedCount = 0;
		SyncFileNetworkBaseActivity.progressPercent = 0;
		SyncEventManager.getInstance().fireWorkerSucceed(this);
	}

	/**
	 * Counts the end of one child; the content row of a downloaded file becomes available.
	 */
	public final synchronized void childEnded(INetworkService child, boolean success) {
		// Ignores events that arrive before the work list exists, children of other instances and
		// a second event for a child already counted.
		if (downloads == null || !children.contains(child) || finishedIds.contains(child.getEntityId())) {
			return;
		}
		finishedIds.add(child.getEntityId());
		String[] download = null;
		// The child is matched to its entry by entity id: the sync_table id, or the content id for
		// an instant download.
		for (String[] d : downloads) {
			if (d[0] != null && d[0].equals(child.getEntityId())) {
				download = d;
			}
		}
		// a file of a sync_table row: that row, and its content row by server id and file name
		boolean byRow = download != null && download.length > 5 && (child.getCourseID() == null || "null".equals(child.getCourseID()));
		// byRow holds only for six-element sync_table entries whose content id is null or the text
		// "null"; such a file's content row is found by server id and file name. Any other success
		// updates content and sync_table by content id.
		if (success && (byRow || child.getCourseID() != null)) {
			ContentValues content = new ContentValues();
			content.put("status", 1);
			content.put("file_url_local", (String) child.getServiceResponse());
			DBAdapter db = DBAdapter.getInstance2(context);
			ContentValues sync = new ContentValues();
			sync.put("status", 1);
			if (byRow) {
				db.updateRows("content", content, "server_id=? and file_name=?", new String[]{download[4], download[5]});
				db.updateRows("sync_table", sync, "id=?", new String[]{download[0]});
			} else {
				db.updateRows("content", content, "content_id=?", new String[]{child.getCourseID()});
				db.updateRows("sync_table", sync, "content_id=?", new String[]{child.getCourseID()});
			}
			SyncFileNetworkBaseActivity.downloadedCount++;
		} else if (!success && !byRow && child.getCourseID() != null) {
			// a file the user asked for (marked downloading, 2) could not be fetched: it can be asked for again
			ContentValues again = new ContentValues();
			again.put("status", 0);
			DBAdapter.getInstance2(context).updateRows("content", again, "content_id=? and status=2", new String[]{child.getCourseID()});
			DBAdapter.getInstance2(context).updateRows("sync_table", again, "content_id=? and status=2", new String[]{child.getCourseID()});
		}
		SyncFileNetworkBaseActivity.processedCount++;
		SyncFileNetworkBaseActivity.pendingCount--;
		SyncFileNetworkBaseActivity.activeCount--;
		// Integer percent of the children finished so far: 3 of 8 gives 300 / 8 = 37.
		SyncFileNetworkBaseActivity.progressPercent = SyncFileNetworkBaseActivity.processedCount * 100 / downloads.size();
		SyncEventManager.getInstance().fireUpdateFileProgress(this, true);
		// Finishes when every entry has been counted once, successes and failures alike.
		if (finishedIds.size() >= downloads.size()) {
			finish();
		}
	}

	@Override
	public void startInternalNetworkHit(INetworkService service) {
		// Every subscriber receives each hit; only this instance's own children are queued, so two
		// running instances do not queue each other's files.
		if (children.contains(service)) {
			SyncQueueManager.getInstance().enqueue(service);
		}
	}

	@Override
	public void internalNetworkSucceed(INetworkService service) {
		// Only FileDetail events are passed on; childEnded then drops children started by other
		// instances.
		if (ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL.equals(service.getServiceName())) {
			childEnded(service, true);
		}
	}

	@Override
	public void internalNetworkFailed(INetworkService service) {
		if (ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL.equals(service.getServiceName())) {
			childEnded(service, false);
		}
	}

	@Override
	public void updateFileProgress(INetworkService service, boolean isUploadProgress) {
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}
}
