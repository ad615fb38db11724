package com.talbevel.app.activitywallactivity;

import com.talbevel.app.uilib.R;

// Activity-wall entry: an activity removed from a course. Type-specific content (its own record type) still to write.
public class DeleteActivityLocally extends ActivityWallEntryActivity {

    public DeleteActivityLocally() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_activity_removed;
    }

    @Override
    public String getSymbol() {
        return "D";
    }

    @Override
    public String getViewScreenName() {
        return null;
    }
}
