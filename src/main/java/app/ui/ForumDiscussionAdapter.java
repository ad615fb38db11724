/*
 * Shows forum discussions in a RecyclerView, one row per inner list of strings, and opens the
 * discussion window fragment when a row is tapped. Binding writes the title, user name and a
 * relative time into cached row views and stamps the row layout's view id with its position; the
 * click listener reads that id back to pick the row, packs course, forum and discussion details
 * into a Bundle and passes it to ApplicationUtil.openTeacherStudentNavigationFragment. Rows
 * without a usable id make the host activity show its not-synced dialog.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class ForumDiscussionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;

    /**
     * Set to the tapped row's position once its column 0 id passes the checks.
     */
    public int selectedPosition;
    /**
     * Each inner list is one row read by index: 0 discussion id, 1 title, 2 user name, 3 timestamp
     * text, 6 the forum id handed to the next screen.
     */
    public ArrayList<ArrayList<String>> discussionList = new ArrayList<>();
    public String forumId;
    public String courseId;
    public String source;
    public String courseName;
    public String forumName;
    /**
     * Shared across binds and overwritten for each row just before it is shown.
     */
    public String timeAgo;
    public TalbevelLauncherForumDiscussionListActivity activity;
    /**
     * Must be non-null when source is forumLink, since the click handler calls containsKey on it.
     */
    public Bundle arguments;


    /**
     * Keeps the given list by reference, so getItemCount and clicks see later changes made to it
     * by the caller.
     */
    public ForumDiscussionAdapter(TalbevelLauncherForumDiscussionListActivity activity, Context context, ArrayList<ArrayList<String>> forumDiscussionList, View parentView
            , int currentAdapterPosition, String courseId, String forumId, String source, String courseName, String forumName, ArrayList<ArrayList<String>> forumDetailsList, Bundle arguments) {
        this.activity = activity;
        this.context = context;
        this.discussionList = forumDiscussionList;
        this.courseId = courseId;
        this.forumId = forumId;
        this.source = source;
        this.courseName = courseName;
        this.forumName = forumName;
        this.arguments = arguments;
    }

    @Override
    public int getItemCount() {
        return discussionList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DiscussionViewHolder discussionViewHolder = (DiscussionViewHolder) holder;

        // Only when this check returns 4 is the clock icon replaced with schedule_kids; otherwise
        // the layout's own icon stays.
        if(ApplicationUtil.checkApplicationDifferenceKey(context)==4){
            discussionViewHolder.clockIcon.setImageResource(R.drawable.schedule_kids);
        }
        // The view id carries the adapter position for onClick; rebinding a recycled holder
        // overwrites it with the new position.
        discussionViewHolder.rowLayout.setId(position);
        discussionViewHolder.titleView.setText(discussionList.get(position).get(1));
        discussionViewHolder.userNameView.setText(discussionList.get(position).get(2));
        System.out.println("forum time is here----->" + discussionViewHolder.timestampView);
        System.out.println("forum discussion check forumDiscussionDbList size is-->" + discussionList.size() + "position is-->" + position + "forumDiscussionDbList is-->" + discussionList);
        // A null or empty column 3 shows no time; otherwise it must parse as a long or binding
        // throws NumberFormatException.
        if (!(discussionList.get(position).get(3)==null) && !discussionList.get(position).get(3).equals("")) {
            timeAgo = ApplicationUtil.getGlobalDateFormatForAgo(Long.parseLong(discussionList.get(position).get(3)));
        } else {
            timeAgo = "";
        }
        discussionViewHolder.timestampView.setText(timeAgo);

        // A new listener is attached on every bind, replacing the one a recycled row had.
        discussionViewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickedPos = v.getId();
                // An empty list, or a column 0 that is null, the text null or empty, counts as not
                // synced and shows the dialog instead of navigating.
                if (discussionList != null && !discussionList.isEmpty()) {
                    if(discussionList.get(clickedPos).get(0) != null && !discussionList.get(clickedPos).get(0).equals("null") && !discussionList.get(clickedPos).get(0).equals("")) {
                        selectedPosition = clickedPos;
                        String discussionName = discussionList.get(clickedPos).get(1);
                        Bundle bundle = new Bundle();
                        if(discussionList.get(clickedPos).get(0) != null && !discussionList.get(clickedPos).get(0).equals("null") && !discussionList.get(clickedPos).get(0).equals("")){
                            // Compared ignoring case; only the forumLink source adds
                            // refrenceScreen and the previous_fragment entry.
                            if (source != null && source.equalsIgnoreCase("forumLink")) {
                                bundle.putString("forumid", forumId);
                                bundle.putString("discussionforum_id", discussionList.get(clickedPos).get(0));
                                bundle.putString("courserIdString", courseId);
                                bundle.putString("courseName", courseName);
                                bundle.putString("forumid", forumId);
                                bundle.putString("forumname", forumName);
                                bundle.putString("screenUIFor", "forumPost");
                                bundle.putString("discussionName", discussionName);
                                // forumid is put three times in this branch and Bundle keeps the
                                // last, so the fragment receives column 6, not the adapter's
                                // forumId.
                                bundle.putString("forumid", discussionList.get(clickedPos).get(6));
                                bundle.putString("refrenceScreen", "forumDiscussion");
                                // The previous_fragment key is looked up through string resources
                                // and copied only if the incoming arguments already hold it.
                                if (arguments.containsKey(context.getResources().getString(R.string.previous_fragment))) {
                                    bundle.putString(context.getResources().getString(R.string.previous_fragment), arguments.getString(context.getResources().getString(R.string.previous_fragment)));
                                }
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", bundle);
                            } else {
                                // Same keys as the forumLink branch minus refrenceScreen and
                                // previous_fragment; forumid again ends up as column 6.
                                bundle.putString("discussionforum_id", discussionList.get(clickedPos).get(0));
                                bundle.putString("courserIdString", courseId);
                                bundle.putString("courseName", courseName);
                                bundle.putString("forumid", forumId);
                                bundle.putString("forumname", forumName);
                                bundle.putString("screenUIFor", "forumPost");
                                bundle.putString("discussionName", discussionName);
                                bundle.putString("forumid", discussionList.get(clickedPos).get(6));
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", bundle);
                            }
                        }else{

                            String syncedId = new ForumEntity(courseId, forumId, context).getForumDiscussionID(discussionList.get(clickedPos).get(5));
                            if (syncedId != null && !syncedId.equals("")) {
                                bundle.putString("discussionforum_id", syncedId);
                            } else {
                                bundle.putString("discussionforum_id", discussionList.get(clickedPos).get(5));
                            }
                        }
                    } else {
                        activity.displayDiscussionNotSyncedDialog();
                    }
                } else {
                    activity.displayDiscussionNotSyncedDialog();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView attaches the row itself; every view type gets
        // this same layout.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_forum_discussion_listrow, parent, false);
        return new DiscussionViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports type 2 and all others type 1; onCreateViewHolder does not look at the
        // type, so every row is built alike.
        boolean isPositionFooter = position == 0;
        return isPositionFooter ? 2 : 1;
    }

    public class DiscussionViewHolder extends RecyclerView.ViewHolder {
        public ImageView clockIcon;
        public CustomAnimatedTextView timestampView;
        public CustomAnimatedTextView titleView;
        public CustomAnimatedTextView userNameView;
        public LinearLayout rowLayout;

        /**
         * Views are looked up once per inflated row and reused on each bind; the casts require
         * these ids to be those widget types in the layout.
         */
        public DiscussionViewHolder(View itemView) {
            super(itemView);
            timestampView = (CustomAnimatedTextView) itemView.findViewById(R.id.usertimestamp);
            titleView = (CustomAnimatedTextView) itemView.findViewById(R.id.discussioname);
            userNameView = (CustomAnimatedTextView) itemView.findViewById(R.id.discussionuser_name);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.mainListRow);
            clockIcon=(ImageView)itemView.findViewById(R.id.clockicon);
        }
    }
}
