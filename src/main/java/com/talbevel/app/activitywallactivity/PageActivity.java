package com.talbevel.app.activitywallactivity;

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
}
