/*
 * Handles a tap on a download-list row whose column 7 is resource: a row with status 1 asks in a
 * dialog before deleting, any other status starts a background download. The worker thread checks
 * connectivity, looks up the pending download entry for the row's content id, builds a
 * DownloadRequest, hands it to a ResourceFileSyncService queued on SyncEventManager and marks the
 * row and its database record as in progress. Results reach the adapter by writing the row status
 * and position, then sending a message code through adapter.handler.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.ResourceFileSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.download.DownloadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class ResourceDownloadClickListener implements View.OnClickListener {
    public final DownloadListAdapter adapter;
    /**
     * Fixed at construction and used to index adapter.itemList both on the tap and later on the
     * worker thread.
     */
    public final int position;
    public final DownloadListAdapter.DownloadListener listener;

    public ResourceDownloadClickListener(DownloadListAdapter adapter, int position, DownloadListAdapter.DownloadListener listener) {

        this.adapter = adapter;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Rows of any other type, or with a null type, ignore the tap.
        if (adapter.itemList.get(position).get(7) != null && adapter.itemList.get(position).get(7).equals("resource")) {
            // Column 5 is the row status and must hold an integer string when present, or parseInt
            // throws on the UI thread.
            if (adapter.itemList.get(position).get(5) != null && Integer.parseInt(adapter.itemList.get(position).get(5)) == 1) {
                // status 1: ask before deleting the file
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                builder.setTitle(R.string.delete_string);
                builder.setMessage(R.string.msg_delete_text);
                builder.setIcon(R.drawable.delete);
                builder.setCancelable(false);
                // Deleting is delegated to DownloadDeleteClickListener with the same row and
                // listener; Cancel uses DismissDialogClickListener.
                builder.setPositiveButton(R.string.delete_string, new DownloadDeleteClickListener(adapter, position, listener));
                builder.setNegativeButton(R.string.canceltext, new DismissDialogClickListener(adapter));
                builder.create().show();
            } else {
                // otherwise start the download in the background

                Thread downloadingThread = new Thread(new Runnable() {
                    public void run() {
                        // Network and database work run on this new thread, keeping them off the
                        // thread that delivered the click.
                        ApplicationUtil.checkInternetStatus(adapter.context, 0);
                        if (ApplicationUtil.checkInternetConn(adapter.context)) {
                            DownloadListAdapter downloadListAdapter = adapter;
                            ArrayList<String> arr = downloadListAdapter.itemList.get(position);
                            Context activity = adapter.context;
                            DownloadListAdapter.DownloadListener downloadListener = listener;
                            downloadListAdapter.holder = downloadListener;
                            try {

                                // Column 4 is the content id used for the lookup below.
                                String contentID = arr.get(4);

                                // Single quotes in the id are doubled before it is placed inside
                                // the quoted SQL literal; only rows with is_upload D whose sync or
                                // content status is 0 match.
                                String geContentDownloadInfo = "SELECT s.content_id,s.method,s.name,s.downloaded_file_size,s.module_name,c.name FROM sync_table s left join content c on s.content_id=c.content_id  WHERE s.is_upload='D' and  (s.status=0 or c.status=0) and s.content_id='" + (contentID == null ? null : contentID.replace("'", "''")) + "'";
                                ArrayList<ArrayList<String>> content = ApplicationUtil.getInstance().executeQuery(geContentDownloadInfo, activity);

                                if (content != null && content.size() > 0) {
                                    DownloadRequest downloadRequest = new DownloadRequest();
                                    // Column 12 supplies the base URL, and the current access
                                    // token is appended as a token parameter.
                                    downloadRequest.downloadUrl = arr.get(12) + "&token=" + ApplicationUtil.accessToken;
                                    downloadRequest.fileName = content.get(0).get(2);
                                    downloadRequest.fileSize=content.get(0).get(3);
                                    downloadRequest.contentId = content.get(0).get(0);
                                    // The saved file is named by the current timestamp with the
                                    // extension of the stored file name, inside the app folder's
                                    // content directory.
                                    downloadRequest.storagePath=DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ApplicationUtil.getTimeStamp() + "." + ApplicationUtil.getFileExt(content.get(0).get(2));

                                    INetworkService service = SyncManager.getInstance().createService(ResourceFileSyncService.class);
                                    if (null != service) {
                                        // The service's own name is added to its running name list
                                        // before the request, module type and context are set, and
                                        // setInput is called last after them.
                                        CopyOnWriteArrayList<String> totalServiceName = service.getTotalServiceNameList();
                                        totalServiceName.add(service.getServiceName());
                                        service.setTotalServiceNameList(totalServiceName);
                                        service.setEntityDTO(downloadRequest);
                                        service.setModuleType("instantDownload");
                                        service.setContext(activity);
                                        service.setInput();

                                    }
                                    SyncEventManager.getInstance().enqueue(service);
                                    // Marks the attachment record with status 2, matching the
                                    // in-memory status set below.
                                    new TopicEntity().updateAttachmentToDB(arr, 2, activity);

                                    // Status 2 marks in progress, and message 1 redraws that
                                    // row (the tapped position, whatever the holder shows now).
                                    adapter.itemList.get(position).set(5, "2");
                                    // The position is stored before the message is sent so the
                                    // handler can find which row to redraw.
                                    adapter.arguments.putInt("position", position);
                                    adapter.handler.sendEmptyMessage(1);
                                } else {
                                    // No pending sync entry for this content: the row returns to
                                    // status 1 and message 0 is sent.
                                    adapter.itemList.get(position).set(5, "1");
                                    adapter.arguments.putInt("position", position);
                                    adapter.handler.sendEmptyMessage(0);

                                }

                            } catch (Exception e) {
                                // An exception is only logged; no handler message is sent, so the
                                // row keeps whatever status it had.
                                ApplicationUtil.loggerInfo(e);
                            }

                        } else {
                            // Without a connection message 3 is sent and the row status is left
                            // unchanged.
                            adapter.handler.sendEmptyMessage(3);
                        }
                    }
                });
                downloadingThread.start();
            }
        }
    }
}
