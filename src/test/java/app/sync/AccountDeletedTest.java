package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.TalbevelLoginScreenFragment;
import com.talbevel.app.uilib.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import testing.AppSession;

/**
 * Account state (rule): an account deleted on the server ("User does not exist" at the token refresh) loses its
 * stored password, the session ends and the user is sent back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDeletedTest {

    @Test
    public void aDeletedAccountIsForgottenAndSentBackToTheLogin() throws Exception {
        // The deleted flag is seen by the token refresh of the upload run in the helper.
        Home home = AccountSuspendedTest.sessionWhereTheServerChanges(user -> user.addProperty("deleted", 1));

        assertTrue("the deleted user was not sent back to the login: " + AppSession.describe(home),
                AndroidHost.waitFor(() -> AppSession.screen(home) instanceof TalbevelLoginScreenFragment, 30_000));
        DBAdapter db = DBAdapter.getInstance2(home);
        // The password is blanked to "", not set to the licence marker a licence refusal stores.
        assertEquals("", db.selectString("select password from user where user_server_id=?", "3"));
        AccountSuspendedTest.assertLoggedOut(home);
    }
}
