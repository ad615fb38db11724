package com.talbevel.app.uilib;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import b.n.d.o;
import b.n.d.w;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.interfaces.OnHomePressedListener;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.HomeWatcher;
import java.io.File;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class Home extends AppCompatActivity implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {

    public ImageView imgTalbevelHeader;
    public TextView floatingTextCounter;
    public NavigationView navigationView;
    public Context context;
    public Boolean isTeacherApplication;
    public ArrayList<ArrayList<String>> courseList;
    public RelativeLayout mainLayoutLogin;
    public ImageView imageViewLogo;
    public Toolbar toolbar;
    public View view;
    public int isEmailIdConfirmed;
    public int isTermsAndconditionAccepted;
    public String is_Update_Done;
    public Logger MLog;

    public SharedPreferences prefs;


    public Handler menuItemsHandler;
    public Handler userOpenNotification;

    public Handler userRenderHandler;
    public Handler courseListHandler;
    public Handler launchLoginHandler;
    public Handler logoutProgressHandler;


    public Handler checkEmailAgreementDoneHandler;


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
                                o childFm = ApplicationUtil.getFragmentManager();
                                w transaction = new b.n.d.a_2(childFm);
                                transaction.b(R.id.fragment_container, TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), null));
                                transaction.e();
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

                    FragmentTransaction ft = getFragmentManager().beginTransaction();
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
                context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0).edit().remove("LOGIN_CREDENTIAL").apply();
                SharedPreferences applicationPreference = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, 0);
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

}
