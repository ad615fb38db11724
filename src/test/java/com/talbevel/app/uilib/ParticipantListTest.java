/*
 * Checks the Messages list right after the first sync: exactly the course participants other than
 * the student, each with role and shared courses, with the teacher showing one unread. It then
 * marks user 4 as just logged in on the StubServer, opens a chat room from the drawer and waits
 * for the room's title to show the online count, which the app asks for when the room opens.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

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
 * The participants of the student's courses (the course users the sync stores: name, role and the courses
 * shared), without the student; and the users online in a chat room of their course, asked when the room opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ParticipantListTest {

    @Test
    public void courseParticipantsAndOnlineUsers() throws Exception {
        Home home = AppSession.loginToLanding();
        assertTrue("the first sync did not finish", SocialSession.waitForSyncEnd(home, 120_000));
        AppSession.dismissDialogs();

        AppSession.openDrawerItem(home, AppSession.DRAWER_MESSAGES);
        AppSession.waitForScreen(home, TalbevelParticipantListActivity.class);
        List<List<String>> rows = SocialSession.rows(home);
        // Exactly three rows are expected, with the rows printed on failure; the student's own row
        // must not appear.
        assertEquals(rows.toString(), 3, rows.size());
        // Only the teacher's row has a third text, "1 unread"; the classmates show their role and
        // only the course they share.
        assertTrue(rows.toString(), rows.contains(Arrays.asList("Meera Kulkarni", "editingteacher - MATH101,PHY101", "1 unread"))
                && rows.contains(Arrays.asList("Rahul Iyer", "student - MATH101"))
                && rows.contains(Arrays.asList("Karan Shah", "student - MATH101")));

        // a classmate of the room's course comes online
        synchronized (StubServer.state()) {
            // Setting user 4's lastlogin to the server's current time is the only change made
            // before the room opens; the title check below depends on it.
            JsonObject rahul = StubServer.state().user("4");
            rahul.addProperty("lastlogin", Store.now());
        }
        AppSession.openDrawerItem(home, AppSession.DRAWER_CHAT);
        SocialSession.tapRow(home, "Maths help room");
        // The positive button confirms the dialog that tapping the room shows before the chat
        // opens.
        AppSession.tapDialogButton(android.app.Dialog.BUTTON_POSITIVE);
        AppSession.waitForScreen(home, TalbevelChatFragment.class);
        // The count is polled for up to 20 s because it arrives with the room's online-users
        // request, not when the screen first shows.
        assertTrue("online users: " + AppSession.describe(home), AndroidHost.waitFor(() ->
                AppSession.screenTexts(home).contains("Maths help room (2 online)"), 20_000));
    }
}
