package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelAwardListFragment;
import com.talbevel.app.uilib.TalbevelKidsProfileEdit;

import host.AndroidHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AccountRows;
import testing.AppSession;
import testing.UniversityMenus;

/**
 * Q3: the drawer's Results (a university that lists them) shows the grade card the web service keeps for the
 * student: her name and roll number, a grade per course of the term and the term's grade point row; the
 * profile's award icon shows the badges she earned.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelResultTabFragmentTest {

    @Test
    public void theGradeCardAndTheAwardsComeFromTheWebService() throws Exception {
        Home home = UniversityMenus.loginToLandingWith(UniversityMenus.RESULTS, "results");

        TalbevelResultTabFragment results = (TalbevelResultTabFragment) AppSession.openDrawerItem(home, UniversityMenus.RESULTS);
        AndroidHost.waitFor(() -> results.studentView.getText().length() > 0, 10_000);
        List<String> shown = AppSession.screenTexts(home);
        assertTrue(shown.toString(), results.studentView.getText().toString().contains("Asha Verma"));
        assertTrue(shown.toString(), shown.contains("Mathematics 101") && shown.contains("Physics Basics"));
        assertTrue(shown.toString(), shown.contains("F"));
        assertTrue(shown.toString(), shown.toString().contains("TGPA"));
        AppSession.pressBack(home);

        home.drawer.openDrawer(androidx.core.view.GravityCompat.START);
        AndroidHost.settle(200);
        home.profileImage.performClick();
        AppSession.waitForScreen(home, TalbevelKidsProfileEdit.class);
        AppSession.tap(home, R.id.award);
        TalbevelAwardListFragment awards = AppSession.waitForScreen(home, TalbevelAwardListFragment.class);
        AndroidHost.waitFor(() -> AccountRows.row(awards.getView(), "First steps") != null, 10_000);
        assertTrue(AccountRows.rows(awards.getView()).toString(),
                AppSession.texts(AccountRows.row(awards.getView(), "First steps")).toString().contains("Finished the first topic."));
        assertEquals(1, AccountRows.rows(awards.getView()).size());
    }
}
