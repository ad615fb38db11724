/*
 * Logs in once, relaunches the same Home through AppSession.relaunch, and checks that the new
 * instance opens straight on TalbevelKidsDashboardScreen with the user's name shown.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertTrue;

import com.talbevel.app.ui.TalbevelKidsDashboardScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppSession;

/** Once a user has logged in, starting the app again lands on the build's dashboard, not on the login. */
@RunWith(RobolectricTestRunner.class)
public class HomeRoutingTest {

    @Test
    public void aLoggedInUserLandsOnTheDashboardWhenTheAppStartsAgain() throws Exception {
        Home home = AppSession.loginToLanding();

        Home again = AppSession.relaunch(home);

        // The describe text is the failure message, so a wrong landing screen reports what was
        // shown instead.
        assertTrue(AppSession.describe(again), AppSession.screen(again) instanceof TalbevelKidsDashboardScreen);
        assertTrue(AppSession.screenTexts(again).contains("Asha Verma"));
    }
}
