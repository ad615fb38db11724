/*
 * Walks the change-password screen, reached from the drawer's profile image and the profile's
 * header text. Two refused attempts are checked through the latest toast and by the server's
 * password staying unchanged. A valid attempt must update the stub server's user 3, the local user
 * table and the login preferences, where the kept value must not hold the new password as plain
 * text. The test then closes the dialog, logs out and logs in again with the new password, which
 * succeeds once the screen is no longer the login fragment.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.core.view.GravityCompat;

import com.google.android.gms.tagmanager.zzbr;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;

import host.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.AppSession;

/**
 * From her profile the student changes her password: a wrong current password and a confirmation that
 * differs are refused on the device; then the web service takes the new password, the device keeps it
 * (encrypted, in the database and in the login preferences), and the login screen takes it after a
 * logout.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelChangePasswordTest {

    @Test
    public void theNewPasswordIsChangedOnTheWebServiceAndOnTheDevice() throws Exception {
        Home home = AppSession.loginToLanding();
        // The profile image is in the drawer, so the drawer is opened and given time to settle
        // before the image is clicked.
        home.drawer.openDrawer(GravityCompat.START);
        AndroidHost.settle(200);
        home.profileImage.performClick();
        AppSession.waitForScreen(home, TalbevelKidsProfileEdit.class);
        AppSession.tap(home, R.id.greyHeaderTextTwo);
        AppSession.waitForScreen(home, TalbevelChangePassword.class);

        change(home, "Wrong#2024", "Newpass#2025", "Newpass#2025");
        assertEquals(home.getString(R.string.incoorectoldpasswordmessage), ShadowToast.getTextOfLatestToast());
        change(home, AppSession.PASSWORD, "Newpass#2025", "Other#2025");
        assertEquals(home.getString(R.string.psswrdmismatchmsg), ShadowToast.getTextOfLatestToast());
        // After both refused attempts the server still has the original password, which shows that
        // neither attempt reached the web service.
        assertEquals(AppSession.PASSWORD, AppSession.serverObject("users", "3").get("password").getAsString());

        change(home, AppSession.PASSWORD, "Newpass#2025", "Newpass#2025");
        AppSession.expectDialog(home, home.getString(R.string.passwordchangedmessage), 20_000);
        assertEquals("Newpass#2025", AppSession.serverObject("users", "3").get("password").getAsString());
        assertEquals("Newpass#2025", zzbr.C(DBAdapter.getInstance2(home).selectString("select password from user where user_server_id='3'")));
        String kept = home.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE)
                .getString(ApplicationConstantBase.LOGIN_PASSWORD, "");
        assertFalse("the login preferences hold the new password in clear", kept.contains("Newpass#2025"));
        assertEquals("Newpass#2025", zzbr.C(kept));
        // Confirming the dialog leads back to the profile screen; Back then leaves it before the
        // logout.
        AppSession.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        AppSession.waitForScreen(home, TalbevelKidsProfileEdit.class);

        AppSession.pressBack(home);
        AppSession.logout(home);
        AppSession.submitLogin(home, AppSession.USER, "Newpass#2025");
        // Login counts as done as soon as, within 30 seconds, the screen is anything other than
        // the login fragment.
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(
                () -> !(AppSession.screen(home) instanceof com.talbevel.app.ui.TalbevelEdcoachLoginFragment), 30_000));
    }

    /**
     * Fills the current, new and confirmation fields and taps Done; the 300 ms settle gives the
     * toast or request time to start before the caller checks it.
     */
    private static void change(Home home, String current, String next, String confirm) throws Exception {
        ((EditText) home.findViewById(R.id.oldtextvalue)).setText(current);
        ((EditText) home.findViewById(R.id.newtextvalue)).setText(next);
        ((EditText) home.findViewById(R.id.confirmtextvalue)).setText(confirm);
        home.findViewById(R.id.DoneBtnLinear).performClick();
        AndroidHost.settle(300);
    }
}
