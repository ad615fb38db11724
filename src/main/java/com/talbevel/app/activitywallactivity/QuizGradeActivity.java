package com.talbevel.app.activitywallactivity;

import com.talbevel.app.uilib.R;

// Activity-wall entry: a quiz attempt of the user graded. Type-specific content (its own record type) still to write.
public class QuizGradeActivity extends ActivityWallEntryActivity {

    public QuizGradeActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_quiz_graded;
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
