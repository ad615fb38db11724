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
import com.google.android.gms.tagmanager.zzbr;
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
import app.ui.RightNavigationCourseListAdapter;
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
import android.content.ContentValues;
import android.content.DialogInterface;
import com.talbevel.app.background.BGNotificationService;
import android.os.Bundle;
import app.helper.AppHelper;
import com.google.gson.Gson;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.TeacherGradeEntity;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import androidx.appcompat.app.AlertDialog;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import app.log.AppLogger;
import java.io.File;
import java.io.FileInputStream;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import com.talbevel.app.util.ModuleLabelSingleton;
import app.model.MenuItemInfo;
import lib.ui.drawer.toggle.DualDrawerToggle;
import android.app.Activity;
import android.os.Message;
import android.app.Fragment;
import android.graphics.Color;
import com.talbevel.app.interfaces.OnHomePressedListener;
import com.talbevel.app.util.HomeWatcher;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import app.tip.TipWindow;
import android.os.BatteryManager;
import androidx.multidex.MultiDex;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.util.LocaleHelper;
import android.content.res.Configuration;
import androidx.core.view.GravityCompat;
import com.talbevel.app.util.ApplicationConstantTeacher;
import com.talbevel.app.views.FontStyle;
import app.executor.FixedThreadPoolManager;
import app.views.expand.TextFontManager;
import android.database.SQLException;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.util.PhoneCallListener;
import app.logging.LogFileConfig;
import java.io.IOException;
import androidx.fragment.app.FragmentManager;
import android.os.Build;
import android.view.MotionEvent;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentTransaction;
import com.talbevel.app.entities.SearchEntity;
import com.talbevel.app.interfaces.IOnFocusListenable;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import androidx.databinding.DataBindingUtil;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.uilib.databinding.TalbevelPopupDialogStudentBinding;
import com.talbevel.app.uilib.databinding.TalbevelPopupDialogUniversityBinding;
import java.io.ObjectInputStream;
import java.util.Collections;
import java.util.HashMap;
import android.content.res.ColorStateList;
import androidx.core.content.ContextCompat;
import android.os.AsyncTask;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;

//Class contains the following interface
//1)NavigationView.OnNavigationItemSelectedListener - Used for the navigation menu.
//2)ISyncWorkerSubscriber - Sync worker subscriber.
//3)BackHandlerInterface - Used for back press event.
/**
 * The main activity. It implements several listener and callback interfaces, and its public view
 * fields are shared with the code that drives page switching.
 */
/**
 * Activity that hosts the left navigation drawer and routes each drawer item, by its numeric item
 * id, to a screen opened through ApplicationUtil.
 */
