/*
 * Starts the app, picks the "mav" university and submits five logins in turn: empty user, blank
 * password, wrong password, a suspended account and a teacher account. The first two are caught on
 * screen by the warning text. The rest must each raise a dialog with the expected message.
 * Afterwards the screen must still be the login fragment and the user table must be empty.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppSession;

/**
 * The login screen's error paths: empty fields give the screen's warnings, a refused login the
 * server's message, a teacher account the role refusal (this build is for students); none of them
 * stores a user or leaves the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorsTest {

    @Test
    public void refusedLoginsShowTheCodesMessagesAndStoreNoUser() throws Exception {
        Home home = AppSession.start();
        AppSession.chooseUniversity(home, "mav");
        TextView warning = home.findViewById(R.id.warningMessage);

        AppSession.submitLogin(home, "", "secret");
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals(home.getString(R.string.toastOne_mainActivity), warning.getText().toString());

        // A password of a single space must give the second warning, the same as an empty field.
        AppSession.submitLogin(home, AppSession.USER, " ");
        assertEquals(home.getString(R.string.toastTwo_mainActivity), warning.getText().toString());

        AppSession.submitLogin(home, AppSession.USER, "Wrong#2024");
        AppSession.expectDialog(home, "Please try again with valid login credentials", 20_000);
        // Each dialog is dismissed so the next expectDialog only sees the new one.
        AppSession.dismissDialogs();

        AppSession.submitLogin(home, "student3", AppSession.PASSWORD);
        AppSession.expectDialog(home, "Account Suspended", 20_000);
        AppSession.dismissDialogs();

        AppSession.submitLogin(home, "teacher1", "Teacher#2024");
        // The role check waits up to 30 seconds, longer than the others, and this dialog is left
        // open for the final checks.
        AppSession.expectDialog(home, home.getString(R.string.ROLE_MATCH_ERROR), 30_000);

        assertTrue(AppSession.screen(home) instanceof TalbevelEdcoachLoginFragment);
        // Zero rows from the user table shows that none of the attempts saved a user.
        assertEquals(0, ApplicationUtil.getInstance().uploadListFromDB("user", null, null, home).size());
    }
}
