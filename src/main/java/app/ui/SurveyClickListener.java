/*
 * Handles a tap on a survey row. It records the view id and survey id on the adapter, clears the
 * row's lock text, and has the activity check the survey's due date against the date stored in the
 * view's tag. On "success" it either opens TalbevelSurveyAttemptActivity with a bundle of survey
 * and course details or, on the questionnaire lock path, shows the lock date in the row's WebView
 * and slides the switcher to its next child. Any other result shows one of two alert dialogs.
 */
package app.ui;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.uilib.TalbevelSurveyAttemptActivity;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;

public class SurveyClickListener implements View.OnClickListener {


    public final SurveyAdapter host;
    public final SurveyAdapter.SurveyRowHolder holder;
    public final String surveyId;
    public final String surveyLabel;
    public final String surveyName;
    public final String surveyStart;
    public final String surveyEnd;
    public final String myAttempt;
    /**
     * Index into host.surveyRows; element 1 of that row supplies the course server id.
     */
    public final int courseIndex;
    public final String lockFlag;
    public final String surveyKind;
    public final String lockDate;


    public SurveyClickListener(final SurveyAdapter host, final SurveyAdapter.SurveyRowHolder holder, final String surveyId, final String surveyLabel, final String surveyName, final String surveyStart, final String surveyEnd,
                        final String myAttempt, final int courseIndex, final String lockFlag, final String surveyKind, final String lockDate) {
        this.host = host;
        this.holder = holder;
        this.surveyId = surveyId;
        this.surveyLabel = surveyLabel;
        this.surveyName = surveyName;
        this.surveyStart = surveyStart;
        this.surveyEnd = surveyEnd;
        this.myAttempt = myAttempt;
        this.courseIndex = courseIndex;
        this.lockFlag = lockFlag;
        this.surveyKind = surveyKind;
        this.lockDate = lockDate;

    }

    /**
     * Builds the where clause for the course lookup, with the value quoted by sqlEscapeString: 42
     * gives " course_server_id='42' " and O'K gives " course_server_id='O''K' ".
     */
    private String courseServerIdFilter() {
        return " course_server_id="
                + DatabaseUtils.sqlEscapeString(String.valueOf(host.surveyRows.get(courseIndex).get(1))) + " ";
    }


