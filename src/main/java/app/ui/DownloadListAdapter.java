/*
 * Binds a topic's attachment rows into a RecyclerView and keeps resource rows in step with
 * downloads. Binding picks each row's icon and action from its kind, lock columns and status. Taps
 * go to ListItemClickListener and ResourceDownloadClickListener, and openResource and openActivity
 * open the stored files. While attached, the adapter subscribes to SyncEventManager. When an
 * instant download of a listed content id succeeds, it reloads that row's status and local path
 * from the content table, records the row in arguments and posts message 0 to its handler.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.VideoPlayerFragment;
import com.talbevel.app.util.ApplicationUtil;

import app.download.DownloadRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * The attachments of a topic (TopicEntity.loadTopicAttachments rows): resources, links and pages.
 * A tap opens the row (ListItemClickListener), the action icon downloads or deletes a resource
 * (ResourceDownloadClickListener); a locked row flips to its lock message. Content rows: 0 name,
 * 1 file_name, 2 cmid, 4 content_id, 5 status (0 not downloaded, 1 downloaded, 2 downloading),
 * 6 file_size, 7 mod_name, 8 local file, 9-11 lock kind / access / message, 12 url; page rows:
 * 0 name, 2 and 4 page id, 5 description, 6 content, 7 "page", 10-12 lock kind / access / message.
 * When a download asked for from a row ends, the row shows its content row again (handler message 0).
 */
