package com.talbevel.app.activitywallactivity;

import android.content.Context;
import android.os.Bundle;

import com.talbevel.app.uilib.R;

// Activity-wall entry: a forum added to a course. It comes from a push message (the forum id); "view" opens the forums of its course.
public class ForumCreationActivity extends ActivityWallEntryActivity {

    public ForumCreationActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_forum_added;
    }

    @Override
    public String getSymbol() {
        return "F";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelForumListActivity";
    }

    @Override
    public Bundle getViewArguments(String entityId, Context context) {
        Bundle args = new Bundle();
        String course = value(context, "select course from forum where server_forum_id=?", String.valueOf(entityId));
        // When the forum's course is not stored locally, the screen gets an empty bundle, not
        // null, and no course.
        if (!course.isEmpty()) {
            args.putString("courserIdString", course);
            args.putString("courseName", value(context, "select full_name from course where course_server_id=?", course));
        }
        return args;
    }
}
