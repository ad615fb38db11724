/*
 * Handles a tap on one search result row and opens the screen that fits the tapped item. The row's
 * view id is the item's index in the adapter's list, and the item's type string picks a branch.
 * Each branch fills a Bundle with its own keys and opens a screen, either through an
 * ApplicationUtil helper or through a factory whose result is hosted by the adapter's home screen.
 * A locked topic, survey, quiz or forum does not open; instead the row's switcher flips to a lock
 * message drawn in the row's web view. When the item list is non-null, the home screen's dialog is
 * then dismissed and, if its view switcher is on the second child, the search is reset.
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
 * One listener belongs to one row holder. It keeps the adapter, for the item list, the context and
 * the home screen, and the holder, for the row's lock view and switcher.
 */
public class SearchItemClickListener implements View.OnClickListener {
	public final SearchListAdapter adapter;
	public final SearchListAdapter.SearchViewHolder holder;
	/**
	 * Read from home.dateStr once, when the listener is built, so a later reassignment of dateStr
	 * is not seen here. It is sent as "msgtime" for Message and Admin Message items.
	 */
	public final String msgTime;

	/**
	 * adapter.home must already be set when a listener is built, because its dateStr is read here.
	 */
	public SearchItemClickListener(SearchListAdapter adapter, SearchListAdapter.SearchViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
		msgTime = adapter.home.dateStr;
	}

	/**
	 * Shown when the survey due-date check returns the attempt-alert result. The OK handler is
	 * empty, so pressing OK only closes the dialog and the survey is not opened.
	 */
	public void showAttemptQuesAlert() {
		AlertDialog.Builder adb = new AlertDialog.Builder(adapter.context);
		// With cancelable off, the back key and taps outside the dialog do not close it, so the
		// user must press OK.
		adb.setCancelable(false);
		adb.setMessage(adapter.context.getString(R.string.QUES_ATTEMPT_ALERT));
		adb.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		adb.show();
	}

	/**
	 * Shown for any survey check result that is neither "success" nor the attempt-alert literal,
	 * null included. It works the same way as the attempt alert but shows a different message.
	 */
	public void showDueDateAlert() {
		AlertDialog.Builder adb = new AlertDialog.Builder(adapter.context);
		adb.setCancelable(false);
		adb.setMessage(adapter.context.getString(R.string.DUEDATE_MESSAGE_ALERT));
		adb.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		adb.show();
	}

