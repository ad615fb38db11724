package com.talbevel.app.activitywallactivity;

import com.talbevel.app.uilib.R;

// Activity-wall entry: an assignment of the user graded. Type-specific content (its own record type) still to write.
public class AssignmentGradeActivity extends ActivityWallEntryActivity {

    public AssignmentGradeActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_assignment_graded;
    }

    @Override
    public String getSymbol() {
        return "G";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelQuizAssignmentTabViewLayout";
    }
}
