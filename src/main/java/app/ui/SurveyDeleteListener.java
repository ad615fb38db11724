package app.ui;

import android.view.View;

import com.talbevel.app.uilib.R;

import app.helper.AppHelper;

// Archive button of a site survey row: asks the survey screen to confirm archiving this survey.
public class SurveyDeleteListener implements View.OnClickListener {

    public final SurveyListAdapter owner;
    public final String surveyId;

    public SurveyDeleteListener(SurveyListAdapter owner, String surveyId) {
        this.owner = owner;
        this.surveyId = surveyId;
    }

    @Override
    public void onClick(View view) {
        AppHelper.printlnConcat("survey deleted sequence id is---->", surveyId, System.out);
        // Nothing is archived here; the survey screen confirms and acts, and it is also given the
        // list's current view mode.
        owner.activity.displayDeleteAlert(String.valueOf(R.string.archieve), surveyId, owner.viewMode);
    }
}
