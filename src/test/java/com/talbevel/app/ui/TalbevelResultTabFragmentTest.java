/*
 * Checks the results screen and the award list against data in the stub server. Before login, the
 * test adds a graded quiz attempt and a second badge to the store and turns on the results menu
 * section, then logs in. It waits for the results screen's student header, then compares its rows.
 * Back leaves the results. Next, the test reaches the award list through the drawer's profile
 * image and the profile's award icon, and checks the badges and the local image table.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelAwardListFragment;
import com.talbevel.app.uilib.TalbevelKidsProfileEdit;

import host.AndroidHost;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Store;
import stub.server.StubServer;
import testing.AccountRows;
import testing.AppSession;
import testing.UniversityMenus;

/**
 * The drawer's Results (a university that lists them) shows the grade card the web service keeps for the
 * student: her name and roll number, a grade per course of the term and the term's grade point row; the
 * profile's award icon shows the badges she earned, each with its picture kept for download.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelResultTabFragmentTest {

    @Test
    public void theGradeCardAndTheAwardsComeFromTheWebService() throws Exception {
        Home home = AppSession.start();
        Store store = StubServer.state();
        synchronized (store) {
            // her graded attempt of the Mathematics quiz (90 %)
            store.insert("quiz_attempts", JsonParser.parseString("{\"quizid\":\"401\",\"userid\":\"3\",\"attempt\":\"1\","
                    + "\"timestart\":1699992800,\"timefinish\":1699993100,\"sumgrades\":3.6,\"grade\":90.0,\"answers\":[],"
                    + "\"timemodified\":1699993100}").getAsJsonObject());
            // and a second badge
            store.insert("badges", JsonParser.parseString("{\"userid\":\"3\",\"courseid\":\"3\",\"name\":\"Fast mover\","
                    + "\"description\":\"Finished Motion.\",\"dateissued\":1699999000,\"issuerid\":\"5\",\"points\":20,\"criteria\":[]}")
                    .getAsJsonObject());
        }
        // The section is added before choosing the university so the drawer lists Results.
        UniversityMenus.addSection(UniversityMenus.RESULTS, "results");
        AppSession.chooseUniversity(home, "mav");
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.landAfterLogin(home);
        AppSession.dismissDialogs();

        TalbevelResultTabFragment results = (TalbevelResultTabFragment) AppSession.openDrawerItem(home, UniversityMenus.RESULTS);
        // The grade card is filled asynchronously; any text in the student view means it has
        // arrived.
        AndroidHost.waitFor(() -> results.studentView.getText().length() > 0, 10_000);
        // Only the text up to "Semester: " is fixed, so the semester value itself is not compared.
        assertTrue(results.studentView.getText().toString(),
                results.studentView.getText().toString().startsWith("Name: Asha Verma\nRoll number: MAV2024001\nSemester: "));
        // Mathematics shows "A" with the inserted attempt, Physics shows "-" with no grade, and
        // the term's grade point row comes last.
        assertEquals(Arrays.asList(Arrays.asList("MATH101", "Course name Mathematics 101", "A"),
                Arrays.asList("PHY101", "Course name Physics Basics", "-"), Arrays.asList("TGPA", "10.00")),
                AccountRows.rows(results.getView()));
        AppSession.pressBack(home);

        // The profile image sits in the start drawer; the 200 ms settle lets the drawer open and
        // lay it out before the click.
        home.drawer.openDrawer(androidx.core.view.GravityCompat.START);
        AndroidHost.settle(200);
        home.profileImage.performClick();
        AppSession.waitForScreen(home, TalbevelKidsProfileEdit.class);
        // The award icon is on the profile edit screen, so that screen must be showing first.
        AppSession.tap(home, R.id.award);
        TalbevelAwardListFragment awards = AppSession.waitForScreen(home, TalbevelAwardListFragment.class);
        // The seeded badge's row is awaited and its text checked for the badge's description.
        AndroidHost.waitFor(() -> AccountRows.row(awards.getView(), "First steps") != null, 10_000);
        assertTrue(AccountRows.rows(awards.getView()).toString(),
                AppSession.texts(AccountRows.row(awards.getView(), "First steps")).toString().contains("Finished the first topic."));
        // Two badges are expected, the seeded one and the inserted one. The count of distinct
        // method values among award images shows that each badge has its own picture queued.
        assertEquals(2, AccountRows.rows(awards.getView()).size());
        // each badge's own picture is kept for download
        assertEquals("2", com.talbevel.app.database.DBAdapter.getInstance2(home).selectString(
                "select count(distinct method) from sync_image where image_type='award'"));
    }
}
