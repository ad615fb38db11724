/*
 * Shows one assignment's details and lets the user submit it. Parameters come from the argument
 * bundle, and assignment rows are read from local database entities on a worker thread. That
 * thread reports back through handlers, which build an expandable list whose groups are keyed
 * Detail1 to Detail4: a header, a description WebView, a submission pager, and a submitted-file
 * row. On submit, the text and files are taken from the pager's tab fragments and saved on a
 * background thread, and the next screen opens through the moveToNextFragment handler. Topic
 * images are decrypted by a background task, and file download results return through
 * onTaskCompleted.
 */
package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.ui.grading.GradedSubmissionPagerAdapter;
import app.crypto.CryptoUtil;
import app.crypto.KeyDeriver;
import app.core.main.model.FileStatusDto;
import app.core.main.task.FileDownloadTask;
import app.core.main.task.FileRetryDownloadTask;
import app.ui.DownloadManager;
import app.helper.AppHelper;

import com.google.android.gms.tagmanager.zzbr;
import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.FileChooseDto;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.customui.SlidingTabLayout;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.entities.AssignmentEntity;
import com.talbevel.app.entities.AssignmentSumissionEntity;
import com.talbevel.app.interfaces.FileUploadFragmentCommunicator;
import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.interfaces.OnlineTextFileActivityCommunicator;
import com.talbevel.app.interfaces.OnlineTextFragmentCommunicator;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.ModuleActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

/**
 * Fields are public and shared among the outer screen, the inner adapter, several handlers and
 * worker threads. OnlineTextFileActivityCommunicator is served by exposing the last captured
 * onlineText and fileUpload. OnTaskCompleted receives the result of the file download tasks
 * started from the submitted-file row.
 */
