package com.talbevel.app.activitywallactivity;

import com.talbevel.app.uilib.R;

// Activity-wall entry: an assignment added or changed. Type-specific content (its own record type) still to write.
public class AssignmentActivity extends ActivityWallEntryActivity {

    public AssignmentActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_assignment_added;
    }

    @Override
    public String getSymbol() {
        return "A";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelQuizAssignmentTabViewLayout";
    }
}
