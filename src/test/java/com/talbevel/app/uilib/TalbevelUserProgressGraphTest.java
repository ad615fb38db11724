/*
 * Seeds the server with quiz attempts before login, waits for marks, topic progress and attempts
 * to reach the local database, then opens three drawer graphs in turn. Rows are found by title
 * through AccountRows and compared by their rendered texts. pressBack returns to the landing
 * screen between graphs, so each opens fresh. The topic graph's course spinner is found by a
 * depth-first view search, and its last entry must narrow the rows to one course.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;

import host.AndroidHost;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.J;
import stub.server.StubServer;
import testing.AccountRows;
import testing.AppSession;

/**
 * The three progress graphs of the drawer show the synced marks and progress of the student: the
 * quiz/assignment marks (hers, the highest, the average; the title's average leaves out a row nobody has marks on), what she submitted and attempted (her attempts the web
 * service holds count for the graded quiz, not for the practice one), and her topic
 * progress (Numbers: 40 %, visited three times on the web service, 15 minutes); the course filter narrows
 * a graph to one course.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelUserProgressGraphTest {

    @Test
    public void theGraphsShowTheSyncedMarksAndProgress() throws Exception {
        Home home = AppSession.start();
        // The store is locked while the attempts are added because the server reads it from other
        // threads.
        synchronized (StubServer.state()) {
            // her attempts the web service holds: two of the graded quiz, one of the practice quiz
            for (String[] a : new String[][] {{"401", "1", "40.0"}, {"401", "2", "95.0"}, {"402", "1", "50.0"}}) {
                StubServer.state().insert("quiz_attempts", J.o("quizid", a[0], "userid", "3", "attempt", a[1],
                        "timestart", 1699992800, "timefinish", 1699993100, "grade", Double.valueOf(a[2]), "answers", new JsonArray()));
            }
        }
        AppSession.chooseUniversity(home, "mav");
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.landAfterLogin(home);
        DBAdapter db = DBAdapter.getInstance2(home);
        assertTrue("the marks and progress were not synced", AndroidHost.waitFor(
                () -> new CoursesEntity(home).getAllCoursesName().size() == 2
                        && "4".equals(db.selectString("select count(*) from assignment_marks"))
                        && "3".equals(db.selectString("select count(*) from topic_user")), 60_000));
        // Attempts sync separately, so the wait continues until quiz 401 reports my_attempt 2, the
        // number of her attempts.
        AndroidHost.waitFor(() -> "2".equals(db.selectString("select my_attempt from quiz_user where quiz_server_id=401")), 30_000);

        TalbevelUserQuizProgressGraph marks = (TalbevelUserQuizProgressGraph) AppSession.openDrawerItem(home, AppSession.DRAWER_QUIZ_PROGRESS);
        AndroidHost.waitFor(() -> AccountRows.row(marks.getView(), "Fractions worksheet") != null, 5_000);
        // Each row reads title, then type · course · topic, then her marks, the highest and the
        // average.
        assertEquals(Arrays.asList("Fractions worksheet", "Assignment · Mathematics 101 · Numbers", "You 0", "Highest 82",
                "Average 82"), AppSession.texts(AccountRows.row(marks.getView(), "Fractions worksheet")));
        // "You 95" is her better attempt, not the first one of 40.
        assertEquals(Arrays.asList("Algebra check", "Quiz · Mathematics 101 · Algebra", "You 95", "Highest 95", "Average 85"),
                AppSession.texts(AccountRows.row(marks.getView(), "Algebra check")));
        // nobody has marks on the journey; it stays out of the title's average: 0, 100 and 100 % of the best make 67 %
        assertEquals(Arrays.asList("Describe a journey", "Assignment · Physics Basics · Motion", "You 0", "Highest 0", "Average 0"),
                AppSession.texts(AccountRows.row(marks.getView(), "Describe a journey")));
        assertEquals(Arrays.asList("Motion quiz", "Quiz · Physics Basics · Motion", "You 50", "Highest 50", "Average 50"),
                AppSession.texts(AccountRows.row(marks.getView(), "Motion quiz")));
        // The three counted rows give (0 + 100 + 100) / 3 = 66.67, shown as 67, so the value is
        // rounded, not cut off.
        assertTrue(AppSession.texts(marks.getView()).toString(),
                AppSession.texts(marks.getView()).contains("Your marks reach on average 67% of the best marks."));
        AppSession.pressBack(home);

        TalbevelUserProgressGraph done = (TalbevelUserProgressGraph) AppSession.openDrawerItem(home, AppSession.DRAWER_ASSIGNMENT_PROGRESS);
        AndroidHost.waitFor(() -> AccountRows.row(done.getView(), "Mathematics 101") != null, 5_000);
        List<String> shown = AppSession.texts(done.getView());
        // The totals span both courses: two assignments, none submitted, and of two quizzes only
        // the graded one attempted.
        assertTrue(shown.toString(), shown.toString().contains("0 of 2 assignments submitted, 1 of 2 quizzes attempted"));
        assertTrue(shown.toString(), AppSession.texts(AccountRows.row(done.getView(), "Mathematics 101"))
                .contains("Assignments 0 of 1 submitted, quizzes 1 of 1 attempted, topics 1 of 2 read"));
        AppSession.pressBack(home);

        TalbevelCourseTopicProgressActivity topics = (TalbevelCourseTopicProgressActivity) AppSession.openDrawerItem(home, AppSession.DRAWER_TOPIC_PROGRESS);
        AndroidHost.waitFor(() -> AccountRows.row(topics.getView(), "Numbers") != null, 5_000);
        // This row shows the 15 minutes spent and completion 40.
        assertEquals(Arrays.asList("Numbers", "Read · 15 min spent", "Completed % 40"),
                AppSession.texts(AccountRows.row(topics.getView(), "Numbers")));
        assertTrue(AppSession.texts(AccountRows.row(topics.getView(), "Algebra")).contains("Not read yet"));
        assertTrue(AccountRows.row(topics.getView(), "Motion") != null);

        // the course filter: Physics Basics only
        Spinner courses = spinner(topics.getView());
        // The last spinner entry is expected to be Physics Basics. Settling lets the selection
        // listener refilter the rows.
        courses.setSelection(courses.getAdapter().getCount() - 1);
        AndroidHost.settle(500);
        assertEquals("Physics Basics", courses.getSelectedItem());
        // Once filtered, a Mathematics 101 topic is gone and a Physics Basics topic remains.
        assertTrue(AccountRows.rows(topics.getView()).toString(), AccountRows.row(topics.getView(), "Numbers") == null);
        assertTrue(AccountRows.row(topics.getView(), "Motion") != null);
    }

    private static Spinner spinner(View view) {
        // The search is depth-first in child order and returns the first Spinner found, or null
        // when there is none, which the caller does not check.
        if (view instanceof Spinner) {
            return (Spinner) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Spinner found = spinner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
