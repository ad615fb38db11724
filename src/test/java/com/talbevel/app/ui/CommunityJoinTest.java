/*
 * Adds a second community, on a new free course 5 whose only member is user "4", before the first
 * sync. It then waits for the sync and the participants. The "My" tab must show one row and the
 * "All" tab two, the first joined and the second offering Join. Tapping Join must create an
 * enrolment of user "3" in course 5 on the server, set is_subscribed to "1" on the local
 * course_user row, and relabel the button "Joined". The members screen must then list a classmate.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;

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
import testing.UniversityMenus;

/**
 * The communities (drawer modules 49 and 47, shown when the university's menu lists them): "My" lists the
 * one the student belongs to, "All" every community of the site; joining one enrols her in its course on the
 * stand-in and marks it subscribed here; the members screen lists her classmates.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJoinTest {

    /**
     * Drawer module ids, passed to the menu setup together with their menu keys.
     */
    private static final int DRAWER_COMMUNITIES = 49, DRAWER_MEMBERS = 47;

    @Test
    public void joinACommunityAndSeeTheMembers() throws Exception {
        Home home = UniversityMenus.loginToLandingWith(DRAWER_COMMUNITIES, "communities", DRAWER_MEMBERS, "communitymembers");
        // a second community of the site, on a free course the student is not in
        synchronized (StubServer.state()) {
            // Inserted under the server lock before the first sync, so that sync sees both the
            // course and the community.
            StubServer.state().insert("courses", J.o("id", "5", "fullname", "Chess Club", "shortname", "chess", "category", "1",
                    "fee", "0", "visible", "1", "timemodified", Store.now()));
            JsonArray members = new JsonArray();
            members.add("4");
            StubServer.state().insert("communities", J.o("id", "2", "name", "Chess club", "description", "Openings and endgames.",
                    "courseid", "5", "members", members));
        }
        DBAdapter db = DBAdapter.getInstance2(home);
        assertTrue("the first sync did not end", SocialSession.waitForSyncEnd(home, 120_000));
        assertTrue("the participants were not synced", SocialSession.waitForRow(home, 20_000,
                "select id from participant where first_name='Rahul'"));
        AppSession.dismissDialogs();

        AppSession.openDrawerItem(home, DRAWER_COMMUNITIES);
        AppSession.waitForScreen(home, TalbevelCommunityListNavigator.class);
        // rowCount gives -1 while the list or its adapter is missing, so the wait keeps polling
        // until exactly one row is shown.
        assertTrue("no joined community: " + AppSession.describe(home), AndroidHost.waitFor(() -> rowCount(home) == 1, 20_000));
        assertTrue(SocialSession.rows(home).toString(), SocialSession.rows(home).get(0).contains("Maths club"));

        home.findViewById(R.id.community_all).performClick();
        assertTrue("not all communities: " + AppSession.describe(home), AndroidHost.waitFor(() -> rowCount(home) == 2, 20_000));
        List<List<String>> rows = SocialSession.rows(home);
        // The order is assumed: the community she is in comes first and the new one second.
        assertTrue(rows.toString(), rows.get(0).contains("Joined") && rows.get(1).contains("Chess club") && rows.get(1).contains("Join"));

        View join = SocialSession.row(home, "Chess club").findViewById(R.id.btnComm);
        join.performClick();
        // The server side is checked first, then the local table, then the button label.
        assertTrue("not enrolled on the server", AndroidHost.waitFor(() -> enrolled("3", "5"), 20_000));
        assertTrue("the community's course was not marked subscribed", AndroidHost.waitFor(() ->
                "1".equals(db.selectString("select is_subscribed from course_user where course_server_id='5'")), 20_000));
        assertTrue(AndroidHost.waitFor(() -> joinText(home).equals("Joined"), 10_000));

        AppSession.openDrawerItem(home, DRAWER_MEMBERS);
        AppSession.waitForScreen(home, CommunityMemberList.class);
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> rowCount(home) > 0, 10_000));
        boolean classmate = false;
        for (List<String> row : SocialSession.rows(home)) {
            // |= keeps classmate true once any row matches.
            classmate |= row.toString().contains("Rahul");
        }
        assertTrue(SocialSession.rows(home).toString(), classmate);
    }

    /**
     * Any failure to find the row or cast its button returns "", so the waiting caller simply
     * polls again.
     */
    private static String joinText(Home home) {
        try {
            return ((TextView) SocialSession.row(home, "Chess club").findViewById(R.id.btnComm)).getText().toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * -1 tells a missing list apart from an empty one.
     */
    private static int rowCount(Home home) {
        androidx.recyclerview.widget.RecyclerView list = SocialSession.list(home);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Compares the string forms of both ids on each server enrolment; the first match returns
     * true.
     */
    private static boolean enrolled(String userId, String courseId) {
        for (JsonElement e : AppSession.serverList("enrolments")) {
            if (userId.equals(Store.str(e.getAsJsonObject(), "userid")) && courseId.equals(Store.str(e.getAsJsonObject(), "courseid"))) {
                return true;
            }
        }
        return false;
    }
}
