/*
 * Click handler for a survey row. On a tap it looks up the course's full name in the local course
 * table, packs the listener's own survey fields and two adapter fields into a Bundle, and opens
 * TalbevelSurveyReviewActivity through ApplicationUtil.openClass. The survey id, name and dates
 * are fixed when the listener is built. The course id is read from adapter.surveyRows only at tap
 * time.
 */
package app.ui;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AppHelper;
import com.talbevel.app.uilib.TalbevelSurveyReviewActivity;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Opens the survey review screen with the survey and course details passed as Bundle arguments.
 */
public class CourseSurveyReviewClickListener implements View.OnClickListener {
    public final SurveyAdapter adapter;
    public final String surveyId;
    public final String surveyName;
    public final String startDate;
    public final String endDate;
    /**
     * Index into adapter.surveyRows, read at tap time. If rows change after binding, it can point
     * at a different row or past the end.
     */
    public final int position;

    public CourseSurveyReviewClickListener(SurveyAdapter adapter, int position, String surveyId, String surveyName, String startDate, String endDate) {
        this.adapter = adapter;
        this.position = position;
        this.surveyId = surveyId;
        this.surveyName = surveyName;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void onClick(View view){
        // Column 1 of the survey row is taken as the course server id. It is escaped with
        // sqlEscapeString before being put into the where clause.
        String coursename = ApplicationUtil.getInstance().getColumnFormTable(adapter.context, "course", new String[]{"full_name"}, AppHelper.appendTwoAndString(AppHelper.newStringBuilderOf(" course_server_id="), DatabaseUtils.sqlEscapeString(String.valueOf(adapter.surveyRows.get(position).get(1))), " "));
        // Each value goes in under a fixed string key. A null from the lookup or a null field is
        // stored as null.
        Bundle args = new Bundle();
        args.putString("surveyid", surveyId);
        args.putString("surveyname", surveyName);
        args.putString("coursename", coursename);
        args.putString("surveystart", startDate);
        args.putString("surveyend", endDate);
        // The adapter's surveyName and surveyStatus fields are passed as the type id and CM id
        // keys.
        args.putString("coursesurveytypeid", adapter.surveyName);
        args.putString("coursesurveyCMId", adapter.surveyStatus);
        // The cast needs adapter.activity.getActivity() to return an AppCompatActivity; any other
        // type throws ClassCastException on the tap.
        ApplicationUtil.openClass(TalbevelSurveyReviewActivity.newInstance(TalbevelSurveyReviewActivity.class.getName(), args), (AppCompatActivity) adapter.activity.getActivity());
    }
}
