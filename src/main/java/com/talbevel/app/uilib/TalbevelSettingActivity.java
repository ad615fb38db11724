/*
 * Drives a settings screen with five rows: sync, logout, version, support and change language. It
 * uses a fragment-style lifecycle. onAttach keeps the host context and toolbar, and onCreate
 * applies the saved locale, reads the arguments and listens for sync start and finish broadcasts.
 * onCreateView builds the row labels and icons and creates two main-thread handlers. onResume
 * starts fetchLastSyncTime, whose worker thread reads the last sync time and posts to
 * syncStatusHanlder; that handler formats the text, runs checkData and then builds or refreshes
 * the list. Row clicks start a sync, check attendance before logout, show support contact details
 * or open a language picker, mostly by changing static flags in ApplicationConstantBase and
 * ApplicationConstant.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CustomDialogImpl;
import com.talbevel.app.util.CustomDialogInterface;
import com.talbevel.app.util.LocaleHelper;
import com.talbevel.app.util.SyncStripHandler;

import app.model.SyncLogCache;
import app.sync.tasks.SendSyncLogTask;

import java.util.ArrayList;

/**
 * Implements the sync subscriber interfaces so SyncEventManager can call back into this screen
 * while it is registered between onResume and onPause. The DialogInterface.OnClickListener method
 * is left empty.
 */
