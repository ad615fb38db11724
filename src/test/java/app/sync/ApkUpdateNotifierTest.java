/*
 * Makes the stub server offer and force build 2812116 before the login. It then checks that the
 * login stored it as available_build, and waits for the first sync to record it as
 * latestapk_version and clear COURSE_SYNC_FLAG. ApkUpdateNotifier is run directly, and the test
 * expects notification id 1515 with the update title. Tapping that notification after pressing
 * home must open the settings screen, whose five-row list shows the installed build 2812115.
 * Clicking its first row must give the forced-update toast rather than a sync.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelSettingActivity;
import com.talbevel.app.util.ApplicationConstantBase;

import host.AndroidHost;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;
import stub.server.StubServer;
import testing.AppSession;

/**
 * When the web service offers a newer build than the installed one (2812116 over 2812115, stored at the
 * login), the background service's hourly update watcher posts the "update available" notification; its tap
 * brings the app back on its settings screen (this build's settings have no update entry), whose version row
 * tells of the newer build; the web service forces that build, so the manual sync is held back.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdateNotifierTest {

    @Test
    public void aNewerBuildIsAnnouncedAndItsNoticeOpensTheSettings() throws Exception {
        Home home = AppSession.start();
        Store store = StubServer.state();
        // The edits hold the store's monitor, so they cannot interleave with other code that locks
        // the same shared server state.
        synchronized (store) {
            // Both values must be in place before the login, since the login and the first sync
            // read them from the site record.
            store.site().addProperty("available_version", "2812116");
            store.site().addProperty("force_version", "2812116");
        }
        AppSession.chooseUniversity(home, "mav");
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.landAfterLogin(home);
        AppSession.dismissDialogs();
        SharedPreferences builds = home.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
        // The login keeps the offered build as an int, so the string "2812116" must come back as
        // 2812116.
        assertEquals(2812116, builds.getInt("available_build", 0));
        // the first sync asks which build is available: the newer one is forced
        AndroidHost.waitFor(() -> builds.getInt("latestapk_version", 0) == 2812116 && !ApplicationConstantBase.COURSE_SYNC_FLAG, 60_000);

        // the update watcher as the background service runs it (BGNotificationService.onCreate); the service itself is
        // not run here: its account watcher ends the session at once after the licence refusal of the first sync
        new ApkUpdateNotifier(home).run();
        // Under Robolectric, the system notification manager's shadow records each posted
        // notification by its id.
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice can be posted after run returns, so the test polls for up to ten seconds
        // before reading it.
        AndroidHost.waitFor(() -> shadowOf(notifications).getNotification(1515) != null, 10_000);
        Notification notice = shadowOf(notifications).getNotification(1515);
        assertNotNull("no update notification", notice);
        assertEquals("talbeVel update available", shadowOf(notice).getContentTitle().toString());

        // The app goes to the background first, so the tap has to bring it back to the settings
        // screen.
        AndroidHost.pressHome(home);
        AndroidHost.tapNotification(notice);
        AppSession.waitForScreen(home, TalbevelSettingActivity.class);
        ListView settings = home.findViewById(com.talbevel.app.uilib.R.id.settingList);
        // The rows are laid out asynchronously; indexes 0 to 4 exist only once the count reaches
        // 5.
        AndroidHost.waitFor(() -> settings.getChildCount() == 5, 5_000);
        assertEquals(Arrays.asList("Logout"), AppSession.texts(settings.getChildAt(1)));
        // The version row shows the installed build, 2812115, not the offered 2812116.
        assertEquals(Arrays.asList("Version- 2812115", "1"), AppSession.texts(settings.getChildAt(2)));
        // Row 0 at position 0 is the row whose click the toast check depends on. With the build
        // forced, the click gives the toast instead of a sync.
        settings.performItemClick(settings.getChildAt(0), 0, 0);
        assertEquals(home.getString(com.talbevel.app.uilib.R.string.apkforceupdateclickalert), ShadowToast.getTextOfLatestToast());
    }
}
