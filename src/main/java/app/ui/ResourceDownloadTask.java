/*
 * Marks one resource row of the adapter as downloading and queues a sync service that fetches its
 * file, or marks it as done when nothing is pending. It runs as a Runnable, so it can be started
 * on a background thread. It reads one row from the database and changes the adapter's own row
 * list in place. It then sends the row position back to the UI through two pieces of state it
 * shares with the adapter: the adapter's arguments bundle and its handler. Column 4 of the
 * resource row holds the content id, column 5 holds the download status and column 12 holds the
 * base URL.
 */
package app.ui;

import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.ResourceFileSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.download.DownloadRequest;

/**
 * Starts the download of one resource of TopicResourceListAdapter (off the UI thread): queues a
 * ResourceFileSyncService for the file when it still has to be downloaded and marks the row as
 * downloading (handler message 1); a resource with nothing pending is marked downloaded
 * (message 0); a failure sends message 2.
 */
public class ResourceDownloadTask implements Runnable {

    public final TopicResourceListAdapter owner;
    /**
     * This is the same list object that sits in owner.items. indexOf finds it by equals, so if two
     * rows hold identical values, the position of the first one is reported.
     */
    public final ArrayList<String> resource;
    public final Context context;
    public final TopicResourceListAdapter.ProfileViewHolder holder;

    public ResourceDownloadTask(TopicResourceListAdapter owner, ArrayList<String> resource, Context context,
                                TopicResourceListAdapter.ProfileViewHolder holder) {
        this.owner = owner;
        this.resource = resource;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            String contentId = resource.get(4);
            // A row comes back only while a download is still pending: is_upload is 'D' and either
            // the sync row or the content row has status 0. Columns come back in the order
            // content_id, method, name, downloaded_file_size, module_name, content name. Only the
            // first row is used.
            ArrayList<ArrayList<String>> content = DBAdapter.getInstance2(context).selectRows(
                    "SELECT s.content_id,s.method,s.name,s.downloaded_file_size,s.module_name,c.name FROM sync_table s"
                            + " left join content c on s.content_id=c.content_id WHERE s.is_upload='D' and (s.status=0 or c.status=0)"
                            + " and s.content_id=?", String.valueOf(contentId));
            // The position is read before column 5 is changed. It is -1 when the row is no longer
            // in the adapter's items.
            int position = owner.items.indexOf(resource);
            if (content != null && content.size() > 0) {
                DownloadRequest downloadRequest = new DownloadRequest();
                // The access token is appended as a "&token=" parameter to the URL held in column
                // 12.
                downloadRequest.downloadUrl = resource.get(12) + "&token=" + ApplicationUtil.accessToken;
                downloadRequest.fileName = content.get(0).get(2);
                downloadRequest.fileSize = content.get(0).get(3);
                downloadRequest.contentId = content.get(0).get(0);
                // The saved file gets a timestamp name but keeps the server file's extension. For
                // example, the name "notes.pdf" becomes "<timestamp>.pdf" under
                // storagePath/FOLDER_NAME/content.
                downloadRequest.storagePath = DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                        + "content" + File.separator + ApplicationUtil.getTimeStamp() + "." + ApplicationUtil.getFileExt(content.get(0).get(2));
                INetworkService service = SyncManager.getInstance().createService(ResourceFileSyncService.class);
                // When createService yields null, no service is queued, but the row is still
                // marked 2 below.
                if (service != null) {
                    CopyOnWriteArrayList<String> totalServiceName = service.getTotalServiceNameList();
                    totalServiceName.add(service.getServiceName());
                    service.setTotalServiceNameList(totalServiceName);
                    service.setEntityDTO(downloadRequest);
                    service.setModuleType("instantDownload");
                    service.setContext(context);
                    // setInput is called only after the request, the module type and the context
                    // have been set on the service.
                    service.setInput();
                    SyncEventManager.getInstance().enqueue(service);
                }
                // Status 2 is written to the database, and the same value goes into column 5 of
                // the in-memory row so the list can show it without reloading.
                new TopicEntity().updateAttachmentToDB(resource, 2, context);
                resource.set(5, "2");
                // The empty message carries no data, so the position travels in the adapter's
                // shared arguments bundle and must be put there before the message is sent.
                owner.arguments.putInt("position", position);
                owner.handler.sendEmptyMessage(1);
            } else {
                // Status "1" is changed only in memory here. Nothing is written to the database on
                // this path.
                resource.set(5, "1");
                owner.arguments.putInt("position", position);
                owner.handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            // On failure, message 2 is sent without storing a position in the arguments bundle.
            owner.handler.sendEmptyMessage(2);
        }
    }
}
