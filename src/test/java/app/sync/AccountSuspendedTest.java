package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.TalbevelLoginScreenFragment;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import com.talbevel.app.sync.syncmanager.SyncEventManager;
import host.AndroidHost;
import stub.server.Store;
import stub.server.StubServer;
import testing.AppSession;

/**
 * Account state (rule): an account suspended on the server while the user is logged in is found by the token
 * refresh of the upload the app schedules ("Account Suspended"); the watcher the background service runs
 * (app.sync.SyncNotifier) then blanks the stored password, clears the token and the login preferences and sends
 * the user back to the login screen.
 * <p>
 * The session is taken before the first full sync (the terms screen): every full sync asks the licence page,
 * whose refusal the watcher acts on first (see LicenceRefusalTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSuspendedTest {

    @Test
    public void aSuspendedAccountIsSentBackToTheLogin() throws Exception {
        Home home = sessionWhereTheServerChanges(user -> user.addProperty("suspended", 1));

        assertTrue("the suspended user was not sent back to the login: " + AppSession.describe(home),
                AndroidHost.waitFor(() -> AppSession.screen(home) instanceof TalbevelLoginScreenFragment, 30_000));
        DBAdapter db = DBAdapter.getInstance2(home);
        assertEquals("", db.selectString("select password from user where user_server_id=?", "3"));
        // The user row stays: only the password goes, the user name is kept.
        assertEquals("student1", db.selectString("select user_name from user where user_server_id=?", "3"));
        assertLoggedOut(home);
    }

    /**
     * Logs in as the seed student up to the terms screen, starts the account watcher the background service
     * runs, lets the server change the account, then runs the upload the app schedules (its token refresh).
     */
    static Home sessionWhereTheServerChanges(Consumer<JsonObject> change) throws Exception {
        // the question bank, after which the first sync asks the licence (always refused), waits: the account's own
        // state is what ends this session
        StubServer.hold("local_melimucourse_get_category_questions_List");
        // The session stops at the terms screen, before the first full sync.
        Home home = AppSession.start();
        AppSession.chooseUniversity(home, "mav");
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.saveFirstProfile(home);
        AppSession.showTerms(home);
        // The watcher starts before the change, so it is already watching when the upload finds
        // the suspension.
        new SyncNotifier(home).run();

        Store store = StubServer.state();
        // The server answers on other threads; the account is changed under the store's lock.
        synchronized (store) {
            change.accept(store.byId("users", "3"));
        }
        SyncEventManager.getInstance().startHighFrequencySync(home);
        // Its timer is cancelled so the upload runs once, here and now, through the direct call
        // below.
        app.notification.SyncNotifier.getInstance(home).syncTimer.cancel();
        new HighFrequencySyncTask(home).run();
        return home;
    }

    static void assertLoggedOut(Home home) {
        // The token in memory is cleared to "" along with the stored one.
        assertEquals("", ApplicationUtil.accessToken);
        assertEquals("", home.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE)
                .getString(ApplicationConstantBase.LOGIN_TOKEN, ""));
    }
}
