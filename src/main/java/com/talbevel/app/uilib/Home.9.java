package com.talbevel.app.uilib;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;

import app.log.AppLogger;
import b.b.k.h_2;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.LocaleHelper;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class Home extends AppCompatActivity implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {
    /**
     * The AlarmManager property.
     */
    public  AlarmManager am;
    /**
     * The list of broadcast receivers.
     */
    public List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();

    public ParticipantListDTO resDto = new ParticipantListDTO();
    public IShowCaseViewListener iShowCaseViewListener;
    public IShowCaseViewListener iShowCaseViewListener1;
    public InternetConnectivityReceiver internetRecieverForNaugatAndAbove;
    public View view;
    public int visibleFragment;
    public TalbevelDirectionHelpImplActivity fragmentInstance;
    public RelativeLayout headerRelativeLayout;
    public ImageView imgTalbevelHeader;
    public PendingIntent pi;
    public AppLogger printLog;
    public RelativeLayout mainLayoutLogin;
    public String serverUrl;
    public Toolbar toolbar;
    public Logger MLog;
    public Context context;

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
        h_2.a_2 builder = new h_2.a_2(this);
        AlertController.b_2 params = builder.a;
        params.h = message;
        params.o = false;
        builder.e(R.string.oktext, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.i();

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
        iShowCaseViewListener1 = object;
    }

    /**
     * Check if the given BroadcastReceiver is already registered
     */
    public boolean isReceiverRegistered(BroadcastReceiver receiver) {
        boolean isReceiverRegistered = receivers.contains(receiver);
        printLog.log(Home.class.getSimpleName(), "is receiver " + receiver + " registered? " + isReceiverRegistered);
        return isReceiverRegistered;
    }

}