    @Override
    public void onClick(View view) {
        // Stores the tapped view's id, not the adapter position.
        host.selectedPosition = view.getId();
        // Cleared first so a lock message from an earlier tap does not linger.
        holder.lockText.loadDataWithBaseURL(null, "", "", "", null);
        // The view's tag must be set; a null tag throws NullPointerException here.
        String surveyDuedate = view.getTag().toString();
        host.surveyTag = surveyId;
        // Three outcomes matter: "success" continues below, "displayaAttemptQuesAlert" shows the
        // attempt alert, and anything else, including null, shows the end-date alert.
        String duE_dateResult = host.activity.checkSurveyDuedate(surveyId, surveyDuedate, surveyLabel, surveyName, surveyStart, surveyEnd, myAttempt);

        String coursename = null;
        Bundle b;
        // Every "success" path either launches the attempt screen or shows the lock date; none
        // shows an alert.
        if (duE_dateResult != null && duE_dateResult.equals("success")) {

            // When the package check passes, the attempt screen opens directly, without looking at
            // lockFlag or surveyKind.
            if (ApplicationUtil.checkApplicationPackage(host.context)) {
                coursename = ApplicationUtil.getInstance().getColumnFormTable(
                        host.context, "course",
                        new String[]{"full_name"},
                        courseServerIdFilter());
                // Each launch builds this same eight-entry bundle.
                b = new Bundle();
                b.putString("surveyid", host.surveyTag);
                b.putString("surveyname", surveyName);
                b.putString("coursename", coursename);
                b.putString("surveystart", surveyStart);
                b.putString("surveyend", surveyEnd);
                b.putString("myattempt", myAttempt);
                // These two keys take the adapter's surveyName and surveyStatus, not this
                // listener's surveyName.
                b.putString("courseSurveyId", host.surveyName);
                b.putString("courseSurveycmId", host.surveyStatus);
                ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance(TalbevelSurveyAttemptActivity.class.getName(), b),
                        (AppCompatActivity) host.activity.getActivity());

            } else {

                // Only a lockFlag of "false", in any case, reaches the questionnaire lock path;
                // null or any other value opens the survey.
                if (lockFlag != null && lockFlag.equalsIgnoreCase("false")) {
                    // A null or empty kind opens the survey.
                    if (surveyKind != null && !surveyKind.equals("")) {
                        if (surveyKind.equalsIgnoreCase("questionnaire")) {
                            // locked questionnaire: show the lock date instead of opening the survey
                            String myHtmlString = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + "Lock : " + lockDate + "</body></html>";
                            holder.lockText.loadDataWithBaseURL(null, myHtmlString, "text/html",
                                    "utf-8", null);
                            AppHelper.setWebViewScrollbarFading(holder.lockText, true);
                            // false makes the view slide in from the right, the opposite of
                            // AnimationClickListener's animation.
                            Animation in = AnimationUtils.makeInAnimation(host.activity.getContext(), false);
                            in.setDuration(700);
                            holder.profileSwitcher.setAnimation(in);
                            holder.profileSwitcher.showNext();


                        } else {
                            // Any other kind opens the survey with the same bundle as the package
                            // branch.
                            coursename = ApplicationUtil.getInstance().getColumnFormTable(
                                    host.context, "course",
                                    new String[]{"full_name"},
                                    courseServerIdFilter());
                            b = new Bundle();
                            b.putString("surveyid", host.surveyTag);
                            b.putString("surveyname", surveyName);
                            b.putString("coursename", coursename);
                            b.putString("surveystart", surveyStart);
                            b.putString("surveyend", surveyEnd);
                            b.putString("myattempt", myAttempt);
                            b.putString("courseSurveyId", host.surveyName);
                            b.putString("courseSurveycmId", host.surveyStatus);
                            ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance(TalbevelSurveyAttemptActivity.class.getName(), b),
                                    (AppCompatActivity) host.activity.getActivity());

                        }
                    } else {
                        // Same launch as the package branch.
                        coursename = ApplicationUtil.getInstance().getColumnFormTable(
                                host.context, "course",
                                new String[]{"full_name"},
                                courseServerIdFilter());
                        b = new Bundle();
                        b.putString("surveyid", host.surveyTag);
                        b.putString("surveyname", surveyName);
                        b.putString("coursename", coursename);
                        b.putString("surveystart", surveyStart);
                        b.putString("surveyend", surveyEnd);
                        b.putString("myattempt", myAttempt);
                        b.putString("courseSurveyId", host.surveyName);
                        b.putString("courseSurveycmId", host.surveyStatus);
                        ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance(TalbevelSurveyAttemptActivity.class.getName(), b),
                                (AppCompatActivity) host.activity.getActivity());

                    }

                } else {
                    // Same launch as the package branch.
                    coursename = ApplicationUtil.getInstance().getColumnFormTable(
                            host.context, "course",
                            new String[]{"full_name"},
                            courseServerIdFilter());
                    b = new Bundle();
                    b.putString("surveyid", host.surveyTag);
                    b.putString("surveyname", surveyName);
                    b.putString("coursename", coursename);
                    b.putString("surveystart", surveyStart);
                    b.putString("surveyend", surveyEnd);
                    b.putString("myattempt", myAttempt);
                    b.putString("courseSurveyId", host.surveyName);
                    b.putString("courseSurveycmId", host.surveyStatus);
                    ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance(TalbevelSurveyAttemptActivity.class.getName(), b),
                            (AppCompatActivity) host.activity.getActivity());

                }

            }

        } else {
            if (duE_dateResult != null && duE_dateResult.equals("displayaAttemptQuesAlert")) {
                host.activity.displayAlertDialog();
            } else {
                host.activity.displayEndDateAlert();
            }
        }
    }
}
