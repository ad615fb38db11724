package com.talbevel.app.activitywallactivity;

import com.talbevel.app.uilib.R;

// Activity-wall entry: an activity removed from a course. Its record is the push message of the removal
// (SNSDataDTO: the activity's id and name, its course by id and name); nothing is left to open.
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
        // With no screen, the entry offers only "hide"; view does nothing.
        return null;
    }
}
