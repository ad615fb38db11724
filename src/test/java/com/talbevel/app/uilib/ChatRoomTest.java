/*
 * Logs in, waits until room 1001's messages have synced, and opens the chat room list from the
 * drawer. Because the room's chat time is still ahead, a tap asks first: Cancel keeps the list,
 * and OK opens the chat window, which must show the online count, a seeded post and its author. A
 * post typed there must be marked sent locally and stored on the server with the room id, the
 * student's id and a server id that the local row also keeps.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talbevel.app.database.DBAdapter;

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
 * From the drawer's Chat Rooms, a room of the student's courses (one whose chat time is still to come asks
 * first), its posts and who is online; a new post goes to the room on the server at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

    @Test
    public void chatInARoomOfTheCourse() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        // Waits up to two minutes for a local message of room 1001, the room tapped below.
        assertTrue("the chat room was not synced", SocialSession.waitForRow(home, 120_000,
                "select id from chatroom_messages where chatroom_id=1001"));
        // Clears dialogs left over from login or sync so they do not cover the list.
        AppSession.dismissDialogs();

        AppSession.openDrawerItem(home, AppSession.DRAWER_CHAT);
        AppSession.waitForScreen(home, TalbevelChatRoomListActivity.class);
        // The row's first two texts are the room name and its course.
        assertEquals(Arrays.asList("Maths help room", "Mathematics 101"),
                AppSession.texts(SocialSession.row(home, "Maths help room")).subList(0, 2));

        // the room's chat time is one to two hours away (the seed's hour + 2): the student is asked, Cancel stays on the list
        SocialSession.tapRow(home, "Maths help room");
        assertTrue(AppSession.describe(home), AppSession.dialogTexts().get(0).startsWith("This chat room opens on "));
        AppSession.tapDialogButton(Dialog.BUTTON_NEGATIVE);
        assertTrue(AppSession.screen(home) instanceof TalbevelChatRoomListActivity);
        SocialSession.tapRow(home, "Maths help room");
        AppSession.tapDialogButton(Dialog.BUTTON_POSITIVE);
        AppSession.waitForScreen(home, TalbevelChatFragment.class);
        // The online count arrives after the window opens, so the test polls for it.
        assertTrue("no online users: " + AppSession.describe(home), AndroidHost.waitFor(() ->
                AppSession.screenTexts(home).contains("Maths help room (1 online)"), 20_000));
        List<String> texts = AppSession.screenTexts(home);
        assertTrue(texts.toString(), texts.contains("Meera Kulkarni") && texts.contains("The room is open until 6 pm."));

        ((EditText) home.findViewById(R.id.social_window_input)).setText("On my way");
        home.findViewById(R.id.social_window_send).performClick();
        // sent_status becomes "1" once the server has accepted the post.
        assertTrue("the post was not sent", AndroidHost.waitFor(() ->
                "1".equals(db.selectString("select sent_status from chatroom_messages where message='On my way'")), 20_000));
        JsonObject post;
        // Reads the server's store under its own lock and keeps a deep copy, so the checks below
        // run on a snapshot.
        synchronized (StubServer.state()) {
            List<JsonObject> found = StubServer.state().where("chat_messages", "message", "On my way");
            post = found.isEmpty() ? null : found.get(0).deepCopy();
        }
        assertNotNull(post);
        assertEquals("1001", Store.str(post, "chatid"));
        assertEquals("3", Store.str(post, "userid"));
        // The local row keeps the server's id for the post.
        assertEquals(Store.str(post, "id"), db.selectString("select server_chat_id from chatroom_messages where message='On my way'"));
        assertTrue(AppSession.screenTexts(home).contains("On my way"));
    }
}
