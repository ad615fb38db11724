/*
 * Follows a web sign-up through to the first login, on a device where the app was never started
 * through the usual session helper. The test posts the sign-up form to the server and takes the
 * verification link from the server's recorded mails. It prepares the emulated device itself and
 * fires the link as a browsable VIEW intent at TalbevelTabActivity, which must forward to Home
 * showing the verification fragment. It then checks the server marked the user confirmed, sets a
 * password through the fragment's fields, and logs in with it. signUpOnTheSite and user are thin
 * HTTP and server-list helpers.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbevel.app.ui.TalbevelEdcoachLoginFragment;
import com.talbevel.app.ui.TalbevelTabActivity;

import host.AndroidHost;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;
import testing.AppSession;

/**
 * On a device nobody is logged in on, the link of the verification mail (a student signed up on the web
 * service's site) opens the app on the verification screen, which verifies the account from the link at
 * once; she sets her password and then logs in with it on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelSignUpVerificationFragmentTest {

    /**
     * The address is the key for finding both the verification mail and the server's user row.
     */
    private static final String EMAIL = "meena.rao@mavericks.example";

    @Test
    public void theMailsLinkVerifiesTheNewAccountWithNobodyLoggedIn() throws Exception {
        // Only the server is started: nobody logs in before the link is opened.
        AndroidHost.startServer();
        signUpOnTheSite("Meena", "Rao", EMAIL);
        String link = null;
        // The last mail to the address wins. If none exists, link stays null and Uri.parse fails
        // below.
        for (JsonElement e : AppSession.serverList("mails")) {
            if (EMAIL.equals(e.getAsJsonObject().get("to").getAsString())) {
                link = e.getAsJsonObject().get("link").getAsString();
            }
        }

        // the user taps the link in her mail: the device opens the app's link activity with it
        AndroidHost.grantPermissions();
        // These steps set up the device as an app start would, since the app is launched here by
        // the intent alone.
        AndroidHost.setUpPhone();
        AndroidHost.setUpStorage();
        AndroidHost.startContentProviders();
        Intent tap = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setClass(RuntimeEnvironment.getApplication(), TalbevelTabActivity.class);
        // follow waits up to 30 s for the chain of activities to settle on its front one, which
        // must be Home.
        Activity front = AndroidHost.follow(AndroidHost.start(tap), 30_000);
        assertTrue(front.getClass().getName(), front instanceof Home);
        Home home = (Home) front;
        TalbevelSignUpVerificationFragment verification = AppSession.waitForScreen(home, TalbevelSignUpVerificationFragment.class);
        // verified is set once the verification call succeeds, and the error view's text becomes
        // the failure message otherwise.
        assertTrue(verification.errorView.getText().toString(), AndroidHost.waitFor(() -> verification.verified, 10_000));
        assertEquals(1, user(EMAIL).get("confirmed").getAsInt());

        verification.passwordView.setText("Meena#2025");
        verification.confirmView.setText("Meena#2025");
        home.findViewById(R.id.account_verify_set_password).performClick();
        // After the password is saved, the app is expected to bring up Home again on the login
        // screen.
        Home again = (Home) AndroidHost.follow(home, 20_000);
        AppSession.loginScreen(again);
        AppSession.chooseUniversity(again, "mav");
        AppSession.submitLogin(again, EMAIL, "Meena#2025");
        // Any screen other than the login fragment within 30 s counts as a successful login.
        assertTrue(AppSession.describe(again), AndroidHost.waitFor(
                () -> AppSession.screen(again) != null && !(AppSession.screen(again) instanceof TalbevelEdcoachLoginFragment), 30_000));
    }

    /** The web service's sign-up (its site's form), which sends the verification mail. */
    private static void signUpOnTheSite(String first, String last, String email) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.url()
                + "/webservice/rest/server.php?moodlewsrestformat=json").openConnection();
        // The body is form-encoded by hand and only "@" is percent-encoded, so names must avoid
        // other reserved characters such as "&" or "=".
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("wsfunction=local_melimucourse_student_signup&firstname=" + first + "&lastname=" + last
                    + "&email=" + email.replace("@", "%40")).getBytes("UTF-8"));
        }
        // Any status other than 200 fails here, before any mail is looked for.
        assertEquals(200, c.getResponseCode());
    }

    private static JsonObject user(String email) {
        for (JsonElement e : AppSession.serverList("users")) {
            // Entries without an email field are skipped. The first match is returned, or null
            // when none exists, which makes the caller's get throw.
            if (e.getAsJsonObject().has("email") && email.equals(e.getAsJsonObject().get("email").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
