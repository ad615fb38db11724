/*
 * Walks the left drawer: its titles in order, each item's screen and the Back that follows. It
 * then checks Back around an unsubmitted assignment, and finally the right-hand course drawer on
 * Live Classes. AppSession helpers return the shown fragment, so checks are on the fragment's
 * class or identity.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.talbevel.app.ui.TalbevelAssignmentDetailGradeListTest.openAssignmentList;
import static com.talbevel.app.ui.TalbevelAssignmentDetailGradeListTest.openRow;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.TalbevelAssignmentDetailGradeList;
import com.talbevel.app.ui.TalbevelAssignmentDetailGradeListTest;
import com.talbevel.app.ui.TalbevelKidsCourseListFragment;
import com.talbevel.app.ui.TalbevelKidsDashboardScreen;
import com.talbevel.app.ui.TalbevelLiveClassesFragment;
import com.talbevel.app.ui.TalbevelMyRecordingListFragment;
import com.talbevel.app.ui.TalbevelQuizAssignmentTabViewLayout;

import host.AndroidHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppSession;

/**
 * The left drawer is built from the university's menu and labels (central server), each item opens
 * its screen (Attendance offers a choice: the attendance tests) and Back leads from it to the dashboard (Forum and
 * Calendar also when opened from an unsubmitted assignment, whose own Back asks before leaving it unsubmitted), and the right-hand drawer lists the synced courses for the screens that filter by course.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    @Test
    public void theDrawerShowsTheUniversitysMenuAndOpensEachItemsScreen() throws Exception {
        Home home = AppSession.loginToLanding();

        // The titles must match this list exactly and in this order.
        assertEquals(Arrays.asList("Dashboard", "Course", "Bookmarks", "Calendar", "Live Classes", "My Recordings",
                "Messages", "Forum", "Chat Rooms", "Assignment and Quiz", "Survey", "Attendance", "Quiz Progress",
                "Assignment Progress", "Topic Progress", "Help", "Logout"), AppSession.drawerTitles(home));

        // A LinkedHashMap keeps insertion order, so items open in the listed order with Dashboard
        // last.
        Map<Integer, Class<? extends Fragment>> screens = new LinkedHashMap<>();
        screens.put(AppSession.DRAWER_COURSE, TalbevelKidsCourseListFragment.class);
        screens.put(AppSession.DRAWER_BOOKMARK, BookMarkListActivity.class);
        screens.put(AppSession.DRAWER_CALENDAR, TalbevelNewEventCalendar.class);
        screens.put(AppSession.DRAWER_RECORDINGS, TalbevelMyRecordingListFragment.class);
        screens.put(AppSession.DRAWER_MESSAGES, TalbevelParticipantListActivity.class);
        screens.put(AppSession.DRAWER_FORUM, TalbevelLauncherForumDiscussionListActivity.class);
        screens.put(AppSession.DRAWER_CHAT, TalbevelChatRoomListActivity.class);
        screens.put(AppSession.DRAWER_ASSIGNMENT_QUIZ, TalbevelQuizAssignmentTabViewLayout.class);
        screens.put(AppSession.DRAWER_SURVEY, TalbevelSurveyActivity.class);
        screens.put(AppSession.DRAWER_QUIZ_PROGRESS, TalbevelUserQuizProgressGraph.class);
        screens.put(AppSession.DRAWER_ASSIGNMENT_PROGRESS, TalbevelUserProgressGraph.class);
        screens.put(AppSession.DRAWER_TOPIC_PROGRESS, TalbevelCourseTopicProgressActivity.class);
        screens.put(AppSession.DRAWER_HELP, HelpDescription.class);
        screens.put(AppSession.DRAWER_DASHBOARD, TalbevelKidsDashboardScreen.class);
        // the first Back from Assignment and Quiz takes Home's branch for a launch from a notification; the loop's is plain
        AppSession.openDrawerItem(home, AppSession.DRAWER_ASSIGNMENT_QUIZ);
        AppSession.pressBack(home);
        // Each item must open a fragment of its mapped class. Dialogs are dismissed first so that
        // Back reaches the screen, and Back must land on the dashboard.
        for (Map.Entry<Integer, Class<? extends Fragment>> item : screens.entrySet()) {
            Fragment shown = AppSession.openDrawerItem(home, item.getKey());
            assertTrue(item.getKey() + " opened " + AppSession.describe(home), item.getValue().isInstance(shown));
            AppSession.dismissDialogs();
            // pressBack returns the screen shown afterwards, which is why its result can be
            // type-checked.
            assertTrue("Back from " + item.getKey(), AppSession.pressBack(home) instanceof TalbevelKidsDashboardScreen);
        }

        // from an unsubmitted assignment, one Back leaves the drawer's Forum and Calendar; Back on the assignment
        // asks whether to leave it without submitting, and Yes leaves it
        TalbevelAssignmentDetailGradeListTest.waitForFirstSync(DBAdapter.getInstance2(home));
        for (int item : new int[] {AppSession.DRAWER_FORUM, AppSession.DRAWER_CALENDAR}) {
            openRow(home, openAssignmentList(home), "Describe a journey");
            Fragment list = AppSession.openDrawerItem(home, item);
            AppSession.dismissDialogs();
            // Identity is compared, so any screen other than the same list fragment counts as
            // leaving it.
            assertTrue("one Back did not leave " + item + ": " + AppSession.describe(home), AppSession.pressBack(home) != list);
        }
        openRow(home, openAssignmentList(home), "Describe a journey");
        AppSession.pressBack(home);
        // The dialog's texts are joined into one string so the phrase can be found in any of them.
        String question = String.valueOf(AppSession.waitForDialog(5_000));
        assertTrue(question, question.contains("Leave this Assignment? Leaving submits nothing"));
        // After the positive button, the assignment screen must be gone within 10 seconds.
        AppSession.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(
                () -> !(AppSession.screen(home) instanceof TalbevelAssignmentDetailGradeList), 10_000));

        AppSession.openDrawerItem(home, AppSession.DRAWER_LIVE_CLASSES);
        AppSession.waitForScreen(home, TalbevelLiveClassesFragment.class);
        // Three adapter rows are expected: All and the two courses checked at the end.
        AndroidHost.waitFor(() -> home.courseListView.getAdapter() != null && home.courseListView.getAdapter().getCount() == 3,
                10_000);
        home.findViewById(R.id.setting_course_button).performClick();
        AndroidHost.settle(500);
        // The course button must leave the end drawer unlocked and the course list visible.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, home.drawerLayoutRight.getDrawerLockMode(Gravity.END));
        assertEquals(View.VISIBLE, home.courseListView.getVisibility());
        List<String> rows = new ArrayList<>();
        // Each row's view is built without a recycled view, and its texts are appended in order,
        // giving one flat list for all rows.
        for (int i = 0; i < home.courseListView.getAdapter().getCount(); i++) {
            rows.addAll(AppSession.texts(home.courseListView.getAdapter().getView(i, null, home.courseListView)));
        }
        assertEquals(Arrays.asList("All", "Mathematics 101", "Physics Basics"), rows);
    }
}
