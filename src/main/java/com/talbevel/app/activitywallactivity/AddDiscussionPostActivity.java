package com.talbevel.app.activitywallactivity;

import android.content.Context;
import android.os.Bundle;

import com.talbevel.app.uilib.R;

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
        String name = value(activityContext, "select name from forum_discusstion where server_discussion_id=?",
                String.valueOf(recordValue(data, "discussionid")));
        return name.isEmpty() ? recordValue(data, "username") : name;
    }

    @Override
    public String[] recordCourseFields() {
        return new String[]{"courseId", "courseid"};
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
