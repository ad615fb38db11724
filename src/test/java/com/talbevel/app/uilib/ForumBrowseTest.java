/*
 * Syncs the forum, opens the discussion list from the drawer and checks its two rows. It then
 * inserts a reply straight into the stub server's shared store and expects it on screen once the
 * discussion opens. Rows are read as lists of texts, and only the first two texts of each are
 * compared.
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
 * From the drawer's Forum, the discussions of the student's courses and, in a discussion, its posts; a
 * reply posted on the server meanwhile comes in when the discussion opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumBrowseTest {

    @Test
    public void discussionsAndPostsOfTheCourses() throws Exception {
        Home home = AppSession.loginToLanding();
        assertTrue("the forum posts were not synced",
                SocialSession.waitForRow(home, 120_000, "select id from forum_post where server_post_id=902"));
        AppSession.dismissDialogs();

        AppSession.openDrawerItem(home, AppSession.DRAWER_FORUM);
        AppSession.waitForScreen(home, TalbevelLauncherForumDiscussionListActivity.class);
        List<List<String>> rows = SocialSession.rows(home);
        assertEquals(AppSession.describe(home), 2, rows.size());
        assertEquals(Arrays.asList("How do I add fractions?", "Rahul Iyer"), rows.get(0).subList(0, 2));
        assertEquals(Arrays.asList("Welcome to Mathematics 101", "Meera Kulkarni"), rows.get(1).subList(0, 2));

        // a classmate answers on the server while the student looks at the list
        long now = Store.now();
        // The reply points at discussion 801 with post 902 as its parent, and both its times come
        // from the store's own clock.
        JsonObject reply = new JsonObject();
        reply.addProperty("discussionid", "801");
        reply.addProperty("parent", "902");
        reply.addProperty("userid", "4");
        reply.addProperty("subject", "Re: How do I add fractions?");
        reply.addProperty("message", "<p>Got it, thanks!</p>");
        reply.addProperty("created", now);
        reply.addProperty("modified", now);
        reply.addProperty("blob", "");
        // The store is changed only while holding its monitor, the same lock ForumPostTest's
        // helper takes to read it.
        synchronized (StubServer.state()) {
            StubServer.state().insert("posts", reply);
        }

        SocialSession.tapRow(home, "How do I add fractions?");
        AppSession.waitForScreen(home, TalbevelForumDiscussionWindowFragment.class);
        // Allows up to 30 seconds for the opened discussion to fetch the new reply.
        assertTrue("the new reply did not come in: " + AppSession.describe(home),
                AndroidHost.waitFor(() -> AppSession.screenTexts(home).contains("Got it, thanks!"), 30_000));
        // the posts, the opening one first
        List<List<String>> posts = SocialSession.rows(home);
        // Three posts are expected: the opening one, the answer, and the reply just inserted, in
        // that order.
        assertEquals(posts.toString(), 3, posts.size());
        assertEquals(Arrays.asList("Rahul Iyer", "1/2 + 1/3 = ?"), posts.get(0).subList(0, 2));
        assertEquals(Arrays.asList("Meera Kulkarni", "Use a common denominator: 3/6 + 2/6 = 5/6."), posts.get(1).subList(0, 2));
        assertEquals(Arrays.asList("Rahul Iyer", "Got it, thanks!"), posts.get(2).subList(0, 2));
    }
}
