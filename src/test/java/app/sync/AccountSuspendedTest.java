package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.TalbevelLoginScreenFragment;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Store;
import stub.server.StubServer;
import testing.AppSession;
import testing.Services;

/**
 * Account state: an account suspended on the server while the user is logged in is found by the sync's token
 * refresh ("Account Suspended"); the background service's watcher then blanks the stored password, clears the
 * token and the login preferences and sends the user back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSuspendedTest {

    @After
    public void stopServices() {
        Services.stopAll();
    }

    @Test
    public void aSuspendedAccountIsSentBackToTheLogin() throws Exception {
        Home home = AppSession.start();
        Services.run(BGNotificationService.class);
        AppSession.chooseUniversity(home, "mav");
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.saveFirstProfile(home);
        // the administrator suspends the account while the user reads the terms
        Store store = StubServer.state();
        synchronized (store) {
            JsonObject user = store.byId("users", "3");
            user.addProperty("suspended", 1);
        }
        AppSession.acceptTerms(home);

        assertTrue("the suspended user was not sent back to the login: " + AppSession.describe(home),
                Services.waitFor(() -> AppSession.screen(home) instanceof TalbevelLoginScreenFragment, 60_000));
        DBAdapter db = DBAdapter.getInstance2(home);
        assertEquals("", db.selectString("select password from user where user_server_id=?", "3"));
        assertEquals("", ApplicationUtil.accessToken);
        assertEquals("", home.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE)
                .getString(ApplicationConstantBase.LOGIN_TOKEN, ""));
    }
}
