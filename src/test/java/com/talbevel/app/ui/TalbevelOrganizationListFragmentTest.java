/*
 * Checks "Enrol in all" for an organisation's categories against the stub server. Before login,
 * the test adds a free course to the Science category and turns on the organisations menu section,
 * then logs in. It opens the organisation list, taps the organisation and waits for its
 * categories. It triggers the action on a category containing a course with a fee, then on
 * Science. enrolled reads the server's enrolments after each step to see which courses the student
 * actually joined.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbevel.app.uilib.Home;

import host.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Store;
import stub.server.StubServer;
import testing.AccountRows;
import testing.AppSession;
import testing.UniversityMenus;

/**
 * The drawer's organisations (a university that lists them) show the web service's organisations; one
 * opens on its categories, and "Enrol in all" enrols the student in the free courses of a category she is
 * not enrolled in yet (Science: a new free course), while a category whose course has a fee enrols nobody.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelOrganizationListFragmentTest {

    @Test
    public void enrolInAllTakesTheFreeCoursesOfTheCategoryOnly() throws Exception {
        Home home = AppSession.start();
        Store store = StubServer.state();
        synchronized (store) {
            // The new course has fee "0" and category "1", named Science, so it is the one free
            // course that Science's action may enrol.
            store.insert("courses", JsonParser.parseString("{\"id\":\"9\",\"fullname\":\"Chemistry Basics\",\"shortname\":\"CHE101\","
                    + "\"idnumber\":\"C101\",\"summary\":\"Atoms and reactions.\",\"category\":\"1\",\"category_name\":\"Science\","
                    + "\"startdate\":1697408000,\"enddate\":1712960000,\"teacherid\":\"5\",\"visible\":\"1\",\"format\":\"topics\","
                    + "\"coursetype\":\"self\",\"fee\":\"0\",\"timemodified\":1700000000}").getAsJsonObject());
        }
        // The section must be added before choosing the university, so the drawer is built with
        // it.
        UniversityMenus.addSection(UniversityMenus.ORGANISATIONS, "organisation");
        AppSession.chooseUniversity(home, "mav");
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.landAfterLogin(home);
        AppSession.dismissDialogs();

        TalbevelOrganizationListFragment organisations = (TalbevelOrganizationListFragment) AppSession.openDrawerItem(home,
                UniversityMenus.ORGANISATIONS);
        // The result of this wait is not asserted; tapRow fails if the organisation row never
        // appeared.
        AndroidHost.waitFor(() -> AccountRows.row(organisations.getView(), "Mavericks University") != null, 10_000);
        AccountRows.tapRow(organisations.getView(), "Mavericks University");
        TalbevelOrganisationDetailTabFragment detail = AppSession.waitForScreen(home, TalbevelOrganisationDetailTabFragment.class);
        AndroidHost.waitFor(() -> AccountRows.row(detail.getView(), "Science") != null, 10_000);
        // The rows' texts are the failure message, so a missing Languages row shows what was
        // listed instead.
        assertTrue(AccountRows.rows(detail.getView()).toString(), AccountRows.row(detail.getView(), "Languages") != null);

        // The row's button starts "Enrol in all" for Languages, and the positive dialog button
        // confirms it.
        AccountRows.tapRowButton(detail.getView(), "Languages");
        AppSession.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // With only a course that has a fee, the action ends in the failure dialog, expected
        // within 10 s.
        AppSession.expectDialog(home, home.getString(com.talbevel.app.uilib.R.string.acct_enrol_all_failed), 10_000);
        AppSession.dismissDialogs();
        // Course 4 must still have no enrolment for the student after the failure.
        assertFalse("a course with a fee was enrolled", enrolled("4"));

        AccountRows.tapRowButton(detail.getView(), "Science");
        AppSession.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The Science enrolment appears on the server asynchronously, so the test polls for up to
        // 10 s.
        assertTrue("not enrolled in the free course", AndroidHost.waitFor(() -> enrolled("9"), 10_000));
        // Enrolling Science must not enrol course 4 as a side effect.
        assertFalse(enrolled("4"));
    }

    private static boolean enrolled(String courseId) {
        // The whole enrolments list is scanned for user "3" with the given course. An empty list
        // gives false, and a record missing either field would throw.
        for (com.google.gson.JsonElement e : AppSession.serverList("enrolments")) {
            JsonObject o = e.getAsJsonObject();
            if ("3".equals(o.get("userid").getAsString()) && courseId.equals(o.get("courseid").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
