/*
 * Shows the start screen for one quiz: it loads the quiz row from the local database, chooses
 * which of the start, reattempt and review buttons appear, renders the description in a WebView,
 * and launches the quiz (or the question editor in the teacher package). onCreateView calls
 * getQuizDetailData or fetchDB. fetchDB's worker thread fills the quiz fields and posts to
 * showQuizDetailHandler, which calls loadQuizImages; its worker posts to progressHandler, which
 * decrypts images and then calls createQuizListView. All handlers are built on the main thread, so
 * view work runs there after onCreateView returns. Starting a quiz passes a battery check, then
 * runs startQuiz and startProgressHandler.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tagmanager.zzbr;
import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.entities.AssignmentEntity;
import com.talbevel.app.entities.BlockEntity;
import com.talbevel.app.entities.QuizEntity;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.crypto.CryptoUtil;
import app.crypto.KeyDeriver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.crypto.Cipher;

import org.apache.log4j.Logger;

/**
 * Behaves as a fragment: it is built with setArguments, reads getArguments in onCreate and
 * inflates its layout in onCreateView. The public fields below are the state shared between the
 * worker threads, the handlers and the click listeners.
 */
public class TalbevelQuizStartActivity extends TalbevelModuleSearchImplActivity{
	/**
	 * Human-readable duration produced by FormatQuizTime in createQuizListView. It is also
	 * forwarded in the review and quiz bundles, so it stays null until that method has run.
	 */
	public String duration;
	public String quizName="";
	public String quizId;
	public String quizType="";
	public String quizTopicname;
	public String quizcmId;
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	public WebView quizDescTxt;
	public ScrollView quizScroll;
	public CustomAlphaAnimatedButton startBTN;
	public CustomAlphaAnimatedButton seeReviewBTN;
	public CustomAlphaAnimatedButton reattemptBTN;
	public String endTimeStr;
	public String startTimeStr;
	public String displayFeedback="";
	public CustomAlphaAnimatedImageViewLayout info_attempt;
	public CustomAnimatedTextView attemptinfo;
	public CustomAnimatedTextView quizTotalAttemptAllowed;
	/**
	 * Set only by showQuizDetailHandler, and only when the allowed count is not "0" and
	 * quizActivityValue is positive; for example 3 allowed and 1 taken gives "2". The student
	 * attempt-info message in onResume reads it.
	 */
	public String remainingattempt;
	/**
	 * The remaining/allowed text shown in quizTotalAttemptAllowed, for example "2/3". It stays
	 * null for unlimited quizzes, which show the unlimited label instead.
	 */
	public String quizattemptsblock;
	/**
	 * Updated by batteryLevelReceiver; while it is true the battery check on the start and
	 * reattempt buttons always passes.
	 */
	public boolean isBatteryCharging = false;
	public String topicId;
	public String userRole;
	/**
	 * Set from checkApplicationPackage at the end of onCreateView. The button listeners that read
	 * it run later, so they see the set value.
	 */
	public boolean isTeacherApp;
	public String activityType, quizStartTime,quizEndTime,quizDuration,quizMyAttempt,quizAttempAllowed,quizDesc;
	public ArrayList<ArrayList<String>> blockinfolistdb;
	/**
	 * Number of matching visible quiz rows for this user, as counted by getQuizDetailData. It
	 * starts at 1, so the direct fetchDB path treats the quiz as present. When it is not positive,
	 * the remaining-attempt text is skipped, and so is the image lookup when activityType is set.
	 */
	public int quizActivityValue=1;
	public Toolbar toolbar;
	/**
	 * Starts empty and is only overwritten with non-null values from column 18 of the quiz row,
	 * which is what lets isattachment call isEmpty on it.
	 */
	public String attachmentstatus="";
	/**
	 * Quiz lock module, status and message from columns 14, 15 and 16 of the quiz row;
	 * isQuizLocked reads them.
	 */
	public String lockStatus,lockMessage,lockModuleName;
	/**
	 * Topic lock values taken from the last row returned by getTopicLockDetail; isTopicLocked
	 * reads them.
	 */
	public String topicLockStatus,topicLockMessage,topicLockModuleName;
	public SharedPreferences preferences;
	public SimpleAlphaAnimatedTextView topHeaderText;
	public TextView topicNameTxt;
	public TextView topicHeaderName;
	public CustomAlphaAnimatedImageViewLayout topicAttachment;
	/**
	 * The "parameters" bundle passed to newInstance. onCreateView reads the quiz values from it,
	 * and startProgressHandler forwards it under BUNDLE_FOR_NOTIFICATION.
	 */
	public Bundle bundle;
	public String courseIdString;
	/**
	 * Wraps the caller's bundle under "parameters" next to the fragment name. onCreate unpacks
	 * only the "parameters" entry, so every quiz value must be in the inner bundle.
	 */
	public static TalbevelQuizStartActivity newInstance(String fragmentName, Bundle bundle) {
		TalbevelQuizStartActivity localQuizStart = new TalbevelQuizStartActivity();
		Bundle localBundle = new Bundle();
		localBundle.putString("fragmentname", fragmentName);
		localBundle.putBundle("parameters", bundle);
		localQuizStart.setArguments(localBundle);
		return localQuizStart;
	}

	/**
	 * Turns a second count into day, hour and minute text by successive division, with no
	 * separators between parts. For 90061: 1 day, remainder 3661, 1 hour, remainder 61, 1 minute,
	 * giving "1 Days1 hours1 min". When there is a day part, minutes are added only if the hour
	 * part is non-zero, so 86460 gives just "1 Days". Leftover seconds are dropped: 3700 gives "1
	 * hours1 min", and anything under 60 gives an empty string.
	 */
	public String FormatQuizTime(long seconds) {
		long count = seconds / 86400L;
		long hours = 0L;
		String str;
		if (count > 0L) {
			seconds %= 86400L;
			String text = count + " Days";
			hours = seconds / 3600L;
			if (hours > 0L) {
				seconds %= 3600L;
				text = text + hours + " hours";
				count = seconds / 60L;
				if (count > 0L) {
					seconds %= 60L;
					text = text + count + " " + "min";
				}
			}
			str = text;

		}else {
			count = seconds / 3600L;
			if (count > 0L) {
				seconds %= 3600L;
				str = "";
				str = str + count + " hours";
				count = seconds / 60L;
				if (count > 0L) {
					seconds %= 60L;
					str = str + count + " " + "min";
				}
			} else {
				count = seconds / 60L;
				str = "";
				if (count > 0L) {
					seconds %= 60L;
					str = count + " " + "min";
				}
			}
		}
		return str;
	}
	/**
	 * The teacher package labels the button as a view action and every other package as a start
	 * action. Every path that shows startBTN calls this, so the label always matches the package.
	 */
	public void changeStartButtonText(CustomAlphaAnimatedButton button) {
		if(ApplicationUtil.checkApplicationPackage(context)){
			button.setText(R.string.viewBtn);
		}else {
			button.setText(R.string.start);
		}

	}
	public ArrayList<String> quizImageList;
	/**
	 * Registered with LocalBroadcastManager in onResume and removed in onPause. On the quiz-list
	 * refresh action it only logs the current attempt count and changes no state.
	 */
	public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// checking for type intent filter
			if (intent.getAction().equals(
					"com.refresh.broadcasttest.quizlist")) {
				printLog.log("quiz start screen", "quiz activty is in quiz start refresh fun is attempt count is--->" + quizMyAttempt);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment name is read and discarded; only the parameters bundle is kept.
		getArguments().getString("fragmentname");
		bundle = getArguments().getBundle("parameters");
	}

