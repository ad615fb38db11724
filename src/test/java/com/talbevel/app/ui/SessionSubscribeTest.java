/*
 * Drives the app through login to the conference sessions screen, then checks one subscription in
 * three places: the stub server's enrolments, the local course_user table and the screen and
 * action label shown. After the first sync the test turns one course off and back on with the same
 * action button. Each time it waits first for the server, then for the database flag, then for the
 * screen, so a failure shows which step lagged. The private enrolled helper scans the server's
 * enrolments for one user and course pair.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import stub.server.Store;
import testing.AppSession;
import testing.SocialSession;
import testing.UniversityMenus;

/**
 * The conference sessions (drawer module 9, shown when the university's menu lists it) are the student's
 * courses; the course details of the sync say she follows both, so both rows show subscribed; she unsubscribes one from
 * the subscribed session's screen and subscribes to it again from its detail: the stand-in unenrols and enrols her, the
 * course row keeps the subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionSubscribeTest {

    /**
     * The same drawer position goes to the login helper and to openDrawerItem, so the item made
     * visible at login is the one opened later.
     */
    private static final int DRAWER_SESSIONS = 9;

    @Test
    public void subscribeAndUnsubscribeASession() throws Exception {
        Home home = UniversityMenus.loginToLandingWith(DRAWER_SESSIONS, "conferencesessions");
        DBAdapter db = DBAdapter.getInstance2(home);
        // The course_user checks below read rows the first sync writes, so nothing is read until
        // the sync ends or 120 seconds pass.
        assertTrue("the courses were not synced", SocialSession.waitForSyncEnd(home, 120_000));
        // Course 3, the one toggled later, is polled for its subscribed row; course 2 is then read
        // once, and both must be '1' for every row below to show as subscribed.
        assertTrue(SocialSession.waitForRow(home, 10_000, "select id from course_user where course_server_id='3' and is_subscribed='1'"));
        assertEquals("1", db.selectString("select is_subscribed from course_user where course_server_id='2'"));
        AppSession.dismissDialogs();

        AppSession.openDrawerItem(home, DRAWER_SESSIONS);
        AppSession.waitForScreen(home, SessionFormatCourse.class);
        List<List<String>> rows = SocialSession.rows(home);
        assertEquals(rows.toString(), 2, rows.size());
        // Each row must carry the subscribed label and must never carry the enrol label, so a row
        // showing both still fails.
        for (List<String> row : rows) {
            assertTrue(rows.toString(), row.contains(home.getString(R.string.res_subscribed))
                    && !row.contains(home.getString(R.string.res_enroll)));
        }

        SocialSession.tapRow(home, "Physics Basics");
        AppSession.waitForScreen(home, TalbevelSubscribedSessionNavigator.class);
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() ->
                AppSession.screenTexts(home).contains(home.getString(R.string.social_unsubscribe)), 10_000));
        // The same view id is unsubscribe here and subscribe later; the label asserted just before
        // each click tells which action it performs.
        home.findViewById(R.id.social_detail_action).performClick();
        assertTrue("not unsubscribed on the server", AndroidHost.waitFor(() -> !enrolled("3", "3"), 20_000));
        assertTrue(AndroidHost.waitFor(() ->
                "0".equals(db.selectString("select is_subscribed from course_user where course_server_id='3'")), 20_000));
        AppSession.waitForScreen(home, TalbevelSessionDetailNavigator.class);
        // Both conditions are needed: the subscribed navigator must no longer be the current
        // screen and the subscribe label must show.
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> !(AppSession.screen(home) instanceof TalbevelSubscribedSessionNavigator)
                && AppSession.screenTexts(home).contains(home.getString(R.string.social_subscribe)), 10_000));

        home.findViewById(R.id.social_detail_action).performClick();
        assertTrue("not subscribed on the server", AndroidHost.waitFor(() -> enrolled("3", "3"), 20_000));
        assertTrue("the course was not marked subscribed", AndroidHost.waitFor(() ->
                "1".equals(db.selectString("select is_subscribed from course_user where course_server_id='3'")), 20_000));
        AppSession.waitForScreen(home, TalbevelSubscribedSessionNavigator.class);
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() ->
                AppSession.screenTexts(home).contains(home.getString(R.string.social_unsubscribe)), 10_000));
    }

    /**
     * Returns true at the first enrolment whose userid and courseid both match as strings, and
     * false when none match or the list is empty.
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
