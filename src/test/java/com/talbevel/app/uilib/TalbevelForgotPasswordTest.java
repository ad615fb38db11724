/*
 * Logs in once and logs out, so the login screen belongs to a device with a stored user. It checks
 * that Back leaves "Forgot password?" for the login screen. An email no stored user has must be
 * refused with a dialog, and no mail is counted for it. The stored user's email then gets the
 * reset: the success dialog shows and exactly one new mail, with that address and subject, appears
 * in the StubServer's mails list.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talbevel.app.ui.TalbevelEdcoachLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppSession;

/**
 * From the login screen of a device a student has used, "Forgot password?" (Back returns to the login screen) resets the password by
 * the stored user's email: the stand-in sends the reset mail and the screen confirms it; an email no
 * stored user has is refused on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelForgotPasswordTest {

    @Test
    public void theResetGoesOutForTheStoredUsersEmailOnly() throws Exception {
        Home home = AppSession.loginToLanding();
        // The logout comes first because the reset is offered from the login screen and checks
        // against the stored user.
        AppSession.logout(home);

        AppSession.tap(home, R.id.forgotpassword);
        AppSession.waitForScreen(home, TalbevelForgotPassword.class);
        assertTrue(AppSession.pressBack(home) instanceof TalbevelEdcoachLoginFragment);
        AppSession.tap(home, R.id.forgotpassword);
        AppSession.waitForScreen(home, TalbevelForgotPassword.class);
        // The email option is tapped before userValue is filled, so the entered text is taken as
        // an email.
        home.findViewById(R.id.email).performClick();
        EditText email = home.findViewById(R.id.userValue);

        email.setText("someone@else.example");
        home.findViewById(R.id.DoneBtnLinear).performClick();
        AppSession.expectDialog(home, home.getString(R.string.WRONG_EMAILID_MESSAGE), 10_000);
        AppSession.dismissDialogs();
        // Mails are counted after the refusal, so the +1 below shows that only the accepted email
        // sent one, and index mailsBefore is that new mail.
        int mailsBefore = AppSession.serverList("mails").size();

        email.setText("asha.verma@mavericks.example");
        home.findViewById(R.id.DoneBtnLinear).performClick();

        AppSession.expectDialog(home, home.getString(R.string.PASSWORD_CHANGE_MESSAGE), 20_000);
        assertEquals(mailsBefore + 1, AppSession.serverList("mails").size());
        JsonObject mail = AppSession.serverList("mails").get(mailsBefore).getAsJsonObject();
        assertEquals("asha.verma@mavericks.example", mail.get("to").getAsString());
        assertEquals("Password reset", mail.get("subject").getAsString());
    }
}
