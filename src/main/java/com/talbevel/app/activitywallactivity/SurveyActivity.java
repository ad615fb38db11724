package com.talbevel.app.activitywallactivity;

import com.talbevel.app.uilib.R;

// Activity-wall entry: a survey added to a course. Type-specific content (its own record type) still to write.
public class SurveyActivity extends ActivityWallEntryActivity {

    public SurveyActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_survey_added;
    }

    @Override
    public String getSymbol() {
        return "S";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelSurveyActivity";
    }
}
