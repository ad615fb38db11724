/*
 * Logs in, opens the social accounts screen through ApplicationUtil with FIRST_LOGIN set, and
 * checks that it shows its three connect buttons and Skip. Tapping Facebook must start the SDK's
 * login activity with a login request, and a cancelled result fed back through Home must end in a
 * "Login Cancel" toast. The test then reads the SDK's global settings. Last, it taps Twitter and
 * LinkedIn, expecting each one's failure dialog and no stored token for either.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;

import host.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import testing.AppSession;

/**
 * The social accounts screen, opened as the first-login chain of the conference family opens it
 * (ApplicationUtil by name, FIRST_LOGIN), shows its three ways in; "Connect with Facebook" starts the SDK's own
 * login activity with its login request, and its result (the user backs out) reaches the screen; the Facebook SDK the app ships was set up
 * at the app's start from the manifest (placeholder application id, no automatic event logging, no
 * advertiser id); Twitter and LinkedIn sign nobody in here and the screen says so, storing no token.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelSocialMediaFragmentTest {

    @Test
    public void theScreenOpensWithTheSdkSetUpAndTheStandInsSignNobodyIn() throws Exception {
        Home home = AppSession.loginToLanding();
        Bundle firstLogin = new Bundle();
        firstLogin.putBoolean("FIRST_LOGIN", true);
        // The screen is opened by its name string, the way the first-login chain opens it, and the
        // bundle carries the FIRST_LOGIN flag.
        ApplicationUtil.openTeacherStudentNavigationFragment(home, "TalbevelSocialMediaFragment", firstLogin);
        TalbevelSocialMediaFragment social = AppSession.waitForScreen(home, TalbevelSocialMediaFragment.class);
        assertTrue(AppSession.describe(home), AppSession.screenTexts(home).containsAll(java.util.Arrays.asList(
                "Connect with Facebook", "Connect with Twitter", "Connect with LinkedIn", "Skip")));

        social.facebookUserNametxt.performClick();
        // A one-slot array, because the lambda below can only capture effectively final locals; it
        // holds the login intent once one is found.
        Intent[] login = new Intent[1];
        assertTrue("the Facebook login did not start: " + AppSession.describe(home), AndroidHost.waitFor(() -> {
            // Each poll drains every activity Home has started so far and keeps one whose
            // component is FacebookActivity; other intents, and intents with a null component, are
            // skipped.
            for (Intent next = Shadows.shadowOf(home).getNextStartedActivity(); next != null;
                    next = Shadows.shadowOf(home).getNextStartedActivity()) {
                if (next.getComponent() != null && "com.facebook.FacebookActivity".equals(next.getComponent().getClassName())) {
                    login[0] = next;
                }
            }
            return login[0] != null;
        }, 15_000));
        // The SDK's login activity receives its request in this bundle extra, so its presence
        // shows the login was started with a request and not merely opened.
        assertTrue(login[0].getBundleExtra("com.facebook.LoginFragment:Request") != null);
        // the user backs out of Facebook's login: Android hands the result to Home, and the screen says so
        Shadows.shadowOf(home).receiveResult(login[0], android.app.Activity.RESULT_CANCELED, null);
        // Gives the result time to reach the screen before the latest toast is read.
        AndroidHost.settle(300);
        assertEquals("Login Cancel", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        assertTrue(FacebookSdk.isInitialized());
        assertEquals(home.getString(R.string.facebook_app_id), FacebookSdk.getApplicationId());
        assertFalse(FacebookSdk.getAutoLogAppEventsEnabled());
        assertFalse(FacebookSdk.getAdvertiserIDCollectionEnabled());
        assertFalse(FacebookSdk.getAutoInitEnabled());

        social.twitterConnectProfile.performClick();
        AppSession.expectDialog(home, home.getString(R.string.twitter_failure_msg), 5_000);
        AppSession.dismissDialogs();
        social.linkedinConnect.performClick();
        AppSession.expectDialog(home, home.getString(R.string.linkedIn_failure_msg), 5_000);
        AppSession.dismissDialogs();
        AndroidHost.settle(500);
        DBAdapter db = DBAdapter.getInstance2(home);
        // ifnull turns a missing value into '', so a token row counts only when its value is
        // neither null, empty nor '0'; the count must stay at zero for both keys.
        assertEquals("0", db.selectString("select count(*) from configuration where key in ('twitter_login_token','linkedIn_login_token')"
                + " and ifnull(value,'') not in ('','0')"));
    }
}
