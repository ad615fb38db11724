/*
 * Runs one session through logout and back in, in a fixed order: log in to the dashboard, cancel
 * the drawer's logout once, then log out for real and check what it leaves in shared preferences,
 * in the user store and on the login screen. Back on the login screen must finish the activity.
 * Only then is the StubServer stopped and the app relaunched, so the closing login has no server
 * to answer it.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.ui.TalbevelEdcoachLoginFragment;
import com.talbevel.app.ui.TalbevelKidsDashboardScreen;
import com.talbevel.app.util.ApplicationConstantBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;
import testing.AppSession;

/**
 * The drawer's Logout asks first, then ends the session (stored token cleared, the user name kept
 * for the next login) and shows the login screen with the user's name; the stored user can then log in
 * again without the server (offline login against the stored password). Back on the login screen closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLogoutTest {

    @Test
    public void logoutEndsTheSessionAndTheStoredUserLogsInAgainOffline() throws Exception {
        Home home = AppSession.loginToLanding();

        AppSession.openDrawerItem(home, AppSession.DRAWER_LOGOUT);
        assertTrue(AppSession.waitForDialog(3_000).contains(home.getString(R.string.logoutalertmessage)));
        // The negative button cancels the confirmation; the next assert proves that cancelling
        // leaves the dashboard in place, so nothing is ended until AppSession.logout below.
        AppSession.tapDialogButton(Dialog.BUTTON_NEGATIVE);
        assertTrue(AppSession.screen(home) instanceof TalbevelKidsDashboardScreen);

        TalbevelEdcoachLoginFragment login = AppSession.logout(home);

        // The default "" means a removed key and an emptied token both pass; a token of any other
        // value fails.
        assertEquals("", home.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE)
                .getString(ApplicationConstantBase.LOGIN_TOKEN, ""));
        assertEquals(AppSession.USER, new UserEntity(home).getConfigurationInfo("last_logout_username"));
        assertEquals(AppSession.USER, login.loginBinding.loginUser.getText().toString());
        // The login fragment's is_first flag must be false after a logout.
        assertFalse(login.is_first);

        // Back on the login screen closes the app; no screen of the logged-out session comes back
        assertTrue(AppSession.pressBack(home) instanceof TalbevelEdcoachLoginFragment);
        assertTrue(home.isFinishing());

        // The server is stopped before the relaunch, so every step that follows runs with no
        // StubServer to reach.
        StubServer.stop();
        Home again = AppSession.relaunch(home);
        AppSession.loginScreen(again);
        AppSession.submitLogin(again, AppSession.USER, AppSession.PASSWORD);
        AppSession.waitForScreen(again, TalbevelKidsDashboardScreen.class);
        // The dashboard shows the stored user's full name, so the offline login opened the same
        // user's session.
        assertTrue(AppSession.screenTexts(again).contains("Asha Verma"));
    }
}
