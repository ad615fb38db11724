/*
 * Drives a new student's sign-up from the login screen to a stored password. The test logs in and
 * out, then goes through Forgot password to reach the login screen that has a sign-up link. It
 * submits the form twice to check the email and agreement messages before a valid submission.
 * Next, it reads the verification mail from the stub server, tries a wrong code, then the right
 * one, and sets a password. Finally, it follows the activity to the login screen and reads the
 * server's user record. mailTo and user search the server's lists by address.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelForgotPassword;
import com.talbevel.app.uilib.TalbevelSignUpVerificationFragment;

import host.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppSession;

/**
 * The login screen's "Sign up" (the build's TalbevelLoginScreenFragment, which "Forgot password" leads to; the first
 * login screen has none)
 * signs a new student up: the form's checks, the web service's account and verification mail, the code from
 * the mail (a wrong code is refused), her password, and then the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelSignUpFragmentTest {

    /**
     * The same address fills the form and finds the mail and the user record.
     */
    private static final String EMAIL = "ravi.kumar@mavericks.example";

    @Test
    public void aNewStudentSignsUpVerifiesHerMailAndSetsHerPassword() throws Exception {
        Home home = AppSession.loginToLanding();
        // Logging out leads to the first login screen, which has no sign-up entry.
        AppSession.logout(home);
        // the first login screen offers no sign-up of its own (its code has none)
        assertFalse(AppSession.screenTexts(home).toString(), AppSession.screenTexts(home).contains("Sign up"));
        AppSession.tap(home, R.id.forgotpassword);
        AppSession.waitForScreen(home, TalbevelForgotPassword.class);
        // Chooses recovery by email so the input field takes an address.
        home.findViewById(R.id.email).performClick();
        ((EditText) home.findViewById(R.id.userValue)).setText("asha.verma@mavericks.example");
        home.findViewById(R.id.DoneBtnLinear).performClick();
        // The confirmation dialog may take up to 20 s, while the request reaches the server.
        AppSession.expectDialog(home, home.getString(R.string.PASSWORD_CHANGE_MESSAGE), 20_000);
        AppSession.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Confirming the dialog leads to the login screen that has the sign-up link.
        AppSession.waitForScreen(home, TalbevelLoginScreenFragment.class);

        AppSession.tap(home, R.id.text_signUp);
        TalbevelSignUpFragment signUp = AppSession.waitForScreen(home, TalbevelSignUpFragment.class);
        signUp.firstNameView.setText("Ravi");
        signUp.lastNameView.setText("Kumar");
        // An incomplete address is refused with the email validator's message before anything is
        // sent.
        signUp.emailView.setText("ravi.kumar@");
        signUp.submitButton.performClick();
        assertEquals(home.getString(R.string.Validator_EMAIL), signUp.errorView.getText().toString());
        signUp.emailView.setText(EMAIL);
        // A country is picked only when the list has more than one entry; otherwise the default is
        // left.
        if (signUp.countryView.getAdapter().getCount() > 1) {
            signUp.countryView.setSelection(1);
        }
        signUp.submitButton.performClick();
        // With a valid address but no agreement checked, the form stops at the agreement message.
        assertEquals(home.getString(R.string.accpetcheckboxtext), signUp.errorView.getText().toString());
        // Neither refused submission may have sent a mail.
        assertTrue(AppSession.serverList("mails").toString(), mailTo(EMAIL) == null);
        signUp.agreeView.setChecked(true);
        signUp.submitButton.performClick();

        TalbevelSignUpVerificationFragment verification = AppSession.waitForScreen(home, TalbevelSignUpVerificationFragment.class);
        // The mail lookup runs only after the verification screen appears, so the account request
        // has completed.
        JsonObject mail = mailTo(EMAIL);
        assertTrue("no verification mail", mail != null);
        assertEquals(EMAIL, verification.emailView.getText().toString());
        // Picks a six-digit code that surely differs from the mailed one: 222222 if the mail holds
        // 111111, otherwise 111111.
        verification.codeView.setText("111111".equals(mail.get("code").getAsString()) ? "222222" : "111111");
        home.findViewById(R.id.account_verify_submit).performClick();
        // The check waits until no service is running, so verified is read after the wrong code's
        // request has finished.
        AndroidHost.waitFor(() -> verification.runningServices.isEmpty(), 10_000);
        assertFalse(verification.verified);
        assertTrue(verification.errorView.getText().length() > 0);

        verification.codeView.setText(mail.get("code").getAsString());
        home.findViewById(R.id.account_verify_submit).performClick();
        // The right code must set verified within 10 s; otherwise the error text is the failure
        // message.
        assertTrue(verification.errorView.getText().toString(), AndroidHost.waitFor(() -> verification.verified, 10_000));
        verification.passwordView.setText("Ravi#2025");
        verification.confirmView.setText("Ravi#2025");
        home.findViewById(R.id.account_verify_set_password).performClick();

        // Follows whatever activity comes to the front within 20 s after the password is set.
        Activity front = AndroidHost.follow(home, 20_000);
        assertTrue(front.getClass().getName(), front instanceof Home);
        AppSession.loginScreen((Home) front);
        JsonObject account = user(EMAIL);
        // The stub server keeps the password as the user entered it, so it is compared directly.
        assertEquals("Ravi#2025", account.get("password").getAsString());
    }

    /**
     * Keeps overwriting found, so the last mail to the address wins; it returns null when none
     * exists.
     */
    static JsonObject mailTo(String email) {
        JsonObject found = null;
        for (JsonElement e : AppSession.serverList("mails")) {
            if (email.equals(e.getAsJsonObject().get("to").getAsString())) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    static JsonObject user(String email) {
        // Records without an email field are skipped; the first match is returned, otherwise null.
        for (JsonElement e : AppSession.serverList("users")) {
            if (e.getAsJsonObject().has("email") && email.equals(e.getAsJsonObject().get("email").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
