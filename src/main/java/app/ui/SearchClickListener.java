/*
 * Turns a tap on a search result row into navigation. The tapped view's id is the index into the
 * adapter's item list, and the item's type string picks which screen to open and which bundle keys
 * to fill. Several types first test whether the item is locked. A locked item is not opened: its
 * lock message is rendered as HTML in the row's web view, and the row's switcher slides over to
 * show it. Surveys and quizzes first convert their epoch start and end times to display text, and
 * surveys pass a due-date check that can raise one of the two alert dialogs defined here. The
 * listener reads and writes state on the adapter's host screen: it records the clicked row before
 * branching, then dismisses the host's dialog and resets the search view after any branch.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AppHelper;
import com.talbevel.app.uilib.TalbevelExternalWebViewPage;
import com.talbevel.app.uilib.TalbevelForumDiscussionListActivity;
import com.talbevel.app.uilib.TalbevelQuizStartActivity;
import com.talbevel.app.uilib.TalbevelSurveyAttemptActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Opens the screen matching the type of the clicked search result, or shows the
 * lock message in the row when the result is restricted.
 */
public class SearchClickListener
implements View.OnClickListener {
    /**
     * Gives the item list, the context used for dialogs and resources, and the host screen reached
     * through its home field.
     */
    public final SearchListAdapter adapter;
    /**
     * The row whose lock web view and switcher change when a locked item is tapped.
     */
    public final SearchListAdapter.SearchViewHolder holder;
    /**
     * Read once when the listener is built, so a later reassignment of the host's dateStr is not
     * seen here. Both message types send it as their message time.
     */
    public final String dateString;

    /**
     * Each listener is bound to one adapter and one view holder. The adapter's home must already
     * be set, because its dateStr is read here.
     */
    public SearchClickListener(SearchListAdapter adapter, SearchListAdapter.SearchViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.dateString = this.adapter.home.dateStr;
    }

    /**
     * Shown when the survey due-date check returns displayaAttemptQuesAlert. The dialog is not
     * cancelable, so back press and outside touches do not close it and the OK button is the only
     * way out.
     */
    public void showAttemptAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
        builder.setCancelable(false);
        builder.setMessage(this.adapter.context.getString(R.string.QUES_ATTEMPT_ALERT));
        builder.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener(){

            // Left empty because AlertDialog dismisses itself when one of its buttons is pressed,
            // so nothing more is needed to close it.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Shown for any survey due-date result other than success or displayaAttemptQuesAlert,
     * including a null result. It has the same non-cancelable, single-button form as
     * showAttemptAlert.
     */
    public void showDueDateAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
        builder.setCancelable(false);
        builder.setMessage(this.adapter.context.getString(R.string.DUEDATE_MESSAGE_ALERT));
        builder.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        // The view's id doubles as its index into adapter.items, so the adapter must give each
        // clickable view its position as id. For example, a view with id 3 opens items.get(3).
        int position = v.getId();
        // Recorded on the host before any branch runs, so the host holds the tapped row and
        // position even when the tap only reveals a lock message.
        this.adapter.home.clickedViewId = this.holder.mainRow;
        this.adapter.home.clickedViewPosition = position;
        // With a null list nothing happens at all, not even the dialog dismissal and search reset
        // at the end.
        if (this.adapter.items != null) {
            // Each type is tested by its own if rather than else-if. For a given type string only
            // one test matches. A type that matches none gets only the closing dialog dismissal
            // and search reset.
            if (this.adapter.items.get(v.getId()).getType().equals("Course")) {
                Log.d("search", AppHelper.newStringBuilderOf("search course click is added").append(this.adapter.items.size()).toString());
                String courseId = this.adapter.items.get(v.getId()).getCourseId();
                String courseName = this.adapter.items.get(v.getId()).getName();
                // Course rows open the topic list. Bundle lookups match keys exactly, so renaming
                // a key here, such as courserIdString, must be mirrored wherever that key is read.
                Bundle topicBundle = AppHelper.createTwoStringBundle("fromActivty", "course", "courserIdString", courseId);
                topicBundle.putString("courseName", courseName);
                // Start and end dates arrive as numeric text. Long.parseLong throws
                // NumberFormatException on empty or non-numeric text and nothing here catches it,
                // so both fields must hold digits before the screen can open.
                topicBundle.putLong("startdate", Long.parseLong(this.adapter.items.get(v.getId()).getStartDate().trim()));
                topicBundle.putLong("enddate", Long.parseLong(this.adapter.items.get(v.getId()).getEndDate()));
                // The key for the previous-fragment marker comes from a string resource rather
                // than a literal, so the key follows that resource's value.
                topicBundle.putString(this.adapter.context.getResources().getString(R.string.previous_fragment), "TalbevelSearchList");
                // Opened as a fragment with TalbevelSearchList given as the caller name.
                ApplicationUtil.openTeacherStudentFragmentNotAdded(this.adapter.context, "TalbevelTopicListActivity", "TalbevelSearchList", topicBundle);
            }
            // Topic rows either show the lock message or open the topic content. If any part of
            // the lock test fails, the content opens.
            if (this.adapter.items.get(v.getId()).getType().equals("Topic")) {
                String webUrl;
                // Lock test used, in the same shape, by every locking branch. Available must be
                // the text false in any letter case, and the lock module type must name this
                // item's kind, here topic, in any case. A topic marked unavailable with a
                // different lock module type still opens. Unlike surveys and quizzes, this test
                // does not consult checkApplicationPackage.
                if (this.adapter.items.get(v.getId()).getAvailable() != null && this.adapter.items.get(v.getId()).getAvailable().equalsIgnoreCase("false") && this.adapter.items.get(v.getId()).getLockModuleType() != null && !this.adapter.items.get(v.getId()).getLockModuleType().equals("") && this.adapter.items.get(v.getId()).getLockModuleType().equalsIgnoreCase("topic")) {
                    // Locked: show the restriction message in the row's web view
                    String[] formatArg = new String[]{AppHelper.newStringBuilderOf(" ").append(this.adapter.items.get(v.getId()).getLockMessage()).toString()};
                    // The lock message gets one leading space and is passed as the only format
                    // argument of the Lockmsgs_searchimp resource. The result is wrapped in a
                    // minimal HTML page that links the stylealert.css asset. For example, a
                    // message Finish Unit 1 is passed as " Finish Unit 1".
                    webUrl = AppHelper.joinStrings3("<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>", ApplicationUtil.getStringFormat(this.adapter.context, R.string.Lockmsgs_searchimp, formatArg), "</body></html>");
                    // Loaded as inline HTML in UTF-8, with no base URL and no history URL.
                    this.holder.lockText.loadDataWithBaseURL(null, webUrl, "text/html", "utf-8", null);
                    AppHelper.setWebViewScrollbarFading(this.holder.lockText, true);
                    // makeInAnimation with false builds a slide-in from the right. It is set to
                    // run for 700 milliseconds.
                    Animation anim = AnimationUtils.makeInAnimation(this.adapter.context, false);
                    anim.setDuration(700);
                    // The animation is attached before showNext so that the switch to the lock
                    // view plays it. The row stays in place and no screen is opened.
                    this.holder.profileSwitcher.setAnimation(anim);
                    this.holder.profileSwitcher.showNext();
                } else {
                    // Topic rows carry their course's id, name and dates in topic-specific fields,
                    // so these getters differ from those in the Course branch.
                    String topicIdString = this.adapter.items.get(v.getId()).getTopicId();
                    String courserIdString = this.adapter.items.get(v.getId()).getTopicCourseId();
                    String brdStrTopicName = this.adapter.items.get(v.getId()).getTopicName();
                    String brdStrCourseName = this.adapter.items.get(v.getId()).getCourseName();
                    String courseStartDate = this.adapter.items.get(v.getId()).getCourseStartDate();
                    String courseEndDate = this.adapter.items.get(v.getId()).getCourseEndDate();
                    // The log line is assembled in pieces through the helper builders. It only
                    // reaches logcat and has no effect on navigation.
                    StringBuilder logBuilder = AppHelper.newStringBuilderOfFive("search topic value id is--->", topicIdString, "courseIdString is-->", courserIdString, "topicName is-->");
                    AppHelper.appendFour(logBuilder, brdStrTopicName, "courseName is--->", brdStrCourseName, "courseStartDate is-->");
                    Log.d("search", logBuilder.append(courseStartDate).append("courseEndDate is-->").append(courseEndDate).toString());
                    Bundle topicBundle = new Bundle();
                    topicBundle.putString("topicIdString", topicIdString);
                    topicBundle.putString("courserIdString", courserIdString);
                    topicBundle.putString("brdStrTopicName", brdStrTopicName);
                    topicBundle.putString("brdStrCourseName", brdStrCourseName);
                    // The color comes from the host screen, so every topic opened from search gets
                    // the host's current color.
                    topicBundle.putString("color", this.adapter.home.color);
                    topicBundle.putBoolean("isRecentActivity", false);
                    topicBundle.putString("activityType", "topic");
                    topicBundle.putBoolean("fromTopicList", true);
                    // The Course branch's rule applies here too: a non-numeric course date throws
                    // before the content screen opens.
                    topicBundle.putLong("startdate", Long.parseLong(courseStartDate));
                    topicBundle.putLong("enddate", Long.parseLong(courseEndDate));
                    // Opened through the navigation-fragment path, not the fragment-not-added path
                    // used for courses.
                    ApplicationUtil.openTeacherStudentNavigationFragment(this.adapter.context, "TalbevelTopicContentActivity", topicBundle);
                }
            }
            // Survey rows pass the due-date gate before the lock test. A locked survey that fails
            // the due-date check therefore shows an alert, not the lock message.
            if (this.adapter.items.get(v.getId()).getType().equals("Survey")) {
                String startDate;
                String endDate;
                String surveyid = this.adapter.items.get(v.getId()).getSurveyId();
                String surveyname = this.adapter.items.get(v.getId()).getName();
                String coursename = this.adapter.items.get(v.getId()).getCourseName();
                String courseSurveyId = this.adapter.items.get(v.getId()).getCourseId();
                // Times are epoch values held as text. Parsing happens outside the try, so only a
                // failure inside the time-zone conversion is caught and turned into an empty
                // string.
                long surveyStartTime = Long.parseLong(this.adapter.items.get(v.getId()).getSurveyStartTime());
                try {
                    startDate = ApplicationUtil.selectedDeviceTimeZone(this.adapter.context, surveyStartTime);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    startDate = "";
                }
                // A null result is normalized to an empty string, so the due-date check and the
                // bundle never receive null for the start date.
                if (startDate == null || startDate.equals("")) {
                    startDate = "";
                }
                // The end time follows the same rules: parsing is uncaught, a conversion failure
                // gives an empty string, and null becomes empty.
                long surveyEndTime = Long.parseLong(this.adapter.items.get(v.getId()).getSurveyEndTime());
                try {
                    endDate = ApplicationUtil.selectedDeviceTimeZone(this.adapter.context, surveyEndTime);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    endDate = "";
                }
                if (endDate == null || endDate.equals("")) {
                    endDate = "";
                }
                // The user's attempt value goes both to the due-date check and to the survey
                // screen's bundle.
                String myattempt = this.adapter.items.get(v.getId()).getSurveyMyAttempt();
                // The check receives the raw end-time text together with the converted start and
                // end strings, the allowed attempts and the user's attempt. This method acts on
                // three outcomes: success, displayaAttemptQuesAlert, and anything else, which it
                // treats as a due-date failure.
                String sresult = ApplicationUtil.checkSurveyDuedate(surveyid, this.adapter.items.get(v.getId()).getSurveyAttemptsAllowed(), this.adapter.items.get(v.getId()).getSurveyEndTime(), surveyname, startDate, endDate, myattempt);
                if (sresult != null && sresult.equals("success")) {
                    // The lock applies only when checkApplicationPackage returns false. When it
                    // returns true, the survey opens even if it is marked unavailable. For
                    // surveys, the lock module type to match is questionnaire.
                    if (!ApplicationUtil.checkApplicationPackage(this.adapter.context) && this.adapter.items.get(v.getId()).getAvailable() != null && (this.adapter.items.get(v.getId()).getAvailable().equalsIgnoreCase("false") && this.adapter.items.get(v.getId()).getLockModuleType() != null && !this.adapter.items.get(v.getId()).getLockModuleType().equals("") && this.adapter.items.get(v.getId()).getLockModuleType().equalsIgnoreCase("questionnaire"))) {
                        String[] formatArg = new String[]{AppHelper.newStringBuilderOf(" ").append(this.adapter.items.get(v.getId()).getLockMessage()).toString()};
                        String webUrl = AppHelper.joinStrings3("<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>", ApplicationUtil.getStringFormat(this.adapter.context, R.string.Lockmsgs_searchimp, formatArg), "</body></html>");
                        this.holder.lockText.loadDataWithBaseURL(null, webUrl, "text/html", "utf-8", null);
                        AppHelper.setWebViewScrollbarFading(this.holder.lockText, true);
                        Animation anim = AnimationUtils.makeInAnimation(this.adapter.context, false);
                        anim.setDuration(700);
                        this.holder.profileSwitcher.setAnimation(anim);
                        this.holder.profileSwitcher.showNext();
                    } else {
                        // surveystart and surveyend hold the converted display strings, which may
                        // be empty after a conversion failure, not the raw epoch text.
                        Bundle surveyDetailsBundle = AppHelper.createTwoStringBundle("surveyid", surveyid, "surveyname", surveyname);
                        surveyDetailsBundle.putString("coursename", coursename);
                        surveyDetailsBundle.putString("surveystart", startDate);
                        surveyDetailsBundle.putString("surveyend", endDate);
                        surveyDetailsBundle.putString("myattempt", myattempt);
                        surveyDetailsBundle.putString("courseSurveyId", courseSurveyId);
                        surveyDetailsBundle.putString("courseSurveycmId", this.adapter.items.get(v.getId()).getSurveyCmId());
                        // The host's REQUEST_CODE is turned into text and passed as the new
                        // instance's first argument, and the host screen opens it.
                        ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance("" + this.adapter.home.REQUEST_CODE, surveyDetailsBundle), this.adapter.home);
                    }
                } else if (sresult != null && sresult.equals("displayaAttemptQuesAlert")) {
                    this.showAttemptAlert();
                } else {
                    this.showDueDateAlert();
                }
            }
            // Quiz rows convert their times like surveys, then split three ways on practice type.
            // The host's practiceString and liveString values both lead to the quiz start screen.
            // Any other value, including null, opens the quiz URL in an external web page.
            if (this.adapter.items.get(v.getId()).getType().equals("Quiz")) {
                String startDate;
                String endDate;
                // Parsing is outside the try here as well, so non-numeric quiz time text throws.
                // Only conversion failures become empty strings.
                long quizStartTime = Long.parseLong(this.adapter.items.get(v.getId()).getQuizStartTime());
                try {
                    startDate = ApplicationUtil.selectedDeviceTimeZone(this.adapter.context, quizStartTime);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    startDate = "";
                }
                if (startDate == null || startDate.equals("")) {
                    startDate = "";
                }
                long quizEndTime = Long.parseLong(this.adapter.items.get(v.getId()).getQuizEndTime());
                try {
                    endDate = ApplicationUtil.selectedDeviceTimeZone(this.adapter.context, quizEndTime);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    endDate = "";
                }
                if (endDate == null || endDate.equals("")) {
                    endDate = "";
                }
                // The practice and live branches build identical bundles. They differ only in
                // which host string the practice type matched.
                if (this.adapter.items.get(v.getId()).getQuizPracticeType() != null && this.adapter.items.get(v.getId()).getQuizPracticeType().equals(this.adapter.home.practiceString)) {
                    // Quiz locks require the lock module type quiz. As with surveys, the lock is
                    // skipped when checkApplicationPackage returns true.
                    if (!ApplicationUtil.checkApplicationPackage(this.adapter.context) && this.adapter.items.get(v.getId()).getAvailable() != null && this.adapter.items.get(v.getId()).getAvailable().equalsIgnoreCase("false") && this.adapter.items.get(v.getId()).getLockModuleType() != null && !this.adapter.items.get(v.getId()).getLockModuleType().equals("") && this.adapter.items.get(v.getId()).getLockModuleType().equalsIgnoreCase("quiz")) {
                        String[] formatArg = new String[]{AppHelper.newStringBuilderOf(" ").append(this.adapter.items.get(v.getId()).getLockMessage()).toString()};
                        String webUrl = AppHelper.joinStrings3("<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>", ApplicationUtil.getStringFormat(this.adapter.context, R.string.Lockmsgs_searchimp, formatArg), "</body></html>");
                        this.holder.lockText.loadDataWithBaseURL(null, webUrl, "text/html", "utf-8", null);
                        AppHelper.setWebViewScrollbarFading(this.holder.lockText, true);
                        Animation anim = AnimationUtils.makeInAnimation(this.adapter.context, false);
                        anim.setDuration(700);
                        this.holder.profileSwitcher.setAnimation(anim);
                        this.holder.profileSwitcher.showNext();
                    } else {
                        Bundle quizDetailBundle = new Bundle();
                        quizDetailBundle.putString("quizpracticetype", this.adapter.items.get(v.getId()).getQuizPracticeType());
                        quizDetailBundle.putString("quizid", this.adapter.items.get(v.getId()).getQuizId());
                        quizDetailBundle.putString("quizname", this.adapter.items.get(v.getId()).getName());
                        quizDetailBundle.putString("quizdesc", this.adapter.items.get(v.getId()).getQuizDescription());
                        // The bundle carries the converted display times here, and also the raw
                        // epoch text under starttimestring and endtimestring.
                        quizDetailBundle.putString("quizstarttime", startDate);
                        quizDetailBundle.putString("quizendtime", endDate);
                        quizDetailBundle.putString("quizattemptallowed", this.adapter.items.get(v.getId()).getQuizAttemptsAllowed());
                        quizDetailBundle.putString("quizmyattempt", this.adapter.items.get(v.getId()).getQuizMyAttempt());
                        quizDetailBundle.putString("quizduration", this.adapter.items.get(v.getId()).getQuizDuration());
                        quizDetailBundle.putString("starttimestring", this.adapter.items.get(v.getId()).getQuizStartTime());
                        quizDetailBundle.putString("endtimestring", this.adapter.items.get(v.getId()).getQuizEndTime());
                        quizDetailBundle.putString("displayfeedback", this.adapter.items.get(v.getId()).getQuizDisplayFeedback());
                        quizDetailBundle.putString("quiztopicname", this.adapter.items.get(v.getId()).getTopicName());
                        quizDetailBundle.putString("courseId", this.adapter.items.get(v.getId()).getCourseId());
                        quizDetailBundle.putString("quizcmid", this.adapter.items.get(v.getId()).getQuizCmId());
                        quizDetailBundle.putString("topicId", this.adapter.items.get(v.getId()).getTopicId());
                        // Opened through the host screen with REQUEST_CODE as text, the same way
                        // as surveys and forum lists.
                        ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance("" + this.adapter.home.REQUEST_CODE, quizDetailBundle), this.adapter.home);
                    }
                } else if (this.adapter.items.get(v.getId()).getQuizPracticeType() != null && this.adapter.items.get(v.getId()).getQuizPracticeType().equals(this.adapter.home.liveString)) {
                    if (!ApplicationUtil.checkApplicationPackage(this.adapter.context) && this.adapter.items.get(v.getId()).getAvailable() != null && this.adapter.items.get(v.getId()).getAvailable().equalsIgnoreCase("false") && this.adapter.items.get(v.getId()).getLockModuleType() != null && !this.adapter.items.get(v.getId()).getLockModuleType().equals("") && this.adapter.items.get(v.getId()).getLockModuleType().equalsIgnoreCase("quiz")) {
                        String[] formatArg = new String[]{AppHelper.newStringBuilderOf(" ").append(this.adapter.items.get(v.getId()).getLockMessage()).toString()};
                        String webUrl = AppHelper.joinStrings3("<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>", ApplicationUtil.getStringFormat(this.adapter.context, R.string.Lockmsgs_searchimp, formatArg), "</body></html>");
                        this.holder.lockText.loadDataWithBaseURL(null, webUrl, "text/html", "utf-8", null);
                        AppHelper.setWebViewScrollbarFading(this.holder.lockText, true);
                        Animation anim = AnimationUtils.makeInAnimation(this.adapter.context, false);
                        anim.setDuration(700);
                        this.holder.profileSwitcher.setAnimation(anim);
                        this.holder.profileSwitcher.showNext();
                    } else {
                        Bundle quizDetailBundle = new Bundle();
                        quizDetailBundle.putString("quizpracticetype", this.adapter.items.get(v.getId()).getQuizPracticeType());
                        quizDetailBundle.putString("quizid", this.adapter.items.get(v.getId()).getQuizId());
                        quizDetailBundle.putString("quizname", this.adapter.items.get(v.getId()).getName());
                        quizDetailBundle.putString("quizdesc", this.adapter.items.get(v.getId()).getQuizDescription());
                        quizDetailBundle.putString("quizstarttime", startDate);
                        quizDetailBundle.putString("quizendtime", endDate);
                        quizDetailBundle.putString("quizattemptallowed", this.adapter.items.get(v.getId()).getQuizAttemptsAllowed());
                        quizDetailBundle.putString("quizmyattempt", this.adapter.items.get(v.getId()).getQuizMyAttempt());
                        quizDetailBundle.putString("quizduration", this.adapter.items.get(v.getId()).getQuizDuration());
                        quizDetailBundle.putString("starttimestring", this.adapter.items.get(v.getId()).getQuizStartTime());
                        quizDetailBundle.putString("endtimestring", this.adapter.items.get(v.getId()).getQuizEndTime());
                        quizDetailBundle.putString("displayfeedback", this.adapter.items.get(v.getId()).getQuizDisplayFeedback());
                        quizDetailBundle.putString("quiztopicname", this.adapter.items.get(v.getId()).getTopicName());
                        quizDetailBundle.putString("courseId", this.adapter.items.get(v.getId()).getCourseId());
                        quizDetailBundle.putString("quizcmid", this.adapter.items.get(v.getId()).getQuizCmId());
                        quizDetailBundle.putString("topicId", this.adapter.items.get(v.getId()).getTopicId());
                        ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance("" + this.adapter.home.REQUEST_CODE, quizDetailBundle), this.adapter.home);
                    }
                } else if (!ApplicationUtil.checkApplicationPackage(this.adapter.context) && this.adapter.items.get(v.getId()).getAvailable() != null && this.adapter.items.get(v.getId()).getAvailable().equalsIgnoreCase("false") && this.adapter.items.get(v.getId()).getLockModuleType() != null && !this.adapter.items.get(v.getId()).getLockModuleType().equals("") && this.adapter.items.get(v.getId()).getLockModuleType().equalsIgnoreCase("quiz")) {
                    String[] formatArg = new String[]{AppHelper.newStringBuilderOf(" ").append(this.adapter.items.get(v.getId()).getLockMessage()).toString()};
                    String webUrl = AppHelper.joinStrings3("<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>", ApplicationUtil.getStringFormat(this.adapter.context, R.string.Lockmsgs_searchimp, formatArg), "</body></html>");
                    this.holder.lockText.loadDataWithBaseURL(null, webUrl, "text/html", "utf-8", null);
                    AppHelper.setWebViewScrollbarFading(this.holder.lockText, true);
                    Animation anim = AnimationUtils.makeInAnimation(this.adapter.context, false);
                    anim.setDuration(700);
                    this.holder.profileSwitcher.setAnimation(anim);
                    this.holder.profileSwitcher.showNext();
                } else {
                    // The external page needs only the quiz URL.
                    Bundle bundle = new Bundle();
                    bundle.putString("quizURL", this.adapter.items.get(v.getId()).getQuizUrl());
                    // The header text and URL are written to shared static fields before the page
                    // is opened. Each open from here overwrites whatever an earlier caller left in
                    // those fields.
                    ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = "Online Quiz";
                    ApplicationConstant.EXTERNAL_PAGE_URL = bundle.containsKey("quizURL") ? bundle.getString("quizURL") : ApplicationConstantBase.SERVICE_URL;
                    // This path casts the adapter's context to AppCompatActivity, so the context
                    // must be such an activity or the cast throws ClassCastException. The other
                    // paths open screens through the host instead.
                    ApplicationUtil.openClass(TalbevelExternalWebViewPage.newInstance(TalbevelExternalWebViewPage.class.getName(), bundle), (AppCompatActivity)this.adapter.context);
                }
            }
            // Both the Assignment and the Assign type strings route here.
            if (this.adapter.items.get(v.getId()).getType().equals("Assignment") || this.adapter.items.get(v.getId()).getType().equals("Assign")) {
                // When checkApplicationPackage returns true, the grade list opens directly with
                // the topic id and module type, and no local lookup is made.
                if (ApplicationUtil.checkApplicationPackage(this.adapter.context)) {
                    Bundle assignmentSubmitBundle = new Bundle();
                    assignmentSubmitBundle.putString("topicId", this.adapter.items.get(v.getId()).getAssignmentTopicId());
                    assignmentSubmitBundle.putString("assignmentId", this.adapter.items.get(v.getId()).getAssignmentId());
                    assignmentSubmitBundle.putString("courseId", this.adapter.items.get(v.getId()).getCourseId());
                    assignmentSubmitBundle.putString("moduleType", this.adapter.items.get(v.getId()).getModuleType());
                    // The caller name here is SearchList, while the Course branch uses
                    // TalbevelSearchList.
                    ApplicationUtil.openTeacherStudentFragmentNotAdded(this.adapter.context, "TalbevelAssignmentDetailGradeList", "SearchList", assignmentSubmitBundle);
                } else {
                    // Set when the grade status is present and not "1"
                    boolean grade = false;
                    // For example, a grade status of 0 sets grade, while 1, empty or null leave it
                    // false.
                    if ((this.adapter.items.get(v.getId()).getAssignmentGradeStatus() == null || this.adapter.items.get(v.getId()).getAssignmentGradeStatus().equalsIgnoreCase("")) ? 
                            false : 
                            !this.adapter.items.get(v.getId()).getAssignmentGradeStatus().equalsIgnoreCase("1")) {
                        grade = true;
                    }
                    String status = null;
                    // The local submission table is queried only when the item has a non-empty
                    // assignment id. Otherwise status stays null and the grade list opens.
                    if (this.adapter.items.get(v.getId()).getAssignmentId() != null && !this.adapter.items.get(v.getId()).getAssignmentId().isEmpty()) {
                        // sqlEscapeString wraps each value in single quotes and doubles any
                        // embedded quotes. The assignment id and the user id are therefore
                        // compared as quoted text in the where clause.
                        status = ApplicationUtil.getInstance().getColumnFormTable(this.adapter.context, "assignment_submit", new String[]{"status"}, AppHelper.newStringBuilderOf(" server_id=").append(DatabaseUtils.sqlEscapeString(this.adapter.items.get(v.getId()).getAssignmentId())).append("  and user_id=").append(DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId))).toString());
                    }
                    // A null status means the lookup was skipped or the helper returned null.
                    // Either way the grade list opens.
                    if (status != null) {
                        // The submission detail opens when the grade status is set and not 1, or
                        // when the local status is 1. For example, grade status 1 with local
                        // status 0 leads to the grade list, while grade status 2 with local status
                        // 0 opens the detail.
                        if (grade || status.equals("1")) {
                            Bundle submitAssignmentBundle = new Bundle();
                            submitAssignmentBundle.putString("serverId", this.adapter.items.get(v.getId()).getAssignmentId());
                            submitAssignmentBundle.putString("activityType", "assignmentDetail");
                            submitAssignmentBundle.putBoolean("isRecentActivity", false);
                            submitAssignmentBundle.putString("courseId", this.adapter.items.get(v.getId()).getCourseId());
                            submitAssignmentBundle.putString("previousFragment", "SearchList");
                            ApplicationUtil.openTeacherStudentFragmentNotAdded(this.adapter.context, "TalbevelSubmitAssignmentDetailActivity", "SearchList", submitAssignmentBundle);
                        } else {
                            // The keys are the same as on the detail path; only the target screen
                            // differs.
                            Bundle assignmentSubmitBundle = new Bundle();
                            assignmentSubmitBundle.putString("serverId", this.adapter.items.get(v.getId()).getAssignmentId());
                            assignmentSubmitBundle.putString("activityType", "assignmentDetail");
                            assignmentSubmitBundle.putBoolean("isRecentActivity", false);
                            assignmentSubmitBundle.putString("courseId", this.adapter.items.get(v.getId()).getCourseId());
                            assignmentSubmitBundle.putString("previousFragment", "SearchList");
                            ApplicationUtil.openTeacherStudentFragmentNotAdded(this.adapter.context, "TalbevelAssignmentDetailGradeList", "SearchList", assignmentSubmitBundle);
                        }
                    } else {
                        // When no local status is available, the same grade-list bundle and target
                        // as the branch above are used.
                        Bundle assignmentSubmitBundle = new Bundle();
                        assignmentSubmitBundle.putString("serverId", this.adapter.items.get(v.getId()).getAssignmentId());
                        assignmentSubmitBundle.putString("activityType", "assignmentDetail");
                        assignmentSubmitBundle.putBoolean("isRecentActivity", false);
                        assignmentSubmitBundle.putString("courseId", this.adapter.items.get(v.getId()).getCourseId());
                        assignmentSubmitBundle.putString("previousFragment", "SearchList");
                        ApplicationUtil.openTeacherStudentFragmentNotAdded(this.adapter.context, "TalbevelAssignmentDetailGradeList", "SearchList", assignmentSubmitBundle);
                    }
                }
            }
            // Forum rows lock without the checkApplicationPackage test, as topics do. The lock
            // module type must be forum.
            if (this.adapter.items.get(v.getId()).getType().equals("Forum")) {
                if (this.adapter.items.get(v.getId()).getAvailable() != null && this.adapter.items.get(v.getId()).getAvailable().equalsIgnoreCase("false") && this.adapter.items.get(v.getId()).getLockModuleType() != null && !this.adapter.items.get(v.getId()).getLockModuleType().equals("") && this.adapter.items.get(v.getId()).getLockModuleType().equalsIgnoreCase("forum")) {
                    String[] formatArg = new String[]{AppHelper.newStringBuilderOf(" ").append(this.adapter.items.get(v.getId()).getLockMessage()).toString()};
                    String webUrl = AppHelper.joinStrings3("<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>", ApplicationUtil.getStringFormat(this.adapter.context, R.string.Lockmsgs_searchimp, formatArg), "</body></html>");
                    this.holder.lockText.loadDataWithBaseURL(null, webUrl, "text/html", "utf-8", null);
                    AppHelper.setWebViewScrollbarFading(this.holder.lockText, true);
                    Animation anim = AnimationUtils.makeInAnimation(this.adapter.context, false);
                    anim.setDuration(700);
                    this.holder.profileSwitcher.setAnimation(anim);
                    this.holder.profileSwitcher.showNext();
                } else {
                    // Forum ids, names and course details come from forum-specific getters, not
                    // from the general name and course id.
                    Bundle dialogBundle = new Bundle();
                    dialogBundle.putString("forum_id", this.adapter.items.get(v.getId()).getForumId());
                    dialogBundle.putString("forumname", this.adapter.items.get(v.getId()).getForumName());
                    dialogBundle.putString("courserIdString", this.adapter.items.get(v.getId()).getForumCourseId());
                    dialogBundle.putString("courseName", this.adapter.items.get(v.getId()).getForumCourseName());
                    // Forum lists open through the host with REQUEST_CODE as text, like surveys
                    // and quizzes.
                    ApplicationUtil.openClass(TalbevelForumDiscussionListActivity.newInstance("" + this.adapter.home.REQUEST_CODE, dialogBundle), this.adapter.home);
                }
            }
            // Discussion and post rows open the same discussion window fragment and have no lock
            // test. They differ in filteredMessageType and in which names fill filteredPostName
            // and discussionName.
            if (this.adapter.items.get(v.getId()).getType().equals("ForumDiscussion")) {
                Bundle bundle = new Bundle();
                Log.d("search", AppHelper.newStringBuilderOf("search forum Discussion elemnet is--  forum discussion id--->").append(this.adapter.items.get(v.getId()).getDiscussionId()).toString());
                Log.d("search", "search forum Discussion elemnet is--  course id--->" + this.adapter.items.get(v.getId()).getForumCourseId());
                Log.d("search", "search forum Discussion elemnet is--  course name is--->" + this.adapter.items.get(v.getId()).getForumCourseName());
                Log.d("search", "search forum  Discussion elemnet is--  forum name--->" + this.adapter.items.get(v.getId()).getDiscussionForumName());
                Log.d("search", "search forum Discussion elemnet is--  forum id--->" + this.adapter.items.get(v.getId()).getForumId());
                bundle.putString("discussionforum_id", this.adapter.items.get(v.getId()).getDiscussionId());
                bundle.putString("courserIdString", this.adapter.items.get(v.getId()).getForumCourseId());
                bundle.putString("courseName", this.adapter.items.get(v.getId()).getForumCourseName());
                bundle.putString("forumid", this.adapter.items.get(v.getId()).getForumId());
                bundle.putString("forumname", this.adapter.items.get(v.getId()).getDiscussionForumName());
                // For a discussion, the discussion's forum name fills forumname, filteredPostName
                // and discussionName alike.
                bundle.putString("filteredPostName", this.adapter.items.get(v.getId()).getDiscussionForumName());
                bundle.putString("filteredMessageType", "discussion");
                bundle.putString("screenUIFor", "forumPost");
                bundle.putString("discussionName", this.adapter.items.get(v.getId()).getDiscussionForumName());
                // These two branches pass the host screen as the opener, not the adapter's
                // context.
                ApplicationUtil.openTeacherStudentNavigationFragment(this.adapter.home, "TalbevelForumDiscussionWindowFragment", bundle);
            }
            if (this.adapter.items.get(v.getId()).getType().equals("ForumPost")) {
                Bundle bundle = new Bundle();
                Log.d("search", AppHelper.newStringBuilderOf("search forum Post elemnet is--  forum discussion id--->").append(this.adapter.items.get(v.getId()).getDiscussionId()).toString());
                Log.d("search", "search forum post elemnet is--  course id--->" + this.adapter.items.get(v.getId()).getForumCourseId());
                Log.d("search", "search forum post elemnet is--  course name is--->" + this.adapter.items.get(v.getId()).getForumCourseName());
                Log.d("search", "search forum  post elemnet is--  forum name--->" + this.adapter.items.get(v.getId()).getDiscussionForumName());
                Log.d("search", "search forum post elemnet is--  forum id--->" + this.adapter.items.get(v.getId()).getForumId());
                bundle.putString("discussionforum_id", this.adapter.items.get(v.getId()).getDiscussionId());
                bundle.putString("courserIdString", this.adapter.items.get(v.getId()).getForumCourseId());
                bundle.putString("courseName", this.adapter.items.get(v.getId()).getForumCourseName());
                bundle.putString("forumid", this.adapter.items.get(v.getId()).getForumId());
                bundle.putString("forumname", this.adapter.items.get(v.getId()).getDiscussionForumName());
                // For a post, filteredPostName is the post's own name and discussionName is the
                // name of its discussion. forumname is still the discussion's forum name.
                bundle.putString("filteredPostName", this.adapter.items.get(v.getId()).getPostName());
                bundle.putString("filteredMessageType", "post");
                bundle.putString("screenUIFor", "forumPost");
                bundle.putString("discussionName", this.adapter.items.get(v.getId()).getPostDiscussionName());
                ApplicationUtil.openTeacherStudentNavigationFragment(this.adapter.home, "TalbevelForumDiscussionWindowFragment", bundle);
            }
            // Message rows open the comment fragment. The message text is the item's general name,
            // and the time is the date string read when the listener was built, not a time stored
            // with the message.
            if (this.adapter.items.get(v.getId()).getType().equals("Message")) {
                Bundle forumDetailbundle = new Bundle();
                forumDetailbundle.putString("sendername", this.adapter.items.get(v.getId()).getSenderName());
                forumDetailbundle.putString("userIdFrom", this.adapter.items.get(v.getId()).getUserIdFrom());
                forumDetailbundle.putString("userIdTo", this.adapter.items.get(v.getId()).getUserIdTo());
                forumDetailbundle.putString("messageContent", this.adapter.items.get(v.getId()).getName());
                forumDetailbundle.putString("msgtime", this.dateString);
                forumDetailbundle.putString("screenUIFor", "messages");
                forumDetailbundle.putBoolean("adminActiveFlag", false);
                forumDetailbundle.putString("modname", "message");
                forumDetailbundle.putString("activityType", "SendMessageActivity");
                ApplicationUtil.openTeacherStudentNavigationFragment(this.adapter.home, "TalbevelMessageCommentFragment", forumDetailbundle);
            }
            if (this.adapter.items.get(v.getId()).getType().equals("Admin Message")) {
                Bundle messageDetailBundle = new Bundle();
                messageDetailBundle.putString("sendername", this.adapter.items.get(v.getId()).getSenderName());
                messageDetailBundle.putString("userIdFrom", this.adapter.items.get(v.getId()).getUserIdFrom());
                messageDetailBundle.putString("userIdTo", this.adapter.items.get(v.getId()).getUserIdTo());
                messageDetailBundle.putString("messageContent", this.adapter.items.get(v.getId()).getName());
                messageDetailBundle.putString("msgtime", this.dateString);
                // Admin messages set adminActiveFlag to true, name AllAdminMessageData as the
                // search element, and open the discussions window instead of the comment fragment.
                messageDetailBundle.putBoolean("adminActiveFlag", true);
                messageDetailBundle.putString("screenUIFor", "messages");
                messageDetailBundle.putString("searchElement", "AllAdminMessageData");
                messageDetailBundle.putString("activityType", "SendMessageActivity");
                ApplicationUtil.openTeacherStudentNavigationFragment(this.adapter.home, "TalbevelDiscussionsWindowActivity", messageDetailBundle);
            }
            // Opens a conversation with a participant. The signed-in user is the sender and the
            // participant the recipient, with unread count 0 and no message time.
            if (this.adapter.items.get(v.getId()).getType().equals("Participant Name")) {
                Bundle participantbundle = new Bundle();
                participantbundle.putString("sendername", this.adapter.items.get(v.getId()).getName());
                // ApplicationUtil.userId is a static shared value, read at the moment of the tap.
                participantbundle.putString("userIdFrom", ApplicationUtil.userId);
                participantbundle.putString("userIdTo", this.adapter.items.get(v.getId()).getParticipantId());
                participantbundle.putString("userrole", this.adapter.items.get(v.getId()).getUserRole());
                participantbundle.putString("unreadCount", "0");
                participantbundle.putBoolean("adminActiveFlag", false);
                participantbundle.putString("screenUIFor", "messages");
                participantbundle.putString("modname", "message");
                participantbundle.putString("unreadCount", "0");
                // mod_name and msgtime are put with explicit null values, so the keys exist in the
                // bundle but read back as null.
                participantbundle.putString("mod_name", null);
                // The selected course comes from the item's course id.
                participantbundle.putString("courseSelected", this.adapter.items.get(v.getId()).getCourseId());
                participantbundle.putString("msgtime", null);
                participantbundle.putString("activityType", "SendMessageActivity");
                ApplicationUtil.openTeacherStudentNavigationFragment(this.adapter.home, "TalbevelMessageCommentFragment", participantbundle);
            }
            // Admin participant rows reverse the direction: the participant is the sender and the
            // signed-in user the recipient. The admin participant name is shown as the sender
            // name.
            if (this.adapter.items.get(v.getId()).getType().equals("Admin Participant Name")) {
                Bundle participantbundle = new Bundle();
                participantbundle.putString("sendername", this.adapter.items.get(v.getId()).getAdminParticipantName());
                participantbundle.putString("userIdFrom", this.adapter.items.get(v.getId()).getParticipantId());
                participantbundle.putString("userIdTo", ApplicationUtil.userId);
                participantbundle.putString("userrole", this.adapter.items.get(v.getId()).getUserRole());
                participantbundle.putString("unreadCount", "0");
                participantbundle.putBoolean("adminActiveFlag", true);
                participantbundle.putString("screenUIFor", "messages");
                ApplicationUtil.openTeacherStudentNavigationFragment(this.adapter.home, "TalbevelDiscussionsWindowActivity", participantbundle);
            }
            // Runs after whichever branch ran, including a lock display. Any open host dialog is
            // closed on every tap while the list is non-null.
            if (this.adapter.home.dialog != null) {
                this.adapter.home.dialog.dismiss();
            }
            // When the host's switcher shows its second child, it goes back to the previous one.
            if (this.adapter.home.viewSwitcher.getCurrentView() == this.adapter.home.viewSwitcher.getChildAt(1)) {
                this.adapter.home.viewSwitcher.showPrevious();
                // Passing false to setQuery clears the text without submitting it, so no new
                // search runs.
                this.adapter.home.searchView.setQuery("", false);
            }
        }
    }
}