	@Override
	public void onClick(View view) {
		String courseName;
		String topicId;
		// the view id holds the position of the clicked item in the list
		int idOfView = view.getId();
		// Both values are stored on the home screen before any branch runs. The home screen then
		// has the tapped row and its index even when the branch opens another screen.
		adapter.home.clickedViewId = holder.mainRow;
        adapter.home.clickedViewPosition = idOfView;

		// The type checks below are separate ifs, not else-ifs. Each compares getType() with a different
		// literal, so at most one branch runs. getType() must not be null.
		if (null != adapter.items) {
			// Every lookup below indexes adapter.items with view.getId(), so the id must be a
			// valid position from 0 to size-1, or the list access fails. If items is null, nothing
			// after the two assignments above runs, not even the dialog dismissal at the end.
			if(adapter.items.get(view.getId()).getType().equals("Course")) {
				Log.d("search","search course click is added"+adapter.items.size());
				String courseId =adapter.items.get(view.getId()).getCourseId();
				courseName =adapter.items.get(view.getId()).getName();
				// The two keys keep their spelling as written ("fromActivty", "courserIdString").
				// Changing a key changes what the opened screen is handed.
				Bundle bundle = AppHelper.createTwoStringBundle("fromActivty","course","courserIdString",courseId);
				bundle.putString("courseName", courseName);

				// Only the start date is trimmed before parsing. For example, " 1200 " becomes
				// 1200L, but the same text as an end date throws NumberFormatException. A null or
				// non-numeric date also throws, and the click stops before any navigation.
				bundle.putLong("startdate", Long.parseLong(adapter.items.get(view.getId()).getStartDate().trim()));
				bundle.putLong("enddate", Long.parseLong(adapter.items.get(view.getId()).getEndDate()));

				// The key comes from a string resource and the value is a fixed literal.
				bundle.putString(adapter.context.getResources().getString(R.string.previous_fragment), "TalbevelSearchList");

				ApplicationUtil.openTeacherStudentFragmentNotAdded(adapter.context, "TalbevelTopicListActivity","TalbevelSearchList", bundle);
			}
			// A topic is treated as locked only when getAvailable() is "false" (any case) and getLockModuleType() is "topic".
			// Any other combination opens the topic.
			if (adapter.items.get(view.getId()).getType().equals("Topic")) {
				// locked topic: show the lock message instead of opening it
				if (adapter.items.get(view.getId()).getAvailable() != null && adapter.items.get(view.getId()).getAvailable().equalsIgnoreCase("false")
						&& adapter.items.get(view.getId()).getLockModuleType() != null && !adapter.items.get(view.getId()).getLockModuleType()
						.equals("") && adapter.items.get(view.getId()).getLockModuleType().equalsIgnoreCase("topic")) {
					// The leading space separates the lock text from the words it is formatted
					// into. For example, "Finish unit 1" becomes " Finish unit 1". A null lock
					// message is concatenated as " null".
					String Lockname = " "+adapter.items.get(view.getId()).getLockMessage();
					// The spaced lock text fills the single argument of the Lockmsgs_searchimp
					// format string.
					String Lockmessage = ApplicationUtil.getStringFormat(adapter.context,R.string.Lockmsgs_searchimp,new String[]{Lockname});
					// The formatted text is wrapped in a minimal HTML page that links a stylesheet
					// by an absolute android_asset URL.
					String message = "<html> <head>" +
							"    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\">" +
							"</head>" +"   <body>" +Lockmessage +"</body></html>";
					// The page is loaded as text/html in UTF-8 with a null base URL and a null
					// history URL.
					holder.lockText.loadDataWithBaseURL(null, message,
							"text/html", "utf-8", null);
					AppHelper.setWebViewScrollbarFading(holder.lockText,true);
					// With fromLeft set to false, the animation slides in from the right. It runs
					// for 700 ms and is attached to the switcher before showNext moves it to its
					// next child, the lock view.
					final Animation in = AnimationUtils.makeInAnimation(adapter.context, false);
					in.setDuration(700);
					holder.profileSwitcher.setAnimation(in);
					holder.profileSwitcher.showNext();
				} else {
					// Topic items carry their own course fields: getTopicCourseId, getCourseName,
					// getCourseStartDate and getCourseEndDate, not the getters the Course branch
					// uses.
					topicId = adapter.items.get(view.getId()).getTopicId();
					String courseId =adapter.items.get(view.getId()).getTopicCourseId();
					String topicName =adapter.items.get(view.getId()).getTopicName();
					courseName =adapter.items.get(view.getId()).getCourseName();
					String courseStartDate =adapter.items.get(view.getId()).getCourseStartDate();
					String courseEndDate = adapter.items.get(view.getId()).getCourseEndDate();

					Log.d("search", "search topic value id is--->"+topicId+"courseIdString is-->"+courseId+"topicName is-->"+topicName+"courseName is--->"+courseName+"courseStartDate is-->"+courseStartDate+"courseEndDate is-->"+courseEndDate);
					Bundle mTopicBundle = new Bundle();
					mTopicBundle.putString("topicIdString", topicId); // topic id
					mTopicBundle.putString("courserIdString", courseId); // course id
					mTopicBundle.putString("brdStrTopicName", topicName);// breadcrumbs
					// topic fragment name
					mTopicBundle.putString("brdStrCourseName", courseName);
					// The colour is taken from the home screen, not from the item.
					mTopicBundle.putString("color", adapter.home.color);

					mTopicBundle.putBoolean("isRecentActivity", false);
					mTopicBundle.putString("activityType","topic");

					mTopicBundle.putBoolean("fromTopicList",true);
					// Neither course date is trimmed here, so surrounding spaces, null or
					// non-numeric text throws NumberFormatException before the topic screen opens.
					mTopicBundle.putLong("startdate", Long.parseLong(courseStartDate));
					mTopicBundle.putLong("enddate", Long.parseLong(courseEndDate));
					// Topics open through the navigation-fragment helper, while courses and
					// assignments use the not-added variant with an origin name.
					ApplicationUtil.openTeacherStudentNavigationFragment(adapter.context, "TalbevelTopicContentActivity", mTopicBundle);
				}
			}
			if(adapter.items.get(view.getId()).getType().equals("Survey")) {
				/*For get Survey Detail start*/
				String surveyid = adapter.items.get(view.getId()).getSurveyId();
				// For surveys, getName() is the survey name and getCourseId() is sent as
				// "courseSurveyId".
				String surveyname = adapter.items.get(view.getId()).getName();
				String coursename = adapter.items.get(view.getId()).getCourseName();
				String courseSurveyId = adapter.items.get(view.getId()).getCourseId();
				// The parse is outside the try below, so a non-numeric start time throws here and
				// is not caught.
				long start = Long.parseLong(adapter.items.get(view.getId()).getSurveyStartTime());
				String surveystart = "";
				// Only the time-zone formatting is guarded; on an exception the stack trace is
				// printed and surveystart stays "".
				try{
					surveystart = ApplicationUtil.selectedDeviceTimeZone(adapter.context, start);
				}catch (Exception e) {
					e.printStackTrace();
				}
				// The empty branch keeps a non-empty result as it is; the else branch turns a null
				// result into "". After this, surveystart is never null.
				if (surveystart!=null && !surveystart.equals("")) {

				} else {
					surveystart = "";
				}

				// Parsed outside any try, like the start time, so a non-numeric end time throws
				// before the due-date check runs.
				long end = Long.parseLong(adapter.items.get(view.getId()).getSurveyEndTime());
				String surveyend = "";
				try {
					surveyend = ApplicationUtil.selectedDeviceTimeZone(adapter.context, end);
				}catch(Exception e) {
					e.printStackTrace();
				}
				// Same normalisation as the start time: a null formatted end becomes "", so the
				// bundle never gets a null surveyend.
				if (surveyend!=null && !surveyend.equals("")) {
				} else {
					surveyend = "";
				}
				String myattempt = adapter.items.get(view.getId()).getSurveyMyAttempt();
				// The check receives the raw end value getSurveyEndTime() as well as the formatted times. Its
				// result decides between opening the survey, showing the attempt alert, or showing
				// the due-date alert.
				String checkSurveyEnabled = ApplicationUtil.checkSurveyDuedate(surveyid,adapter.items.get(view.getId()).getSurveyAttemptsAllowed(),adapter.items.get(view.getId()).getSurveyEndTime(),surveyname, surveystart, surveyend, myattempt);
				// A result of "success" opens the survey unless the survey-lock test below holds.
				// Any other value, including null, leads to one of the two alerts.
				if(checkSurveyEnabled != null && checkSurveyEnabled.equals("success")) {
					// When checkApplicationPackage is true, the lock is ignored and the survey
					// always opens. Otherwise it is locked only when getAvailable() is "false" and getLockModuleType() is
					// "questionnaire".
					if (!ApplicationUtil.checkApplicationPackage(adapter.context) && adapter.items.get(view.getId()).getAvailable() != null && (adapter.items.get(view.getId()).getAvailable().equalsIgnoreCase("false") && adapter.items.get(view.getId()).getLockModuleType() != null && !adapter.items.get(view.getId()).getLockModuleType().equals("") && adapter.items.get(view.getId()).getLockModuleType().equalsIgnoreCase("questionnaire"))) {
						// The lock view is built the same way as for topics, with the same format
						// resource, stylesheet and 700 ms slide-in.
						String Lockname = " " + adapter.items.get(view.getId()).getLockMessage();
						String Lockmessage = ApplicationUtil.getStringFormat(adapter.context, R.string.Lockmsgs_searchimp, new String[]{Lockname});
						String message = "<html> <head>" +
								"    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\">" +
								"</head>" + "   <body>" + Lockmessage + "</body></html>";
						holder.lockText.loadDataWithBaseURL(null, message,
								"text/html", "utf-8", null);
						AppHelper.setWebViewScrollbarFading(holder.lockText,true);
						final Animation in = AnimationUtils.makeInAnimation(adapter.context, false);
						in.setDuration(700);
						holder.profileSwitcher.setAnimation(in);
						holder.profileSwitcher.showNext();
					} else {
						// Both time strings are the formatted values, possibly "", not the raw
						// numbers.
						Bundle bundle=  AppHelper.createTwoStringBundle("surveyid",surveyid,"surveyname",surveyname);
						bundle.putString("coursename", coursename);
						bundle.putString("surveystart", surveystart);
						bundle.putString("surveyend", surveyend);
						bundle.putString("myattempt", myattempt);
						bundle.putString("courseSurveyId",courseSurveyId);
						bundle.putString("courseSurveycmId", adapter.items.get(view.getId()).getSurveyCmId());

						// The request code becomes a string by concatenation, so a REQUEST_CODE of
						// 5 is passed as "5". The survey screen is hosted by adapter.home.
						ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance(""+adapter.home.REQUEST_CODE,bundle), adapter.home);
					}
				} else if(checkSurveyEnabled != null && checkSurveyEnabled.equals("displayaAttemptQuesAlert")) {
					// Reached only when the check returns exactly "displayaAttemptQuesAlert",
					// spelled as written. Any other spelling falls through to the due-date alert.
					showAttemptQuesAlert();
				} else {
					// Neither alert opens the survey; both only inform the user.
					showDueDateAlert();
				}
			}
			if(adapter.items.get(view.getId()).getType().equals("Quiz")) {
				/*For get quiz Detail start*/

				long startquiz = Long.parseLong(adapter.items.get(view.getId()).getQuizStartTime());
				// The start time was parsed outside this try, so a non-numeric getQuizStartTime()
				// throws before this line. Only the formatting is guarded and falls back to "".
				String quizstart = "";
				try {
					quizstart =ApplicationUtil.selectedDeviceTimeZone(adapter.context,startquiz);
				}catch (Exception e) {
					e.printStackTrace();
				}
				// A null formatted start becomes "", so the bundle below never receives null for
				// quizstarttime.
				if (quizstart!=null && !quizstart.equals("")) {

				} else {
					quizstart = "";
				}

				// Parsed unguarded, like the start; the formatted end then gets the same
				// null-to-empty handling.
				long endquiz = Long.parseLong(adapter.items.get(view.getId()).getQuizEndTime());
				String quizend = "";
				try {
					quizend = ApplicationUtil.selectedDeviceTimeZone(adapter.context, endquiz);
				}catch (Exception e) {
					e.printStackTrace();
				}
				if (quizend!=null && !quizend.equals("")) {
				} else {
					quizend = "";
				}
				// getQuizPracticeType() selects the quiz flow. Practice and live quizzes build the same bundle and
				// open the quiz start screen. Any other value, including null, opens the quiz URL
				// in an external web page.
				if(adapter.items.get(view.getId()).getQuizPracticeType() !=null && adapter.items.get(view.getId()).getQuizPracticeType().equals(adapter.home.practiceString)) {
					// Practice quizzes skip the lock when checkApplicationPackage is true, as
					// surveys do. Otherwise they are locked only when getAvailable() is "false"
					// and getLockModuleType() is "quiz".
					if (!ApplicationUtil.checkApplicationPackage(adapter.context) && adapter.items.get(view.getId()).getAvailable() != null && (adapter.items.get(view.getId()).getAvailable().equalsIgnoreCase("false") && adapter.items.get(view.getId()).getLockModuleType() != null && !adapter.items.get(view.getId()).getLockModuleType().equals("") && adapter.items.get(view.getId()).getLockModuleType().equalsIgnoreCase("quiz"))) {
						String Lockname = " " + adapter.items.get(view.getId()).getLockMessage();
						String Lockmessage = ApplicationUtil.getStringFormat(adapter.context, R.string.Lockmsgs_searchimp, new String[]{Lockname});
						String message = "<html> <head>" +
								"    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\">" +
								"</head>" + "   <body>" + Lockmessage + "</body></html>";
						holder.lockText.loadDataWithBaseURL(null, message,
								"text/html", "utf-8", null);
						AppHelper.setWebViewScrollbarFading(holder.lockText, true);
						final Animation in = AnimationUtils.makeInAnimation(adapter.context, false);
						in.setDuration(700);
						holder.profileSwitcher.setAnimation(in);
						holder.profileSwitcher.showNext();
					} else {
						// The quiz start screen gets both the formatted times ("quizstarttime",
						// "quizendtime") and the raw strings ("starttimestring", "endtimestring").
						Bundle mTalbevelQuizStartActivity = new Bundle();
						mTalbevelQuizStartActivity.putString("quizpracticetype",adapter.items.get(view.getId()).getQuizPracticeType());
						mTalbevelQuizStartActivity.putString("quizid", adapter.items.get(view.getId()).getQuizId());
						mTalbevelQuizStartActivity.putString("quizname",adapter.items.get(view.getId()).getName());
						mTalbevelQuizStartActivity.putString("quizdesc", adapter.items.get(view.getId()).getQuizDescription());
						mTalbevelQuizStartActivity.putString("quizstarttime",quizstart);
						mTalbevelQuizStartActivity.putString("quizendtime", quizend);
						mTalbevelQuizStartActivity.putString("quizattemptallowed",adapter.items.get(view.getId()).getQuizAttemptsAllowed());
						mTalbevelQuizStartActivity.putString("quizmyattempt", adapter.items.get(view.getId()).getQuizMyAttempt());
						mTalbevelQuizStartActivity.putString("quizduration", adapter.items.get(view.getId()).getQuizDuration());
						// The raw value from getQuizStartTime() is passed without re-parsing, so
						// it is the same text that was parsed above.
						mTalbevelQuizStartActivity.putString("starttimestring",adapter.items.get(view.getId()).getQuizStartTime());
						mTalbevelQuizStartActivity.putString("endtimestring", adapter.items.get(view.getId()).getQuizEndTime());
						mTalbevelQuizStartActivity.putString("displayfeedback",adapter.items.get(view.getId()).getQuizDisplayFeedback());
						mTalbevelQuizStartActivity.putString("quiztopicname", adapter.items.get(view.getId()).getTopicName());
						mTalbevelQuizStartActivity.putString("courseId",adapter.items.get(view.getId()).getCourseId());
						mTalbevelQuizStartActivity.putString("quizcmid", adapter.items.get(view.getId()).getQuizCmId());
						mTalbevelQuizStartActivity.putString("topicId", adapter.items.get(view.getId()).getTopicId());

						// The quiz screen is hosted by adapter.home, and the request code is
						// passed as a decimal string.
						ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance("" + adapter.home.REQUEST_CODE, mTalbevelQuizStartActivity), adapter.home);
					}
				}
				else if(adapter.items.get(view.getId()).getQuizPracticeType() != null && adapter.items.get(view.getId()).getQuizPracticeType().equals(adapter.home.liveString)) {
					// The live branch repeats the practice branch line for line, lock test
					// included. The only difference is the home-screen string that matched, which
					// is carried in "quizpracticetype".
					if (!ApplicationUtil.checkApplicationPackage(adapter.context) && adapter.items.get(view.getId()).getAvailable() != null && (adapter.items.get(view.getId()).getAvailable().equalsIgnoreCase("false") && adapter.items.get(view.getId()).getLockModuleType() != null && !adapter.items.get(view.getId()).getLockModuleType().equals("") && adapter.items.get(view.getId()).getLockModuleType().equalsIgnoreCase("quiz"))) {
						String Lockname = " " + adapter.items.get(view.getId()).getLockMessage();
						String Lockmessage = ApplicationUtil.getStringFormat(adapter.context, R.string.Lockmsgs_searchimp, new String[]{Lockname});
						String message = "<html> <head>" +
								"    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\">" +
								"</head>" + "   <body>" + Lockmessage + "</body></html>";
						holder.lockText.loadDataWithBaseURL(null, message,
								"text/html", "utf-8", null);
						AppHelper.setWebViewScrollbarFading(holder.lockText, true);
						final Animation in = AnimationUtils.makeInAnimation(adapter.context, false);
						in.setDuration(700);
						holder.profileSwitcher.setAnimation(in);
						holder.profileSwitcher.showNext();
					} else {
						Bundle mTalbevelQuizStartActivity = new Bundle();
						mTalbevelQuizStartActivity.putString("quizpracticetype",adapter.items.get(view.getId()).getQuizPracticeType());
						mTalbevelQuizStartActivity.putString("quizid", adapter.items.get(view.getId()).getQuizId());
						mTalbevelQuizStartActivity.putString("quizname",adapter.items.get(view.getId()).getName());
						mTalbevelQuizStartActivity.putString("quizdesc", adapter.items.get(view.getId()).getQuizDescription());
						mTalbevelQuizStartActivity.putString("quizstarttime",quizstart);
						mTalbevelQuizStartActivity.putString("quizendtime", quizend);
						mTalbevelQuizStartActivity.putString("quizattemptallowed",adapter.items.get(view.getId()).getQuizAttemptsAllowed());
						mTalbevelQuizStartActivity.putString("quizmyattempt", adapter.items.get(view.getId()).getQuizMyAttempt());
						mTalbevelQuizStartActivity.putString("quizduration", adapter.items.get(view.getId()).getQuizDuration());
						mTalbevelQuizStartActivity.putString("starttimestring",adapter.items.get(view.getId()).getQuizStartTime());
						mTalbevelQuizStartActivity.putString("endtimestring", adapter.items.get(view.getId()).getQuizEndTime());
						mTalbevelQuizStartActivity.putString("displayfeedback",adapter.items.get(view.getId()).getQuizDisplayFeedback());
						mTalbevelQuizStartActivity.putString("quiztopicname", adapter.items.get(view.getId()).getTopicName());
						mTalbevelQuizStartActivity.putString("courseId",adapter.items.get(view.getId()).getCourseId());
						mTalbevelQuizStartActivity.putString("quizcmid", adapter.items.get(view.getId()).getQuizCmId());
						mTalbevelQuizStartActivity.putString("topicId", adapter.items.get(view.getId()).getTopicId());

						ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance("" + adapter.home.REQUEST_CODE, mTalbevelQuizStartActivity), adapter.home);
					}
				} else {
					// The URL-based flow keeps the same "quiz" lock test, so a locked quiz of any
					// other practice type also shows the lock message and not the web page.
					if (!ApplicationUtil.checkApplicationPackage(adapter.context) && adapter.items.get(view.getId()).getAvailable() != null && (adapter.items.get(view.getId()).getAvailable().equalsIgnoreCase("false") && adapter.items.get(view.getId()).getLockModuleType() != null && !adapter.items.get(view.getId()).getLockModuleType().equals("") && adapter.items.get(view.getId()).getLockModuleType().equalsIgnoreCase("quiz"))) {
						String Lockname = " " + adapter.items.get(view.getId()).getLockMessage();
						String Lockmessage = ApplicationUtil.getStringFormat(adapter.context, R.string.Lockmsgs_searchimp, new String[]{Lockname});
						String message = "<html> <head>" +
								"    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\">" +
								"</head>" + "   <body>" + Lockmessage + "</body></html>";
						holder.lockText.loadDataWithBaseURL(null, message,
								"text/html", "utf-8", null);
						AppHelper.setWebViewScrollbarFading(holder.lockText, true);
						final Animation in = AnimationUtils.makeInAnimation(adapter.context, false);
						in.setDuration(700);
						holder.profileSwitcher.setAnimation(in);
						holder.profileSwitcher.showNext();
					} else {
						Bundle mTalbevelQuizStartActivity = new Bundle();
						// The URL is stored as it comes from getQuizUrl(), null included.
						mTalbevelQuizStartActivity.putString("quizURL", adapter.items.get(view.getId()).getQuizUrl());
						// These static fields are set before the page opens because the external
						// page reads them. The key was just put, so containsKey is always true and
						// the URL is getQuizUrl(), even when getQuizUrl() is null.
						ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = "Online Quiz";
						// The static header and URL are set before the page opens, so the page
						// opened next sees these values.
						ApplicationConstant.EXTERNAL_PAGE_URL = mTalbevelQuizStartActivity.containsKey("quizURL") ? mTalbevelQuizStartActivity.getString("quizURL") : ApplicationConstantBase.SERVICE_URL;
						// Unlike the other branches, this one casts adapter.context to
						// AppCompatActivity as the host. A context of any other type throws
						// ClassCastException here.
						ApplicationUtil.openClass(TalbevelExternalWebViewPage.newInstance(TalbevelExternalWebViewPage.class.getName(), mTalbevelQuizStartActivity), (AppCompatActivity) adapter.context);
					}
				}
				/*	For get quiz Detail End*/
			}
			/*For get Assignment Detail start*/
			if(adapter.items.get(view.getId()).getType().equals("Assignment") ||
					adapter.items.get(view.getId()).getType().equals("Assign")) {

				// When checkApplicationPackage is true, the grade list opens at once with the
				// topic, assignment, course and module type. No submission status is looked up.
				if (ApplicationUtil.checkApplicationPackage(adapter.context)) {

					Bundle mDetailBundle = new Bundle();
					mDetailBundle.putString("topicId", adapter.items.get(view.getId()).getAssignmentTopicId());
					mDetailBundle.putString("assignmentId", adapter.items.get(view.getId()).getAssignmentId());
					mDetailBundle.putString("courseId", adapter.items.get(view.getId()).getCourseId());
					mDetailBundle.putString("moduleType", adapter.items.get(view.getId()).getModuleType());

					ApplicationUtil.openTeacherStudentFragmentNotAdded(adapter.context, "TalbevelAssignmentDetailGradeList", "SearchList", mDetailBundle);
				} else {

					// isToLate is true only when getAssignmentGradeStatus() is non-empty and not "1". A null or empty getAssignmentGradeStatus()
					// gives false.
					boolean isToLate = adapter.items.get(view.getId()).getAssignmentGradeStatus() != null &&
							!adapter.items.get(view.getId()).getAssignmentGradeStatus().equalsIgnoreCase("") ? (adapter.items.get(view.getId()).getAssignmentGradeStatus().equalsIgnoreCase("1") ? false : true) : false;

					// status is the locally stored submission state for this assignment and the
					// current user, or null when no lookup is made.
					String status;
					if (adapter.items.get(view.getId()).getAssignmentId() != null && !adapter.items.get(view.getId()).getAssignmentId().isEmpty()) {
						String[] columns = {"status"};
						// The id is quoted by sqlEscapeString, so an id of 42 gives the clause "
						// server_id='42'  and user_id='…'". Only the "status" column is read from
						// assignment_submit.
						status = ApplicationUtil.getInstance().getColumnFormTable(adapter.context, "assignment_submit", columns, " server_id=" + DatabaseUtils.sqlEscapeString(adapter.items.get(view.getId()).getAssignmentId()) + " "
								+ " and user_id='" + ApplicationUtil.userId + "'");
					} else {
						// A null or empty assignment id skips the lookup and leads to the grade
						// list below.
						status = null;
					}
					if(status != null) {
						// For example, grade status "0" makes isToLate true, so the submission
						// detail opens whatever the stored status is. Grade status "1" with stored
						// status "1" also opens the detail. Grade status "1" with stored status
						// "0" opens the grade list.
						if(isToLate == true || status.equals("1")) {
							/*
							 * let's navigate to submittion detail
							 */
							Bundle mDetailBundle = new Bundle();
							// The submission-detail bundle uses the same five keys as the two
							// grade-list bundles; only the target screen differs.
							mDetailBundle.putString("serverId" ,adapter.items.get(view.getId()).getAssignmentId());
							mDetailBundle.putString("activityType" ,"assignmentDetail");
							mDetailBundle.putBoolean("isRecentActivity" , false);
							mDetailBundle.putString("courseId", adapter.items.get(view.getId()).getCourseId());
							mDetailBundle.putString("previousFragment", "SearchList");

							ApplicationUtil.openTeacherStudentFragmentNotAdded(adapter.context, "TalbevelSubmitAssignmentDetailActivity","SearchList", mDetailBundle);

						}else{
							/*
							 * let's navigate to activity grade list
							 */
							Bundle mDetailBundle = new Bundle();
							// This bundle is built the same way as the detail bundle above but
							// goes to the grade list.
							mDetailBundle.putString("serverId" ,adapter.items.get(view.getId()).getAssignmentId());
							mDetailBundle.putString("activityType" ,"assignmentDetail");
							mDetailBundle.putBoolean("isRecentActivity" , false);
							mDetailBundle.putString("courseId", adapter.items.get(view.getId()).getCourseId());
							mDetailBundle.putString("previousFragment", "SearchList");

							ApplicationUtil.openTeacherStudentFragmentNotAdded(adapter.context, "TalbevelAssignmentDetailGradeList","SearchList", mDetailBundle);
						}
					}else {
						// With no stored status, the grade list always opens, even when isToLate
						// is true, because the late check is only made when a status row was
						// found.
						Bundle mDetailBundle = new Bundle();
						mDetailBundle.putString("serverId" ,adapter.items.get(view.getId()).getAssignmentId());
						mDetailBundle.putString("activityType" ,"assignmentDetail");
						mDetailBundle.putBoolean("isRecentActivity" , false);
						mDetailBundle.putString("courseId", adapter.items.get(view.getId()).getCourseId());
						mDetailBundle.putString("previousFragment", "SearchList");

						ApplicationUtil.openTeacherStudentFragmentNotAdded(adapter.context, "TalbevelAssignmentDetailGradeList","SearchList",mDetailBundle);
					}
				}
			}
			/*For get Assignment Detail end*/
			if(adapter.items.get(view.getId()).getType().equals("Forum"))
			{
				// Forums check the lock without checkApplicationPackage, so the lock applies in
				// every package. A forum is locked when getAvailable() is "false" and getLockModuleType() is "forum".
				if (adapter.items.get(view.getId()).getAvailable() != null && adapter.items.get(view.getId()).getAvailable().equalsIgnoreCase("false")
				&&adapter.items.get(view.getId()).getLockModuleType() != null && !adapter.items.get(view.getId()).getLockModuleType()
							.equals("") && adapter.items.get(view.getId()).getLockModuleType().equalsIgnoreCase("forum")) {
					// The forum lock view is built the same way as for topics, with the same
					// spacing, format resource and slide-in.
					String Lockname = " " + adapter.items.get(view.getId()).getLockMessage();
					String Lockmessage = ApplicationUtil.getStringFormat(adapter.context, R.string.Lockmsgs_searchimp, new String[]{Lockname});
					String message = "<html> <head>" +
							"    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\">" +
							"</head>" + "   <body>" + Lockmessage + "</body></html>";
					holder.lockText.loadDataWithBaseURL(null, message,
							"text/html", "utf-8", null);
					AppHelper.setWebViewScrollbarFading(holder.lockText, true);
					final Animation in = AnimationUtils.makeInAnimation(adapter.context, false);
					in.setDuration(700);
					holder.profileSwitcher.setAnimation(in);
					holder.profileSwitcher.showNext();
				}else
				{
				Bundle mDetailBundle = new Bundle();
				// Forums use getForumName() and getForumCourseId() and getForumCourseName(); these
				// are not the generic name and course getters.
				mDetailBundle.putString("forum_id", adapter.items.get(view.getId()).getForumId());
				mDetailBundle.putString("forumname", adapter.items.get(view.getId()).getForumName());
				mDetailBundle.putString("courserIdString", adapter.items.get(view.getId()).getForumCourseId());
				mDetailBundle.putString("courseName", adapter.items.get(view.getId()).getForumCourseName());
				// Opened through a factory with the home screen's request code as a string, hosted
				// by adapter.home.
				ApplicationUtil.openClass(TalbevelForumDiscussionListActivity.newInstance(""+adapter.home.REQUEST_CODE,mDetailBundle), adapter.home);
				}
			}
			if(adapter.items.get(view.getId()).getType().equals("ForumDiscussion"))
			{
				// The discussion id is sent under "discussionforum_id", and the forum id goes
				// under "forumid".
				Bundle mDetailBundle = new Bundle();
				Log.d("search","search forum Discussion elemnet is--  forum discussion id--->"+adapter.items.get(view.getId()).getDiscussionId());
				Log.d("search","search forum Discussion elemnet is--  course id--->"+adapter.items.get(view.getId()).getForumCourseId());
				Log.d("search","search forum Discussion elemnet is--  course name is--->"+adapter.items.get(view.getId()).getForumCourseName());
				Log.d("search","search forum  Discussion elemnet is--  forum name--->"+adapter.items.get(view.getId()).getDiscussionForumName());
				Log.d("search","search forum Discussion elemnet is--  forum id--->"+adapter.items.get(view.getId()).getForumId());

				mDetailBundle.putString("discussionforum_id", adapter.items.get(view.getId()).getDiscussionId());
				mDetailBundle.putString("courserIdString", adapter.items.get(view.getId()).getForumCourseId());
				mDetailBundle.putString("courseName", adapter.items.get(view.getId()).getForumCourseName());
				mDetailBundle.putString("forumid", adapter.items.get(view.getId()).getForumId());
				mDetailBundle.putString("forumname", adapter.items.get(view.getId()).getDiscussionForumName());

				// For a discussion, the filter name and the discussion name both come from getDiscussionForumName(),
				// the forum name. The post branch below uses getPostName() and getPostDiscussionName() instead.
				mDetailBundle.putString("filteredPostName", adapter.items.get(view.getId()).getDiscussionForumName());
				// "discussion" here and "post" in the next branch are the only differences in
				// message type. Both branches open the same window fragment with screenUIFor
				// "forumPost".
				mDetailBundle.putString("filteredMessageType", "discussion");
				mDetailBundle.putString("screenUIFor", "forumPost");
				mDetailBundle.putString("discussionName", adapter.items.get(view.getId()).getDiscussionForumName());
				// The host is adapter.home, not adapter.context as in the topic branch.
				ApplicationUtil.openTeacherStudentNavigationFragment(adapter.home, "TalbevelForumDiscussionWindowFragment", mDetailBundle);
			}
			if(adapter.items.get(view.getId()).getType().equals("ForumPost"))
			{
				// The key set matches the discussion branch; only filteredPostName,
				// filteredMessageType and discussionName take other values.
				Bundle mDetailBundle = new Bundle();
				Log.d("search","search forum Post elemnet is--  forum discussion id--->"+adapter.items.get(view.getId()).getDiscussionId());
				Log.d("search","search forum post elemnet is--  course id--->"+adapter.items.get(view.getId()).getForumCourseId());
				Log.d("search","search forum post elemnet is--  course name is--->"+adapter.items.get(view.getId()).getForumCourseName());
				Log.d("search","search forum  post elemnet is--  forum name--->"+adapter.items.get(view.getId()).getDiscussionForumName());
				Log.d("search","search forum post elemnet is--  forum id--->"+adapter.items.get(view.getId()).getForumId());
				mDetailBundle.putString("discussionforum_id", adapter.items.get(view.getId()).getDiscussionId());
				mDetailBundle.putString("courserIdString", adapter.items.get(view.getId()).getForumCourseId());
				mDetailBundle.putString("courseName", adapter.items.get(view.getId()).getForumCourseName());
				mDetailBundle.putString("forumid", adapter.items.get(view.getId()).getForumId());
				mDetailBundle.putString("forumname", adapter.items.get(view.getId()).getDiscussionForumName());
				// For posts, the filter name comes from getPostName() and the discussion name from
				// getPostDiscussionName().
				mDetailBundle.putString("filteredPostName", adapter.items.get(view.getId()).getPostName());
				mDetailBundle.putString("filteredMessageType", "post");
				mDetailBundle.putString("screenUIFor", "forumPost");
				mDetailBundle.putString("discussionName", adapter.items.get(view.getId()).getPostDiscussionName());
				ApplicationUtil.openTeacherStudentNavigationFragment(adapter.home, "TalbevelForumDiscussionWindowFragment", mDetailBundle);
			}
			//Message
			if(adapter.items.get(view.getId()).getType().equals("Message"))
			{
				// The message text is taken from getName(), and "msgtime" is the date string
				// captured when this listener was built, not a time stored on the item.
				Bundle mDetailBundle = new Bundle();
				mDetailBundle.putString("sendername", adapter.items.get(view.getId()).getSenderName());
				mDetailBundle.putString("userIdFrom", adapter.items.get(view.getId()).getUserIdFrom());
				mDetailBundle.putString("userIdTo", adapter.items.get(view.getId()).getUserIdTo());
				mDetailBundle.putString("messageContent", adapter.items.get(view.getId()).getName());
				mDetailBundle.putString("msgtime", msgTime);
				mDetailBundle.putString("screenUIFor", "messages");
				mDetailBundle.putBoolean("adminActiveFlag", false);
				mDetailBundle.putString("modname","message");
				mDetailBundle.putString("activityType", "SendMessageActivity");

				ApplicationUtil.openTeacherStudentNavigationFragment(adapter.home, "TalbevelMessageCommentFragment", mDetailBundle);
			}
			//Admin Message
			if(adapter.items.get(view.getId()).getType().equals("Admin Message"))
			{
				// Admin messages set adminActiveFlag to true, add "searchElement" and open a
				// different window than normal messages. They leave out "modname".
				Bundle mDetailBundle = new Bundle();
				mDetailBundle.putString("sendername", adapter.items.get(view.getId()).getSenderName());
				mDetailBundle.putString("userIdFrom", adapter.items.get(view.getId()).getUserIdFrom());
				mDetailBundle.putString("userIdTo", adapter.items.get(view.getId()).getUserIdTo());
				mDetailBundle.putString("messageContent", adapter.items.get(view.getId()).getName());
				mDetailBundle.putString("msgtime", msgTime);
				mDetailBundle.putBoolean("adminActiveFlag", true);
				mDetailBundle.putString("screenUIFor", "messages");
				mDetailBundle.putString("searchElement","AllAdminMessageData");
				mDetailBundle.putString("activityType", "SendMessageActivity");

				ApplicationUtil.openTeacherStudentNavigationFragment(adapter.home, "TalbevelDiscussionsWindowActivity", mDetailBundle);
			}
			// A chat with a participant goes from the current user to getParticipantId(). The admin variant below
			// reverses the direction: from getParticipantId() to the current user.
			if (adapter.items.get(view.getId()).getType().equals("Participant Name")) {
				// The chat partner's display name comes from getName(), and the course from
				// getCourseId() under "courseSelected".
				Bundle mDetailBundle = new Bundle();
				mDetailBundle.putString("sendername",
						adapter.items.get(view.getId()).getName());
				mDetailBundle.putString("userIdFrom",
						ApplicationUtil.userId);
				mDetailBundle.putString("userIdTo",
						adapter.items.get(view
								.getId()).getParticipantId());
				mDetailBundle.putString("userrole",
						adapter.items.get(view
								.getId()).getUserRole());
				// The unread count is fixed at "0" as a string; the same key is written again
				// below with the same value.
				mDetailBundle.putString("unreadCount", 0 + "");
				mDetailBundle.putBoolean("adminActiveFlag", false);
				mDetailBundle.putString("screenUIFor", "messages");
				mDetailBundle.putString("modname","message");
				mDetailBundle.putString("unreadCount", 0 + "");
				// Both mod_name here and msgtime below are stored as null values, so the opened
				// screen reads them as null.
				mDetailBundle.putString("mod_name",null);
				mDetailBundle.putString("courseSelected",
						adapter.items.get(view.getId()).getCourseId());
				mDetailBundle.putString("msgtime", null);
				mDetailBundle.putString("activityType", "SendMessageActivity");

				ApplicationUtil
						.openTeacherStudentNavigationFragment(
								adapter.home,
								"TalbevelMessageCommentFragment", mDetailBundle);


			}
			if(adapter.items.get(view.getId()).getType().equals("Admin Participant Name")) {

				// The admin variant takes its display name from getAdminParticipantName() and sets
				// adminActiveFlag to true. It leaves out modname, mod_name, courseSelected and
				// msgtime.
				Bundle mUserDetailBundle = new Bundle();
				mUserDetailBundle.putString("sendername",
						adapter.items.get(view.getId()).getAdminParticipantName());
				mUserDetailBundle.putString("userIdFrom",	adapter.items.get(view
						.getId()).getParticipantId());
				mUserDetailBundle.putString("userIdTo",
						ApplicationUtil.userId);
				mUserDetailBundle.putString("userrole",
						adapter.items.get(view
								.getId()).getUserRole());
				mUserDetailBundle.putString("unreadCount", 0 + "");
				mUserDetailBundle.putBoolean("adminActiveFlag", true);
				mUserDetailBundle.putString("screenUIFor", "messages");

				ApplicationUtil
						.openTeacherStudentNavigationFragment(
								adapter.home,
								"TalbevelDiscussionsWindowActivity",
								mUserDetailBundle);
			}

			// This clean-up runs after the type checks whether or not any type matched, but only
			// when the item list is non-null.
			if (null != adapter.home.dialog) {
				adapter.home.dialog.dismiss();
			}

			// If the home switcher shows its child at index 1, it steps back to the previous child
			// and the search text is emptied. The false argument means the empty query is not
			// submitted.
			if ( adapter.home.viewSwitcher.getCurrentView() ==  adapter.home.viewSwitcher.getChildAt(1)) {
				adapter.home.viewSwitcher.showPrevious();

				adapter.home.searchView.setQuery("", false);
			}
		}

	}
}
