package com.talbevel.app.activitywallactivity;

import android.content.Context;
import android.os.Bundle;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

// Activity-wall entry: a post added to a forum discussion. Its record is the post (discussionid, forumid); "view" opens the discussion's posts.
public class AddDiscussionPostActivity extends ActivityWallEntryActivity {

    public AddDiscussionPostActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_discussion_post_added;
    }

    @Override
    public String getSymbol() {
        return "F";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelForumDiscussionWindowFragment";
    }

    @Override
    public String[] recordIdFields() {
        return new String[]{"discussionid"};
    }

    /** The discussion's name (the record is the post). */
    @Override
    public String recordName(Object data) {
        // The entry names the discussion, not the post; when the discussion is not stored, the
        // poster's name stands in.
        String name = value(activityContext, "select name from forum_discusstion where server_discussion_id=?",
                String.valueOf(recordValue(data, "discussionid")));
        return name.isEmpty() ? recordValue(data, "username") : name;
    }

    /**
     * The sync passes every post of a discussion with a new one, the student's own as a record without its user
     * ("You"): only a post newer than the discussion's held post time (its last fetch) makes an entry, at the
     * post's time (the student's own: her newest post there), and once. The course is the discussion's.
     */
    @Override
    public void readRecord(Object data) {
        super.readRecord(data);
        // The course always comes from the stored discussion, replacing any course the record
        // carries.
        courseId = value(activityContext, "select course from forum_discusstion where server_discussion_id=?", String.valueOf(entityId));
        // A post with a user id is dated by its own timemodified; a post without one is the user's
        // own, dated by her newest stored post in the discussion.
        recordTime = recordValue(data, "userid") != null ? recordValue(data, "timemodified")
                : value(activityContext, "select max(modified_time) from forum_post where discussion=? and from_user_id=?",
                String.valueOf(entityId), String.valueOf(ApplicationUtil.userId));
        String held = value(activityContext, "select forum_discussion_post_checksum from forum_discusstion where server_discussion_id=?",
                String.valueOf(entityId));
        // Both times must be whole numbers. With a held time of 500, a post at 620 makes an entry
        // and a post at 500 does not. announced() stops a second entry at the same time.
        noEntry = recordTime == null || !recordTime.matches("[0-9]+") || !held.matches("[0-9]+")
                || Long.parseLong(recordTime) <= Long.parseLong(held) || announced(entityId, recordTime);
    }

    /** The discussion's posts: its id, name and forum as the forum window reads them. */
    @Override
    public Bundle getViewArguments(String entityId, Context context) {
        Bundle args = new Bundle();
        args.putString("discussionforum_id", entityId);
        args.putString("discussionName", value(context, "select name from forum_discusstion where server_discussion_id=?", String.valueOf(entityId)));
        args.putString("forumid", value(context, "select forum from forum_discusstion where server_discussion_id=?", String.valueOf(entityId)));
        args.putString("courserIdString", value(context, "select course from forum_discusstion where server_discussion_id=?", String.valueOf(entityId)));
        args.putString("screenUIFor", "forumPost");
        return args;
    }
}
