/*
 * Adds two universities to the central server's list, launches the app and drives the login
 * screen's university field. A prefix returns the matching names, or none, and each choice changes
 * ApplicationConstantBase's service URL and support email. The second of two suggestions is chosen
 * by index and points the app at the local stub server, so the login that follows runs against it.
 * After login the test reads the stored university, a module label and a menu flag from the local
 * tables.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import stub.server.Store;
import stub.server.StubServer;
import testing.AppSession;

/**
 * The university comes from the central server: the field suggests the matching universities, the
 * chosen one (the second of two suggestions too) points the app at its server, and the login's central
 * user check stores that university with its menu and labels.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversityChoiceTest {

    @Test
    public void theChosenUniversityPointsTheAppAtItsServerAndBringsItsMenus() throws Exception {
        // The server must be running before its port goes into the second university's base URL,
        // and both universities must exist before the app launches and fetches the list.
        AndroidHost.startServer();
        String brightwater = "http://localhost:" + StubServer.port();
        university("3", "brightacademy", "Bright Academy", "https://bright.example");
        university("4", "brightwater", "Brightwater College", brightwater);
        Home home = (Home) AndroidHost.launch();
        TalbevelEdcoachLoginFragment login = AppSession.loginScreen(home);

        assertEquals(Collections.singletonList("Example University"), AppSession.universitySuggestions(home, "examp"));
        assertEquals(Collections.emptyList(), AppSession.universitySuggestions(home, "zzz"));
        AppSession.chooseUniversity(home, "examp");
        assertEquals("https://lms.example", ApplicationConstantBase.SERVICE_URL);
        AppSession.chooseUniversity(home, "mav");

        // Choosing "mav" points the app at the stub server's own URL, so each choice replaces the
        // one before it.
        assertEquals(StubServer.url(), ApplicationConstantBase.SERVICE_URL);
        assertEquals("support@mavericks.example", ApplicationConstantBase.TO_EMAIL_ID);
        assertEquals(Arrays.asList("Bright Academy", "Brightwater College"), AppSession.universitySuggestions(home, "bright"));
        // Index 1 picks the second suggestion, whose base URL is the stub server.
        AppSession.chooseUniversity(home, "bright", 1);
        assertEquals("Brightwater College", login.loginBinding.universityAutoCompleteTextView.getText().toString());
        assertEquals(brightwater, ApplicationConstantBase.SERVICE_URL);
        assertTrue(AppSession.isShown(login.loginBinding.btnLogin));
        // Forgot password stays hidden for this university even though login is shown.
        assertFalse(AppSession.isShown(login.loginBinding.forgotpassword));

        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.waitForScreenOtherThan(home, TalbevelEdcoachLoginFragment.class);
        ArrayList<ArrayList<String>> university = ApplicationUtil.getInstance().uploadListFromDB("user_unversity_detail",
                new String[]{"university_shortname", "university_baseurl"}, null, home);
        // The row keeps the short name and base URL of the university just chosen.
        assertEquals(Arrays.asList("brightwater", brightwater), university.get(0));
        assertEquals("Course", ApplicationUtil.getInstance().getColumnFormTable(home, "module_label", new String[]{"en"},
                "label_key='course'"));
        assertEquals("1", ApplicationUtil.getInstance().getColumnFormTable(home, "menus", new String[]{"is_section"},
                "menu_id='24' and menu_type='left' and section_name='collaboration'"));
    }

    /** On the central server: one more university, served at that base URL. */
    private static void university(String id, String shortName, String fullName, String baseUrl) {
        Store store = StubServer.state();
        synchronized (store) {
            // Copies the first seeded university so the new one inherits its other fields;
            // deepCopy leaves the original untouched when the copy is changed.
            JsonObject u = store.list("universities").get(0).getAsJsonObject().deepCopy();
            u.addProperty("id", id);
            u.addProperty("shortname", shortName);
            u.addProperty("fullname", fullName);
            u.addProperty("baseurl", baseUrl);
            // The support email is built from the short name.
            u.addProperty("supportemail", "support@" + shortName + ".example");
            store.insert("universities", u);
        }
    }
}