public class TalbevelAssignmentDetailGradeList extends ModuleActivity implements OnlineTextFileActivityCommunicator,
		OnTaskCompleted {

	/**
	 * Set in onAttach by casting the host context, so the host must implement GetSelected or
	 * attaching throws ClassCastException; onResume uses it to report this screen to the host.
	 */
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

	/**
	 * Used as a string tag rather than a result code. It is passed as the fragment name when
	 * opening the submit-detail screen, and onResume compares fragmnetName against it to decide
	 * whether to open the grade screen.
	 */
	public final int REQUEST_CODE = 20532;
	public GradedSubmissionPagerAdapter adapter;
	public SlidingTabLayout tabs;
	public ViewPager pager;
	/**
	 * Minus one means no group has been expanded yet; myClick stores each expanded position here
	 * so the next expansion can collapse it.
	 */
	public int previousGroup = -1;
	public String start;
	public String end;
	/**
	 * Group keys for the list. The adapter receives this same list instance and removes or
	 * reinserts "Detail1" at index 0 on expand and collapse, so group positions shift by one while
	 * the header is absent.
	 */
	public ArrayList<String> listGrpElement = new ArrayList<String>();
	/**
	 * Not read by any code in this file.
	 */
	public ArrayList<ArrayList<String>> listChildrenElemnt = new ArrayList<ArrayList<String>>();
	public String fragmnetName;
	public boolean isGroupExpanded = false;
	public boolean isFileUpload = false;
	public boolean isOnlineText = false;
	public OnlineTextFragmentCommunicator onlineTextCommunicator;
	public FileUploadFragmentCommunicator fileUploadCommunicator;
	public boolean isSubmitButtonClick = false;
	/**
	 * Rows from getAssignmentDetail; the adapter only ever reads row 0, by fixed column index, so
	 * its column order must not change.
	 */
	public ArrayList<ArrayList<String>> assignmentDetailArr;
	public ExpandableListView mExpList;
	public TalbevelAssignemntDetailAdapter mExpListAdapter;
	public String topicId;
	public String courseName;
	public String courseIdString;
	public String serverId;
	public String gradeStatus;
	public String assignmentName;
	/**
	 * True means the assignment is open. When the loaded row says otherwise, progressHandler shows
	 * the lock message, and addArrayList keeps only the header group.
	 */
	public boolean lockStatus = true;
	public String lockMessage;
	public String teacherName;
	public String submitId;
	public String userProg;
	public String assignmentSummary;
	public boolean userFlagLock;
	public boolean isAssignmentClick = false;
	public Bundle bundle;
	public LinearLayout mainScreenLayout;
	public Context context;
	public TalbevelProgressDialog progressDialog;
	public Handler progressHandler;
	public Handler blankProgressHandler;
	public Handler errorhandler;
	public Handler delayhandler;
	/**
	 * Count of visible activity rows for this user and serverId, set by getAssignmentDataActivity.
	 * When activityType is present, a zero count skips loading the details and the images.
	 */
	public int assignmentActivityValue = 0;
	public String activityType;
	public String filePath;
	public boolean isExpanded = false;
	public String moduleType;
	/**
	 * Tab titles and tab count handed to GradedSubmissionPagerAdapter. If neither submission type
	 * is set, Titles stays null and the count stays zero.
	 */
	public CharSequence Titles[] = null;
	public int Numboftabs = 0;
	public Handler moveToNextFragment;
	public Handler courseHandler;
	public RelativeLayout assignmentClosedLayout;
	public CustomAnimatedTextView assignmentAlert;
	public CustomAnimatedTextView txtNoRecord;
	public CommonWebView webViewLockMessage;
	public String previousFragment;
	public CustomAnimatedRelativeLayout relativeLockLayout;
	/**
	 * The string "1" marks a submitted assignment; the header child then shows submitted and
	 * graded texts.
	 */
	public String isAssignmentSubmitted = null;
	public String topicName;
	public String modName;
	public String type;
	public ArrayList<FileChooseDto> fileUpload;
	public String wordLimit = null;
	public String maxFileSubmission;
	public String maxFileSubmissionSize;
	public String assign_SubmissionType;
	public String topicLockStatus;
	public String topicLockModuleName;
	public String topicLockMessage;

	/**
	 * Caches only a true result, so a false answer is asked for again on each isStudentView call.
	 */
	public boolean isStudentViewEnabled = false;
	/**
	 * Set by onResume from the network time check; when true, back press pops the screen at once
	 * without the unsubmitted-work prompt.
	 */
	public boolean allowBackPress = false;
	/**
	 * Stores the group name under "fragmentname" and the parameter bundle under "parameters", the
	 * two keys onCreate reads back.
	 */
	public static TalbevelAssignmentDetailGradeList newInstance(String strGroup, Bundle infoPram) {
		TalbevelAssignmentDetailGradeList fragment = new TalbevelAssignmentDetailGradeList();
		Bundle args = new Bundle();
		args.putString("fragmentname", strGroup);
		args.putBundle("parameters", infoPram);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When "parameters" is missing, the whole argument bundle is used as the parameters. When
		// there are no arguments at all, bundle stays null and initassignData falls back to
		// ApplicationUtil's stored bundle.
		if (getArguments() != null) {
			fragmnetName = getArguments().getString("fragmentname");
			bundle = getArguments().getBundle("parameters");
			if (bundle == null) {
				bundle = getArguments();
			}
		}
	}

	/**
	 * Switches the shared toolbar to the module header and hides the floating button and search,
	 * then wires views, handlers and data.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.talbevel_assignment_detail_activity, container, false);
		// Global flag read elsewhere to know this screen is open.
		ApplicationUtil.isFileSubmittedOpened = true;
		ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
		ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
		ApplicationUtil.getInstance().getFab().setVisibility(View.GONE);
		// Order matters: initassignView must find mExpList before setassignListener attaches
		// listeners to it. setassignListener must also create progressHandler,
		// blankProgressHandler and errorhandler before initassignData starts the worker thread
		// that messages them.
		initassignView(view);
		setassignListener();
		initassignData();
		setHelpURL();
		CustomAnimatedImageButton search=(CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
		search.setVisibility(View.INVISIBLE);
		// fetchCourseNameFromDB writes courseName on a worker thread and then messages this
		// handler, so the adapter refresh happens on the main thread and the header child shows
		// the new name.
		courseHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				try {
					if (mExpListAdapter != null) {
						mExpListAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
				return false;
			}
		});
		return view;

	}
	/**
	 * Decides whether back can leave without a prompt. Example: start 100, end 200, now 150,
	 * upload enabled, lockStatus false gives end greater than now and not locked, so true. With
	 * lockStatus true it returns false and the prompt appears. Outside the date window it stays
	 * true, and an unparseable or null date returns false.
	 */
	private boolean checkAssignmentStstusType() {
		try {
			long curTime = ApplicationUtil.getCurrentUnixTime();
			boolean check_status = true;
			if (Long.parseLong(start) <= (curTime) && Long.parseLong(end) >= (curTime)) {
				if (isFileUpload || isOnlineText) {
					check_status = Long.parseLong(end) > (curTime) && !lockStatus;
				}
			}
			return check_status;
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps this instance across configuration changes instead of recreating it.
		setRetainInstance(true);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		// Resets global orientation bookkeeping shared with other screens.
		ApplicationUtil.ORIENTATION_CHANGED_TEXT = "";
		ApplicationUtil.IS_COINFIG_CHANGED_CALLED = 1;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Shows the notification badge only when the stored counter is nonzero; a missing counter
		// defaults to zero and hides it.
		Activity activity = getActivity();
		if (activity.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE)
				.getInt("notification_counter", 0) == 0) {
			AppHelper.setNotificationVisibility(View.INVISIBLE);
		} else {
			AppHelper.setNotificationVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Activity activity = getActivity();
		if (activity.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE)
				.getInt("notification_counter", 0) == 0) {
			AppHelper.setNotificationVisibility(View.INVISIBLE);
		} else {
			AppHelper.setNotificationVisibility(View.VISIBLE);
		}
		checkToolbarSearchViewSwitcher();
		hideSoftKeyBoard();
		// Drops any temporary file path held for an in-progress assignment attachment.
		ApplicationUtil.TEMP_FILE_PATH_IN_ASSIGNMENT = null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The attaching activity serves as context for dialogs, database entities and adapters for
		// the rest of this screen's life.
		context = activity;
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
	}

	public void initassignView(View view) {
		mExpList = (ExpandableListView) view.findViewById(R.id.expListView);
		mainScreenLayout = (LinearLayout) view.findViewById(R.id.mainAssignLayout);
		// Any change in scroll state hides the soft keyboard, so the keyboard from a pager text
		// field does not stay over the scrolling list.
		mExpList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				hideSoftKeyBoard();
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		relativeLockLayout = (CustomAnimatedRelativeLayout) view.findViewById(R.id.relativeLockLayout);
		webViewLockMessage = (CommonWebView) view.findViewById(R.id.webViewLockMessage);
		txtNoRecord = (CustomAnimatedTextView) view.findViewById(R.id.txtNoRecord);
		assignmentAlert = (CustomAnimatedTextView) view.findViewById(R.id.assignAlert);
		assignmentClosedLayout = (RelativeLayout) view.findViewById(R.id.assignment_closed_layout);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logs a view event tagged with the previous screen, assignment name and server id.
		sendAnalyticEventDataFireBase("Assignment Details",previousFragment, assignmentName,
				serverId,
				"view_screen");
		getSelected.getSelectedFragmentName(25, false);

		// When this instance was created with the REQUEST_CODE tag as its name, the grade screen
		// opens on top each time it resumes.
		if (fragmnetName!=null && fragmnetName.equals(REQUEST_CODE+"")) {
			TalbevelQuizAssignmentGradeActivity demoFragment = TalbevelQuizAssignmentGradeActivity.newInstance(TalbevelQuizAssignmentGradeActivity.class.getName(), null);
			ApplicationUtil.openClass(demoFragment, (AppCompatActivity) this.getActivity());
		}
		// Recreated on every resume. When messaged after a successful submit, it packs the current
		// assignment state into a bundle and opens the submit-detail screen.
		moveToNextFragment = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				Bundle data = new Bundle();
				data.putString("sendername", teacherName);
				// The new screen is always given an empty submit id here.
				data.putString("submitId", "");
				data.putString("assignId", serverId);
				data.putString("ProgressValue", userProg);
				data.putString("courseName", courseName);
				data.putString("moduleType", ApplicationUtil.getAssignmentType(isFileUpload, isOnlineText, context));
				data.putString("assignmentSubmitted", isAssignmentSubmitted);
				data.putString("topicId", topicId);
				data.putBoolean("userFlagLock", userFlagLock);
				data.putString("startDate", start);
				data.putString("endDate", end);
				data.putBoolean("flagOnlineText", isOnlineText);
				data.putBoolean("flagUploadFile", isFileUpload);
				data.putString("courseId", courseIdString);
				data.putString("submitStatus", isAssignmentSubmitted);
				data.putString("gradeStatus", gradeStatus);
				data.putBoolean("lockStatus", lockStatus);
				data.putString("lockMessage", lockMessage);
				// Bundle keys overwrite, so this second "moduleType" replaces the computed
				// assignment type put earlier and the receiver gets the moduleType field.
				data.putString("moduleType", moduleType);
				data.putString("previousFragment", previousFragment);
				TalbevelSubmitAssignmentDetailActivity demoFragment1 = TalbevelSubmitAssignmentDetailActivity.newInstance(REQUEST_CODE + "", data);
				ApplicationUtil.openClass(demoFragment1, (AppCompatActivity) getActivity());
				return false;
			}
		});
	
		// When the device time check fails, the content is hidden and a manual-time alert is
		// shown, and back press is allowed to pop directly.
		if (ApplicationUtil.checkNetworkTimeStatus(context)) {
			allowBackPress=false;
			mainScreenLayout.setVisibility(View.VISIBLE);
		}else {
			allowBackPress=true;
			mainScreenLayout.setVisibility(View.GONE);
			ApplicationUtil.showAlertManualTimeSet(context, ApplicationUtil.getApplicatioContext().getString(R.string.restrict_module_manualtime));
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	/**
	 * Copies parameters from the bundle into fields, optionally resolves the activity and course
	 * name, builds tab titles, then starts image decryption and the detail load.
	 */
	public void initassignData() {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Used when onCreate found no arguments.
		if (bundle == null) {
			bundle = ApplicationUtil.getInstance().getBundleInfo();
		}

		isFileUpload = bundle.getBoolean("flagUploadFile");
		isOnlineText = bundle.getBoolean("flagOnlineText");
		topicId = bundle.getString("topicId");
		serverId = bundle.getString("serverId");
		courseIdString = bundle.getString("courseId");
		courseName = bundle.getString("courseName");
		gradeStatus = bundle.getString("gradeStatus");
		isAssignmentSubmitted = bundle.getString("submitStatus");

		lockStatus = bundle.getBoolean("lockStatus");
		lockMessage = bundle.getString("lockMessage");
		submitId = bundle.getString("submitId");
		teacherName = bundle.getString("teacherName");
		userProg = bundle.getString("progressValue");
		userFlagLock = bundle.getBoolean("userFlagLock");
		fromActivity = bundle.getString("fromActivity");
		start = bundle.getString("startDate");
		end = bundle.getString("endDate");
		moduleType = bundle.getString("moduleType");
		previousFragment = bundle.getString("previousFragment");
		// Its presence means the screen was opened by activity id. getAssignmentDataActivity then
		// checks visibility and replaces topicId before any loading starts.
		if (bundle.containsKey("activityType")) {
			activityType = bundle.getString("activityType");
			getAssignmentDataActivity();
		}

		// A course id of "-1" triggers a background lookup of the course name by serverId; this
		// only happens when courseName is non-null.
		if (courseIdString != null && courseName != null && courseIdString.equals("-1")) {
			fetchCourseNameFromDB(serverId);
		}
		// With both types enabled, online text is tab 0 and upload is tab 1; progressHandler
		// repeats this after initializeAssignmentData may have changed the flags.
		if (isFileUpload == true && isOnlineText == true) {
			Numboftabs = 2;
			Titles = new String[2];
			Titles[0] = getString(R.string.txtOnline);
			Titles[1] = getString(R.string.txtUpload);
		} else if (isFileUpload == true) {
			Numboftabs = 1;
			Titles = new String[1];
			Titles[0] = getString(R.string.txtUpload);
		} else if (isOnlineText) {
			Numboftabs = 1;
			Titles = new String[1];
			Titles[0] = getString(R.string.txtOnline);
		}
		SimpleAlphaAnimatedTextView tv = (SimpleAlphaAnimatedTextView) AppHelper.findHeaderView(R.id.topHeaderText);
		tv.setText(ApplicationUtil.getLabelString(R.string.assignment_detail_heading,
				new String[] { "assignment" },
				1));
		// Image decryption and the detail load run at the same time; both read topicId as it
		// stands now.
		new LongOperation().execute("");
		loadAssignmentDetailList();

	}

	/**
	 * True only when the screen was opened from a notification.
	 */
	@Override
	public boolean isBackTrue() {
		if (ApplicationConstant.FROM_NOTIFICATION) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * userRole is filled in by the worker in loadAssignmentDetailList, so a call before that
	 * finishes passes the value as it stands at that moment.
	 */
	public boolean isStudentView() {
		if (!isStudentViewEnabled) {
			isStudentViewEnabled = ApplicationUtil.isStudentView(userRole, this.context);
		}
		return isStudentViewEnabled;
	}

	/**
	 * Reports a lock only when the topic status is "false" and the module name is "topic",
	 * ignoring case; it shows the lock alert before returning true.
	 */
	public boolean isTopicLocked() {
		if (topicLockStatus != null && topicLockStatus.equalsIgnoreCase("false")) {
			if (topicLockModuleName != null && !topicLockModuleName.equals("")
					&& topicLockModuleName.equalsIgnoreCase("topic")) {
				ApplicationUtil.displayLockedAlert(context, topicLockMessage);
				return true;
			}
		}
		return false;
	}

	/**
	 * Opens a submitted file stored in the content folder.
	 */
	public void launchSubmittedFile(String fileName, String filePath) {
		ApplicationConstant.THIRD_PART_INVOKE = true;
		DownloadManager fileOpener = new DownloadManager(context);
		try {
			String temFile = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
					+ File.separator + "content" + File.separator + fileName;
			fileOpener.openLocalFile(context, null, filePath, temFile);
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
	}
	
	@Override
	public boolean onBackPressedFragment() {
		if (allowBackPress) {
			ApplicationUtil.getFragmentManager().popBackStack();
		}else {
			if (ApplicationConstant.FROM_NOTIFICATION) {
				return true;
			}
			if (!isGroupExpanded) {
				/*
				 * Progress Alert For Unsubmitted Assignment Start
				 */
				if (!checkAssignmentStstusType()) {

					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// On Cancel, if the header group is present the expanded flag is
							// simply cleared. If the header was removed and submit had been
							// pressed, the submit group, then at index 1, is expanded again.
							switch (which) {
							case DialogInterface.BUTTON_NEGATIVE:
								if (listGrpElement != null && listGrpElement.contains("Detail1")) {
									isGroupExpanded = false;
								} else if (isSubmitButtonClick) {
									isGroupExpanded = mExpList.expandGroup(1);
									if (mExpListAdapter != null) {
										mExpListAdapter.notifyDataSetChanged();
									}
								}
								break;

							case DialogInterface.BUTTON_POSITIVE:
								/* Confirm Alert For Back */
								ApplicationUtil.SELECTED_EDIT_TEXT_UPLOAD = "";
								if (ApplicationUtil.getInstance().getOnlineTypeEditText() != null
										&& ApplicationUtil.getInstance().getOnlineTypeEditTextWordCount() != null
										|| ApplicationUtil.getInstance().getFileUploadSelected() != null) {
									ApplicationUtil.getInstance().setOnlineTypeEditText(null);
									ApplicationUtil.getInstance().setOnlineTypeEditTextWordCount(null);
									ApplicationUtil.getInstance().setFileUploadSelected(null);
								}
								if (ApplicationConstantBase.IS_ACTIVITY_RESUMED) {
									ApplicationUtil.getFragmentManager().popBackStack();
								}
								break;
							}
						}
					};
					AlertDialog.Builder alertdialog = new AlertDialog.Builder(context);
					// The message is formatted with the configured label for the "assignment"
					// module.
					String message=String.format(AppHelper.getAppString(R.string.alertmsg_AssDetailGrade),ModuleLabelSingleton.getModuleLabelHashMap().get("assignment"));
					alertdialog.setMessage(message);
					alertdialog.setPositiveButton(R.string.yes_btn_heading, dialogClickListener);
					alertdialog.setNegativeButton(R.string.cancel_string, dialogClickListener);
					final AlertDialog alertDialog = alertdialog.create();

					// Button colours are set in the show listener because AlertDialog's getButton
					// returns null until the dialog is shown.
					alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

						@Override
						public void onShow(DialogInterface dialog) {
							alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
									.setTextColor(context.getResources().getColor(R.color.color_green));
							alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
									.setTextColor(context.getResources().getColor(R.color.color_green));
						}
					});
					alertDialog.show();
				} else {
					/*
					 * Progress Alert For Unsubmitted Assignment End
					 */

					ApplicationUtil.getFragmentManager().popBackStack();
				}
			}

		}
		return false;
	}

	/**
	 * Find Assignment data using server id
	 *
	 * @return number of matching visible activities for the user
	 */
	public int getAssignmentDataActivity() {
		String query = null;
		Context context = TalbevelAssignmentDetailGradeList.this.context;
		int activityValue = 0;
		if (serverId != null) {
			query = "SELECT distinct count(*)  FROM activities a "
					+ "JOIN activities_users au ON (a.server_id = au.server_id) where a.visible !=0 and au.user_id ='"
					+ String.valueOf(ApplicationUtil.userId).replace("'", "''") + "'  AND a.server_id = '"
					+ serverId.replace("'", "''") + "'";
			activityValue = ApplicationUtil.getInstance().getCountDataFromQuery(query, context);
		}
		// Runs only for a zero count.
		if (activityValue == 0) {
			zzbr.q1(context, "This Assignment is not Available.");
		}
		assignmentActivityValue = activityValue;
		// When the activity is visible, topicId is replaced by column 0 of the first row found for
		// serverId. An empty result throws, is logged, and leaves topicId unchanged.
		if (activityValue != 0) {
			AssignmentEntity assignment = new AssignmentEntity();
			try {
				ArrayList<ArrayList<String>> activityList = assignment.getAssignmentListById(serverId);
				ArrayList<String> activity = activityList.get(0);
				topicId = activity.get(0);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
		return assignmentActivityValue;
	}

	/**
	 * Shows a progress dialog, then reads the data on a new thread. That thread ends by messaging
	 * exactly one of progressHandler (data found), blankProgressHandler (no rows) or errorhandler
	 * (exception), and each of them dismisses the dialog.
	 */
	private void loadAssignmentDetailList() {

		progressDialog = new TalbevelProgressDialog(context).show(context, "", getString(R.string.PROGRESS_MSG));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AssignmentEntity assignment = new AssignmentEntity(topicId, serverId, context);

					// The role comes from column 0 of the first student-view row and is normalised
					// by isUserRoleNull; isStudentView later uses it.
					ArrayList<ArrayList<String>> userData = assignment.getAssignmentStudentView();
					if (userData != null && userData.size() > 0) {
						ArrayList<String> userList = userData.get(0);
						userRole = userList.get(0);
						userRole = ApplicationUtil.isUserRoleNull(userRole);

					}
					// In the activity-id path, details load only when the visibility count is
					// nonzero. Otherwise assignmentDetailArr keeps its earlier value, null on
					// first load, which leads to the blank handler.
					if (activityType != null) {

						if (assignmentActivityValue != 0) {
							initializeAssignmentData();
							assignmentDetailArr = assignment.getAssignmentDetail(serverId, moduleType);

						}
					} else {
						assignmentDetailArr = assignment.getAssignmentDetail(serverId, moduleType);
					}
					if (assignmentDetailArr != null && assignmentDetailArr.size() > 0) {
						// Every row overwrites the same fields, so with several rows the last one
						// wins. Columns used: 0 summary, 1 topic, 2 name, 3 module, 4 type, 14
						// lock, 16 word limit, 17 and 18 file limits, 19 submission type.
						for (int i = 0; i < assignmentDetailArr.size(); i++) {
							ArrayList<String> subList = assignmentDetailArr.get(i);
							assignmentSummary = subList.get(0);
							topicName = subList.get(1);
							assignmentName = subList.get(2);
							modName = subList.get(3);
							type = subList.get(4);
							// A null or "true" (any case) column means open; for example "false"
							// gives false, which shows the lock message and leaves only the header
							// group.
							lockStatus = (subList.get(14) == null || subList.get(14).equalsIgnoreCase("true") ? true
									: false);
							// When editing a submission, column 19 becomes the prefilled online
							// text and column 20 is turned into the list of previously chosen
							// files.
							if (fromActivity != null && fromActivity.equalsIgnoreCase("editSubmission")) {
								onlineText = (subList.get(19));
								AssignmentSumissionEntity assignmentGrade = new AssignmentSumissionEntity(context);
								fileUpload = assignmentGrade.getFileNamesPath(subList.get(20));
							}
							wordLimit = subList.get(16);
							maxFileSubmission = subList.get(17);
							maxFileSubmissionSize = subList.get(18);
							assign_SubmissionType = subList.get(19);
							
						}
						progressHandler.sendEmptyMessage(0);

					} else {
						blankProgressHandler.sendEmptyMessage(0);
					
					}

				} catch (Exception e) {
					errorhandler.sendEmptyMessage(0);
					printLog.logException(e);
				}

			}
		}).start();
	}

	/**
	 * initialize Parameters for Assignment
	 */
	public void initializeAssignmentData() {

		AssignmentSumissionEntity assignSubEntity = new AssignmentSumissionEntity(context);

		try {

			ArrayList<ArrayList<String>> assignmentList = assignSubEntity.getSortedQuizAssignmentGradeList(serverId);
			// The flags change only when the column is non-empty. Boolean.valueOf yields true only
			// for "true" in any case, so "1" turns the flag off.
			if ((assignmentList.get(0).get(21) != null && !assignmentList.get(0).get(21).isEmpty())) {

				isOnlineText = Boolean.valueOf(assignmentList.get(0).get(21));

			}
			if (assignmentList.get(0).get(22) != null && !assignmentList.get(0).get(22).isEmpty()) {

				isFileUpload = Boolean.valueOf(assignmentList.get(0).get(22));

			}
			if (serverId != null && !serverId.isEmpty()) {
				isAssignmentSubmitted = assignmentList.get(0).get(28);

			}
			// Score, total and weight are parsed only when all three columns are non-empty;
			// otherwise zeros go into getGradeMarksValue.
			int scoreData = 0;
			int totalMarks = 0;
			int weightValue = 0;
			if (assignmentList.get(0).get(23) != null && !assignmentList.get(0).get(23).equalsIgnoreCase("")
					&& assignmentList.get(0).get(24) != null && !assignmentList.get(0).get(24).equalsIgnoreCase("")
					&& assignmentList.get(0).get(25) != null && !assignmentList.get(0).get(25).equalsIgnoreCase("")) {
				scoreData = Integer.parseInt(assignmentList.get(0).get(23));
				totalMarks = Integer.parseInt(assignmentList.get(0).get(24));
				weightValue = Integer.parseInt(assignmentList.get(0).get(25));
			}

			topicId = assignmentList.get(0).get(6);
			serverId = assignmentList.get(0).get(5);
			courseIdString = assignmentList.get(0).get(15);
			courseName = assignmentList.get(0).get(20);
			gradeStatus = assignmentList.get(0).get(19);
			// This row keeps the lock flag in column 13, not column 14 as in the detail row; null
			// or "true" means open.
			lockStatus = (assignmentList.get(0).get(13) == null
					|| assignmentList.get(0).get(13).equalsIgnoreCase("true") ? true : false);
			lockMessage = assignmentList.get(0).get(14);
			submitId = assignmentList.get(0).get(27);
			teacherName = assignmentList.get(0).get(26);
			userProg = ApplicationUtil.getGradeMarksValue(scoreData, totalMarks, weightValue);

			// The user lock is true for any non-empty value other than "1", for example "0" gives
			// true and "1" gives false, and it is false when the column is empty or null.
			if (assignmentList.get(0).get(9) != null && !assignmentList.get(0).get(9).equalsIgnoreCase("")) {
				userFlagLock = !assignmentList.get(0).get(9).equalsIgnoreCase("" + 1);
			} else {
				userFlagLock = false;
			}
			start = assignmentList.get(0).get(1);
			end = assignmentList.get(0).get(2);
			moduleType = assignmentList.get(0).get(7);

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	@SuppressLint("LongLogTag")
	public void descryptAssignmentImages(ArrayList<String> assignmentImageList) {
		if (assignmentImageList != null && !assignmentImageList.isEmpty()) {
			for (int i = 0; i < assignmentImageList.size(); i++) {
				try {
					if (assignmentImageList.get(i) != null && !assignmentImageList.get(i).equals("")) {
						String assignmentImagePth = null;
						String assignmentImageSdcardPath = null;
						if (assignmentImageList.get(i).indexOf("sdcard") != -1) {
							assignmentImagePth = assignmentImageList.get(i).substring(32,
									assignmentImageList.get(i).length());
							assignmentImageSdcardPath = assignmentImageList.get(i);
							Log.e("image descryption contains", "encryption topic image path is-----> "
									+ assignmentImageList.get(i) + " assignmentImagePth is---> " + assignmentImagePth
									+ "assignmentImageSdcardPath is---> " + assignmentImageSdcardPath);
						} else {
							assignmentImagePth = assignmentImageList.get(i).substring(15,
									assignmentImageList.get(i).length());
							assignmentImageSdcardPath = DBAdapter.storagePath + assignmentImageList.get(i);
							Log.e("image descryption not", "encryption topic image path is-----> "
									+ assignmentImageList.get(i) + " assignmentImagePth is---> " + assignmentImagePth
									+ "assignmentImageSdcardPath is---> " + assignmentImageSdcardPath);
						}

						Log.d("image descryption", "encryption quiz image path is-----> " + assignmentImageList.get(i)
								+ " assignmentImagePth is---> " + assignmentImagePth + " assignmentImageSdcardPath is---> "
								+ assignmentImageSdcardPath);
						File quizImageSdcardFile = new File(assignmentImageSdcardPath);
						File quizImageFilePath = new File(assignmentImagePth);
						// From Android 8.1 (O_MR1) on, CryptoUtil decrypts directly to the
						// destination file. Older versions derive a key with KeyDeriver and pass
						// only the destination file's name to decryptToFile.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
							try {
								CryptoUtil.decryptFile(Cipher.DECRYPT_MODE, "ENCRYPTION_PASSWORD_PLACEHOLDER", quizImageSdcardFile,
										quizImageFilePath);
							} catch (CryptoException ex) {
								System.out.println(ex.getMessage());
								ex.printStackTrace();
							}
						} else {
							byte[] data = "ENCRYPTION_KEY_PLACEHOLDER".getBytes();
							byte[] key = KeyDeriver.deriveKey(data);
							File decryptFile = quizImageFilePath;
							String decrypFileName = decryptFile.getName();
							KeyDeriver.decryptToFile(quizImageSdcardFile, context, key, decrypFileName);
						}
					}

				} catch (Exception e) {
					printLog.logException(e);
				}

			}
		}
	}

	/**
	 * Adapter for the expandable assignment detail groups.
	 */
	public class TalbevelAssignemntDetailAdapter extends BaseExpandableListAdapter {

		public String AssignmentType;
		public Context mContext;
		public ArrayList<ArrayList<String>> assignmentDetailArr;
		public ArrayList<String> listGrpElement;
		public boolean isAssignmentClick = false;
		public Handler delayhandler;
		public AlertDialog dialogFile;
		public Handler fileHandler;

		/**
		 * TalbevelAssignemntDetailAdapter Constructor
		 * 
		 * @param context
		 * @param assignElementList
		 * @param assignElementChild
		 */
		public TalbevelAssignemntDetailAdapter(Context context, ArrayList<String> assignElementList,
				ArrayList<ArrayList<String>> assignElementChild) {
			this.mContext = context;
			// Created on the constructing thread; the adapter is always constructed from
			// main-thread callbacks, so delayed expansions run on the UI thread.
			this.delayhandler = new Handler();
			this.assignmentDetailArr = assignElementChild;
			this.listGrpElement = assignElementList;

		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
		}

		/**
		 * There are no child objects; the position itself stands in as the child.
		 */
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/**
		 * The submitted-file row (detail4) never expands; every other group has exactly one child.
		 */
		@Override
		public int getChildrenCount(int groupPosition) {
			return listGrpElement.get(groupPosition).equalsIgnoreCase("detail4") ? 0 : 1;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {

			// Clearing focus first keeps a focused field inside an old row from keeping focus
			// while rows are rebuilt.
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View focusedView = ((Activity) mContext).getCurrentFocus();
			if (focusedView != null) {
				focusedView.clearFocus();
			}
			// Header child: course name, topic from column 1, and submitted and graded texts only
			// when the submit status is "1".
			if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail1")) {
				convertView = inflater.inflate(R.layout.talbevel_assignment_module_detail_child, null);
				CustomAnimatedTextView txtCourse = (CustomAnimatedTextView) convertView.findViewById(R.id.txtCourse);
				CustomAnimatedTextView txtTopic = (CustomAnimatedTextView) convertView.findViewById(R.id.txtTopic);
				TextView txtStatus = (CustomAnimatedTextView) convertView.findViewById(R.id.txtStatus);
				TextView txtGrade = (CustomAnimatedTextView) convertView.findViewById(R.id.txtGrade);
				txtCourse.setText("" + courseName);
				if (assignmentDetailArr.get(0) != null && assignmentDetailArr.get(0).get(1) != null) {
					AppHelper.appendAndSetText(AppHelper.newStringBuilderOf(""), assignmentDetailArr.get(0).get(1), txtTopic);
				} else {
					txtTopic.setText("");
				}

				if (isAssignmentSubmitted != null && isAssignmentSubmitted.equalsIgnoreCase("1")) {
					txtStatus.setText(mContext.getString(R.string.txtAssignSubmit));
					txtGrade.setText(mContext.getString(R.string.txtAssignGraded));
				}

			} else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail2")) {
				// Description child. Inside the date window, column 0 is loaded as data, but
				// loadUrl(filePath) right after replaces it with the saved MathJax page. Outside
				// the window with column 21 "0", a future start and end show the not-yet-open
				// text; otherwise the saved page is shown. When column 21 is null nothing is
				// loaded.
				try {
					convertView = inflater.inflate(R.layout.talbevel_assignment_submit_question_child, null);
					CommonWebView assignmentSummCont = (CommonWebView) convertView.findViewById(R.id.webViewDesc);
					assignmentSummCont.getSettings().setDomStorageEnabled(true);
					assignmentSummCont.getSettings().setAllowFileAccess(true);
					assignmentSummCont.getSettings().setBuiltInZoomControls(true);
					assignmentSummCont.getSettings().setSupportZoom(true);
					assignmentSummCont.getSettings().setJavaScriptEnabled(true);
					assignmentSummCont.setWebViewClient(new ESPWebClient());
					long curTime = ApplicationUtil.getCurrentUnixTime();
					// Fills the two format arguments: the start date formatted by changeDateTime2,
					// and the lowercased label for "assignment". A missing label throws and is
					// caught below.
					String[] arrm = new String[2];
					arrm[0] = ApplicationUtil.changeDateTime2(Long.parseLong(start));
					arrm[1] = ModuleLabelSingleton.getModuleLabelHashMap().get("assignment").toLowerCase();
					String submitAssignmentContent = ApplicationUtil.getStringFormat(context,
							R.string.display_description_not, arrm);
					if (Long.parseLong(start) <= (curTime) && Long.parseLong(end) >= (curTime)) {
						if (assignmentDetailArr.get(0) != null && assignmentDetailArr.get(0).get(0) != null) {
							assignmentSummCont.loadData(assignmentDetailArr.get(0).get(0), "text/html", "UTF-8");
							assignmentSummCont.loadUrl(filePath);
						} else {

							assignmentSummCont.loadData("", "text/html", "UTF-8");
						}

					} else {
						if (assignmentDetailArr.get(0) != null && assignmentDetailArr.get(0).get(0) != null) {
							if (assignmentDetailArr.get(0) != null && assignmentDetailArr.get(0).get(21) != null) {
								if (assignmentDetailArr.get(0).get(21).equalsIgnoreCase("0")) {
									if (Long.parseLong(start) > (curTime) && Long.parseLong(end) > (curTime)) {
										assignmentSummCont.loadData(submitAssignmentContent, "text/html", "UTF-8");
									} else {
										assignmentSummCont.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
										assignmentSummCont.loadUrl(filePath);
									}
								} else {
									assignmentSummCont.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
									assignmentSummCont.loadUrl(filePath);
								}
							}

						} else {
							assignmentSummCont.loadData("", "text/html", "UTF-8");
						}
					}
					setWebViewRendering(assignmentSummCont);
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
			} else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail3")) {
				// Submission child. The new pager adapter is stored in the outer pager and adapter
				// fields, because the submit click and getGroupView read the tab fragments from
				// there.
				convertView = inflater.inflate(R.layout.talbevel_assignment_submit_submit_assign_child, null);
				pager = (ViewPager) convertView.findViewById(R.id.pager);
				adapter = new GradedSubmissionPagerAdapter(ApplicationUtil.getFragmentManager(), Titles, Numboftabs, wordLimit,
						maxFileSubmission, maxFileSubmissionSize, mContext, isOnlineText, isFileUpload, serverId,
						moduleType, submitId);
				pager.setAdapter(adapter);
				tabs = (SlidingTabLayout) convertView.findViewById(R.id.tabs);
				tabs.setDistributeEvenly(true);
				tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
					@Override
					public int getDividerColor(int position) {
						return mContext.getResources().getColor(R.color.greyColor);
					}

					@Override
					public int getIndicatorColor(int position) {
						return mContext.getResources().getColor(R.color.tabsScrollColor);
					}
				});
				tabs.setViewPager(pager);
				Button submit = (CustomAlphaAnimatedButton) convertView.findViewById(R.id.btnSubmit);
				try {
					// A malformed theme colour makes parseColor throw; the exception is caught and
					// the button keeps its layout background.
					if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
						submit.setBackgroundColor(Color.parseColor((ApplicationConstantBase.APPLICATION_COLOR_THEME)));
					} else {
						submit.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
					}
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
				// Takes the online text and files from whichever tab fragments exist. It saves
				// them and moves on only when every enabled type has content; otherwise it shows
				// an alert.
				submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						sendAnalyticEventDataFireBase("Assignment Details",previousFragment, assignmentName,
								serverId,
								"action_performed");
						if (adapter != null) {
							ApplicationUtil.hideSoftKeyboard(getActivity());
							ApplicationUtil.setUpUIForHideKeyboard(v, getActivity());
							// A tab fragment not created yet is null, and its type then counts as
							// empty.
							TalbevelGradedOnlineTextActivity onlineTextFragment = adapter.onlineTextFragment;
							TalbevelGradeUploadAssignmentActivity fileUploadFragment = adapter.uploadFragment;
							onlineTextCommunicator = onlineTextFragment;
							fileUploadCommunicator = fileUploadFragment;

							final ArrayList<FileChooseDto> fileData;
							if (fileUploadCommunicator == null) {
								fileData = null;
							} else {
								fileData = fileUploadCommunicator.getUploadedFiles();
							}

							// Both types enabled need both non-empty text and at least one file; a
							// single type needs only its own. Example: both enabled with text
							// "abc" and no files fails and shows the alert.
							if ((isOnlineText && isFileUpload && (onlineTextCommunicator != null
									&& onlineTextCommunicator.getOnlineText() != null
									&& !onlineTextCommunicator.getOnlineText().isEmpty())
									&& (fileUploadCommunicator != null && fileUploadCommunicator.getUploadedFiles() != null
											&& !fileUploadCommunicator.getUploadedFiles().isEmpty()))
									|| (isFileUpload && !isOnlineText && (fileUploadCommunicator != null
											&& fileUploadCommunicator.getUploadedFiles() != null
											&& !fileUploadCommunicator.getUploadedFiles().isEmpty()))
									|| (isOnlineText && !isFileUpload && (onlineTextCommunicator != null
											&& onlineTextCommunicator.getOnlineText() != null
											&& !onlineTextCommunicator.getOnlineText().isEmpty())))

							{
								// The save runs on its own thread, and moveToNextFragment is
								// messaged at once, so the next screen opens without waiting for
								// the save to finish.
								ApplicationUtil.SELECTED_EDIT_TEXT_UPLOAD = "";
								ApplicationUtil.TEMP_FILE_PATH_IN_ASSIGNMENT = null;
								new Thread(new Runnable() {

									@Override
									public void run() {
										AssignmentSumissionEntity assignSubEntity = new AssignmentSumissionEntity(
												serverId, TalbevelAssignmentDetailGradeList.this.context);
										assignSubEntity.saveAssignmentSubmission(modName, isOnlineText, isFileUpload,
												onlineTextCommunicator, fileUploadCommunicator, topicId, assignmentName,
												topicName, assignmentName, fileData);
									}

								}).start();
								moveToNextFragment.sendEmptyMessage(0);

							} else {
								// Text that is present but empty is cleared through the fragment
								// before the alert is shown.
								if (onlineTextCommunicator != null && onlineTextCommunicator.getOnlineText() != null
										&& onlineTextCommunicator.getOnlineText().isEmpty()) {

									onlineTextCommunicator.clearEditText();
								}
								ApplicationUtil.showAlertDialog(context, String.format(AppHelper.getAppString(R.string.lableMaxFile),
										ModuleLabelSingleton.getModuleLabelHashMap().get("assignment"))).show();

							}
						}
					}
				});

			}
			return convertView;
		}

		/**
		 * Fills a spinner with three fixed items; the listener below just toasts whichever item is
		 * picked.
		 */
		public void addItemsOnSpinner(Spinner spinner) {

			List<String> list = new ArrayList<String>();
			list.add("list 1");
			list.add("list 2");
			list.add("list 3");

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this.mContext,
					android.R.layout.simple_spinner_item, list);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(dataAdapter);
			spinner.setOnItemSelectedListener(new CustomOnItemSelectedListener());
		}

		public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				String result = parent.getItemAtPosition(pos).toString();
				Toast.makeText(parent.getContext(),
						"OnItemSelectedListener : " + parent.getItemAtPosition(pos).toString(), Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupPosition;
		}

		@Override
		public int getGroupCount() {
			return listGrpElement.size();
		}

		/**
		 * The isExpanded parameter hides the outer field of the same name, so every isExpanded
		 * read or assigned in this method is the list's state for this group, not the screen's
		 * flag.
		 */
		@SuppressLint("NewApi")
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			final View focusedView = ((Activity) mContext).getCurrentFocus();
			if (focusedView != null) {
				focusedView.clearFocus();
			}
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Header group: name from column 2, type label from the two flags, start from column 5
			// shown as relative text with a started or starting-on label, and column 6 as the
			// second date, labelled by getDateText.
			if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail1")) {
				convertView = inflater.inflate(R.layout.talbevel_assignment_grade_detail, null);
				CustomAnimatedTextView txtSubmitDate = (CustomAnimatedTextView) convertView
						.findViewById(R.id.txtSubmitted);
				CustomAnimatedTextView txtGradedDate = (CustomAnimatedTextView) convertView
						.findViewById(R.id.txtGraded);
				TextView txtGrade = (CustomAnimatedTextView) convertView.findViewById(R.id.txtGradeHeading);
				CustomAnimatedTextView txtModuleName = (CustomAnimatedTextView) convertView
						.findViewById(R.id.txtModuleHeading);
				TextView txtModulePhaseType = (CustomAnimatedTextView) convertView.findViewById(R.id.txtModuleType);
				TextView txtStarted = (CustomAnimatedTextView) convertView.findViewById(R.id.txtSubmittedHeading);
				if (assignmentDetailArr.get(0) != null && assignmentDetailArr.get(0).get(2) != null) {
					AppHelper.appendAndSetText(AppHelper.newStringBuilderOf(""), assignmentDetailArr.get(0).get(2), txtModuleName);
				} else {
					txtModuleName.setText("");
				}

				txtModulePhaseType.setText("" + ApplicationUtil.getAssignmentType(isFileUpload, isOnlineText, mContext));
				AssignmentType = ApplicationUtil.getAssignmentType(isFileUpload, isOnlineText, mContext);
				if (assignmentDetailArr.get(0) != null && assignmentDetailArr.get(0).get(5) != null) {
					AppHelper.appendAndSetText(AppHelper.newStringBuilderOf(""),
							ApplicationUtil.getLastAccessTextForAgo(assignmentDetailArr.get(0).get(5), mContext).get(1),
							txtSubmitDate);
					// Column 5 must be numeric here; a non-numeric value throws out of
					// getGroupView, since this branch has no catch.
					long startTime = Long.parseLong(assignmentDetailArr.get(0).get(5));
					long curTiime = ApplicationUtil.getCurrentUnixTime();
					if (startTime <= curTiime)
						txtStarted.setText(getString(R.string.started));
					else
						txtStarted.setText(getString(R.string.startingon));
				} else {
					txtSubmitDate.setText("");
				}

				if (assignmentDetailArr.get(0) != null && assignmentDetailArr.get(0).get(6) != null) {
					AppHelper.appendAndSetText(AppHelper.newStringBuilderOf(""),
							ApplicationUtil.getLastAccessTextForAgo(assignmentDetailArr.get(0).get(6), mContext).get(1),
							txtGradedDate);
					ArrayList<String> submitDateVal = ApplicationUtil.getDateText(assignmentDetailArr.get(0).get(5),
							assignmentDetailArr.get(0).get(6), mContext);
					txtGrade.setText(submitDateVal.get(0) + ":");
				} else {
					txtGradedDate.setText("");
				}

			} else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail2")) {

				convertView = inflater.inflate(R.layout.talbevel_assignment_submit_question_group, null);
				CommonWebView assignmentSummCont = (CommonWebView) convertView.findViewById(R.id.webViewDesc);
				assignmentSummCont.getSettings().setDomStorageEnabled(true);
				assignmentSummCont.getSettings().setAllowFileAccess(true);
				assignmentSummCont.getSettings().setBuiltInZoomControls(true);
				assignmentSummCont.getSettings().setSupportZoom(true);
				assignmentSummCont.getSettings().setDisplayZoomControls(false);
				assignmentSummCont.setWebViewClient(new ESPWebClient());
				assignmentSummCont.getSettings().setJavaScriptEnabled(true);
				LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
				if (isSubmitButtonClick) {
					assignmentSummCont.setVisibility(View.GONE);
					linearLayout.setVisibility(View.GONE);
				} else if (isExpanded) {
					assignmentSummCont.setVisibility(View.GONE);
					linearLayout.setVisibility(View.GONE);
				} else {
					assignmentSummCont.setVisibility(View.VISIBLE);
					linearLayout.setVisibility(View.VISIBLE);
				}
				try {
					long curTime = ApplicationUtil.getCurrentUnixTime();
					// Only the first two slots are filled; the rest stay null.
					String[] arrm = new String[21];
					arrm[0] = ApplicationUtil.changeDateTime2(Long.parseLong(start));
					arrm[1] = ModuleLabelSingleton.getModuleLabelHashMap().get("assignment").toLowerCase();
					String submitAssignmentContent = ApplicationUtil.getStringFormat(context,
							R.string.display_description_not, arrm);
					// Unlike the child view, this branch also needs a submission type, and it
					// loads only the saved page. Outside the window the same rules apply as for
					// the description child.
					if (Long.parseLong(start) <= (curTime) && Long.parseLong(end) >= (curTime) && (isFileUpload || isOnlineText)) {
						if (assignmentDetailArr.get(0) != null && assignmentDetailArr.get(0).get(0) != null) {
							assignmentSummCont.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
							assignmentSummCont.loadUrl(filePath);
						} else {

							assignmentSummCont.loadData("", "text/html", "UTF-8");
						}
					} else {
						if (assignmentDetailArr.get(0) != null && assignmentDetailArr.get(0).get(0) != null) {
							if (assignmentDetailArr.get(0) != null && assignmentDetailArr.get(0).get(21) != null) {
								if (assignmentDetailArr.get(0).get(21).equalsIgnoreCase("0")) {
									if (Long.parseLong(start) > (curTime) && Long.parseLong(end) > (curTime)) {
										assignmentSummCont.loadData(submitAssignmentContent, "text/html", "UTF-8");
									} else {
										assignmentSummCont.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
										assignmentSummCont.loadUrl(filePath);
									}
								} else {
									assignmentSummCont.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
									assignmentSummCont.loadUrl(filePath);
								}
							}

						} else {
							assignmentSummCont.loadData("", "text/html", "UTF-8");
						}
					}
					setWebViewRendering(assignmentSummCont);
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
			} else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail4")) {
				convertView = inflater.inflate(R.layout.talbevel_assignment_file_submittion_child_row, null);
				TextView txtFileName = (CustomAnimatedTextView) convertView.findViewById(R.id.textViewFileName);
				LinearLayout linear = (LinearLayout) convertView.findViewById(R.id.textViewLinear);
				if (assignmentDetailArr.get(0).get(24).equals("null")) {
					linear.setVisibility(View.GONE);
				} else {
					linear.setVisibility(View.VISIBLE);
				}
				txtFileName.setText(assignmentDetailArr.get(0).get(24));

				linear.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Column 27 fills both fileLocation and downloadStatus, and
						// openSubmittedFile looks up the stored status again anyway.
						FileStatusDto assignmentGradeFileDto = new FileStatusDto();
						assignmentGradeFileDto.filePath = (assignmentDetailArr.get(0).get(25));
						assignmentGradeFileDto.fileName = (assignmentDetailArr.get(0).get(24));
						assignmentGradeFileDto.fileType = (assignmentDetailArr.get(0).get(26));
						assignmentGradeFileDto.fileUrl = (assignmentDetailArr.get(0).get(23));
						assignmentGradeFileDto.fileLocation = (assignmentDetailArr.get(0).get(27));
						assignmentGradeFileDto.submissionId = (assignmentDetailArr.get(0).get(13));
						assignmentGradeFileDto.assignmentId = (assignmentDetailArr.get(0).get(12));
						assignmentGradeFileDto.downloadStatus = (assignmentDetailArr.get(0).get(27));
						openSubmittedFile(assignmentDetailArr.get(0).get(24), assignmentDetailArr.get(0).get(25),
								assignmentDetailArr.get(0).get(23), assignmentGradeFileDto);

					}
				});

			} else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail3")) {

				// Submission group. Its info button and text open the help dialog, and its submit
				// button expands the submission child.
				convertView = inflater.inflate(R.layout.talbevel_submit_assignment_row, null);
				Button infoBtn = (Button) convertView.findViewById(R.id.infobtn);
				Button submitBtn = (Button) convertView.findViewById(R.id.submitbtn);
				try {
					if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
						// When the service URL contains FES, the green colour is used even though
						// a theme colour is set.
						if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES))
							submitBtn.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
						else
							submitBtn.setBackgroundColor(Color.parseColor((ApplicationConstantBase.APPLICATION_COLOR_THEME)));

					} else
						submitBtn.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
				ImageView img = (ImageView) convertView.findViewById(R.id.imgDropDown);
				TextView infoText = (CustomAnimatedTextView) convertView.findViewById(R.id.infotext);
				// When editing a submission, submit is hidden; the child group is expanded
				// automatically instead.
				if (fromActivity != null && fromActivity.equalsIgnoreCase("editSubmission")) {
					submitBtn.setVisibility(View.GONE);
				} else {
					submitBtn.setVisibility(View.VISIBLE);
				}

				infoText.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						displayHelpDialog(TalbevelAssignmentDetailGradeList.this.isFileUpload, isOnlineText);
					}
				});

				infoBtn.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						displayHelpDialog(TalbevelAssignmentDetailGradeList.this.isFileUpload, isOnlineText);
					}
				});
				
				// Nothing below applies when either date is null. Student view always hides
				// submit. Inside the window, an expanded or already-submitted group shows the
				// dropdown and the enabled type names; otherwise info and submit are shown.
				// Outside the window submit is hidden in every branch, and the closed or
				// not-started notice is raised.
				if (start != null && end != null) {
					long curTime = ApplicationUtil.getCurrentUnixTime();
					if(isStudentView()) {
						submitBtn.setVisibility(View.GONE);
						isExpanded = false;
					}else {
						if (Long.parseLong(start) <= (curTime) && Long.parseLong(end) >= (curTime) && (isFileUpload || isOnlineText)) {
							if ((isExpanded && listGrpElement.get(groupPosition).equalsIgnoreCase("detail3")) || isSubmitButtonClick) {
								img.setVisibility(View.VISIBLE);
								infoBtn.setVisibility(View.GONE);
								submitBtn.setVisibility(View.GONE);
								if (isFileUpload && isOnlineText) {
									infoText.setText(
											"" + new StringBuilder(
													"").append(
													mContext
															.getString(R.string.onlinetext))
													.append(", ")
													.append(mContext.getString(R.string.uploadtext)
															+ ""));
								} else if (isFileUpload) {
									infoText.setText(
											"" + new StringBuilder(
													"")
													.append(mContext.getString(R.string.uploadtext)));
								} else if (isOnlineText) {
									infoText.setText(
											"" + new StringBuilder(
													"")
													.append(mContext.getString(R.string.onlinetext)
															+ ""));
								}
							} else {
								infoBtn.setVisibility(View.VISIBLE);
								submitBtn.setVisibility(View.VISIBLE);

							}
						} else {
							isExpanded = false;
							if (assignmentDetailArr.get(0) != null && assignmentDetailArr.get(0).get(21) != null) {
								if (assignmentDetailArr.get(0).get(21).equalsIgnoreCase("0")) {
									if (Long.parseLong(start) > (curTime) || Long.parseLong(end) > (curTime)) {
										submitBtn.setVisibility(View.GONE);
									} else {
										submitBtn.setVisibility(View.GONE);
									}
								} else {
									submitBtn.setVisibility(View.GONE);
								}
							} else {
								submitBtn.setVisibility(View.GONE);
							}
							generateAlertDialog(start, end, curTime, isFileUpload, isOnlineText);
						}
					}
				}
				// The submission group is at index 2 while the header is present and at index 1
				// once it is removed. The case-sensitive contains check relies on the exact key
				// "Detail1".
				submitBtn.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						ApplicationUtil.hideSoftKeyboard(getActivity());
						if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail3") && listGrpElement.contains("Detail1")) {
							mExpList.expandGroup(2);
						} else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail3")) {
							mExpList.expandGroup(1);
						}
						isSubmitButtonClick = true;
					}
				});

			}
			// The indicator is set only for detail1 to detail3; the header uses arrows and the
			// others use plus and minus.
			ImageView img = (ImageView) convertView.findViewById(R.id.imgDropDown);
			if (isExpanded) {
				if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail1")) {
					img.setBackground(mContext.getResources().getDrawable(R.drawable.arrow_up));
				} else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail2")) {
					img.setBackground(mContext.getResources().getDrawable(R.drawable.minus));
				} else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail3")) {
					img.setBackground(mContext.getResources().getDrawable(R.drawable.minus));
					// Each time the submission group is drawn, the current text and files are
					// copied from the tab fragments into onlineText, fileUpload and the global
					// SELECTED_EDIT_TEXT_UPLOAD, so getOnlineText and getUploadedFiles return the
					// latest drafts.
					if (adapter != null) {
						TalbevelGradedOnlineTextActivity onlineTextFragment = adapter.onlineTextFragment;
						TalbevelGradeUploadAssignmentActivity fileUploadFragment = adapter.uploadFragment;
						onlineTextCommunicator = onlineTextFragment;
						fileUploadCommunicator = fileUploadFragment;
						if (onlineTextCommunicator != null) {
							onlineText = onlineTextCommunicator.getOnlineText();
						}
						ApplicationUtil.SELECTED_EDIT_TEXT_UPLOAD = onlineText;
						if (fileUploadCommunicator != null) {
							fileUpload = fileUploadCommunicator.getUploadedFiles();
						}
					}

				}

			} else {
				if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail1")) {
					img.setBackground(mContext.getResources().getDrawable(R.drawable.arrow_down));
				} else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail2")) {
					img.setBackground(mContext.getResources().getDrawable(R.drawable.plus));
				} else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail3")) {
					img.setBackground(mContext.getResources().getDrawable(R.drawable.plus));
					if (adapter != null) {
						TalbevelGradedOnlineTextActivity onlineTextFragment = adapter.onlineTextFragment;
						TalbevelGradeUploadAssignmentActivity fileUploadFragment = adapter.uploadFragment;
						onlineTextCommunicator = onlineTextFragment;
						fileUploadCommunicator = fileUploadFragment;
						if (onlineTextCommunicator != null) {
							onlineText = onlineTextCommunicator.getOnlineText();
						}
						ApplicationUtil.SELECTED_EDIT_TEXT_UPLOAD = onlineText;
						if (fileUploadCommunicator != null) {
							fileUpload = fileUploadCommunicator.getUploadedFiles();
						}
					}
				}
			}
			return convertView;
		}

		/**
		 * Opens links containing /pluginfile.php/ outside the app and loads every other link
		 * inside the same WebView; it always returns true, so the WebView never handles a link by
		 * default.
		 */
		public class ESPWebClient extends WebViewClient {
			private ESPWebClient() {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains("/pluginfile.php/")) {
					// The access token is appended only when the link's host matches the service
					// host.
					if (isServiceHost(url)) {
						url += "?token=" + ApplicationUtil.accessToken;
					}
					Intent browserIntent = new Intent(Intent.ACTION_VIEW);
					browserIntent.setData(Uri.parse(url));
					startActivity(browserIntent);
				} else {
					view.loadUrl(url);
				}

				return true;
			}

			/**
			 * False when either URL has no host or SERVICE_URL is null; the comparison ignores
			 * case.
			 */
			private boolean isServiceHost(String url) {
				String host = Uri.parse(url).getHost();
				String serviceUrl = ApplicationConstantBase.SERVICE_URL;
				String serviceHost = serviceUrl == null ? null : Uri.parse(serviceUrl).getHost();
				return host != null && serviceHost != null && host.equalsIgnoreCase(serviceHost);
			}

		}

		/**
		 * Picks one of four messages from the two flags; with neither type set, the offline
		 * message is used. The dialog cannot be cancelled, and OK only closes it.
		 */
		public void displayHelpDialog(boolean isFileUpload, boolean isOnlineText) {
			String message;
			if (isFileUpload && isOnlineText) {
				message = getActivity().getString(R.string.onlineuploadtextmessage);
			} else if (isFileUpload && !isOnlineText) {
				message = getActivity().getString(R.string.uploadtextmessage);
			} else if (!isFileUpload && isOnlineText) {
				message = getActivity().getString(R.string.onlinetextmessage);
			} else {
				message = getActivity().getString(R.string.offlinetextmessage);
			}
			AlertDialog.Builder infodialog = new AlertDialog.Builder(getActivity());
			infodialog.setTitle(getActivity().getString(R.string.assigmentsubmithelp));
			infodialog.setCancelable(false);
			infodialog.setMessage(message);
			infodialog.setPositiveButton(getActivity().getString(R.string.ok_string), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface di, int arg1) {

				}
			});
			AlertDialog d = infodialog.create();
			d.show();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		/**
		 * Ids are plain positions, which change whenever the header group is removed or
		 * reinserted.
		 */
		@Override
		public boolean hasStableIds() {
			return false;
		}

		@SuppressLint("NewApi")
		@Override
		public void onGroupCollapsed(int groupPosition) {
			super.onGroupCollapsed(groupPosition);
			View focusedView = ((Activity) mContext).getCurrentFocus();
			if (focusedView != null) {
				focusedView.clearFocus();
			}
			if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail2") && !listGrpElement.contains("Detail1")) {
				listGrpElement.add(0, "Detail1");
				mExpList.setAdapter(TalbevelAssignmentDetailGradeList.this.new TalbevelAssignemntDetailAdapter(mContext, listGrpElement,
						assignmentDetailArr));
				isExpanded = false;
				if (isSubmitButtonClick) {
					mExpList.expandGroup(2);
				}

			}
		}

		@SuppressLint("NewApi")
		@Override
		public void onGroupExpanded(int groupPosition) {
			super.onGroupExpanded(groupPosition);
			View focusedView = ((Activity) mContext).getCurrentFocus();
			if (focusedView != null) {
				focusedView.clearFocus();
			}
			if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail2") && listGrpElement.contains("Detail1")) {
				listGrpElement.remove(0);
				mExpList.setAdapter(TalbevelAssignmentDetailGradeList.this.new TalbevelAssignemntDetailAdapter(mContext, listGrpElement,
						assignmentDetailArr));
				isExpanded = true;
				delayhandler.postDelayed(mUpdateTimeTask, 100);

			} else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail3") && !listGrpElement.contains("Detail1")) {
				isSubmitButtonClick = true;
				delayhandler.postDelayed(mUpdateTimeTaskDetail3, 100);
			}
		}

		/**
		 * Removes any pending copy of itself after expanding, so repeated posts run once.
		 */
		public Runnable mUpdateTimeTask = new Runnable() {
			@Override
			public void run() {
				mExpList.expandGroup(0);
				delayhandler.removeCallbacks(mUpdateTimeTask);
			}
		};

		/**
		 * Expands the submission group only if the header has been reinserted by the time it runs.
		 */
		public Runnable mUpdateTimeTaskDetail3 = new Runnable() {
			@Override
			public void run() {
				if (listGrpElement.contains("Detail1")) {
					mExpList.expandGroup(2);
				}

				delayhandler.removeCallbacks(mUpdateTimeTaskDetail3);
			}
		};

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		public boolean isFileExist(String sdcardfilePath) {
			if (AppHelper.fileExists(sdcardfilePath)) {
				return true;
			} else {

				return false;
			}
		}

		/**
		 * Opens a submitted file, downloading it first when it is not stored locally.
		 * 
		 * @param fileName
		 * @param sdcardfilePath
		 * @param fileURL
		 * @param assignmentGradeFileDto
		 */
		private void openSubmittedFile(String fileName, String sdcardfilePath, final String fileURL, final FileStatusDto assignmentGradeFileDto) {
			if (fileName != null && !fileName.equals("")) {
				AssignmentSumissionEntity assignment = new AssignmentSumissionEntity(context);
				final FileStatusDto assignmentDto = assignment.getAssignmentSubmitStatus1(assignmentGradeFileDto.assignmentId, assignmentGradeFileDto.submissionId, fileName);
				if (assignmentDto != null && assignmentDto.downloadStatus != null && assignmentDto.downloadStatus.equalsIgnoreCase("0")) {
					if (assignmentDto.fileLocation != null && assignmentDto.fileName != null && !assignmentDto.fileName.equals("")) {
						String filePath = DBAdapter.storagePath
								+ File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator
								+ "content"
								+ File.separator
								+ assignmentDto.fileName;
						if (isFileExist(filePath)) {
							launchSubmittedFile(assignmentDto.fileName, filePath);
							return;
						}
						if (assignmentDto.fileLocation != null && assignmentDto.fileName != null  && !assignmentDto.fileName.equals("")&& assignmentDto.fileLocation.contains("http")) {
							assignmentDto.fileUrl = fileURL;
							showToast();
							new FileDownloadTask(context, assignmentDto, TalbevelAssignmentDetailGradeList.this).execute(fileURL);
							return;
						}
						ApplicationUtil.showAlertDialog(context, ApplicationUtil
								.getApplicatioContext().getResources().getString(R.string.localfileerror)).show();
					} else {

						if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
								&& ApplicationUtil.checkInternetConn(context)) {
							showToast();
							new FileDownloadTask(context, assignmentDto, TalbevelAssignmentDetailGradeList.this).execute(fileURL);
						} else {
							ApplicationUtil.showAlertDialog(context, ApplicationUtil.getApplicatioContext().getResources()
									.getString(R.string.filedownloadinternet)).show();
						}
					}
				} else if (assignmentDto != null && assignmentDto.downloadStatus != null && assignmentDto.downloadStatus.equalsIgnoreCase("1")) {
					// For status "1", the stored location is the local file path itself.
					String sdcardfilePath_file_not_exist = assignmentDto.fileLocation;
					if (sdcardfilePath_file_not_exist != null) {
						if (isFileExist(sdcardfilePath_file_not_exist)) {
							launchSubmittedFile(assignmentDto.fileName, sdcardfilePath_file_not_exist);
						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle(AppHelper.getAppString(R.string.fileNotExistTitle));
							builder.setMessage(AppHelper.newStringBuilderOf("").append(
									ApplicationUtil.getApplicatioContext().getResources().getString(R.string.fileNotExist)).toString());
							builder.setPositiveButton("" + getString(R.string.oktext), new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
											&& ApplicationUtil.checkInternetConn(context)) {

										// The retry uses the DTO built from the row rather than
										// the looked-up one.
										new FileRetryDownloadTask(context, assignmentGradeFileDto, TalbevelAssignmentDetailGradeList.this)
												.execute(fileURL);
									} else {
										ApplicationUtil.showAlertDialog(
												ApplicationUtil.getApplicatioContext(), ApplicationUtil.getApplicatioContext()
														.getResources().getString(R.string.filedownloadinternet)).show();
									}

									dialogFile.cancel();
								}
							});
							builder.setNegativeButton("" + getString(R.string.cancelbtntxt),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialogFile.cancel();
										}

									});
							// Kept in a field so both button handlers can cancel the same dialog.
							dialogFile = builder.create();
							dialogFile.show();
						}
					}
				}
			}

		}

		/**
		 * This Method Call the Load Submitted File
		 */
		public void launchSubmittedFile(String fileName, String filePath) {
			ApplicationConstant.THIRD_PART_INVOKE = true;
			DownloadManager fileOpener = new DownloadManager(context);
			try {
				String temFile = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
						+ File.separator + "content" + File.separator + fileName;
				fileOpener.openLocalFile(context, null, filePath, temFile);
			} catch (Exception e) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
			}

		}

		/**
		 * Shows the not-started, closed or offline notice for the assignment.
		 *
		 * @param statdate
		 * @param enddate
		 * @param curTime
		 * @param isfileUpload
		 * @param isonlineText
		 */
		private void generateAlertDialog(String statdate, String enddate, long curTime, boolean isfileUpload,
				boolean isonlineText) {
			String message = null;
			if (statdate != null && enddate != null && curTime > 0l) {
				if (Long.parseLong(statdate) > (curTime) && (isfileUpload || isonlineText)) {
					message = AppHelper.getAppString(R.string.assignment_not_start);
				} else if (Long.parseLong(enddate) < (curTime) && (isfileUpload || isonlineText)) {
					message = AppHelper.getAppString(R.string.assignment_closed);
				} else if (!isfileUpload && !isonlineText) {
					message = AppHelper.getAppString(R.string.assignment_offileType);
				}
			}
			if (message != null) {
				assignmentAlert.setVisibility(View.VISIBLE);
				assignmentClosedLayout.setVisibility(View.VISIBLE);
				assignmentAlert.setText(message);
			}
		}

		/**
		 * Toast Message Display for a while
		 */

		private void showToast() {
			// Shown just before a download task is started.
			Toast.makeText(context, context.getString(R.string.downloading_file), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Decrypts the assignment images in the background.
	 */

	public class LongOperation extends AsyncTask<String, Void, String> {

		/**
		 * Paths from getTopicAssignmentImagePath; it stays empty when the activity is not visible.
		 */
		public ArrayList<String> assignmentImageList = new ArrayList<String>();

		private LongOperation() {
		}

		@Override
		public String doInBackground(String... strings) {

			printLog.logMessage("backgroundassignment Long operation doinbackground called----> ",
					"backgroundassignment Long operation doinbackground called----> ");
			try {
				if (activityType != null) {
					if (assignmentActivityValue != 0) {

						AssignmentEntity assignment = new AssignmentEntity(topicId);
						assignmentImageList = assignment.getTopicAssignmentImagePath(topicId, context);

					}
				} else {
					AssignmentEntity assignment = new AssignmentEntity(topicId);
					assignmentImageList = assignment.getTopicAssignmentImagePath(topicId, context);
				}

				descryptAssignmentImages(assignmentImageList);

			} catch (Exception e) {
				printLog.logException(e);
			}
			return "";
		}

		@Override
		public void onPreExecute() {
			printLog.logMessage("backgroundassignment Long operation pre execute called----> ",
					"backgroundassignment Long operation pre execute called----> ");
		}

		@Override
		public void onPostExecute(String result) {
			printLog.logMessage("backgroundassignment Long operation post execute called----> ",
					"backgroundassignment Long operation post execute called----> ");

		}

		@Override
		public void onProgressUpdate(Void... values) {
		}
	}

	/**
	 * LOAD_NO_CACHE makes each load read the assignment page file anew instead of a cached copy.
	 */
	public void setWebViewRendering(WebView mWebView) {
		mWebView.setVerticalScrollBarEnabled(false);
		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	/**
	 * Keeps only one group expanded and scrolls the expanded group into view.
	 */
	public ExpandableListView.OnGroupExpandListener myClick = new ExpandableListView.OnGroupExpandListener() {

		@Override
		public void onGroupExpand(int groupPosition) {

			// The first expansion has nothing to collapse, and expanding the same group again
			// keeps it open.
			if (previousGroup != -1) {

				if (groupPosition != previousGroup) {

					mExpList.collapseGroup(previousGroup);
				}
			}
			previousGroup = groupPosition;
			mExpList.post(new Runnable() {
				@Override
				public void run() {
					mExpList.setSelection(groupPosition);
					if (mExpList.getChildAt(groupPosition) != null) {
						mExpList.requestChildRectangleOnScreen(mExpList.getChildAt(groupPosition),
								new Rect(0, 0, mExpList.getChildAt(groupPosition).getRight(),
										mExpList.getChildAt(groupPosition).getHeight()),
								false);
					}

				}
			});

		}

	};
	/**
	 * Returned by getOnlineText. It is preset from column 19 when editing and refreshed from the
	 * online-text tab whenever the submission group is drawn.
	 */
	public String onlineText;
	/**
	 * Set by the load worker and read by isStudentView.
	 */
	public String userRole;
	/**
	 * "editSubmission" preloads the draft, hides submit and makes progressHandler expand group 2.
	 */
	public String fromActivity;

	/**
	 * Reads the course name for the given assignment on a new thread and asks courseHandler to
	 * refresh the list; failures are only logged.
	 */
	private void fetchCourseNameFromDB(final String serverID) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AssignmentSumissionEntity assignmentObj = new AssignmentSumissionEntity(context);
					courseName = assignmentObj.getCourseNameFromAssignmentID(serverID);
					courseHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					printLog.logException(e);
				}

			}
		}).start();
	}

	/**
	 * Sets the list listeners and the handlers that fill the assignment detail list.
	 */
	public void setassignListener() {
		mExpList.setOnGroupExpandListener(myClick);

		// When data exists, shows or hides the lock message and rebuilds the group keys and
		// adapter. It then writes the description into a local page with MathJax and stores its
		// URL in filePath, which the description views load when they are built. With no data,
		// only the no-record text is shown.
		progressHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				try {
					// Recomputed here because initializeAssignmentData may have changed the type
					// flags after initassignData built the titles.
					if (activityType != null && !activityType.isEmpty() && assignmentActivityValue != 0) {
						if (isFileUpload == true && isOnlineText == true) {
							Numboftabs = 2;
							Titles = new String[Numboftabs];
							Titles[0] = getString(R.string.txtOnline);
							Titles[1] = getString(R.string.txtUpload);
						} else if (isFileUpload == true) {
							Numboftabs = 1;
							Titles = new String[Numboftabs];
							Titles[0] = getString(R.string.txtUpload);
						} else if (isOnlineText) {
							Numboftabs = 1;
							Titles = new String[Numboftabs];
							Titles[0] = getString(R.string.txtOnline);
						}
					}
					if (assignmentDetailArr != null && assignmentDetailArr.size() > 0) {

						if (!lockStatus) {
							relativeLockLayout.setVisibility(View.VISIBLE);
							// The charset is given in the MIME type, so the encoding argument is
							// null.
							webViewLockMessage.loadData(lockMessage, "text/html; charset=UTF-8", null);
						} else
							relativeLockLayout.setVisibility(View.GONE);
						addArrayList();
						mExpList.setDividerHeight(0);
						mExpListAdapter = new TalbevelAssignemntDetailAdapter(context, listGrpElement,assignmentDetailArr);
						mExpList.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
						mExpList.setAdapter(mExpListAdapter);
						mExpList.requestFocus();
						// Wraps column 0 in a page that configures MathJax for TeX input and
						// HTML-CSS output and loads MathJax from the app's assets.
						String RESPONSE_TEMPLATE =
								"<html>" +
										"<script type=\"text/x-mathjax-config\">\n"
										+ "\n"
										+ "   MathJax.HTML.Cookie.Set(\"menu\",{});\n"
										+ "\tMathJax.Hub.Config({\n"
										+ "   messageStyle: \"none\",\n"
										+ "   tex2jax: {preview: \"none\"},\n"
										+ "    extensions: [\"tex2jax.js\"],\n"
										+ "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n"
										+ "    \"HTML-CSS\": {\n"
										+ "      availableFonts:[],\n"
										+ "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n"
										+ "    }\n"
										+ "  });\n"
										+ "  \n"
										+ "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n"
										+ "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n"
										+ "    FONT.loadError = function (font) {\n"
										+ "      MathJax.Message.Set(\"Can\'t load web font TeX/\"+font.directory,null,2000);\n"
										+ "      document.getElementById(\"noWebFont\").style.display = \"\";\n"
										+ "    };\n"
										+ "    FONT.firefoxFontError = function (font) {\n"
										+ "      MathJax.Message.Set(\"Firefox can\'t load web fonts from a remote host\",null,3000);\n"
										+ "      document.getElementById(\"ffWebFont\").style.display = \"\";\n"
										+ "    };\n"
										+ "  });\n"
										+ "(function (HUB) {\n"
										+ "  \n"
										+ "  var MINVERSION = {\n"
										+ "    Firefox: 3.0,\n"
										+ "    Opera: 9.52,\n"
										+ "    MSIE: 6.0,\n"
										+ "    Chrome: 0.3,\n"
										+ "    Safari: 2.0,\n"
										+ "    Konqueror: 4.0,\n"
										+ "    Unknown: 10000.0 // always disable unknown browsers\n"
										+ "  };\n"
										+ "  \n"
										+ "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n"
										+ "    HUB.Config({\n"
										+ "      jax: [],                   // don\'t load any Jax\n"
										+ "      extensions: [],            // don\'t load any extensions\n"
										+ "      \"v1.0-compatible\": false   // skip warning message due to no jax\n"
										+ "    });\n"
										+ "    setTimeout(\'document.getElementById(\"badBrowser\").style.display = \"\"\',0);\n"
										+ "  }\n"
										+ "  \n"
										+ "})(MathJax.Hub);\n"
										+ "MathJax.Hub.Register.StartupHook(\"End\",function () {\n"
										+ "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n"
										+ "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n"
										+ "});\n"
										+ "</script>"
										+ "<script src=\'file:///android_asset/MathJax/MathJax.js\'></script><body>"
										+ assignmentDetailArr.get(0).get(0) + "</body></html>";



						// Example: serverId "42" gives assign42.html inside content/.temp under
						// internal storage, and the same name is overwritten on every load.
						String fileNameAssignmentStr = "assign"+serverId+".html";
						String filepathassignStr = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME+ File.separator + "content" + File.separator + ".temp";
						File filepathcontent = new File(filepathassignStr);
						// Creates the hidden folder on first use.
						if(!filepathcontent.exists()){
							filepathcontent.mkdirs();
						}

						filePath = "file:///"+ filepathcontent + File.separator + fileNameAssignmentStr;
						// A write failure is only logged; filePath is already set and then points
						// to a missing or stale file.
						try {
							File myFile = new File(filepathcontent, fileNameAssignmentStr);
							FileOutputStream fOut = new FileOutputStream(myFile);
							fOut.write(RESPONSE_TEMPLATE.getBytes());
							fOut.close();
						} catch (FileNotFoundException e) {
							ApplicationUtil.loggerInfo(e);
						} catch (IOException e) {
							ApplicationUtil.loggerInfo(e);
						}
					} else {

						txtNoRecord.setVisibility(View.VISIBLE);
						mExpList.setVisibility(View.GONE);
						relativeLockLayout.setVisibility(View.GONE);

					}
					// The submission child is expanded automatically in edit mode or when the
					// expanded flag is already set.
					if (isGroupExpanded
							|| (fromActivity != null && fromActivity.equalsIgnoreCase("editSubmission")== true)) {
						mExpList.expandGroup(2);
					}
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				} catch (Exception e) {
					printLog.logException(e);
				}

				return false;
			}
		});

		// Used when the query returned no rows; it only dismisses the dialog and leaves the list
		// as it was.
		blankProgressHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				return false;
			}
		});

		// Shows the generic application error after dismissing the dialog.
		errorhandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				displayErrorMsg(getString(R.string.APPLICATION_ERROR));
				return false;
			}
		});

		// Returning true consumes the click, so the submission group cannot be expanded in student
		// view, outside the date window, or when neither type is enabled. Null dates and every
		// other group fall through to normal expansion.
		mExpList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail3")) {
					if (start != null && end != null) {
						long curTime = ApplicationUtil.getCurrentUnixTime();
						if(isStudentView()) {
							return true;
						}
						if (Long.parseLong(start) <= (curTime) && Long.parseLong(end) >= (curTime) && (isFileUpload || isOnlineText)) {
							return false;
						} else {
							return true;

						}

					}
				}
				return false;
			}

		});
	}

	/**
	 * Builds the group keys shown in the assignment detail list.
	 */
	public void addArrayList() {
		listGrpElement = new ArrayList<String>();
		if (lockStatus) {
			listGrpElement.add("Detail1");
			listGrpElement.add("Detail2");
			listGrpElement.add("Detail3");
			listGrpElement.add("Detail4");
		} else {
			listGrpElement.add("Detail1");
		}

	}

	/**
	 * The latest online text captured from the tab fragment, or the preset draft when editing.
	 */
	public String getOnlineText() {
		return onlineText;
	}
	public ArrayList<FileChooseDto> getUploadedFiles() {

		return fileUpload;
	}

	/**
	 * The message shows success, a failure without errorFlag as downloadFailError, or a failure
	 * with errorFlag as downloadFail. The dialog cannot be cancelled, and OK opens the downloaded
	 * file only on success, using url as the source path.
	 */
	@Override
	public void onTaskCompleted(final boolean TASK_SUCCESSFULL_FLAG, final String fileNameStr, final String url,
			final boolean errorFlag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (TASK_SUCCESSFULL_FLAG) {
			builder.setMessage(AppHelper.newStringBuilderOf("").append(context.getString(R.string.downloadSuccess)).toString());
		} else {
			if (!errorFlag) {
				builder.setMessage(AppHelper.newStringBuilderOf("").append(context.getString(R.string.downloadFailError)).toString());
			} else {
				builder.setMessage(AppHelper.newStringBuilderOf("").append(context.getString(R.string.downloadFail)).toString());
			}
		}
		builder.setCancelable(false);

		builder.setPositiveButton(context.getString(R.string.ok_text), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (TASK_SUCCESSFULL_FLAG) {
					launchSubmittedFile(fileNameStr, url);
				}

			}
		});
		builder.show();

	}

	/**
	 * Single file downloads only reach onTaskCompleted here.
	 */
	@Override
	public void onMultipleFileDownloadComplete() {
		// Not Applicable for Asssignment

	}

	/**
	 * No filter drawer on this screen, so the callback does nothing.
	 */
	@Override
	public void onfilterclicked(boolean status, DrawerLayout drawerLayout) {
		
	}

}
