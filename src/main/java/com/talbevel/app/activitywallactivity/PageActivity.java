package com.talbevel.app.activitywallactivity;

import android.content.Context;
import android.os.Bundle;

import com.talbevel.app.uilib.R;

// Activity-wall entry: a page added to a course. Type-specific content (its own record type) still to write.
public class PageActivity extends ActivityWallEntryActivity {

    public PageActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_page_added;
    }

    @Override
    public String getSymbol() {
        return "P";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelTopicListActivity";
    }

    /** The sync's record of a page (PageInputData) carries its course module id, not a server id. */
    @Override
    public String[] recordIdFields() {
        return new String[]{"serverId", "cmid"};
    }

    /** "view" opens the topic list of the page's course. */
    @Override
    public Bundle getViewArguments(String entityId, Context context) {
        return topicListOf(context, value(context, "select course_id from page_list where cmid=? or page_id=? limit 1",
                String.valueOf(entityId), String.valueOf(entityId)));
    }
}
