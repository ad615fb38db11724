package com.talbevel.app.activitywallactivity;

import com.talbevel.app.uilib.R;

// Activity-wall entry: a survey added to a course or changed. Its record is the push message (SNSDataDTO: the
// survey's id, name and course, notificationType "add" or "update"); the notification type picks the message.
public class SurveyActivity extends ActivityWallEntryActivity {

    public SurveyActivity() {
    }

    @Override
    public int getMessageResource() {
        // Without push data, or with any notification type but "update" (in any case), the added
        // message shows.
        return messsageData != null && "update".equalsIgnoreCase(messsageData.notificationType)
                ? R.string.wall_survey_updated : R.string.wall_survey_added;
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
