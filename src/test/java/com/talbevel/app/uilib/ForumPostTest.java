/*
 * Creates a discussion and a reply through the UI and checks that they are held locally without
 * server ids. It then triggers an upload and compares the stub server's records with the local
 * rows. The one helper reads the server's collections under the store's lock.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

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
 * A new discussion (Forum, "Add discussion", a forum of the courses, name and message) and a reply in a
 * discussion are kept on the device and go up with the next upload (AddDiscussionTask, ForumPostUpload).
 */
@RunWith(RobolectricTestRunner.class)
public class ForumPostTest {

    @Test
    public void newDiscussionAndReplyReachTheServer() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        assertTrue("the forum posts were not synced",
                SocialSession.waitForRow(home, 120_000, "select id from forum_post where server_post_id=901"));
        AppSession.dismissDialogs();
        AppSession.openDrawerItem(home, AppSession.DRAWER_FORUM);
        AppSession.waitForScreen(home, TalbevelLauncherForumDiscussionListActivity.class);

        // the forums a student may start a discussion in: not the teacher's news forum
        home.findViewById(R.id.social_list_add).performClick();
        List<String> forums = AppSession.waitForDialog(5_000);
        assertTrue(forums.toString(), forums.contains("Maths discussion (Mathematics 101)")
                && forums.contains("Physics forum (Physics Basics)"));
        assertFalse(forums.toString(), forums.toString().contains("Announcements"));
        ListView choices = ((androidx.appcompat.app.AlertDialog) AppSession.dialog()).getListView();
        // Picks position 0, the first forum in the chooser.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        AndroidHost.settle(300);

        // an empty form is refused; the filled one is kept with no server id yet
        Dialog add = AppSession.dialog();
        // Pressing done with both fields empty must leave the dialog showing.
        add.findViewById(R.id.doneBtn).performClick();
        AndroidHost.settle(500);
        assertTrue("the empty form was not refused", add.isShowing());
        ((EditText) add.findViewById(R.id.Name)).setText("Mixed numbers");
        ((EditText) add.findViewById(R.id.Subject)).setText("Is there a trick for mixed numbers?");
        add.findViewById(R.id.doneBtn).performClick();
        assertTrue("the discussion was not listed: " + AppSession.describe(home),
                AndroidHost.waitFor(() -> AppSession.screenTexts(home).contains("Mixed numbers"), 10_000));
        // Before upload the discussion's server id is null; forum 701 and user 3 are expected
        // again on the server record below.
        assertEquals("[[null, 701, 3]]", db.selectRows("select server_discussion_id, forum, userid from forum_discusstion"
                + " where name='Mixed numbers'").toString());
        SocialSession.tapRow(home, "Mixed numbers");
        // Opening a discussion that has no server id yet shows the not-synced message instead of
        // its posts.
        assertTrue(AppSession.describe(home), AppSession.dialogTexts().contains(home.getString(R.string.DISCUSSION_NOT_SYNCED)));
        AppSession.dismissDialogs();

        // a reply in a discussion of the server
        SocialSession.tapRow(home, "How do I add fractions?");
        AppSession.waitForScreen(home, TalbevelForumDiscussionWindowFragment.class);
        ((EditText) home.findViewById(R.id.social_window_input)).setText("Thank you, 5/6 it is.");
        home.findViewById(R.id.social_window_send).performClick();
        AndroidHost.settle(500);
        assertTrue(AppSession.describe(home), AppSession.screenTexts(home).contains("Thank you, 5/6 it is."));

        SocialSession.uploadNow(home);
        // Waits up to 30 seconds until the discussion has a server id and no post is left with
        // sent_status 0. The failure message lists the server's discussions and the local posts.
        assertTrue("the upload did not finish: " + AppSession.serverList("discussions") + " "
                + db.selectRows("select server_post_id, sent_status, message from forum_post"), AndroidHost.waitFor(() ->
                db.selectString("select server_discussion_id from forum_discusstion where name='Mixed numbers'") != null
                        && db.selectRows("select id from forum_post where sent_status=0").isEmpty(), 30_000));
        JsonObject discussion = one("discussions", "name", "Mixed numbers");
        assertNotNull(discussion);
        assertEquals("701", Store.str(discussion, "forumid"));
        assertEquals("3", Store.str(discussion, "userid"));
        // The id the server assigned must be written back to the local discussion row.
        assertEquals(Store.str(discussion, "id"),
                db.selectString("select server_discussion_id from forum_discusstion where name='Mixed numbers'"));
        // The discussion's opening text is stored on the server as a post in that discussion.
        assertEquals("Is there a trick for mixed numbers?",
                Store.str(one("posts", "discussionid", Store.str(discussion, "id")), "message"));
        JsonObject reply = one("posts", "message", "Thank you, 5/6 it is.");
        assertNotNull(reply);
        assertEquals("801", Store.str(reply, "discussionid"));
        // The reply is filed under discussion 801 with post 901 as its parent.
        assertEquals("901", Store.str(reply, "parent"));
        assertEquals("Re: How do I add fractions?", Store.str(reply, "subject"));
        assertEquals(Store.str(reply, "id"), db.selectString("select server_post_id from forum_post where message=?",
                "Thank you, 5/6 it is."));
    }

    /**
     * Returns the first record whose field equals the value, or null when none matches. The deep
     * copy is taken inside the lock, so later server changes do not alter what the test reads.
     */
    static JsonObject one(String collection, String field, String value) {
        synchronized (StubServer.state()) {
            List<JsonObject> found = StubServer.state().where(collection, field, value);
            return found.isEmpty() ? null : found.get(0).deepCopy();
        }
    }
}
