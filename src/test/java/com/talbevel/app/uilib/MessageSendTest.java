/*
 * Works one conversation with the teacher through three paths, in order: an online send, the
 * delete of an earlier message, and an offline send that a later upload carries up. Each check
 * pairs the StubServer's messages table, read through one, with the local message_inbox row. Its
 * is_sync goes from 'N' to 'Y' once the server has the message. send fills the input and taps
 * send, and one takes a locked snapshot of the first server record that matches.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talbevel.app.database.DBAdapter;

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
 * In a conversation a new message goes to the server at once (MessageSendTask); a message written
 * offline waits and goes up with the next upload (MessageUpload); a deleted message is removed on the server
 * with the next upload (DeleteSelectedMessagesSync).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSendTest {

    @Test
    public void sendDeleteAndSendOffline() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        assertTrue("the first sync did not finish", SocialSession.waitForSyncEnd(home, 120_000));
        AppSession.dismissDialogs();
        AppSession.openDrawerItem(home, AppSession.DRAWER_MESSAGES);
        SocialSession.tapRow(home, "Meera Kulkarni");
        AppSession.waitForScreen(home, TalbevelMessageCommentFragment.class);

        send(home, "Is the algebra quiz open?");
        // Both halves are needed: the server record alone could be seen before the local row is
        // marked, and the test then reads both.
        assertTrue("the message was not sent", AndroidHost.waitFor(() ->
                one("fullmessage", "Is the algebra quiz open?") != null
                        && "Y".equals(db.selectString("select is_sync from message_inbox where fullmessage=?", "Is the algebra quiz open?")), 20_000));
        JsonObject sent = one("fullmessage", "Is the algebra quiz open?");
        // The sender is user 3, the logged-in student, and the receiver is user 5, the teacher of
        // this conversation.
        assertEquals("3", Store.str(sent, "useridfrom"));
        assertEquals("5", Store.str(sent, "useridto"));
        // The local row takes the server's id, which is what later lets the deleted message be
        // found by server_id.
        assertEquals(Store.str(sent, "id"), db.selectString("select server_id from message_inbox where fullmessage=?",
                "Is the algebra quiz open?"));

        // the student deletes her earlier question
        SocialSession.longPressRow(home, "When is the algebra quiz due?");
        // The dialog's first text is the delete prompt formatted for a count of 1.
        assertEquals(home.getString(R.string.social_delete_messages, 1), AppSession.waitForDialog(5_000).get(0));
        AppSession.tapDialogButton(Dialog.BUTTON_POSITIVE);
        assertFalse(AppSession.screenTexts(home).contains("When is the algebra quiz due?"));

        // written without a network: kept, and sent by the next upload once online
        SocialSession.setOnline(home, false);
        send(home, "Sorry, my phone was offline.");
        // Right after an offline send the local row is kept unsynced ('N'), while the next lines
        // show it on screen and absent from the server.
        assertEquals("N", db.selectString("select is_sync from message_inbox where fullmessage=?", "Sorry, my phone was offline."));
        assertTrue(AppSession.screenTexts(home).contains("Sorry, my phone was offline."));
        assertTrue(one("fullmessage", "Sorry, my phone was offline.") == null);
        SocialSession.setOnline(home, true);

        SocialSession.uploadNow(home);
        // One wait covers the whole upload: the offline message on the server, no local row left
        // for server message 2 (the deleted question), and the new row marked synced; on failure
        // it prints the server's messages.
        assertTrue("the upload did not finish: " + AppSession.serverList("messages"), AndroidHost.waitFor(() ->
                one("fullmessage", "Sorry, my phone was offline.") != null
                        && db.selectRows("select id from message_inbox where server_id=2").isEmpty()
                        && "Y".equals(db.selectString("select is_sync from message_inbox where fullmessage=?", "Sorry, my phone was offline.")), 30_000));
        // The server keeps message 2 and lists the student in its deletedby array; matching
        // "\"3\"" needs the id stored as a JSON string, so a numeric 3 would not match.
        assertTrue(Store.arr(AppSession.serverObject("messages", "2"), "deletedby").toString().contains("\"3\""));
        assertEquals("5", Store.str(one("fullmessage", "Sorry, my phone was offline."), "useridto"));
    }

    static void send(Home home, String text) throws Exception {
        ((EditText) home.findViewById(R.id.social_window_input)).setText(text);
        home.findViewById(R.id.social_window_send).performClick();
        // The 500 ms settle gives the click's send time to start before the caller checks.
        AndroidHost.settle(500);
    }

    /**
     * Returns the first messages record whose field equals value, or null when none does.
     */
    static JsonObject one(String field, String value) {
        synchronized (StubServer.state()) {
            List<JsonObject> found = StubServer.state().where("messages", field, value);
            // deepCopy hands the caller a copy, so reading it after the lock is released is not
            // affected by later changes to the server state.
            return found.isEmpty() ? null : found.get(0).deepCopy();
        }
    }
}
