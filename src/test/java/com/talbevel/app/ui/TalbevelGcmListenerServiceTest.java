/*
 * Exercises the messaging service directly: deliver builds it with Robolectric and hands it a
 * RemoteMessage carrying the push JSON, so no network delivery is involved. The test logs in and
 * waits until the first sync has stored quiz 401. Before each push it backgrounds the app and
 * sends SCREEN_OFF, and before each tap it sends SCREEN_ON. Notifications are found through the
 * shadow NotificationManager by the "fragmentname" extra of their content intent. Each tap must
 * then land on the screen that extra names. For the discussion case, the discussion and its post
 * are first inserted into the stub server state, so the fetch the push triggers can find them.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import stub.server.J;
import stub.server.Store;
import stub.server.StubServer;
import testing.AppSession;

/**
 * A push message about a new quiz reaches the logged-in student while the app is in the background and the
 * phone asleep: it is stored, shown in the status bar, and its tap (the phone woken) brings the app back on the
 * quizzes screen. A push about a new discussion fetches the forums' discussions; its tap shows the forum's
 * discussions, the new one among them. (Home routes a tap only after the screen went off and on: its onStop clears
 * the Home-key flag.)
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelGcmListenerServiceTest {

    /**
     * Both sync_required and show_notification are set. activity_type "quiz" is the value
     * waitForNotificationOpening looks for in the tap intent, and activity_id 401 is the quiz the
     * test waits for in the local quiz table.
     */
    public static final String QUIZ_PUSH = "{\"sync_required\":true,\"show_notification\":true,\"activity_type\":\"quiz\","
            + "\"notification_type\":\"add\",\"activity_id\":\"401\",\"activity_cmid\":\"1401\","
            + "\"activity_name\":\"Algebra check\",\"course_id\":\"2\",\"course_name\":\"Mathematics 101\"}";

    /** A new discussion (its id) in the Maths discussion forum, whose course module is 1701. */
    public static final String DISCUSSION_PUSH = "{\"sync_required\":true,\"show_notification\":true,\"activity_type\":\"forumdiscussion\","
            + "\"notification_type\":\"add\",\"activity_id\":\"%s\",\"activity_cmid\":\"1701\","
            + "\"activity_name\":\"Is zero even?\",\"course_id\":\"2\",\"course_name\":\"Mathematics 101\"}";

    @Test
    public void quizAndDiscussionPushesAreShownAndTheirTapsOpenTheirScreens() throws Exception {
        // loginToLanding leaves the student on the landing screen. The quiz named by the push must
        // be stored locally before the push arrives.
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        // The result of waitFor is ignored here, so a sync that never stores quiz 401 shows up in
        // the later assertions rather than at this line.
        AndroidHost.waitFor(() -> db.selectString("select quiz_server_id from quiz where quiz_server_id=401") != null, 60_000);
        // the student leaves the app and the phone sleeps; the push comes; the student wakes the phone and taps it
        AndroidHost.pressHome(home);
        home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The push arrives while the app is in the background and the screen is off.
        deliver(QUIZ_PUSH);
        // An is_synced value of "1" on the row whose message contains the quiz name shows the push
        // was stored. The % on both sides lets the name match anywhere in the message.
        assertTrue("the push was not stored", AndroidHost.waitFor(
                () -> "1".equals(db.selectString("select is_synced from notification_message where message like ?", "%Algebra check%")), 10_000));
        // The notification is matched by its intent's fragmentname, not by its text, so the one
        // tapped is the one routed to the quizzes.
        Notification shown = waitForNotificationOpening("quiz");
        assertNotNull("no notification opens the quiz: " + notifications(), shown);

        // The SCREEN_ON broadcast and a 200 ms settle come before the tap, so both the off and on
        // broadcasts have been handled when the tap is routed.
        home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AndroidHost.settle(200);
        AndroidHost.tapNotification(shown);
        // waitForScreen returns the screen instance. The quiz name may appear after the screen
        // does, hence the separate wait for its text.
        TalbevelQuizAssignmentTabViewLayout quizzes = AppSession.waitForScreen(home, TalbevelQuizAssignmentTabViewLayout.class);
        assertNotNull(quizzes);
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(
                () -> AppSession.screenTexts(home).contains("Algebra check"), 10_000));

        // a classmate starts a discussion in the Maths discussion forum; the push comes with the app in the background
        String discussion;
        // Both inserts are made while holding the store's monitor, as one step for any code that
        // synchronizes on the same object.
        synchronized (StubServer.state()) {
            // The id is read back from the inserted record because the test does not set one. That
            // id is what the push then carries.
            discussion = StubServer.state().insert("discussions", J.o("forumid", "701", "courseid", "2",
                    "name", "Is zero even?", "userid", "4", "timemodified", Store.now())).get("id").getAsString();
            // The post points at the new discussion by discussionid and repeats its name as the
            // subject.
            StubServer.state().insert("posts", J.o("discussionid", discussion, "parent", "0", "userid", "4",
                    "subject", "Is zero even?", "message", "It is between two odd numbers.", "created", Store.now(), "modified", Store.now()));
        }
        AndroidHost.pressHome(home);
        home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        deliver(String.format(DISCUSSION_PUSH, discussion));
        // A second lookup by fragmentname, this time "forumdiscussion", the activity_type of
        // DISCUSSION_PUSH.
        Notification started = waitForNotificationOpening("forumdiscussion");
        assertNotNull("no notification opens the discussions: " + notifications(), started);
        home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AndroidHost.settle(200);
        AndroidHost.tapNotification(started);
        AppSession.waitForScreen(home, TalbevelLauncherForumDiscussionListActivity.class);
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> AppSession.screenTexts(home).contains("Is zero even?")
                && AppSession.screenTexts(home).contains("How do I add fractions?"), 10_000));
    }

    /** A push message as Firebase delivers it to the app's messaging service (the "message" data key). */
    public static void deliver(String json) {
        // A fresh service is built and created on every call, and onMessageReceived is then called
        // directly on the test thread.
        TalbevelGcmListenerService listener = Robolectric.buildService(TalbevelGcmListenerService.class).create().get();
        // The push JSON goes under the "message" data key. The builder's argument only fills the
        // message's destination.
        listener.onMessageReceived(new RemoteMessage.Builder("403@fcm.googleapis.com").addData("message", json).build());
    }

    /**
     * Copies the shadow manager's notifications into a new list, a snapshot of everything posted
     * so far.
     */
    static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return new ArrayList<>(shadowOf(manager).getAllNotifications());
    }

    /** Waits for a notification whose tap opens Home with that fragmentname; returns it or null. */
    static Notification waitForNotificationOpening(String fragmentName) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable. It carries the
        // match out of the polling callback.
        Notification[] found = {null};
        AndroidHost.waitFor(() -> {
            for (Notification n : notifications()) {
                // Notifications without a content intent are skipped. For the rest, getSavedIntent
                // gives back the Intent the PendingIntent was made from, and its fragmentname
                // extra is compared. The first match wins.
                if (n.contentIntent != null
                        && fragmentName.equals(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("fragmentname"))) {
                    found[0] = n;
                    return true;
                }
            }
            return false;
        }, 10_000);
        // Null when nothing matched within 10 seconds, since waitFor's result is not checked.
        return found[0];
    }

    static void assertStored(DBAdapter db, String text, String synced) {
        assertEquals(synced, db.selectString("select is_synced from notification_message where message like ?", "%" + text + "%"));
    }
}
