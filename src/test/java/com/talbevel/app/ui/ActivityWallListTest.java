package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.core.view.GravityCompat;

import com.google.gson.JsonArray;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelMessageCommentFragment;
import com.talbevel.app.util.ApplicationConstantBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import stub.server.J;
import stub.server.Store;
import stub.server.StubServer;
import testing.AppSession;
import testing.SocialSession;

/**
 * G4: the activity wall (the drawer header's wall button) lists what the sync brought - enrolments, live classes
 * and resources with their course, broadcasts, messages, events - as readable text; an entry opens its item. The
 * student's own sent messages are not news on her wall; an item changed later shows as changed; only what she was
 * graded on shows as graded, each grade once also when later marks change.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityWallListTest {

    @Test
    public void wallEntriesOpenTheirItems() throws Exception {
        Home home = AppSession.loginToLanding();
        assertTrue("the first sync did not finish", SocialSession.waitForSyncEnd(home, 120_000));
        AppSession.dismissDialogs();

        openWall(home);
        List<String> entries = texts(SocialSession.rows(home));
        assertTrue(entries.toString(), entries.contains("You are enrolled in Mathematics 101")
                && entries.contains("You are enrolled in Physics Basics")
                && entries.contains("Broadcast: Thursday's class mov...")
                && entries.contains("New message from Meera Kulkarni")
                && entries.contains("New event Field trip")
                && entries.contains("Live class Algebra live in Mathematics 101")
                && entries.contains("New resource Motion notes in Physics Basics"));
        assertFalse(entries.toString(), entries.contains("New message from Asha Verma"));
        // the marks list carries every quiz and assignment; nothing of hers is graded yet
        assertFalse(entries.toString(), entries.toString().contains("has been graded"));

        SocialSession.tapRow(home, "New message from Meera Kulkarni");
        AppSession.waitForScreen(home, TalbevelMessageCommentFragment.class);
        assertTrue(AppSession.describe(home), AppSession.screenTexts(home).contains("Hello Asha, welcome to the course!"));

        openWall(home);
        SocialSession.tapRow(home, "New event Field trip");
        AppSession.waitForScreen(home, TalbevelTimeTableEventDetailFragment.class);
        assertTrue(AppSession.describe(home), AppSession.screenTexts(home).contains("Science museum visit."));

        // a new page opens the topics of its course
        openWall(home);
        SocialSession.tapRow(home, "New page Welcome to Numbers in Mathematics 101");
        AppSession.waitForScreen(home, TalbevelTopicListActivity.class);
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> AppSession.screenTexts(home).contains("Numbers")
                && AppSession.screenTexts(home).contains("Algebra"), 5_000));

        // a quiz the teacher changes comes with the next sync as changed, not as new; the journey she handed in on
        // the web, graded by the teacher, comes as graded
        synchronized (StubServer.state()) {
            StubServer.state().byId("quizzes", "401").addProperty("timemodified", Store.now() + 5);
            StubServer.state().insert("submissions", J.o("assignmentid", "602", "userid", "3", "status", "submitted",
                    "gradingstatus", "graded", "onlinetext", "By bus at 40 km/h.", "grade", "45", "gradedby", "5",
                    "timecreated", Store.now() - 60, "timegraded", Store.now(), "timemodified", Store.now()));
        }
        ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
        SyncEventManager.getInstance().triggerSync(true, home);
        assertTrue("no wall entry of the changed quiz", SocialSession.waitForRow(home, 60_000,
                "select id from activity_wall where activity_value like ?", "%\"Quiz Algebra check in Mathematics 101 was updated\"%"));
        assertTrue("no wall entry of the graded assignment", SocialSession.waitForRow(home, 60_000,
                "select id from activity_wall where activity_value like ?", "%\"Your assignment Describe a journey in Physics Basics has been graded\"%"));
        assertEquals("1", DBAdapter.getInstance2(home).selectString("select count(*) from activity_wall where activity_value like ?",
                "%has been graded%"));

        // then the teacher grades her worksheet and she finishes a graded attempt of the algebra quiz: the next sync
        // adds those two; the journey's grade stays on the wall once
        assertTrue("the second sync did not end", AndroidHost.waitFor(() -> !ApplicationConstantBase.COURSE_SYNC_FLAG, 120_000));
        synchronized (StubServer.state()) {
            StubServer.state().insert("submissions", J.o("assignmentid", "601", "userid", "3", "status", "submitted",
                    "gradingstatus", "graded", "onlinetext", "3/4 and 5/8.", "grade", "90", "gradedby", "5",
                    "timecreated", Store.now() - 60, "timegraded", Store.now(), "timemodified", Store.now()));
            StubServer.state().insert("quiz_attempts", J.o("quizid", "401", "userid", "3", "attempt", "1", "timestart",
                    Store.now() - 300, "timefinish", Store.now(), "grade", 80.0, "answers", new JsonArray()));
        }
        ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
        SyncEventManager.getInstance().triggerSync(true, home);
        assertTrue("no wall entry of the graded quiz", SocialSession.waitForRow(home, 60_000,
                "select id from activity_wall where activity_value like ?", "%\"Your quiz Algebra check in Mathematics 101 has been graded\"%"));
        assertTrue("the third sync did not end", AndroidHost.waitFor(() -> !ApplicationConstantBase.COURSE_SYNC_FLAG, 120_000));
        openWall(home);
        List<String> graded = new ArrayList<>();
        for (String text : texts(SocialSession.rows(home))) {
            if (text.contains("has been graded")) {
                graded.add(text);
            }
        }
        Collections.sort(graded);
        assertEquals(Arrays.asList("Your assignment Describe a journey in Physics Basics has been graded",
                "Your assignment Fractions worksheet in Mathematics 101 has been graded",
                "Your quiz Algebra check in Mathematics 101 has been graded"), graded);
        assertEquals("3", DBAdapter.getInstance2(home).selectString("select count(*) from activity_wall where activity_value like ?",
                "%has been graded%"));
    }

    static void openWall(Home home) throws Exception {
        home.drawer.openDrawer(GravityCompat.START);
        AndroidHost.settle(200);
        home.findViewById(R.id.activityWallNavigation).performClick();
        AppSession.waitForScreen(home, ActivityWallList.class);
        AndroidHost.waitFor(() -> SocialSession.list(home) != null && SocialSession.list(home).getAdapter() != null
                && SocialSession.list(home).getAdapter().getItemCount() > 0, 10_000);
    }

    static List<String> texts(List<List<String>> rows) {
        List<String> out = new java.util.ArrayList<>();
        for (List<String> row : rows) {
            out.addAll(row);
        }
        return out;
    }
}
