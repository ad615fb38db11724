/*
 * Runs the first login up to the terms screen and checks its three actions. The test reads the
 * stored configuration before and after accepting, and each step's dialog is dismissed before the
 * next action. Accept without the tick must only warn. "Click here" must make the server record a
 * mail. Tick plus Accept opens the dashboard and sets both the server's user flag and the local
 * configuration value. Back on the dashboard finishes Home.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.ui.TalbevelEdcoachLoginFragment;
import com.talbevel.app.ui.TalbevelKidsDashboardScreen;

import host.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppSession;

/**
 * After the first login's profile, the terms: Accept needs the tick, "Click here" mails the terms
 * (the stand-in sends it), and accepting records the agreement on the device and the server and opens
 * the dashboard; Back there closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelTermsAndConditionsFragmentTest {

    @Test
    public void acceptingTheTermsRecordsItAndOpensTheDashboard() throws Exception {
        Home home = AppSession.start();
        AppSession.chooseUniversity(home, "mav");
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        // saveFirstProfile needs the screen after login, so the test first waits for any screen
        // other than the login fragment.
        AppSession.waitForScreenOtherThan(home, TalbevelEdcoachLoginFragment.class);
        AppSession.saveFirstProfile(home);
        AppSession.showTerms(home);
        UserEntity configuration = new UserEntity(home);
        // The terms start unaccepted with the email already confirmed, so the later "1" can only
        // come from the Accept tap.
        assertEquals("1", configuration.getConfigurationInfo("is_email_id_confirmed"));
        assertEquals("0", configuration.getConfigurationInfo("is_terms_and_condition_accepted"));

        home.findViewById(R.id.accept_button).performClick();
        // Without the tick, Accept only shows the accpetcheckboxtext dialog and stays on the
        // terms.
        AppSession.expectDialog(home, home.getString(R.string.accpetcheckboxtext), 3_000);
        AppSession.tapDialogButton(android.app.Dialog.BUTTON_POSITIVE);

        home.findViewById(R.id.send_email).performClick();
        AppSession.expectDialog(home, home.getString(R.string.email_send_sucessfully), 10_000);
        AppSession.tapDialogButton(android.app.Dialog.BUTTON_POSITIVE);
        // This takes the first server mail, which relies on the terms mail being the only one sent
        // in this flow.
        JsonObject mail = AppSession.serverList("mails").get(0).getAsJsonObject();
        assertEquals("Terms and conditions", mail.get("subject").getAsString());

        home.findViewById(R.id.checkbox).performClick();
        home.findViewById(R.id.accept_button).performClick();

        AppSession.waitForScreen(home, TalbevelKidsDashboardScreen.class);
        // Server user "3" must gain terms_accepted, polled because the upload runs after the
        // dashboard opens.
        assertTrue(AndroidHost.waitFor(() -> AppSession.serverObject("users", "3").has("terms_accepted"), 10_000));
        // info() turns a failing read into null, so the wait keeps polling instead of failing on
        // the first exception.
        assertTrue(AndroidHost.waitFor(() -> "1".equals(info(configuration, "is_terms_and_condition_accepted")), 5_000));

        // Back on the dashboard closes the app: the accepted terms don't show again
        assertTrue(AppSession.pressBack(home) instanceof TalbevelKidsDashboardScreen);
        assertTrue(home.isFinishing());
    }

    private static String info(UserEntity configuration, String key) {
        // Any exception from the read gives null, which never equals "1".
        try {
            return configuration.getConfigurationInfo(key);
        } catch (Exception e) {
            return null;
        }
    }
}
