package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.TalbevelEdcoachLoginFragment;
import com.talbevel.app.uilib.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import testing.AppSession;

/**
 * Account state (rule): a password changed on the web while the user is logged in makes the token refresh fail
 * ("Please try again with valid login credentials"); the watcher blanks the stored password, ends the session
 * and shows the login screen, where the new password logs in again.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangedTest {

    @Test
    public void aPasswordChangedOnTheWebEndsTheSession() throws Exception {
        // The session starts with the old password, and the helper changes it on the server while
        // the user is logged in.
        Home home = AccountSuspendedTest.sessionWhereTheServerChanges(user -> user.addProperty("password", "Changed#2025"));

        assertTrue("the user was not sent back to the login: " + AppSession.describe(home),
                AndroidHost.waitFor(() -> AppSession.screen(home) instanceof TalbevelEdcoachLoginFragment, 30_000));
        DBAdapter db = DBAdapter.getInstance2(home);
        // The stored password must be the empty string, not null.
        assertEquals("", db.selectString("select password from user where user_server_id=?", "3"));
        AccountSuspendedTest.assertLoggedOut(home);

        // Open dialogs are closed before the login screen is driven.
        AppSession.dismissDialogs();
        AppSession.loginScreen(home);
        // This must match the password set on the server above.
        AppSession.submitLogin(home, AppSession.USER, "Changed#2025");
        assertTrue("the new password did not log in: " + AppSession.describe(home), AndroidHost.waitFor(
                () -> !(AppSession.screen(home) instanceof TalbevelEdcoachLoginFragment), 30_000));
    }
}
