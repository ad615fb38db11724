/*
 * Binds one TopicItem to each row through RowViews, which looks up the row's views once per
 * holder. Every bind resets the switcher to the main row and attaches fresh listeners that hold
 * this bind's position and values. The adapter itself is passed to both listeners, so they read
 * its context and public fields such as checked. The topic list is kept by reference, and
 * getItemCount follows it.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.TalbevelTopicListActivity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Topics of one course (TalbevelTopicListActivity): name, completion and dates per row; a tap opens
 * the topic (TopicLinkClickListener), a locked topic flips its row to the lock message.
 */
public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.TopicViewHolder> {

    /** One topic row as the screen fills it. */
    public static class TopicItem {
        public String topicId;
        public String name;
        /** The user's completion in percent. */
        public String completion;
        /** Unix seconds as text. */
        public String startTime;
        public String endTime;
        /** "false" = the topic is locked. */
        public String lockAccess;
        public String lockMessage;
        /**
         * Defaults to "topic" and is passed unchanged to the click listener.
         */
        public String type = "topic";
    }

    public Context context;
    public ArrayList<TopicItem> topics;
    public TalbevelTopicListActivity fragment;
    /** Course name. */
    public String category;
    /** Course id. */
    public String status;
    /** Link mode: null, "topicLink", "notesLink" or "blockLink". */
    public String title;
    /** Name of the screen this list was opened from. */
    public String subtitle;
    /** Theme colour passed on to the topic screens. */
    public String query;
    /** Course completion passed on with a topic. */
    public int lastPosition;
    /** True when the list was opened from the recent activity. */
    public boolean expanded;
    /** Set once a topic has been opened, so a double tap does not open it twice. */
    public boolean checked;

    public TopicListAdapter(Context context, ArrayList<TopicItem> topics, TalbevelTopicListActivity fragment) {
        this.context = context;
        this.topics = topics;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return topics == null ? 0 : topics.size();
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapters_topic_list_row, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        TopicItem topic = topics.get(position);
        // A recycled row may still show the lock page of another topic.
        if (holder.binding.profileSwitcher.getDisplayedChild() != 0) {
            holder.binding.profileSwitcher.setDisplayedChild(0);
        }
        holder.binding.topicName.setText(topic.name);
        // A null or empty completion shows "0%"; "75" shows "75%".
        holder.binding.topicCompletion.setText((topic.completion == null || topic.completion.isEmpty() ? "0" : topic.completion) + "%");
        // Each missing or invalid time becomes empty text, so a topic with neither time shows " -
        // ".
        holder.binding.topicDates.setText(dateText(topic.startTime) + " - " + dateText(topic.endTime));
        // Here the lock state only chooses the icon; the listener below gets the raw lockAccess
        // and makes its own decision.
        boolean locked = topic.lockAccess != null && topic.lockAccess.equalsIgnoreCase("false")
                && !ApplicationUtil.checkApplicationPackage(context);
        holder.binding.arrow.setImageDrawable(ContextCompat.getDrawable(context, locked ? R.drawable.lock_btn : R.drawable.next_arrow));
        // A new listener is created on each bind, so a recycled row never keeps the values of the
        // topic it showed before.
        holder.binding.mainRow.setOnClickListener(new TopicLinkClickListener(this, holder, position, topic.lockAccess,
                topic.lockMessage, topic.name, topic.startTime, topic.endTime, topic.type));
        holder.binding.lockLayout.setOnClickListener(new TopicLockClickListener(this, holder));
    }

    /**
     * Returns empty text for null, empty, zero or negative values. A non-numeric value makes
     * Long.parseLong throw; the exception is caught, logged and also gives empty text. Any value
     * above zero is formatted by selectedDeviceTimeZone.
     */
    private String dateText(String unixSeconds) {
        try {
            if (unixSeconds != null && !unixSeconds.isEmpty() && Long.parseLong(unixSeconds) > 0) {
                return ApplicationUtil.selectedDeviceTimeZone(context, Long.parseLong(unixSeconds));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return "";
    }

    /** The views of a topic row. */
    public static class RowViews {
        public final ViewSwitcher profileSwitcher;
        public final LinearLayout mainRow;
        public final LinearLayout lockLayout;
        public final CommonWebView locktext;
        public final CustomAnimatedTextView topicName;
        public final CustomAnimatedTextView topicDates;
        public final CustomAnimatedTextView topicCompletion;
        public final ImageView arrow;

        public RowViews(View row) {
            profileSwitcher = row.findViewById(R.id.profileSwitcher);
            mainRow = row.findViewById(R.id.mainListRow);
            lockLayout = row.findViewById(R.id.locklayout);
            locktext = row.findViewById(R.id.locktext);
            topicName = row.findViewById(R.id.topicname);
            topicDates = row.findViewById(R.id.topicdates);
            topicCompletion = row.findViewById(R.id.topiccompletion);
            arrow = row.findViewById(R.id.arrow_next);
        }
    }

    /**
     * An inner class, so each holder also keeps a reference to its adapter.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder {
        public final RowViews binding;

        public TopicViewHolder(View itemView) {
            super(itemView);
            binding = new RowViews(itemView);
        }
    }
}
