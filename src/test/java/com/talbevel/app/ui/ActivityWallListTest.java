/*
 * Drives the activity wall through three manual syncs against the stub server. After the first
 * sync it checks the wall's texts and that entries open their items. It then saves the highest
 * activity_wall id and syncs with nothing changed, expecting no new rows. Next it changes the
 * server state under its lock, syncs, and compares the new rows by class name and entity id, then
 * repeats with new grades and a reply. Each sync must be awaited with ended before the next
 * baseline is taken, because added only reports rows after a saved id.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.google.gson.JsonArray;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelMessageCommentFragment;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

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
 * The activity wall (the drawer header's wall button) lists what the sync brought - enrolments, live classes
 * and resources with their course, broadcasts, messages, events - as readable text; an entry opens its item. The
 * student's own sent messages are not news on her wall; an item changed later shows as changed; only what she was
 * graded on shows as graded, each grade once also when later marks change; a sync with nothing changed adds nothing,
 * and a changed course, a new live class, discussion or post comes once.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityWallListTest {

    @Test
    public void wallEntriesOpenTheirItems() throws Exception {
        Home home = AppSession.loginToLanding();
        assertTrue("the first sync did not finish", SocialSession.waitForSyncEnd(home, 120_000));
        AppSession.dismissDialogs();

        openWall(home);
        // texts flattens every row into one list, so contains matches whole row texts; the
        // broadcast is matched in the truncated form the wall shows.
        List<String> entries = texts(SocialSession.rows(home));
        assertTrue(entries.toString(), entries.contains("You are enrolled in Mathematics 101")
                && entries.contains("You are enrolled in Physics Basics")
                && entries.contains("Broadcast: Thursday's class mov...")
                && entries.contains("New message from Meera Kulkarni")
                && entries.contains("New event Field trip")
                && entries.contains("Live class Algebra live in Mathematics 101")
                && entries.contains("New resource Motion notes in Physics Basics"));
        // The message entry that would carry her own name as sender must be absent.
        assertFalse(entries.toString(), entries.contains("New message from Asha Verma"));
        // the marks list carries every quiz and assignment; nothing of hers is graded yet
        assertFalse(entries.toString(), entries.toString().contains("has been graded"));

        // The tap must open the message comment screen showing that message's body.
        SocialSession.tapRow(home, "New message from Meera Kulkarni");
        AppSession.waitForScreen(home, TalbevelMessageCommentFragment.class);
        assertTrue(AppSession.describe(home), AppSession.screenTexts(home).contains("Hello Asha, welcome to the course!"));

        // Each tap navigates away, so the wall is reopened before the next entry.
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

        // a sync with nothing changed on the server adds nothing to the wall
        DBAdapter db = DBAdapter.getInstance2(home);
        // The newest wall id is the baseline for added, and the current sync_id lets the start of
        // the next sync be told apart from the one just finished.
        String last = db.selectString("select max(id) from activity_wall");
        String syncId = db.selectString("select sync_id from user_setting where user_id=?", ApplicationUtil.userId);
        // The flag is set again before every triggerSync call rather than relying on it staying
        // true.
        ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
        SyncEventManager.getInstance().triggerSync(true, home);
        // Waiting for sync_id to change first keeps ended from passing on the previous sync's
        // leftover state before the new one has begun.
        assertTrue("the unchanged sync did not start", AndroidHost.waitFor(() -> !syncId.equals(db.selectString("select sync_id from user_setting where user_id=?",
                ApplicationUtil.userId)), 60_000));
        assertTrue("the unchanged sync did not end", AndroidHost.waitFor(() -> ended(home, db), 120_000));
        // An empty result prints as "[]", so any added row fails with its class name and id.
        assertEquals("[]", added(db, last).toString());

        // a quiz the teacher changes comes with the next sync as changed, not as new; the journey she handed in on
        // the web, graded by the teacher, comes as graded; a changed course, a new live class and a new discussion
        // (its forum's older one comes again with it) come once each
        String liveClass, discussion;
        // All changes are made under one lock, so a sync in flight cannot read a half-updated
        // state.
        synchronized (StubServer.state()) {
            // Setting timemodified five seconds ahead of now makes the quiz newer than the app's
            // copy, so it counts as changed.
            StubServer.state().byId("quizzes", "401").addProperty("timemodified", Store.now() + 5);
            // A graded submission by user "3" for assignment 602 is the one grade the next sync
            // should report.
            StubServer.state().insert("submissions", J.o("assignmentid", "602", "userid", "3", "status", "submitted",
                    "gradingstatus", "graded", "onlinetext", "By bus at 40 km/h.", "grade", "45", "gradedby", "5",
                    "timecreated", Store.now() - 60, "timegraded", Store.now(), "timemodified", Store.now()));
            // After touch, course 2 counts as changed; the step ends by checking that the app
            // stored the same timemodified.
            Store.touch(StubServer.state().byId("courses", "2"));
            // The generated id is kept to build the expected "LiveClassActivity <id>" entry.
            liveClass = Store.str(StubServer.state().insert("live_classes", J.o("cmid", "1903", "courseid", "2", "topicid", "12",
                    "blockid", "0", "name", "Geometry live", "description", "Angles.", "starttime", Store.now() + 86400, "duration", 60,
                    "teacherid", "5", "slotid", 3, "meetingid", "meet-1403", "join_url", "https://meet.example/meet-1403",
                    "capacity", 30, "attendees", new JsonArray(), "timemodified", Store.now())), "id");
            discussion = Store.str(StubServer.state().insert("discussions", J.o("forumid", "701", "courseid", "2",
                    "name", "Is zero even?", "userid", "4", "timemodified", Store.now() + 5)), "id");
            StubServer.state().insert("posts", J.o("discussionid", discussion, "parent", "0", "userid", "4", "subject", "Is zero even?",
                    "message", "It is between two odd numbers.", "created", Store.now(), "modified", Store.now(), "blob", ""));
            // A reply by user "4" in the existing discussion 801 is what yields the
            // "AddDiscussionPostActivity 801" entry.
            StubServer.state().insert("posts", J.o("discussionid", "801", "parent", "902", "userid", "4", "subject", "Re: How do I add fractions?",
                    "message", "Thank you!", "created", Store.now(), "modified", Store.now(), "blob", ""));
        }
        // A new baseline, taken after the unchanged sync, so added shows only this sync's rows.
        last = db.selectString("select max(id) from activity_wall");
        ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
        SyncEventManager.getInstance().triggerSync(true, home);
        assertTrue("no wall entry of the changed quiz", SocialSession.waitForRow(home, 60_000,
                "select id from activity_wall where activity_value like ?", "%\"Quiz Algebra check in Mathematics 101 was updated\"%"));
        assertTrue("no wall entry of the graded assignment", SocialSession.waitForRow(home, 60_000,
                "select id from activity_wall where activity_value like ?", "%\"Your assignment Describe a journey in Physics Basics has been graded\"%"));
        // At this point exactly one graded entry exists, the assignment's, since the quiz has no
        // attempt yet.
        assertEquals("1", DBAdapter.getInstance2(home).selectString("select count(*) from activity_wall where activity_value like ?",
                "%has been graded%"));

        // The row waits above can succeed mid-sync, so the end is awaited before the full set is
        // compared.
        assertTrue("the second sync did not end", AndroidHost.waitFor(() -> ended(home, db), 120_000));
        // added sorts by the joined text, so the expected list is alphabetical; for example
        // "AddDiscussionPostActivity 801" comes before "AddDiscussionWallActivity <id>".
        assertEquals(Arrays.asList("AddDiscussionPostActivity 801", "AddDiscussionWallActivity " + discussion, "AssignmentGradeActivity 602", "CourseEnrollActivity 2",
                "LiveClassActivity " + liveClass, "QuizActivity 401"), added(db, last));
        // The course's local modified_time must equal the server's timemodified set by touch.
        assertEquals(Store.str(StubServer.state().byId("courses", "2"), "timemodified"),
                db.selectString("select modified_time from course where course_server_id='2'"));

        // then the teacher grades her worksheet and she finishes a graded attempt of the algebra quiz: the next sync
        // adds those two; the journey's grade stays on the wall once
        synchronized (StubServer.state()) {
            // Grading assignment 601 and a finished attempt of quiz 401 with grade 80.0 should add
            // two graded entries.
            StubServer.state().insert("submissions", J.o("assignmentid", "601", "userid", "3", "status", "submitted",
                    "gradingstatus", "graded", "onlinetext", "3/4 and 5/8.", "grade", "90", "gradedby", "5",
                    "timecreated", Store.now() - 60, "timegraded", Store.now(), "timemodified", Store.now()));
            StubServer.state().insert("quiz_attempts", J.o("quizid", "401", "userid", "3", "attempt", "1", "timestart",
                    Store.now() - 300, "timefinish", Store.now(), "grade", 80.0, "answers", new JsonArray()));
            // Her own reply to post 901, which is fetched again along with the discussion's older
            // posts.
            StubServer.state().insert("posts", J.o("discussionid", "801", "parent", "901", "userid", "3", "subject", "Re: How do I add fractions?",
                    "message", "Same denominator first.", "created", Store.now(), "modified", Store.now(), "blob", ""));
        }
        ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
        SyncEventManager.getInstance().triggerSync(true, home);
        // Only the quiz entry is awaited by its text; the other graded entries are checked after
        // the sync ends.
        assertTrue("no wall entry of the graded quiz", SocialSession.waitForRow(home, 60_000,
                "select id from activity_wall where activity_value like ?", "%\"Your quiz Algebra check in Mathematics 101 has been graded\"%"));
        assertTrue("the third sync did not end", AndroidHost.waitFor(() -> ended(home, db), 120_000));
        openWall(home);
        List<String> graded = new ArrayList<>();
        // Only the graded texts are kept and sorted, so the comparison does not depend on the
        // wall's order.
        for (String text : texts(SocialSession.rows(home))) {
            if (text.contains("has been graded")) {
                graded.add(text);
            }
        }
        Collections.sort(graded);
        assertEquals(Arrays.asList("Your assignment Describe a journey in Physics Basics has been graded",
                "Your assignment Fractions worksheet in Mathematics 101 has been graded",
                "Your quiz Algebra check in Mathematics 101 has been graded"), graded);
        // A database count of three confirms the journey's grade was not written again by the
        // third sync.
        assertEquals("3", DBAdapter.getInstance2(home).selectString("select count(*) from activity_wall where activity_value like ?",
                "%has been graded%"));
        // Each text is matched with its surrounding quotes, so only whole values count, and each
        // must appear exactly once across all three syncs.
        for (String text : Arrays.asList("The course Mathematics 101 was updated", "Live class Geometry live in Mathematics 101",
                "New discussion Is zero even? in Mathematics 101")) {
            assertEquals(text, "1", db.selectString("select count(*) from activity_wall where activity_value like ?", "%\"" + text + "\"%"));
        }
        // her own reply, fetched with the discussion's older posts, adds at most its own entry
        String posts = db.selectString("select count(*) from activity_wall where activity_value like ?",
                "%\"New post in How do I add fractions? (Mathematics 101)\"%");
        // One entry comes from the second sync's reply; her own reply may add a second, so both
        // counts pass.
        assertTrue(posts, posts.equals("1") || posts.equals("2"));
    }

    /**
     * Opens the drawer, waits 200 ms, taps the wall button, and waits until the list's adapter has
     * at least one item; the wait's result is not asserted.
     */
    static void openWall(Home home) throws Exception {
        home.drawer.openDrawer(GravityCompat.START);
        AndroidHost.settle(200);
        home.findViewById(R.id.activityWallNavigation).performClick();
        AppSession.waitForScreen(home, ActivityWallList.class);
        AndroidHost.waitFor(() -> SocialSession.list(home) != null && SocialSession.list(home).getAdapter() != null
                && SocialSession.list(home).getAdapter().getItemCount() > 0, 10_000);
    }

    /** Whether the sync has ended: stamped, its flags down, the drawer's sync badge gone (its end's last step; a manual sync started before is cut short). */
    static boolean ended(Home home, DBAdapter db) {
        // A null stamp also counts as set here, since only "0" is excluded.
        return !"0".equals(db.selectString("select last_sync_time from user_setting where user_id=?", ApplicationUtil.userId))
                && !ApplicationConstantBase.COURSE_SYNC_FLAG && !ApplicationConstantBase.SYNC_FLAG
                && home.navigationView.getHeaderView(0).findViewById(R.id.setting_badge).getVisibility() == View.GONE;
    }

    /** The wall rows (entry type and item) after the row of that id. */
    static List<String> added(DBAdapter db, String lastId) {
        List<String> out = new ArrayList<>();
        // SQLite's || joins class name and entity id with a space, and order by 1 sorts by that
        // joined text; only ids above lastId are returned.
        for (List<String> row : db.selectRows("select activity_class_name || ' ' || entity_id from activity_wall where id>? order by 1", lastId)) {
            out.add(row.get(0));
        }
        return out;
    }

    /**
     * Concatenates every row's strings in row order, with no separation between rows.
     */
    static List<String> texts(List<List<String>> rows) {
        List<String> out = new java.util.ArrayList<>();
        for (List<String> row : rows) {
            out.addAll(row);
        }
        return out;
    }
}
