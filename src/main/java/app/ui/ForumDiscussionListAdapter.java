/*
 * Shows forum discussions in a RecyclerView. Each row list gives the title in column 1, the author
 * in column 2 and an optional numeric timestamp in column 3, all drawn in the primary text colour.
 * Tapping a row gives ForumDiscussionClickListener this adapter, the position and the title.
 * Through the adapter it can reach the public course, forum and activity fields. The two
 * constructors differ only in whether showTimestamp is set.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.uilib.TalbevelForumDiscussionListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;

import java.util.ArrayList;

public class ForumDiscussionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<ArrayList<String>> rows;
    public String courseId;
    public String courseName;
    public String forumId;
    public String forumName;

    /**
     * Scratch value overwritten on every bind, so it only ever holds the date of the last bound
     * row.
     */
    public String formattedDate;
    /**
     * Set only by the second constructor, and onBindViewHolder does not read it.
     */
    public boolean showTimestamp;

    /**
     * Counts binds, not rows: it goes up each time any row is bound or rebound.
     */
    public int bindCount = 0;
    public TalbevelForumDiscussionListActivity activity;

    public class DiscussionViewHolder extends RecyclerView.ViewHolder {
        public CustomAnimatedTextView titleView, timestampView, userView;
        public LinearLayout rowLayout;
        public DiscussionViewHolder(View itemView) {
            super(itemView);
            titleView = (CustomAnimatedTextView) itemView.findViewById(R.id.discussioname);
            timestampView = (CustomAnimatedTextView) itemView.findViewById(R.id.usertimestamp);
            userView = (CustomAnimatedTextView) itemView.findViewById(R.id.discussionuser_name);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.mainListRow);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read, and one layout serves every row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_forum_discussion_listrow, parent, false);
        return new DiscussionViewHolder(view);

    }

    /**
     * With this constructor showTimestamp stays false.
     */
    public ForumDiscussionListAdapter(TalbevelForumDiscussionListActivity activity, ArrayList<ArrayList<String>> rows, String courseId, String courseName, String forumId, String forumName, Context ctx) {
        this.activity = activity;
        this.rows = rows;
        context = ctx;
        this.courseId = courseId;
        this.courseName = courseName;
        this.forumId = forumId;
        this.forumName = forumName;
    }

    @Override
    public int getItemCount() {
        // rows must not be null; its size is read on every call.
        return rows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscussionViewHolder viewHolder = (DiscussionViewHolder) holder;
        bindCount++;
        // The title is kept in a local because it is both shown and handed to the click listener.
        String title = rows.get(position).get(1);
        viewHolder.titleView.setText(title);
        viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.primary_textcolor));

        viewHolder.userView.setText(rows.get(position).get(2));
        viewHolder.userView.setTextColor(context.getResources().getColor(R.color.primary_textcolor));

        // When timestamp value is null then show empty string with space
        if(rows.get(position).get(3) != null && !rows.get(position).get(3).equals("")) {
            // A non-numeric column throws NumberFormatException here. For example, "12345" parses
            // and "abc" does not.
            formattedDate = ApplicationUtil.getDayDateTime(Long.parseLong(rows.get(position).get(3)));
        } else {
            formattedDate = "";
        }
        // The builder starts with one space and formattedDate is appended after it. An empty date
        // therefore still leaves that space in the view.
        AppHelper.appendAndSetText(AppHelper.newStringBuilderOf(" "), formattedDate, viewHolder.timestampView);
        viewHolder.timestampView.setTextColor(context.getResources().getColor(R.color.primary_textcolor));
        // The listener captures the bind-time position and title, so a later change to rows needs
        // a rebind.
        viewHolder.rowLayout.setOnClickListener(new ForumDiscussionClickListener(this, position, title));
    }

    // Constructor that also accepts the timestamp visibility flag
    public ForumDiscussionListAdapter(TalbevelForumDiscussionListActivity activity, ArrayList<ArrayList<String>> rows, String courseId, String courseName, String forumId, String forumName, Context ctx, boolean showTimestamp) {
        this.activity = activity;
        this.rows = rows;
        context = ctx;
        this.courseId = courseId;
        this.courseName = courseName;
        this.forumId = forumId;
        this.forumName = forumName;
        // Apart from this flag, the setup is the same as in the first constructor.
        this.showTimestamp = showTimestamp;
    }

}
