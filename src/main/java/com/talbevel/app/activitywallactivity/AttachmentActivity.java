package com.talbevel.app.activitywallactivity;

import android.content.Context;
import android.os.Bundle;

import com.talbevel.app.uilib.R;

// Activity-wall entry: a resource (file) added to a course. Type-specific content (its own record type) still to write.
public class AttachmentActivity extends ActivityWallEntryActivity {

    public AttachmentActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_attachment_added;
    }

    @Override
    public String getSymbol() {
        return "R";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelTopicListActivity";
    }

    /** "view" opens the topic list of the resource's course (its record: the resource, server id and topic). */
    @Override
    public Bundle getViewArguments(String entityId, Context context) {
        return topicListOf(context, value(context, "select t.course_server_id from content c join topic t"
                + " on t.topic_server_id=c.topic_id where c.server_id=? limit 1", String.valueOf(entityId)));
    }
}
