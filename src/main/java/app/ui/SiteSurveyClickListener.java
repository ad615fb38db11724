/*
 * Holds one survey's values fixed at bind time, and on click asks the adapter's activity to
 * validate dates and attempts. A "success" result either flips the row to a lock page or opens
 * TalbevelSurveyAttemptActivity. "displayaAttemptQuesAlert" shows the attempts alert. Any other
 * result, null included, shows the end-date alert.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.uilib.TalbevelSurveyAttemptActivity;
import com.talbevel.app.util.ApplicationUtil;


/**
 * Row click of a site survey: checks the due date with the survey screen, then opens the attempt
 * screen, or flips the row to its lock message when the questionnaire is locked.
 */
public class SiteSurveyClickListener implements View.OnClickListener {

    public final SurveyListAdapter host;
    public final SurveyListAdapter.SurveyViewHolder holder;
    public final String surveyId;
    public final String surveyEnd;
    public final String surveyName;
    public final String startDate;
    public final String endDate;
    public final String lockStatus;
    public final String surveyType;
    public final String submittedValue;

    public SiteSurveyClickListener(SurveyListAdapter host, SurveyListAdapter.SurveyViewHolder holder, String surveyId,
                                String surveyEnd, String surveyName, String startDate, String endDate,
                                String lockStatus, String surveyType, String submittedValue) {
        this.host = host;
        this.holder = holder;
        this.surveyId = surveyId;
        this.surveyEnd = surveyEnd;
        this.surveyName = surveyName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.lockStatus = lockStatus;
        this.surveyType = surveyType;
        this.submittedValue = submittedValue;
    }

    @Override
    public void onClick(View view) {
        // The lock web view is cleared first, so any text from an earlier click or another survey
        // is gone before the outcome is known.
        holder.lockText.loadDataWithBaseURL(null, "", "", "", null);
        // The row's tag carries the survey's repeat type ("once", ...).
        String surveyDuedate = view.getTag() != null ? view.getTag().toString() : "";
        String result = host.activity.checkSurveyDuedate(surveyId, surveyDuedate, surveyEnd, surveyName, startDate,
                endDate, submittedValue);
        // The result is compared exactly and is case-sensitive.
        if (result != null && result.equals("success")) {
            // The lock page is shown only when the package check is false, lockStatus is "false"
            // (any case) and the type is "questionnaire". Any other mix, including null values,
            // opens the attempt screen.
            if (!ApplicationUtil.checkApplicationPackage(host.context) && lockStatus != null
                    && lockStatus.equalsIgnoreCase("false") && surveyType != null
                    && surveyType.equalsIgnoreCase("questionnaire")) {
                // The stylesheet comes from the app's assets; the page has no base URL.
                String myHtmlString = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>"
                        + "Lock : " + surveyName + "</body></html>";
                holder.lockText.loadDataWithBaseURL(null, myHtmlString, "text/html", "utf-8", null);
                holder.lockText.setScrollbarFadingEnabled(true);
                // false makes the animation slide in from the right; it runs for 700 ms.
                Animation in = AnimationUtils.makeInAnimation(host.context, false);
                in.setDuration(700);
                holder.profileSwitcher.setAnimation(in);
                // showNext moves the switcher to its next child, the lock page.
                holder.profileSwitcher.showNext();
            } else {
                // These keys are the ones the attempt screen receives; courseSurveyTypeId comes
                // from the adapter, not from the row.
                Bundle b = new Bundle();
                b.putString("surveyid", surveyId);
                b.putString("surveyname", surveyName);
                b.putString("surveystart", startDate);
                b.putString("surveyend", endDate);
                b.putString("myattempt", submittedValue);
                b.putString("courseSurveyId", host.courseSurveyTypeId);
                // The activity's host must be an AppCompatActivity, or the cast throws.
                ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance(TalbevelSurveyAttemptActivity.class.getName(), b),
                        (AppCompatActivity) host.activity.getActivity());
            }
        } else if (result != null && result.equals("displayaAttemptQuesAlert")) {
            host.activity.displayAlertDialog();
        } else {
            host.activity.displayEndDateAlert();
        }
    }
}