public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.DownloadListener> implements ISyncWorkerSubscriber {

    public Context context;
    /**
     * Shared with the caller and changed in place by workerSucceed. Binding reads it by column and
     * never adds or removes rows.
     */
    public ArrayList<ArrayList<String>> itemList;
    /** The topic screen's bundle; "position" carries the row a download message refers to. */
    public Bundle arguments;
    /** A dialog the list is shown in, if any; closed before something opens. */
    public Dialog dialog;
    /** The row whose download runs. */
    public DownloadListener holder;
    /** The row view tapped last. */
    public View selectedView;
    /**
     * A Handler built with only a callback uses the Looper of the thread that runs the
     * constructor, so messages from workerSucceed are handled on that thread.
     */
    public Handler handler;

    public DownloadListAdapter(Context context, ArrayList<ArrayList<String>> itemList, Bundle arguments) {
        this.context = context;
        this.itemList = itemList;
        // A copy: the row positions the downloads put in it stay out of the screen's bundle.
        this.arguments = new Bundle();
        if (arguments != null) {
            this.arguments.putAll(arguments);
        }
        // Messages sent to handler are passed to DownloadMessageHandler, which is given this
        // adapter.
        this.handler = new Handler(new DownloadMessageHandler(this));
    }

    /** While the list shows, it hears the end of the downloads its rows ask for. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Paired with the unregister in onDetachedFromRecyclerView, so worker events arrive only
        // while the list is attached.
        SyncEventManager.getInstance().registerWorkerSubscriber(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        SyncEventManager.getInstance().unregisterWorkerSubscriber(this);
    }

    /**
     * No UI change happens when a worker starts. workerFailed is also empty, so a failed download
     * leaves the row's columns as they were.
     */
    @Override
    public void startWorker(ISyncWorkerService service, boolean isUIThread) {
    }

    /** A file asked for from a row (ResourceDownloadClickListener) has ended: the row takes its stored status and file. */
    @Override
    public void workerSucceed(ISyncWorkerService service) {
        // Only instant downloads whose entity is a DownloadRequest are handled. The
        // INetworkService cast assumes every instantDownload service implements it.
        if (!"instantDownload".equals(service.getWorkerModuleType()) || !(((INetworkService) service).getEntityDTO() instanceof DownloadRequest)) {
            return;
        }
        String contentId = ((DownloadRequest) ((INetworkService) service).getEntityDTO()).contentId;
        for (int i = 0; i < itemList.size(); i++) {
            // Rows match by content id in column 4, and only when column 7 is "resource". Several
            // rows with the same id are all updated, and each sends its own message.
            if ("resource".equals(column(itemList.get(i), 7)) && contentId != null && contentId.equals(itemList.get(i).get(4))) {
                // The first result is taken. If the content table has no row for the id, get(0)
                // throws IndexOutOfBoundsException.
                ArrayList<String> stored = DBAdapter.getInstance2(context).selectRows(
                        "select status, file_url_local from content where content_id=?", contentId).get(0);
                // Column 5 gets the stored status and column 8 the local file path read by
                // openResource. For example, status "1" makes the next bind show the delete icon.
                itemList.get(i).set(5, stored.get(0));
                itemList.get(i).set(8, stored.get(1));
                // arguments holds only one position, so when several rows match, a later i can
                // overwrite an earlier one before message 0 is handled.
                arguments.putInt("position", i);
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService service) {
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public DownloadListener onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows use adapters_resource_row, and viewType is not read.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapters_resource_row, parent, false);
        return new DownloadListener(view);
    }

    @Override
    public void onBindViewHolder(final DownloadListener row, int position) {
        ArrayList<String> item = itemList.get(position);
        // A recycled holder may still show its lock message, so it is switched back to the content
        // side before binding.
        if (row.binding.profileSwitcher.getDisplayedChild() != 0) {
            row.binding.profileSwitcher.setDisplayedChild(0);
        }
        row.binding.filelinear.setBackgroundColor(Color.TRANSPARENT);
        row.binding.filename.setText(item.get(0));
        // A row with fewer than 8 columns has no kind. Unless it is locked, it gets the file icon
        // and the next arrow.
        String kind = item.size() > 7 ? item.get(7) : null;
        boolean page = "page".equals(kind);
        // Page rows carry their lock columns one place further than content rows.
        int lockColumn = page ? 10 : 9;
        // Missing columns read as null through column(). For example, a page row reads columns 10,
        // 11 and 12, and a resource row reads 9, 10 and 11.
        String lockType = column(item, lockColumn);
        String lockEnabled = column(item, lockColumn + 1);
        String lockTitle = column(item, lockColumn + 2);
        // "page" gets the page icon, "url" gets the link icon, and anything else, null included,
        // gets the file icon.
        row.binding.fileImage.setImageDrawable(ContextCompat.getDrawable(context,
                page ? R.drawable.adapters_page_icon : "url".equals(kind) ? R.drawable.adapters_link_icon : R.drawable.adapters_file_icon));
        // All three status views are reset first, because a recycled holder may still show another
        // row's downloading state.
        row.binding.downloadProgress.setVisibility(View.GONE);
        row.binding.downloadingfilestatus.setVisibility(View.GONE);
        row.binding.activtynxtarrow.setVisibility(View.VISIBLE);
        // Access must be the text "false" in any case, and the lock kind must be non-empty. For
        // example, access "False" with a non-empty kind locks the row, unless
        // checkApplicationPackage returns true. Access null or an empty kind never locks.
        boolean locked = lockEnabled != null && lockEnabled.equalsIgnoreCase("false") && lockType != null && !lockType.isEmpty()
                && !ApplicationUtil.checkApplicationPackage(context);
        if (locked) {
            row.binding.activtynxtarrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.lock_btn));
        } else if ("resource".equals(kind)) {
            // Status "1" shows delete, and "2" shows both progress bars in place of the icon.
            // Anything else, a missing column included, shows download.
            String status = column(item, 5);
            if ("1".equals(status)) {
                row.binding.activtynxtarrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.delete_attachment));
            } else if ("2".equals(status)) {
                row.binding.activtynxtarrow.setVisibility(View.GONE);
                row.binding.downloadingfilestatus.setVisibility(View.VISIBLE);
                row.binding.downloadProgress.setVisibility(View.VISIBLE);
            } else {
                row.binding.activtynxtarrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.download_icon));
            }
        } else {
            row.binding.activtynxtarrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.next_arrow));
        }
        // Both listeners capture the bind-time position and holder, so moved rows need a rebind.
        ListItemClickListener open = new ListItemClickListener(this, position, lockEnabled, lockType, lockTitle, row);
        row.binding.filelinear.setOnClickListener(open);
        // a locked row's icon does what the row's tap does (shows the lock), it downloads nothing
        row.binding.activtynxtarrow.setOnClickListener(locked ? open : new ResourceDownloadClickListener(this, position, row));
        // Tapping the lock message slides the switcher back to the content side with a 700 ms
        // in-animation.
        row.binding.lockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation in = AnimationUtils.makeInAnimation(context, true);
                in.setDuration(700);
                row.binding.profileSwitcher.setAnimation(in);
                row.binding.profileSwitcher.showPrevious();
            }
        });
    }

    private static String column(ArrayList<String> row, int index) {
        // An out-of-range index gives null instead of throwing, and callers treat null as absent.
        return index < row.size() ? row.get(index) : null;
    }

    /**
     * Opens a downloaded resource: the stored file (column 8) is decrypted into the temp folder and
     * shown by its type (pdf viewer, video player, or another app).
     */
    public static void openResource(DownloadListAdapter owner, String fileName, String cmid, String contentId,
                                    String fileSize, String name, ArrayList<String> row) {
        // Only column 8 of the row decides what opens. If the path is empty or the file no longer
        // exists, a please-download toast shows and nothing opens.
        String localPath = column(row, 8);
        if (localPath == null || localPath.isEmpty() || !new File(localPath).exists()) {
            Toast.makeText(owner.context, owner.context.getString(R.string.please_dowload_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Any exception while opening is logged and swallowed, so the tap then shows nothing
            // further.
            DownloadManager manager = newManager(owner);
            manager.downloadFile(localPath, owner.context, fileSize);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /** Opens a row of another kind: its stored file (column 8), as it is, by its type. */
    public static void openActivity(DownloadListAdapter owner, String localPath, String name, String fileName) {
        if (localPath == null || localPath.isEmpty() || !new File(localPath).exists()) {
            Toast.makeText(owner.context, owner.context.getString(R.string.please_dowload_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // name is used as the shown title, and fileName only when name is null.
            newManager(owner).openLocalFile(owner.context, null, name != null ? name : fileName, localPath);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /** A DownloadManager whose media (a video, a sound) plays in the app's video player. */
    private static DownloadManager newManager(final DownloadListAdapter owner) {
        // Each open builds a fresh manager with empty notes info and an empty info list.
        DownloadManager manager = new DownloadManager(owner.context);
        manager.notesInfo = new NotesListDTO();
        manager.infoList = new ArrayList<>();
        manager.mediaListener = new GetMediaFilesReady() {
            @Override
            public void onMediaFilesReady(Bundle bundle) {
                // The cast needs owner.context to be an AppCompatActivity; any other context
                // throws ClassCastException when media is ready.
                ApplicationUtil.openClass(VideoPlayerFragment.newInstance(VideoPlayerFragment.class.getName(), bundle),
                        (AppCompatActivity) owner.context);
            }
        };
        return manager;
    }

    /** The views of a resource row. */
    public static class RowViews {
        public final ViewSwitcher profileSwitcher;
        public final LinearLayout filelinear;
        public final LinearLayout lockLayout;
        public final CommonWebView locktext;
        public final ImageView fileImage;
        public final CustomAnimatedTextView filename;
        public final ProgressBar downloadingfilestatus;
        public final ProgressBar downloadProgress;
        public final ImageView activtynxtarrow;

        public RowViews(View row) {
            // A layout without one of these ids leaves that field null, and binding it then throws
            // NullPointerException.
            profileSwitcher = row.findViewById(R.id.profileSwitcher);
            filelinear = row.findViewById(R.id.filelinear);
            lockLayout = row.findViewById(R.id.locklayout);
            locktext = row.findViewById(R.id.locktext);
            fileImage = row.findViewById(R.id.fileImage);
            filename = row.findViewById(R.id.filename);
            downloadingfilestatus = row.findViewById(R.id.downloadingfilestatus);
            downloadProgress = row.findViewById(R.id.download_progress);
            activtynxtarrow = row.findViewById(R.id.activtynxtarrow);
        }
    }

    /** A resource row (its views); the download of the row reports to it. */
    public class DownloadListener extends RecyclerView.ViewHolder {
        public final RowViews binding;

        public DownloadListener(View itemView) {
            super(itemView);
            // The views are looked up once per holder here, not on each bind.
            binding = new RowViews(itemView);
        }
    }
}
