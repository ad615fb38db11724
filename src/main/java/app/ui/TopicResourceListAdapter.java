/*
 * Column 5 of each row holds its status: "1" downloaded, "2" downloading, anything else not
 * downloaded. Column 8 holds the stored path and column 6 is passed on when opening. The handler,
 * the arguments bundle and the holder field are shared with ResourceDownloadTask and
 * DownloadStatusHandler, which report a row's progress by position. Rows are changed in place, so
 * the next bind of a row shows its new status.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * A plain list of a topic's resources (TopicEntity.loadTopicAttachments rows, see
 * DownloadListAdapter): name and an action icon that downloads or deletes the file
 * (ResourceItemClickListener); a tap on a downloaded resource opens it, a locked row flips back from
 * its lock message (ProfileSwitchClickListener).
 */
public class TopicResourceListAdapter extends RecyclerView.Adapter<TopicResourceListAdapter.ProfileViewHolder> {

    public Context context;
    public ArrayList<ArrayList<String>> items;
    /** "position": the row a download message refers to. */
    public Bundle arguments = new Bundle();
    /** The row whose download runs. */
    public ProfileViewHolder holder;
    public Handler handler;

    public TopicResourceListAdapter(Context context, ArrayList<ArrayList<String>> items) {
        this.context = context;
        this.items = items;
        // Handler(Callback) uses the looper of the thread that builds it, so the adapter must be
        // built on the UI thread for download messages to be handled there.
        this.handler = new Handler(new DownloadStatusHandler(this));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapters_resource_row, parent, false);
        return new ProfileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProfileViewHolder row, final int position) {
        final ArrayList<String> item = items.get(position);
        // A recycled row may still show another resource's lock page.
        if (row.binding.profileSwitcher.getDisplayedChild() != 0) {
            row.binding.profileSwitcher.setDisplayedChild(0);
        }
        row.binding.filename.setText(item.get(0));
        row.binding.fileImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.adapters_file_icon));
        // Progress, status and icon visibility are reset on each bind before the status is
        // applied, because a recycled row may still show another row's state.
        row.binding.downloadProgress.setVisibility(View.GONE);
        row.binding.downloadingfilestatus.setVisibility(View.GONE);
        row.binding.activtynxtarrow.setVisibility(View.VISIBLE);
        // A row with fewer than six columns is treated as not downloaded.
        String status = item.size() > 5 ? item.get(5) : null;
        if ("1".equals(status)) {
            row.binding.activtynxtarrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.delete_attachment));
        } else if ("2".equals(status)) {
            row.binding.activtynxtarrow.setVisibility(View.GONE);
            row.binding.downloadingfilestatus.setVisibility(View.VISIBLE);
        } else {
            row.binding.activtynxtarrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.download_icon));
        }
        // The listeners hold this bind's position and holder; the next bind replaces them.
        row.binding.activtynxtarrow.setOnClickListener(new ResourceItemClickListener(this, position, row));
        row.binding.lockLayout.setOnClickListener(new ProfileSwitchClickListener(this, row));
        row.binding.filelinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the row object captured at this bind, not a fresh lookup by position.
                openResource(item);
            }
        });
    }

    /** Opens a downloaded resource (decrypted copy of its stored file, column 8). */
    public void openResource(ArrayList<String> item) {
        // A row with fewer than nine columns has no path and gets the download prompt.
        String localPath = item.size() > 8 ? item.get(8) : null;
        // Opening needs status "1", a path, and a file that still exists on disk; otherwise the
        // user is asked to download first.
        if (!"1".equals(item.get(5)) || localPath == null || !new File(localPath).exists()) {
            Toast.makeText(context, context.getString(R.string.please_dowload_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // A failure while opening is only logged, and no message is shown.
            new DownloadManager(context).downloadFile(localPath, context, item.size() > 6 ? item.get(6) : null);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Reuses DownloadListAdapter.RowViews, so adapters_resource_row must contain every view id
     * that RowViews looks up.
     */
    public class ProfileViewHolder extends RecyclerView.ViewHolder {
        public final DownloadListAdapter.RowViews binding;

        public ProfileViewHolder(View itemView) {
            super(itemView);
            binding = new DownloadListAdapter.RowViews(itemView);
        }
    }
}
