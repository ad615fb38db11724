package com.talbevel.app.uilib;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import app.helper.AppHelper;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantTeacher;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

/**
 * Activity that hosts the left navigation drawer and routes each drawer item, by its numeric item
 * id, to a screen opened through ApplicationUtil.
 */
public class Home extends AppCompatActivity implements ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {

    /**
     * Used as the target for most navigation calls and cast to AppCompatActivity in the attendance
     * and e-library branches, so it must hold an AppCompatActivity before a drawer item can be
     * handled.
     */
    public Context context;
    public DrawerLayout drawer;
    /**
     * The fragment currently on screen; it may be null, so every analytics call below is guarded
     * by a null check and is skipped rather than failing.
     */
    public ModuleActivity selectedFragment;

    /**
     * Boxed Boolean that is only ever set to true here; it starts as null, so any reader must
     * guard against null before unboxing it.
     */
    public Boolean isMovedFromNavigationDrawer;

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
                // Both branches open the same attendance screen; they differ only in the analytics
                // event name, "Open Attendance" or "Mark Attendance", chosen by the package check.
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
                    ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), (AppCompatActivity) context);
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
                Bundle couresId = AppHelper.createStringBundle("calenderCourseName", "All");
                ApplicationUtil.openClass(TalbevelNewEventCalendar.newInstance(TalbevelNewEventCalendar.class.getName(), couresId), this);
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
                ApplicationUtil.getFragmentManager().c(new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                    }
                });
                ApplicationUtil.getFragmentManager().L();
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
                this.drawer.b(Gravity.START);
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
                Bundle previousFragment = AppHelper.createStringBundle("elib", "elib");
                ApplicationUtil.openClass(TalbevelExternalWebViewPage.newInstance(TalbevelExternalWebViewPage.class.getName(), previousFragment), (AppCompatActivity) context);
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
        this.drawer.b(Gravity.START);
        return true;
    }
}
