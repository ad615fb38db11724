package com.talbevel.app.uilib;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.log.AppLogger;
import app.shared.core.model.LiveClassViewHolder;
import app.shared.core.model.SearchResult;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.SearchEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IOnFocusListenable;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.LocaleHelper;
import com.talbevel.app.util.TalbevelProgressDialog;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class Home extends AppCompatActivity implements ISyncWorkerSubscriber,
		NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {

	public boolean is_first;


	public TalbevelDirectionHelpImplActivity fragmentInstance;
 	public boolean onResumeCalledAlready;
	public String ON_RESUME_CALLED_PREFERENCE_KEY;
	public IShowCaseViewListener iShowCaseViewListener1;
	public SharedPreferences sharedPreferencesSignup;
	public List<SearchResult> searchDataMainList;
	public LiveClassViewHolder searchDBElemntList;
	public FirebaseAnalytics mFirebaseAnalytics;

	public TalbevelProgressDialog progressDialog;
	public boolean isONHomeScreen = false;


	public DrawerLayout drawerLayoutRight;

	public ImageView webViewFragmentButton;
	public ImageView settingCourseButton;

	public Toolbar toolbar;

	// Variables use for search
	public static Boolean registerUserFlag = Boolean.FALSE;
	public Context context;
	public Handler errorhandler;
	public Handler searchHandler;
	public ArrayList<String> moduleCheckboxList = new ArrayList<String>();
	public Boolean selectedTopicFlag, selectedQuizFlag, selectedAssignFlag,
			selectedSurveyFlag, selectedForumFlag, selectedCourseFlag, selectedMessageFlag, selectedAdminMessageFlag,
			selectedParticipantNameFlag, selectedAdminParticipantNameFlag;

	public Logger MLog;
	public BroadcastReceiver mScreenStateReceiver;

	public AppLogger printLog;
	@Override
	public void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
		MLog.debug("home onnewintent called");
		// The new intent is stored first so that every getIntent() call below, and in the next
		// onResume, reads the extras of this intent rather than the one that first started the
		// activity.
		setIntent(intent);
		if (intent != null) {

			// Routes on the "fragmentname" extra. Each check below is a separate if, not else-if,
			// so every block whose name matches runs.
			if (intent.getExtras().getString("fragmentname")
					.equals("talbevel_messsage")) {
				// Marks this navigation as coming from a notification. onPause clears the flag, so
				// it holds only until the activity next leaves the foreground.
				ApplicationConstant.FROM_NOTIFICATION = true;

				Bundle bundle = new Bundle();
				// The extras are copied one by one into a new bundle for the discussion screen. A
				// key missing from the intent is stored as null, except adminActiveFlag, which
				// defaults to false.
				bundle.putString("fragmentname", getIntent()
						.getStringExtra("fragmentname"));
				bundle.putString("sendername",
						getIntent().getStringExtra("sendername"));
				bundle.putString("userIdFrom",
						getIntent().getStringExtra("userIdFrom"));
				bundle.putString("screenUIFor",
						getIntent().getStringExtra("screenUIFor"));
				bundle.putString("activityType",
						getIntent().getStringExtra("activityType"));
				bundle.putString("userIdTo",
						getIntent().getStringExtra("userIdTo"));
				bundle.putString("courseSelected",
						getIntent().getStringExtra("courseSelected"));
				bundle.putString("message",
						getIntent().getStringExtra("message"));
				bundle.putString("mod_name",
						getIntent().getStringExtra("mod_name"));
				bundle.putString("msgtime",
						getIntent().getStringExtra("msgtime"));
				bundle.putBoolean("adminActiveFlag",
						getIntent().getBooleanExtra("adminActiveFlag", false));
				bundle.putString("unreadCount",
						getIntent().getStringExtra("unreadCount"));

				ApplicationUtil.openTeacherStudentNavigationFragment(this,
						"TalbevelDiscussionsWindowActivity", bundle);
			}
			if ((intent.getExtras().getString("fragmentname")
					.equals("setting_fragment"))) {
				ApplicationConstant.FROM_NOTIFICATION = true;

				TalbevelSettingActivity homepageFragment = TalbevelSettingActivity
						.newInstance(TalbevelSettingActivity.class.getName(), null);
				ApplicationUtil.openClass(homepageFragment, this);
			}

			if(intent.getExtras().containsKey("fragmentname") && (intent.getExtras().getString("fragmentname")
					.equals("START_QUIZ_ACTIVITY")))  {
				ApplicationConstant.FROM_NOTIFICATION = true;

				// The quiz screen receives the nested bundle under "BUNDLE_FOR_NOTIFICATION", not
				// the intent's top-level extras.
				ApplicationUtil.openClass(TalbevelQuizActivity.newInstance(TalbevelQuizActivity.class.getName(), getIntent().getExtras().getBundle("BUNDLE_FOR_NOTIFICATION")), this);
			}

			if ((intent.getExtras().getString("fragmentname")
					.equals("talbevel_updatefragment"))) {
				Bundle args = new Bundle();
				args.putString("fromActivity", "btnUpdate");
				args.putBoolean("fromFailUpdate", true);
				args.putBoolean("frombackground", true);

				ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelUpdateApk", args);
			}

		}
	}

	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with the true set in onResume, so the flag is true only between resume and pause.
		ApplicationConstantBase.IS_ACTIVITY_RESUMED = false;
		isONHomeScreen = false;
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	
		// Cleared here so that a later resume not caused by a notification does not take the
		// FROM_NOTIFICATION branch in onResume.
		ApplicationConstant.FROM_NOTIFICATION = false;
		ApplicationUtil.APPLICATION_STATE = false;
	}

	@Override
	public void onResume() {
		super.onResume();
 		// The saved language is applied on every resume, before any screen is opened below.
 		LocaleHelper.onAttach(context,LocaleHelper.getLanguage(context));
 		ApplicationConstantBase.IS_ACTIVITY_RESUMED = true;
		// Registers this instance so that other code can reach it later, for example the analytics
		// call that reads getHomeInstance().
		ApplicationUtil.setHomeInstance(this);
		ApplicationUtil.getInstance().setToolbar(toolbar);

		// The connectivity receiver is registered only on API level 24 and above.
		if(Build.VERSION.SDK_INT >= 24){
			registerRecieverInternet();
		}
 		sharedPreferencesSignup = this.context.getSharedPreferences(
				"signupdata", Context.MODE_PRIVATE);
 		webViewFragmentButton = (ImageView) findViewById(R.id.webView_fragment_button);
		settingCourseButton = (ImageView) findViewById(R.id.setting_course_button);

		settingUpGlobalEssentialVar();
 		ApplicationUtil.APPLICATION_STATE = true;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		// The screen on/off receiver is registered again on every resume.
		registerReceiver(mScreenStateReceiver, intentFilter);
 		MLog.warn("On resume called on Home1");

		if(ApplicationConstantBase.BUILD_CONFIG == 1) {
			espMenuRenderChanges();
		}
		
	    printLog.log("home activity ", "onresume called home screen ApplicationConstant.APK_NOTIFICATION_FLAG is--> "+ApplicationConstantBase.APK_NOTIFICATION_FLAG);


		try {
 			SharedPreferences pres = context.getSharedPreferences(
					ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);

	 			String token = pres.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
				// An empty token means no stored login. This branch picks a registration or login
				// screen. The else branch restores the session from preferences and picks a
				// landing screen.
				if (token.equalsIgnoreCase("")) {
  
				MLog.warn("On resume called on Home2");

				// Check for mandatory module
				hanlderMandatoryModuleAlerts();
				
				SharedPreferences pref = context.getSharedPreferences(
						ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
				registerUserFlag = pref.getBoolean(
						"REGISTER_USER_FLAG", false);
				// is_first is cleared inside this branch, so this registration path runs at most
				// once per instance. It also needs a connection and a user not yet flagged as
				// registered.
				if (is_first
						&& ApplicationUtil.checkInternetConn(context)
						&& registerUserFlag.equals(Boolean.FALSE)) {
					printLog.log("Token got", "got1");
					is_first = false;
					Bundle args = new Bundle();
					args.putString("registationMode", "fromUtill");
					if(ApplicationConstantBase.BUILD_CONFIG == 1) {
						// A home-button press or third-party invoke is handled once here. Unless a
						// notification came with it, both flags are reset so the next resume takes
						// the normal path.
						if(ApplicationConstantBase.getHomeButtonPressed() || ApplicationConstant.THIRD_PART_INVOKE) {
							if (ApplicationConstant.THIRD_PART_INVOKE_NOTIFICATION) {
								whileNavigateonESP();
							} else {
								ApplicationConstantBase.setHomeButtonPressed(false);
								ApplicationConstant.THIRD_PART_INVOKE = false;
							}
						}
						else {
							// With no existing user, the first screen depends on the package check
							// and then on the organisation. "None" opens the profile start screen.
							// Any other value is passed on as organisation_server_id.
							if (!ApplicationUtil.isUserExist ) {


								if(ApplicationUtil.checkApplicationPackage(context)) {
									ApplicationUtil.openStudentFragment(context, "TalbevelLoginSignUpTeacherActivity", null);
								} else {
									if(ApplicationConstant.ORGANIZATION.equalsIgnoreCase("None")) {
										ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelStudentProfStartFragment",  null);
									}else {
										Bundle bundle = new Bundle();
										bundle.putString("organisation_server_id", ApplicationConstant.ORGANIZATION);
										ApplicationUtil.isProfleEditFirstTime = true;
										ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelOrganisationDetailTabFragment", bundle);
									}
								}
							} else {

								FragmentManager lFragMgr = ApplicationUtil.getFragmentManager();
								FragmentTransaction lFragTr1 = lFragMgr.beginTransaction();
								lFragTr1.j(R.id.fragment_container, TalbevelMainActivity.newInstance(TalbevelMainActivity.class.getName(), null), null);
								lFragTr1.e();
							}
						}
					}else if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
						basedOnPackageConditionNavigateLogin();

					}
				}
				else {
					MLog.warn("On resume called on Home3");
					// Records whether this is the first pass for this instance. The first pass
					// also clears registerUserFlag.
					if (is_first) {
						ApplicationUtil.IS_FIRST="yes";
						registerUserFlag = false;
					} else {
						ApplicationUtil.IS_FIRST="no";
					}

					// Any of these three flags means the app is returning from an outside flow.
					// All three are cleared after navigation so it is not repeated on the next
					// resume.
					if(ApplicationConstant.WEB_BROSER_OPENED || ApplicationConstantBase.getHomeButtonPressed() || ApplicationConstant.THIRD_PART_INVOKE) {
						if (ApplicationConstant.THIRD_PART_INVOKE_NOTIFICATION) {
							MLog.warn("On resume called on Home5");
							ApplicationConstant.WEB_BROSER_OPENED = false;
							ApplicationConstantBase.setHomeButtonPressed(false);
							ApplicationConstant.THIRD_PART_INVOKE = false;
							ApplicationConstant.THIRD_PART_INVOKE_NOTIFICATION = false;
							navigateLandingScreenBasedOnPackage();
						} else {
							MLog.warn("On resume called on Home6");

							if(ApplicationUtil.accessToken != null && ApplicationUtil.accessToken.equalsIgnoreCase("")) {
								// Login navigation happens only once per instance. The flag is
								// saved in onSaveInstanceState, so it also survives recreation.
								if(!onResumeCalledAlready) {
									onResumeCalledAlready = true;
									basedOnPackageConditionNavigateLogin();
								}
							} else if (ApplicationUtil.accessTokenParent != null && ApplicationUtil.accessToken.equalsIgnoreCase("")) {
								basedOnPackageConditionNavigateLogin();
							} else {
								navigateLandingScreenBasedOnPackage();
							}

							ApplicationConstant.WEB_BROSER_OPENED = false;
							ApplicationConstantBase.setHomeButtonPressed(false);
							ApplicationConstant.THIRD_PART_INVOKE = false;
						}
					}
					else {
						printLog.log("Token got", "got2");
						if (ApplicationConstantBase.BUILD_CONFIG == 1) {
							if (!ApplicationUtil.isUserExist) {

                                if(ApplicationUtil.checkApplicationPackage(context)) {
                                    ApplicationUtil.openStudentFragment(context, "TalbevelLoginSignUpTeacherActivity", null);
                                } else {
                                    if(ApplicationConstant.ORGANIZATION.equalsIgnoreCase("None")) {
                                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelStudentProfStartFragment",
                                                null);

                                    }else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("organisation_server_id", ApplicationConstant.ORGANIZATION);
                                        ApplicationUtil.isProfleEditFirstTime = true;
                                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelOrganisationDetailTabFragment", bundle);
                                    }
                                }

							} else {
                                MLog.warn("hello from 2133");

								FragmentManager lFragMgr = ApplicationUtil.getFragmentManager();
								FragmentTransaction lFragTr1 = lFragMgr.beginTransaction();
								lFragTr1.j(R.id.fragment_container, TalbevelMainActivity.newInstance(TalbevelMainActivity.class.getName(), null), null);
								lFragTr1.e();
							}

						} else {
							MLog.warn("On resume called on Home7");
							basedOnPackageConditionNavigateLogin();
						}
						
					}
				}
			} else {
				setApplicationVarFromPref(pres);
				MLog.warn("On resume called on Home8");

				// Both flags are cleared before navigating, so a second resume does not repeat the
				// same routing.
				if (ApplicationConstant.THIRD_PART_INVOKE || ApplicationConstantBase.getHomeButtonPressed()) {
					ApplicationConstant.THIRD_PART_INVOKE = false;
					ApplicationConstantBase.setHomeButtonPressed(false);

					// Notification navigation runs only when the current intent still carries a
					// "fragmentname" extra. Otherwise the attendance screen opens if
					// ATTENDANCE_TIME_CHANGE is set.
					if (getIntent() != null
							&& getIntent().getExtras() != null
							&& getIntent().getExtras().containsKey(
									"fragmentname")) {
						notificationNavigation();

					} else if (ApplicationUtil.ATTENDANCE_TIME_CHANGE) {
						CommonAttendanceSystem attendanceFragment = CommonAttendanceSystem
								.newInstance(
										CommonAttendanceSystem.class
												.getName(), null);
						ApplicationUtil.openClass(attendanceFragment, this);
					}
				} else if (ApplicationConstant.FROM_NOTIFICATION) {
					MLog.warn("On resume called on Home10");

					displaySyncStripWhileSyncRunning();

				} else {
 
					MLog.warn("On resume called on Home11");

					if (ApplicationConstantBase.BUILD_CONFIG == 1) {
						whileNavigateonESP();
					}else {
						// All three must hold: the literal key
						// "ApplicationConstantBase.EMAIL_SET", the key named by the EMAIL_SET
						// constant, and a true AGREEMENT_DONE_SET. Otherwise
						// checkEmailAgreementDone() runs.
						if ((pres.contains("ApplicationConstantBase.EMAIL_SET"))
								&& pres.contains(ApplicationConstantBase.EMAIL_SET)
								&& pres.getBoolean(
								ApplicationConstantBase.AGREEMENT_DONE_SET, false)) {

							MLog.warn("On resume called on Home13");

							navigateLandingScreenBasedOnPackage();

							MLog.debug("home screen starting bgnotfication service 3rd");

							displaySyncStripWhileSyncRunning();
						} else {
							MLog.warn("On resume called on Home12");

							checkEmailAgreementDone();
						}
					}
				}

			}

		} catch (Exception e) {
			printLog.logException(e);
		}

		// The connectivity state is read after routing and stored globally before notifications
		// and content IDs are handled.
		ApplicationUtil.internetOnFlagDoAction = ApplicationUtil.checkInternetConn(context);
		sendNotification();
		contentIDUpdate();
	}

	/**
	 * Logs the clicked notification's data as a Firebase Analytics event.
	 * @param snsDataDTO the notification data
	 * @param notificationClickKey the event name
	 */

	public void sendAnalyticNotiDataOnClick(SNSDataDTO snsDataDTO, String notificationClickKey){
		// Analytics are sent only in client release mode. Any exception is printed and swallowed,
		// so a failure never reaches the caller.
		if(ApplicationConstantBase.CLIENT_RELEASE_MODE) {
			try {
				// A null DTO sends nothing. Null fields are stored as null values in the bundle.
				if (snsDataDTO != null) {
					Bundle params = new Bundle();
					params.putString("sync_required", String.valueOf(snsDataDTO.syncRequired));
					params.putString("show_notification", String.valueOf(snsDataDTO.showNotification));
					params.putString("activity_type",snsDataDTO.activityType);
					params.putString("activity_id", snsDataDTO.activityId);
					params.putString("activity_cmid", snsDataDTO.activityCmid);
					params.putString("notification_type", snsDataDTO.notificationType);
					params.putString("activity_name", snsDataDTO.activityName);
					params.putString("course_id", snsDataDTO.courseId);
					params.putString("course_name", snsDataDTO.courseName);
					params.putString("other_data", snsDataDTO.otherData);
					mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
					String userUUID = ApplicationUtil.userId;
					mFirebaseAnalytics.setUserId(userUUID);
					mFirebaseAnalytics.setUserProperty("App Info",
							(ApplicationConstant.CLIENT_NAME_STUDENT + "Client ="
									+ ApplicationConstantBase.SERVICE_URL));
					mFirebaseAnalytics.setCurrentScreen(ApplicationUtil.getHomeInstance(), "GCMIntentService", "GCMIntentService");

					mFirebaseAnalytics.logEvent(notificationClickKey, params);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		// The flag is written before calling super, so it is part of the state the framework
		// saves.
		outState.putBoolean(ON_RESUME_CALLED_PREFERENCE_KEY, onResumeCalledAlready);
		super.onSaveInstanceState(outState);
		 

	}

	@Override
	public void onStop() {

		// When the quiz browser was open, this stop consumes that flag and keeps the home-button
		// flag for the next resume. On any other stop, the home-button flag is cleared.
		if (ApplicationConstant.QUIZ_BROWSER_OPEN) {
			ApplicationConstant.QUIZ_BROWSER_OPEN = false;
		} else {
			ApplicationConstantBase.setHomeButtonPressed(false);
		}

		super.onStop();

	}

	@Override
	public void onSupportActionModeFinished(ActionMode mode) {
		super.onSupportActionModeFinished(mode);
	}

	@Override
	public void onSupportActionModeStarted(ActionMode mode) {
        super.onSupportActionModeStarted(mode);
    }
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (v.getId() == R.id.webView_fragment_button) {
			openDrawer(v.getId());
			drawerLayoutRight.s(Gravity.RIGHT);
			
		} else if (v.getId() == R.id.setting_course_button) {
			openDrawer(v.getId());
			drawerLayoutRight.s(Gravity.RIGHT);

		}
		// Returns true for every view, so the touch is consumed even when the id matches neither
		// button.
		return true;
	}

	@Override
	public void onUserLeaveHint() {

		printLog.log("home activity ", "onuser leave hint called---/ ");
		// The listener is notified before the framework handles the user leaving.
		if (iShowCaseViewListener1 != null) {
			iShowCaseViewListener1.onFragmentKeyDown();
		}
		super.onUserLeaveHint();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		 
		super.onWindowFocusChanged(hasFocus);
		// instanceof is false for null, so no check is needed when no fragment is set.
		if(fragmentInstance instanceof IOnFocusListenable){
			((IOnFocusListenable)fragmentInstance).onWindowFocusChanged(hasFocus);
		}
		
	}

	/**
	 * This method will save the last Access time in DB
	 */
	public void savelastAccessTime(UserEntity userEntity) {

		// On failure, nothing is written and the error is only logged.
		long milliSeconds = 0;
		try {
			ContentValues cValue = new ContentValues();
			milliSeconds = ApplicationUtil.getCurrentUnixTime();
			cValue.put("value", milliSeconds);
			userEntity.updateConfigurationDataInDB(cValue,
					"lastAccessTime");
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
	}

	
	/**
	 * Validates before searching. Empty text shows the blank-search alert, or the module alert if
	 * no modules are selected. Non-empty text with no modules shows the module alert. Text of one
	 * or two characters shows the invalid-search alert. "abc" has length 3, so it starts a search.
	 */
	public void searchValidRecords(final String enteredText) {
		Log.d("search", "search typed value is--->" + enteredText);
		int length = enteredText.length();
		if (!enteredText.equals("")) {
			if (moduleCheckboxList != null && !moduleCheckboxList.isEmpty()) {
				if (length > 2) {
					
					// The dialog stays open while the worker thread runs. onPause dismisses it if
					// the user leaves first.
					progressDialog = new TalbevelProgressDialog(context).show(
							context, "", getString(R.string.SEARCHING_MSG));
					
					// getting list of all records which contain the value that
					// is typed
					Thread t = new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								
								SearchEntity searchEntity = new SearchEntity(
										enteredText, selectedTopicFlag,
										selectedAssignFlag, selectedQuizFlag,
										selectedSurveyFlag, selectedForumFlag,
										selectedCourseFlag, selectedMessageFlag, selectedAdminMessageFlag,
										selectedParticipantNameFlag, selectedAdminParticipantNameFlag);
								searchDBElemntList = searchEntity.getSearchList();
								// Both fields are assigned on the worker thread before the message
								// is sent, so the handler reads them only after they are set.
								searchDataMainList = searchDBElemntList.searchResults;
								searchHandler.sendEmptyMessage(0);

							} catch (Exception e) {
								e.printStackTrace();
								ApplicationUtil.loggerInfo(e);
								errorhandler.sendEmptyMessage(0);
							}
						}
					});
					t.start();
					
				} else {
					displayBlankSerchAlert(getResources().getString(
							R.string.INVALID_SEARCH_ALERT));
				}
			} else {
				displayBlankSerchAlert(getResources().getString(
						R.string.BLANK_MODULE_ALERT));
			}
		} else {
			if (moduleCheckboxList != null && !moduleCheckboxList.isEmpty()) {
				displayBlankSerchAlert(getResources().getString(
						R.string.BLANK_SEARCH_ALERT));
			} else {
				displayBlankSerchAlert(getResources().getString(
						R.string.BLANK_MODULE_ALERT));
			}
		}
	}

	
	
}