@SuppressLint("ClickableViewAccessibility")
public class Home extends AppCompatActivity implements ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener,
        ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {
    /**
     * Used as the target for most navigation calls and cast to AppCompatActivity in the attendance
     * and e-library branches, so it must hold an AppCompatActivity before a drawer item can be
     * handled.
     */
    public Context context;
    public boolean is_first;
    public boolean enableSecurityMethodCallEnable = false;
    public IShowCaseViewListener userLeaveShowCaseListener;
    public ParticipantListDTO resDto = new ParticipantListDTO();
    /**
     * The list of broadcast receivers.
     */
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
    public RightNavigationCourseListAdapter rightNavigationCourseListAdapter;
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
    public TipWindow tipWindow;
    /*This is our navigationView*/
    public NavigationView navigationView;
    public LinearLayout leftForPro;
    public CustomAnimatedTextView syncNavRunning;
    public LinearLayout activitywallLinearlayout;

    // Variables use for search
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
    public CustomDrawerToggle myCustomToggleListener;
    public DualDrawerToggle mtoggle;
    public Handler checkEmailAgreementDoneHandler;
    public Handler updateServerUrlHandler;
    public InternetConnectivityReceiver internetRecieverForNaugatAndAbove;
    public FrameLayout frameContent;
    /**
     * The AlarmManager property.
     */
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
    public AppLogger printLog;
    public Handler searchHandler;
    public ArrayList<ChatRoomDto> chatRoomDbList;
    public TalbevelProgressDialog kidsDataProgressDialog;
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
    /**
     * The fragment currently on screen; it may be null, so every analytics call below is guarded
     * by a null check and is skipped rather than failing.
     */
    public ModuleActivity selectedFragment;
    @SuppressLint("UseSparseArrays")
    public Locale myLocale;
    public ImageView webViewFragmentButton;
    public String serverUrl = "", color = "";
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

    /**
     * Nobody is logged in: a verification link (TalbevelTabActivity's extra TALBEVEL_VERIFIY, a new account) opens the
     * verification screen through notificationNavigation(); otherwise the build's login.
     */
    private void loginOrVerificationLink() {
        if (getIntent() != null && getIntent().hasExtra("TALBEVEL_VERIFIY")) {
            notificationNavigation();
        } else {
            basedOnPackageConditionNavigateLogin();
        }
    }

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



    //Method used for starting the notification service that displays the sync strip.
    private void displaySyncStripWhileSyncRunning(){
        MLog.debug("home screen starting bgnotfication service 3rd");


        // When the notification service is already running, it is left alone if any sync flag is
        // set; it is restarted only when no sync is in progress.
        if(ApplicationUtil.isMyServiceRunning(context, "com.talbevel.app.background.BGNotificationService")==true){
            boolean b = ApplicationConstantBase.COURSE_SYNC_FLAG==true || ApplicationConstantBase.FILE_SYNC_FLAG==true || ApplicationConstantBase.IMAGE_SYNC_FLAG==true || ApplicationConstantBase.SYNC_FLAG==true;
            if(b==true){
                MLog.info("home sceeen inside else bgnotification");

            }else{

                MLog.info("home screen inside if stop thn start");

                //service is running but no sync is in progress: restart it with a new strip handler
                Intent intent = new Intent(context,BGNotificationService.class);
                // The strip handler comes from SyncStripHandler.getSyncStripHandler(this) and is
                // sent to the service as a Messenger, so the service reports sync progress back to
                // this screen's handler.
                syncStripHandler = SyncStripHandler.getSyncStripHandler(this);
                Messenger messenger = new Messenger(syncStripHandler);
                intent.putExtra("SYNC_STRIP_MESSANGER", messenger);

                // The service is stopped before it is started again, so it picks up the intent
                // that carries the new Messenger.
                context.stopService(intent);
                context.startService(intent);




            }

        }else{
            MLog.info("home screen inside else fresh start");
            // A fresh start uses the same extra key, "SYNC_STRIP_MESSANGER", as the restart path.
            // The service reads this key as it is spelled, so the spelling must not change.
            Intent intent = new Intent(context,BGNotificationService.class);
            syncStripHandler = SyncStripHandler.getSyncStripHandler(this);
            Messenger messenger = new Messenger(syncStripHandler);
            intent.putExtra("SYNC_STRIP_MESSANGER", messenger);
            context.startService(intent);
        }



    }



    //Method used for displaying the alert dialog when the user attempts to quit the quiz.
    private void displayQuizQuitAlert(String message, final boolean isSurvey){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set dialog message
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setPositiveButton(context.getString(R.string.ok_text),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // reset the quiz or survey home-pressed state
                        if(isSurvey == false) {
                            ApplicationConstantBase.quizHomePressedEvent = false;
                            TalbevelQuizActivity.fromQuiz = false;
                        }

                        if(isSurvey == true) {
                            ApplicationConstantBase.surveyHomePressedEvent = false;
                            TalbevelSurveyAttemptActivity.survey_attempt_on = false;

                        }

                    }
                });

        alertDialogBuilder.show();
    }

    private void contentIDUpdate(){
        // The query and updates run on a background thread so database work stays off the UI
        // thread. Any exception is logged and the remaining rows are skipped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApplicationUtil globalInstance = ApplicationUtil.getInstance();
                    String query = "select server_id,content_id from content";
                    ArrayList content = globalInstance.selectListFromQuery(query, context);
                    if(content!=null && content.size()>0){
                        for(int i = 0; i<content.size();i++){
                            // Column 1 is content_id. It is compared with the text "null" rather
                            // than a Java null, so this catches rows whose id was stored as that
                            // string.
                            if(((String) ((ArrayList) content.get(i)).get(1)).equals("null")){
                                ContentValues values = new ContentValues();
                                values.put("content_id",((String) ((ArrayList) content.get(i)).get(0)));
                                // content_id is set to the row's server_id in both sync_table and
                                // content. The server_id is concatenated unquoted into the where
                                // clause, so a row with server_id 42 gives "server_id=42".
                                globalInstance.updateDataInDB("sync_table", values, context,"server_id=" +((String) ((ArrayList) content.get(i)).get(0)),null);
                                globalInstance.updateDataInDB("content", values, context,"server_id=" +((String) ((ArrayList) content.get(i)).get(0)),null);
                            }
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    ApplicationUtil.loggerInfo(ex);
                }
            }
        }).start();

    }
    private void espMenuRenderChanges(){
        String config_org;
        UserEntity user = new UserEntity();
        try {
            ApplicationUtil.userId = user.getUserIdFromDB();
            // The role and organization settings are checked only when checkApplicationPackage
            // returns true. Otherwise IS_COURSE_CREATOR keeps whatever value it already has.
            boolean app_wise = ApplicationUtil.checkApplicationPackage(context);
            if(app_wise) {
                String group_role = user.getUserSettings("organization_role", ApplicationUtil.userId);
                config_org = user.getUserSettings("organization_id", ApplicationUtil.userId);
                ApplicationUtil.matchCourseCreator(group_role, config_org);
            }
            // menu item 29 is shown only to course creators
            if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                // If the menu has no item with id 29, findItem returns null. The
                // NullPointerException is then caught below and the item's visibility is left as
                // it was.
                navigationView.getMenu().findItem(29).setVisible(true);
            } else {
                navigationView.getMenu().findItem(29).setVisible(false);
            }
        }catch(Exception e){e.printStackTrace();}
    }



    /**
     * Routes a launch intent to a screen by its "fragmentname" extra. Branches are tested in order
     * and the first match wins. An intent with no matching name or calendar key falls through to
     * the landing screen. Every branch except the calendar one reads getIntent().getExtras()
     * directly, so this expects the intent to carry extras.
     */
    private void fragmentNavigationBasedOnNotification() {
        Bundle intentBundle = new Bundle();
        if (AppHelper.isIntentExtraEqual(this, "fragmentname", "forumdiscussion")) {

            // Each analytics call parses the "intent_data" JSON into SNSDataDTO before navigating.
            // The analytics event is sent before the screen opens.
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            navigateToForumDiscussionFragment(getIntent().getExtras().getString("course_id"), getIntent().getExtras().getString("activity_id"),
                    getIntent().getExtras().getString("cmid"),
                    getIntent().getExtras().getString("course_name"),
                    getIntent().getExtras().getString("navigation_type"));

        }else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "schedulergtt")) {
            Bundle liveClassDetailsBundle = new Bundle();
            liveClassDetailsBundle.putString("liveClassCourseServerId", getIntent().getExtras().getString("course_id"));
            // An explicit null topic id is stored under this key.
            liveClassDetailsBundle.putString("liveClassTopicServerId", null);
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelLiveClassesFragment", liveClassDetailsBundle);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "quiz_grade")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            // quiz_grade, assign_grade and quiz all open the same tab layout and pass no
            // arguments.
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "assign_grade")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "discussionpost")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            navigateToForumPost(getIntent().getExtras().getString("course_id"),
                    getIntent().getExtras().getString("activity_id"),
                    getIntent().getExtras().getString("cmid"),
                    getIntent().getExtras().getString("course_name"),
                    getIntent().getExtras().getString("forumDiscussId"),
                    getIntent().getExtras().getString("forumDiscussName"),
                    getIntent().getExtras().getString("navigation_type"));
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "chatpost")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            navigateToChatPost(getIntent().getExtras().getString("course_id"),
                    getIntent().getExtras().getString("activity_id"),
                    getIntent().getExtras().getString("cmid"),
                    getIntent().getExtras().getString("course_name"));
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "survey") ||
                AppHelper.isIntentExtraEqual(this, "fragmentname", "questionnaire")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            ApplicationUtil.openClass(TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), null), this);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "chat")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            ApplicationUtil.openClass(TalbevelChatRoomListActivity.newInstance(TalbevelChatRoomListActivity.class.getName(), null), this);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "quiz")) {
            // The drawer flag is set before navigation. The quiz branch sends analytics, but the
            // assign branch below does not.
            isMovedFromNavigationDrawer = true;
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "assign")) {
            // Same destination as the quiz branch, but no analytics event is sent.
            isMovedFromNavigationDrawer = true;
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "forum")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            Bundle bundle = new Bundle();
            bundle.putString("courserIdString", getIntent().getExtras().getString("course_id"));
            bundle.putString("courseName", getIntent().getExtras().getString("course_name"));
            ApplicationUtil.openClass(TalbevelForumListActivity.newInstance(TalbevelForumListActivity.class.getName(), bundle), this);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "message")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null), this);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "participant")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            // A participant notification whose activity_id equals the current user's id opens a
            // dashboard instead of the participant list. A missing activity_id throws
            // NullPointerException here.
            if (getIntent().getExtras().getString("activity_id").equalsIgnoreCase(ApplicationUtil.userId)) {
                // Keys 3, 4 and 5 each pick a dashboard. Any other key falls back to the package
                // check, which chooses between the teacher and kids dashboards. Each comparison
                // calls checkApplicationDifferenceKey again.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelDashBoardNavigator", null);
                } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelKidsDashboardScreen", null);
                } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelTeacherDashboardScreen", null);
                } else if (ApplicationUtil.checkApplicationPackage(context)) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherDashboardScreen", null);
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsDashboardScreen", null);
                }
            } else {
                ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null), this);
            }
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "event_detail")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            // Forwards the whole set of incoming extras rather than a filtered copy of selected
            // keys.
            Bundle bundle = getIntent().getExtras();
            ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), bundle), this);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "talbevel_messsage")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            intentBundle.putString("fragmentname", getIntent().getStringExtra("fragmentname"));
            intentBundle.putString("sendername", getIntent().getStringExtra("sendername"));
            // The from and to ids cross over here: the notification's userIdTo is stored as
            // userIdFrom, and the userIdFrom line below stores userIdFrom as userIdTo. Keep the
            // crossing if either key is renamed.
            intentBundle.putString("userIdFrom", getIntent().getStringExtra("userIdTo"));
            intentBundle.putString("screenUIFor", getIntent().getStringExtra("screenUIFor"));
            intentBundle.putString("activityType", getIntent().getStringExtra("activityType"));
            intentBundle.putString("userIdTo", getIntent().getStringExtra("userIdFrom"));
            intentBundle.putString("courseSelected", getIntent().getStringExtra("courseSelected"));
            intentBundle.putString("message", getIntent().getStringExtra("message"));
            intentBundle.putString("mod_name", getIntent().getStringExtra("mod_name"));
            intentBundle.putString("msgtime", getIntent().getStringExtra("msgtime"));
            intentBundle.putBoolean("adminActiveFlag", getIntent().getBooleanExtra("adminActiveFlag", false));
            intentBundle.putString("unreadCount", getIntent().getStringExtra("unreadCount"));
            intentBundle.putString("modname", "message");
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelMessageCommentFragment", intentBundle);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "edit_profile")) {
            // This branch only runs the email agreement check and opens no screen directly.
            checkEmailAgreementDone();
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "setting_fragment")) {
            ApplicationUtil.openClass(TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class.getName(), null), this);
        } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "talbevel_updatefragment")) {
            // The helper builds a bundle mapping "fromActivity" to "btnUpdate" and
            // "fromFailUpdate" to true. "frombackground" is added to it next. This branch opens
            // from the application context rather than this activity.
            Bundle bundle = AppHelper.createStringBooleanBundle("fromActivity", "btnUpdate", "fromFailUpdate", true);
            bundle.putBoolean("frombackground", true);
            ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelUpdateApk", bundle);
        } else if (getIntent().getExtras().containsKey("fragmentname") && AppHelper.isIntentExtraEqual(this,
                "fragmentname", "START_QUIZ_ACTIVITY")) {
            Bundle bundle = new Bundle();
            bundle.putString("is_practice", getIntent().getExtras().getString("is_practice"));
            bundle.putString("quizid", getIntent().getExtras().getString("quizid"));
            bundle.putString("quiz_name", getIntent().getExtras().getString("quiz_name"));
            bundle.putString("quiz_desc", getIntent().getExtras().getString("quiz_desc"));
            bundle.putString("quiz_start_time", getIntent().getExtras().getString("quiz_start_time"));
            bundle.putString("quiz_end_time", getIntent().getExtras().getString("quiz_end_time"));
            bundle.putString("allow_attempt", getIntent().getExtras().getString("allow_attempt"));
            bundle.putString("myattempt", getIntent().getExtras().getString("myattempt"));
            bundle.putString("quizduration", getIntent().getExtras().getString("quizduration"));
            bundle.putString("duration", getIntent().getExtras().getString("duration"));
            bundle.putString("start_time_str", getIntent().getExtras().getString("start_time_str"));
            bundle.putString("end_time_str", getIntent().getExtras().getString("end_time_str"));
            bundle.putString("displayfeedback", getIntent().getExtras().getString("displayfeedback"));
            bundle.putString("quiztopicname", getIntent().getExtras().getString("quiztopicname"));
            bundle.putString("courseId", getIntent().getExtras().getString("courseId"));
            bundle.putString("quizcmIdValue", getIntent().getExtras().getString("quizcmIdValue"));
            // This static flag is set before the quiz start screen opens, so that screen can tell
            // it came from a notification.
            ApplicationUtil.QUIZ_FROM_NOTIFICATION = true;
            ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(TalbevelQuizStartActivity.class.getName(), bundle), this);
        } else if (getIntent().getExtras().containsKey("FROM_CALENDAR")) {
            String value = getIntent().getExtras().getString("FROM_CALENDAR");
            try {
                TeacherGradeEntity teacherGradeEntity = new TeacherGradeEntity();
                // FROM_CALENDAR holds pipe-separated fields, with the type in field 0. The pipe is
                // escaped because split() takes a regex and a bare "|" would match the empty
                // string. Quiz reads fields 0 to 3 and chat reads fields 1 to 5, so
                // "chat|a|b|c|d|e" must have six parts. A shorter value throws
                // ArrayIndexOutOfBoundsException, which the catch below absorbs.
                String[] notificationvalue = value.split("\\|");
                if (notificationvalue[0].equalsIgnoreCase("quiz")) {
                    Bundle bundleQuiz = teacherGradeEntity.getSingleQuizAssignmentDetail(notificationvalue[2],
                            notificationvalue[3], notificationvalue[1], notificationvalue[0]);
                    // REQUEST_CODE is passed in string form where other branches pass a class
                    // name.
                    ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance("" + REQUEST_CODE, bundleQuiz), this);
                } else if (notificationvalue[0].equalsIgnoreCase("Assignment")) {
                    String gradedBy = null;
                    String submitId = null;
                    String availableTill = null;
                    String availableFrom = null;
                    String submitStatus = null;
                    int averageMarks = 0;
                    int userMarks = 0;
                    int highestMarks = 0;
                    ArrayList<ArrayList<String>> assignmentDetail = teacherGradeEntity.getSingleAssignmentDetail(notificationvalue[2], notificationvalue[1], "Assignment");

                    // All columns come from the first row, so the lookup must return at least one
                    // row. An empty result throws IndexOutOfBoundsException.
                    boolean unlocked = (assignmentDetail.get(0).get(14) != null && assignmentDetail.get(0).get(14).equalsIgnoreCase("true")) ?
                            true : false;
                    boolean isOnlineTextEnable = false;
                    boolean isAllFileTypesAllow = false;
                    boolean lastAssignmentStatus = false;
                    // Rows whose mod_name is "quiz" or null skip every derived field, so the
                    // detail screen gets the defaults declared above: false, 0 or null.
                    if (assignmentDetail.get(0).get(8) != null && !assignmentDetail.get(0).get(8).equalsIgnoreCase("quiz")) {

                        // The three grade columns are parsed only when all of them are non-empty.
                        // Otherwise userMarks, highestMarks and averageMarks stay 0. A non-numeric value
                        // throws NumberFormatException.
                        if (assignmentDetail.get(0).get(24) != null && !assignmentDetail.get(0).get(24).equalsIgnoreCase("") && assignmentDetail.get(0).get(25) != null &&
                                !assignmentDetail.get(0).get(25).equalsIgnoreCase("") && assignmentDetail.get(0).get(26) != null && !assignmentDetail.get(0).get(26).equalsIgnoreCase("")) {
                            userMarks = Integer.parseInt(assignmentDetail.get(0).get(24));
                            highestMarks = Integer.parseInt(assignmentDetail.get(0).get(25));
                            averageMarks = Integer.parseInt(assignmentDetail.get(0).get(26));
                        }
                        isOnlineTextEnable = (assignmentDetail.get(0).get(22) != null && assignmentDetail.get(0).get(22).equalsIgnoreCase("true")) ? true : false;
                        isAllFileTypesAllow = (assignmentDetail.get(0).get(23) != null && assignmentDetail.get(0).get(23).equalsIgnoreCase("true")) ?
                                true : false;

                        // The submit_id lookup runs only when column 6 (server id) is non-empty;
                        // otherwise submitId stays null. The filter also uses the current user
                        // id and column 8 (mod_name).
                        submitId = assignmentDetail.get(0).get(6) != null && !assignmentDetail.get(0).get(6).isEmpty() ? ApplicationUtil.getInstance().getColumnFormTable(this, "assignment_submit", new String[]{"submit_id"},
                                " server_id='" + assignmentDetail.get(0).get(6) + "'  and user_id='" + ApplicationUtil.userId + "' and mod_name = '" + assignmentDetail.get(0).get(8) + "'") : null;
                        // This is true only when column 10 is non-empty and not "1". An empty or
                        // null value gives false, and so does "1".
                        lastAssignmentStatus = assignmentDetail.get(0).get(10) != null && !assignmentDetail.get(0).get(10).equalsIgnoreCase("") ? !assignmentDetail.get(0).get(10).equalsIgnoreCase("1") : false;
                        gradedBy = (assignmentDetail.get(0).get(8) != null && !assignmentDetail.get(0).get(8).equalsIgnoreCase("quiz")) && assignmentDetail.get(0).get(27) != null ? assignmentDetail.get(0).get(27) : null;
                        if (assignmentDetail.get(0).get(2) != null && assignmentDetail.get(0).get(3) != null) {
                            availableFrom = assignmentDetail.get(0).get(2);
                            availableTill = assignmentDetail.get(0).get(3);
                        }
                        // Same filter as the submit_id lookup above, reading the status column
                        // instead. It is null when column 6 is empty.
                        submitStatus = assignmentDetail.get(0).get(6) != null && !assignmentDetail.get(0).get(6).isEmpty() ? ApplicationUtil.getInstance().getColumnFormTable(this, "assignment_submit", new String[]{"status"},
                                " server_id='" + assignmentDetail.get(0).get(6) + "'  and user_id='" + ApplicationUtil.userId + "' and mod_name = '" + assignmentDetail.get(0).get(8) + "'") : null;

                    }
                    // submitStatus fills two parameters. Column 11 is parsed even when the
                    // row's mod_name is "quiz" or null, so a null or non-numeric value throws here
                    // and ends in the catch above.
                    OpenDetailActivity(assignmentDetail.get(0).get(8), isOnlineTextEnable, isAllFileTypesAllow, assignmentDetail.get(0).get(7), assignmentDetail.get(0).get(6),
                            assignmentDetail.get(0).get(16), assignmentDetail.get(0).get(21), submitStatus, assignmentDetail.get(0).get(20), unlocked,
                            0, assignmentDetail.get(0).get(15), submitId,
                            gradedBy, userMarks, highestMarks, averageMarks, lastAssignmentStatus, submitStatus, availableFrom, availableTill, Integer.parseInt(assignmentDetail.get(0).get(11)));
                } else if (notificationvalue[0].equalsIgnoreCase("chat")) {
                    Bundle intent = new Bundle();
                    intent.putString("courserIdString", notificationvalue[5]);
                    intent.putString("courseName", notificationvalue[4]);
                    intent.putString("chatId", notificationvalue[1]);
                    intent.putString("chatRoomname", notificationvalue[2]);
                    intent.putString("screenUIFor", "userChat");
                    intent.putString("msgtime", notificationvalue[3]);
                    intent.putBoolean("adminActiveFlag", false);
                    intent.putString("chatRoomReadStatus", "read");
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelChatFragment", intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }

         } else if (AppHelper.isIntentExtraEqual(this, "fragmentname", "TalbevelMarkAttendance")) {
            // This static flag is set before the screen opens. The whole set of incoming extras is
            // forwarded unchanged.
            ApplicationConstant.FROM_NOTIFICATION = true;
            ApplicationUtil.openTeacherStudentNavigationFragment(this,"TalbevelMarkAttendance",getIntent().getExtras());
        } else if (AppHelper.isIntentExtraEqual(this,"fragmentname","attendance")) {
            // attendance and attendance_system open the same screen.
            ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), this);
        } else if (AppHelper.isIntentExtraEqual(this,"fragmentname","attendance_system")) {
            ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), this);
        } else {
            // Fallback for launches that match none of the names above.
            navigateLandingScreenBasedOnPackage();
        }

        //  Clear Intent
        clearIntent();
    }



    private void loadApplicationMenus() {
        UserEntity userEntity = new UserEntity();

        // Menus are loaded and the handler notified only once the main navigation view exists;
        // before that, this method does nothing.
        if (ApplicationUtil.getMainNavigationView() != null) {
            try {
                this.menuLabelList = userEntity.getModuleMenus(this.context);

                menuItemsHandler.sendEmptyMessage(0);

            }catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }

        }
    }


    private void loadUserProfile() {
        Thread userProfileThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserEntity userEntity = new UserEntity(context);
                    resDto = new ParticipantListDTO();
                    resDto = userEntity.getUserInfo();
                    is_first = userEntity.anyUserFirstLogin();
                    ApplicationUtil.getInstance().setResDTO(resDto);

                    // Previous login
                    if (prefs.contains("previous_login")) {
                        previousLogin = prefs.getString("previous_login", "0");
                    } else {
                        previousLogin = userEntity.getUserSettings("previous_login", ApplicationUtil.userId);
                    }
                    printLog.log("home activity ", "user profile previous login is in home---> " + previousLogin);

                    //User image
                    try {
                        int appKey = ApplicationUtil.checkApplicationDifferenceKey(context);
                        String imgFilePath = "";
                        // When the key is 3 and a parent other than "1" is signed in, the parent's
                        // folder supplies the image instead of the current user's.
                        if (appKey == 3 && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {
                            imgFilePath = File.separator + DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userIdParent + File.separator + "user.PNG";
                        } else {
                            imgFilePath = File.separator + DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userId + File.separator + "user.PNG";
                        }

                        File imgFile = new File(imgFilePath);
                        // If the file is missing, bitmapImg keeps its previous value. The default
                        // drawable is loaded only when an exception is thrown.
                        if (imgFile.exists()) {
                            bitmapImg = getProfileBitmap(imgFile);
                        }

                        MLog.warn("Profile image bitmap " + imgFilePath + "file exits" + imgFile.exists());

                    } catch (Exception ex) {
                        ApplicationUtil.loggerInfo(ex);
                        ex.printStackTrace();
                        bitmapImg = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.user_default);

                        MLog.warn("Profile image bitmap exception ");
                    }

                    // Live classes configuration
                    try {
                        String liveClass = userEntity.getUserSettings("live_classes_config", ApplicationUtil.userId);
                        // Only the exact string "1" turns live classes on. A null or any other
                        // value turns them off.
                        if (liveClass != null && liveClass.equals("1")) {
                            ApplicationConstantBase.LIVE_CLASS_CONFIG = true;
                        } else {
                            ApplicationConstantBase.LIVE_CLASS_CONFIG = false;
                        }

                        // The UI is notified only after the live class flag is set. If the
                        // settings lookup throws, no render message is sent at all.
                        userRenderHandler.sendEmptyMessage(0);
                    } catch (Exception ex) {
                        printLog.error(ex);
                    }
                } catch (Exception ex) {
                    printLog.error(ex);
                }
            }
        });
        userProfileThread.start();
    }

    private Bitmap getProfileBitmap(File f) throws Exception {
        final int IMAGE_MAX_SIZE = 120; Bitmap b=null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first decode reads only the image bounds and allocates no pixels. That is why
            // the stream is opened a second time for the real decode below.
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            // Sample down by a power of two so the image fits within IMAGE_MAX_SIZE
            int scale = 1;
            if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
                // Worked example: a 1000x800 image gives 120/1000 = 0.12, and log(0.12)/log(0.5)
                // is about 3.06, which rounds up to 3, so the scale is 8 and the decoded image is
                // 125x100. The exponent is rounded up, so the larger side always ends at or below
                // IMAGE_MAX_SIZE.
                scale = (int)Math.pow(2, (int) Math.ceil(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Returns null when the file cannot be decoded or when any step throws, because the
        // exception is logged and swallowed here. A caller that checked exists() can still get a
        // null bitmap.
        return b;
    }

    private void hanlderMandatoryModuleAlerts() {
        CustomAnimatedImageButton searchbtnmain =  ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        searchbtnmain.setVisibility(View.VISIBLE);

        ApplicationUtil.internetOnFlagDoAction = ApplicationUtil.checkInternetConn(context);

        // When the flag is already false, the else branch sets it to false again. A true flag
        // stays set after the alert, so clearing it is left to other code.
        if (ApplicationConstantBase.quizHomePressedEvent) {
            // The quiz and survey leave alerts are skipped when checkApplicationPackage returns
            // true.
            if (!ApplicationUtil.checkApplicationPackage(context)) {
                displayQuizQuitAlert(ApplicationUtil.getLabelString(R.string.quizleavealert, new String[]{"quiz"}, 1, true), false);
            }
        } else {
            ApplicationConstantBase.quizHomePressedEvent = false;
        }
        if (ApplicationConstantBase.surveyHomePressedEvent) {
            if (!ApplicationUtil.checkApplicationPackage(context)) {
                displayQuizQuitAlert(ApplicationUtil.getLabelString(R.string.surveyleavealert, new String[]{"survey"}, 1, true), true);
            }
        } else {
            ApplicationConstantBase.surveyHomePressedEvent = false;
        }
    }

    /**
     * Returns true only when no update is running and a pending "updateQuery" entry is still
     * stored. Any exception counts as not failed.
     */
    private boolean isUpdateFailed() {
        try {
            if (!ApplicationConstantBase.IS_UPDATE_RUNNING) {
                MLog.warn("apk update is running flag is false == " + ApplicationConstantBase.IS_UPDATE_RUNNING);
                SharedPreferences settings = context.getSharedPreferences(ApplicationConstantBase.SHARED_PREFS_UPDATE, Context.MODE_PRIVATE);
                if (settings.contains("updateQuery")) {
                    return true;
                }
            } else {
                MLog.warn("apk update is already running so do not execute");
            }
        }  catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return false;
    }

    /**
     * Returns null for a null view. It can also return an empty Rect with all values at zero if a
     * NullPointerException is raised after the Rect is created.
     */
    private Rect locateLogoutView(final View view) {
        Rect rect = null;
        if (view == null) {
            return rect;
        }
        final int[] location = new int[2];
        try {
            view.getLocationOnScreen(location);
            rect = new Rect();
            rect.left = location[0];
            rect.top = location[1];
            rect.right = (view.getWidth() + rect.left);
            rect.bottom = (view.getHeight() + rect.top);
        } catch (NullPointerException e) {
        }
        return rect;
    }

    private void navigateToChatPost(final String course_id, final String activity_id, final String msgTime, final String chatRoomName) {
        // handlerNavigate is a field that both navigation methods replace. A worker thread that
        // starts later redirects messages from an earlier one to the newest handler.
        handlerNavigate = new Handler(msg -> {
            if (msg.what == 0) {
                // Only the first chat room in the list is used. Its dts value must parse as a long
                // (a unix time); otherwise NumberFormatException escapes from this handler
                // callback.
                long msgtime = Long.parseLong(chatRoomDbList.get(0).dts);
                String toDate = ApplicationUtil.getDateFromTime(msgtime);
                // A room whose time is already past opens at once. A room with a future time first
                // asks for confirmation and shows the date it opens.
                if (msgtime < ApplicationUtil.getCurrentUnixTime()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("courserIdString", chatRoomDbList.get(0).cid);
                    bundle.putString("courseName", chatRoomDbList.get(0).courseName);
                    bundle.putString("chatId", chatRoomDbList.get(0).r_id);
                    bundle.putString("chatRoomname", chatRoomDbList.get(0).rsna);
                    bundle.putString("screenUIFor", "userChat");
                    bundle.putString("msgtime", "");
                    bundle.putBoolean("adminActiveFlag", false);
                    bundle.putString("chatRoomReadStatus", "read");
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelChatFragment", bundle);
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle("");
                    String message = "This Chatroom is unavailable and will open on " + toDate + ".\nStill want to send a message, click Ok";
                    alertDialogBuilder.setMessage(message);
                    alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            Bundle bundle = new Bundle();
                            bundle.putString("courserIdString", chatRoomDbList.get(0).cid);
                            bundle.putString("courseName", chatRoomDbList.get(0).courseName);
                            bundle.putString("chatId", chatRoomDbList.get(0).r_id);
                            bundle.putString("chatRoomname", chatRoomDbList.get(0).rsna);
                            bundle.putString("screenUIFor", "userChat");
                            bundle.putString("msgtime", "");
                            bundle.putBoolean("adminActiveFlag", false);
                            bundle.putString("chatRoomReadStatus", "read");
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelChatFragment", bundle);
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }

            } else {

                navigateLandingScreenBasedOnPackage();
            }
            return false;
        });

        final Thread chatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This list is assigned on the worker thread and read on the handler's thread.
                    // The handler reads it only after message 0, which is sent after the
                    // assignment.
                    chatRoomDbList = new ArrayList<ChatRoomDto>();
                    UserChatEntity UserChatEntity = new UserChatEntity(course_id, context);
                    chatRoomDbList = UserChatEntity.getChatRoomDetailList(course_id, activity_id);
                    // Message 0 means at least one room was found. Message 1 covers an empty list,
                    // a null list and a failed query, and falls back to the landing screen.
                    if (chatRoomDbList != null && chatRoomDbList.size() > 0) {
                        handlerNavigate.sendEmptyMessage(0);
                    } else {
                        handlerNavigate.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    handlerNavigate.sendEmptyMessage(1);
                }

            }
        });
        chatThread.start();

    }




    private void navigateToForumDiscussionFragment(final String course_id, final String deleteForumDiscussionId, final String ForumDiscussionId, final String courseName, final String messageNotificationId) {

        Bundle bundle = new Bundle();
        bundle.putString("courserIdString", course_id);
        bundle.putString("courseName", courseName);
        ApplicationUtil.getInstance().setCourseSelected(course_id);
        // A "delete" notification opens the forum with deleteForumDiscussionId. Every other value
        // uses ForumDiscussionId. A null messageNotificationId throws here.
        if (messageNotificationId.equalsIgnoreCase("delete")) {
            bundle.putString("forum_id", deleteForumDiscussionId);
            ApplicationUtil.getInstance().setForumSelected(deleteForumDiscussionId);
        } else {
            bundle.putString("forum_id", ForumDiscussionId);
            ApplicationUtil.getInstance().setForumSelected(ForumDiscussionId);
        }

        ApplicationUtil.openClass(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), bundle), this);
    }



    private void navigateToForumPost(final String course_id, final String activity_id, final String module_activity_id, final String course_name,
                                     final String forumDiscussId, final String forumDiscussionName, String msgtype) {
        handlerNavigate = new Handler(msg -> {
            if (msg.what == 0) {
                Bundle bundle = new Bundle();
                // These are reference comparisons with "", not content checks. They detect only
                // the initial literal value of the field, not an empty string read from the
                // database.
                if (discussionId != "") {
                    bundle.putString("discussionforum_id", discussionId);
                } else {
                    bundle.putString("discussionforum_id", forumDiscussId);
                }
                bundle.putString("courserIdString", course_id);
                bundle.putString("courseName", course_name);
                // For an "update" message the forum id read from the database is preferred. Any
                // other type always uses module_activity_id.
                if (msgtype.equalsIgnoreCase("update")) {
                    if (fourmId != "") {
                        bundle.putString("forumid", fourmId);
                    } else {
                        bundle.putString("forumid", module_activity_id);
                    }
                } else {
                    bundle.putString("forumid", module_activity_id);
                }
                bundle.putString("screenUIFor", "forumPost");
                if (discussionId != "") {
                    bundle.putString("discussionName", discussionName);
                } else {
                    bundle.putString("discussionName", forumDiscussionName);
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", bundle);
            } else {
                // With no discussion row found, the post screen still opens when the caller passed
                // a discussion id. Only a null or empty id falls back to the landing screen.
                if (forumDiscussId != null && forumDiscussId != "") {
                    Bundle bundle = new Bundle();
                    if (discussionId != "") {
                        bundle.putString("discussionforum_id", discussionId);
                    } else {
                        bundle.putString("discussionforum_id", forumDiscussId);
                    }
                    bundle.putString("courserIdString", course_id);
                    bundle.putString("courseName", course_name);
                    if (msgtype.equalsIgnoreCase("update")) {
                        if (fourmId != "") {
                            bundle.putString("forumid", fourmId);
                        } else {
                            bundle.putString("forumid", module_activity_id);
                        }
                    } else {
                        bundle.putString("forumid", module_activity_id);
                    }
                    bundle.putString("screenUIFor", "forumPost");
                    if (discussionId != "") {
                        bundle.putString("discussionName", discussionName);
                    } else {
                        bundle.putString("discussionName", forumDiscussionName);
                    }
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", bundle);
                } else {

                    navigateLandingScreenBasedOnPackage();
                }
            }
            return false;
        });

        final Thread chatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ForumEntity forumEntity = new ForumEntity(context);
                    ArrayList<ArrayList<String>> msgString = forumEntity.getDiscussionPostDetail(activity_id);
                    if (msgString != null && msgString.size() > 0) {
                        // Each row is read by position: 0 is the discussion id, 1 is the name and
                        // 2 is the forum id. A row shorter than three entries throws, and the
                        // catch turns that into message 1.
                        discussionId = msgString.get(0).get(0);
                        discussionName = msgString.get(0).get(1);
                        fourmId = msgString.get(0).get(2);
                        handlerNavigate.sendEmptyMessage(0);
                    } else {
                        handlerNavigate.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    printLog.error(e);
                    handlerNavigate.sendEmptyMessage(1);
                }

            }
        });
        chatThread.start();
    }



    private void navigateLandingScreenBasedOnPackage() {
        // Each branch calls checkApplicationDifferenceKey again. Any key other than 1, 3, 4 or 5
        // opens SessionFormatCourse.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {
            if (ApplicationUtil.checkApplicationPackage(context)) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherDashboardScreen", null);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsDashboardScreen", null);
            }
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelDashBoardNavigator", null);
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelKidsDashboardScreen", null);
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelTeacherCourseListFragment", null);
        } else {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "SessionFormatCourse", null);
        }
    }

    private void navigateWhenLogout() {
        try {
            // The username is stored before the database connections are closed, since the update
            // needs the database open.
            ContentValues lastLoginUserName = new ContentValues();
            lastLoginUserName.put("value", ApplicationUtil.userName);
            UserEntity userEntity = new UserEntity();
            userEntity.updateConfigurationDataInDB(lastLoginUserName, "last_logout_username");
            DBAdapter db = DBAdapter.getInstance2(context);
            db.closeReadable();
            db.closeWritable();
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        if (progressDialog != null) progressDialog.dismiss();
        if (selectedFragment != null) {
            selectedFragment.sendAnalyticEventDataFireBase("Logout App",
                    "", "Logout Event", "Logout", "action_performed");
        }

        // Sync is stopped before the login preferences are cleared, so nothing runs afterwards
        // with a logged-out session.
        SyncEventManager.getInstance().stopSync(context, true, SyncManager.getInstance().syncId);
        getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE).edit().clear().apply();

        // Key 2 always goes to the conference login. The other keys are split first by package and
        // then by bundle value.
        if( ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
            if (ApplicationUtil.checkApplicationPackage(context)) {

                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {

                    if ((ApplicationUtil.checkApplicationBundle(context) == 2)||(ApplicationUtil.checkApplicationBundle(context) == 3)) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachTeacherLoginFragment", null);
                    } else if (ApplicationUtil.checkApplicationBundle(context) == 5) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupTeacherLoginFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherKidLoginScreenFragment", null);
                    }
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                }
            } else {
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    // With key 3, the parent signup screen appears until a "signup" entry exists
                    // in sharedPreferencesSignup.
                    if (!sharedPreferencesSignup.contains("signup")) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelSignUpParentFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                    }
                } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    if (ApplicationUtil.checkApplicationBundle(context) == 2) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachLoginFragment", null);
                    } else if (ApplicationUtil.checkApplicationBundle(context) == 4) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelGroupLoginFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidLoginScreenFragment", null);
                    }
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                }
            }
        }else{
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
        }
    }
    private void notificationNavigation() {

        Log.d("notif_Navigation", "notificationNavigation Check");
        if (getIntent() != null && getIntent().getExtras() != null) {
            Log.d("notif_Navigation", "notificationNavigation Check" + getIntent().getExtras().getString("fragmentname"));
            try {
                // FROM_NOTIFICATION is raised before any branch runs, so every path below sees it
                // as true except the home-notification branch, which resets it.
                ApplicationConstant.FROM_NOTIFICATION = true;
                // An intent carrying FROM_HOME_NOTIFICATION takes priority over fragmentname, even
                // if both extras are present.
                if (getIntent().getExtras().containsKey("FROM_HOME_NOTIFICATION")) {
                    ApplicationConstant.THIRD_PART_INVOKE = false;
                    ApplicationConstantBase.setHomeButtonPressed(false);
                    ApplicationConstant.FROM_NOTIFICATION = false;
                } else if (getIntent().getExtras().containsKey("fragmentname")) {
                    MLog.debug("home screen inside fragment name");
                    SharedPreferences loginPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                    String accessToken = loginPreferences.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
                    // The stored token is copied into the shared ApplicationUtil field before it
                    // is tested. A missing preference therefore overwrites any earlier in-memory
                    // token with an empty string.
                    ApplicationUtil.accessToken = accessToken;
                    if (accessToken != null && !accessToken.equalsIgnoreCase("")) {
                        fragmentNavigationBasedOnNotification();
                    } else if (getIntent().hasExtra("TALBEVEL_VERIFIY") && (getIntent().getStringExtra("TALBEVEL_VERIFIY").startsWith(ApplicationConstantBase.SERVICE_URL + "/verification.php?verify1"))) {
                        MLog.debug("home screen inside verify screen");
                        ApplicationConstant.THIRD_PART_INVOKE = true;
                        Bundle bundle = new Bundle();
                        bundle.putString("VERIFY_URL", getIntent().getStringExtra("TALBEVEL_VERIFIY"));
                        // The extra is removed once it has been read, so handling the same intent
                        // again does not reopen the verification screen.
                        getIntent().removeExtra("TALBEVEL_VERIFIY");
                        ApplicationUtil.openClass(TalbevelSignUpVerificationFragment.newInstance("SignupVerification", bundle), this);
                    } else {
                        MLog.debug("home screen outside else");
                        basedOnPackageConditionNavigateLogin();
                    }
                } else if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase("ACTION_BROADCASTWIDGETCOURSE")) {
                    // This branch and the final else test the in-memory token rather than
                    // re-reading the preferences. They reach the same two outcomes.
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                         navigateLandingScreenBasedOnPackage();

                    } else {
                        basedOnPackageConditionNavigateLogin();
                    }
                } else {
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                         navigateLandingScreenBasedOnPackage();
                    } else {
                        basedOnPackageConditionNavigateLogin();
                    }
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        } else {
            // Without an intent or extras, no navigation happens here at all.
            MLog.debug("home screen else intent null");
        }

    }


    private void openDrawer() {
        mtoggle = new DualDrawerToggle(this, drawer, drawerLayoutRight, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            // Opening the drawer shows only the expandable course-type list and hides the other
            // three views.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                webViewFragmentButton.setVisibility(View.GONE);
                coursetypeexpandview.setVisibility(View.VISIBLE);
                courseListView.setVisibility(View.GONE);
                settingCourseButton.setVisibility(View.GONE);

            }

            // The content frame follows the drawer as it slides. For example, with a list width of
            // 300 px and an offset of 0.5, the frame is moved by -150 px, that is, to the left.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // shift the content along with the right drawer
                float moveFactor = (coursetypeexpandview.getWidth() * slideOffset);
                frameContent.setTranslationX(-moveFactor);
            }
        };
        // setDrawerListener replaces any listener already set on the right drawer, so a second
        // call to openDrawer discards the earlier toggle.
        drawerLayoutRight.setDrawerListener(mtoggle);
        // syncState aligns the toggle indicator with the drawer's current open or closed state.
        mtoggle.syncState();
    }

    private void registerRecieverInternet() {

        // The receiver is registered against this activity's context. It must be unregistered with
        // the same instance, which is why it is kept in a field.
        internetRecieverForNaugatAndAbove = new InternetConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(internetRecieverForNaugatAndAbove, intentFilter);

    }

    /**
     * Exceptions are not caught here. A missing label list, section items list or navigation view
     * propagates to the caller.
     */
    private void renderMenuItems() throws Exception {
        MenuItem menuItem = null;
        String menuLabelKey = null;
        SubMenu subMenu = null;
        NavigationView nationalView = ApplicationUtil.getMainNavigationView();
        Menu menu = nationalView.getMenu();
        // The menu is cleared before it is rebuilt so that a repeated render does not append
        // duplicate sections.
        if (nationalView.getMenu().hasVisibleItems()) {
            nationalView.getMenu().clear();
        }

        for (int i = 0; i < menuLabelList.size(); i++) {

            MenuSection menuSection = menuLabelList.get(i);

            // When no submenu can be built, subMenu is set to null and this section's items are
            // added straight to the top-level menu.
            if (ApplicationUtil.checkApplicationDifferenceKey(context)==2 || menu == null || menuSection == null || menuLabelList.get(i).header == null || menuLabelList.get(i).header.name == null) {
                subMenu = null;
            } else {
                // A few header module ids take their title from the shared label map instead of
                // the header's own labelKey. Ids 58 and 24 both use the collaboration label.
                switch (menuLabelList.get(i).header.id) {
                    case 13:
                        menuLabelKey = ModuleLabelSingleton.moduleLabelHashMap.get("help");
                        break;

                    case 58:
                        menuLabelKey = ModuleLabelSingleton.moduleLabelHashMap.get("collaboration");
                        break;

                    case 24:
                        menuLabelKey = ModuleLabelSingleton.moduleLabelHashMap.get("collaboration");
                        break;

                    case 51:
                        menuLabelKey = ModuleLabelSingleton.moduleLabelHashMap.get("mlive");
                        break;

                    case 28:
                        menuLabelKey = ModuleLabelSingleton.moduleLabelHashMap.get("content");
                        break;

                    case 17:
                        menuLabelKey = ModuleLabelSingleton.moduleLabelHashMap.get("reporting");
                        break;
                    default:
                        menuLabelKey = menuLabelList.get(
                                i).header.name;
                        break;

                }

                // sub menu label
                if (menuLabelKey == null) {
                    menuLabelKey = menuLabelList.get(
                            i).header.name;

                }
                // sub menu
                subMenu = menu.addSubMenu(menuLabelKey);
            }

            // menu items
            ArrayList<MenuItemInfo> listOfLabel = menuSection.items;

            for (int j = 0; j < listOfLabel.size(); j++) {

                printLog.log("module id is-- ", " === " + listOfLabel.get(j).id);

                String iconPath;
                int moduleId = listOfLabel.get(j).id;

                // Each item id picks a label and a drawable name. Labels from the map may be null
                // when a key is absent. Unknown ids are logged and shown as "Default" with the
                // participant icon.
                switch (moduleId) {
                    case 60:
                        // labelkey is a field, not a local, so after rendering it holds the label
                        // of the last item added.
                        labelkey = getString(R.string.home_text);
                        iconPath = "@drawable/nav_home";
                        break;
                    case 66:
                        labelkey = getString(R.string.dashboard_text);
                        iconPath = "@drawable/nav_dash";
                        break;

                    case 25:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("bookmark");
                        iconPath = "@drawable/nav_icon_bookmark";
                        break;

                    case 23:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("message");
                        iconPath = "@drawable/nav_icon_message";
                        break;

                    case 22:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("forum");
                        iconPath = "@drawable/nav_icon_forum";
                        break;

                    case 21:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("chatroom");
                        iconPath = "@drawable/nav_icon_chats";
                        break;

                    case 16:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("topicprogress");
                        iconPath = "@drawable/nav_icon_topic_progress";
                        break;

                    case 15:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("assignmentprogress");
                        iconPath = "@drawable/nav_icon_assignment_progress";
                        break;

                    case 14:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("quizprogress");
                        iconPath = "@drawable/nav_icon_quiz_progress";
                        break;

                    case 27:

                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("course");

                        iconPath = "@drawable/nav_icon_course";
                        break;

                    case 20:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("calendar");
                        iconPath = "@drawable/nav_icon_calendar";
                        break;

                    case 26:
                        labelkey = ApplicationUtil.getLabelString(R.string.Assquiz, new String[]{"assignment", "quiz"}, 2);
                        iconPath = "@drawable/nav_icon_assignment";
                        break;

                    case 12:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("help");
                        iconPath = "@drawable/nav_icon_help";
                        break;
                    case 18:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("studentattendance");
                        iconPath = "@drawable/nav_icon_studentattendance";
                        break;
                    case 19:

                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                        iconPath = "@drawable/nav_icon_survey";
                        break;
                    case 64:

                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("results");
                        iconPath = "@drawable/nav_results";
                        break;
                    case 62:

                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("teacher");
                        iconPath = "@drawable/nav_teacher";
                        break;
                    case 63:

                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("fees");
                        iconPath = "@drawable/nav_fees";
                        break;
                    case 65:
                        labelkey = getString(R.string.logout);
                        iconPath = "@drawable/nav_logout";
                        break;

                    case 10:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferences");
                        iconPath = "@drawable/nav_conference";
                        break;
                    case 9:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencesessionsub");
                        iconPath = "@drawable/nav_con_subevent";
                        break;
                    case 6:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencepoll");
                        iconPath = "@drawable/nav_con_poll";
                        break;
                    case 4:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencediscussions");
                        iconPath = "@drawable/nav_con_forum";
                        break;
                    case 2:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("confsponsors");
                        iconPath = "@drawable/nav_con_spon";
                        break;
                    case 1:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conforganizers");
                        iconPath = "@drawable/nav_con_org";
                        break;
                    case 8:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferenceparticipants");
                        iconPath = "@drawable/nav_con_participant";
                        break;

                    case 48:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("communities");
                        iconPath = "@drawable/nav_communities";
                        break;

                    case 49:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("mycommunities");
                        iconPath = "@drawable/nav_mycommunities";
                        break;

                    case 47:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("communitymembers");
                        iconPath = "@drawable/nav_con_participant";
                        break;

                    case 50:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("myconference");
                        iconPath = "@drawable/nav_myconference";
                        break;
                    case 61:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                        iconPath = "@drawable/nav_survey";
                        break;
                    case 5:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencesurvey");
                        iconPath = "@drawable/conference_sur_nav";
                        break;
                    case 57:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("elibrary");
                        iconPath = "@drawable/nav_elibrary";
                        break;
                    case 55:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("compliance");
                        iconPath = "@drawable/nav_compliance";
                        break;
                    case 58:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                        iconPath = "@drawable/nav_icon_survey";
                        break;

                    case 36:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("addcontent_new");
                        iconPath = "@drawable/nav_add_content";
                        break;
                    case 53:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("myrecording");
                        iconPath = "@drawable/record_nav";
                        break;
                    case 52:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("liveclasses");
                        iconPath = "@drawable/live_nav";
                        break;
                    default:
                        MLog.warn("label id is ==== " + listOfLabel.get(j).id + " label key == " + listOfLabel.get(j).name);
                        labelkey = "Default";
                        iconPath = "@drawable/nav_con_participant";
                        break;
                }

                // The name is passed in "@drawable/name" form with a null type. getIdentifier
                // returns 0 when no such drawable exists in this package.
                int idOfIcon = getResources().getIdentifier(iconPath, null,
                        getPackageName());

                // Only items whose actionFlag is "1" inside a real submenu get the custom action
                // view. All other items go to the top-level menu, even when a submenu exists for
                // the section.
                if (subMenu != null && listOfLabel.get(j) != null && listOfLabel.get(j).actionFlag != null && listOfLabel.get(j).actionFlag.equalsIgnoreCase("1")) {

                    // The group is the section index, the item id is the module id, and every item
                    // has order 1. Items therefore keep their insertion order, and findItem can
                    // locate them by module id.
                    MenuItem mDownloads = subMenu.add(i, listOfLabel.get(j).id, 1, labelkey).setIcon(getResources().getDrawable(idOfIcon));
                    mDownloads.setActionView(R.layout.action_view);
                } else {
                    menu.add(i, listOfLabel.get(j).id, 1, labelkey).setIcon(getResources().getDrawable(idOfIcon));

                }
            }

            // empty trailing entry after the last section
            if (i == menuLabelList.size() - 1) {

                if (subMenu != null) {
                    subMenu.add(0, 0, 1, "");
                } else {

                    menu.add(0, 0, 1, "");
                }
            }
        }
        nationalView.invalidate();
        // Item ids are module ids, so 19 is the survey entry added in the switch above.
        menuItem = nationalView.getMenu().findItem(
                19);
        // the survey entry is hidden when email login is off
        if (ApplicationConstantBase.EMAIL_LOGIN == 0 && menuItem != null) {

                // The item is only hidden, not removed, so it can be made visible again later
                // without a rebuild.
                menuItem.setVisible(false);
        }

    }

    /**
     * Rebuilds the navigation drawer menu from menuLabelList. Each MenuSection becomes a submenu
     * heading, unless checkApplicationDifferenceKey returns 2; in that case no submenu is made and
     * the items go straight onto the top-level menu. Item ids in the menu are the MenuItemInfo
     * ids, so later findItem calls by number (19, 21, 22, 23, 26, 29) depend on these ids.
     */
    private void renderMenuItemsKids() throws Exception {
        NavigationView navigationView = ApplicationUtil.getMainNavigationView();
        Menu menu = navigationView.getMenu();
        // Clears the old entries first so repeated calls do not pile up duplicate items. A menu
        // with only hidden items is not cleared here.
        if (navigationView.getMenu().hasVisibleItems()) {
            navigationView.getMenu().clear();
        }
        for (int i = 0; i < menuLabelList.size(); i++) {
            MenuSection section = menuLabelList.get(i);
            SubMenu subMenu = null;

            String sectionlabel = null;
            if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
                // A section with a null header or a null name gets no submenu. Its items
                // still go onto the top-level menu through the else branch below.
                if (menu != null && section != null && menuLabelList.get(i).header != null && menuLabelList.get(i).header.name != null) {
                    // Section ids 58 and 24 both take the "collaboration" label. Any id not listed
                    // uses the section's own labelText.
                    switch (menuLabelList.get(i).header.id) {

                        case 58:
                            sectionlabel = ModuleLabelSingleton.moduleLabelHashMap.get("collaboration");
                            break;

                        case 17:
                            sectionlabel = ModuleLabelSingleton.moduleLabelHashMap.get("reporting");
                            break;
                        case 28:
                            sectionlabel = ModuleLabelSingleton.moduleLabelHashMap.get("content");
                            break;
                        case 13:
                            sectionlabel = ModuleLabelSingleton.moduleLabelHashMap.get("help");
                            break;
                        case 51:
                            sectionlabel = ModuleLabelSingleton.moduleLabelHashMap.get("mlive");
                            break;
                        case 24:
                            sectionlabel = ModuleLabelSingleton.moduleLabelHashMap.get("collaboration");
                            break;
                        default:
                            sectionlabel = menuLabelList.get(i).header.name;
                            break;
                    }
                    // Falls back to the section's labelText when the label map has no entry for
                    // the key.
                    if (sectionlabel == null) {
                        sectionlabel = menuLabelList.get(i).header.name;
                    }
                    subMenu = menu.addSubMenu(sectionlabel);
                }
            }

            // section.items is read without a null check on section. A null entry in menuLabelList
            // throws here, even though the submenu test above allows for it.
            ArrayList<MenuItemInfo> listmenuItemInfo = section.items;

            for (int j = 0; j < listmenuItemInfo.size(); j++) {
                printLog.log("module id is-- ", " === " + listmenuItemInfo.get(j).id);
                // Default icon for ids that set no drawable of their own, such as 8 and 47, and
                // the default branch. It is a resource name, not a resource id.
                String drawable = "@drawable/nav_con_participant";

                // labelkey is a field and is reassigned for every item. The label map can return
                // null for a missing key, and such an item gets a null title.
                switch (listmenuItemInfo.get(j).id) {
                    case 2:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("confsponsors");
                        drawable = "@drawable/nav_con_spon";
                        break;
                    case 1:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conforganizers");
                        drawable = "@drawable/nav_con_org";
                        break;
                    case 4:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencediscussions");
                        drawable = "@drawable/nav_con_forum";
                        break;
                    case 6:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencepoll");
                        drawable = "@drawable/nav_con_poll";
                        break;
                    case 8:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferenceparticipants");
                        break;
                    case 10:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferences");
                        drawable = "@drawable/nav_conference";
                        break;
                    case 9:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencesessionsub");
                        drawable = "@drawable/nav_con_subevent";
                        break;
                    case 5:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencesurvey");
                        drawable = "@drawable/conference_sur_nav";
                        break;
                    //////////////////////////kids//////////////////
                    case 27:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("course");
                        drawable = "@drawable/nav_icon_course_kid";
                        break;

                    case 12:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("help");
                        drawable = "@drawable/nav_icon_help_kid";
                        break;
                    case 23:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("message");
                        drawable = "@drawable/nav_icon_message_kid";
                        break;
                    case 21:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("chatroom");
                        drawable = "@drawable/nav_icon_chats_kid";

                        break;
                    case 22:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("forum");
                        drawable = "@drawable/nav_icon_forum_kid";
                        break;
                    case 25:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("bookmark");
                        drawable = "@drawable/nav_icon_bookmark_kid";
                        break;
                    case 16:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("topicprogress");
                        drawable = "@drawable/nav_icon_topic_progress_kid";
                        break;
                    case 20:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("calendar");
                        drawable = "@drawable/nav_icon_calendar_kid";

                        break;

                    case 15:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("assignmentprogress");
                        drawable = "@drawable/nav_icon_assignment_progress_kid";
                        break;
                    case 14:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("quizprogress");
                        drawable = "@drawable/nav_icon_quiz_progress_kid";
                        break;
                    case 26:
                        // The only label built from a string resource with two module-label
                        // arguments instead of a single map lookup.
                        labelkey = ApplicationUtil.getLabelString(R.string.Assquiz, new String[]{"assignment","quiz"}, 2);
                        drawable = "@drawable/nav_icon_assignment_kid";
                        break;
                    case 19:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                        drawable = "@drawable/nav_icon_survey_kid";
                        break;
                    case 53:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("myrecording");
                        drawable = "@drawable/live_record_kids";
                        break;
                    case 18:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("studentattendance");
                        drawable = "@drawable/nav_attendance_kids";
                        break;
                    case 52:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("liveclasses");
                        drawable = "@drawable/live_nav_kids";
                        break;
                    case 57:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("elibrary");
                        drawable = "@drawable/nav_elibrary_kid";
                        break;
                    // Item id 58 is also a section id above. In this switch it maps to the
                    // "survey" label, not "collaboration".
                    case 58:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                        drawable = "@drawable/nav_icon_survey";
                        break;
                    case 49:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("mycommunities");
                        drawable = "@drawable/nav_mycommunities";
                        break;
                    case 48:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("communities");
                        drawable = "@drawable/nav_communities";
                        break;
                    case 50:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("myconference");
                        drawable = "@drawable/nav_myconference";
                        break;
                    case 47:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("communitymembers");
                        break;
                    case 36:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("addcontent_new");
                        drawable = "@drawable/nav_add_content";
                        break;

                    case 66:
                        labelkey = getString(R.string.dashboard_text);
                        drawable = "@drawable/nav_dash";
                        break;
                    case 60:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("home");
                        drawable = "@drawable/nav_home";
                        break;
                    case 64:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("results");
                        drawable = "@drawable/nav_results";
                        break;
                    case 55:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("compliance");
                        drawable = "@drawable/nav_compliance";
                        break;
                    case 62:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("teacher");
                        drawable = "@drawable/nav_teacher";
                        break;
                    case 63:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("fees");
                        drawable = "@drawable/nav_fees";
                        break;
                    case 61:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                        drawable = "@drawable/nav_survey";
                        break;

                    case 65:
                        labelkey = "Logout";
                        drawable = "@drawable/nav_logout";
                        break;

                    // Unknown ids are logged with their tag and still added, titled "Default" with
                    // the participant icon.
                    default:
                        MLog.warn("label id is ==== " + listmenuItemInfo.get(j).id + " label key == " + listmenuItemInfo.get(j).name);
                        labelkey = "Default";
                        break;

                }
                String logo = drawable;
                // Looks up the "@drawable/..." name at runtime. A name that does not resolve gives
                // 0, and getDrawable(0) then throws, which leaves this method through its throws
                // clause.
                int imageResId = getResources().getIdentifier(logo, null, getPackageName());
                // Only items flagged with notification "1" inside a submenu get the badge action
                // view. With no submenu, every item is added without a badge, whatever its flag.
                if (subMenu != null && listmenuItemInfo.get(j) != null && listmenuItemInfo.get(j).actionFlag != null && listmenuItemInfo.get(j).actionFlag.equalsIgnoreCase("1")) {
                    // Group is the section index and order is always 1, so items keep the order in
                    // which they are added.
                    MenuItem subMenuItem = subMenu.add(i, listmenuItemInfo.get(j).id, 1, labelkey).setIcon(getResources().getDrawable(imageResId));
                    // badge view on the item just added to the section
                    subMenuItem.setActionView(R.layout.action_view);


                } else
                    menu.add(i, listmenuItemInfo.get(j).id, 1, labelkey).setIcon(getResources().getDrawable(imageResId));


            }
            // After the last section, adds an empty item with id 0. It sits at the end of the
            // list, in the last submenu or on the top-level menu.
            if (i == menuLabelList.size() - 1) {
                if (subMenu != null) {
                    subMenu.add(0, 0, 1, "");
                } else {
                    menu.add(0, 0, 1, "");
                }

            }


        }

        navigationView.invalidate();
        // Item 19 is hidden when EMAIL_LOGIN is 0. findItem returns null if no item 19 was built,
        // and setVisible would then throw.
        MenuItem menuItem = navigationView.getMenu().findItem(19);
        if (ApplicationConstantBase.EMAIL_LOGIN == 0)
            menuItem.setVisible(false);
    }

    /**
     * Publishes this activity's views and managers into ApplicationUtil statics so other screens
     * can reach them. Run it after the fields are bound, or nulls are stored.
     */
    private void setApplicationContextVariable() {
        ApplicationUtil.getInstance().setActivityContext(this);
        ApplicationUtil.setApplicatioContext(context);
        ApplicationUtil.context = this;
        ApplicationUtil.setAppNavigationView(leftForPro);
        ApplicationUtil.getInstance().setAppBarLayout(appBarLayout);
        ApplicationConstantBase.getPrefs(context);
        ApplicationConstantBase.setHelpGuidePref(context, false);
        ApplicationUtil.APPLICATION_STATE = true;
        ApplicationUtil.getInstance().setToolbar(toolbar);
        ApplicationUtil.getInstance().setCounterText(floatingTextCounter);
        ApplicationUtil.getInstance().setFab(relativeLayoutFloating);
        ApplicationUtil.setFragmentManager(getSupportFragmentManager());
        ApplicationUtil.setMainNavigationView(navigationView);
        ApplicationUtil.getInstance().setCourseTypeFilter(coursetTypeFilterLayout);
        ApplicationUtil.drawer = drawer;
    }

    /**
     * Loads the session values from SharedPreferences into ApplicationUtil statics. A missing key
     * gives "".
     */
    private void setApplicationVarFromPref(SharedPreferences prefs) {
        SharedPreferences.Editor editor;
        ApplicationUtil.accessToken = prefs.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
        ApplicationUtil.userId = prefs.getString(ApplicationConstantBase.LOGIN_USERID, "");
        // userIdParent starts equal to userId. It is read from the same preference key.
        ApplicationUtil.userIdParent = prefs.getString(ApplicationConstantBase.LOGIN_USERID, "");

        UserEntity userEntity = new UserEntity();
        try {
            //if USER ID IS EMPTY OR "1" THEN FETCH FROM DATABASE AND SAVE IN SHARED PREF
            if ((ApplicationUtil.userId != null && ApplicationUtil.userId.trim().isEmpty()) || ApplicationUtil.userId.equals("1")) {
                printLog.log("Fetch user id and set at application level and save in share prefrence", "");
                // Both ids take the same database value. They are fetched with two separate calls.
                ApplicationUtil.userId = userEntity.getUserIdFromDB();
                ApplicationUtil.userIdParent = userEntity.getUserIdFromDB();
                printLog.log("User id fetcherd fron db", ApplicationUtil.userId);
                editor = prefs.edit();
                editor.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId);
                editor.apply();
            }

            // Parent token and parent user name are set only when the difference key is 3.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                ApplicationUtil.accessTokenParent = userEntity.getParentAccesToken();
                ApplicationUtil.userNameParent = prefs.getString(ApplicationConstantBase.LOGIN_USERNAME, "");
            }
            ApplicationUtil.fname = prefs.getString(ApplicationConstantBase.LOGIN_FIRSTNAME, "");
            ApplicationUtil.lname = prefs.getString(ApplicationConstantBase.LOGIN_LASTNAME, "");
            ApplicationUtil.userName = prefs.getString(ApplicationConstantBase.LOGIN_USERNAME, "");
            ApplicationUtil.password = zzbr.C(prefs.getString(ApplicationConstantBase.LOGIN_PASSWORD, ""));
            ApplicationUtil.microsoftUserName = prefs.getString(ApplicationConstantBase.LOGIN_MICROSOFT_USERNAME, "");

            // True only for the exact string "1". A missing key gives "" and so false.
            ApplicationUtil.ALTERNATE_LOGIN =  prefs.getString(ApplicationConstantBase.ALTERNATE_LOGIN, "").equals("1");
            ApplicationUtil.kidscode = prefs.getString(ApplicationConstantBase.KIDS_CODE, "");

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * One receiver serves all the refresh actions, and a second one handles APK update progress.
     * Both are recorded in receivers so they can be unregistered later. localBroadcastManager and
     * both receivers must be set before this call.
     */
    private void setBroadCastListeners() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.refresh.profilePic");
        intentFilter.addAction("com.loadcourse");
        intentFilter.addAction("com.refreshuser_info");
        intentFilter.addAction("com.message_update.notification");
        intentFilter.addAction("com.refresh.syncdone");
        intentFilter.addAction("com.refresh.syncstarted");
        intentFilter.addAction("com.leftmenu.org");
        intentFilter.addAction("com.refresh.university");
        intentFilter.addAction("com.refresh.menu");

        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
        receivers.add(broadcastReceiver);
        localBroadcastManager.registerReceiver(updateBroadcast, new IntentFilter("com.updateapk.progress"));
        receivers.add(updateBroadcast);
    }

    private void setDrawerToggleListener() {
        printLog.log("module set listener"," toggle listener called");
          // Handler that turns countMenuData rows into badge counts. Each row is [type, count].
          // Rows are summed by menu item: assign and quiz go to item 26, forum, discussionpost and
          // forumdiscussion to 22, chat and chatpost to 21, message and participant to 23, survey
          // and questionnaire to 19. For example, rows ("assign","2") and ("quiz","3") show 5 on
          // item 26.
          menuBadgeHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                try {
                    if (countMenuData != null && countMenuData.size() > 0) {
                        int assign = 0;
                        int forum = 0;
                        int chat = 0;
                        int messageCount = 0;
                        int survey = 0;

                        for (int i = 0; i < countMenuData.size(); i++) {
                            // Each row needs at least two entries. A count that is not numeric
                            // throws NumberFormatException, and the catch below then stops all
                            // remaining badges.
                            if (countMenuData.get(i).get(0).equals("assign")||countMenuData.get(i).get(0).equals("quiz")) {
                                assign = assign + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("forum")||countMenuData.get(i).get(0).equals("discussionpost")||countMenuData.get(i).get(0).equals("forumdiscussion")) {
                                forum = forum + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("chat")||countMenuData.get(i).get(0).equals("chatpost")) {
                                chat = chat + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("message")||countMenuData.get(i).get(0).equals("participant")) {
                                messageCount = messageCount + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("survey")||countMenuData.get(i).get(0).equals("questionnaire")) {
                                survey = survey + Integer.parseInt(countMenuData.get(i).get(1));
                            }

                            switch (countMenuData.get(i).get(0)) {


                                // A "course" row writes its raw count to item 26. The assign/quiz
                                // total set after the loop overwrites it when that total is above
                                // zero.
                                case "course":
                                    assignTextView = (TextView) navigationView.getMenu().findItem(26).getActionView();
                                    assignTextView.setText(countMenuData.get(i).get(1));
                                    break;

                            }
                        }
                        // Badges are written only for positive totals. A zero total leaves the old
                        // badge text in place.
                        if(assign>0)
                        {
                            // getActionView is non-null only for items added with the badge
                            // layout. Without it, or if the item is missing, this throws and is
                            // logged by the catch.
                            assignTextView = (TextView) navigationView.getMenu().findItem(26).getActionView();
                            assignTextView.setText(String.valueOf(assign));
                        }
                        if(forum>0)
                        {
                            assignTextView = (TextView) navigationView.getMenu().findItem(22).getActionView();
                            assignTextView.setText(String.valueOf(forum));
                        }
                        if(chat>0)
                        {
                            assignTextView = (TextView) navigationView.getMenu().findItem(21).getActionView();
                            assignTextView.setText(String.valueOf(chat));
                        }
                        if(messageCount>0)
                        {
                            assignTextView = (TextView) navigationView.getMenu().findItem(23).getActionView();
                            assignTextView.setText(String.valueOf(messageCount));
                        }
                        if(survey>0)
                        {
                            assignTextView = (TextView) navigationView.getMenu().findItem(19).getActionView();
                            assignTextView.setText(String.valueOf(survey));
                        }

                    }
                }catch (Exception exp)
                {
                    ApplicationUtil.loggerInfo(exp);
                }
                // Returning false means the message was not fully handled here, so
                // Handler.handleMessage still runs.
                return false;
            }
        });

        myCustomToggleListener = new CustomDrawerToggle(Home.this, drawer,
                drawerLayoutRight, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {



            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Casts context to Activity, so context must hold an Activity at this point.
                ApplicationUtil.hideSoftKeyboard((Activity) context);

                // Item 29 is shown only for course creators, and only when the package check
                // passes.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                        MenuItem menPro = navigationView.getMenu().findItem(29);
                        if (menPro != null)
                            menPro.setVisible(true);
                    } else {
                        MenuItem menPro = navigationView.getMenu().findItem(29);
                        if (menPro != null)
                            menPro.setVisible(false);
                    }
                }
                checkAddBadgeCountOnMenuItem();
                // Records that the left drawer is open only while leftForPro is not visible.
                if (leftForPro.getVisibility() != View.VISIBLE) {
                    ApplicationUtil.isLeftNavigationDrawerOpened = true;
                    NavigationView navigationView = drawerView.findViewById(R.id.nav_view);


                    ArrayList<ArrayList<String>> userNameList = new ArrayList<>();

                }

            }
        };
        // The toggle is registered and shared through ApplicationUtil before syncState, so the
        // toolbar icon matches the drawer state from the start.
        drawer.setDrawerListener(myCustomToggleListener);
        ApplicationUtil.getInstance().setDrawer(drawer);
        ApplicationUtil.getInstance().setContentToggle(myCustomToggleListener);
        ApplicationUtil.setHomeInstance(this);
        myCustomToggleListener.syncState();
    }


    /**
     * Creates all UI handlers and applies header and toolbar colours. The branding code reads the
     * header views, toolbar and context directly, so these fields must be set before this method
     * runs.
     */
    private void setHandlers() {


        // Any short or long press of the home button sets the global flag; it is never cleared
        // here.
        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {

            @Override
            public void onHomeLongPressed() {
                MLog.warn("On Home watcher long");
                ApplicationConstantBase.setHomeButtonPressed(true);

            }

            @Override
            public void onHomePressed() {
                MLog.warn("On Home watcher");
                ApplicationConstantBase.setHomeButtonPressed(true);
            }
        });
        mHomeWatcher.startWatch();

        menuItemsHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                try {
                    // Key 4 selects the kids menu layout; any exception while rendering is only
                    // logged.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

                        renderMenuItemsKids();
                    } else {
                        renderMenuItems();
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                // Every callback returns false, so each message is still passed on to the
                // Handler's own handleMessage.
                return false;
            }
        });

        logoutProgressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                navigateWhenLogout();
                return false;
            }
        });


        checkEmailAgreementDoneHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                try {
                    MLog.debug("check nav check email");
                    if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("fragmentname")) {
                        Bundle b = new Bundle();
                        b.putString("Login", "login");

                        // The null and empty checks add nothing beyond equals("1"); only the exact
                        // string "1" marks the bundle as coming from an update.
                        if (is_Update_Done != null && !is_Update_Done.equals("") && is_Update_Done.equals("1")) {
                            b.putString("isFromUpdate", "true");
                        }

                        // Terms screen wins over any requested fragment: a confirmed email with
                        // unaccepted terms always goes there first.
                        if (isEmailIdConfirmed == 1 && isTermsAndconditionAccepted == 0) {
                            ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", b);
                        } else {
                            // Only "talbevel_syncsummary" is handled in place by swapping the
                            // fragment container; other names go to the dashboard or to
                            // notification routing.
                            if (getIntent().getExtras().getString("fragmentname").equals("talbevel_syncsummary")) {
                                FragmentManager childFm = ApplicationUtil.getFragmentManager();
                                FragmentTransaction transaction = childFm.beginTransaction();
                                transaction.add(R.id.fragment_container, TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), null));
                                transaction.commit();
                            } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && getIntent().getExtras().getString("fragmentname").equals("edit_profile")) {
                                ApplicationUtil.openClassFinish(context, "TalbevelDashBoardNavigator", null);
                            } else {
                                notificationNavigation();
                            }
                        }

                    } else {
                        MLog.debug("check nav check email 1");
                        Bundle b = new Bundle();
                        b.putString("Login", "login");

                        if (is_Update_Done != null && !is_Update_Done.equals("") && is_Update_Done.equals("1")) {
                            b.putString("isFromUpdate", "true");
                        }

                        // An unconfirmed email forces the first-time profile edit screen for the
                        // app variant (key 4, key 3, or any other) before terms or landing are
                        // considered.
                        if (isEmailIdConfirmed == 0) {
                            ApplicationUtil.isProfleEditFirstTime = true;
                            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                                ApplicationUtil.openClassFinish(context, "TalbevelKidsProfileEdit", b);
                            } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                                ApplicationUtil.openClassFinish(context, "TalbevelParentProfileEdit", b);
                            } else {
                                ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", b);
                            }
                        } else if (isEmailIdConfirmed == 1 && isTermsAndconditionAccepted == 0) {
                            ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", b);
                        } else {
                            ApplicationUtil.isProfleEditFirstTime = false;
                            MLog.debug("home screen starting bgnotfication service");
                            displaySyncStripWhileSyncRunning();
                            // Cleared before navigating so later screens do not treat this session
                            // as showing the welcome fragment.
                            ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
                            MLog.warn("another naigation isUpdateFailed is false");
                            if(ApplicationConstantBase.EMAIL_LOGIN == 1)
                            {
                                SharedPreferences preferences = getSharedPreferences("central_activtaed",MODE_PRIVATE);
                                MLog.warn("We have the shared preference here"+preferences);
                                // Only a non-null but empty token sends the user back to login and
                                // stops background sync; a null token falls through to the landing
                                // screen.
                                if((ApplicationUtil.accessToken != null) && (ApplicationUtil.accessToken.equalsIgnoreCase("")))
                                {
                                    basedOnPackageConditionNavigateLogin();
                                    stopSyncInBackground();
                                }else {
                                    MLog.warn("hanlder navigating to course list 1");
                                    navigateLandingScreenBasedOnPackage();

                                }
                            }else {

                                // Without email login the merged course list opens directly, with
                                // no token check.
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseTeacherMergedListFragment", null);
                            }

                        }

                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                return false;
            }

        });


        userOpenNotification = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                try {
                    Bundle caldroidData = message.getData();
                    ArrayList<ArrayList<String>> data = (ArrayList<ArrayList<String>>) caldroidData.getSerializable("NOTIFICATION_DATA");

                    android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
                    Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                    // An existing "dialog" fragment is removed and no new one is shown, so a
                    // second message closes the dialog rather than replacing it. The counter is
                    // reset in both cases.
                    if (prev != null) {
                        ft.remove(prev);
                    } else {

                        ft.addToBackStack(null);
                        android.app.DialogFragment dialogFragment = NotificationDialog.newInstance("m", data);
                        dialogFragment.show(ft, "dialog");
                    }
                    // commit() writes synchronously so the stored counter is zero before the
                    // on-screen badge is set to "0".
                    prefs.edit().putInt("notification_counter", 0).commit();
                    floatingTextCounter.setText("0");
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }

                return false;
            }

        });

        userRenderHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                // Profile info is drawn outside the try block, so an exception there is not caught
                // by this handler.
                showUserProfileInfo(view);
                try {
                    // Menu item id 31 is hidden only for the one exact service URL; for other URLs
                    // or a missing item it keeps its current visibility.
                    MenuItem menuCentral = navigationView.getMenu().findItem(31);
                    if (menuCentral != null) {
                        if (ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("https://lms-one.example")) {
                            menuCentral.setVisible(false);
                        }
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                return false;
            }

        });


        launchLoginHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                // Stored login credentials are removed before any route is chosen, so every branch
                // below starts without them.
                context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE).edit().remove("LOGIN_CREDENTIAL").apply();
                SharedPreferences applicationPreference = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
                Bundle bundle = new Bundle();
                // Sign-up visibility follows the FIRST_TIME_USER flag and defaults to false when
                // it is unset. The bundle is built but not passed to any of the calls below.
                bundle.putBoolean("IS_SIGN_UP_VISIBLE", applicationPreference.getBoolean("FIRST_TIME_USER", false));


                // Any build config other than 1 skips the user-existence checks entirely.
                if (ApplicationConstantBase.BUILD_CONFIG != 1) {


                    basedOnPackageConditionNavigateLogin();
                } else if (!ApplicationUtil.isUserExist) {
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        ApplicationUtil.openStudentFragment(context, "TalbevelLoginSignUpTeacherActivity", null);
                    } else {

                        // When the organisation is "None", the generic start screen opens; any
                        // other value is passed on as the organisation server id.
                        if (ApplicationConstant.ORGANIZATION.equalsIgnoreCase("None")) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelStudentProfStartFragment", null);
                        } else {
                            Bundle bundleData = new Bundle();
                            bundleData.putString("organisation_server_id", ApplicationConstant.ORGANIZATION);
                            ApplicationUtil.isProfleEditFirstTime = true;
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelOrganisationDetailTabFragment", bundleData);

                        }

                    }

                } else {
                    MLog.debug("home screen outside else 5");
                    // Key 2 gets the conference login screen; every other key gets the standard
                    // login.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelLoginScreenFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelConfernenceLoginFragment", null);
                    }
                }
                return false;
            }
        });

        // Header branding is applied once, at handler setup, not per message.
        if (ApplicationConstantBase.BUILD_CONFIG == 0) {
            if(ApplicationConstantBase.EMAIL_LOGIN == 1)
            {


                File dstFile = ApplicationUtil.checkUniveristyLogoPath();
                // With email login the header keeps its current image unless a downloaded logo
                // file exists.
                if(dstFile.exists()) {
                    //lets use the path of the destination file to access the image
                    String scrFilePath = dstFile.getAbsolutePath();
                    Bitmap univeristylogo = BitmapFactory.decodeFile(scrFilePath);
                    imgTalbevelHeader.setImageBitmap(univeristylogo);
                }



            }else {
                imgTalbevelHeader.setImageResource(R.drawable.universitylogo);
            }
            // For this exact URL the secondary logo is hidden and the header gets its own colour;
            // theme colours are not applied.
            if (ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://lms-two.example/learning")) {
                imageViewLogo.setVisibility(View.GONE);
                imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_headercolor_ku));
            } else {

                imageViewLogo.setVisibility(View.VISIBLE);
                try {
                    // parseColor throws on a malformed theme string; the catch then logs it and
                    // skips the remaining colouring and menu tinting.
                    if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                        mainLayoutLogin.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                        // Key 4 always gets a white toolbar, whatever the theme or build config.
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                            MLog.warn("setting toolbar color here -1");
                            toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                        } else {
                            imgTalbevelHeader.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                            MLog.warn("setting toolbar color here -2"+ApplicationConstantBase.APPLICATION_COLOR_THEME);
                            toolbar.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                        }
                        tintNavigationMenuIcon();
                    } else {
                        mainLayoutLogin.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                            MLog.warn("setting toolbar color here -3");
                            toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                        } else {
                            MLog.warn("setting toolbar color here -4");
                            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                                // Under key 3 the colour depends on whether the URL contains
                                // MAVERICKS; other keys use the default header colour.
                                if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                                    imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
                                    toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
                                } else {
                                    imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                                    toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                                }
                            } else {
                                imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                                toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                            }

                        }

                    }

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }

            }
        } else {
            // Both branches set the same image, so the teacher flag has no effect here.
            if (!isTeacherApplication) {
                imgTalbevelHeader.setImageResource(R.drawable.universitylogo);
            } else {
                imgTalbevelHeader.setImageResource(R.drawable.universitylogo);
            }
            imageViewLogo.setVisibility(View.VISIBLE);
            mainLayoutLogin.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                MLog.warn("setting toolbar color here -5");
                toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
            } else {
                MLog.warn("setting toolbar color here -6");
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                        imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
                        toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
                    } else {
                        imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                        toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                    }
                } else {
                    // In this build config, keys other than 3 and 4 get a green toolbar over a
                    // white header.
                    toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                    imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                }
            }
        }


        courseListHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                // Null or empty course list posts nothing and leaves the stored date untouched.
                if (courseList != null && courseList.size() > 0) {
                    StringBuilder courseServerId = new StringBuilder();
                    for (int i = 0; i < courseList.size(); i++) {
                        // The array is rebuilt on every iteration; "lat_lng,is_deleted" is a
                        // single entry holding both names.
                        String[] columnName = new String[]{"course_server_id", "group_server_id", "student_id", "attendance_status", "attendance_code", "security_code", "is_remote", "attendance_time", "modified_time", "is_validated", "lat_lng,is_deleted"};
                        // Window is 345600 seconds, i.e. 4 days (4 × 86400) back from now; only
                        // unmarked, undeleted rows for this course and the current user count. The
                        // query uses element 1 of each course row, while the notification text
                        // collects element 0.
                        ArrayList<ArrayList<String>> attendanceTime = ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail", columnName, "attendance_status='0' and is_deleted=" + 0 + " and attendance_time >=(" + ApplicationUtil.getCurrentUnixTime() + "- " + 345600 + ") and course_server_id =" + courseList.get(i).get(1) + " and student_id =" + ApplicationUtil.userId, context);

                        // A course is flagged only when it has at least 3 matching rows in that
                        // window; 2 or fewer leaves it out of the notification.
                        if (attendanceTime != null && attendanceTime.size() >= 3) {
                            courseServerId.append(courseList.get(i).get(0)).append(",");
                        }

                    }
                    // Non-empty means at least one course qualified; the id list keeps a trailing
                    // comma, e.g. "12,40,".
                    if (courseServerId.toString().trim().length() > 0) {
                        String strSavedDate = prefs.getString("currentDate", null);
                        SharedPreferences.Editor editor = prefs.edit();
                        // The notification goes out at most once per calendar day: if the stored
                        // date already equals today, only the date is rewritten and nothing is
                        // posted.
                        if (strSavedDate != null && strSavedDate.equals(ApplicationUtil.getCurrentDate())) {
                            editor.putString("currentDate", ApplicationUtil.getCurrentDate());
                            editor.commit();

                        } else {
                            ApplicationUtil.generateCommonNotification(context, courseServerId.toString(), "Attendance Absent Notification", null, 1121225);
                            editor.putString("currentDate", ApplicationUtil.getCurrentDate());
                            editor.commit();

                        }
                    }
                }
                return false;
            }
        });
    }

	/**
	 * Initializes the click listeners of the Home activity.
	 */
	private void setListners() {

		promotionLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ApplicationUtil.openClass(

						TalbevelPromotionalFragment.newInstance(TalbevelPromotionalFragment.class.getName(), null), Home.this

				);
			}
		});
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				// The back-press block is lifted before a dialog or screen opens, so back works
				// there. The same reset comes before each navigation below.
				if (ApplicationUtil.DISABLE_BACK_PRESS) {
					ApplicationUtil.DISABLE_BACK_PRESS = false;
				}
				showDialog();

			}
		});

		settingNav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ApplicationUtil.DISABLE_BACK_PRESS) {
					ApplicationUtil.DISABLE_BACK_PRESS = false;
				}
				// The current fragment is told about the drawer click before the new screen
				// replaces it.
				if (selectedFragment != null)
					selectedFragment.onLeftDrawerClicked(true);

				ApplicationUtil.openClass(
						TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class.getName(), null), Home.this

				);
				// The drawer closes after the new screen is opened.
				drawer.closeDrawer(Gravity.START);
			}
		});

		activityNav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (ApplicationUtil.DISABLE_BACK_PRESS) {
					ApplicationUtil.DISABLE_BACK_PRESS = false;
				}
				if (selectedFragment != null)
					selectedFragment.onLeftDrawerClicked(true);
				// The application package decides between the activity wall screen and the teacher
				// or student navigation fragment.
				if (ApplicationUtil.checkApplicationPackage(context))
					ApplicationUtil.openClass(
							ActivityWallMainActivity.newInstance(ActivityWallMainActivity.class.getName(), null), Home.this

					);
				else {
					ApplicationUtil.openTeacherStudentNavigationFragment(context, "ActivityWallList", null);

				}
				drawer.closeDrawer(Gravity.START);

			}
		});
		// The course type filter view may be absent, so its listener is attached only when it
		// exists.
		if (coursetTypeFilter!=null)
		coursetTypeFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// isRightDrawerOpened is unboxed here, so it must be set before the first tap.
				if(isRightDrawerOpened){
					drawerLayoutRight.closeDrawer(Gravity.RIGHT);

				}
				else {
					// The left navigation is hidden and locked closed while the right drawer is
					// open, so both drawers never show at once.
					navigationView.setVisibility(View.GONE);

					drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					openDrawer(view.getId());
				}
			}
		});

		webView.setWebViewClient(new ClientWebView());

		// navigationItemSelected is unboxed here and must be non-null before this method runs.
		if (!navigationItemSelected) {
			navigationItemSelected = true;
		}

	}


	/**
	 * Returning false lets the WebView load every link itself instead of passing it to another
	 * app.
	 */
	public class ClientWebView extends WebViewClient {

		private ClientWebView() {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load every URL itself instead of handing it to
			// another app.
			return false;
		}

	}

	/**
	 * Sets the university logo in the header from the given file, or the default logo if the file is missing.
	 *
	 * @param url The path of the logo file.
	 */
	private void setUniversityLogo(String url) {
		// With EMAIL_LOGIN other than 1 no logo is changed, but the menu icons are still tinted.
		if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
			unversityLogo = (ImageView) view.findViewById(R.id.university_header_logo);

			// A missing file falls back to the bundled logo for both the header and the drawer
			// image.
			if (AppHelper.fileExists(url)) {
				Bitmap bmp = BitmapFactory.decodeFile(url);
				imgTalbevelHeader.setImageBitmap(bmp);
				unversityLogo.setImageBitmap(bmp);
			} else {
				unversityLogo.setImageResource(R.drawable.mavericks_logo);
				imgTalbevelHeader.setImageResource(R.drawable.mavericks_logo);

			}
		}

		tintNavigationMenuIcon();
	}

	private void setOrganisationLogo(String url) {

		// The path is stored even when it is empty, so an empty string overwrites any logo path
		// saved before.
		SharedPreferences sharedPreference = getSharedPreferences("UniversityLogo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreference.edit();
		editor.putString("logoPath", url);
		editor.apply();
		if (url.equalsIgnoreCase("")) {
			if (ApplicationConstantBase.BUILD_CONFIG == 0) {
				if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
					if (ApplicationUtil.checkUniveristyLogoPath().exists()) {
						Bitmap bmp = BitmapFactory.decodeFile(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
						unversityLogo.setImageBitmap(bmp);
					} else {
						try {
							unversityLogo.setImageResource(R.drawable.mavericks_logo);
							imgTalbevelHeader.setImageResource(R.drawable.mavericks_logo);
						} catch (Exception e) {
							ApplicationUtil.loggerInfo(e);
							unversityLogo.setImageResource(R.drawable.mavericks_logo);
						}
					}
				} else {
					unversityLogo.setImageResource(R.drawable.mavericks_logo);
				}
			} else {
				unversityLogo.setImageResource(R.drawable.mavericks_logo);
			}
		} else {
			if (ApplicationConstantBase.BUILD_CONFIG == 0) {
				if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
					if (ApplicationUtil.checkUniveristyLogoPath().exists()) {
					Bitmap bmp = BitmapFactory.decodeFile(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
					unversityLogo.setImageBitmap(bmp);
				}} else {
					unversityLogo = (ImageView) view.findViewById(R.id.university_header_logo);

					Bitmap bmp = BitmapFactory.decodeFile(url);
					// A fixed height of 100 pixels is applied before the bitmap is set.
					// requestLayout makes the new height take effect.
					unversityLogo.getLayoutParams().height = 100;
					unversityLogo.requestLayout();
					unversityLogo.setImageBitmap(bmp);
				}
			} else {
				unversityLogo = (ImageView) view.findViewById(R.id.university_header_logo);

				Bitmap bmp = BitmapFactory.decodeFile(url);
				unversityLogo.getLayoutParams().height = 100;
				unversityLogo.requestLayout();
				unversityLogo.setImageBitmap(bmp);
			}
		}
	}


	private void setSearchView() {

		CustomAnimatedImageButton buttonSearch = findViewById(R.id.searchbtnmain);
		topHeaderText = findViewById(R.id.topHeaderText);
		// Key 4 uses a different header colour, search button and back button. Within it,
		// MAVERICKS URLs and bundles 2 to 5 get their own header colours.
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
			if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS))
				topHeaderText.setTextColor(getResources().getColor(R.color.mav_color));
			else {
				if (ApplicationUtil.checkApplicationBundle(context) == 2 || ApplicationUtil.checkApplicationBundle(context) == 3
						|| ApplicationUtil.checkApplicationBundle(context) == 4 || ApplicationUtil.checkApplicationBundle(context) == 5)
					topHeaderText.setTextColor(getResources().getColor(R.color.edcoach_dark));

				else
					topHeaderText.setTextColor(getResources().getColor(R.color.color_orange));

			}
			buttonSearch.setBackgroundResource(R.drawable.search_header_top_kid);
		} else if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
			if (ApplicationUtil.checkApplicationPackage(context)) topHeaderText.setTextColor(getResources().getColor(R.color.white));
		}
			else
				topHeaderText.setTextColor(getResources().getColor(R.color.white));

		CustomAnimatedImageButton buttonBack = findViewById(R.id.searchBackbtn);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher);
		ApplicationUtil.getInstance().setViewSwitcher(viewSwitcher);
		searchView = (SearchView) findViewById(R.id.searchViewInCourseList);
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

			searchView.setQueryHint(Html.fromHtml(AppHelper.newStringBuilderOf("<font color = #6a6a6a>").append(getResources().getString(R.string.your_str)).append("</font>").toString()));
			buttonBack.setBackgroundResource(R.drawable.back_in_search_kid);

			// The inner text field and close button of the platform SearchView have no public
			// accessor. They are looked up by their framework resource names, and this relies on
			// those ids existing.
			int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
			TextView searchTextView = (TextView) searchView.findViewById(id);
			searchTextView.setTextColor(Color.BLACK);

			int closeButtonId = getResources().getIdentifier("android:id/search_close_btn", null, null);
			ImageView closeButtonImage = (ImageView) searchView.findViewById(closeButtonId);
			closeButtonImage.setImageResource(R.drawable.close_button_search_kid);
		}
		// This runs for every key, so the hint set inside the branch above is always set again
		// with the same text.
		searchView.setQueryHint(Html.fromHtml(AppHelper.newStringBuilderOf("<font color = #6a6a6a>").append(getResources().getString(R.string.your_str)).append("</font>").toString()));
		ApplicationUtil.getInstance().setGlobalSearchView(searchView);
		viewSwitcher.setOutAnimation(context, R.anim.right_to_left);
		viewSwitcher.setInAnimation(context, R.anim.left_to_right);

		// A non-empty result list shows the results. A null or empty list shows the invalid-search
		// alert and dismisses any progress dialog.
		searchHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				printLog.log("home screen", "search handler called");
				if (!(searchDataMainList == null || searchDataMainList.isEmpty())) {
					showSelectedSearchList();
				} else {
					String alertMessage = getResources().getString(R.string.INVALID_SEARCH_ALERT);
					displayBlankSerchAlert(alertMessage);
					if (progressDialog != null)
						progressDialog.dismiss();
				}
				return false;
			}
		});

		// Background search failures post here so the dialog and alert are handled on the thread
		// that owns this handler.
		errorhandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				printLog.log("home screen", "error handler called");

				if (progressDialog != null)
					progressDialog.dismiss();
				ApplicationUtil.showAlertDialog(context, getString(R.string.APPLICATION_ERROR));
				return false;
			}
		});

		topHeaderText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tipWindow = new TipWindow(Home.this);
				// The tip is dismissed through its own handler after this many milliseconds (4
				// seconds), unless the header is tapped again first.
				tipWindow.delay = 4000;
				tipWindow.textView.setText(topHeaderText.getText());
				PopupWindow currentPopup = tipWindow.popupWindow;
				// A tap while the tip is showing only dismisses it. A new TipWindow is still built
				// on every tap, so this check reads that fresh window.
				if (!(currentPopup != null && currentPopup.isShowing())) {
					TipWindow tip = tipWindow;
					// WRAP_CONTENT: the popup takes the measured size of its content.
					tip.popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
					tip.popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
					tip.popupWindow.setOutsideTouchable(true);
					tip.popupWindow.setTouchable(true);
					tip.popupWindow.setFocusable(true);
					// A background drawable is set so that outside touches reach the popup and it
					// can close when touched outside.
					tip.popupWindow.setBackgroundDrawable(new BitmapDrawable());
					tip.popupWindow.setContentView(tip.contentView);
					int[] location = new int[2];
					view.getLocationOnScreen(location);
					Rect anchorRect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
					tip.contentView.measure(-2, -2);
					tip.contentView.getMeasuredHeight();
					int contentWidth = tip.contentView.getMeasuredWidth();
					// show the tip centred horizontally on the header, at its vertical middle
					int positionX = anchorRect.centerX() - contentWidth / 2;
					int positionY = anchorRect.bottom - anchorRect.height() / 2;
					// NO_GRAVITY means the x and y below are absolute screen coordinates. With a
					// header at x 0..400 and y 100..160 and a tip 120 wide, the tip is placed at
					// (140, 130).
					tip.popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, positionX, positionY);
					tip.handler.sendEmptyMessageDelayed(TipWindow.MSG_DISMISS, tip.delay);

				} else {
					TipWindow tip = tipWindow;
					PopupWindow shownPopup = tip.popupWindow;
					if (shownPopup != null && shownPopup.isShowing()) {
						tip.popupWindow.dismiss();
					}
				}
			}
		});
		buttonSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.d("View Switcher","clickedIn");
				// Any open drawer is closed before the switcher flips to the search bar. The query
				// is then cleared and the field expanded and focused for typing.
				if (myCustomToggleListener.isAnyDrawerVisible()) myCustomToggleListener.hideDrawer();
				viewSwitcher.showNext();
				searchView.setQuery("",false);
				searchView.setIconifiedByDefault(true);
				searchView.setFocusable(true);
				searchView.setIconified(false);
				searchView.requestFocusFromTouch();
			}
		});

		buttonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewSwitcher.showPrevious();
			}
		});


		searchSettingBtn = (CustomAnimatedImageButton) findViewById(R.id.settingbtn);
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

			searchSettingBtn.setBackgroundResource(R.drawable.setting_topic_menu_kid);
		}

		// The default module filter. Every per-module flag below also starts true, so a first
		// search covers all types.
		moduleCheckboxList.add("Course");
		moduleCheckboxList.add("Quiz");
		moduleCheckboxList.add("Forum");


		selectedTopicFlag = true;
		selectedQuizFlag = true;
		selectedAssignFlag = true;
		selectedSurveyFlag = true;
		selectedForumFlag = true;
		selectedCourseFlag = true;
		selectedMessageFlag = true;
		selectedAdminMessageFlag = true;
		selectedParticipantNameFlag = true;
		selectedAdminParticipantNameFlag = true;

		searchSettingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ApplicationUtil.DISABLE_BACK_PRESS) {
					ApplicationUtil.DISABLE_BACK_PRESS = false;
				}
				showCustomSearchDialog();

			}
		});

		// Submit returns true so the SearchView does not run its default search action. Text
		// changes are consumed and start nothing, so a search runs only on submit.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				callSearch(query);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return true;
			}

			public void callSearch(String query) {
				searchValidRecords(query);
			}

		});
	}

	private void setServiceUrlFromDB() {

		// The handler is created before the worker thread starts, so it exists when the thread
		// posts to it. It is bound to the looper of the calling thread, which is where the logo
		// and theme views are updated.
		handlerSome = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

				if (ApplicationUtil.checkUniveristyLogoPath().exists()) setUniversityLogo(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
				else setUniversityLogo("");
				setUniversityTheme();
				return false;
			}
		});
		MLog.warn("Fetching the server url from DB");

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// The list is read by position: 0 server URL, 1 email, 2 colour theme, 3
					// submission mode, 4 Microsoft login switch. A non-empty list must hold at
					// least five entries, or get() throws and the catch below logs it.
					ArrayList<String> urlList = new UserEntity().universityUserCheck(context);
					if (urlList.size() > 0) {
						// An empty URL keeps the SERVICE_URL already set. serverUrl is still given
						// the empty value.
						if (!urlList.get(0).isEmpty()) {
							ApplicationConstantBase.SERVICE_URL = urlList.get(0);
						}



						ApplicationConstantBase.TO_EMAIL_ID = urlList.get(1);
						// trim() throws on a null theme entry, and the catch logs it; SERVICE_URL
						// and TO_EMAIL_ID have already been changed by then.
						ApplicationConstantBase.APPLICATION_COLOR_THEME = urlList.get(2).trim();
						// A null submission mode keeps the previous SUBMISSION_MODE.
						if (urlList.get(3) != null) {
							ApplicationConstantBase.SUBMISSION_MODE = urlList.get(3);
						}
						ApplicationConstantBase.IS_MICORSOFT_LOGIN_ENABLE = urlList.get(4);
						serverUrl = urlList.get(0);
						// the handler updates the university logo and theme on the main thread
						handlerSome.sendEmptyMessage(0);

					}
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
					MLog.warn("Exception while fetching the server url from DB");
				}
			}
		}).start();
	}

    /**
     * On attach base context.
     *
     * @param base the context
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base, LocaleHelper.getLanguage(base)));
        MultiDex.install(this);
    }

    /**
     * Colours the login layout, the toolbar, the header image and the navigation header from the
     * application key, the bundle, the package and the service URL. view, mainLayoutLogin,
     * toolbar, imgTalbevelHeader, headerRelativeLayout, context and MLog must already be set.
     */
    private void setUniversityTheme() {
        CustomAnimatedLinearLayout leftNavigationHeader = (CustomAnimatedLinearLayout) view
                .findViewById(R.id.left_nav_drawer_header);
        try {
            // A non-empty theme string is used as the colour; an empty one falls back to colour
            // resources in the else branch.
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                mainLayoutLogin.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME)); // this is main login background color
                // Key 4 always gets a white toolbar, whatever the theme colour.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    MLog.warn("setting toolbar color here -7");
                    toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white)); // this is for toolbar
                } else {
                    MLog.warn("setting toolbar color here -8");
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                        // A service URL containing MAVERICKS overrides the theme with the mav
                        // colour for the toolbar and the header image.
                        if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                            imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
                            toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
                        } else {
                            toolbar.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME)); // this is for toolbar
                            imgTalbevelHeader.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                        }
                    } else {
                        toolbar.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME)); // this is for toolbar
                        imgTalbevelHeader.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                    }
                }

                // Keys 4 and 5 use drawable backgrounds chosen by URL, then bundle 2 to 5, then
                // package; other keys use a flat colour.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4 || ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                    if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                        headerRelativeLayout.setBackgroundResource(R.drawable.mav_background);
                    } else {
                        if (ApplicationUtil.checkApplicationBundle(context) == 2 || ApplicationUtil.checkApplicationBundle(context) == 3 || ApplicationUtil.checkApplicationBundle(context) == 4 || ApplicationUtil.checkApplicationBundle(context) == 5) {
                            headerRelativeLayout.setBackgroundResource(R.drawable.edcoach_main_background);
                        } else {
                            if (ApplicationUtil.checkApplicationPackage(context)) {
                                headerRelativeLayout.setBackgroundResource(R.drawable.teacher_fes_background);
                            } else {
                                headerRelativeLayout.setBackgroundResource(R.drawable.kids_main_background);
                            }
                        }
                    }


                } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                    headerRelativeLayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));// talbevel left navigation background color
                } else {
                    headerRelativeLayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));// talbevel left navigation background color
                }
            } else {
                mainLayoutLogin.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    MLog.warn("setting toolbar color here -9");
                    toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                } else {
                    MLog.warn("setting toolbar color here -10");
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                        if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                            imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
                            toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
                        } else {
                            toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                            imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                        }
                    } else {
                        toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_blue));
                        imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_blue));
                    }
                }

                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4 || ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                    if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                        headerRelativeLayout.setBackgroundResource(R.drawable.mav_background);
                    } else {
                        if (ApplicationUtil.checkApplicationBundle(context) == 2 || ApplicationUtil.checkApplicationBundle(context) == 3 || ApplicationUtil.checkApplicationBundle(context) == 4 || ApplicationUtil.checkApplicationBundle(context) == 5) {
                            headerRelativeLayout.setBackgroundResource(R.drawable.edcoach_main_background);
                        } else {
                            if (ApplicationUtil.checkApplicationPackage(context)) {
                                headerRelativeLayout.setBackgroundResource(R.drawable.teacher_fes_background);
                            } else {
                                headerRelativeLayout.setBackgroundResource(R.drawable.kids_main_background);
                            }
                        }
                    }

                } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                    headerRelativeLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));// talbevel left navigation background color
                } else {
                    headerRelativeLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));// talbevel left navigation background color
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Copies the activation settings saved in shared preferences into the global constants, then
     * applies the logo and theme. This runs only when BUILD_CONFIG is 0 and EMAIL_LOGIN is 1;
     * otherwise only the menu icons are tinted.
     */
    private void settingUpGlobalEssentialVar() {
        if (ApplicationConstantBase.BUILD_CONFIG == 0) {
            if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                final SharedPreferences mSharedPreference = getSharedPreferences("central_activtaed", MODE_PRIVATE);
                MLog.warn("We have the shared preference here on resume" + mSharedPreference);
                serverUrl = mSharedPreference.getString("server_url", "");
                String support_email = mSharedPreference.getString("support_email", "");
                String theme_color = mSharedPreference.getString("theme_color", "");
                String submissionMode = mSharedPreference.getString("submissionMode", "");
                // The stored values must be integer strings or parseInt throws; when the keys are
                // absent the defaults 900 and 1 are used.
                ApplicationConstantBase.commonAttendanceTime = Integer.parseInt(mSharedPreference.getString("attendance_time", "900"));
                ApplicationConstantBase.ALTERNATE_LOGIN_VISIBLE = Integer.parseInt(mSharedPreference.getString("alternate_login_visible", "1"));
                MLog.warn("What we got server url resume" + serverUrl);
                MLog.warn("What we got server url is empty resume" + serverUrl.isEmpty());
                // With no saved server URL, the service URL comes from the database instead, and
                // the other values here are left as they were.
                if (serverUrl.isEmpty()) {
                    setServiceUrlFromDB();
                } else {
                    ApplicationConstantBase.SERVICE_URL  = (serverUrl);
                    ApplicationConstantBase.TO_EMAIL_ID = (support_email);
                    // The colour is trimmed because Color.parseColor rejects surrounding spaces,
                    // and setUniversityTheme below reads this value.
                    ApplicationConstantBase.APPLICATION_COLOR_THEME = (theme_color).trim();
                    ApplicationConstantBase.SUBMISSION_MODE = (submissionMode);
                    if (ApplicationUtil
                            .checkUniveristyLogoPath().exists())
                        setUniversityLogo(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
                    else setUniversityLogo("");
                    // Must come after the constants are assigned, since the theme reads
                    // APPLICATION_COLOR_THEME and SERVICE_URL.
                    setUniversityTheme();
                }
            }
        }


        // Tinting failures are logged and do not stop the caller.
        try {
            tintNavigationMenuIcon();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Waits 500 ms, then triggers a manual sync, and only if the device is online. new Handler()
     * binds to the calling thread's looper, so this must be called from a thread that has one,
     * such as the main thread.
     */
    private void startManualSync() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ApplicationUtil.checkInternetConn(context)) {
                        MLog.warn("Devon Sync check Home startManualSync() ");
                        // The flag is set before triggering, so the sync manager and later readers
                        // see a manual sync.
                        ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
                        SyncEventManager.getInstance().triggerSync(ApplicationConstantBase.MANUAL_SYNC_FLAG, context);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }, 500);
    }

    /**
     * Shuts sync down on a new thread so the caller's thread is not held up while it stops.
     */
    private void stopSyncInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApplicationUtil.shutDownSync(context);
            }
        }).start();
    }

    /**
     * unregisterReceiver throws if the receiver is not registered; that case is logged and
     * ignored, so calling this twice is harmless.
     */
    private void unRegisterInternetIntent() {
        try {
            unregisterReceiver(internetRecieverForNaugatAndAbove);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * The parsed tag and query lists are reset to empty before the update screen opens, so entries
     * from an earlier parse are not carried over.
     */
    private void updateTalbevelFunction() {
        TalbevelParseApkQueriesXML.finalTagArrayList = new ArrayList<String>();
        TalbevelParseApkQueriesXML.finalQueryArrayList = new ArrayList<String>();
        try {
            MLog.warn("apk update inside start update process function");
            Bundle data = new Bundle();
            // The flags mark this as a foreground retry started from the update button.
            data.putString("fromActivity", "btnUpdate");
            data.putBoolean("fromFailUpdate", true);
            data.putBoolean("frombackground", false);
            ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelUpdateApk", data);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);

        }
    }

    /**
     * Opens the course-type screen after a tablet sign-up, otherwise the course list for key 1 or
     * the session format screen for other keys.
     */
    private void whileNavigateonESP() {
        SharedPreferences mSharedPref = context.getSharedPreferences(
                ApplicationConstantBase.SIGNUP_SHARED_PREF_NAME, MODE_PRIVATE);
        boolean comingFromTabSignUp = Boolean.valueOf(mSharedPref
                .getBoolean("TABLET_SIGNUP", false));

        if (comingFromTabSignUp) {
            ApplicationUtil.openClassFinishTeacher(Home.this, "TalbevelSelectCourseTypeTabFragment", null);
        } else {
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseTeacherMergedListFragment", null);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "SessionFormatCourse", null);
            }
        }
        // Set after navigation in every branch, so this first-visit path is taken only once until
        // IS_FIRST is reset.
        ApplicationUtil.IS_FIRST = "no";

    }


    /**
     * Routes to an assignment screen only when fromwhere is "assignment" or "assign", ignoring
     * case; any other value, including null, opens nothing. With a title and either userFlagLock
     * or submitType 1 it opens the submit-detail screen; with a title otherwise, or with a null
     * title, it opens the grade-list screen.
     */
    public void OpenDetailActivity(String fromwhere, boolean textudp, boolean fileudp, String topicId, String serverId, String courseId, String courseName, String submitStatus, String gradeStatus, boolean lockStatus, int insststuddeadline, String lockMessage, String submitId, String teacherName, int fbscore, int maxscore, int gradescale, boolean userFlagLock, final String title, String startDate, String endDate, int submitType) {
        if (title != null && fromwhere != null && (fromwhere.equalsIgnoreCase("assignment") || fromwhere.equalsIgnoreCase("assign"))) {
            if (userFlagLock || submitType == 1) {
                Bundle assignBundle = new Bundle();
                assignBundle.putString("sendername", teacherName);
                assignBundle.putString("submitId", submitId);
                assignBundle.putString("assignId", serverId);
                // The grade value is passed as a string built from fbscore, maxscore and
                // gradescale.
                assignBundle.putString("ProgressValue", "" + ApplicationUtil.getGradeMarksValue(fbscore, maxscore, gradescale));
                assignBundle.putString("courseName", courseName);
                assignBundle.putString("moduleType", ApplicationUtil.getAssignmentType(fileudp, textudp, Home.this));
                assignBundle.putString("assignmentSubmitted", submitStatus);
                assignBundle.putString("topicId", topicId);
                assignBundle.putBoolean("flagOnlineText", textudp);
                assignBundle.putBoolean("flagUploadFile", fileudp);
                assignBundle.putString("courseId", courseId);
                assignBundle.putString("submitStatus", submitStatus);
                assignBundle.putString("gradeStatus", gradeStatus);
                assignBundle.putBoolean("lockStatus", lockStatus);
                assignBundle.putString("lockMessage", lockMessage);
                assignBundle.putBoolean("userFlagLock", userFlagLock);

                assignBundle.putString("startDate", startDate);
                assignBundle.putString("endDate", endDate);
                // Bundle keeps one value per key, so this replaces the assignment type stored
                // under "moduleType" a few lines above; the screen receives fromwhere.
                assignBundle.putString("moduleType", fromwhere);

                ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelSubmitAssignmentDetailActivity", assignBundle);
            } else {

                Bundle data = new Bundle();
                data.putBoolean("flagOnlineText", textudp);
                data.putBoolean("flagUploadFile", fileudp);
                data.putString("topicId", topicId);
                data.putString("serverId", serverId);
                data.putString("courseId", courseId);
                data.putString("courseName", courseName);
                data.putString("submitStatus", submitStatus);

                data.putString("gradeStatus", gradeStatus);
                data.putBoolean("lockStatus", lockStatus);
                data.putString("lockMessage", lockMessage);
                data.putString("submitId", submitId);
                data.putString("teacherName", teacherName);
                data.putBoolean("userFlagLock", userFlagLock);
                data.putString("startDate", startDate);
                data.putString("endDate", endDate);
                data.putString("moduleType", fromwhere);

                ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelAssignmentDetailGradeList", data);

            }


        } else if (fromwhere != null && (fromwhere.equalsIgnoreCase("assignment") || fromwhere.equalsIgnoreCase("assign")) && title == null) {
            Bundle data = new Bundle();
            data.putBoolean("flagOnlineText", textudp);
            data.putBoolean("flagUploadFile", fileudp);
            data.putString("topicId", topicId);
            data.putString("serverId", serverId);

            data.putString("courseId", courseId);
            data.putString("courseName", courseName);
            data.putString("submitStatus", submitStatus);
            data.putString("gradeStatus", gradeStatus);
            data.putBoolean("lockStatus", lockStatus);
            data.putString("lockMessage", lockMessage);
            data.putString("submitId", submitId);
            data.putString("teacherName", teacherName);
            data.putBoolean("userFlagLock", userFlagLock);
            data.putString("startDate", startDate);
            data.putString("endDate", endDate);
            data.putString("moduleType", fromwhere);
            ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelAssignmentDetailGradeList", data);


        }

    }

    /**
     * Shows the alert only when a last access time was stored before; in both cases the current
     * access time is then saved, so the next call compares against this visit.
     */
    public void alertFiveDayLogin() {
        UserEntity userEntity = null;
        try {
            userEntity = new UserEntity();
            String lastAccessTime = userEntity.getConfigurationInfoForAlert("lastAccessTime");
            if (null != lastAccessTime && lastAccessTime.trim().length() > 0) {
                Log.d("alertFiveDayLogin", "alertFiveDayLogin");
                showCustomDialog(lastAccessTime);
                savelastAccessTime(userEntity);
            } else {
                savelastAccessTime(userEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

    }

    /**
     * Removing the extra stops the same fragment from being opened again when the intent is read
     * later.
     */
    public void clearIntent() {
        getIntent().removeExtra("fragmentname");
    }


    public void clickOnPopUpAlarm(long noOfDays) {
        // The trigger time is wall-clock milliseconds, noOfDays * 1000 after now; for example 5
        // gives a time 5000 ms, five seconds, ahead.
        long noOfSec = (noOfDays*1000)+System.currentTimeMillis();
        // RTC_WAKEUP wakes the device at that wall-clock time. Setting again with the same
        // PendingIntent replaces the earlier alarm. am and pi must be assigned before this is
        // called.
        am.set(AlarmManager.RTC_WAKEUP, noOfSec, pi);
    }

    public void displayBlankSerchAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();

    }

    /**
     * Opens the kids profile editor for key 4, the parent editor for key 3, and the general editor
     * otherwise, all with the fields of resDto. "Login" is passed empty.
     */
    public void displayUserProfile() {
        Bundle bundle = new Bundle();
        bundle.putString("firstname", resDto.getFirstName());
        bundle.putString("lastname", resDto.getLastName());
        bundle.putString("emailid", resDto.getEmail());
        bundle.putString("phoneno", resDto.getPhone1());
        bundle.putString("city", resDto.getCity());
        bundle.putString("country", resDto.getCountry());
        bundle.putString("Login", "");
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            ApplicationUtil.openClass(TalbevelKidsProfileEdit.newInstance(TalbevelKidsProfileEdit.class.getName(), bundle), Home.this);
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
            ApplicationUtil.openClass(TalbevelParentProfileEdit.newInstance(TalbevelParentProfileEdit.class.getName(), bundle), Home.this);
        } else {
            ApplicationUtil.openClass(TalbevelProfileEdit.newInstance(TalbevelProfileEdit.class.getName(), bundle), Home.this);
        }
    }

    /**
     * Returns the charge as a percentage from 0 to 100 from a battery-changed intent; level 45
     * with scale 100 gives 45.0, level 3 with scale 4 gives 75.0.
     */
    public float getBatteryLevel(Intent batteryData) {
        printLog.log("home activity ", "Device Security getBatteryLevel called");
        int currentLevel = batteryData.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryData.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        printLog.log("home activity ", "Device Security currentLevel--" + currentLevel + "--" + "scale--" + scale);
        float batteryPct = 0;
        // Either extra may be missing and read as -1, and a zero scale would divide by zero, so
        // those cases return 0.
        if (currentLevel >= 0 && scale > 0) {
            batteryPct = ((float) currentLevel / (float) scale) * 100.0f;
        }
        return batteryPct;
    }

    /**
     * Records which fragment is visible and makes it the show-case listener for any selectedNo.
     */
    @Override
    public void getSelectedFragmentName(int selectedNo, TalbevelDirectionHelpImplActivity fragmentInstance) {
        visibleFragment = selectedNo;
        this.fragmentInstance = fragmentInstance;
        iShowCaseViewListener = fragmentInstance;
        if (selectedNo == 8) {
            iShowCaseViewListener = fragmentInstance;
        }
    }

    @Override
    public void initializeIshowCaseListener(TalbevelDirectionHelpImplActivity object) {
        userLeaveShowCaseListener = object;
    }

    /**
     * Check if the given BroadcastReceiver is already registered
     */
    public boolean isReceiverRegistered(BroadcastReceiver receiver) {
        boolean isReceiverRegistered = receivers.contains(receiver);
        printLog.log(Home.class.getSimpleName(), "is receiver " + receiver + " registered? " + isReceiverRegistered);
        return isReceiverRegistered;
    }

	// Sets the toolbar buttons and the right-hand course list for the given screen case.
	public void kidsSwitchFunction(int switchCases, boolean isKids) {
		// Each case sets the visibility of the toolbar buttons and course list on its own and
		// leaves the rest as they are. Switching from one case to another can therefore leave
		// views that an earlier case turned visible still showing.
		switch (switchCases) {
			case 1:
				if (ApplicationConstant.THIRD_PART_INVOKE) {
					if (ApplicationConstantBase.FILE_OPEN_CASE){
						printLog.log("home class", " open file of assignment");
					} else {
						// The flag is cleared here only when no file-open is in progress. A later
						// call then takes the else branch and shows the button and list.
						ApplicationConstant.THIRD_PART_INVOKE = false;
					}
				} else {
					settingCourseButton.setVisibility(View.VISIBLE);
					courseListView.setVisibility(View.VISIBLE);
				}
				// The isKids block runs after the THIRD_PART_INVOKE block and always sets the
				// settings button and course list visibility. When THIRD_PART_INVOKE is false, the
				// earlier VISIBLE calls are overwritten here.
				if (isKids) {
					settingCourseButton.setVisibility(View.GONE);
					courseListView.setVisibility(View.GONE);
					webViewFragmentButton.setVisibility(View.GONE);
				} else {
					settingCourseButton.setVisibility(View.VISIBLE);
					courseListView.setVisibility(View.VISIBLE);
					settingCourseButton.setBackgroundResource(R.drawable.setting_notification_kid);
					settingCourseButton.setContentDescription(getString(R.string.settings));
					webViewFragmentButton.setVisibility(View.VISIBLE);
					webViewFragmentButton.setBackgroundResource(R.drawable.forum_notification_kid);
				}
				break;
			case 3:
				// The course type filter is shown only when BUILD_CONFIG is 1.
				if (ApplicationConstantBase.BUILD_CONFIG == 1) {
					coursetTypeFilterLayout.setVisibility(View.VISIBLE);
				} else {
					coursetTypeFilterLayout.setVisibility(View.GONE);
				}
				courseListView.setVisibility(View.VISIBLE);
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 4:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 5:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 6: {
				// isMovedFromNavigationDrawer is a boxed Boolean, so it is unboxed here and must
				// be set before this method runs. The flag is reset so the selected course is
				// cleared only once per move from the drawer.
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer = Boolean.FALSE;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				// A new adapter is built on every call, so the list shows the current contents of
				// listCourses. CHOICE_MODE_SINGLE lets the list keep at most one checked row.
				rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

				break;
			}
			case 7:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 8: {
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer = Boolean.FALSE;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				courseListView.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break;
			}
			case 9:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 10: {
				settingCourseButton.setVisibility(View.GONE);
				break;
			}
			case 11:
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer = Boolean.FALSE;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.forum_notification_kid);
				// Case 11 changes the choice mode but keeps the current adapter and list contents.
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break;
			case 12:
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer = Boolean.FALSE;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

				break;
			case 185:{
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer = Boolean.FALSE;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				webViewFragmentButton.setVisibility(View.GONE);
				rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break;
			}
			case 179: {
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer = Boolean.FALSE;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			}
			case 175:
				coursetTypeFilterLayout.setVisibility(View.GONE);
				courseListView.setVisibility(View.VISIBLE);
				settingCourseButton.setVisibility(View.VISIBLE);
				settingCourseButton.setBackgroundResource(R.drawable.filters_kid);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 174:
				coursetTypeFilterLayout.setVisibility(View.GONE);
				courseListView.setVisibility(View.VISIBLE);
				settingCourseButton.setVisibility(View.VISIBLE);
				settingCourseButton.setBackgroundResource(R.drawable.filters_kid);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 60:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 30:
				// The FAB is shown only when there is a non-zero notification count and the
				// application difference key is not 3. A missing counter reads as 0 and hides it.
				if ((prefs.getInt("notification_counter", 0) != 0)
						&& (ApplicationUtil
						.checkApplicationDifferenceKey(context) != 3)) {
					AppHelper.setFabVisibility(View.VISIBLE);
				} else {
					AppHelper.setFabVisibility(View.INVISIBLE);
				}
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 18: {
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				// Cases 17, 18 and 19 drop the first entry from a copy. The empty check keeps
				// remove(0) from throwing on an empty list.
				ArrayList<ArrayList<String>> listSplitHomeScreenDatas = new ArrayList<ArrayList<String>>(listCourses);
				if (!listSplitHomeScreenDatas.isEmpty()) {
					listSplitHomeScreenDatas.remove(0);
				}
				rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listSplitHomeScreenDatas);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

				break;
			}
			case 15: {
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer = Boolean.FALSE;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				// With difference key 3 the settings button is INVISIBLE, not GONE, so it still
				// takes up its space in the layout.
				if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
					settingCourseButton.setVisibility(View.INVISIBLE);
				} else {
					settingCourseButton.setVisibility(View.VISIBLE);
				}
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				// The list is copied before rows are added or removed, so the shared listCourses
				// is left unchanged for the other cases that hand it to the adapter directly.
				ArrayList<ArrayList<String>> listSplitHomeScreenDatas = new ArrayList<ArrayList<String>>(listCourses);
				ArrayList<String> tempList = new ArrayList<String>();
				tempList.add("Personal Event");
				tempList.add("-20");
				if (!listSplitHomeScreenDatas.isEmpty()) {
					// Index 1 is valid only because the copy is non-empty. The new row goes right
					// after the first entry, so with three courses the adapter receives four rows
					// and the "Personal Event" row sits in second place.
					listSplitHomeScreenDatas.add(1, tempList);
				}
				rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listSplitHomeScreenDatas);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break;
			}
			case 13:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);

				break;
			case 14:
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer = Boolean.FALSE;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				// The copy keeps these edits out of listCourses, which other cases pass to the
				// adapter unchanged.
				ArrayList<ArrayList<String>> listAdminSplit = new ArrayList<ArrayList<String>>(listCourses);
				ArrayList<String> tempListAdminList = new ArrayList<String>();
				tempListAdminList.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_admin_message_detail));
				tempListAdminList.add("-10");
				// The admin row is added only to a non-empty copy, so remove(0) and add(1, …)
				// never go past the end of the list.
				if (!listAdminSplit.isEmpty()) {
					// With this package check and BUILD_CONFIG 1, the admin row replaces the first
					// entry and the size stays the same. Otherwise it is inserted after the first
					// entry, so three courses become four rows.
					if ((ApplicationUtil.checkApplicationPackage(context)) && ApplicationConstantBase.BUILD_CONFIG == 1) {
						listAdminSplit.remove(0);
						listAdminSplit.add(0, tempListAdminList);
					} else {
						listAdminSplit.add(1, tempListAdminList);
					}
				}
				rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listAdminSplit);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break;
			case 33:
				// The drawer is locked closed here, and no case in this method unlocks it again.
				drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setVisibility(View.GONE);
				break;
			case 81:
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer = Boolean.FALSE;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 17: {
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				ArrayList<ArrayList<String>> listSplitHomeScreenDatas = new ArrayList<ArrayList<String>>(listCourses);
				if (!listSplitHomeScreenDatas.isEmpty()) {
					listSplitHomeScreenDatas.remove(0);
				}
				rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listSplitHomeScreenDatas);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

				break;
			}
			case 16: {
				if ((prefs.getInt("notification_counter", 0) != 0) && (ApplicationUtil.checkApplicationDifferenceKey(context) != 3)) {
					AppHelper.setFabVisibility(View.VISIBLE);
					settingCourseButton.setVisibility(View.VISIBLE);
				} else {
					AppHelper.setFabVisibility(View.INVISIBLE);
					settingCourseButton.setVisibility(View.INVISIBLE);
				}
				webViewFragmentButton.setVisibility(View.GONE);
				// This line overrides both branches above, so the settings button always ends up
				// VISIBLE for case 16. Only the FAB visibility still depends on the notification
				// counter.
				settingCourseButton.setVisibility(View.VISIBLE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break;
			}
			case 19: {
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				ArrayList<ArrayList<String>> listSplitHomeScreenDatas = new ArrayList<ArrayList<String>>(listCourses);
				if (!listSplitHomeScreenDatas.isEmpty()) {
					listSplitHomeScreenDatas.remove(0);
				}
				rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listSplitHomeScreenDatas);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break;
			}
			case 34: {
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				// Cases 34 and 35 always clear the selected course, whether or not the move came
				// from the navigation drawer.
				ApplicationUtil.getInstance().setCourseSelected(null);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

				break;
			}
			case 35: {
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				ApplicationUtil.getInstance().setCourseSelected(null);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

				break;
			}
			case 36: {
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer = Boolean.FALSE;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				ArrayList<ArrayList<String>> listSplitHomeScreenDatas = new ArrayList<ArrayList<String>>(listCourses);
				ArrayList<String> tempList = new ArrayList<String>();
				tempList.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_calander_personal_event_detail));
				tempList.add("-20");
				if (!listSplitHomeScreenDatas.isEmpty()) {
					// The personal event row is inserted at index 1 only when the list has at
					// least one course. An empty list stays empty.
					listSplitHomeScreenDatas.add(1, tempList);
				}

				// The time table row is added only when BUILD_CONFIG is 0 and EMAIL_LOGIN is 1.
				// Otherwise the list holds the courses plus the personal event row.
				if ((ApplicationConstantBase.BUILD_CONFIG == 0) && (ApplicationConstantBase.EMAIL_LOGIN == 1)) {
					ArrayList<String> tempList2 = new ArrayList<String>();
					tempList2.add("Time Table");
					tempList2.add("-30");
					if (!listSplitHomeScreenDatas.isEmpty()) {
						// Index 2 is valid here because the insert at index 1 above has already
						// run whenever the list is non-empty. The time table row then follows the
						// personal event row. With one course the order becomes course, personal
						// event, time table.
						listSplitHomeScreenDatas.add(2, tempList2);
					}
				}

				rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, listSplitHomeScreenDatas);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			}
			case 28:
				// Both branches do the same thing, so isProfleEditFirstTime has no effect on the
				// result.
				if (ApplicationUtil.isProfleEditFirstTime) {
					settingCourseButton.setVisibility(View.GONE);
					webViewFragmentButton.setVisibility(View.GONE);
				} else {
					settingCourseButton.setVisibility(View.GONE);
					webViewFragmentButton.setVisibility(View.GONE);
				}
				break;
			case 40:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 39:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 38:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 84:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 62:
				// These cases use INVISIBLE rather than GONE, so the buttons keep their layout
				// space while hidden.
				settingCourseButton.setVisibility(View.INVISIBLE);
				webViewFragmentButton.setVisibility(View.INVISIBLE);
				break;
			case 61:
				settingCourseButton.setVisibility(View.INVISIBLE);
				webViewFragmentButton.setVisibility(View.INVISIBLE);
				break;
			case 86:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 49:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 91:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 64:
				settingCourseButton.setVisibility(View.INVISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 65:
				settingCourseButton.setVisibility(View.INVISIBLE);
				webViewFragmentButton.setVisibility(View.INVISIBLE);
				break;
			case 80:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 47:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 152:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 75:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 76:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 78:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 77:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 41:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 21:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 22:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 25:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 26:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 27:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 29:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 20:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 23:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				break;
			case 24:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 31:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 32:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 105:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 106:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 107:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 37:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 42:
				settingCourseButton.setVisibility(View.INVISIBLE);
				webViewFragmentButton.setVisibility(View.INVISIBLE);
				break;
			case 45:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 46:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;

			case 53:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 82:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 59:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 58:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 89:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 54:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 88:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 90:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 55:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;

			case 56: {
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			}
			case 57: {
				settingCourseButton.setVisibility(View.INVISIBLE);
				webViewFragmentButton.setVisibility(View.INVISIBLE);
				break;
			}
			case 87:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 43:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 44:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 93:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 94:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 212:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 95:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 157:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 150:
				settingCourseButton.setVisibility(View.GONE);
				// The background is set even though the button is hidden, so it is already in
				// place if some other code shows the button.
				settingCourseButton.setBackgroundResource(R.drawable.pin_share);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 96:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				// Header view 0 and menu group 0 of the main navigation view are hidden here, and
				// leftForPro is shown instead. No case in this method restores them.
				ApplicationUtil.getMainNavigationView().getHeaderView(0).setVisibility(View.GONE);
				ApplicationUtil.getMainNavigationView().getMenu().setGroupVisible(0, false);
				leftForPro.setVisibility(View.VISIBLE);
				break;
			case 172:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 205:
				coursetTypeFilterLayout.setVisibility(View.GONE);
				courseListView.setVisibility(View.GONE);
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 187:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			case 79:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
			// Any case not listed above hides both toolbar buttons and leaves the course list
			// untouched.
			default:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;
		}
	}

  /**
   * Shows the logout progress dialog unless one is already showing, then shuts down sync off the
   * main thread and signals logoutProgressHandler when it is finished.
   */
  public void logoutApp() {
    if(progressDialog != null && progressDialog.isShowing()){
      printLog.log("module activity ","logout progress dialog is already displayed");
    }else
    progressDialog = new TalbevelProgressDialog(context).show(context,"",getString(R.string.LOGOUT_PROGRESS_MSG));
    // The shutdown work runs on a plain background thread, so it reports back only through the two
    // handlers and never touches views directly.
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                // Sync is shut down before the thread pool below, so any sync work still queued on
                // the pool is stopped first.
                ApplicationUtil.shutDownSync(context);
                // Waits until the course finder is done, the course sync has ended without it, or
                // 30 s have passed (a sync stopped before it started never reports either).
                long waitUntil = System.currentTimeMillis() + 30000;
                while (true) {
                  try {

                    if(ApplicationConstantBase.COURSE_FINDER_DONE || !ApplicationConstantBase.COURSE_SYNC_FLAG
                            || System.currentTimeMillis() > waitUntil){
                      printLog.log("module activity ","user sync course finder done logout user--> "+ApplicationConstantBase.COURSE_FINDER_DONE);
                    } else {
                      Thread.sleep(100);
                      continue;
                    }

                  } catch (Exception e) {
                    // On an exception the error handler gets message 0 and the loop starts over.
                    // The pool shutdown and the logout message are reached only after one pass
                    // ends without an exception.
                    ApplicationUtil.loggerInfo(e);
                    errorhandler.sendEmptyMessage(0);
                    e.printStackTrace();
                    continue;
                  }
                  FixedThreadPoolManager.getInstance().shutdown();
                  // Message 0 on logoutProgressHandler is the only signal that logout work has
                  // ended. The pool shutdown comes just before it.
                  logoutProgressHandler.sendEmptyMessage(0);
                  return;
                }
              }
            })
            .start();
  }

  @SuppressLint("NewApi")
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    printLog.log("home activity ","apk install onActivityResult called---" + requestCode + "--resultCode-" + resultCode + "-data--" + data);
    // The result is passed to super so fragments that started the request still get it.
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Handles back navigation depending on the open drawers and the visible fragment.
   */
  @Override
  public void onBackPressed() {
    // Any exception in the branches below falls back to the default back behaviour, so a press is
    // never silently dropped by a crash. A null EXTERNAL_PAGE_HEADER_TEXT would end up here too.
    try {

      // Open drawers are checked first. A press with either drawer open closes both drawers and
      // does no navigation.
      if (drawer.isDrawerOpen(GravityCompat.START)){
        drawer.closeDrawer(GravityCompat.START);
        drawerLayoutRight.closeDrawer(Gravity.END);
      }
      else if(drawerLayoutRight.isDrawerOpen(GravityCompat.END)) {
        drawer.closeDrawer(GravityCompat.START);
        drawerLayoutRight.closeDrawer(Gravity.END);
        }
      else if (selectedFragment != null && ( selectedFragment.onBackPressedFragment() ||  selectedFragment.isBackTrue())) {

        // Branches are tested top to bottom and the first match wins. Moving one can change which
        // screen a press leads to. Each fragment-code case is entered only after the fragment has
        // accepted the press.
        if(visibleFragment == 10 && ApplicationUtil.checkApplicationDifferenceKey(context) == 2)
          super.onBackPressed();
        else if  (visibleFragment == 22)
          finish();
        else if (visibleFragment == 170 && ApplicationUtil.checkApplicationDifferenceKey(context)  ==2 )
          super.onBackPressed();
        else if (ApplicationUtil.DISABLE_BACK_PRESS) {
          ApplicationUtil.DISABLE_BACK_PRESS = false;

        }

        else if (ApplicationUtil.FROM_LOGIN_SIGN_UP ) {
          ApplicationUtil.FROM_LOGIN_SIGN_UP = false;

        }

       else if(ApplicationUtil.ASSIGNMENT_SUBMIT_BACK){
          ApplicationUtil.ASSIGNMENT_SUBMIT_BACK = false;
       }

        else if (ApplicationUtil.WHITE_BOARD_DRAWING) {
          ApplicationUtil.WHITE_BOARD_DRAWING = false;
        }

        else if(ApplicationUtil.TALBEVEL_TERMS_AND_CONDITIONS_BACK){
          ApplicationUtil.TALBEVEL_TERMS_AND_CONDITIONS_BACK = false;
        }

       else if(ApplicationUtil.QUIZ_SUBMIT_BACK){
         ApplicationUtil.QUIZ_SUBMIT_BACK = false;
        }
        else if (ApplicationUtil.IS_COURSE_LIST_BACKPRESSED) {
          // The reference-link flag is cleared here as well, so a later press on fragment 3 does
          // not see it as still set.
          ApplicationUtil.IS_COURSE_LIST_BACKPRESSED = false;
          ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;

        }

       else if(ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK || ApplicationUtil.DISABLE_BACK_PRESS
               || ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT){
          // back press is consumed without navigation
        }

        else if(ApplicationUtil.TALBEVEL_DRAWING_FRAGMENT){
          ApplicationUtil.TALBEVEL_DRAWING_FRAGMENT = false;
        }

       else if (visibleFragment == 76) {
          navigateLandingScreenBasedOnPackage();
        }

       else if (selectedFragment != null && ApplicationConstant.FROM_NOTIFICATION && (
          visibleFragment == 38 || visibleFragment == 10 || visibleFragment == 27 ||
          visibleFragment == 32 || visibleFragment == 26 || visibleFragment == 7 || visibleFragment == 25)) {
          ApplicationConstant.FROM_NOTIFICATION = false;
          navigateLandingScreenBasedOnPackage();
        }

       else if (selectedFragment != null && ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH && visibleFragment == 64) {
          ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = false;
          navigateLandingScreenBasedOnPackage();
        }

       else if (selectedFragment != null
          && ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH
          && visibleFragment == 93) {
          ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = false;
          navigateLandingScreenBasedOnPackage();
        }

       else if (visibleFragment == 65 && !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Add Credit") &&
                !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Add Forum") &&
                !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Add Chat") &&
                !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("E library") &&
                !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Online Quiz")
                 ) {
          navigateLandingScreenBasedOnPackage();
        }

       else if (visibleFragment == 155 && ApplicationConstant.FROM_NOTIFICATION) {
          navigateLandingScreenBasedOnPackage();
        }

       else if(visibleFragment == 32){
          super.onBackPressed();
        }

       else if ((visibleFragment == 39 && isUpdateFailed()))
          finish();

        else if(visibleFragment == 21)
          finish();

        else if(visibleFragment == 172)
          finish();

        else if(visibleFragment == 85)
          finish();

        else if(visibleFragment == 210)
          super.onBackPressed();
        else if(ApplicationConstantTeacher.BACK_PRESS_FROM__ASSIGNMENT_GRADE_PAGE && visibleFragment == 6)
          navigateLandingScreenBasedOnPackage();

        else if  (visibleFragment == 203 ||  visibleFragment == 204 || visibleFragment == 208 || visibleFragment == 15
          ) {

          Log.d("PharasivisibleFragment",""+visibleFragment);
          navigateLandingScreenBasedOnPackage();
        }

        else  if(visibleFragment == 3){
          if(ApplicationUtil.IS_REFRENCE_LINK_ACTIVE){
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
            super.onBackPressed();
          }
          else
            super.onBackPressed();

        }

        else if(visibleFragment  == 205)
          finish();

        else if(visibleFragment == 200){
          finish();
        }

        else if(visibleFragment == 211){
          finish();
        }

        else if(visibleFragment == 85){
          finish();
        }

        else if(visibleFragment == 107 && ApplicationUtil.isProfleEditFirstTime){
          finish();
          ApplicationUtil.isProfleEditFirstTime = false;
        }

        else  if (selectedFragment != null && selectedFragment.onBackPressedFragment() && selectedFragment.isBackTrue() && visibleFragment == 80) {
          super.onBackPressed();

        }

        else if (selectedFragment != null && visibleFragment == 1) {
          super.onBackPressed();

        } else if (selectedFragment != null && visibleFragment == 45) {
          super.onBackPressed();

        } else if (selectedFragment != null && visibleFragment == 10) {
          super.onBackPressed();

        }

        else if (selectedFragment != null && visibleFragment== 5) {
          super.onBackPressed();

        }

        else if (getIntent() != null && getIntent().getExtras() != null) {
          if (getIntent().getExtras().get("navigation_from") != null
                  && getIntent().getExtras().get("navigation_from").equals("noti")) {
            navigateLandingScreenBasedOnPackage();
          } else if(getSupportFragmentManager().getBackStackEntryCount() > 1){
             super.onBackPressed();
          }else if (getIntent().getExtras().get("_fbSourceApplicationHasBeenSet") !=null){
            super.onBackPressed();
          }
          else {
            navigateLandingScreenBasedOnPackage();
          }
        } else if (selectedFragment != null && selectedFragment.onBackPressedFragment()) {

        } else {
          super.onBackPressed();

        }

      }  else if(visibleFragment !=  25 && visibleFragment != 44 && visibleFragment != 20 && visibleFragment != 80
      && visibleFragment  != 58 && visibleFragment  != 59)
        super.onBackPressed();
    }catch (Exception e){
      // The default back is done before logging, so the press takes effect even if logging fails.
      super.onBackPressed();
      ApplicationUtil.loggerInfo(e);
    }

  }





  @Override
  public void onClick(View v) {
    // Both buttons follow the same steps. The drawer content is prepared for the clicked id before
    // the right drawer is acted on.
    if (v.getId() == R.id.webView_fragment_button) {
       openDrawer(v.getId());

      drawerLayoutRight.openDrawer(Gravity.RIGHT);
    }else  if(v.getId() == R.id.setting_course_button){
      openDrawer(v.getId());
      drawerLayoutRight.openDrawer(Gravity.RIGHT);
    }

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Maps the system font scale to a FontStyle index, so the enum's declared order matters. Up to
    // 0.9 uses index 0, above 0.9 up to 1.18 uses index 1, and above 1.18 uses index 2. For
    // example, 1.15 gives index 1 and 1.3 gives index 2.
    float fontSize = newConfig.fontScale;
    // The spotlight view is disabled before the new font style is applied.
    ApplicationUtil.disableSpotlightView();

    TextFontManager textFontManager = new TextFontManager(context);
    if(fontSize <= 0.9){
      textFontManager.saveFontStyle(FontStyle.values()[0]);
    } else if(fontSize > 0.9 && fontSize <= 1.05){
      textFontManager.saveFontStyle(FontStyle.values()[1]);
    }
    else if(fontSize > 1.05 && fontSize <= 1.18){
      textFontManager.saveFontStyle(FontStyle.values()[1]);
    }else if(fontSize > 1.18 && fontSize <= 1.4){
      textFontManager.saveFontStyle(FontStyle.values()[2]);
    }
    else if(fontSize > 1.4){
      textFontManager.saveFontStyle(FontStyle.values()[2]);
    }
    else {
      // Reached only when fontScale fits none of the ranges above, such as NaN. It then uses the
      // middle style.
      textFontManager.saveFontStyle(FontStyle.values()[1]);
    }


  }

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				context = this;

		if (savedInstanceState != null) {
			onResumeCalledAlready = savedInstanceState
					.getBoolean(ON_RESUME_CALLED_PREFERENCE_KEY);
		} else {
			onResumeCalledAlready = false;
		}

		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
			// A light status bar is requested only for difference key 3's sibling key 4, so status
			// bar icons are drawn dark.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}

		sharedPreferencesSignup = context.getSharedPreferences("signupdata",
				Context.MODE_PRIVATE);
		
		isTeacherApplication = ApplicationUtil.checkApplicationPackage(context);

		// The log file is configured before any logging below, so later log calls can write to it.
		LogFileConfig logconfig = new LogFileConfig();
		logconfig.filePath = ApplicationUtil.getInternalStoragePath()
				+ File.separator + ApplicationConstant.FOLDER_NAME
				+ File.separator + ApplicationConstant.LOG_FILE_NAME ;
		logconfig.configure();
		
		MLog = Logger.getLogger(ApplicationUtil.class);
		// setContentView must come before every findViewById call, or those lookups return null.
		setContentView(R.layout.activity_main);
		
		leftForPro = (LinearLayout) findViewById(R.id.layout_for_proCourse);

		floatingTextCounter = (TextView) findViewById(R.id.floatingTextCounter);
		prefs = getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, MODE_PRIVATE);
		// The stored notification counter defaults to 0 and is shown as plain text, for example
		// "0".
		floatingTextCounter
				.setText(new StringBuilder().append("").append(prefs.getInt("notification_counter", 0)).toString());
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		fab = (ImageButton) findViewById(R.id.fab);
		relativeLayoutFloating = (RelativeLayout) findViewById(R.id.floaingrelativeLayout);

		 drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		 
		 navigationView = (NavigationView) findViewById(R.id.nav_view);
		 
		 poweredBy =(CustomAnimatedImageViewLayout) findViewById(R.id.poweredBy);
		 
		 // Header index 0 holds settingNav, activityNav, the activity wall, the header background
		 // and the sync badge. These are looked up in the header view, not in the activity layout.
		 view = navigationView.getHeaderView(0);

		 settingNav = (CustomAnimatedImageViewLayout) view.findViewById(R.id.setting_nav_header);

		     setSupportActionBar(toolbar);

		activityNav = (CustomAnimatedImageViewLayout) view.findViewById(R.id.activityWallNavigation);
		activityNavText = (CustomAnimatedTextView) view.findViewById(R.id.activitytxt);

		coursetTypeFilterLayout = (CustomAnimatedRelativeLayout) findViewById(R.id.coursetypefilterlayout);
		coursetTypeFilter = (LinearLayout) findViewById(R.id.coursetypefilter);


		 appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);

		drawerLayoutRight = (DrawerLayout) findViewById(R.id.drawer_layout_right);
		// The right drawer is locked closed, so a swipe cannot open it. Only code can change that.
		drawerLayoutRight.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	
		
		navViewRight = (NavigationView) findViewById(R.id.nav_view_right);

		 imageViewLogo = (ImageView) findViewById(R.id.imageViewLogo);
		 mainLayoutLogin = (RelativeLayout) findViewById(R.id.mainlayoutlogin);
		    
		    
		 imgTalbevelHeader = (ImageView) findViewById(R.id.imgMelimuheader);
		 webViewFragmentButton =(ImageView) findViewById(R.id.webView_fragment_button);
		    	settingCourseButton =(ImageView)findViewById(R.id.setting_course_button);
		   
		    	webView =(SimpleWebView) findViewById(R.id.webView_drawer);
		    	webView.getSettings().setJavaScriptEnabled(true);


		frameContent = (FrameLayout) findViewById(R.id.frame_content);
		promotionLinear = (LinearLayout) findViewById(R.id.promotionLinear);
		fragment_view = (FrameLayout) findViewById(R.id.fragment_view);
		courseListView = (ListView) findViewById(R.id.course_list_view);
		coursetypeexpandview = (ExpandableListView) findViewById(R.id.coursetypeExpandableListView);
		

			courseListView.setVisibility(View.VISIBLE);
		
		webViewFragmentButton.setOnClickListener(this);
		settingCourseButton.setOnClickListener(this);
			
		 navigationView.setItemTextAppearance(R.style.CodeFont);
		 navigationView.setNavigationItemSelectedListener(this);
		 
		 activitywallLinearlayout = (LinearLayout) view.findViewById(R.id.activitywall);
		headerRelativeLayout = (RelativeLayout) view.findViewById(R.id.headerrelativeparent);
		
		syncNavRunning = (CustomAnimatedTextView) view.findViewById(R.id.setting_badge);
		
		setHandlers();
		setListners();
		setApplicationContextVariable();
		
		printLog = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);
		localBroadcastManager = LocalBroadcastManager.getInstance(this);



		if(ApplicationUtil.checkApplicationDifferenceKey(context)==3){
			// A progress dialog is shown only for difference key 3.
			kidsDataProgressDialog = new TalbevelProgressDialog(context).show(context, "", getString(R.string.kidsDataProgress));
		}


		
		checkDeviceStorageCapacity();
		/*
		 * set the DBAdapter storage path when it is not set yet
		 */
		
		if(DBAdapter.serverUrl == null || ((DBAdapter.serverUrl!=null)&& (DBAdapter.serverUrl.isEmpty()))){
			DBAdapter.storagePath = ApplicationUtil
					.getInternalStoragePath();
			DBAdapter.serverUrl = DBAdapter.storagePath + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator;
		}
		
		new PhoneCallListener(this);
		Log.d("talbeVelLog", ""
				+ ApplicationUtil.getFragmentManager().getBackStackEntryCount());

		setApplicationLevelModuleLabel();
		
		 new GetCourseData().execute();
		 
		 try{
	        	MLog.warn("apk on home screen oncreate cancel notification ");

	        	// The notification is cancelled only when an instance exists. Any exception is
	        	// logged so onCreate carries on.
	        	if(ApplicationUtil.getInstance().getNotificationUpdateInstance() != null){
	        		ApplicationUtil.getInstance().getNotificationUpdateInstance().cancel(121212134);
	        	}
	        }catch(Exception e){
	        	e.printStackTrace();
	        	ApplicationUtil.loggerInfo(e);
	        }
		 	// The floating counter is hidden when the count is 0 or the difference key is 3, and
		 	// shown otherwise.
		 	if((prefs.getInt("notification_counter", 0)==0)||ApplicationUtil.checkApplicationDifferenceKey(context)==3){
		 		relativeLayoutFloating.setVisibility(View.INVISIBLE);
		 	
		 	}
		 	else{
		 		relativeLayoutFloating.setVisibility(View.VISIBLE);
		 	}
		 	
			printLog.info("module toogle", " module toggle listener called method");
			setDrawerToggleListener();
			
			// Touch listeners are added only when EMAIL_LOGIN is nonzero. Click listeners were
			// already set above.
			if(ApplicationConstantBase.EMAIL_LOGIN != 0){
				webViewFragmentButton.setOnTouchListener(this);
				settingCourseButton.setOnTouchListener(this);
			}
			
			
				// Keys 4 and 5 use drawable backgrounds, chosen by service URL, then bundle, then
				// package. All other keys use a flat color and tinted menu icons.
				if ((ApplicationUtil.checkApplicationDifferenceKey(context) == 4)||ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {

					/*
					 * mavericks: SERVICE_URL contains the "mavericks" category
					 * */
					if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
						headerRelativeLayout.setBackgroundResource(R.drawable.mav_background);

					} else if (ApplicationUtil.checkApplicationBundle(context) == 2||ApplicationUtil.checkApplicationBundle(context) == 3||ApplicationUtil.checkApplicationBundle(context) == 4||ApplicationUtil.checkApplicationBundle(context) == 5) {/*
						 * For EdCoach navigation background
						 */
							headerRelativeLayout.setBackgroundResource(R.drawable.edcoach_main_background);

					}else {


							if (ApplicationUtil.checkApplicationPackage(context)) {
								headerRelativeLayout.setBackgroundResource(R.drawable.teacher_fes_background);
							} else {/*
								 * For KIDS background
								 */
								headerRelativeLayout.setBackgroundResource(R.drawable.kids_main_background);
							}

					}
				}else {
					
					
					// A non-empty theme string goes through Color.parseColor, which throws
					// IllegalArgumentException if the format is not recognised. An empty string
					// falls back to nav_header_apex_color.
					if (!ApplicationConstantBase.APPLICATION_COLOR_THEME
							.isEmpty()) {
						headerRelativeLayout
								.setBackgroundColor(Color
										.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
					} else {
						headerRelativeLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext()
								.getResources()
								.getColor(R.color.nav_header_apex_color));
					}
					
					tintNavigationMenuIcon();
					

				}

			// The activity wall is made invisible for key 3, which keeps its space in the layout.
			if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
				activitywallLinearlayout.setVisibility(View.INVISIBLE);
				
			}
			
		
			// The sync badge is visible while any of the course, file or image sync flags is set,
			// and is removed from the layout otherwise.
			if((ApplicationConstantBase.COURSE_SYNC_FLAG||ApplicationConstantBase.FILE_SYNC_FLAG||ApplicationConstantBase.IMAGE_SYNC_FLAG)){
        		syncNavRunning.setVisibility(View.VISIBLE);
        	}else{
        		syncNavRunning.setVisibility(View.GONE);
        	}

		openDrawer(0);

        TalbevelParseApkQueriesXML.tagArrayList = new ArrayList<String>();

                new IntentFilter().addAction(ApplicationConstantBase.fileThreadBroadcast);
                new IntentFilter().addAction("");

                printLog.info("HOME IN onCreate", "In Resume onCreate");


                loadUserProfile();
        setSearchView();
        setBroadCastListeners();
        checkForPlayStoreUpdate();

	}

    @Override
	public void onDestroy() {
		// Teardown continues after super.onDestroy and keeps using context for receivers and
		// database work.
		super.onDestroy();
		printLog.info("HOME IN on Destroy", "In Destroy Executing is_first"+is_first);

		ApplicationConstantBase.setHomeButtonPressed(false);
		
		unRegisterInternetIntent();

		// Any failure in unregistering or starting work is logged, so onDestroy still reaches the
		// SCORM update below.
		try {
			if (mScreenStateReceiver != null)
			{
				context.unregisterReceiver(mScreenStateReceiver);
			}

			// Only receivers recorded in receivers are unregistered. Removing them from the list
			// makes a second pass skip them.
			if (receivers.contains(broadcastReceiver)) {
				localBroadcastManager.unregisterReceiver(broadcastReceiver);
				receivers.remove(broadcastReceiver);
			}

			if (receivers.contains(updateBroadcast)) {
				localBroadcastManager
						.unregisterReceiver(updateBroadcast);
				receivers.remove(updateBroadcast);
			}

			// The database is reopened and the sync strip considered only when none of the four
			// sync flags is set, so a running sync is left alone.
			if(ApplicationConstantBase.COURSE_SYNC_FLAG==false&&ApplicationConstantBase.FILE_SYNC_FLAG==false&&ApplicationConstantBase.IMAGE_SYNC_FLAG==false&&ApplicationConstantBase.SYNC_FLAG==false){
			
			MLog.warn("user sync is running flags are inside if");
				
				// Creating and opening the database runs on its own thread to keep file and SQL
				// work off the main thread during teardown.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						DBAdapter db = DBAdapter.getInstance2(context);
				        
				        try {
				            db.createDataBase(context);
				        	DBAdapter.getWritableDatabase();
				            DBAdapter.getReadableDatabase();
				        } catch (SQLException sqle) {
				        	ApplicationUtil.loggerInfo(sqle);
				        } catch (IOException e) {
				        	ApplicationUtil.loggerInfo(e);
				        
				        }
						
					}
				}).start();
				
				
				MLog.debug("home screen starting bgnotfication service 2nd");
				// Both values must be nonzero, and is_first must be false, before the sync strip
				// is shown. Otherwise only a warning is logged.
				if(isEmailIdConfirmed!=0&&isTermsAndconditionAccepted!=0){
					if(!is_first){
			        	displaySyncStripWhileSyncRunning();
			        }else{
			        	MLog.warn("inside else sync should not get start as its fresh user");
			        }
				}else{
					MLog.warn("inside else sync should not get start as user profile is not verified");
				}
		
			}else{
				MLog.warn("user sync is running flags are == COURSE_SYNC_FLAG == "+ApplicationConstantBase.COURSE_SYNC_FLAG 
 + " FILE_SYNC_FLAG ==  " +ApplicationConstantBase.FILE_SYNC_FLAG + " IMAGE_SYNC_FLAG == " + ApplicationConstantBase.IMAGE_SYNC_FLAG + " SYNC_FLAG ==  " + ApplicationConstantBase.SYNC_FLAG);
			}

		}
		
		
		catch (Exception e) {
			printLog.error(e);
		}
		
		
		// Runs after the receiver cleanup whether or not it failed, because the earlier exceptions
		// are caught. SCORM rows whose column 16 equals "2" are written back through
		// updateScormToDB.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					TopicEntity topic = new TopicEntity(context);
					// Both branches end up holding the result of loadTopicScorm(null). The empty
					// list in the else branch is replaced straight away.
					if(scormListDBElement!=null){
						scormListDBElement = topic.loadTopicScorm(null);
					}else{
						scormListDBElement = new ArrayList<ArrayList<String>>();
						scormListDBElement = topic.loadTopicScorm(null);
					}
					// loadTopicScorm may return null or an empty list, and then nothing is
					// updated.
					if(scormListDBElement!=null&&scormListDBElement.size()>0){
						
						for(int i=0;i<scormListDBElement.size();i++)
						{
							ArrayList<String> scormList = scormListDBElement.get(i);
							// Each row needs at least 17 entries. A shorter row throws, the
							// exception is logged below, and the remaining rows are skipped.
							if(scormList.get(16).equals("2"))
							{
								TopicEntity topicEntity = new TopicEntity();
								topicEntity.updateScormToDB(scormListDBElement.get(i),
										null, 0, context);
							}

						}
					}
 
				} catch (Exception e) {
		        ApplicationUtil.loggerInfo(e);
				}
		
			}
		}).start();
		
	}

    /**
     * Handles a drawer selection and always returns true, marking the item as handled. Ids that
     * match no case open nothing, but the drawer is still closed at the end.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // Tells the current fragment that the drawer was used before any navigation starts, so it
        // can react before it is replaced.
        if(this.selectedFragment != null)
            this.selectedFragment.onLeftDrawerClicked(true);

        int itemId = menuItem.getItemId();
        // Both global flags are cleared on every drawer selection, so a reference-link state or a
        // back-press block from the previous screen does not carry over to the screen opened here.
        if (ApplicationUtil.IS_REFRENCE_LINK_ACTIVE) {
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
        }
        if (ApplicationUtil.DISABLE_BACK_PRESS) {
            ApplicationUtil.DISABLE_BACK_PRESS = false;
        }

        switch (itemId) {

            case (1):
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Menu Conference Contactus", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "ConferenceContactUs", null);
                break;

            case (2): //ConferenceSponsorListFragment
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference Sponsor List", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceSponsorList", null);
                break;

            case (4):  //Forum
                isMovedFromNavigationDrawer = true;
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference Forum Discussion", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openClass(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), null), this);
                break;

            case (5):
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Survey", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openClass(TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), null), this);
                break;

            case (6): //Appointment
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "AppointmentList", null);
                break;

            case (8):  //ConferenceParticipantList
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference participant List", "Home Screen", "", "", "action_performed");
                }
                // This bundle is filled but not passed on; the participant list is opened with
                // null arguments.
                Bundle b = new Bundle();
                b.putString("AllEvent", "yes");
                b.putString("previousfragment", "Left Menu");
                ApplicationUtil.openClass(TalbevelConferenceParticipantListActivity.newInstance(TalbevelConferenceParticipantListActivity.class.getName(), null), this);
                break;

            case (9):
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Session List", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "SessionFormatCourse", null);
                break;

            case (10): //ConferenceList
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Conference List", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceListNavigator", null);
                break;

            case (12):
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Help", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openClass(HelpDescription.newInstance("FROM_HELP", null), this);
                break;

            case (14):
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Quiz/Assignment Progress", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openClass(TalbevelUserQuizProgressGraph.newInstance(TalbevelUserQuizProgressGraph.class.getName(), null), this);
                break;

            case (15):
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Activity Progress", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openClass(TalbevelUserProgressGraph.newInstance(TalbevelUserProgressGraph.class.getName(), null), this);
                break;

            case (16):
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Topic Progress", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openClass(TalbevelCourseTopicProgressActivity.newInstance(TalbevelCourseTopicProgressActivity.class.getName(), null), this);
                break;

            case (18):
                // The result of this call is not used; the attendance screen opens whether or not
                // a connection is present.
                checkInternet(context);
                // The teacher app opens attendance; the student chooses between marking attendance
                // and seeing their attendance records.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    if (this.selectedFragment != null) {
                        // Send analytics to firebase
                        this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Attendance", "Home Screen", "", "", "action_performed");
                    }
                    ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), (AppCompatActivity) context);
                } else {
                    if (this.selectedFragment != null) {
                        // Send analytics to firebase
                        this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Mark Attendance", "Home Screen", "", "", "action_performed");
                    }
                    chooseAttendanceOption(true);
                }
                break;

            case (19):
                ApplicationUtil.openClass(TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), null), this);
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Survey", "Home Screen", "", "", "action_performed");
                }
                break;

            case (20):
                isMovedFromNavigationDrawer = true;
                Bundle calendarArgs = AppHelper.createStringBundle("calenderCourseName", "All");
                ApplicationUtil.openClass(TalbevelNewEventCalendar.newInstance(TalbevelNewEventCalendar.class.getName(), calendarArgs), this);
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Calendar", "Home Screen", "", "", "action_performed");
                }
                break;

            case (21):
                isMovedFromNavigationDrawer = true;
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Chat", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openClass(TalbevelChatRoomListActivity.newInstance(TalbevelChatRoomListActivity.class.getName(), null), this);
                break;

            case (22):
                isMovedFromNavigationDrawer = true;
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Forum", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openClass(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), null), this);
                break;

            case (23):
                isMovedFromNavigationDrawer = true;
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Message & Alert", "Home Screen", "", "", "action_performed");
                }

                // The back-stack listener registered here has an empty body, and the call that
                // follows works on the same fragment manager before the participant list is
                // opened.
                ApplicationUtil.getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                    }
                });
                ApplicationUtil.getFragmentManager().getBackStackEntryCount();
                ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null), this);
                break;

            case (25):
                isMovedFromNavigationDrawer = true;
                ApplicationUtil.openClass(BookMarkListActivity.newInstance(BookMarkListActivity.class.getName(), null), this);
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Bookmark", "Home Screen", "", "", "action_performed");
                }
                break;

            case (26):
                // This closes the drawer before navigating; the drawer is closed again at the end
                // of the method, so this item closes it twice.
                this.drawer.closeDrawer(Gravity.START);
                // Show the quiz list
                isMovedFromNavigationDrawer = true;

                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);

                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Assignment & Quiz", "Home Screen", "", "", "action_performed");
                }
                break;

            case (27): //Courses
                // Course list choice: this package check comes first. Otherwise a difference key
                // of 4 or any unlisted value opens the kids list, and only 5 opens the teacher
                // list.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherCourseListFragment", null);
                } else {
                    // The difference key is computed again in the else-if, so it is read up to
                    // twice for a single selection.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsCourseListFragment", null);
                    } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelTeacherCourseListFragment", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsCourseListFragment", null);
                    }
                }
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Course List", "Home Screen", "", "", "action_performed");
                }
                break;

            case (29):
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Menu Create Course", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelSelectCourseTypeTabFragment", null);
                break;

            case (30):  //Add content
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Add Content", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAddContentActivity", null);
                break;


            case (31):
                //Request Enrollment
                if (menuItem.getTitle().toString().equals(this.getString(R.string.str_esp_menu_request_enrollment))) {
                    if (this.selectedFragment != null) {
                        // Send analytics to firebase
                        this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Course Enrollment", "Home Screen", "", "", "action_performed");
                    }
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelThankyouCourseSearchPayment", null);
                } else {
                    if (this.selectedFragment != null) {
                        // Send analytics to firebase
                        this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Request for Enrollment", "Home Screen", "", "", "action_performed");
                    }
                    ApplicationUtil.openClass(TalbevelRequestForEnrollment.newInstance(TalbevelRequestForEnrollment.class.getName(), null), this);
                }
                break;

            case (32):
                // These static fields are set before the web-view fragment is opened, so that
                // fragment reads them as its header and path; setting them after the call could
                // show the previous page.
                ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT = this.getString(R.string.esp_for_enrollment);
                ApplicationConstantTeacher.EXTERNAL_PAGE_URL = "course/";
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelExternalPageWebView", null);
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Enroll Student", "Home Screen", "", "", "action_performed");
                }
                break;

            case (33):
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelResultTabFragment", null);
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Result", "Home Screen", "", "", "action_performed");
                }
                break;

            case (34): //Live Class
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Live Class", "Home Screen", "", "", "action_performed");
                }
                this.isMovedFromNavigationDrawer = true;
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLiveClassesFragment", null);
                break;

            case (35): //FAQs
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav FAQs", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openClass(HelpDescription.newInstance("FROM_FAQS", null), this);
                break;

            case (36): //Add content
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelAddContentActivity", null);
                break;

            case (37): //Professional Course List
                // Both online course lists are opened only when a connection exists; otherwise an
                // alert is shown and the user stays on the current screen.
                if (ApplicationUtil.checkInternetConn(context)) {
                    if (this.selectedFragment != null) {
                        // Send analytics to firebase
                        this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Professional Course List", "Home Screen", "", "", "action_performed");
                    }
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelProCourseListFragment", null);
                } else {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
                }
                break;

            case (38): // Organization Course List
                if (ApplicationUtil.checkInternetConn(context)) {
                    if (this.selectedFragment != null) {
                        // Send analytics to firebase
                        this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Organizational Course List", "Home Screen", "", "", "action_performed");
                    }
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelOrganizationListFragment", null);
                } else {
                    ApplicationUtil.showAlertDialog(context, this.getString(R.string.settings_dialog_msg)).show();
                }
                break;

            case (47):
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Community Member List", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "CommunityMemberList", null);
                break;

            case (48): //Community List
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Community List", "Home Screen", "", "", "action_performed");
                }
                // The community list is opened with a fixed server id passed as a string in the
                // bundle, while id 49 opens the same navigator with no bundle.
                Bundle cserverid = AppHelper.createStringBundle("cserverid", "14433");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCommunityListNavigator", cserverid);
                break;
            case (49): //Community List
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Community List", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCommunityListNavigator", null);
                break;
            case (50): //Conference List
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Conference List", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceListNavigator", null);
                break;
            // Items 52 and 53 send the same analytics name as item 49, so analytics cannot tell
            // these three selections apart.
            case (52): //Live Class List
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Community List", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLiveClassesFragment", null);
                break;
            case (53): //My Recording List
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav All Community List", "Home Screen", "", "", "action_performed");
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelMyRecordingListFragment", null);
                break;

            case (55): //Compliance
                // When the package check fails nothing is opened, and the drawer simply closes.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    if (this.selectedFragment != null) {
                        // Send analytics to firebase
                        this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Compliance", "Home Screen", "", "", "action_performed");
                    }
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelComplianceMainScreen", null);
                }
                break;

            case (57): //e-lib
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open e library", "Home Screen", "", "", "action_performed");
                }
                // elib
                ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = ModuleLabelSingleton.moduleLabelHashMap.get("elibrary");
                ApplicationConstant.EXTERNAL_PAGE_URL = "/local/elibrary/index.php";
                // The "elib" marker bundle is passed as the web page's arguments so that it can
                // tell it was opened from this drawer item.
                Bundle elibraryArgs = AppHelper.createStringBundle("elib", "elib");
                ApplicationUtil.openClass(TalbevelExternalWebViewPage.newInstance(TalbevelExternalWebViewPage.class.getName(), elibraryArgs), (AppCompatActivity) context);
                break;

            case (60): //Home
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Home dashboard", "DashBoard Screen", "", "", "action_performed");
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelDashBoardNavigator", null);
                break;
            case (61):
                //Site Survey
                ApplicationUtil.openClass(TalbevelSiteSurveyActivity.newInstance(TalbevelSiteSurveyActivity.class.getName(), null), this);
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Survey", "Home Screen", "", "", "action_performed");
                }
                break;

            case (62): //Teacher List Option
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Teachers List", "TeacherList Screen", "", "", "action_performed");
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherListFragment", null);
                break;

            case (63): //Fees
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open fees", "Fees Screen", "", "", "action_performed");
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelFeeFragment", null);
                break;

            case (64): //Result
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav Open Result", "Result Screen", "", "", "action_performed");
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelResultTabFragment", null);
                break;

            // Logout goes through a confirmation alert rather than acting at once, so the drawer
            // closes while the dialog stays open.
            case (65): // Logout
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("App Setting", "", "Setting", "Logout", "action_performed");
                }
                showLogoutAlert();
                break;

            case (66): //Dashboard
                if (this.selectedFragment != null) {
                    // Send analytics to firebase
                    this.selectedFragment.sendAnalyticEventDataFireBase("Left Nav dashboard", "Dashboard Screen Kids", "", "", "action_performed");
                }
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherDashboardScreen", null);
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidsDashboardScreen", null);
                }
                break;
        }

        // Closing the drawer runs after every case, including unknown ids, so the drawer never
        // stays open after a selection.
        this.drawer.closeDrawer(Gravity.START);
        return true;
    }
	@Override
	public void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
		MLog.debug("home onnewintent called");
		// The new intent is stored first so that every getIntent() call below, and in the next
		// onResume, reads the extras of this intent rather than the one that first started the
		// activity.
		setIntent(intent);
		// An intent without a "fragmentname" extra (the widget's tap) routes nothing here.
		if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("fragmentname")) {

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
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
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
								FragmentTransaction lFragTr = lFragMgr.beginTransaction();
								lFragTr.replace(R.id.fragment_container, TalbevelMainActivity.newInstance(TalbevelMainActivity.class.getName(), null), null);
								lFragTr.commit();
							}
						}
					}else if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
						loginOrVerificationLink();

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
								FragmentTransaction lFragTr = lFragMgr.beginTransaction();
								lFragTr.replace(R.id.fragment_container, TalbevelMainActivity.newInstance(TalbevelMainActivity.class.getName(), null), null);
								lFragTr.commit();
							}

						} else {
							MLog.warn("On resume called on Home7");
							loginOrVerificationLink();
						}
						
					}
				}
			} else {
				setApplicationVarFromPref(pres);
				MLog.warn("On resume called on Home8");
				// a user back after five days or more is told how long they were away; the visit is stamped
				alertFiveDayLogin();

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
			drawerLayoutRight.openDrawer(Gravity.RIGHT);
			
		} else if (v.getId() == R.id.setting_course_button) {
			openDrawer(v.getId());
			drawerLayoutRight.openDrawer(Gravity.RIGHT);

		}
		// Returns true for every view, so the touch is consumed even when the id matches neither
		// button.
		return true;
	}

	@Override
	public void onUserLeaveHint() {

		printLog.log("home activity ", "onuser leave hint called---/ ");
		// The listener is notified before the framework handles the user leaving.
		if (userLeaveShowCaseListener != null) {
			userLeaveShowCaseListener.onFragmentKeyDown();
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

    public void setApplicationLevelModuleLabel() {
        /*set the language through singleton class on home screen if any*/
        language = ModuleLabelSingleton.getCurrentLocale(context);
        activityNavText.setText(context.getResources().getString(R.string.activities));
        printLog.log("language changed of phone", " new lan is=== " + language);
        // Label loading and menu loading run off the UI thread. The locale is read and the nav
        // text is set first, on the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserEntity userEntity = new UserEntity();
                try {
                    ArrayList<ArrayList<String>> moduleLabels = userEntity.getModuleLabels(context,language);

                    HashMap<String, String> allLabelHashMap = new HashMap<String, String>();
                    // Each row is read as key at index 0 and value at index 1. A row with fewer
                    // than two entries throws and stops the loop, so the singleton map and the
                    // menus are not updated.
                    for (int i = 0; i < moduleLabels.size(); i++) {
                        allLabelHashMap.put((moduleLabels.get(i)).get(0), (moduleLabels.get(i)).get(1));
                    }
                    // With no stored labels for this locale, the labels are loaded from assets and
                    // the singleton map is left as it was. Otherwise the whole map is replaced,
                    // not merged.
                    if (moduleLabels.size() == 0) {
                        userEntity.loadJSONFromAsset(context);
                    } else {
                        ModuleLabelSingleton.moduleLabelHashMap = allLabelHashMap;
                    }
                    // This is reached in both branches, so the menus load even when labels come
                    // from assets.
                    loadApplicationMenus();
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }


    public void sendNotification() {
        ArrayList<ArrayList<String>> deadlineDateList;
        // The last entry is the single string "lat_lng,is_deleted", so both columns travel in one
        // array slot that the query builder receives as one field.
        String[] attendanceFields = new String[]{"course_server_id", "group_server_id", "student_id",
                "attendance_status", "attendance_code", "security_code",
                "is_remote", "attendance_time", "modified_time", "is_validated", "lat_lng,is_deleted"};
        String attendanceDeadlines = "";
        // unsynced attendance records older than three days
        attendanceDeadlines = "is_sync='0' and attendance_time <=(" + ApplicationUtil.getCurrentUnixTime() + "- 259200)";
        deadlineDateList = ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail",
                attendanceFields, attendanceDeadlines, context);
        // The notification is raised at most once per call, whatever the number of matching rows,
        // and always with the same id, so repeat calls replace the same notification instead of
        // stacking new ones.
        if (deadlineDateList != null && deadlineDateList.size() > 0) {
            ApplicationUtil.generateCommonNotification(context, "Push Notification", "Push Notification", null, 1121224);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoursesEntity enity = new CoursesEntity(context);
                    // courseList is replaced from a background thread with no synchronization. A
                    // reader on another thread can see it null, empty or half-built while the
                    // rebuild runs.
                    if (courseList != null) {
                        courseList.clear();
                        courseList = null;
                    }
                    // The empty list made here is replaced on the next line, so courseList holds
                    // whatever getAllCoursesName returns, including null.
                    courseList = new ArrayList<>();
                    courseList = enity.getAllCoursesName();
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    public void setAutoOrientationEnabled(boolean enabled) {
        Settings.System.putInt(getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION,
                enabled ? 1 : 0);
    }


    @Override
    public void setSelectedFragment(ModuleActivity selectedFragment) {
        // Forum lists opened from topic content never become the selected fragment. The earlier
        // selection stays in place for back handling and drawer callbacks.
        if (!(selectedFragment instanceof TalbevelForumlistOnTopiccontent)) {
            this.selectedFragment = selectedFragment;
        }
    }


    public void showCustomDialog(String lastBackgroundDate) {
        long unixTime = ApplicationUtil.getCurrentUnixTime();
        // Whole days since lastBackgroundDate, a Unix time in seconds parsed from the string,
        // truncated toward zero: 200000 seconds is 2 days. A non-numeric value throws
        // NumberFormatException and no dialog is shown.
        long awayDays = (unixTime - Long.parseLong(lastBackgroundDate)) / 86400L;

        TalbevelPopupDialogUniversityBinding universityUserPopupDialog;
        TalbevelPopupDialogStudentBinding studentUserPopUp;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        universityUserPopupDialog = DataBindingUtil.inflate(layoutInflater, R.layout.talbevel_popup_dialog_university, null, false);
        studentUserPopUp = DataBindingUtil.inflate(layoutInflater, R.layout.talbevel_popup_dialog_student, null, false);
        studentUserPopUp.welcomeTextId.setText("you have been away more than " + awayDays + " days");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        // Both dialog bindings are inflated every time, but only one is shown. The away-days text
        // is set only on the student layout.
        if (ApplicationUtil.checkApplicationPackage(context))
            dialogBuilder.setView(universityUserPopupDialog.getRoot());
        else
            dialogBuilder.setView(studentUserPopUp.getRoot());

        Dialog openDialog = dialogBuilder.create();
        // The animation and transparent background are set before show() so that the first frame
        // already uses them.
        openDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        openDialog.show();
        openDialog.setCancelable(true);


    }

    public void showCustomSearchDialog() {
        LayoutInflater inflaterView = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflaterView.inflate(R.layout.talbevel_search_module_list,
                null);

        final PopupWindow popupWindow = new PopupWindow(layout,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);

        // A background drawable is set so that outside touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The popup is placed at the search settings button's left edge and bottom coordinate,
        // with TOP|LEFT gravity.
        Rect location = locateLogoutView(searchSettingBtn);

        popupWindow.showAtLocation(searchSettingBtn, Gravity.TOP | Gravity.LEFT,
                location.left, location.bottom);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
        final CheckBox quizchkBox = (CheckBox) layout
                .findViewById(R.id.quizcheckbox);


        final CheckBox coursechkBox = (CheckBox) layout
                .findViewById(R.id.coursecheckbox);

        final CheckBox forumChkBox = (CheckBox) layout
                .findViewById(R.id.forumcheckbox);


        // Each checkbox is set from moduleCheckboxList before its listener is attached. This keeps
        // the restored state from adding the entry to the list a second time.
        if (moduleCheckboxList.contains("Course")) {
            coursechkBox.setChecked(true);
            Log.d("search", "search dialog course is added" + moduleCheckboxList);
        } else {
            coursechkBox.setChecked(false);
            Log.d("search", "search dialog course is in else added" + moduleCheckboxList);
        }
        if (moduleCheckboxList.contains("Quiz")) {
            quizchkBox.setChecked(true);
            Log.d("search", "search dialog quiz is added" + moduleCheckboxList);

        } else {
            quizchkBox.setChecked(false);
            Log.d("search", "search dialog quiz is in else added" + moduleCheckboxList);
        }


        if (moduleCheckboxList.contains("Forum")) {
            forumChkBox.setChecked(true);
            Log.d("search", "search dialog forum is added" + moduleCheckboxList);
        } else {
            forumChkBox.setChecked(false);
            Log.d("search", "search dialog forum is in else added" + moduleCheckboxList);
        }


        quizchkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // add() does not check for an existing entry, so the list can hold the same
                    // name twice. remove() deletes only the first one, so contains() can stay true
                    // after one uncheck.
                    moduleCheckboxList.add("Quiz");
                    // One checkbox drives several search flags: Quiz also covers assignments and
                    // surveys.
                    selectedQuizFlag = true;
                    selectedAssignFlag = true;
                    selectedSurveyFlag = true;
                    Log.d("search", "search quiz is added" + moduleCheckboxList);
                } else {
                    if (moduleCheckboxList.contains("Quiz"))
                        moduleCheckboxList.remove("Quiz");
                    selectedQuizFlag = false;
                    selectedAssignFlag = false;
                    selectedSurveyFlag = false;
                    Log.d("search", "search quiz is removed" + moduleCheckboxList);
                }
            }
        });


        coursechkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    moduleCheckboxList.add("Course");
                    // The Course checkbox also drives the topic flag.
                    selectedCourseFlag = true;
                    selectedTopicFlag = true;
                    Log.d("search", "search course is added" + moduleCheckboxList);

                } else {
                    if (moduleCheckboxList.contains("Course"))
                        moduleCheckboxList.remove("Course");
                    selectedCourseFlag = false;
                    selectedTopicFlag = false;
                    Log.d("search", "search course is removed" + moduleCheckboxList);
                }

            }
        });

        forumChkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    moduleCheckboxList.add("Forum");
                    // The Forum checkbox also drives both message flags and both participant-name
                    // flags.
                    selectedForumFlag = true;
                    selectedMessageFlag = true;
                    selectedAdminMessageFlag = true;
                    selectedParticipantNameFlag = true;
                    selectedAdminParticipantNameFlag = true;
                    Log.d("search", "search forum is added" + moduleCheckboxList);

                } else {
                    if (moduleCheckboxList.contains("Forum"))
                        moduleCheckboxList.remove("Forum");
                    selectedForumFlag = false;
                    selectedMessageFlag = false;
                    selectedAdminMessageFlag = false;
                    selectedParticipantNameFlag = false;
                    selectedAdminParticipantNameFlag = false;
                    Log.d("search", "search forum is removed" + moduleCheckboxList);
                }

            }
        });


    }


    public void showDialog() {
        // reads the cached notification list and hands it to the notification handler
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String storagePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "talbeVelCache";
                    File adapterObjectFile = new File(storagePath);
                    // If no cache file exists, an empty one is created. Reading it then throws
                    // EOFException, the exception is logged, and no message is sent to the
                    // handler.
                    if (!adapterObjectFile.exists())
                        adapterObjectFile.createNewFile();
                    FileInputStream myFis = new FileInputStream(adapterObjectFile);
                    ObjectInputStream myObjectInputStream = new ObjectInputStream(myFis);
                    ArrayList talbevelUserChacheObjectList = (ArrayList) myObjectInputStream
                            .readObject();
                    // The cached elements must be mutually Comparable, or sort throws and no
                    // message is sent. The copy put in the bundle is a plain ArrayList, which is
                    // Serializable.
                    Collections.sort(talbevelUserChacheObjectList);
                    myFis.close();
                    myObjectInputStream.close();
                    Message message = new Message();
                    Bundle messageBundle = new Bundle();
                    messageBundle.putSerializable("NOTIFICATION_DATA", new ArrayList<>(talbevelUserChacheObjectList));
                    message.setData(messageBundle);
                    // userOpenNotification must be set before this runs, or the send throws
                    // NullPointerException, which is caught and logged.
                    userOpenNotification.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    public void showLogoutAlert() {
        final AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
        String message = getResources().getString(R.string.logoutalertmessage);
        alertbox.setMessage(message);
        // The logout alert starts out non-cancelable, so back and outside taps do not close it;
        // only its buttons do.
        alertbox.setCancelable(false);
        alertbox.setNegativeButton(R.string.cancel_string,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
        alertbox.setPositiveButton(R.string.yes_btn_heading,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (selectedFragment != null)
                            selectedFragment.sendAnalyticEventData("Module Activity", "Logout Application", "DELETE", "User Logged out from Application");
                        alertbox.setCancelable(true);
                        // Both tokens are cleared before logoutApp runs. When offline, or when
                        // course sync is off, the course finder is marked done so it does not wait
                        // on a sync.
                        ApplicationUtil.accessToken = "";
                        ApplicationUtil.accessTokenParent = "";
                        if (!ApplicationUtil.checkInternetConn(context)) {
                            ApplicationConstantBase.COURSE_FINDER_DONE = true;
                        }
                        if (!ApplicationConstantBase.COURSE_SYNC_FLAG) {
                            ApplicationConstantBase.COURSE_FINDER_DONE = true;
                        }
                        if (ApplicationUtil.FROM_LOGIN_SIGN_UP)
                            ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
                        // These global flags are reset to their defaults so that the next login
                        // flow starts fresh.
                        if (!ApplicationUtil.isUserExist)
                            ApplicationUtil.isUserExist = true;
                        logoutApp();
                    }
                });

        final AlertDialog alertDialog = alertbox.create();
        // Button colors are applied in onShow because getButton returns the buttons only once the
        // dialog has been shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button buttonPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonPositive.setTextColor(Home.this.getResources().getColor(R.color.color_green));
                Button buttonNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                buttonNegative.setTextColor(Home.this.getResources().getColor(R.color.color_green));

            }
        });

        alertDialog.show();


    }


    public void showSelectedSearchList() {

        try {
            // The search fragment opens only when there are results. The progress dialog is
            // dismissed in every case, including after an exception.
            if (searchDataMainList != null && !searchDataMainList.isEmpty()) {
                searchView.setFocusable(false);
                ApplicationUtil.openClass(TalbevelSearchFragment.newInstance(TalbevelSearchFragment.class.getName(), null), this);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @SuppressLint("NewApi")
    public void showUserProfileInfo(View headerView) {
        SimpleAlphaAnimatedTextView userName = (SimpleAlphaAnimatedTextView) headerView.findViewById(R.id.nav_head_user_name);
        profileImage = (CircleImageView) headerView.findViewById(R.id.user_pic_nav_header);
        LinearLayout mainHeaderLayout = (LinearLayout) headerView.findViewById(R.id.navigation_header_linearLayout);
        unversityLogo=(ImageView)headerView.findViewById(R.id.university_header_logo);
        mainHeaderLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        CustomAnimatedLinearLayout customAnimatedMainLayout = (CustomAnimatedLinearLayout) headerView.findViewById(R.id.left_nav_drawer_header);
        SharedPreferences sp=this.getSharedPreferences("UniversityLogo", MODE_PRIVATE);
        String imgPath =sp.getString("logoPath", "");
        // Build config 1 shows a logo: the bundled logo for non-teacher apps, or for teachers the
        // stored logo path when one is set. isTeacherApplication must be non-null here, or
        // unboxing throws outside the try block.
        if(ApplicationConstantBase.BUILD_CONFIG==1)
        {
            if(!isTeacherApplication) {
                  unversityLogo.setImageResource(R.drawable.mavericks_logo);
            }
            else if(imgPath != null && !imgPath.equalsIgnoreCase("")) {
                // decodeFile returns null for a missing or unreadable file, and
                // setImageBitmap(null) leaves the logo empty rather than falling back to the
                // bundled image.
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                unversityLogo.getLayoutParams().height = 100;
                unversityLogo.requestLayout();
                unversityLogo.setImageBitmap(bitmap);
            }
            else {
                unversityLogo.setImageResource(R.drawable.mavericks_logo);
            }
            mainHeaderLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
            customAnimatedMainLayout.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.side_nav_bar_esp));
        }

        SimpleAlphaAnimatedTextView mobileNo = (SimpleAlphaAnimatedTextView) headerView.findViewById(R.id.nav_head_user_mobile_no);
        try {
            String path;
            // For application key 3, the parent's folder is used when a parent name is set and the
            // parent id is not "1". Otherwise the folder of the signed-in user id is used.
            if(ApplicationUtil.checkApplicationDifferenceKey(context)==3&&(!ApplicationUtil.userNameParent.isEmpty())&&!"1".equals(ApplicationUtil.userIdParent)) {
                        path = File.separator + DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userIdParent + File.separator + "user.PNG";
                    }
            else
                path = File.separator + DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userId + File.separator + "user.PNG";
            File imageFile = new File(path);
            MLog.warn("Path of the profile image " + path + "file exits" + imageFile.exists());
            // An existing file alone does not set the image: bitmapImg must already be loaded, or
            // the default avatar is shown.
            if (imageFile.exists()) {

                if (bitmapImg != null) {
                    profileImage.setImageBitmap(bitmapImg);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.user_default);
                    profileImage.setImageBitmap(bitmap);
                }
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.user_default);
                profileImage.setImageBitmap(bitmap);
            }

            profileImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {

                    drawer.closeDrawer(Gravity.START);
                    if (ApplicationUtil.DISABLE_BACK_PRESS) {
                        ApplicationUtil.DISABLE_BACK_PRESS = false;
                    }
                    if (selectedFragment != null) {
                        selectedFragment.onLeftDrawerClicked(true);
                    }
                    ApplicationUtil.isProfleEditFirstTime = false;
                    displayUserProfile();
                }
            });

            userName.setText(resDto.getFirstName());
            // With email login, key 2 shows the email and the other keys show phone1. Without
            // email login, the email is always shown.
            if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                    mobileNo.setText(resDto.getEmail());
                } else {
                    mobileNo.setText(resDto.getPhone1());
                }
            } else {
                mobileNo.setText(resDto.getEmail());
            }

        } catch (Exception e) {
            // A failure anywhere in this block, for example a null parent name, skips the name,
            // contact and click-listener steps that come after the failing point.
            printLog.logException(e);
        }

    }

    // Shows or hides the toolbar buttons and the course list for the given screen.
    public void switchFunction(int pageSwtich, boolean isDrawerOpen) {
        switch (pageSwtich) {
            case 1: {
                // While THIRD_PART_INVOKE is set, the course button and list are not switched on
                // in this block. The flag is cleared only when no file open is pending, so a
                // pending file open keeps it set for the next call. Whatever happens here, the
                // isDrawerOpen branch below still sets the final visibility.
                if (ApplicationConstant.THIRD_PART_INVOKE) {
                    if (ApplicationConstantBase.FILE_OPEN_CASE) {
                        printLog.log("home class", " open file of assignment");
                    } else ApplicationConstant.THIRD_PART_INVOKE = false;
                } else {
                    settingCourseButton.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.VISIBLE);
                }

                // This runs after the block above and overrides it, so the drawer state decides
                // the final visibility of both buttons and the course list.
                if (!isDrawerOpen) {
                    settingCourseButton.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.VISIBLE);
                    settingCourseButton.setBackgroundResource(R.drawable.setting_notification);
                    settingCourseButton.setContentDescription(getString(R.string.settings));
                    webViewFragmentButton.setVisibility(View.VISIBLE);
                    webViewFragmentButton.setBackgroundResource(R.drawable.forum_notification);
                } else {
                    settingCourseButton.setVisibility(View.GONE);
                    courseListView.setVisibility(View.GONE);
                    webViewFragmentButton.setVisibility(View.GONE);
                }


                break;
            }
            case 3: {
                // The course type filter layout is shown only when BUILD_CONFIG is 1. Cases 174,
                // 175 and 205 hide it again.
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    this.coursetTypeFilterLayout.setVisibility(View.VISIBLE);
                } else {
                    this.coursetTypeFilterLayout.setVisibility(View.GONE);
                }
                this.courseListView.setVisibility(View.VISIBLE);
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 4: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 5: {
                this.webViewFragmentButton.setVisibility(View.GONE);
                this.settingCourseButton.setVisibility(View.GONE);
                break;
            }
            case 6: {
                // Clearing the selection is one-shot: it runs only on the first call after a move
                // from the navigation drawer, because the flag is reset here. Later calls keep the
                // current selection.
                if (this.isMovedFromNavigationDrawer) {
                    this.isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                this.settingCourseButton.setVisibility(View.VISIBLE);
                this.settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                // A new adapter is built on every call, so list changes made since the last switch
                // show up. Single choice mode allows only one checked row at a time.
                this.rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, this.listCourses);
                this.courseListView.setAdapter(this.rightNavigationCourseListAdapter);
                this.courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 7: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 8: {
                if (this.isMovedFromNavigationDrawer) {
                    this.isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                this.settingCourseButton.setVisibility(View.VISIBLE);
                this.settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                this.courseListView.setVisibility(View.VISIBLE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                this.rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, this.listCourses);
                this.courseListView.setAdapter(this.rightNavigationCourseListAdapter);
                this.courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 9: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 10: {
                this.settingCourseButton.setVisibility(View.GONE);
                break;
            }
            case 11: {
                if (this.isMovedFromNavigationDrawer) {
                    this.isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                this.settingCourseButton.setVisibility(View.VISIBLE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                this.settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                // Unlike cases 8 and 12, this sets choice mode on whatever adapter is already
                // attached and does not rebuild it.
                this.courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 12: {

                if (this.isMovedFromNavigationDrawer) {
                    this.isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                this.settingCourseButton.setVisibility(View.VISIBLE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                this.settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                this.rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, this.listCourses);
                this.courseListView.setAdapter(this.rightNavigationCourseListAdapter);
                this.courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 13: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                // The web view is made visible here but not hidden by other cases, so it stays
                // visible until something else changes it.
                this.webView.setVisibility(View.VISIBLE);
                break;
            }
            case 14: {
                if (this.isMovedFromNavigationDrawer) {
                    this.isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                this.settingCourseButton.setVisibility(View.VISIBLE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                this.settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                if (this.listCourses != null) {
                    // The adapter works on a copy, so adding or removing rows never changes
                    // listCourses. Later cases that reuse the field still see the list without
                    // these extra rows.
                    ArrayList<ArrayList<String>> temp = new ArrayList<>(this.listCourses);
                    ArrayList<String> adminMessage = new ArrayList<>();
                    adminMessage.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_admin_message_detail));
                    // The second element is a marker id, not a course id. The adapter receives it
                    // as a string alongside ordinary course rows.
                    adminMessage.add("-10");
                    if (!temp.isEmpty())
                    if (ApplicationUtil.checkApplicationPackage(this.context) && ApplicationConstantBase.BUILD_CONFIG == 1) {
                        // Here the admin row takes the place of the first entry instead of sitting
                        // next to it. Example: [A, B, C] becomes [admin, B, C], and the size stays
                        // 3.
                        temp.remove(0);
                        temp.add(0, adminMessage);
                    } else {
                        // This inserts at index 1, which is valid only because the list has at
                        // least one entry. Example: [A, B] becomes [A, admin, B], so the first
                        // entry keeps position 0.
                        temp.add(1, adminMessage);
                    }

                    this.rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, temp);
                    this.courseListView.setAdapter(this.rightNavigationCourseListAdapter);
                    this.courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                }
                break;
            }
            case 15: {
                if (this.isMovedFromNavigationDrawer) {
                    this.isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                // With a difference key of 3 the button is hidden, but its background is still set
                // below, so it shows the course icon if made visible later.
                if (ApplicationUtil.checkApplicationDifferenceKey(this.context) ==  3)
                    this.settingCourseButton.setVisibility(View.GONE);
                else {
                    this.settingCourseButton.setVisibility(View.VISIBLE);
                }

                this.webViewFragmentButton.setVisibility(View.GONE);
                this.settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                // Builds the list with a "Personal Event" row at index 1, on a copy so listCourses
                // is not altered. Example: [A, B] becomes [A, Personal Event, B]. An empty list
                // stays empty.
                ArrayList<ArrayList<String>> temp = new ArrayList<>(this.listCourses);
                ArrayList<String> adminMessage = new ArrayList<>();
                adminMessage.add("Personal Event");
                // This uses the same marker value as the calendar personal event row in case 36.
                adminMessage.add("-20");
                if (!temp.isEmpty())
                    temp.add(1, adminMessage);
                this.rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, temp);
                this.courseListView.setAdapter(this.rightNavigationCourseListAdapter);
                this.courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 16: {
                // The floating button is shown only when there are unread notifications and the
                // difference key is not 3. Otherwise it becomes INVISIBLE rather than GONE, so it
                // still takes up layout space.
                if (prefs.getInt("notification_counter", 0) != 0 && ApplicationUtil.checkApplicationDifferenceKey(this.context) !=  3)
                    AppHelper.setFabVisibility(View.VISIBLE);
                else
                    AppHelper.setFabVisibility(View.INVISIBLE);
                this.settingCourseButton.setVisibility(View.VISIBLE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                this.settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                this.rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, this.listCourses);
                this.courseListView.setAdapter(this.rightNavigationCourseListAdapter);
                this.courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 17: {
                this.settingCourseButton.setVisibility(View.VISIBLE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                this.settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                // Drops the first entry from a copy before showing it, so the list view starts
                // with the second course. Example: [A, B, C] shows [B, C]. An empty list is shown
                // empty.
                ArrayList<ArrayList<String>> temp = new ArrayList<>(this.listCourses);
                if (!temp.isEmpty())
                    temp.remove(0);
                this.rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, temp);
                this.courseListView.setAdapter(this.rightNavigationCourseListAdapter);
                this.courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 18: {
                this.settingCourseButton.setVisibility(View.VISIBLE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                this.settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                // The same trimming as case 17: the first entry is dropped from a copy, and
                // listCourses is left intact.
                ArrayList<ArrayList<String>> temp = new ArrayList<>(this.listCourses);
                if (!temp.isEmpty())
                    temp.remove(0);
                this.rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, temp);
                this.courseListView.setAdapter(this.rightNavigationCourseListAdapter);
                this.courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 19: {
                this.settingCourseButton.setVisibility(View.VISIBLE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                this.settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                // The same trimming as cases 17 and 18. A one-entry list is shown empty.
                ArrayList<ArrayList<String>> temp = new ArrayList<>(this.listCourses);
                if (!temp.isEmpty())
                    temp.remove(0);
                this.rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, temp);
                this.courseListView.setAdapter(this.rightNavigationCourseListAdapter);
                this.courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 20: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 21: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 22: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 23: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                this.webView.setVisibility(View.VISIBLE);
                break;
            }
            case 24: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 25: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 26: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 27: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 28: {
                // Both branches set the same visibility, so the first-time profile edit flag has
                // no effect on the result.
                if (ApplicationUtil.isProfleEditFirstTime) {
                    this.settingCourseButton.setVisibility(View.GONE);
                    this.webViewFragmentButton.setVisibility(View.GONE);
                } else {
                    this.settingCourseButton.setVisibility(View.GONE);
                    this.webViewFragmentButton.setVisibility(View.GONE);
                }
                break;
            }
            case 29: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 30: {
                // The same floating button rule as case 16.
                if (prefs.getInt("notification_counter", 0) != 0 && ApplicationUtil.checkApplicationDifferenceKey(this.context) !=  3)
                    AppHelper.setFabVisibility(View.VISIBLE);
                else
                    AppHelper.setFabVisibility(View.INVISIBLE);
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 31: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 32: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 33: {
                // Locking the drawer closed lasts beyond this call. None of the other cases here
                // unlock it.
                this.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 34: {
                this.settingCourseButton.setVisibility(View.VISIBLE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                // Unlike the flag-guarded cases, this clears the course selection unconditionally
                // on every call.
                ApplicationUtil.getInstance().setCourseSelected(null);
                this.settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                this.rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, this.listCourses);
                this.courseListView.setAdapter(this.rightNavigationCourseListAdapter);
                this.courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 35: {
                this.settingCourseButton.setVisibility(View.VISIBLE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                // This also clears the selection on every call, the same as case 34.
                ApplicationUtil.getInstance().setCourseSelected(null);
                this.settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                this.rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, this.listCourses);
                this.courseListView.setAdapter(this.rightNavigationCourseListAdapter);
                this.courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 36: {

                if (this.isMovedFromNavigationDrawer) {
                    this.isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                this.settingCourseButton.setVisibility(View.VISIBLE);
                this.settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                // Like case 14, this builds the extra rows on a copy so that listCourses itself
                // stays unchanged.
                ArrayList<ArrayList<String>> temp = new ArrayList<>(this.listCourses);
                ArrayList<String> adminMessage = new ArrayList<>();
                adminMessage.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_calander_personal_event_detail));
                adminMessage.add("-20");
                // The personal event row goes directly after the first entry. Swapping this insert
                // with the timetable insert below would change which row ends up at index 1.
                if (!temp.isEmpty())
                    temp.add(1, adminMessage);

                // The timetable row is added only when both build flags match. Index 2 is valid
                // because the guard below only runs after the personal event row has made the list
                // at least two long. Example: [A, B] becomes [A, event, timetable, B].
                if (ApplicationConstantBase.BUILD_CONFIG == 0 && ApplicationConstantBase.EMAIL_LOGIN == 1) {
                    ArrayList<String> timeTableMessage = new ArrayList<>();
                    timeTableMessage.add("Time Table");
                    timeTableMessage.add("-30");
                    if (!temp.isEmpty())
                        temp.add(2, timeTableMessage);
                }
                this.rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, temp);
                this.courseListView.setAdapter(this.rightNavigationCourseListAdapter);
                this.courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 37: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 38: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 39: {
                this.settingCourseButton.setVisibility(View.GONE);

                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 40: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 41: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 42: {
                // INVISIBLE keeps the space the buttons take in the toolbar, unlike GONE. This
                // holds the layout of the other toolbar items steady.
                this.settingCourseButton.setVisibility(View.INVISIBLE);
                this.webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            }
            case 43: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 44: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 45: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 46: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 47: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 49: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 53: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 54: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 55: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 56: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 57: {
                this.settingCourseButton.setVisibility(View.INVISIBLE);
                this.webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            }
            case 58: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 59: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 60: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 61: {
                this.settingCourseButton.setVisibility(View.INVISIBLE);
                this.webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            }
            case 62: {
                this.settingCourseButton.setVisibility(View.INVISIBLE);
                this.webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            }
            case 64: {
                // Only the settings button keeps its space here. The web view button is fully
                // removed.
                this.settingCourseButton.setVisibility(View.INVISIBLE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 65: {
                this.settingCourseButton.setVisibility(View.INVISIBLE);
                this.webViewFragmentButton.setVisibility(View.INVISIBLE);
                break;
            }
            case 75: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 76: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 77: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 78: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 79: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 80: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 81: {
                if (this.isMovedFromNavigationDrawer) {
                    this.isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                this.settingCourseButton.setVisibility(View.VISIBLE);
                this.settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                this.rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, this.listCourses);
                this.courseListView.setAdapter(this.rightNavigationCourseListAdapter);
                this.courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 82: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 84: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 86: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 87: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 88: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 89: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 90: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 91: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 93: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 94: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 95: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 96: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                // This hides the header and menu group 0 of the main navigation view and shows
                // leftForPro instead. No other case here reverses this.
                ApplicationUtil.getMainNavigationView().getHeaderView(0).setVisibility(View.GONE);
                ApplicationUtil.getMainNavigationView().getMenu().setGroupVisible(0, false);
                this.leftForPro.setVisibility(View.VISIBLE);
                break;
            }
            case 105: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 106: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 107: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 150: {
                this.settingCourseButton.setVisibility(View.GONE);
                // The background is changed while the button stays GONE, so the pin icon appears
                // only if a later step makes the button visible.
                this.settingCourseButton.setBackgroundResource(R.drawable.pin_share);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 152: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 157: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 172: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 174: {
                this.coursetTypeFilterLayout.setVisibility(View.GONE);
                this.courseListView.setVisibility(View.VISIBLE);
                this.settingCourseButton.setVisibility(View.VISIBLE);
                // The same button shows a filter icon here instead of the course icon, so its
                // meaning depends on the last case applied.
                this.settingCourseButton.setBackgroundResource(R.drawable.filters);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 175: {
                this.coursetTypeFilterLayout.setVisibility(View.GONE);
                this.courseListView.setVisibility(View.VISIBLE);
                this.settingCourseButton.setVisibility(View.VISIBLE);
                this.settingCourseButton.setBackgroundResource(R.drawable.filters);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 179: {
                if (this.isMovedFromNavigationDrawer) {
                    this.isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                this.settingCourseButton.setVisibility(View.VISIBLE);
                this.settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                this.rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, this.listCourses);
                this.courseListView.setAdapter(this.rightNavigationCourseListAdapter);
                this.courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 185: {
                if (this.isMovedFromNavigationDrawer) {
                    this.isMovedFromNavigationDrawer = false;
                    ApplicationUtil.getInstance().setCourseSelected(null);
                }
                this.settingCourseButton.setVisibility(View.VISIBLE);
                this.settingCourseButton.setBackgroundResource(R.drawable.course_notification);
                this.webViewFragmentButton.setVisibility(View.GONE);
                this.rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(this, this.listCourses);
                this.courseListView.setAdapter(this.rightNavigationCourseListAdapter);
                this.courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            }
            case 187: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 205: {
                this.coursetTypeFilterLayout.setVisibility(View.GONE);
                // This case hides the filter layout, the course list and both buttons together.
                this.courseListView.setVisibility(View.GONE);
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            case 212: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
            // Page codes without a case, for example 48 or 63, hide both toolbar buttons. The
            // course list and filter layout keep their current state.
            default: {
                this.settingCourseButton.setVisibility(View.GONE);
                this.webViewFragmentButton.setVisibility(View.GONE);
                break;
            }
        }
    }


    /**
     * Tints the navigation menu icons with the theme color; checked, unchecked and default states
     * all get the same color, so selection does not change an icon's tint.
     */
    public void tintNavigationMenuIcon() {
        try {

            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
            };

            // A theme color that is set but not in a format Color.parseColor accepts throws, and
            // the catch below then leaves the existing tint in place.
            int[] colors = ApplicationConstantBase.APPLICATION_COLOR_THEME != null && !ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty() ? new int[]{Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME),
                    Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME),
                    Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME)}
                    : new int[]{ContextCompat.getColor(this, R.color.nav_header_apex_color),
                            ContextCompat.getColor(this, R.color.nav_header_apex_color),
                            ContextCompat.getColor(this, R.color.nav_header_apex_color)};
            ColorStateList myList = new ColorStateList(states, colors);

            // When the application key equals 4 the tint is cleared so the icons keep their own
            // drawable colors.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) != 4){
                navigationView.setItemIconTintList(myList);
            } else {
                navigationView.setItemIconTintList(null);
            }

        } catch (Exception exception) {
            ApplicationUtil.loggerInfo(exception);
        }
    }

    /**
     * Shows exactly one right-side panel for the tapped button and hides the others, then installs
     * a toggle whose callbacks adjust buttons and lock modes for that button.
     */
    private void openDrawer(int viewId) {
        if (viewId == R.id.webView_fragment_button) {
            courseListView.setVisibility(View.GONE);
            coursetypeexpandview.setVisibility(View.GONE);
            // Fragments 1 and 50 show the fragment container instead of the web view in the right
            // panel.
            if (visibleFragment == 1 || visibleFragment == 50) {
                webView.setVisibility(View.GONE);
                fragment_view.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.VISIBLE);
                fragment_view.setVisibility(View.GONE);
            }
        }
        else if (viewId == R.id.setting_course_button) {
            courseListView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            fragment_view.setVisibility(View.GONE);
            coursetypeexpandview.setVisibility(View.GONE);
        }
        else if (viewId == R.id.coursetypefilter) {
            webView.setVisibility(View.GONE);
            courseListView.setVisibility(View.GONE);
            fragment_view.setVisibility(View.GONE);
            coursetypeexpandview.setVisibility(View.VISIBLE);
            // selectedFragment must be non-null here; the filter panel reports its open state to
            // the current fragment.
            selectedFragment.onfilterclicked(true, drawerLayoutRight);
        }
        // Generated resource ids are positive, so any of the button ids unlocks the right drawer,
        // while 0 or a negative id keeps its current lock mode.
        if(viewId > 0)
        {
            drawerLayoutRight.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        // A new toggle is built on every call, and the listener methods below capture this call's
        // viewId, so which panel the callbacks show depends on the button that last opened the
        // drawer.
        mtoggle = new DualDrawerToggle(Home.this, drawer, drawerLayoutRight, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            public Thread runnable;

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Closing first unlocks the left drawer, and the checks after it can lock it
                // again, so a later check overrides an earlier one.
                webViewFragmentButton.setVisibility(View.GONE);
                drawerLayoutRight.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                if(visibleFragment != 21 || visibleFragment != 172 || visibleFragment != 56 || visibleFragment != 57){
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
                // For these fragment values the left drawer stays locked shut even after the right
                // drawer closes.
                if (visibleFragment == 33 || visibleFragment == 44 || visibleFragment == 40 || visibleFragment == 41 || visibleFragment == 62 || visibleFragment == 57  || visibleFragment == 56 || visibleFragment == 53 || visibleFragment == 68 || visibleFragment == 67 || visibleFragment == 51) {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                // Profile editing on first run and fragment 28 lock the left drawer and hide its
                // indicator, so the user can't leave the screen through the menu.
                if (ApplicationUtil.isProfleEditFirstTime && visibleFragment == 28) {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    myCustomToggleListener.setDrawerIndicatorEnabled(false);

                }
                if(ApplicationUtil.IsApplicationUpdate && visibleFragment == 39)
                {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                }
                if (viewId == R.id.webView_fragment_button) {
                    if (visibleFragment == 1 || visibleFragment == 50) {
                        settingCourseButton.setVisibility(View.VISIBLE);
                        courseListView.setVisibility(View.GONE);
                        webViewFragmentButton.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        coursetypeexpandview.setVisibility(View.GONE);
                        fragment_view.setVisibility(View.GONE);
                    } else if(visibleFragment == 15 || visibleFragment == 36 || visibleFragment == 81 || visibleFragment == 14 || visibleFragment == 11 || visibleFragment == 6 || visibleFragment == 185 || visibleFragment == 8 || visibleFragment == 150 || visibleFragment == 12 || visibleFragment == 16 || visibleFragment == 17 || visibleFragment == 19 || visibleFragment == 18){
                        settingCourseButton.setVisibility(View.VISIBLE);
                    }else {
                        settingCourseButton.setVisibility(View.GONE);
                    }
                    // This runs after the list above, so fragment 150 always ends with the course
                    // button hidden.
                    if(visibleFragment ==  150){
                        settingCourseButton.setVisibility(View.GONE);
                    }
                    // An empty course list hides the button; a null list leaves the visibility
                    // chosen above unchanged.
                    if(listCourses != null && listCourses.size() == 0)
                    {
                        settingCourseButton.setVisibility(View.GONE);
                    }
                } else if (viewId == R.id.setting_course_button) {
                    if ((visibleFragment != 42) && (visibleFragment != 94) && (visibleFragment != 95)) {
                        webViewFragmentButton.setVisibility(View.GONE);
                    }
                    // Fragments 174 and 175 take their own panel layouts on close instead of the
                    // default of hiding every panel.
                    if (visibleFragment == 174) {
                        courseListView.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        fragment_view.setVisibility(View.GONE);
                        coursetypeexpandview.setVisibility(View.VISIBLE);
                        webViewFragmentButton.setVisibility(View.GONE);
                    } else if (visibleFragment == 175) {
                        fragment_view.setVisibility(View.GONE);
                        webViewFragmentButton.setVisibility(View.GONE);
                        courseListView.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        coursetypeexpandview.setVisibility(View.GONE);
                    } else if (visibleFragment == 81 || visibleFragment == 179) {
                        fragment_view.setVisibility(View.GONE);
                        webViewFragmentButton.setVisibility(View.GONE);
                    } else if (visibleFragment == 1) {
                        webViewFragmentButton.setVisibility(View.VISIBLE);
                    } else {
                        courseListView.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        fragment_view.setVisibility(View.GONE);
                        coursetypeexpandview.setVisibility(View.GONE);
                    }
                    if (!(visibleFragment == 2) && visibleFragment == 1) {
                        iShowCaseViewListener.getShowCaseDrawerEvent(visibleFragment,true);
                    }
                } else if (viewId == R.id.coursetypefilter) {
                    webViewFragmentButton.setVisibility(View.VISIBLE);
                    coursetypeexpandview.setVisibility(View.GONE);
                }
                // Records the closed state that onDrawerSlide reads to decide whether to unlock
                // the left drawer.
                isRightDrawerOpened = false;

            }
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (viewId == R.id.webView_fragment_button) {
                    coursetypeexpandview.setVisibility(View.GONE);
                    settingCourseButton.setVisibility(View.GONE);
                    if (visibleFragment == 1 || visibleFragment == 50) {
                        webView.setVisibility(View.GONE);
                        fragment_view.setVisibility(View.VISIBLE);
                    } else {
                        webView.setVisibility(View.VISIBLE);
                        fragment_view.setVisibility(View.GONE);
                    }
                    // While a right panel is open the left drawer is locked shut, so both drawers
                    // are never open at once.
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else if (viewId == R.id.setting_course_button) {
                    coursetypeexpandview.setVisibility(View.GONE);
                    if (visibleFragment == 1) {
                        webViewFragmentButton.setVisibility(View.VISIBLE);
                    } else {
                        webViewFragmentButton.setVisibility(View.GONE);
                    }
                    courseListView.setVisibility(View.VISIBLE);
                    if (!(visibleFragment == 2) && visibleFragment == 1) {
                        iShowCaseViewListener.getShowCaseDrawerEvent(visibleFragment,false);
                    } else if(visibleFragment == 174){
                        if(selectedFragment != null){
                            webViewFragmentButton.setVisibility(View.GONE);
                        }
                        coursetypeexpandview.setVisibility(View.VISIBLE);
                        courseListView.setVisibility(View.GONE);
                        settingCourseButton.setVisibility(View.VISIBLE);
                        // This call runs even when selectedFragment is null, so 174 needs a
                        // current fragment attached.
                        selectedFragment.onfilterclicked(true, drawerLayoutRight);
                    }
                    if(visibleFragment == 175){
                        if(selectedFragment != null){
                            webViewFragmentButton.setVisibility(View.GONE);
                        }
                        coursetypeexpandview.setVisibility(View.VISIBLE);
                        courseListView.setVisibility(View.GONE);
                        settingCourseButton.setVisibility(View.VISIBLE);
                        selectedFragment.onfilterclicked(true, drawerLayoutRight);
                        webView.setVisibility(View.GONE);
                        fragment_view.setVisibility(View.VISIBLE);
                    }
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                } else if (viewId == R.id.coursetypefilter) {
                    if(selectedFragment != null){
                        webViewFragmentButton.setVisibility(View.GONE);
                    }
                    coursetypeexpandview.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.GONE);
                    settingCourseButton.setVisibility(View.GONE);
                    selectedFragment.onfilterclicked(true, drawerLayoutRight);
                }
                // Set only after the panel visibility is settled, so a slide during opening still
                // sees the earlier value.
                isRightDrawerOpened = true;
            }
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                super.onDrawerSlide(drawerView, slideOffset);

                // Shift the main content by the visible width of the opened right-side panel
                float moveFactor;
                if (viewId == R.id.webView_fragment_button) {
                    if (visibleFragment == 1 || visibleFragment == 50) {
                        // The right panel's visible width times the slide fraction; for example a
                        // 300 px panel at slideOffset 0.5 moves the content 150 px left, and at
                        // 1.0 the full 300 px.
                        moveFactor = (fragment_view.getWidth() * slideOffset);
                    } else {
                        moveFactor = (webView.getWidth() * slideOffset);
                    }
                } else if (viewId == R.id.setting_course_button) {
                    moveFactor = (courseListView.getWidth() * slideOffset);
                } else if (viewId == R.id.coursetypefilter) {
                    moveFactor = (coursetypeexpandview.getWidth() * slideOffset);
                } else {
                    moveFactor = 0;
                }
                // The shift is negative so the main content slides left as the right drawer comes
                // in from the right edge, and returns to 0 when it closes.
                frameContent.setTranslationX(-moveFactor);

                // isRightDrawerOpened must be assigned before the first slide event, because
                // unboxing a null Boolean here throws.
                if (!isRightDrawerOpened)  drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        };
        // Installing the new toggle replaces the listener from any earlier call, so only the
        // latest viewId's callbacks run.
        drawerLayoutRight.setDrawerListener(mtoggle);
        // The shared utility is handed the same right drawer and toggle, so code outside this
        // activity acts on the current pair.
        ApplicationUtil.getInstance().setContentDrawer(drawerLayoutRight);
        ApplicationUtil.getInstance().setDrawerToggle(mtoggle);
        // Brings the toolbar indicator in line with the drawers' current open or closed state
        // before indicator overrides are applied below.
        mtoggle.syncState();
        // On these fragment values the hamburger indicator is turned off and the toolbar shows the
        // toggle's other navigation icon instead.
        if (visibleFragment == 21 || visibleFragment == 172 || visibleFragment == 44  || visibleFragment == 33  || visibleFragment == 40 || visibleFragment == 41  || visibleFragment == 62 || visibleFragment == 57 || visibleFragment == 53 || visibleFragment == 68 || visibleFragment == 67
                || visibleFragment == 51) {
            mtoggle.setDrawerIndicatorEnabled(false);
        }
        // The application-update check applies only when profile editing on first run is not
        // active.
        if (ApplicationUtil.isProfleEditFirstTime) {
            if(visibleFragment == 28 || visibleFragment == 46){
                mtoggle.setDrawerIndicatorEnabled(false);
            }
        } else if (ApplicationUtil.IsApplicationUpdate && visibleFragment == 39) {
                mtoggle.setDrawerIndicatorEnabled(false);
        }
        if (ApplicationUtil.isProfleEditFirstTime && visibleFragment == 28) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            myCustomToggleListener.setDrawerIndicatorEnabled(false);
            // Removes the toolbar navigation icon entirely, so no button is left to open the left
            // drawer.
            toolbar.setNavigationIcon(null);

        }
    }


    @Override
    public void startWorker(ISyncWorkerService syncService, boolean isServiceStarting) {
    }

    @Override
    public void workerFailed(ISyncWorkerService syncService) {

    }

    @Override
    public void workerSucceed(ISyncWorkerService syncService) {

    }

    @Override
    public void getSelectedFragmentName(int fragment, boolean visibility) {
        visibleFragment = fragment;

        webViewFragmentButton.setVisibility(View.INVISIBLE);
        if (syncStripHandler != null) {
            syncStripHandler.selectedFragment(fragment);
        } else {
            // The strip handler is created on first use, so a fragment can be selected before any
            // handler exists.
            syncStripHandler = SyncStripHandler.getSyncStripHandler(this);
            syncStripHandler.selectedFragment(fragment);
        }

        // The progress dialog is dismissed only while notNavigated is true; as a Boolean it throws
        // if it was never set.
        if (notNavigated) {
            if (kidsDataProgressDialog != null) {
                kidsDataProgressDialog.dismiss();
            }
        }
        // For these fragment values the sync strip is sent FRAGMENT_SHOWN; a send failure is logged
        // and does not stop the rest of the fragment setup.
        if (visibleFragment == 44 || visibleFragment == 21 || visibleFragment == 172 || visibleFragment == 47 || visibleFragment == 7 || visibleFragment == 38) {
            if (ApplicationUtil.getMessagerSyncStrip() != null) {
                try {
                    // Let the sync strip know about the newly shown fragment
                    Message m = new Message();
                    m.what = SyncStripHandler.FRAGMENT_SHOWN;
                    ApplicationUtil.getMessagerSyncStrip().send(m);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }

        MLog.warn("The current visible fragment constantValue is :- " + String.valueOf(visibleFragment));
        printLog.log("The current visible fragment constantValue is :- ", String.valueOf(visibleFragment));

        if (visibleFragment == 3 || visibleFragment == 93) {
            // Fragments 3 and 93 start a course fetch only when none is running, so repeated
            // selections do not queue duplicate tasks; this unboxes the Boolean and throws if it
            // was never set.
            if (!isRightNavigationCourseFetchStarted) {
                new GetCourseData().execute();
            }
        }

        if (visibleFragment > 0) {

            // Fragments outside this list may show the common header; fragments in it keep the
            // drawer locked closed.
            if (visibleFragment != 21 && visibleFragment != 172 && visibleFragment != 59 && visibleFragment != 58
                    && visibleFragment != 44 && visibleFragment != 33 && visibleFragment != 40
                    && visibleFragment != 41 && visibleFragment != 47 && visibleFragment != 20
                    && visibleFragment != 62 && visibleFragment != 57 && visibleFragment != 56
                    && visibleFragment != 53 && visibleFragment != 68 && visibleFragment != 67
                    && visibleFragment != 51 && visibleFragment != 85 && visibleFragment != 100) {

                // During the first profile edit the drawer stays locked and its indicator hidden
                // on every such fragment.
                if (ApplicationUtil.isProfleEditFirstTime) {
                    myCustomToggleListener.setDrawerIndicatorEnabled(false);
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }

                if (ApplicationUtil.isProfleEditFirstTime) {
                    // Reaching fragment 46 ends the first profile edit, so later selections fall
                    // to the header branch below.
                    if (visibleFragment == 46) {
                        ApplicationUtil.isProfleEditFirstTime = false;
                        myCustomToggleListener.setDrawerIndicatorEnabled(false);
                        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }
                } else {
                    // Restore the common header in place of the login header
                    try {
                        // A toolbar without these header views throws here; the exception is
                        // caught so the remaining setup still runs.
                        toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
                        toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            // The same list as above plus 166 decides whether the drawer indicator shows; hiding
            // it also clears the toolbar navigation icon.
            if (visibleFragment != 21 && visibleFragment != 172 && visibleFragment != 59 && visibleFragment != 58
                    && visibleFragment != 44 && visibleFragment != 33 && visibleFragment != 40
                    && visibleFragment != 41 && visibleFragment != 47 && visibleFragment != 20
                    && visibleFragment != 56 && visibleFragment != 62 && visibleFragment != 57
                    && visibleFragment != 53 && visibleFragment != 68 && visibleFragment != 67
                    && visibleFragment != 51 && visibleFragment != 85 && visibleFragment != 100
                    && visibleFragment != 166) {
                myCustomToggleListener.setDrawerIndicatorEnabled(true);
            } else {
                myCustomToggleListener.setDrawerIndicatorEnabled(false);
                toolbar.setNavigationIcon(null);
            }
            // During an application update fragment 39 keeps the drawer locked and its icon
            // removed, overriding the choice above.
            if (ApplicationUtil.IsApplicationUpdate && visibleFragment == 39) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                myCustomToggleListener.setDrawerIndicatorEnabled(false);
                toolbar.setNavigationIcon(null);
            }


            // The floating button appears only on the listed fragments, only when the stored
            // notification counter is non-zero and only when the difference key is not 3.
            if (visibleFragment != 3 && visibleFragment != 4 && visibleFragment != 50 && visibleFragment != 6
                    && visibleFragment != 8 && visibleFragment != 11 && visibleFragment != 12
                    && visibleFragment != 14 && visibleFragment != 15 && visibleFragment != 17
                    && visibleFragment != 18 && visibleFragment != 19 && visibleFragment != 27
                    && visibleFragment != 30 && visibleFragment != 36 && visibleFragment != 38
                    && visibleFragment != 45 && visibleFragment != 43) {
                AppHelper.setFabVisibility(View.INVISIBLE);
            } else if (prefs.getInt("notification_counter", 0) != 0 && ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
                AppHelper.setFabVisibility(View.VISIBLE);
            } else {
                AppHelper.setFabVisibility(View.INVISIBLE);
            }


            if (visibleFragment == 15 && visibleFragment == 1) {
                if (visibleFragment == 36) {
                    ((ImageView) toolbar.findViewById(R.id.topHeaderImageView1)).setVisibility(View.VISIBLE);
                    ((ImageView) toolbar.findViewById(R.id.topHeaderEventList)).setVisibility(View.VISIBLE);
                }
            } else {
                ((ImageView) toolbar.findViewById(R.id.topHeaderImageView1)).setVisibility(View.GONE);
                ((ImageView) toolbar.findViewById(R.id.topHeaderEventList)).setVisibility(View.GONE);

                settingCourseButton.setVisibility(View.INVISIBLE);

            }


            if (visibleFragment != 16 || visibleFragment != 30 || visibleFragment != 22) {
                ((ImageButton) toolbar.findViewById(R.id.topHeaderButton1)).setVisibility(View.GONE);
            }

            // On every fragment except 3 the course filter layout is hidden; the create-course
            // view shows only on 96 or 155.
            if (visibleFragment != 3) {
                TextView view = (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeadercreatecourse);
                if (visibleFragment == 4 && ApplicationConstantBase.BUILD_CONFIG == 1) {
                    view.setVisibility(View.GONE);
                } else if (visibleFragment != 96 && visibleFragment != 155) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                coursetTypeFilterLayout.setVisibility(View.GONE);
            }


            if (visibleFragment != 1) {
                ((CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderpublish)).setVisibility(View.GONE);
                ((CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderAddConcept)).setVisibility(View.GONE);

            }
            // Leaving fragment 96 restores the navigation header and menu group 0 and hides
            // leftForPro.
            if (visibleFragment != 96) {
                ApplicationUtil.getMainNavigationView().getHeaderView(0).setVisibility(View.VISIBLE);
                ApplicationUtil.getMainNavigationView().getMenu().setGroupVisible(0, true);
                leftForPro.setVisibility(View.GONE);
            }
            if (visibleFragment != 110) {
                ((CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topAttendSheet)).setVisibility(View.GONE);
            }
            if (visibleFragment != 111) {
                ((CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topAttendRecord)).setVisibility(View.GONE);
            }

            // This runs after the drawer setup above, so on fragment 28 during the first profile
            // edit the locked state and cleared icon take effect last.
            if (ApplicationUtil.isProfleEditFirstTime) {
                if (visibleFragment == 28) {
                    myCustomToggleListener.setDrawerIndicatorEnabled(false);
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    toolbar.setNavigationIcon(null);
                }
            }

            settingCourseButton.setContentDescription(getString(R.string.course_filter));

            // A difference key of 4 routes to kidsSwitchFunction, every other value to
            // switchFunction.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                kidsSwitchFunction(fragment, visibility);
            } else {
                switchFunction(fragment, visibility);
            }
            // With a loaded but empty course list the filter button is removed, except when the
            // difference key is 2; a null list leaves it as is.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
                if (listCourses != null && listCourses.size() == 0) {
                    settingCourseButton.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void refreshOrganisationLogo(String url, String name) {

    }

    /**
     * Loads the course names for the right navigation list.
     */
    public class GetCourseData extends AsyncTask<Void, Void, ArrayList<ArrayList<String>>> {
        /**
         * The constructor is private to the nested class, but the enclosing activity can still
         * create instances.
         */
        private GetCourseData() {
        }

        @SuppressWarnings("unchecked")

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            isRightNavigationCourseFetchStarted = true;

        }


        @Override
        public synchronized ArrayList<ArrayList<String>> doInBackground(Void... params) {
            // The field is replaced at once, so until the fetch finishes other readers see an
            // empty list rather than the previous one.
            listCourses = new ArrayList<>();
            try {
                CoursesEntity entity = new CoursesEntity(context);
                listCourses = entity.getAllCoursesName();
                // The "All" entry with id "-1" goes at index 0 only when at least one course
                // exists, so an empty result stays empty and the course filter button can be
                // hidden.
                if (listCourses != null && listCourses.size() > 0) {
                    ArrayList<String> data = new ArrayList<>();
                    data.add("All");
                    data.add("-1");
                    listCourses.add(0, data);
                }
                Log.e("DBlistCoursed", "" + listCourses);
            } catch (Exception e) {
                e.printStackTrace();
                printLog.log("course list exception", e.toString());
                ApplicationUtil.loggerInfo(e);
            }

            return listCourses;
        }

        @Override
        public synchronized void onPostExecute(ArrayList<ArrayList<String>> feed) {
            super.onPostExecute(feed);
            // The adapter is rebuilt only for a non-empty list; after an empty or failed fetch the
            // previous adapter stays in place.
            if (listCourses != null && listCourses.size() > 0) {
                rightNavigationCourseListAdapter = new RightNavigationCourseListAdapter(Home.this, listCourses);
            }
            // Clearing the flag here lets a later selection of fragment 3 or 93 start a new fetch.
            isRightNavigationCourseFetchStarted = false;
            Log.e("DBlistCoursed", "" + listCourses);

        }

        @Override
        public void onProgressUpdate(Void... progress) {
            super.onProgressUpdate(progress);
            isRightNavigationCourseFetchStarted = true;
        }
    }

}