public class TalbevelSettingActivity extends TalbevelModuleSearchImplActivity implements
        ISyncWorkerSubscriber, DialogInterface.OnClickListener, ISyncSubscriber {
    /**
     * Inflated root from onCreateView, which the syncStatusHanlder callback later searches for the
     * settingList view.
     */
    public View view;
    public ListView settingList;
    /**
     * getView overwrites these for every row it inflates, so they hold the views of the most
     * recently built row until syncApplicationFunction looks them up again inside the clicked row.
     */
    public TextView lasttime, status;
    /**
     * Text shown under the sync row: either "( X )" built from the last sync time, or empty.
     */
    public String lastSync;
    public LocalBroadcastManager localBroadcastManager;
    public CustomAnimatedImageButton searchIcon,refereshIcon;

	/**
	 * Row labels by position (0 sync, 1 logout, 2 version, 3 support, 4 language), kept parallel
	 * to imageId and imageIdKid; setTopicMenuItemClickHandler dispatches on these same positions.
	 */
	public String[] web;
	public Integer[] imageId;
	public Integer[] imageIdKid;
	public SettingMenuAdapter adapter;
	public CustomAnimatedTextView connectiontext;
	/**
	 * When greater than zero, updateTalbevelFunction launches the package's ".a1" component
	 * instead of opening the update screen.
	 */
	public int updateValue = 0;
	/**
	 * Records whether the most recent SEND_SYNC_LOG worker succeeded; set only by workerSucceed
	 * and workerFailed.
	 */
	public boolean synclogStatusflag = false;
    public BroadcastReceiver settingreciever;
	public Context context;
	public String fragmnetName;

	/**
	 * Index of the persisted language, used by LazyAdapter to highlight the current choice.
	 */
	public int languagePosition;
	public Bundle bundle = null;
	public Dialog languageDialog;
	public String[] langArray;
	public Integer[] languageImageArray;
	public String pakageName = "";
	public Toolbar toolbar;
	public int tutorial_on;
	public int tutorial_off;
	public ProgressDialog progressDialogSyncLog;
	public SharedPreferences prefs;
	public int availableVersion;
	/**
	 * Written on the fetchLastSyncTime worker thread and read afterwards in syncStatusHanlder,
	 * after the thread has posted its message.
	 */
	public String userSYCNLastTime;
	/**
	 * Created in onCreateView without an explicit Looper, so it is bound to the creating UI thread
	 * and lets background threads hand list updates back to it.
	 */
	public Handler syncStatusHanlder;
	public Handler syncLogHanlder;
	public ArrayList<ArrayList<String>> listsyncDBElemnt;
	public ArrayList<ArrayList<String>> ApplicationDBList =  new ArrayList<ArrayList<String>>();
	public int currentApkVersionCodeInstall = 0;

	/**
	 * Set by checkData when the installed build is below the forced version; while true, a manual
	 * sync only shows a force-update toast.
	 */
	public  boolean is_force=false;
    public  boolean isNotUpdated=false;
    /**
     * The host activity, cast in onAttach; told which screen is shown on each resume.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	public boolean tutorial_on_img = false;
    /**
     * Together with isFromBroadCast, decides whether setSettingListClickHandler only refreshes the
     * existing adapter or builds a new one.
     */
    public boolean isListCreated = false;
    public boolean isFromBroadCast = false;
    public CustomDialogInterface languagedialogimp;
    public SimpleAlphaAnimatedTextView topHeaderText;

	/**
	 * Stores the class name under "fragmentname" and the optional bundle under "parameters";
	 * onCreate reads both keys, so instances must be created here for getArguments() to be
	 * non-null.
	 */
	public static TalbevelSettingActivity newInstance(String clsName, Bundle bun) {
		final TalbevelSettingActivity fragment = new TalbevelSettingActivity();
		final Bundle args = new Bundle();
		args.putString("fragmentname", clsName);
		args.putBundle("parameters", bun);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	/**
	 * The cast throws ClassCastException when the host does not implement GetSelected. The toolbar
	 * captured here is later used in onResume to hide the live button.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		this.context = context;
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
		toolbar = ApplicationUtil.getInstance().getToolBar();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Applies the stored language before any resource strings are read, so labels built in
		// onCreateView come out in that language.
		LocaleHelper.onAttach(context, LocaleHelper.getLanguage(context));

		languagePosition = LocaleHelper.getPersistedDataPosition(context, 0);
		fragmnetName = getArguments().getString("fragmentname");
		bundle = getArguments().getBundle("parameters");
		// Registers broadcastReceiver for sync start and finish events. A failure is only logged,
		// which leaves localBroadcastManager null for the registrations in onCreateView.
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.refresh.syncdone");
			intentFilter.addAction("com.refresh.syncstarted");
			localBroadcastManager = LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext());
			localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);

		}
	}

@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.talbevel_setting_layout, container,
					false);

		// Labels are read from the attached context, whose locale was set in onCreate; the order
		// here fixes the row positions used everywhere else.
		web = new String[] {
				context.getResources ().getString(R.string.sync),
				context.getResources ().getString(R.string.logout),
				context.getResources ().getString(R.string.version),
				context.getResources ().getString(R.string.txtSupport),
				context.getResources ().getString(R.string.change_lang) };
		
				imageId = new Integer[] { R.drawable.sync, R.drawable.logout,
						R.drawable.version_new, R.drawable.support_email,
						R.drawable.language};
				imageIdKid = new Integer[]{R.drawable.sync_kid, R.drawable.logout_kid,
						R.drawable.version_kids, R.drawable.support_kids,
						R.drawable.language_kids};

				prefs =  getActivity().getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO,Context.MODE_PRIVATE);

		if (ApplicationConstantBase.EMAIL_LOGIN != 0) {
			web = new String[]{
					context.getResources().getString(R.string.sync),
					context.getResources().getString(R.string.logout),
					context.getResources().getString(R.string.version),
					context.getResources().getString(R.string.txtSupport),
					context.getResources().getString(R.string.change_lang)};
			imageId = new Integer[]{R.drawable.sync, R.drawable.logout,
					R.drawable.version_new, R.drawable.support_email,
					R.drawable.language};

			// imageIdKid holds the kid icon set used when the app key is 4.
			imageIdKid = new Integer[]{R.drawable.sync_kid, R.drawable.logout_kid,
					R.drawable.version_kids, R.drawable.support_kids,
					R.drawable.language_kids};
		}

		// The three toolbar views are looked up only when a toolbar exists, but onResume and
		// onStop dereference them, so a toolbar must be present by then.
		if (ApplicationUtil.getInstance().getToolBar() != null) {
			connectiontext = (CustomAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.setttext);
			searchIcon = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
			refereshIcon = (CustomAnimatedImageButton)ApplicationUtil.getInstance().getToolBar().findViewById(R.id.setting_header);
		}
		// One MyReceiver instance handles both connectivity checks and sync-refresh events and
		// tells them apart by action. It is registered on every onCreateView and unregistered in
		// onStop.
		settingreciever = new MyReceiver();
		localBroadcastManager.registerReceiver(settingreciever,new IntentFilter("com.net.check.broadcast"));
		localBroadcastManager.registerReceiver(settingreciever,new IntentFilter("com.sync.refresh"));
		syncStatusHanlder = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				try{
					// Trace: an empty or null time gives "". Otherwise, element 1 of the helper's
					// list becomes "( X )" unless it equals the topicLastRead_Topiclist string, in
					// which case it gives "". For example, element 1 "X" yields "( X )".
					if (userSYCNLastTime != null && !userSYCNLastTime.equals(""))
					{
						final ArrayList<String> lastAccesData = ApplicationUtil.getLastAccessTextForAgo("" + userSYCNLastTime, getActivity());
						if (lastAccesData != null && !lastAccesData.isEmpty()) {
							// Reading element 1 requires the helper to return at least two
							// entries; a shorter list throws, and the exception is logged by the
							// catch below.
							if (!lastAccesData.get(1).trim().equalsIgnoreCase(ApplicationUtil.getInstance().getActivityContext().getString(R.string.topicLastRead_Topiclist)))
							{
								lastSync = "( " + lastAccesData.get(1) + " )";
							}
							else
							{
								lastSync = "";
							}
						} else {
							lastSync = "";
						}
					}
					else
					{
						lastSync = "";
					}

					// setApplicationData must run before the list is built, because checkData sets
					// availableVersion, which the adapter's version badge reads.
					setApplicationData();
					setSettingListClickHandler(view);
				}
				catch(Exception e){

					printLog.logException(e);
				}
				// Returning false passes the message on to the Handler's own handleMessage, which
				// is the base no-op.
				return false;
			}
		});


		// Lets the worker callbacks dismiss the sync-log progress dialog on the UI thread that
		// created this handler.
		syncLogHanlder = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (progressDialogSyncLog != null && progressDialogSyncLog.isShowing()) {
					progressDialogSyncLog.dismiss();
				}
				return false;
			}
		});

		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// Swaps the toolbar from its login header to the general header and sets the settings
		// title each time the screen resumes.
		ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
		ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
		topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
		topHeaderText.setText(R.string.settingheadertxt);
		// Registration here is paired with unregisterSubscriber in onPause, so sync callbacks
		// arrive only while the screen is in the foreground.
		SyncEventManager.getInstance().registerSubscriber(this);
		sendAnalyticsData("App Setting");
		getSelected.getSelectedFragmentName(27, false);
		connectiontext.setVisibility(View.VISIBLE);
		searchIcon.setVisibility(View.GONE);
		refereshIcon.setVisibility(View.VISIBLE);
		
		// Tapping the connection icon opens the system settings screen; THIRD_PART_INVOKE is set
		// before leaving the app.
		refereshIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ApplicationConstant.THIRD_PART_INVOKE = true;
				startActivityForResult(new Intent("android.settings.SETTINGS"),0);
			}
		});
		// Sets the initial connection icon and text; MyReceiver updates both later when a
		// connectivity broadcast arrives.
		if(ApplicationUtil.checkInternetConn(getActivity())){

			refereshIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.internet));
			connectiontext.setText(context.getResources().getString(R.string.connectedtxt));
		}
		else
		{
			refereshIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_internet));
			connectiontext.setText(context.getResources().getString(R.string.noconnectedtxt));
		}

		// Fetch user sync last time
		fetchLastSyncTime();

		sendAnalyticEventDataFireBase("App Setting", "", "Setting", "", "view_screen");
		CustomAnimatedImageButton liveBtn=(CustomAnimatedImageButton)toolbar.findViewById(R.id.liveBtn);
		liveBtn.setVisibility(View.GONE);
	}

	/**
	 * Only settingreciever is unregistered here, while it was registered in onCreateView.
	 * broadcastReceiver, registered in onCreate, stays registered until onDestroy.
	 */
	@Override
	public void onStop() {
		// Hides the toolbar views that onResume shows again, so they do not remain on other
		// screens that share the toolbar.
		super.onStop ();
		try {
			localBroadcastManager.unregisterReceiver(settingreciever);
		}catch (Exception e){
			ApplicationUtil.loggerInfo(e);
		}
		refereshIcon.setVisibility(View.GONE);
		connectiontext.setVisibility(View.GONE);
	}

	@Override
	public void onPause() {
		super.onPause();
		SyncEventManager.getInstance().unregisterSubscriber(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// The catch covers the case where localBroadcastManager stayed null because the
			// registration in onCreate failed.
			localBroadcastManager.unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}
	/**
	 * Writes the subject and body into the static EMAIL_SUBJECT and EMAIL_MESSAGE fields before
	 * building the send intent. When EMAIL_LOGIN is 1, the body is formatted with the user name
	 * and "first last"; otherwise the plain email_msg text is used.
	 */
	public void openMailClientApplication() {
		if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
			final String firstnameORuname = ApplicationUtil.userName;
			final String firstName = ApplicationUtil.fname;
			final String lastName = ApplicationUtil.lname;
			final String name = firstName + " " + lastName;
			final String[] paramsGetNoRecord = {firstnameORuname, name};
			ApplicationConstantBase.EMAIL_MESSAGE = ApplicationUtil.getStringFormat(context, R.string.email_msg_buc, paramsGetNoRecord);
		} else {
			ApplicationConstantBase.EMAIL_MESSAGE = context.getString(R.string.email_msg);
		}
		ApplicationConstantBase.EMAIL_SUBJECT = context
				.getString(R.string.email_subject);

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { ApplicationConstantBase.TO_EMAIL_ID });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				ApplicationConstantBase.EMAIL_SUBJECT);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				ApplicationConstantBase.EMAIL_MESSAGE);
		// Wraps the send intent in a chooser with an empty title, so the user picks the mail app.
		startActivity(Intent.createChooser(emailIntent, ""));
	}

	/**
	 * Builds the support text. When BUILD_CONFIG is 1, it uses a phone number and email from
	 * resources, taking the teacher number when checkApplicationPackage is true. Otherwise it uses
	 * TO_EMAIL_ID. The dialog is not cancelable and has only an OK button, so closing it always
	 * opens the mail chooser.
	 */
	public void openSupportAlert(final Context con) {
		
		sendAnalyticEventDataFireBase("Setting screen", fragmnetName, "User Support", "Add", "User support click");
		String msg = "";

		if (ApplicationConstantBase.BUILD_CONFIG == 1) {
			final String stdPhoneNumber = getString (R.string.support_esp_student_number);
			final String email  = getString(R.string.support_esp_email);
			final String techPhoneNumber = getString (R.string.support_esp_teacher_number);
			String phoneNumber = stdPhoneNumber;
			if(ApplicationUtil.checkApplicationPackage (con)) {
				phoneNumber = techPhoneNumber;
			}
			final String[] params = {phoneNumber,email};
			msg = ApplicationUtil.getStringFormat(con,R.string.support_esp,params);
		} else {

			final String[] params = {ApplicationConstantBase.TO_EMAIL_ID};
			msg = ApplicationUtil.getStringFormat(con,R.string.support_selection_message,params);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		builder.setCancelable(false);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.oktext,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						openMailClientApplication();
					}
				});
		final AlertDialog alertDialog = builder.create();
		// The positive button is coloured in onShow because AlertDialog buttons do not exist until
		// the dialog has been shown.
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_green));
			}
		});
		alertDialog.show();
	}

	/**
	 * This api set Setting Page Menu List View Properties,
	 * 
	 * @param view
	 *            is the parent view of ListView.
	 */
	public void setSettingListClickHandler(View view) {
		// Trace: the first call builds the adapter and sets isListCreated. A later call with
		// isFromBroadCast set only calls notifyDataSetChanged and clears isListCreated, so the
		// call after that rebuilds again. Without a broadcast, every call rebuilds.
		settingList = (ListView) view.findViewById(R.id.settingList);
		if(isListCreated && isFromBroadCast) {
			isListCreated = false;
			if(adapter != null)
			adapter.notifyDataSetChanged();
		} else {
			isListCreated = true;
			// The icon set is chosen again on every rebuild, using the kid icons when the
			// difference key is 4.
			if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
				adapter = new SettingMenuAdapter(getActivity(), web, imageIdKid);
			else
				adapter = new SettingMenuAdapter(getActivity(), web, imageId);

			settingList.setAdapter(adapter);
			settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					setTopicMenuItemClickHandler(position, v);
				}
			});
		}
	}

	/**
	 * This api navigate user to Setting Page Respactive Option as a by click on
	 * Particular Menu,
	 * 
	 * @param menuitemnumber
	 *            is the position in the Menu,
	 * @param view
	 *            is the parent view of ListView.
	 */
	public void setTopicMenuItemClickHandler(int menuitemnumber, View view) {
		// Dispatches first by position (0 sync, 1 logout, 3 support, 4 language), then by
		// comparing the row label with resource strings. The update and tutorial actions run only
		// when the label matches those strings.
		if (menuitemnumber == 0) {
			syncApplicationFunction(view, menuitemnumber);
			sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Sync", "action_performed");
		}
		if (menuitemnumber == 1) {
			sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Logout", "action_performed");
			// Logout goes through the attendance time check, which either shows the logout alert
			// or reports the time left.
			getSharedPrefrenceForAttendance();

		}
		if (menuitemnumber == 3) {
			openSupportAlert(context);
		}
		if (menuitemnumber == 4) {
			// Reloads the persisted position before the dialog is built, so the highlighted row
			// reflects the last saved choice.
			languagePosition = LocaleHelper.getPersistedDataPosition(context, 0);
			sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Change Language", "action_performed");
			// LazyAdapter sizes itself from langArray but indexes this four-entry icon array, so
			// R.array.language_array must have at most four entries.
			languageImageArray = new Integer[]{R.drawable.lang_en, R.drawable.lang_ar,R.drawable.lang_zu,R.drawable.lang_fr};
			langArray = getResources().getStringArray(R.array.language_array);
			languagedialogimp = new CustomDialogImpl();
			// updateViews later dismisses the dialog through the languageDialog field assigned by
			// this call.
			languageDialog = languagedialogimp.init(context, R.layout.talbevel_language_dialog, R.id.listfile,new LazyAdapter(this, languageDialog), 0);

			// The back key closes the language dialog and returns true, which consumes the event.
			languageDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						languageDialog.dismiss();
						return true;
					} else
						return false;
				}
			});


		}
		if (web[menuitemnumber].equals(context.getResources().getString(R.string.sync))) {

		}
		if (web[menuitemnumber].equals(context.getResources().getString(R.string.update))) {
			updateTalbevelFunction();
			sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Update", "action_performed");
		}

		if (web[menuitemnumber].equals(context.getResources().getString(R.string.tutorial))) {
			sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Tutorial", "action_performed");
			restartTutorialFunction(view);
		}
		if (web[menuitemnumber].equals(context.getResources().getString(R.string.logout))) {

		}
		if (web[menuitemnumber].equals(context.getString(R.string.change_lang))) {

		}
		if (web[menuitemnumber].equals(context.getString(R.string.txtSupport))) {

		}

	}

	/**
	 * If any course, file or image sync flag is already set, this opens the sync summary instead
	 * of starting another run. Otherwise it checks connectivity and the force flag, sets the sync
	 * flags, and starts or restarts BGNotificationService with a Messenger for progress updates.
	 */
	private void syncApplicationFunction(View view, int position) {
		if (ApplicationConstantBase.COURSE_SYNC_FLAG || ApplicationConstantBase.FILE_SYNC_FLAG || ApplicationConstantBase.IMAGE_SYNC_FLAG) {
			ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), null), (AppCompatActivity) getActivity());
		} else {

			checkInternet(getActivity());
			if (ApplicationUtil.checkInternetConn(getActivity())) {

				// A forced update from checkData blocks a manual sync until the app is updated.
				if (!is_force) {
					sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Sync Started", "action_performed");
					if (position == 0) {
						lasttime = (TextView) view.findViewById(R.id.sync_lasttime);
						lasttime.setVisibility(View.GONE);
						status = (TextView) view.findViewById(R.id.sync_status);
						status.setVisibility(View.VISIBLE);
						status.setText(R.string.syncprogress);
					}
					ApplicationUtil.DOWNLOADING_DIRECTORY = context.getResources().getString(R.string.wait_sync);
					ApplicationUtil.DOWNLOADING_DIRECTORY = context.getResources().getString(R.string.wait_sync_running);

					// Setting COURSE_SYNC_FLAG makes later clicks open the summary and makes
					// getView draw row 0 in its running state until the flag is cleared.
					ApplicationConstantBase.COURSE_SYNC_FLAG = true;
					ApplicationConstantBase.COURSE_FINDER_DONE = false;
					ApplicationConstantBase.SYNC_FLAG = false;
					ApplicationConstant.MEMBER_SITE_INFO_COMPLETE = false;
					// If the service is already running, it is stopped and started again so it
					// receives the new Messenger in its intent. This branch casts the host to
					// Home, so the screen must be hosted by Home.
					if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService")) {
						ApplicationConstantBase.START_SYNC_FLAG = true;
						ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
						ApplicationConstantBase.isRegularSyc = true;
						SyncStripHandler syncMessageHandler = SyncStripHandler.getSyncStripHandler((Home) getActivity());
						ApplicationConstant.SYNC_TEMP_FLAG = true;
						ApplicationConstantBase.SYNC_FLAG_FILE_DOWNLOAD = true;
						Messenger messagerHnadler = new Messenger(syncMessageHandler);
						final Intent syncNotificationServiceIntent = new Intent(getActivity(), BGNotificationService.class);
						syncNotificationServiceIntent.putExtra("SYNC_STRIP_MESSANGER", messagerHnadler);
						getActivity().stopService(syncNotificationServiceIntent);
						getActivity().startService(syncNotificationServiceIntent);
						// After a restart, the stored sync status and the file and image failure
						// counts are reset on a worker thread.
						updateFileImageFailedCount();

					} else {
						ApplicationConstantBase.START_SYNC_FLAG = true;
						ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
						ApplicationConstantBase.isRegularSyc = true;
						final Intent syncNotificationServiceIntent = new Intent(getActivity(), BGNotificationService.class);
						SyncStripHandler syncMessageHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
						ApplicationConstant.SYNC_TEMP_FLAG = true;
						ApplicationConstantBase.SYNC_FLAG_FILE_DOWNLOAD = true;
						Messenger messagerHnadler = new Messenger(syncMessageHandler);
						syncNotificationServiceIntent.putExtra("SYNC_STRIP_MESSANGER", messagerHnadler);
						getActivity().startService(syncNotificationServiceIntent);
					}
					// Clears the cached per-item statuses so the new run starts without old
					// results.
					SyncLogCache.getInstance().statusMap.clear();
					int TutorialResID = 0;
					int version = ApplicationUtil.checkApplicationDifferenceKey(context);
					if (version == 4) {
						// getIdentifier returns 0 for an unknown name, and getDrawable(0) would
						// throw. pakageName is filled in by setApplicationData, which runs in the
						// handler before the list, and so any row, can exist.
						TutorialResID = getResources().getIdentifier(pakageName + ":drawable/sync_running_kid", null, null);
					} else {
						TutorialResID = getResources().getIdentifier(pakageName + ":drawable/sync_running", null, null);
					}
					// The clicked row must be a TableLayout whose first TableRow holds a
					// RelativeLayout with the icon as its first child; any other layout makes
					// these casts throw. The icon then switches to the running image and opens the
					// sync summary when tapped.
					ImageView imageView = (CustomAnimatedImageViewLayout) ((RelativeLayout) ((TableRow) ((TableLayout) view).getChildAt(0)).getChildAt(0)).getChildAt(0);
					imageView.setImageDrawable(getResources().getDrawable(TutorialResID));
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.w("sync btn", "manual sync starts ApplicationConstant.MANUAL_SYNC_FLAG---> " + ApplicationConstantBase.MANUAL_SYNC_FLAG);
							ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), null), (AppCompatActivity) getActivity());
						}
					});

					Toast.makeText(getActivity(), context.getString(R.string.sync_start), Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(getActivity(), R.string.apkforceupdateclickalert, Toast.LENGTH_LONG).show();
				}
			} else {
				// Offline, the progress text on the clicked row is hidden and the connection
				// message is shown instead.
				status = (TextView) view.findViewById(R.id.sync_status);
				status.setVisibility(View.GONE);
				Toast.makeText(getActivity(), ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
			}
		}
	}


	/**
	 * Resets the static query lists on TalbevelParseApkQueriesXML, then starts the update.
	 * Class.forName only checks that the teacher or student update class exists; if it is missing,
	 * ClassNotFoundException is caught and printed, and navigation is skipped.
	 */
	private void updateTalbevelFunction() {
		try {
			TalbevelParseApkQueriesXML.finalTagArrayList = new ArrayList<>();
			TalbevelParseApkQueriesXML.finalQueryArrayList = new ArrayList<>();

			if (updateValue > 0) {
				Intent ss = new Intent();
				String parts= getActivity().getPackageName();
				// Builds an explicit component name from the package name plus ".a1", so that
				// class must exist in this package.
				ss.setComponent(new ComponentName(parts, parts+".a1"));
				ss.putExtra("fromActivity", "btnUpdate");
				startActivity(ss);
			} else {
				try{
					if(ApplicationUtil.checkApplicationPackage(getActivity())) {
						Class.forName("com.talbevel.teacher.ui.TalbevelUpdateApk");
					}else {
						Class.forName("com.talbevel.app.ui.TalbevelUpdateApk");
					}

					Bundle bt=new Bundle();
					bt.putString("fromActivity", "btnUpdate");
					ApplicationUtil.openTeacherStudentNavigationFragmentFinish(getActivity(),"TalbevelUpdateApk",bt);
				} catch(Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			printLog.logException(e);
			Toast.makeText(getContext(), "Update error!", Toast.LENGTH_LONG).show();
		}
	}
		
	/**
	 * Acts only once per instance because tutorial_on_img stays true afterwards. Below API 24 (N),
	 * it shows the tutorial_on icon resolved in setApplicationData; from API 24 up, it only shows
	 * the disabled toast and leaves the flag false.
	 */
	private void restartTutorialFunction(View view) {

		CustomAnimatedImageViewLayout imageView = (CustomAnimatedImageViewLayout)((RelativeLayout)((TableRow)((TableLayout)view).getChildAt(0)).getChildAt(0)).getChildAt(0);
		int ApplicationVersion = Build.VERSION.SDK_INT;
		if (!tutorial_on_img) {
			if (ApplicationVersion < Build.VERSION_CODES.N) {
				tutorial_on_img = true;
				imageView.setImageResource(tutorial_on);
				Toast.makeText(getActivity(), context.getString(R.string.tutorial_restarted), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), context.getString(R.string.tutorial_disabled), Toast.LENGTH_SHORT).show();

			}
		}

	}

	/**
	 * Matches running services by fully qualified class name, so the caller must pass the exact
	 * class name string.
	 */
	private boolean isMyServiceRunning(String serviceClass) {
	    ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (serviceClass.equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}

	/**
	 * syncLogHanlder is created in onCreateView and dismisses the sync log progress dialog.
	 */
	@Override
	public void workerSucceed(ISyncWorkerService service) {
		// Only the SEND_SYNC_LOG worker is handled. Success records the flag, dismisses the
		// progress dialog through the handler, and sends a local "com.refresh.profilePic"
		// broadcast.
		if (service.getWorkerServiceName().equals(ApplicationConstantBase.SEND_SYNC_LOG)) {
			synclogStatusflag = true;
			syncLogHanlder.sendEmptyMessage(0);
			Intent intent = new Intent("com.refresh.profilePic");
            intent.setAction("com.refresh.profilePic");
            localBroadcastManager.sendBroadcast(intent);
		}

	}

	@Override
	public void workerFailed(ISyncWorkerService service) {
		if (service.getWorkerServiceName().equals(ApplicationConstantBase.SEND_SYNC_LOG)) {
			synclogStatusflag = false;
			syncLogHanlder.sendEmptyMessage(0);
		}
	}

	/**
	 * Re-registers as a worker subscriber after a sync ends, so later worker results such as the
	 * sync-log upload reach this screen.
	 */
	@Override
	public void syncSucceed(boolean isMobile, Context context, String message) {
		SyncEventManager.getInstance().registerWorkerSubscriber(this);
	}

	@Override
	public void syncInteruppted(boolean isMobile, Context context, String message) {
		SyncEventManager.getInstance().registerWorkerSubscriber(this);
	}

	@Override
	public void syncStarted(boolean isMobile, Context context) {

	}

	/**
	 * Always returns 0.
	 */
	public long getSyncScheduleTime() {
		return 0;
	}

	@Override
	public void setSyncScheduleTime(long scheduleTime) {

	}

	@Override
	public void setSyncHighScheduleTime(Context context) {

	}

	/**
	 * Reads last_sync_time for the current user on a worker thread. The handler message is sent
	 * even after an exception, so the list is still built, using whatever value was held before.
	 */
	private void fetchLastSyncTime() {
		final Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final ArrayList<ArrayList<String>> listsyncDB = ApplicationUtil.getInstance().uploadListFromDB(
							"user_setting", new String[]{"last_sync_time"}, "user_id='" + ApplicationUtil.userId + "'", getActivity());

					if (listsyncDB != null && !listsyncDB.isEmpty()) {
						for (int i = 0; i < listsyncDB.size(); i++) {
							final ArrayList<String> infoList = listsyncDB.get(i);
							// With several rows, the last one wins; rows [[t1],[t2]] leave t2.
							userSYCNLastTime = infoList.get(0);
						}
					}
				} catch (Exception e) {
					printLog.logException(e);
				}
				syncStatusHanlder.sendEmptyMessage(0);
			}
		});
		t.start();
	}

	/**
	 * SettingMenuAdapter is a Adapter Class for Setting Page Menu List.
	 * 
	 */
	public class SettingMenuAdapter extends ArrayAdapter<String> {

		public final Activity context;
		public final String[] web;
		public final Integer[] imageId;

		public SettingMenuAdapter(Activity context, String[] web,
				Integer[] imageId) {
			super(context, R.layout.setting_screen_row, web);
			this.context = context;
			this.web = web;
			this.imageId = imageId;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final LayoutInflater inflater = context.getLayoutInflater();
			// A fresh row is inflated on every call and convertView is ignored, so no state from a
			// recycled row has to be reset.
			final View rowView = inflater.inflate(R.layout.setting_screen_row,null, true);

			final TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
			final ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
			txtTitle.setText(web[position]);
			imageView.setImageResource(imageId[position]);
			lasttime = (CustomAnimatedTextView) rowView.findViewById(R.id.sync_lasttime);
			status = (CustomAnimatedTextView) rowView.findViewById(R.id.sync_status);

			if (position == 0) {
				// While any sync flag is set, row 0 shows the running icon and progress text
				// instead of the last sync time; otherwise lastSync is shown.
				if (ApplicationConstantBase.COURSE_SYNC_FLAG || ApplicationConstantBase.FILE_SYNC_FLAG || ApplicationConstantBase.IMAGE_SYNC_FLAG) {
					final int version = ApplicationUtil.checkApplicationDifferenceKey(context);
					if (version == 4) {
						imageView.setImageResource(R.drawable.sync_running_kid);
					} else {
						imageView.setImageResource(R.drawable.sync_running);
					}
					status.setVisibility(View.VISIBLE);
					status.setText(R.string.syncprogress);
					lasttime.setVisibility(View.GONE);
				} else {
					imageView.setImageResource(imageId[position]);
					status.setVisibility(View.GONE);
					lasttime.setVisibility(View.VISIBLE);
					lasttime.setText(lastSync);
				}
			}

			CustomAnimatedTextView textViewBadge = (CustomAnimatedTextView) rowView.findViewById(R.id.textbadge);
			// The badge starts invisible on every row, so only the cases below make it visible.
			textViewBadge.setVisibility(View.INVISIBLE);
			if (position == 6 && prefs.contains("dashboard_app_count")) {
				int appCount = prefs.getInt("dashboard_app_count", 0);
				textViewBadge.setVisibility(View.VISIBLE);
				textViewBadge.setText(String.valueOf(appCount));
				printLog.log("home activity ", "app  list is from setting home preference is-->" + appCount);
			}
			// The version row shows a "1" badge when a newer build is known, for example available
			// 42 against installed 40.
			if (position == 2) {
				int currentApkVersionCode = ApplicationUtil.getCurrentIntsallVersion(context);
				if (availableVersion != 0) {
					if (availableVersion > currentApkVersionCode) {
						textViewBadge.setVisibility(View.VISIBLE);
						textViewBadge.setText("1");
					}
				}
			}
			// Appends the installed version code to the label; for a label L and version 40, the
			// title becomes "L- 40".
			if (position == 2) {
				int currentApkVersionCode = ApplicationUtil.getCurrentIntsallVersion(context);
				txtTitle.setText(String.format("%s- %s", web[position], String.valueOf(currentApkVersionCode)));
			}		

			return rowView;
		}

		/**
		 * Ignores the argument and always enables notify-on-change, so every add or remove on this
		 * adapter refreshes the list.
		 */
		@Override
		public void setNotifyOnChange(boolean notifyOnChange){
			super.setNotifyOnChange(true);
		}
	}

	/**
	 * On a worker thread, loads the user's sync_log rows whose success_status is not 0 into
	 * listsyncDBElemnt, then queues a SendSyncLogTask when online. The screen registers as a
	 * worker subscriber before the worker is added, so its result reaches workerSucceed or
	 * workerFailed.
	 */
	public void SendLogsToServer() {
		final Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					listsyncDBElemnt = ApplicationUtil.getInstance().uploadListFromDB("sync_log",
									new String[]{
											"module_id",
											"module_name",
											"service_name",
											"user_id",
											"exception_detail",
											"timestamp",
											"sync_failure_due_to_token", "id"},
											"user_id = '" + ApplicationUtil.userId + "' and success_status != 0"
											, getActivity());

					if (ApplicationUtil.checkInternetConn(getActivity())) {
						SyncEventManager.getInstance().registerWorkerSubscriber(TalbevelSettingActivity.this);
						final INetworkService syncWorkerService = SyncManager.getInstance().createService(SendSyncLogTask.class);
						if (syncWorkerService != null) {
							syncWorkerService.setContext(getActivity());
							syncWorkerService.setInput();
						}
						SyncEventManager.getInstance().addWorker(syncWorkerService);

					}
				} catch (Exception e) {
					printLog.logException(e);
				}

			}
		});
		t.start();
	}

	@Override
	public void startWorker(ISyncWorkerService service, boolean isSuccess) {

	}


	/**
	 * getIdentifier returns 0 for any drawable name that does not exist. checkData runs last so
	 * that availableVersion is ready before the adapter reads it.
	 */
	private void setApplicationData() {
		pakageName = ApplicationUtil.context.getPackageName();
		tutorial_off = ApplicationUtil.context.getResources().getIdentifier(pakageName + ":drawable/tutorial_off", null, null);
		tutorial_on = ApplicationUtil.context.getResources().getIdentifier(pakageName + ":drawable/tutorial_on", null, null);

		checkData();

	}

	/**
	 * Reuses a progress dialog that is already showing. When offline, it dismisses the dialog at
	 * once and shows a toast; when online, the dialog stays until syncLogHanlder receives the
	 * worker result.
	 */
	private void sendSyncLogFunction() {
		if (progressDialogSyncLog != null && progressDialogSyncLog.isShowing()) {
			printLog.log("home screen", "do nothing");
		} else {
			progressDialogSyncLog = ProgressDialog
					.show(getActivity(), "", getString(R.string.SYNCLOG_PROGRESS));
		}
		if (ApplicationUtil.checkInternetConn(getActivity())) {
			SendLogsToServer();
		} else {
			if (progressDialogSyncLog != null
					&& progressDialogSyncLog.isShowing()) {
				progressDialogSyncLog.dismiss();
			}
			Toast.makeText(getActivity(), ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Writes true to the help-guide preference and then reads it back, so the tutorial_on icon is
	 * shown whenever the stored value comes back as written.
	 */
	private void tutorialFunction(View view) {

		CustomAnimatedImageViewLayout imageView = (CustomAnimatedImageViewLayout)((RelativeLayout)((TableRow)((TableLayout)view).getChildAt(0)).getChildAt(0)).getChildAt(0);
		ApplicationConstantBase.setHelpGuidePref(getActivity(),true);
		if (ApplicationConstantBase.getHelpGuidePref(getActivity())) {
			imageView.setImageResource(tutorial_on);
		} else {
			imageView.setImageResource(tutorial_off);
			ApplicationConstantBase.setHelpGuidePref(getActivity(),false);
		}

	}
	/**
	 * A missing latestapk_version key leaves force_version at 0, and a missing available_build key
	 * leaves availableVersion unchanged. Neither flag changes when no newer build is known.
	 */
	private void checkData(){
		try {

			int force_version = 0;
			currentApkVersionCodeInstall = ApplicationUtil.getCurrentIntsallVersion(context);

			if (prefs.contains("latestapk_version")) {
				force_version = prefs.getInt("latestapk_version", 0);
			}
			if (prefs.contains("available_build")) {
				availableVersion = prefs.getInt("available_build", 0);
			}
			// A build newer than the installed one is forced when the installed version is below
			// latestapk_version. For example, with installed 40, available 42 and forced 41,
			// is_force becomes true.
			if (availableVersion != 0 && availableVersion > currentApkVersionCodeInstall) {
				if (currentApkVersionCodeInstall >= force_version) {
					is_force = false;
				} else {
					isNotUpdated = true;
					is_force = true;
				}
			}
		}catch(Exception e){

			printLog.logException(e);
		}
	}

	/**
	 * LocaleHelper.setLocale returns a context in the chosen language. Labels are read from that
	 * context, so the list, header and connection text switch language without recreating the
	 * screen. The adapter is rebuilt with imageIdKid as created in onCreateView.
	 */
	private void updateViews(String lang, int position) {
		final Context context = LocaleHelper.setLocale(getActivity(), lang, position);
		final Home home = ApplicationUtil.getHomeInstance();
		// Asks Home to relabel its modules in the new language; getHomeInstance must return a live
		// Home.
		home.setApplicationLevelModuleLabel();

		if (languageDialog != null)
			languageDialog.dismiss();

		web = new String[]{
				context.getResources().getString(R.string.sync),
				context.getResources().getString(R.string.logout),
				context.getString(R.string.version),
				context.getString(R.string.txtSupport),
				context.getResources().getString(R.string.change_lang)};

		imageId = new Integer[]{R.drawable.sync, R.drawable.logout, R.drawable.version_new,
				R.drawable.support_email, R.drawable.language};

		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
			adapter = new SettingMenuAdapter(getActivity(), web, imageIdKid);
		else
			adapter = new SettingMenuAdapter(getActivity(), web, imageId);

		settingList.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
		topHeaderText.setText(context.getResources().getString(R.string.settingheadertxt));

		if(ApplicationUtil.checkInternetConn(getActivity())){
			connectiontext.setText(context.getResources().getString(R.string.connectedtxt));

		}
		else
		{
			connectiontext.setText(context.getResources().getString(R.string.noconnectedtxt));

		}

	}

	/**
	 * Starts Home as the root of a new, cleared task, then ends the process with exit(0).
	 */
	public void relaunch() {
		Intent i = new Intent(context, Home.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
		Runtime.getRuntime().exit(0);
		getActivity().finish();
	}
	/**
	 * Lists the languages for the picker dialog; each item is its own position. Tapping a row maps
	 * positions 0 to 3 to "en", "ar", "zu" and "fr" and calls updateViews; any other position does
	 * nothing. listCounter counts getView calls.
	 */
	public class LazyAdapter extends BaseAdapter {
		public int listCounter = 0;
		public Dialog attachmentDialoglocal;

		public LazyAdapter(TalbevelSettingActivity activity,
						   Dialog attachmentDialog) {
			this.attachmentDialoglocal = attachmentDialog;
		}

		@Override
		public int getCount() {
			return langArray.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent){
			MLog.info("=========== Inside LazyAdapter getView  Start   ==========");
			listCounter++;
			final ViewHolder holder;
			LayoutInflater inflater;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.talbevel_lang_row, null);


			holder = new ViewHolder();
			holder.main_lay = (LinearLayout) convertView
					.findViewById(R.id.main_lay);
			holder.lang = (TextView) convertView
					.findViewById(R.id.lang);


			holder.lang_image = (ImageView) convertView
					.findViewById(R.id.lang_image);

			holder.lang_image.setImageResource(languageImageArray[position]);
			holder.lang.setText(langArray[position]);

			// Only the persisted language gets the grey background; because each row is freshly
			// inflated, no old highlight has to be cleared.
			if (languagePosition == position) {
				holder.main_lay.setBackgroundColor(getResources().getColor(R.color.grey_background_color));

			}

			holder.main_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					view.setSelected(true);
					if (position == 0) {
						updateViews("en", position);
					} else if (position == 1) {
						updateViews("ar", position);
					}
					else if (position == 2) {
						updateViews("zu", position);
					}
					else if (position == 3) {
						updateViews("fr", position);
					}

				}
			});

			convertView.setTag(holder);
			MLog.info("=========== Inside LazyAdapter getView  End   ==========");
			return convertView;
		}

		public class ViewHolder {
			public TextView lang;
			public LinearLayout   main_lay;
			public ImageView lang_image;
		}
	}

	/**
	 * Resets the user's stored sync status to "0" and the file and image failure counts on a
	 * worker thread; errors are only logged.
	 */
	public void updateFileImageFailedCount() {
		final Thread sendSyncData = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					UserEntity userEntity = new UserEntity();
					System.out.println("update status parent4"+ApplicationUtil.userId);
					userEntity.updateSYNCStatusInDB("0");
					userEntity.updateFileFailedCountDB();
					userEntity.updateImageFailedCountDB();

				} catch (Exception e) {
					printLog.logException(e);
				}
			}
		});
		sendSyncData.start();

	}
	/**
	 * With no stored attendance timestamp, the logout alert is shown directly. With a positive
	 * timestamp, elapsed = now minus mark: past commonAttendanceTime, it shows the logout alert;
	 * otherwise it shows the remaining time, for example 3600 minus 600 elapsed gives 3000
	 * seconds. A stored timestamp of 0 or less does nothing.
	 */
	private void getSharedPrefrenceForAttendance() {
		SharedPreferences pref = context.getSharedPreferences("attendance_logout_check", Context.MODE_PRIVATE);
		if (pref.contains("attendance_mark_timestamp")) {
			long attendanceMarkedTimestamp = pref.getLong("attendance_mark_timestamp", 0);
			if (attendanceMarkedTimestamp > 0) {
				long attendanceMarkDiffSeconds = (ApplicationUtil.getCurrentUnixTime() - attendanceMarkedTimestamp);
				if (attendanceMarkDiffSeconds > ApplicationConstantBase.commonAttendanceTime) {
					showLogoutAlert();
				} else {
					long attendanceMarkDiff = ApplicationConstantBase.commonAttendanceTime - (ApplicationUtil.getCurrentUnixTime() - attendanceMarkedTimestamp);
					int[] time = ApplicationUtil.splitToComponentTimes(attendanceMarkDiff);
					String timeleft = "" + time[1] + ":" + time[2];
					ApplicationUtil.showAlertDialog(context,
							String.format(context.getString(R.string.attendance_logout_check), timeleft));
				}
			}
		} else {
			showLogoutAlert();
		}
	}
	/**
	 * Both sync start and sync done only refresh the adapter so that row 0 re-reads the global
	 * sync flags. The catch absorbs the case where no adapter exists yet.
	 */
	public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.refresh.syncdone")) {
				try {
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
			}
			else if(intent.getAction().equals("com.refresh.syncstarted")){
				try {
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
			}
		}

	};
	/**
	 * "com.sync.refresh" sets isFromBroadCast and re-reads the last sync time, which leads to the
	 * refresh-only path in setSettingListClickHandler. Any other action is treated as a
	 * connectivity change and updates the toolbar icon and text.
	 */
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent.getAction().equals("com.sync.refresh")) {
					try {
                        isFromBroadCast = true;
						fetchLastSyncTime();
					} catch (Exception e) {
						ApplicationUtil.loggerInfo(e);
					}
				}
				else {
					if (ApplicationUtil.checkInternetConn(getActivity())) {

						refereshIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.internet));
						connectiontext.setText(context.getResources().getString(R.string.connectedtxt));

					} else {
						refereshIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_internet));
						connectiontext.setText(context.getResources().getString(R.string.noconnectedtxt));
					}
				}
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	}
}
