package com.talbevel.app.uilib;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import app.helper.AppHelper;
import app.log.AppLogger;
import app.ui.CourseListAdapter4;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;

/**
 * The main activity. It implements several listener and callback interfaces, and its public view
 * fields are shared with the code that drives page switching.
 */
public class Home extends AppCompatActivity implements ISyncWorkerSubscriber , NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected,
        View.OnClickListener {

    public DrawerLayout drawer;
    public ImageView webViewFragmentButton;
    public ImageView settingCourseButton;
    public ListView courseListView;
    public CourseListAdapter4 rightNavigationCourseListAdapter;
    public SimpleWebView webView;
    public CustomAnimatedRelativeLayout coursetTypeFilterLayout;
    public LinearLayout leftForPro;

    public SharedPreferences prefs;
    public Context context;
    public ArrayList<ArrayList<String>> listCourses;
    public Boolean isMovedFromNavigationDrawer;
    public AppLogger printLog;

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
                this.rightNavigationCourseListAdapter = new CourseListAdapter4(this, this.listCourses);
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
                this.rightNavigationCourseListAdapter = new CourseListAdapter4(this, this.listCourses);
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
                this.rightNavigationCourseListAdapter = new CourseListAdapter4(this, this.listCourses);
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

                    this.rightNavigationCourseListAdapter = new CourseListAdapter4(this, temp);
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
                this.rightNavigationCourseListAdapter = new CourseListAdapter4(this, temp);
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
                this.rightNavigationCourseListAdapter = new CourseListAdapter4(this, this.listCourses);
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
                this.rightNavigationCourseListAdapter = new CourseListAdapter4(this, temp);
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
                this.rightNavigationCourseListAdapter = new CourseListAdapter4(this, temp);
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
                this.rightNavigationCourseListAdapter = new CourseListAdapter4(this, temp);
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
                this.rightNavigationCourseListAdapter = new CourseListAdapter4(this, this.listCourses);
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
                this.rightNavigationCourseListAdapter = new CourseListAdapter4(this, this.listCourses);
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
                this.rightNavigationCourseListAdapter = new CourseListAdapter4(this, temp);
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
                this.rightNavigationCourseListAdapter = new CourseListAdapter4(this, this.listCourses);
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
                this.rightNavigationCourseListAdapter = new CourseListAdapter4(this, this.listCourses);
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
                this.rightNavigationCourseListAdapter = new CourseListAdapter4(this, this.listCourses);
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

}
