package com.talbevel.app.activitywallactivity;

import android.content.Context;
import android.os.Bundle;

import com.talbevel.app.uilib.R;

// Activity-wall entry: a discussion started in a forum. Its record is the discussion (discussionid, name, courseid); "view" opens its posts.
public class AddDiscussionWallActivity extends ActivityWallEntryActivity {

    public AddDiscussionWallActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_discussion_added;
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
