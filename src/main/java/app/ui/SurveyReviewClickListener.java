/*
 * Opens the survey review screen for one survey when its view is tapped, passing the survey's id,
 * name, start and end dates and courseSurveyCmId, all captured at construction. The course survey
 * type id is instead read from the adapter at click time, so a later change to it is picked up.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.uilib.TalbevelSurveyReviewActivity;
import com.talbevel.app.util.ApplicationUtil;

public class SurveyReviewClickListener implements View.OnClickListener {

    /**
     * Holds the SurveyListAdapter passed in; its courseSurveyTypeId and activity fields are read
     * on each click.
     */
    public final SurveyListAdapter fragment;
    public final String surveyId ;
    public final String surveyName ;
    public final String startDate ;
    public final String endDate ;
    public final String courseSurveyCmId ;

    public SurveyReviewClickListener(SurveyListAdapter surveyListAdapter, String surveyId, String surveyName, String startDate, String endDate, String courseSurveyCmId) {
        this.fragment = surveyListAdapter;
        this.surveyId = surveyId;
        this.surveyName = surveyName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.courseSurveyCmId = courseSurveyCmId;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("surveyid", surveyId);
        bundle.putString("surveyname", surveyName);
        bundle.putString("surveystart", startDate);
        bundle.putString("surveyend", endDate);
        bundle.putString("coursesurveytypeid", fragment.courseSurveyTypeId);
        bundle.putString("coursesurveyCMId", courseSurveyCmId);
        // The host returned by fragment.activity.getActivity() has to be an AppCompatActivity for
        // this cast to succeed.
        ApplicationUtil.openClass(TalbevelSurveyReviewActivity.newInstance(TalbevelSurveyReviewActivity
                .class
                .getName(), bundle), (AppCompatActivity) fragment.activity.getActivity());
    }
}
