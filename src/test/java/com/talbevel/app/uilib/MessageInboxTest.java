/*
 * Drives the Messages screens against the stub web service to check unread counts, reading,
 * read-mark uploads and broadcasts. After the first sync, a participant row must show one unread;
 * opening and leaving the conversation clears it, and an upload must set the server's message 1 to
 * read and flag the local row as synced. The test then inserts a broadcast and two messages into
 * the stub store, forces a sync and checks the Broadcasts tab. Finally it holds the mark-read
 * call, reads a message while another read mark is in flight, and checks that both marks reach the
 * server.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import stub.server.Store;
import stub.server.StubServer;
import testing.AppSession;
import testing.SocialSession;

/**
 * Messages lists the course participants with their unread messages; opening a conversation reads them
 * (the read mark goes up with the next upload); the broadcasts of the first sync and one the teacher sends
 * later, arriving with a later sync, show under Broadcasts with their senders. A message read while the read
 * mark of another is on its way goes up with the next upload.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageInboxTest {

    @Test
    public void unreadMessagesAndBroadcasts() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        assertTrue("the first sync did not finish", SocialSession.waitForSyncEnd(home, 120_000));
        AppSession.dismissDialogs();

        AppSession.openDrawerItem(home, AppSession.DRAWER_MESSAGES);
        AppSession.waitForScreen(home, TalbevelParticipantListActivity.class);
        // The whole row is compared: name, role with the course short names, and the unread count;
        // if the row is missing, null is compared instead of being passed to texts.
        assertEquals(Arrays.asList("Meera Kulkarni", "editingteacher - MATH101,PHY101", "1 unread"),
                SocialSession.row(home, "Meera Kulkarni") == null ? null : AppSession.texts(SocialSession.row(home, "Meera Kulkarni")));

        SocialSession.tapRow(home, "Meera Kulkarni");
        AppSession.waitForScreen(home, TalbevelMessageCommentFragment.class);
        List<String> conversation = AppSession.screenTexts(home);
        assertTrue(conversation.toString(), conversation.contains("Hello Asha, welcome to the course!")
                && conversation.contains("When is the algebra quiz due?"));
        AppSession.pressBack(home);
        // Once the conversation has been opened, the unread count is gone from the row and only
        // the name and role remain.
        assertEquals(Arrays.asList("Meera Kulkarni", "editingteacher - MATH101,PHY101"),
                AppSession.texts(SocialSession.row(home, "Meera Kulkarni")));

        SocialSession.uploadNow(home);
        // Both sides must agree: the server's message carries read 1 and the local message_inbox
        // row has is_sync Y, so the upload has been sent and its answer stored.
        assertTrue("the read mark did not go up", AndroidHost.waitFor(() ->
                "1".equals(Store.str(AppSession.serverObject("messages", "1"), "read"))
                        && "Y".equals(db.selectString("select is_sync from message_inbox where server_id=1")), 20_000));

        // the administrators one can write to
        tab(home, 1);
        assertTrue(AppSession.describe(home), AppSession.screenTexts(home).contains("Site Admin"));

        // the teacher sends a broadcast; the next sync brings it
        JsonObject broadcast = new JsonObject();
        broadcast.addProperty("courseid", "2");
        broadcast.addProperty("fromuserid", "5");
        broadcast.addProperty("subject", "Exam");
        broadcast.addProperty("message", "The exam is on Friday.");
        broadcast.addProperty("timesent", Store.now() + 5);
        // Rahul and Meera write to the student too
        String fromRahul, fromMeera;
        // insert returns the stored object, and its id is read back so that later queries can find
        // the local copies by server_id.
        synchronized (StubServer.state()) {
            StubServer.state().insert("broadcasts", broadcast);
            fromRahul = Store.str(StubServer.state().insert("messages", message("4", "Did you solve question 3?")), "id");
            fromMeera = Store.str(StubServer.state().insert("messages", message("5", "Please bring your workbook.")), "id");
        }
        // The static MANUAL_SYNC_FLAG is set before the sync is triggered, and the test does not
        // reset it afterwards.
        ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
        SyncEventManager.getInstance().triggerSync(true, home);
        // Each wait polls the local database for a row that matches the query and argument for up
        // to 60 seconds, so the tab is checked only after the sync has stored the broadcast and
        // both messages.
        assertTrue("the broadcast did not arrive", SocialSession.waitForRow(home, 60_000,
                "select id from message_inbox where mod_name='broadcast' and fullmessage=?", "The exam is on Friday."));
        assertTrue("the messages did not arrive", SocialSession.waitForRow(home, 60_000,
                "select id from message_inbox where server_id=?", fromRahul)
                && SocialSession.waitForRow(home, 60_000, "select id from message_inbox where server_id=?", fromMeera));
        tab(home, 2);
        // Only the first two texts of each broadcast row are compared, the message and then its
        // sender; the other two broadcasts come from the first sync.
        assertEquals(Arrays.asList("The exam is on Friday.", "Meera Kulkarni"),
                AppSession.texts(SocialSession.row(home, "The exam is on Friday.")).subList(0, 2));
        assertEquals(Arrays.asList("Thursday's class moves to room 12.", "Meera Kulkarni"),
                AppSession.texts(SocialSession.row(home, "Thursday's class moves to room 12.")).subList(0, 2));
        assertEquals(Arrays.asList("The campus is closed on Monday.", "Site Admin"),
                AppSession.texts(SocialSession.row(home, "The campus is closed on Monday.")).subList(0, 2));
        SocialSession.tapRow(home, "The exam is on Friday.");
        AppSession.waitForScreen(home, TalbevelMessageCommentFragment.class);
        assertTrue(AppSession.describe(home), AppSession.screenTexts(home).contains("The exam is on Friday."));
        assertFalse("a broadcast cannot be answered", AppSession.isShown(home.findViewById(R.id.social_window_send)));

        // Rahul's message is read and its read mark goes up; while the web service is still answering, Meera's
        // new one is read too: its read mark goes up with the next upload
        AppSession.pressBack(home);
        tab(home, 0);
        SocialSession.tapRow(home, "Rahul Iyer");
        AppSession.waitForScreen(home, TalbevelMessageCommentFragment.class);
        AppSession.pressBack(home);
        // Holding the mark-read call keeps the first upload in flight, and the finally block
        // releases it even if an assertion fails, so the stub server is not left blocked.
        StubServer.hold(MARK_READ);
        try {
            SocialSession.uploadNow(home);
            assertTrue("the read mark was not sent", AndroidHost.waitFor(() -> StubServer.waiting(MARK_READ), 20_000));
            SocialSession.tapRow(home, "Meera Kulkarni");
            AppSession.waitForScreen(home, TalbevelMessageCommentFragment.class);
            // The second read is checked locally through the type column while the earlier upload
            // is still held at the server.
            assertTrue("Meera's message was not read", AndroidHost.waitFor(() ->
                    "read".equals(db.selectString("select type from message_inbox where server_id=?", fromMeera)), 10_000));
            AppSession.pressBack(home);
        } finally {
            StubServer.release(MARK_READ);
        }
        // Once released, the held upload must finish for the first message: read 1 on the server
        // and is_sync Y locally.
        assertTrue("Rahul's read mark did not go up", AndroidHost.waitFor(() ->
                "1".equals(Store.str(AppSession.serverObject("messages", fromRahul), "read"))
                        && "Y".equals(db.selectString("select is_sync from message_inbox where server_id=?", fromRahul)), 20_000));
        // A new upload must carry the read mark of the message read during the hold; if the
        // earlier confirmation had flagged that row as synced, it would never be sent and this
        // wait would time out.
        SocialSession.uploadNow(home);
        assertTrue("Meera's read mark never went up", AndroidHost.waitFor(() ->
                "1".equals(Store.str(AppSession.serverObject("messages", fromMeera), "read"))
                        && "Y".equals(db.selectString("select is_sync from message_inbox where server_id=?", fromMeera)), 20_000));
    }

    /**
     * Name of the web-service function that is held; StubServer.hold, waiting and release are all
     * keyed by it.
     */
    static final String MARK_READ = "local_melimumessage_user_message_mark_read";

    /** A message to the student from this user, sent now. */
    static JsonObject message(String from, String text) {
        // Builds a messages entry for the stub store: sent to user 3 in course 2, unread, with an
        // empty subject and blob, and timecreated five seconds after Store.now().
        JsonObject message = new JsonObject();
        message.addProperty("useridfrom", from);
        message.addProperty("useridto", "3");
        message.addProperty("subject", "");
        message.addProperty("fullmessage", text);
        message.addProperty("courseid", "2");
        message.addProperty("timecreated", Store.now() + 5);
        message.addProperty("read", 0);
        message.addProperty("blob", "");
        return message;
    }

    /** Taps one of the three lists of the Messages screen (participants, administrators, broadcasts). */
    static void tab(Home home, int index) throws Exception {
        // Children of social_list_tabs are taken in order (0 participants, 1 administrators, 2
        // broadcasts); the settle gives the chosen list time to lay out before it is read.
        ViewGroup tabs = home.findViewById(R.id.social_list_tabs);
        tabs.getChildAt(index).performClick();
        AndroidHost.settle(300);
    }
}
