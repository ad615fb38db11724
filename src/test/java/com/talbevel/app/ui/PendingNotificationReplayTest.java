/*
 * Logs in so the database exists, logs out, and delivers the quiz push through
 * TalbevelGcmListenerServiceTest's helper. It then waits for the message row with is_synced "0"
 * and for a notification whose text is the logout notice. Logging in again must turn the same
 * row's is_synced to "1".
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertTrue;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import testing.AppSession;

/**
 * A push message that arrives while nobody is logged in is kept (is_synced 0) and the user is told
 * to log in; the next login replays it (PendingNotificationDataSyncActivity) and marks it handled.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingNotificationReplayTest {

    @Test
    public void aPushWhileLoggedOutIsKeptAndReplayedAtTheNextLogin() throws Exception {
        Home home = AppSession.loginToLanding();
        // The handle is taken while logged in and reused after logout and the later login to read
        // the same table.
        DBAdapter db = DBAdapter.getInstance2(home);
        AppSession.logout(home);

        TalbevelGcmListenerServiceTest.deliver(TalbevelGcmListenerServiceTest.QUIZ_PUSH);
        assertTrue("the push was not kept", AndroidHost.waitFor(
                () -> "0".equals(db.selectString("select is_synced from notification_message where message like ?", "%Algebra check%")), 10_000));
        assertTrue("the user was not told to log in", AndroidHost.waitFor(() -> {
            // String.valueOf turns a missing text into "null", so a notification without text
            // simply fails to match.
            for (android.app.Notification n : TalbevelGcmListenerServiceTest.notifications()) {
                if (home.getString(R.string.logout_notification).equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)))) {
                    return true;
                }
            }
            return false;
        }, 10_000));

        AppSession.loginScreen(home);
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        // Leaving the login screen shows the login succeeded before the replay is awaited.
        AppSession.waitForScreenOtherThan(home, TalbevelEdcoachLoginFragment.class);
        assertTrue("the kept push was not replayed", AndroidHost.waitFor(
                () -> "1".equals(db.selectString("select is_synced from notification_message where message like ?", "%Algebra check%")), 20_000));
    }
}
