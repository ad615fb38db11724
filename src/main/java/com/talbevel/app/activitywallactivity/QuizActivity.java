package com.talbevel.app.activitywallactivity;

import com.talbevel.app.uilib.R;

// Activity-wall entry: a quiz added or changed. Type-specific content (its own record type) still to write.
public class QuizActivity extends ActivityWallEntryActivity {

    public QuizActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_quiz_added;
    }

    @Override
    public String getSymbol() {
        return "Q";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelQuizAssignmentTabViewLayout";
    }
}
