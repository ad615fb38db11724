/*
 * Adds a community on course 4 to the server, opens the "All" tab and taps Join on it. Once the
 * adapter is no longer in SyncEventManager's workerSubscribers, the refusal counts as delivered.
 * After a short settle, the row must read "Join" and be enabled. There must be no course_user row
 * for course 4, the server's enrolment count must be unchanged, and the adapter's entry must not
 * have r equal to 1.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import stub.server.J;
import stub.server.StubServer;
import testing.AppSession;
import testing.SocialSession;
import testing.UniversityMenus;

/**
 * A subscription the server refuses is not kept: a community of a paid course cannot be joined: its row goes
 * back to "Join" and nothing is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceSubscriptionRulesTest {

    private static final int DRAWER_COMMUNITIES = 49;

    @Test
    public void refusedSubscriptionsAreNotKept() throws Exception {
        Home home = UniversityMenus.loginToLandingWith(DRAWER_COMMUNITIES, "communities");
        synchronized (StubServer.state()) {
            StubServer.state().insert("communities", J.o("id", "3", "name", "Writers circle", "description", "Weekly essays.",
                    "courseid", "4", "members", new JsonArray()));
        }
        DBAdapter db = DBAdapter.getInstance2(home);
        assertTrue("the first sync did not end", SocialSession.waitForSyncEnd(home, 120_000));
        AppSession.dismissDialogs();
        // The enrolment count after the first sync is the baseline that proves the refused join
        // added none.
        int enrolments = AppSession.serverList("enrolments").size();

        AppSession.openDrawerItem(home, DRAWER_COMMUNITIES);
        AppSession.waitForScreen(home, TalbevelCommunityListNavigator.class);
        home.findViewById(R.id.community_all).performClick();
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> {
            androidx.recyclerview.widget.RecyclerView list = SocialSession.list(home);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        }, 20_000));
        // The adapter is captured before the click so its subscription and data can be checked
        // after the refusal.
        app.ui.CommunityListAdapter adapter = (app.ui.CommunityListAdapter) SocialSession.list(home).getAdapter();
        SocialSession.row(home, "Writers circle").findViewById(R.id.btnComm).performClick();
        assertTrue("the refusal did not reach the list", AndroidHost.waitFor(() ->
                !com.talbevel.app.sync.syncmanager.SyncEventManager.getInstance().workerSubscribers.contains(adapter), 20_000));
        // The settle gives the list time to redraw the row after the adapter unsubscribes.
        AndroidHost.settle(300);
        TextView join = SocialSession.row(home, "Writers circle").findViewById(R.id.btnComm);
        assertEquals("Join", join.getText().toString());
        assertTrue(join.isEnabled());
        // The query must yield null, meaning no course_user row was stored for course 4.
        assertNull(db.selectString("select is_subscribed from course_user where course_server_id='4'"));
        assertEquals(enrolments, AppSession.serverList("enrolments").size());
        // Index 1 assumes the new community is second in the adapter's list, the same order the
        // "All" tab shows.
        assertFalse(adapter.communities.get(1).r == 1);
    }
}