	public Handler progressHandler, startProgressHandler, errorHandler,showQuizDetailHandler;
	public ProgressDialog progressDialog;
	public Context context;
	public LinearLayout mainScreenLayout;
	public String grademarks="";
	/**
	 * Used when the launch bundle carries activityType. It counts visible quiz rows for this quiz,
	 * joined to this user's quiz_user row and its topic, and stores the count in
	 * quizActivityValue. fetchDB runs only when the count is positive, so a quiz without a
	 * matching user row never loads.
	 */
	public void getQuizDetailData() {
		int countQuiz =0;
		// With a null quizId no query runs and the count stays 0, so the zero-count branch below
		// runs and fetchDB is skipped.
		if (quizId != null) {
			String sql = "SELECT  distinct  count(*)  FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) join topic on topic.topic_server_id= q.topic_id WHERE " +
					" q.quiz_server_id='" + quizId + "' " +
					"  AND qu.user_id = '" + ApplicationUtil.userId + "' AND q.visible =1 order by q.sequence";

			countQuiz = ApplicationUtil.
					getInstance().getCountDataFromQuery(sql, context);

		}
		if (countQuiz == 0 ) {
			zzbr.q1(context,
					"This Quiz is not Available.");

		}
		quizActivityValue = countQuiz;
		if (countQuiz > 0) {
			fetchDB();

		}
	}
	/**
	 * Reached only from descryptQuizImages on the main thread, after fetchDB's worker has filled
	 * the quiz fields. It sets the review, reattempt and start buttons from the attempt counts,
	 * time window and lock state, then fills the labels, writes the description page and wires the
	 * start button. Everything sits inside the checks that both attempt strings are non-empty, so
	 * an empty allowed count leaves the screen unfilled. A non-numeric count or time throws out of
	 * the method, and descryptQuizImages logs it.
	 */
	@SuppressLint("ShowToast")
	private void createQuizListView() throws Exception {
		printLog.log("quiz start screen", "quiz in quiz start attempted quiz here is--> " + quizMyAttempt);
		// A null attempt count is treated as no attempts taken, which also lets the non-empty
		// check below pass.
		if (quizMyAttempt == null) {
			quizMyAttempt = "0";
		}
		if (quizMyAttempt != null && !quizMyAttempt.equalsIgnoreCase("")) {
			if (quizAttempAllowed != null && !quizAttempAllowed.equalsIgnoreCase("")) {
				int nextAttempt = Integer.parseInt(quizMyAttempt);
				int attempAllow = Integer
						.parseInt(quizAttempAllowed);
				// Start and end are parsed from the raw row values, not the formatted display
				// strings, and compared with getCurrentUnixTime. nextAttempt and attempAllow feed
				// the click listeners, while attemp and allow feed the start checks further down.
				long CurrentTime = ApplicationUtil.getCurrentUnixTime();
				long startTimee = Long.parseLong(startTimeStr);
				long Endtime = Long.parseLong(endTimeStr);
				int attemp = Integer.parseInt(quizMyAttempt);
				int allow = Integer.parseInt(quizAttempAllowed);
				printLog.log("quiz start screen", " my attemp " + allow + " allow " + nextAttempt + " type " + quizType + "quizMyAttempt is-->" + quizMyAttempt);
				// Chooses at most one review setup. Practice quizzes with attempts show review and
				// reattempt instead of start. Live quizzes whose limited count is used up, for
				// example 3 of 3, show review. Any quiz with attempts past its end time shows
				// review. Otherwise review is hidden.
				if (quizType.equals("practice")) {
					String myAttepmt = "(" + quizMyAttempt + ")";
					if(!quizMyAttempt.equals("0")) {
						startBTN.setVisibility(View.GONE);
						reattemptBTN.setVisibility(View.VISIBLE);
						seeReviewBTN.setVisibility(View.VISIBLE);
						// The attempt count goes into the label in parentheses, for example "(2)".
						seeReviewBTN.setText(ApplicationUtil.getStringFormat(context, R.string.mylastattemptsbtntxt, new String[]{myAttepmt}));
						seeReviewBTN.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The practice review bundle carries no end date, unlike the two
								// live-review bundles below.
								Bundle bundle = new Bundle();
								bundle.putString("quizid", quizId);
								bundle.putString("is_practice", quizType);
								bundle.putString("attempt", "" + nextAttempt);
								bundle.putString("quiz_name", quizName);
								bundle.putString("displayfeedback", displayFeedback);
								bundle.putString("attempt_allowed", "" + attempAllow);
								bundle.putString("duration", duration);
								bundle.putString("grade", grademarks);

								ApplicationUtil.openClass(TalbevelQuizPracticeReviewActivity.newInstance("From Quizstart", bundle), (AppCompatActivity) getActivity());

							}
						});
					}else{
						seeReviewBTN.setVisibility(View.GONE);
					}

				} else if (attempAllow <= nextAttempt && nextAttempt != 0 && attempAllow!=0) {

					// Only a limited quiz reaches here, because an allowed count of 0 means
					// unlimited and fails the branch test. The inner check repeats that at least
					// one attempt exists.
					if(!quizMyAttempt.equals("0")) {
						printLog.log("quiz start screen", "my attemp inside live secton ");
						seeReviewBTN.setVisibility(View.VISIBLE);
						String myAttepmt = "(" + quizMyAttempt + ")";
						seeReviewBTN.setText(ApplicationUtil.getStringFormat(context, R.string.mylastattemptsbtntxt, new String[]{myAttepmt}));
						seeReviewBTN.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putString("quizid", quizId);
								bundle.putString("is_practice", quizType);
								bundle.putString("attempt", "" + nextAttempt);
								bundle.putString("quiz_name", quizName);
								bundle.putString("displayfeedback", displayFeedback);
								bundle.putString("attempt_allowed", "" + attempAllow);
								bundle.putLong("quiz_endDate", Endtime);
								bundle.putString("duration", duration);
								bundle.putString("grade", grademarks);
								printLog.log("quiz start screen", "start quiz btn is clicked");
								printLog.log("quiz start screen", "quizzz attempt allowed is---->" + attempAllow);
								printLog.log("quiz start screen", "quizzz attempt nextallowed is---->" + nextAttempt);
								ApplicationUtil.openClass(TalbevelQuizPracticeReviewActivity.newInstance("From Quizstart", bundle), (AppCompatActivity) getActivity());

							}
						});
					}else{
						seeReviewBTN.setVisibility(View.GONE);
					}

				}
				else if(CurrentTime > Endtime && !quizMyAttempt.equals("0")) {
					// Past the end time only review is offered here. The window checks below
					// cannot show start again once the time is past the end, but the teacher
					// package and the "-" display check still can.
					seeReviewBTN.setVisibility(View.VISIBLE);
					reattemptBTN.setVisibility(View.GONE);
					startBTN.setVisibility(View.GONE);
					printLog.log("quiz start screen", "quiz start activity curren time is grtr--->" + CurrentTime+"Endtime is-->" + Endtime);
					String getattempt = "(" + quizMyAttempt + ")";
					seeReviewBTN.setText(ApplicationUtil.getStringFormat(context, R.string.mylastattemptsbtntxt, new String[]{getattempt}));
					seeReviewBTN.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putString("quizid", quizId);
							bundle.putString("is_practice", quizType);
							bundle.putString("attempt", "" + nextAttempt);
							bundle.putString("quiz_name", quizName);
							bundle.putString("displayfeedback", displayFeedback);
							bundle.putString("attempt_allowed", "" + attempAllow);
							bundle.putLong("quiz_endDate", Endtime);
							bundle.putString("duration",duration);
							bundle.putString("grade",grademarks);
							printLog.log("quiz start screen", "start quiz btn is clicked");
							printLog.log("quiz start screen", "quizzz attempt allowed is---->" + attempAllow);
							printLog.log("quiz start screen", "quizzz attempt nextallowed is---->" + nextAttempt);
							ApplicationUtil.openClass(TalbevelQuizPracticeReviewActivity.newInstance("From Quizstart", bundle), (AppCompatActivity) getActivity());

						}
					});
				} else {
					seeReviewBTN.setVisibility(View.GONE);
					printLog.log("quiz start screen", "quiz start activity curren time is less--->" + CurrentTime+"Endtime is-->" + Endtime);
				}

				printLog.log("quiz start screen", "current time " + CurrentTime + " start time " + startTimee + " end time " + Endtime + " attemp my " + attemp + " attemp allow " + allow);
				// A true lockEventResult skips all window-based start logic. The teacher package
				// skips both lock checks and always shows the start (view) button.
				boolean lockEventResult = false;
				if(ApplicationUtil.checkApplicationPackage(context)){
					startBTN.setVisibility(View.VISIBLE);
					changeStartButtonText(startBTN);
				}else{
					// The topic lock is checked before the quiz lock. Each check shows its lock
					// alert as a side effect when it returns true, so at most one alert appears
					// and start is hidden.
					if (isTopicLocked()) {
						lockEventResult = true;
						startBTN.setVisibility(View.GONE);
					} else if (isQuizLocked()) {
						lockEventResult = true;
						startBTN.setVisibility(View.GONE);
					}

					if (!lockEventResult){
						// The three checks below can only make start visible; none hides it.
						// Example: start 100, end 200, now 150, with 1 of 3 attempts taken, shows
						// start here.
						if (CurrentTime > startTimee && CurrentTime < Endtime && attemp < attempAllow) {
							printLog.log("quiz start screen", "current time inside ");
							startBTN.setVisibility(View.VISIBLE);
							changeStartButtonText(startBTN);
						}
						// if both same sequence like above for 0 is working for start and endtime start button is displayed
						if (quizEndTime.equals("-") && (quizStartTime.equals("-") || CurrentTime > startTimee && CurrentTime < Endtime)) {

							// Reached when the end display string is "-" and either the start
							// display string is also "-" or the clock is inside the raw window;
							// with both "-" the clock is ignored.
							startBTN.setVisibility(View.VISIBLE);
							changeStartButtonText(startBTN);
						}

						// Inside the window, start is shown when no attempts exist yet, and
						// reattempt is hidden when the count is used up. A live quiz with attempts
						// taken also shows start, because attempAllow == 0 || attempAllow > 0
						// holds for any non-negative count; so 0 allowed with 2 taken stays
						// startable.
						if (CurrentTime > startTimee && CurrentTime < Endtime) {
							if (attemp == 0 && (attempAllow == 0 || attempAllow > 0)) {

								startBTN.setVisibility(View.VISIBLE);
								changeStartButtonText(startBTN);
							} else if (attemp == attempAllow) {
								// if completed attempt and allow are same
								reattemptBTN.setVisibility(View.GONE);
							} else if (attemp > 0 && (attempAllow == 0 || attempAllow > 0) && !quizType.equalsIgnoreCase("practice")) {
								startBTN.setVisibility(View.VISIBLE);
								changeStartButtonText(startBTN);
							}
						}

						// Reattempt gets its listener only in the non-teacher, unlocked path. It
						// uses the same battery gate as the start button.
						reattemptBTN.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								//check the battery percentage
								//if battery level below 20 % send the alert msg to user
								if (isTeacherApp || (!isTeacherApp && batteryLevel >= 20) || isBatteryCharging) {
									startQuiz();
								} else {
									// The alert still lets the user continue, because its positive
									// button calls startQuiz.
									showAlertDialog(ApplicationUtil.getLabelString(R.string.strNotBatry, new String[]{"quiz"}, 1));
								}
							}
						});
					}
				}

		// In student view the start button is disabled, even though it may be visible.
		if(ApplicationUtil.isStudentView(userRole, context)){
			ApplicationUtil.disableView(startBTN);
		}else{
			ApplicationUtil.enableView(startBTN);
		}

		TextView quizName1 = (TextView) view.findViewById(R.id.quizname);
		TextView quizTypeTxt = (TextView) view.findViewById(R.id.quiztypetxt);
		TextView quizTypeInfo = (TextView) view.findViewById(R.id.quiztypeinfo);
		if (view != null) {
			String quizHeaderTypeTxt = "";
			// The header text is applied to topHeaderText only if onResume has already fetched it
			// from the toolbar.
			if (quizType.equals("practice")) {
				quizHeaderTypeTxt = ApplicationUtil.getLabelString(
						R.string.practice_quiz, new String[]{"quiz"},
						1);
				quizTypeTxt.setText(ApplicationUtil.getLabelString(
						R.string.practice_quiz, new String[]{"quiz"},
						1));
				quizTypeInfo.setText(ApplicationUtil.getLabelString(
						R.string.PRACTICE_QUIZ_INFO, new String[]{"quiz", "teacher"},
						2));

			} else {

				quizHeaderTypeTxt = ApplicationUtil.getLabelString(
						R.string.live_quiz, new String[]{"quiz"},
						1);
				quizTypeTxt.setText(ApplicationUtil.getLabelString(
						R.string.live_quiz, new String[]{"quiz"},
						1));
				quizTypeInfo.setText(ApplicationUtil.getLabelString(
						R.string.LIVE_QUIZ_INFO, new String[]{"quiz", "teacher"},
						2));

			}
			if (topHeaderText != null) {
				topHeaderText.setText(quizHeaderTypeTxt);
			}
		}

		quizName1.setText(quizName);
		topicHeaderName.setText(ApplicationUtil.getLabelString(
				R.string.topicname, new String[]{"topic"},
				1));
		topicNameTxt.setText(quizTopicname);
		printLog.log("quiz start screen", "quiz topic  name is--->" + topicNameTxt);

		// Each call adds a new CommonWebView built from the application context; onDestroy removes
		// and destroys it.
		linearWebViewContainer = (LinearLayout) view.findViewById(R.id.linearWebViewContainer);
		quizDescTxt = new CommonWebView(context.getApplicationContext());
		linearWebViewContainer.addView(quizDescTxt);
		quizDescTxt.getSettings().setDefaultTextEncodingName("utf-8");
		quizDescTxt.getSettings().setBuiltInZoomControls(false);
		quizDescTxt.getSettings().setSupportZoom(true);
		quizDescTxt.getSettings().setDomStorageEnabled(true);
		// File access is enabled because the page is written to internal storage and loaded by a
		// file URL below. JavaScript is enabled for the MathJax script.
		quizDescTxt.getSettings().setAllowFileAccess(true);
		quizDescTxt.getSettings().setDisplayZoomControls(false);
		quizDescTxt.getSettings().setJavaScriptEnabled(true);
		// Any link in the description opens outside the WebView. THIRD_PART_INVOKE is set, a VIEW
		// intent starts in a new task, and returning true stops the WebView from loading the link
		// itself.
		quizDescTxt.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				ApplicationConstant.THIRD_PART_INVOKE = true;
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				view.getContext().startActivity(intent);
				return true;
			}
		});
		// Wraps the description in a page that configures MathJax and loads it from the app
		// assets, so TeX in quizDesc is typeset. The bold description label comes first, and
		// quizDesc is inserted as raw HTML.
		String html = new StringBuilder().append("<html><head>" + "<meta name=\"viewport\"/>" + "<meta http-equiv=\"Content-Type\" " + "content=\"text/html; charset=utf-8\"/>").append("<script type=\"text/x-mathjax-config\">\n" +
				"\n" +
				"   MathJax.HTML.Cookie.Set(\"menu\",{});\n" +
				"\tMathJax.Hub.Config({\n" +
				"   messageStyle: \"none\",\n" +
				"   tex2jax: {preview: \"none\"},    extensions: [\"tex2jax.js\"],\n" +
				"    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
				"    \"HTML-CSS\": {\n" +
				"      availableFonts:[],\n" +
				"      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
				"    }\n" +
				"  });\n" +
				"  \n" +
				"  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
				"    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
				"    FONT.loadError = function (font) {\n" +
				"      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
				"      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
				"    };\n" +
				"    FONT.firefoxFontError = function (font) {\n" +
				"      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
				"      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
				"    };\n" +
				"  });\n").append("(function (HUB) {\n" +
				"  \n" +
				"  var MINVERSION = {\n" +
				"    Firefox: 3.0,\n" +
				"    Opera: 9.52,\n" +
				"    MSIE: 6.0,\n" +
				"    Chrome: 0.3,\n" +
				"    Safari: 2.0,\n" +
				"    Konqueror: 4.0,\n" +
				"    Unknown: 10000.0 // always disable unknown browsers\n" +
				"  };\n" +
				"  \n" +
				"  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
				"    HUB.Config({\n" +
				"      jax: [],                   // don't load any Jax\n" +
				"      extensions: [],            // don't load any extensions\n" +
				"      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
				"    });\n" +
				"    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
				"  }\n" +
				"  \n" +
				"})(MathJax.Hub);\n" +
				"MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
				"  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
				"  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
				"});\n" +
				"</script>" + "<script src='file:///android_asset/MathJax/MathJax.js'>"
				+ "</script>").append("</head><body><b>").append(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.description)).append("</b> ").append(quizDesc).append("</body></html>").toString();
		printLog.log("quiz start screen", "html---> " + html);

		String mime = "text/html";
		printLog.log("quiz start screen", "mime---> " + mime);

		// One file per quiz id in a hidden temp folder under the content folder, overwritten on
		// each call. mkdirs runs first so the output stream can open.
		String fileName = "q" + quizId + ".html";
		String path = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
				+ File.separator + "content" + File.separator + ".temp";
		File file = new File(path);
		if (!file.exists()) file.mkdirs();
		String fileurl = "file:///" + file + File.separator + fileName;
		// If writing fails, the error is logged and the WebView stays blank, but the rest of the
		// screen is still filled.
		try {
			file = new File(file, fileName);

			FileOutputStream out = new FileOutputStream(file);
			out.write(html.getBytes());
			out.close();
			quizDescTxt.loadUrl(fileurl);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		} catch (IOException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		// Touching the description disables the outer scroll view so gestures reach the WebView.
		// Returning false lets the WebView still handle the touch.
		quizDescTxt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				quizScroll.setEnabled(false);
				quizScroll.setVerticalScrollBarEnabled(false);
				return false;
			}
		});

		TextView quizTypeTxt1 = (TextView) view.findViewById(R.id.quizstarttime);
		// A time of "0" shows the unlimited label; any other value is shown as given.
		if (quizStartTime.equals("0")) {
			quizTypeTxt1.setText(getString(R.string.UNLIMITED));
		} else {
			quizTypeTxt1.setText(quizStartTime);
		}

		TextView quizTypeTxt2 = (TextView) view.findViewById(R.id.quizendtime);
		if (quizEndTime.equals("0")) {
			quizTypeTxt2.setText(getString(R.string.UNLIMITED));
		} else {
			quizTypeTxt2.setText(quizEndTime);
		}
		try{
		TextView quizTypeTxt3 = (TextView) view.findViewById(R.id.quizduration);
		// The duration is parsed as seconds. A null or non-numeric value is caught here, so the
		// start button below is still wired.
		duration=FormatQuizTime(Long.parseLong(quizDuration));
		quizTypeTxt3.setText(duration);
		}catch(Exception e){
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}


		preferences= PreferenceManager.getDefaultSharedPreferences(context);
		// Start is wired last, after its visibility is settled. Teachers skip the gate; others
		// need at least 20 percent battery or a charging state. batteryLevel is 0 until
		// batteryLevelReceiver first fires; registration triggers that at once because the
		// battery-changed broadcast is sticky.
		startBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//check the battery percentage
				//if battery level below 20 % send the alert msg to user
				if (isTeacherApp || (!isTeacherApp && batteryLevel >= 20) || isBatteryCharging) {
					startQuiz();
				} else {
					showAlertDialog(ApplicationUtil.getLabelString(R.string.strNotBatry, new String[]{"quiz"}, 1));
				}
			}
		});
			}
		}
	}

	public LinearLayout linearWebViewContainer;

	public View view;
	/**
	 * Loads the quiz row and topic lock on a worker thread, then applies them on the main thread.
	 * The handler is created before the thread starts because the worker's last step posts to it.
	 * It is built on the calling main thread, so its callback may touch views.
	 */
	public void fetchDB() {
showQuizDetailHandler= new Handler(new Handler.Callback() {
	@Override
	public boolean handleMessage(Message msg) {
		// Runs after the worker has replaced the launch-bundle values with database values.
		if(quizTopicname!=null){
			topicNameTxt.setText(quizTopicname);
		}
		if(isattachment()){
			topicAttachment.setBackgroundResource(R.drawable.block_section);
		}else{
			topicAttachment.setBackgroundResource(R.drawable.topic_block);
		}
		// Precondition: both counts must parse as integers, since the callback does not catch a
		// failure here.
		int attemtAllowed=Integer.parseInt(quizAttempAllowed);
		int myattempt=Integer.parseInt(quizMyAttempt);
 		// Remaining-attempt text for limited quizzes: 3 allowed and 1 taken gives remainingattempt
 		// "2" and quizattemptsblock "2/3"; 3 allowed and 4 taken gives "-1/3".
 		if (!quizAttempAllowed.equals("0")) {
			 if (quizActivityValue > 0) {

				 remainingattempt = String.valueOf(attemtAllowed - myattempt);
				 quizattemptsblock = remainingattempt + "/" + attemtAllowed;
			 }

		}
 		// Unlimited practice quizzes hide start once an attempt exists, and createQuizListView
 		// shows reattempt in its place. Limited quizzes with no attempts left hide start and show
 		// review.
 		if(attemtAllowed==0){
				if (quizType.equalsIgnoreCase("practice") && myattempt>0) {
					startBTN.setVisibility(View.GONE);
				}
		}else {
			int attembtallowed = attemtAllowed-myattempt;
			if (attembtallowed == 0 || attembtallowed < 0) {
				startBTN.setVisibility(View.GONE);
				seeReviewBTN.setVisibility(View.VISIBLE);
			}
			if (quizType.equalsIgnoreCase("practice") && myattempt != 0) {
				seeReviewBTN.setVisibility(View.VISIBLE);
				changeStartButtonText(startBTN);
			}
		}
		// When checkNetworkTimeStatus passes, the teacher package always shows the screen. Others
		// see it only inside the raw start-end window, with a not-yet-open alert before the start
		// and a closed alert after the end. When the check fails, the screen is hidden and a
		// manual-time alert is shown.
		if(ApplicationUtil.checkNetworkTimeStatus(context)) {
			MLog.warn("Dates which matched=" + startTimeStr + "-" + ApplicationUtil.getCurrentUnixTime() + "-" + endTimeStr);
			try {
				if(ApplicationUtil.checkApplicationPackage(context)) {
					mainScreenLayout.setVisibility(View.VISIBLE);
				}else {
					if (Long.parseLong(startTimeStr) < ApplicationUtil.getCurrentUnixTime() && Long.parseLong(endTimeStr) > ApplicationUtil.getCurrentUnixTime()) {
						mainScreenLayout.setVisibility(View.VISIBLE);
					} else if (Long.parseLong(startTimeStr) > ApplicationUtil.getCurrentUnixTime()) {
						ApplicationUtil.showAlertPopUp(context, ApplicationUtil.getLabelString(
								R.string.restrict_quiz_date,
								new String[]{"quiz"},
								1));
					} else {
						ApplicationUtil.showAlertPopUp(context, ApplicationUtil.getLabelString(
								R.string.restrict_quiz_closed,
								new String[]{"quiz"},
								1));
					}
				}
            } catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
            }

		}else{
			mainScreenLayout.setVisibility(View.GONE);
			ApplicationUtil.showAlertManualTimeSet(context, ApplicationUtil.getApplicatioContext().getString(R.string.restrict_module_manualtime));
		}
			// An allowed count of "0" shows the unlimited label; otherwise the remaining/allowed
			// text appears once it has been computed above.
			if(quizAttempAllowed.equals("0")){
				quizTotalAttemptAllowed.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.UNLIMITED));
			}else {
			if (quizTotalAttemptAllowed != null && quizattemptsblock != null) {
				quizTotalAttemptAllowed.setText(quizattemptsblock);
			}
		}
		// Continues the chain: image lookup, then decryption, then createQuizListView.
		loadQuizImages();

		return false;
	}
});
new Thread(new Runnable() {
		public void run() {

			QuizEntity quizEntity = new QuizEntity();
			try {
                printLog.log("quiz start screen","activity wall is in if  loadQuizImages  activityType is quizId is --->"+quizId);


                // Columns used below: 0 name, 1 and 2 raw start and end, 4 type, 6 description, 7
                // allowed, 8 taken, 9 duration, 10 id, 11 feedback, 12 topic name, 14 to 16 lock,
                // 17 role, 18 attachment, 19 grade, 20 topic id.
                ArrayList<ArrayList<String>> quizResult = quizEntity.getQuizListById(quizId );
				AssignmentEntity assignmentObjectForLock = new AssignmentEntity(context);
				// topicId is still the value from the launch bundle here; the row's topic id is
				// stored only afterwards.
				ArrayList<ArrayList<String>> topicLockResult = assignmentObjectForLock.getTopicLockDetail(topicId);

				if (topicLockResult != null && topicLockResult.size() >0) {
				// Each row overwrites the previous one, so only the last row's module, status and
				// message remain.
				for (int i = 0; i < topicLockResult.size(); i++) {
					ArrayList<String> tempList = topicLockResult.get(i);
					topicLockModuleName = tempList.get(0);
					topicLockStatus = tempList.get(1);
					topicLockMessage = tempList.get(2);
                }
				}

                if (quizResult != null && quizResult.size() > 0) {
					// Both raw times are parsed before any emptiness check. An empty or
					// non-numeric value makes parseLong throw, and the catch then logs the error
					// and skips the handler message, leaving the screen unfilled.
					long startDateLong = Long.parseLong(quizResult.get(0).get(1));
					String startDate = ApplicationUtil.selectedDeviceTimeZone(context, startDateLong);

					if (startDate == null || startDate.equals("")) {
						printLog.log("quiz start screen", "total event list function value is blank--->" + startDate);
						startDate = "";
					}
					long enddateLong = Long.parseLong(quizResult.get(0).get(2));
					String endDate = ApplicationUtil.selectedDeviceTimeZone(context, enddateLong);
					if (endDate == null || endDate.equals("")) {
						printLog.log("quiz start screen", "total event list function value is blank--->" + endDate);
						endDate = "";
					}
					// This local shadows the field and is copied to it below through the outer
					// this. The topic name becomes "-" when the raw start value is empty or "0".
					String quizTopicname = "";
					if (quizResult.get(0).get(1) == null || quizResult.get(0).get(1).equals("") || quizResult.get(0).get(1).equals("0")) {
						quizTopicname = "-";
						printLog.log("quiz start screen", "quizTopicName is blank--->" + quizTopicname);
					} else {
						quizTopicname = quizResult.get(0).get(12);
						printLog.log("quiz start screen", "quizTopicName is--->" + quizTopicname);
					}
					quizType = quizResult.get(0).get(4);
					quizId = quizResult.get(0).get(10);
					quizName = quizResult.get(0).get(0);
					quizDesc = quizResult.get(0).get(6);
					quizStartTime = startDate;
					quizEndTime = endDate;
					quizAttempAllowed = quizResult.get(0).get(7);
					quizMyAttempt = quizResult.get(0).get(8);
					quizDuration = quizResult.get(0).get(9);
					startTimeStr = quizResult.get(0).get(1);
					endTimeStr = quizResult.get(0).get(2);
					displayFeedback = quizResult.get(0).get(11);
					TalbevelQuizStartActivity.this.quizTopicname = quizTopicname;
					lockMessage  =  quizResult.get(0).get(16);
					lockStatus =   	quizResult.get(0).get(15);
					lockModuleName = quizResult.get(0).get(14);
					userRole = quizResult.get(0).get(17);
					userRole = ApplicationUtil.isUserRoleNull(userRole);
					// Columns 18 and 19 are copied only when non-null, which keeps
					// attachmentstatus and grademarks non-null.
					if(quizResult.get(0).get(18)!=null && !quizResult.isEmpty()) {
						//null case instead of spaces
						 attachmentstatus = quizResult.get(0).get(18);
					}
					if(quizResult.get(0).get(19)!=null && !quizResult.isEmpty()) {
						//null case instead of spaces
						grademarks = quizResult.get(0).get(19);
					}
					topicId = quizResult.get(0).get(20);
				}
				// Sent only when nothing above threw, so the handler always sees a filled set of
				// fields.
				showQuizDetailHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
			}
		}
	}).start();
}

	/**
	 * Sets quizTopicname from TopicEntity on a worker thread. Nothing is posted afterwards, so the
	 * new name appears only when a later step reads the field.
	 */
	private void fetchTopicName(final String topicId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					TopicEntity topicEntity = new TopicEntity(topicId);
					quizTopicname = topicEntity.getTopicName(topicId);
				} catch (Exception e) {
					printLog.logException(e);
				}
			}
		}).start();
	}

	/**
	 * Looks up image paths into quizImageList on a worker thread. With activityType set, the
	 * lookup runs only if quizActivityValue is positive; without it, the lookup always runs. The
	 * handler message is sent even when the lookup fails, so decryption and createQuizListView
	 * always follow, with a null list if nothing was ever loaded.
	 */
	private void loadQuizImages() {
		new Thread(new Runnable() {
			public void run() {

                try {
					if(activityType!=null){
                        printLog.log("quiz start screen","activity wall is in if  loadQuizImages  activityType is --->"+activityType);
                        if (quizActivityValue > 0) {
                            QuizEntity quiz = new QuizEntity();
                            quizImageList = quiz.getTopicQuizImagePath(quizId, context);
                        }
					}else{
						QuizEntity quiz = new QuizEntity();
						quizImageList = quiz.getTopicQuizImagePath(quizId,context);

					}

				} catch (Exception e) {
					printLog.logException(e);
				}
				progressHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Decrypts each listed image into the app's files directory under its bare file name, then
	 * builds the rest of the screen; it runs on the main thread from progressHandler. A failure on
	 * one path is logged and the loop moves on, and createQuizListView runs whether or not any
	 * file was decrypted.
	 */
	public void descryptQuizImages(ArrayList<String> quizImageList)
	{
		// for decryption
		if (quizImageList != null && !quizImageList.isEmpty()) {
			for (int i = 0; i < quizImageList.size(); i++) {
				try {

					if (quizImageList.get(i) != null
							&& !quizImageList.get(i)
							.equals(""))
					{

				String inputFileName;
				String outputFileName;
	                // Paths containing "sdcard" are used as they are and lose their first 32
	                // characters for the output name. Other paths are prefixed with
	                // DBAdapter.storagePath and lose their first 15. A path shorter than the cut
	                // throws and is skipped by the catch.
	                if(quizImageList.get(i).indexOf("sdcard")!=-1){
	                	outputFileName = quizImageList.get(i).substring(32, quizImageList.get(i).length());
	                	inputFileName = quizImageList.get(i);

					}else{
						outputFileName = quizImageList.get(i).substring(15, quizImageList.get(i).length());
						inputFileName = DBAdapter.storagePath+quizImageList.get(i);

					}
					 File inputFile = new
					 File(inputFileName);

							// output file name: in the app's files directory, where the older devices' branch below puts it
					File outpuFile = new File(context.getFilesDir(), new File(outputFileName).getName());
							// From Android 8.1, CryptoUtil.processFile decrypts the input into the
							// output file. A CryptoException is printed and that image is left
							// undecrypted.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
								// call encryption and Decrytion API
								try {
									CryptoUtil.processFile(Cipher.DECRYPT_MODE, "<FILE_ENCRYPTION_KEY>", inputFile, outpuFile);
								} catch (CryptoException e) {
									System.out.println(e.getMessage());
									e.printStackTrace();
								}
							} else {
								// For versions below Android 8.1
								String key = "<LEGACY_FILE_KEY>";
								// Older versions derive the AES key bytes with KeyDeriver and let
								// it write the file; only the name of outpuFile is passed.
								byte[] aesKey = key.getBytes();
								aesKey = KeyDeriver.deriveKey(aesKey);
								String fileName = outpuFile.getName();
								KeyDeriver.decryptFile(inputFile, context, aesKey, fileName);
							}

					}
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}
		}

		// Runs after the loop whatever happened to the images; an exception while building the
		// screen is logged here.
		try {
			createQuizListView();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Formats seconds as zero-padded minutes and seconds and drops the hour part. For 3725:
	 * minutes 62, seconds 5, minute-of-hour 2, giving "02 : 05".
	 */
	public String formatTime(long totalSeconds) {
		long minutes = totalSeconds / 60L;
		long seconds = totalSeconds % 60L;
		long minutesOfHour = minutes % 60L;
		String secondsText = String.valueOf(seconds);
		String minutesText = String.valueOf(minutesOfHour);
		String paddedSeconds = seconds < 10L ? "0" + seconds : secondsText;
		return (minutesOfHour < 10L ? "0" + minutesOfHour : minutesText) + " : " + paddedSeconds;
	}

	/**
	 * Percentage from the level and scale extras: level 45 with scale 100 gives 45.0. A missing
	 * extra (-1) or a zero scale gives 0, which fails the 20 percent gate unless the device is
	 * charging.
	 */
	public float getBatteryLevel(Intent batteryIntent) {

		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		if (level < 0 || scale <= 0) {

			return 0.0f;

		}

		return ((float) level / scale) * 100.0f;

	}

	/**
	 * Battery level in percent; 0 until the first battery broadcast arrives.
	 */
	public float batteryLevel;
	/**
	 * Refreshes the level and charging state on every battery action in the filter. The start and
	 * reattempt listeners read these fields at click time.
	 */
	public BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent batteryIntent) {

			batteryLevel = getBatteryLevel(batteryIntent);

			isBatteryCharging = determineChargingState(batteryIntent);


		}
	};
	/**
	 * Both charging and full status count as charging; a missing status (-1) gives false.
	 */
	public boolean determineChargingState(Intent batteryIntent) {
		@SuppressLint("InlinedApi") boolean isCharging = false;
		int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

		batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

		return isCharging;
	}

	/**
	 * Registered on the activity context from onCreateView and unregistered in onDestroy, which
	 * catches the error if registration never happened.
	 */
	public void registerReceiver() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_BATTERY_LOW);
		iFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		iFilter.addAction(Intent.ACTION_BATTERY_OKAY);
		context.registerReceiver(batteryLevelReceiver, iFilter);
	}

	/**
	 * Clears this quiz's temporary state, checks that it has questions, and passes the result to
	 * startProgressHandler: 0 when questions exist, 1 when there are none. The worker thread only
	 * posts the work back with runOnUiThread, so the database calls run on the main thread while
	 * the progress dialog is shown.
	 */
	public void startQuiz() {
		progressDialog = ProgressDialog.show(context, "",getString(R.string.PROGRESS_MSG));
		final Thread t = new Thread("Thread1") {
			public void run() {

				getActivity().runOnUiThread(new Runnable() {

					public void run() {

						try {

							// delete the data in the temp questions table
							ApplicationUtil.getInstance().deleteAllInTable(
									"questions_temp", context);

							// delete the practice answer
							if (quizType.equals("practice")) {
								// Only practice quizzes lose their stored answers for this quiz
								// and user before a new start.
								printLog.log("quiz start screen","practice answer delete from local database");
								ApplicationUtil.getInstance().deleteRowInTable(
										"practice_answer"," where "+
												"quiz_id"
												+"='"+quizId+"' AND "+
												"user_id"+
												"='"+ApplicationUtil.userId+"'", context);
							}

							// Resets temp_time and temp_counter on the quiz row before each start.
							String query="update quiz set temp_time=0,temp_counter=0  where quiz_server_id='"+quizId+"'";
					printLog.log("quiz start screen", "update my attempt query"+query);
							ApplicationUtil.
									getInstance().updateQuery(query, context);

							 QuizEntity quizEntity = new QuizEntity(context);
							// courseIdString comes from the launch bundle or, after an attachment
							// tap, from the block details.
							int quizCount=quizEntity.getQuizQuesttionList(quizId,courseIdString);
							if (quizCount > 0) {
								startProgressHandler.sendEmptyMessage(0);
							} else {

								startProgressHandler.sendEmptyMessage(1);

							}

						} catch (Exception e) {
							e.printStackTrace();
							ApplicationUtil.loggerInfo(e);
							// Any failure dismisses the dialog through errorHandler and skips
							// navigation.
							errorHandler.sendEmptyMessage(0);
						}
					}
				});
			}
		};
		t.start();

	}

	/**
	 * Runs before onCreateView, so context and getSelected are set there. The host activity must
	 * implement GetSelected, or the cast throws.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
		toolbar = ApplicationUtil.getInstance().getToolBar();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		initContext(context);

		// Falls back to the application context if onAttach has not supplied one.
		if (context == null) {
			context = ApplicationUtil.getApplicatioContext();

		}
		view = inflater.inflate(R.layout.talbevel_quiz_start, container,
				false);
		ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
		ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
		topicNameTxt= (TextView) view.findViewById(R.id.quizTopicname);
		topicHeaderName = (TextView) view.findViewById(R.id.topicheadername);
		quizTotalAttemptAllowed = (CustomAnimatedTextView) view.findViewById(R.id.quizattemptsallowed);
		MLog = Logger.getLogger(TalbevelQuizStartActivity.class);
		topicAttachment= (CustomAlphaAnimatedImageViewLayout) view.findViewById(R.id.topic_attach);
		quizScroll = (ScrollView) view.findViewById(R.id.quizscroll);
		mainScreenLayout = (LinearLayout) view.findViewById(R.id.mainLayoutTop);
		startBTN = (CustomAlphaAnimatedButton) view.findViewById(R.id.quizstart);
		try {
			// Start button colour: no theme gives green. A theme with the FES service URL gives
			// green outside the teacher package and otherwise keeps the layout colour. Any other
			// theme is parsed as a colour, and a parse failure falls back to green.
			if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()){
				if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
					if(!ApplicationUtil.checkApplicationPackage(context)){
						startBTN.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
					}
				}
				else {
					int color = Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME);
					startBTN.setBackgroundColor(color);
				}
			}
			else {
				startBTN.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
			}
		}catch (Exception e){
			startBTN.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
			ApplicationUtil.loggerInfo(e);
		}
		info_attempt = (CustomAlphaAnimatedImageViewLayout)view.findViewById(R.id.info);
		seeReviewBTN = (CustomAlphaAnimatedButton) view.findViewById(R.id.seereviewlinear);
		reattemptBTN = (CustomAlphaAnimatedButton) view.findViewById(R.id.reattempt);
		attemptinfo=(CustomAnimatedTextView)view.findViewById(R.id.infoquiz);

		// Created here on the main thread, so descryptQuizImages and createQuizListView run there
		// when loadQuizImages' worker posts.
		progressHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				descryptQuizImages(quizImageList);

				return false;
			}
		});
		// what 1 means there are no questions: a non-teacher package shows an alert, and the
		// teacher package opens the question-adding screen. what 0 opens the quiz for the student
		// app or the question review screen for the teacher app, chosen by APP_NAME.
		startProgressHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				if(msg.what ==1){
					//if question count is 0 redirect to questions add module
					if(!ApplicationUtil.checkApplicationPackage(context)){

						ApplicationUtil.showAlertPopUp(context, ApplicationUtil.getApplicatioContext().getString(R.string.quiz_no_question));

					}else {


						Bundle bundle = new Bundle();
						bundle.putString("quiz_server_id", quizId);
						bundle.putString("previousFragment", "TalbevelQuizStartActivy");
						ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelReviewAddQuizQustion", "TalbevelQuizStartActivy", bundle);
					}
				}

				else  if (ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {

					Bundle bundle = new Bundle();
					bundle.putString("is_practice", quizType);
					bundle.putString("quizid", quizId);
					bundle.putString("quiz_name", quizName);
					bundle.putString("quiz_desc", quizDesc);
					bundle.putString("quiz_start_time", quizStartTime);
					bundle.putString("quiz_end_time", quizEndTime);
					bundle.putString("allow_attempt", quizAttempAllowed);
					bundle.putString("myattempt", quizMyAttempt);
					bundle.putString("quizduration", quizDuration);
					bundle.putString("duration",duration);
					bundle.putString("start_time_str", startTimeStr);
					bundle.putString("end_time_str", endTimeStr);
					bundle.putString("displayfeedback", displayFeedback);
					bundle.putString("quiztopicname", quizTopicname);
					bundle.putString("courseId", courseIdString);
					bundle.putString("quizcmIdValue", quizcmId);
					bundle.putBundle("BUNDLE_FOR_NOTIFICATION",TalbevelQuizStartActivity.this.bundle);
					try {
						// For live quizzes, an attempt answer record is saved with the current
						// attempt count before the quiz opens. A failure is printed and the quiz
						// still opens.
						if(!quizType.equalsIgnoreCase("practice")) {
							QuizEntity quizEntity=new QuizEntity();
							quizEntity.saveAttemptAnswer("my_answer", null, quizId, null, quizMyAttempt, context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					ApplicationUtil.openClassForRefrence(TalbevelQuizActivity.newInstance(TalbevelQuizActivity.class.getName(), bundle),"TalbevelQuizStartActivity", bundle);
				} else if (ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")) {
					Bundle bundle = new Bundle();
					bundle.putString("quiz_server_id", quizId);
					bundle.putString("previousFragment", "TalbevelQuizStartActivy");
					ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelReviewAddQuizQustion", "TalbevelQuizStartActivy", bundle);


				}



				return false;
			}
		});

		// Only dismisses the progress dialog after startQuiz fails.
		errorHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				return false;
			}
		});
		// Without the parameters bundle no quiz values are read and no load starts, so the screen
		// stays unfilled. The values read here are later replaced by fetchDB's worker.
		if(bundle != null){
			quizType = bundle.getString("quizpracticetype");
			quizId = bundle.getString("quizid");
			quizName= bundle.getString("quizname");
			quizDesc= bundle.getString("quizdesc");
			quizStartTime= bundle.getString("quizstarttime");
			quizEndTime= bundle.getString("quizendtime");
			quizAttempAllowed= bundle.getString("quizattemptallowed");
			quizMyAttempt= bundle.getString("quizmyattempt");
			quizDuration= bundle.getString("quizduration");
			startTimeStr= bundle.getString("starttimestring");
			endTimeStr= bundle.getString("endtimestring");
			displayFeedback= bundle.getString("displayfeedback");
			courseIdString = bundle.getString("courseId");
			quizcmId = bundle.getString("quizcmid");
			topicId = bundle.getString("topicId");
			// With activityType present, the count check in getQuizDetailData must pass before
			// fetchDB runs. Without it, fetchDB runs directly with quizActivityValue at its
			// default of 1.
			if (bundle.containsKey("activityType")) {
				activityType = bundle.getString("activityType");
				getQuizDetailData();
			} else {
				fetchDB();
			}
		}

		// With an attachment, the tap opens the topic content screen for the first block row of
		// this quiz; otherwise openTopicRefrenceModule is used. An empty block list throws and is
		// logged.
		topicAttachment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try{

					if(isattachment()) {
						BlockEntity blockEntity=new BlockEntity();
						blockinfolistdb=blockEntity.
								getBlockTopicDetailsForQuiz(quizId);
						String blockId = blockinfolistdb.get(0).get(0);
						String courseName    	   =  blockinfolistdb.get(0).get(1);
						courseIdString  =  blockinfolistdb.get(0).get(2);
						Bundle b = new Bundle();
						b.putString("fromLinkActivity","topicLink");

						b.putString("courserIdString",courseIdString);
						b.putString("brdStrCourseName",courseName);
						b.putString("topicIdString",topicId);
						b.putString("blockId",blockId);
						b.putString("brdStrTopicName",quizTopicname);

						ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context, "TalbevelTopicContentActivity", b);
					}else{
						openTopicRefrenceModule(topicId, quizTopicname);
					}
				}
				catch (Exception e){
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}
		});

		// Registered after the view is built; the battery values it fills are read only at click
		// time.
		registerReceiver();

		isTeacherApp = ApplicationUtil.checkApplicationPackage(context);

		sendAnalyticsData("Quiz Start");
		sendAnalyticEventDataFireBase("Quiz Start", "","View Module","quiz",quizName);
		return view;
	}
	public Logger MLog;

	/**
	 * Unregisters the battery receiver, then detaches and destroys the description WebView. The
	 * field is nulled so a second call skips it.
	 */
	@Override
	public void onDestroy(){

		super.onDestroy();
		try {
			context.unregisterReceiver(batteryLevelReceiver);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		if(quizDescTxt!=null){
			if(linearWebViewContainer!=null){
				if(quizDescTxt!=null) {
					if(quizDescTxt!=null) {
						try {
							linearWebViewContainer.removeAllViews();
							quizDescTxt.destroy();
							quizDescTxt = null;
						} catch (Exception e) {
							ApplicationUtil.loggerInfo(e);
						}
					}
				}
			}

		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * setRetainInstance keeps this fragment object and its fields across activity recreation.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setRetainInstance(true);
	}

	/**
	 * Unregisters the refresh receiver registered in onResume and logs a module-viewed event for
	 * this quiz with the current time.
	 */
	@Override
	public void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
		printLog.log("quiz start screen", "on pause called ModdleDashboardActivity");
		ApplicationUtil.getDevicesavedAllLogsinDB(context, ApplicationUtil.getCurrentUnixTime(), ApplicationUtil.userId,quizId,"\\"+"mod_quiz"+"\\"+"event"+"\\"+"course_module_viewed","view",quizId);

	}
	@Override
	public void onResume() {
		super.onResume();
		if(activityType!=null){
			if(activityType.equalsIgnoreCase("quizStart")){
			}
		}

		// The info text is built on each tap from the allowed count and, for students, from
		// remainingattempt; it hides again after 5000 ms.
		info_attempt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String attemptMsg = "";
				if(isTeacherApp) {
					if (quizAttempAllowed.equals("0")) {
						attemptMsg = ApplicationUtil.getLabelString(R.string.teacher_attemptinfounlimited, new String[]{"students", "quiz"}, 2);
					} else if (quizAttempAllowed.equals("1")) {
						attemptMsg = String.format(getResources()
										.getString(R.string.teacher_attemptinfoone),
								quizAttempAllowed,ModuleLabelSingleton.getModuleLabelHashMap().get("students"),ModuleLabelSingleton.getModuleLabelHashMap().get("quiz"));
					} else {
						attemptMsg = String.format(getResources().getString(R.string.teacher_attemptinfo),
								quizAttempAllowed,ModuleLabelSingleton.getModuleLabelHashMap().get("students"),ModuleLabelSingleton.getModuleLabelHashMap().get("quiz"));
					}
				}else {
					if (quizAttempAllowed.equals("0")) {
						attemptMsg = ApplicationUtil.getLabelString(R.string.attemptinfounlimited, new String[]{"quiz"}, 1,true);
					} else {
						// remainingattempt is set only for limited quizzes by fetchDB's handler;
						// the unlimited "0" case is handled above before it is read.
						if (remainingattempt.equals("0")) {
							attemptMsg = ApplicationUtil.getLabelString(R.string.attemptinfono, new String[]{"quiz"}, 1,true);
						}
						else if (remainingattempt.equals("1")) {
							attemptMsg = String.format(getResources().getString(R.string.attemptinfoone), remainingattempt,ModuleLabelSingleton.getModuleLabelHashMap().get("quiz"));
						} else {
							attemptMsg = String.format(getResources().getString(R.string.attemptinfo), remainingattempt,ModuleLabelSingleton.getModuleLabelHashMap().get("quiz"));
						}
					}
				}
				attemptinfo.setText(attemptMsg);
				attemptinfo.setVisibility(View.VISIBLE);
				Handler dismissTopicnamebar = new Handler();
				// hide the attempt info after 5 seconds
				dismissTopicnamebar.postDelayed(new Runnable() {
					@Override
					public void run() {
						attemptinfo.setVisibility(View.GONE);
					}
				}, 5000);
			}
		});
		// topHeaderText is taken from the toolbar here, which is why createQuizListView checks it
		// for null before setting the header.
		if (ApplicationUtil.getInstance().getToolBar() != null) {
			topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
			CustomAnimatedImageButton searchBtnView = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
			searchBtnView.setVisibility(View.VISIBLE);
			topHeaderText.setVisibility(View.VISIBLE);
		}
		currentClassName = TalbevelQuizStartActivity.class.getName();
		getSelected.getSelectedFragmentName(32, false);

		try {
			LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter(
					"com.refresh.broadcasttest.quizlist"));

		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}

	}
	/**
	 * A lock status of "false" on module "quiz" counts as locked. In that case it shows
	 * lockMessage in the lock alert and returns true, so callers get the alert as a side effect.
	 */
	public boolean isQuizLocked() {
		if (lockStatus != null && lockStatus.equalsIgnoreCase("false") && lockModuleName != null) {
			if (!lockModuleName.equals("") && lockModuleName.equalsIgnoreCase("quiz")) {
				ApplicationUtil.displayLockedAlert(context, lockMessage);
				return true;
			}
		}
		return false;
	}
	/**
	 * A lock status of "false" on module "topic" counts as locked. It then shows topicLockMessage
	 * and returns true, which is why createQuizListView tests it before the quiz lock.
	 */
	public boolean isTopicLocked() {
		if (topicLockStatus != null && topicLockStatus.equalsIgnoreCase("false") ) {
			if (topicLockModuleName != null && !topicLockModuleName.equals("") &&
					topicLockModuleName.equalsIgnoreCase("topic")) {
				ApplicationUtil.displayLockedAlert(context, topicLockMessage);
				return true;
			}
		}
		return false;
	}
	/**
	 * True when the attachment status from column 18 is non-empty; the field is never null in the
	 * shown code, so the first test decides.
	 */
	public boolean isattachment(){
		if(attachmentstatus.isEmpty() ||attachmentstatus.equals("") ||attachmentstatus==null){
			return false;
		}else
			return true;
	}



	@Override
	public void onStart() {
		super.onStart();
	}
	/**
	 * Resets the toolbar search switcher and hides the keyboard whenever the screen stops.
	 */
	@Override
	public void onStop() {
		super.onStop();
		checkToolbarSearchViewSwitcher();

		hideSoftKeyBoard();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Returns false so back handling is left to the host.
	 */
	@Override
	public boolean onBackPressedFragment() {
		return false;
	}

    /**
     * A non-cancelable warning: the negative button only closes it, and the positive button starts
     * the quiz anyway, so the battery gate can be passed from here.
     */
    public void showAlertDialog(String alertMsg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(alertMsg);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.negativebtn_surveyActi, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton(R.string.positivebtn_surveyActi, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startQuiz();
            }
        });
        builder.show();
    }
}
