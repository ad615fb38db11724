package com.talbevel.app.uilib;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import app.helper.AppHelper;
import app.ui.CourseListAdapter4;
import app.log.AppLogger;
import java.util.ArrayList;

public class Home extends AppCompatActivity implements  ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener,TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {
	public SharedPreferences prefs;
	public SimpleWebView webView;
	public ImageView webViewFragmentButton;
	public Boolean isMovedFromNavigationDrawer;
	public LinearLayout leftForPro;
	public Context context;
	public AppLogger printLog;
	public ImageView settingCourseButton;
	public ListView courseListView;
	public CustomAnimatedRelativeLayout coursetTypeFilterLayout;
	public DrawerLayout drawer;
	public ArrayList<ArrayList<String>> listCourses;
	public CourseListAdapter4 rightNavigationCourseListAdapter;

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
				rightNavigationCourseListAdapter = new CourseListAdapter4(this, listCourses);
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
				rightNavigationCourseListAdapter = new CourseListAdapter4(this, listCourses);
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
				rightNavigationCourseListAdapter = new CourseListAdapter4(this, listCourses);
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
				rightNavigationCourseListAdapter = new CourseListAdapter4(this, listCourses);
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
				rightNavigationCourseListAdapter = new CourseListAdapter4(this, listCourses);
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
				rightNavigationCourseListAdapter = new CourseListAdapter4(this, listSplitHomeScreenDatas);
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
				rightNavigationCourseListAdapter = new CourseListAdapter4(this, listSplitHomeScreenDatas);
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
				rightNavigationCourseListAdapter = new CourseListAdapter4(this, listAdminSplit);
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
				rightNavigationCourseListAdapter = new CourseListAdapter4(this, listCourses);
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
				rightNavigationCourseListAdapter = new CourseListAdapter4(this, listSplitHomeScreenDatas);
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
				rightNavigationCourseListAdapter = new CourseListAdapter4(this, listCourses);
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
				rightNavigationCourseListAdapter = new CourseListAdapter4(this, listSplitHomeScreenDatas);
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
				rightNavigationCourseListAdapter = new CourseListAdapter4(this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

				break;
			}
			case 35: {
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				ApplicationUtil.getInstance().setCourseSelected(null);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				rightNavigationCourseListAdapter = new CourseListAdapter4(this, listCourses);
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

				rightNavigationCourseListAdapter = new CourseListAdapter4(this, listSplitHomeScreenDatas);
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
}
