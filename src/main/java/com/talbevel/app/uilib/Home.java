package com.talbevel.app.uilib;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.update.enums.Display;
import com.talbevel.app.update.enums.UpdateFrom;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.StorageUtils;
import com.talbevel.app.util.SyncStripHandler;

import app.ui.CourseListAdapter4;
import app.main.core.ui.CustomDrawerToggle;
import app.shared.core.model.LiveClassViewHolder;
import shared.app.common.menu.MenuSection;
import app.shared.core.model.SearchResult;
import com.talbevel.app.popup.AttendanceOptionDailog;
import com.talbevel.app.updater.PlayStoreUpdateListener;
import com.talbevel.app.updater.PlayStoreUpdateTask;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

@SuppressLint("ClickableViewAccessibility")
public class Home extends AppCompatActivity implements ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener,
        ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {
    public Context context;
    public boolean is_first;
    public boolean enableSecurityMethodCallEnable = false;
    public IShowCaseViewListener iShowCaseViewListener1;
    public ParticipantListDTO resDto = new ParticipantListDTO();
    public List<BroadcastReceiver> receivers = new ArrayList<>();
    public Logger MLog;
    public SyncStripHandler syncStripHandler;
    public Handler userOpenNotification;
    public ArrayList<ArrayList<String>> ApplicationDBList = new ArrayList<ArrayList<String>>();
    public List<SearchResult> searchDataMainList;
    public static TalbevelProgressDialog updateContinueDialog;
    public boolean onResumeCalledAlready;
    public DrawerLayout drawerLayoutRight;
    public Toolbar toolbar;
    public FirebaseAnalytics mFirebaseAnalytics;
    public String previousLogin;
    public CourseListAdapter4 rightNavigationCourseListAdapter;
    public ExpandableListView coursetypeexpandview;
    /**
     * Showcase id for the help tour on this screen.
     */
    public static final String home_showcaseId = "Home_Activity";
    public LinearLayout coursetTypeFilter;
    public TextView floatingTextCounter;
    public String labelkey;
    public String language;
    public Handler handleNavigation;
    public boolean isONHomeScreen = false;
    public CustomAnimatedImageViewLayout activityNav;
    public app.tip.TipWindow tipWindow;
    /*This is our navigationView*/
    public NavigationView navigationView;
    public LinearLayout leftForPro;
    public CustomAnimatedTextView syncNavRunning;
    public LinearLayout activitywallLinearlayout;

    public static Boolean registerUserFlag = false;
    public IShowCaseViewListener iShowCaseViewListener;
    public String is_Update_Done;
    public CustomAnimatedImageViewLayout poweredBy;

    public static Handler gcmRegisterHanlder;
    public int visibleFragment;
    public String dateStr;
    public Handler launchLoginHandler;
    public Handler menuItemsHandler;
    public Handler menuBadgeHandler;
    public ArrayList<MenuSection> menuLabelList;
    public CustomDrawerToggle myCustomToggleListener, mtoggle;
    public Handler checkEmailAgreementDoneHandler;
    public Handler updateServerUrlHandler;
    public InternetConnectivityReceiver internetRecieverForNaugatAndAbove;
    public FrameLayout frameContent;
    public AlarmManager am;
    public PendingIntent pi;
    public View view;
    public DrawerLayout drawer;
    public Handler handlerSome;
    public CircleImageView profileImage;
    public RelativeLayout headerRelativeLayout;
    public RelativeLayout mainLayoutLogin;
    public Handler courseListHandler;
    public ListView courseListView;
    public LinearLayout promotionLinear;
    public TextView assignTextView;
    public boolean isBound;
    public Boolean isTeacherApplication;
    public Handler handlerNavigate;
    public Handler userRenderHandler;
    public Handler logoutProgressHandler;
    public Handler errorhandler;
    public FrameLayout fragment_view;
    public Handler acceptedDoneHandler;
    public ArrayList<ArrayList<String>> countMenuData;
    public app.log.AppLogger printLog;
    public Handler searchHandler;
    public ArrayList<ChatRoomDto> chatRoomDbList;
    public TalbevelProgressDialog progressDialogZ;
    /**
     * Result code compared against the device-admin enable request.
     */
    public int RESULT_ENABLE = 1;
    public NavigationView navViewRight;
    public LocalBroadcastManager localBroadcastManager;
    public ComponentName mDeviceAdminSample;

    public String version = "";
    public String practiceString = "practice";
    public String liveString = "live";
    public CustomAnimatedImageButton searchSettingBtn;
    public SharedPreferences sharedPreferencesSignup;
    public SharedPreferences prefs;

    public SearchView searchView;

    public ImageView settingCourseButton;
    public CustomAnimatedImageViewLayout settingNav;
    public CustomAnimatedTextView activityNavText;
    public CustomAnimatedRelativeLayout coursetTypeFilterLayout;
    public ImageView unversityLogo;
    public ImageButton fab;
    public float lastTranslate = 0.0f;
    public AppBarLayout appBarLayout;
    public ImageView imageViewLogo;
    public String discussionName = "";
    public String discussionId = "";
    public String fourmId = "";
    public ArrayList<String> moduleCheckboxList = new ArrayList<>();
    public Boolean selectedTopicFlag = false;
    public Boolean selectedQuizFlag = false;
    public Boolean selectedAssignFlag = false;
    public Boolean selectedSurveyFlag = false;
    public Boolean selectedForumFlag = false;
    public Boolean selectedCourseFlag = false;
    public Boolean selectedMessageFlag = false;
    public Boolean selectedAdminMessageFlag = false;
    public Boolean selectedParticipantNameFlag = false;
    public Boolean selectedAdminParticipantNameFlag = false;
    public Boolean notNavigated = true, isRightDrawerOpened = false;
    public Boolean navigationItemSelected = false, isMovedFromNavigationDrawer = false, isRightNavigationCourseFetchStarted = false;
    public TalbevelProgressDialog progressDialog;
    public ImageView imgTalbevelHeader;
    public LiveClassViewHolder searchDBElemntList;
    public Bitmap bitmapImg;
    public View clickedViewId = null;
    public int clickedViewPosition = -1;
    /**
     * Request code used to match this activity's result callback.
     */
    public int REQUEST_CODE = 1001;
    public int isEmailIdConfirmed = 0, isTermsAndconditionAccepted = 0;

    public SimpleWebView webView;
    public Dialog dialog;
    public ViewSwitcher viewSwitcher;
    public ModuleActivity selectedFragment;
    @SuppressLint("UseSparseArrays")
    public Locale myLocale;
    public ImageView webViewFragmentButton;
    public String serverUrl = "", color_2 = "";
    public ArrayList<ArrayList<String>> courseList = new ArrayList<ArrayList<String>>();
    public ArrayList<ArrayList<String>> listCourses;
    public SimpleAlphaAnimatedTextView topHeaderText;

    public ArrayList<ArrayList<String>> scormListDBElement;
    /**
     * Preference key that records whether onResume has already run.
     */
    public String ON_RESUME_CALLED_PREFERENCE_KEY = "onResumeCalled";
    public RelativeLayout relativeLayoutFloating;
    public Messenger myService = null;

    private void basedOnPackageConditionNavigateLogin() {
        // The app variant is chosen by checkApplicationDifferenceKey, and for keys 4 and 5 also by
        // checkApplicationBundle; any value not listed falls back to the standard login screen.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
            ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelConfernenceLoginFragment", null);
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
            // For variant 3, a missing "signup" key in the signup preferences means sign-up was
            // never done, so the sign-up screen is opened instead of login.
            if (!sharedPreferencesSignup.contains("signup")) {
                ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelSignUpParentFragment", null);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelLoginScreenFragment", null);
            }
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            if (ApplicationUtil.checkApplicationBundle(context) == 2) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachLoginFragment", null);
            } else if (ApplicationUtil.checkApplicationBundle(context) == 4) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupLoginFragment", null);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidLoginScreenFragment", null);
            }

        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
            // Bundles 2 and 3 share the same teacher login; bundle 5 and every other bundle get
            // their own screens.
            if (ApplicationUtil.checkApplicationBundle(context) == 2 || ApplicationUtil.checkApplicationBundle(context) == 3) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachTeacherLoginFragment", null);
            } else if (ApplicationUtil.checkApplicationBundle(context) == 5) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupTeacherLoginFragment", null);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherKidLoginScreenFragment", null);
            }
        } else {
            ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelLoginScreenFragment", null);
        }
    }

    private void checkForPlayStoreUpdate() {
        com.talbevel.app.updater.PlayStoreUpdater playStoreUpdater = new com.talbevel.app.updater.PlayStoreUpdater(context);
        playStoreUpdater.UPDATE_FROM = UpdateFrom.GOOGLE_PLAY;
        playStoreUpdater.DISPLAY = Display.DIALOG;
        // Reporting is not silent: the result is shown as a dialog, and the check is against
        // Google Play.
        playStoreUpdater.showSilently = Boolean.FALSE;
        (playStoreUpdater.updateTask = new PlayStoreUpdateTask(playStoreUpdater.context, Boolean.FALSE,
                playStoreUpdater.UPDATE_FROM, null, new PlayStoreUpdateListener(playStoreUpdater))).execute();
    }


    private void checkDeviceStorageCapacity() {
        try {
            // Low storage only produces a warning dialog; it does not stop the activity. Any
            // exception from the storage check is logged and skipped.
            if (!StorageUtils.getAvailableStorageApp()) {
                MLog.warn("application is in low storage please clean");
                ApplicationUtil.showAlertDialog(context, ApplicationUtil.getApplicatioContext().getString(R.string.low_storage)).show();
            } else {
                MLog.warn("application is not in low storage");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * isBound and myService change together, so a non-null myService always means the service is
     * bound.
     */
    public ServiceConnection myConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            myService = new Messenger(service);
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            myService = null;
            isBound = false;
        }
    };

    private void checkAddBadgeCountOnMenuItem() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NotificationEntity notificationEntity = new NotificationEntity(context);
                // countMenuData is set on this worker thread before the message is sent, so the
                // badge handler sees the fresh counts when it runs.
                countMenuData = notificationEntity.getNewNotificationUnread(context);
                menuBadgeHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void checkEmailAgreementDone() {
        // The database reads run on a worker thread; results go back to the UI only through
        // handler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserEntity userEntity = new UserEntity();
                    String userId = userEntity.getUserData("user_server_id");
                    // A failure reading the build update status is logged and ignored so the email
                    // and terms checks still run.
                    try {
                        is_Update_Done = userEntity.getConfigurationInfo("build_update_status");
                    } catch (Exception e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                    }
                    // With no stored server user id there is no logged-in user, so login is
                    // launched, but only while the activity is resumed; otherwise nothing is sent.
                    if (userId != null && !userId.equals("")) {
                        // A missing or non-numeric flag makes parseInt throw; the outer catch then
                        // treats both email and terms as accepted, so the user is not blocked on
                        // bad configuration.
                        int emailConfirmed = Integer.parseInt(userEntity.getConfigurationInfo("is_email_id_confirmed"));
                        int termsAndConditionAccepted = Integer.parseInt(userEntity.getConfigurationInfo("is_terms_and_condition_accepted"));

                        // Only three states are reported: email unconfirmed (terms left
                        // unchanged), email confirmed but terms pending, or both done. Every case
                        // sends the same empty message, and the handler reads isEmailIdConfirmed
                        // and isTermsAndconditionAccepted to choose what to show.
                        if (emailConfirmed == 0) {
                            isEmailIdConfirmed = 0;
                            checkEmailAgreementDoneHandler.sendEmptyMessage(0);
                        } else if (termsAndConditionAccepted == 0 && emailConfirmed == 1) {
                            isEmailIdConfirmed = 1;
                            isTermsAndconditionAccepted = 0;//false
                            checkEmailAgreementDoneHandler.sendEmptyMessage(0);
                        } else {

                            isEmailIdConfirmed = 1;
                            isTermsAndconditionAccepted = 1;//true
                            checkEmailAgreementDoneHandler.sendEmptyMessage(0);
                        }
                    } else {
                        if (ApplicationConstantBase.IS_ACTIVITY_RESUMED) {
                            launchLoginHandler.sendEmptyMessage(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    isEmailIdConfirmed = 1;
                    isTermsAndconditionAccepted = 1;
                    checkEmailAgreementDoneHandler.sendEmptyMessage(0);

                }
            }
        }).start();
    }

    private void chooseAttendanceOption(boolean isState) {
        AttendanceOptionDailog attendanceOptionDailog = new AttendanceOptionDailog(context, isState);
        attendanceOptionDailog.show();
    }

    private void checkInternet(final Context cont) {
        Thread thr1 = new Thread("Thread1") {
            @Override
            public void run() {

                try {
                    MLog.warn("Check internetinternet connection");
                    // The status check runs on its own thread; a failure is only logged and
                    // nothing is reported back to the caller.
                    ApplicationUtil.checkInternetStatus(cont, 0);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        };
        thr1.start();
    }

    public BroadcastReceiver mScreenStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only screen-on sets THIRD_PART_INVOKE, but every broadcast this receiver gets marks
            // the home button as pressed.
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) {
                ApplicationConstant.THIRD_PART_INVOKE = true;
            }

            ApplicationConstantBase.setHomeButtonPressed(true);
        }
    };


    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("com.refresh.syncdone")) {
                    try {
                        // The navigation view is looked up again on each broadcast so the header
                        // badge is found even if the field was not set yet.
                        navigationView = (NavigationView) findViewById(R.id.nav_view);

                        // The badge is in the first header view; a missing header or badge throws,
                        // and that is only logged.
                        view = navigationView.getHeaderView(0);
                        ((CustomAnimatedTextView) view.findViewById(R.id.setting_badge)).setVisibility(View.GONE);
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                } else if (intent.getAction().equals("com.refresh.syncstarted")) {
                    try {
                        navigationView = (NavigationView) findViewById(R.id.nav_view);
                        view = navigationView.getHeaderView(0);
                        ((CustomAnimatedTextView) view.findViewById(R.id.setting_badge)).setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);

                    }
                } else if (intent.getAction().equals("com.refresh.profilePic")) {
                    loadUserProfile();

                } else if (intent.getAction().equals("com.loadcourse")) {
                    // Both branches start the same fetch, so any non-null list triggers a reload
                    // and a null list triggers none; isRightNavigationCourseFetchStarted prevents
                    // a second fetch while one is running.
                    if (listCourses != null && listCourses.size() == 0) {
                        if (!isRightNavigationCourseFetchStarted) {
                            new GetCourseData().execute();
                        }
                    } else if (listCourses != null && listCourses.size() > 0) {
                        if (!isRightNavigationCourseFetchStarted) {
                            new GetCourseData().execute();
                        }
                    }

                } else if (intent.getAction().equals("com.refreshuser_info")) {
                    loadUserProfile();

                } else if (intent.getAction().equals("com.message_update.notification")) {
                    // The floating button is only re-shown when it is currently INVISIBLE and the
                    // visible fragment id is one of the listed ones; for difference key 3 it is
                    // set to INVISIBLE again, so that variant never shows it here.
                    if (ApplicationUtil.getInstance().getFab().getVisibility() == View.INVISIBLE) {
                        if (visibleFragment == 3 || visibleFragment == 4 || visibleFragment == 5
                                || visibleFragment == 6 || visibleFragment == 8 || visibleFragment == 11 || visibleFragment == 12 || visibleFragment == 14 || visibleFragment == 15 || visibleFragment == 17 || visibleFragment == 18 || visibleFragment == 19 || visibleFragment == 27 || visibleFragment == 30 || visibleFragment == 36 || visibleFragment == 38 || visibleFragment == 45 || visibleFragment == 43) {

                            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                                ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
                            } else {
                                ApplicationUtil.getInstance().getFab().setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    // The counter is read back from the label itself, so the label must always
                    // hold a plain integer; any other text makes parseInt throw and the outer
                    // catch skips both the pref write and the label update.
                    int notificationCounter = Integer.parseInt(floatingTextCounter.getText().toString());
                    notificationCounter = notificationCounter + 1;
                    // The incremented count is written with commit() before the label changes, so
                    // the stored "notification_counter" matches what is shown even if the label
                    // update fails afterwards.
                    prefs.edit().putInt("notification_counter", notificationCounter).commit();
                    floatingTextCounter.setText(String.valueOf(notificationCounter));
                } else if (intent.getAction().equalsIgnoreCase("com.leftmenu.org")) {
                    String file = intent.getStringExtra("file_path");
                    setOrganisationLogo(file);
                } else if (intent.getAction().equalsIgnoreCase("com.refresh.university")) {
                    MLog.warn("Path to set the theme color of the university");
                    String extra = intent.getStringExtra("university_file_path_local");
                    setUniversityLogo(extra);
                    setUniversityTheme();
                }

                // This check is a separate if, not part of the else-if chain above, so
                // "com.refresh.menu" is tested after any earlier branch has run.
                if (intent.getAction().equals("com.refresh.menu")) {
                    printLog.log("module menu ", "module menu refresh called");

                    try {
                        // Menus are loaded off the main thread; the menu data is expected to reach
                        // the UI through a handler, not from this thread directly.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadApplicationMenus();
                            }
                        }).start();
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                }

            } catch (Exception e) {
                printLog.logException(e);
            }
        }

    };

    public TalbevelDirectionHelpImplActivity fragmentInstance;

    public BroadcastReceiver updateBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("com.updateapk.progress")) {

                    if (intent.getExtras() != null && intent.getExtras().containsKey("progress")) {
                        int progress = intent.getExtras().getInt("progress");
                        // A progress of -1 means the update ended, so the dialog is closed; any
                        // other value only updates a dialog that is already showing.
                        if (progress != -1) {
                            if (updateContinueDialog != null) {
                                if (updateContinueDialog.isShowing())
                                    updateContinueDialog.setProgress(progress);
                            }
                        } else {
                            // updateContinueDialog is static, so the dialog can outlive this
                            // instance; every path checks it for null first.
                            if (updateContinueDialog != null)
                                updateContinueDialog.dismiss();
                        }
                    } else {
                        printLog.log("com.updateapk.progress", "prefs received");
                    }
                } else {
                    printLog.log("home activity ", " prefs not matched broadcast");

                }

            } catch (Exception e) {
                printLog.logException(e);
                if (updateContinueDialog != null) {
                    updateContinueDialog.dismiss();
                }

            }
        }
    };
}
