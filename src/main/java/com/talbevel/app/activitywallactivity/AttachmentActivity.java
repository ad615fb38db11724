package com.talbevel.app.activitywallactivity;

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
}
