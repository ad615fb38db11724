/*
 * Logs in, waits for the first sync's stamp, and checks that many tables hold at least the seeded
 * ids. ids reads the first column in order without duplicates, and assertHas requires a superset.
 * The test then inserts a new forum reply into the server state, cancels any pending SyncNotifier
 * timer, sets MANUAL_SYNC_FLAG and triggers a sync through SyncEventManager. A changed sync_id
 * shows the manual run began. The test then waits for the reply's row and a fresh stamp, and
 * expects discussion 801 to hold exactly 901, 902 and the reply.
 */
package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.notification.SyncNotifier;

import host.AndroidHost;
import stub.server.Store;
import stub.server.StubServer;
import testing.AppSession;

/**
 * The full sync the first login starts stores what the stand-in web service holds for the student; a
 * manual sync later brings what changed.
 */
@RunWith(RobolectricTestRunner.class)
public class FullSyncTest {

    @Test
    public void firstLoginSyncStoresTheStudentsCourseContent() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        assertTrue("the first sync did not finish", waitForSyncStamp(db, 120_000));

        // the seed's items (stubs/server/seed.json; other helpers may add more)
        assertHas(list("2", "3"), "select course_server_id from course", db);
        assertHas(list("11", "12", "21"), "select topic_server_id from topic", db);
        assertHas(list("201", "202"), "select page_id from page_list", db);
        assertHas(list("301", "302", "303"), "select server_id from content", db);
        assertHas(list("401", "402"), "select quiz_server_id from quiz", db);
        assertHas(list("601", "602"), "select server_id from activities where mod_name='assign'", db);
        assertHas(list("701", "702", "703"), "select server_forum_id from forum", db);
        assertHas(list("801", "802"), "select server_discussion_id from forum_discusstion", db);
        assertHas(list("901", "902", "903"), "select server_post_id from forum_post", db);
        // Reply 902 must store 901 as its parent, so the thread link survives the sync.
        assertHas(list("901"), "select parent from forum_post where server_post_id=902", db);
        assertHas(list("1101", "1102", "1103", "1104"), "select event_server_id from event", db);
        assertHas(list("3", "4", "5", "7"), "select participant_server_id from participant", db);
        assertHas(list("1", "2"), "select server_id from message_inbox where mod_name='message'", db);
        assertHas(list("100001"), "select server_id from message_inbox where mod_name='broadcast'", db);
        assertHas(list("100002"), "select server_id from admin_message_inbox where mod_name='broadcast'", db);
        assertHas(list("1001"), "select chatroom_id from chat_room", db);
        assertHas(list("The room is open until 6 pm."), "select message from chatroom_messages where chatroom_id=1001", db);
        assertHas(list("1", "2"), "select server_id from notes", db);
        assertHas(list("1201"), "select questionnaire_survey_id from survey", db);
        assertHas(list("1301", "1302"), "select questionnaire_id from survey_question", db);
        String centralUrl = db.selectString("select value from configuration where key='central_server_url'");
        // Only the URL's ending is checked, so any host passes.
        assertTrue("configuration " + centralUrl, centralUrl != null && centralUrl.endsWith("/central_server_info.php"));
        // ids gives an empty list when no row matches, so this only requires menu 22 to exist.
        assertTrue("menus", !ids(db, "select menu_id from menus where menu_id=22").isEmpty());
        assertHas(list("Forum"), "select en from module_label where label_key='forum'", db);

        // a later manual sync (the start the background service's sync thread makes) asks only for what changed
        // and brings a reply posted on the server since, and ends with a new stamp
        String firstRun = db.selectString("select sync_id from user_setting where user_id=?", ApplicationUtil.userId);
        AndroidHost.settle(1100);
        // The reply's created and modified times are five past the server's current time, so they
        // fall after the first sync's data.
        long now = Store.now() + 5;
        JsonObject reply = new JsonObject();
        reply.addProperty("discussionid", "801");
        reply.addProperty("parent", "902");
        reply.addProperty("userid", "4");
        reply.addProperty("subject", "Re: How do I add fractions?");
        reply.addProperty("message", "Got it, thanks!");
        reply.addProperty("created", now);
        reply.addProperty("modified", now);
        reply.addProperty("blob", "");
        // Store.str reads the generated id of the inserted post as a string; it is used below to
        // find the synced row.
        String replyId = Store.str(StubServer.state().insert("posts", reply), "id");
        // the upload runs the app schedules a minute ahead (the first sync's now, the manual one's later) can end
        // with a stamp of their own: the first's is cancelled, and the manual sync must end well within the minute
        if (SyncNotifier.getInstance(home).syncTimer != null) {
            SyncNotifier.getInstance(home).syncTimer.cancel();
        }
        // The static field is set first and then passed, so the field and the argument carry the
        // same value.
        ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
        SyncEventManager.getInstance().triggerSync(ApplicationConstantBase.MANUAL_SYNC_FLAG, home);
        // String.valueOf turns a null first sync_id into "null", so equals cannot throw and any
        // stored id then counts as a change.
        assertTrue("no manual sync started", AndroidHost.waitFor(() -> !String.valueOf(firstRun).equals(
                db.selectString("select sync_id from user_setting where user_id=?", ApplicationUtil.userId)), 30_000));
        assertTrue("the manual sync did not bring the new reply", AndroidHost.waitFor(
                () -> !ids(db, "select server_post_id from forum_post where server_post_id=" + replyId).isEmpty(), 30_000));
        assertTrue("the manual sync did not finish", waitForSyncStamp(db, 40_000));
        // This is exact equality: discussion 801 must hold 901, 902 and the reply id, in the order
        // ids returns, and nothing else.
        assertEquals(list("901", "902", replyId), ids(db, "select server_post_id from forum_post where discussion=801"));
    }

    static void assertHas(List<String> expected, String sql, DBAdapter db) {
        // The stored list goes into the failure message, so a missing id is easy to spot.
        List<String> stored = ids(db, sql);
        assertTrue(sql + ": " + stored + " lacks some of " + expected, stored.containsAll(expected));
    }

    /** The full sync ends (SyncManager.syncSucceed) by stamping user_setting.last_sync_time; its start sets it to "0". */
    static boolean waitForSyncStamp(DBAdapter db, long millis) throws Exception {
        // Null is tested first; any value other than empty or "0" counts as a finished sync.
        return AndroidHost.waitFor(() -> {
            String stamp = db.selectString("select last_sync_time from user_setting where user_id=?", ApplicationUtil.userId);
            return stamp != null && !stamp.equals("0") && !stamp.isEmpty();
        }, millis);
    }

    /**
     * Appends " order by 1", so the sql passed in must not carry its own ORDER BY. Repeats of the
     * first column are dropped while the first order is kept: rows 901, 901, 902 give [901, 902].
     */
    static List<String> ids(DBAdapter db, String sql) {
        List<String> out = new ArrayList<>();
        for (ArrayList<String> row : db.selectRows(sql + " order by 1")) {
            if (!out.contains(row.get(0))) {
                out.add(row.get(0));
            }
        }
        return out;
    }

    static List<String> list(String... values) {
        // Arrays.asList returns a fixed-size list backed by the arguments, which is enough for
        // containsAll and for List equality.
        return Arrays.asList(values);
    }
}
