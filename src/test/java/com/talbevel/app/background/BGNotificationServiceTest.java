/*
 * Starts the app, registers BGNotificationService with the Services helper, and drives login, the
 * first profile and the terms screen until accepting the terms starts the service with a strip
 * Messenger. A loop then pumps the service, advances the clock and runs main-looper tasks one at a
 * time, noting whether Home's sync strip was ever visible. The loop stops once the service has a
 * timer, a positive syncScheduleTime and a stamped last_sync_time. The test then checks the delay
 * window and that the strip ends hidden.
 */
package com.talbevel.app.background;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import testing.AppSession;
import testing.Services;

/**
 * The background sync service the first login starts (with the Messenger of Home's sync strip) runs while
 * the first sync goes on: the strip on Home shows a sync running, and when the sync is over the service sets the
 * schedule of the next one from the new last_sync_time and the strip goes off.
 */
@RunWith(RobolectricTestRunner.class)
public class BGNotificationServiceTest {

    /**
     * Runs after every test, whether it passed or failed, so the services it started are stopped.
     */
    @After
    public void stopServices() {
        Services.stopAll();
    }

    @Test
    public void theServiceOfTheFirstLoginShowsTheSyncAndSchedulesTheNext() throws Exception {
        Home home = AppSession.start();
        Services.run(BGNotificationService.class);
        AppSession.chooseUniversity(home, "mav");
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.saveFirstProfile(home);
        // the terms accepted, the first sync starts and the service with it (Android starts it at once)
        AppSession.showTerms(home);
        home.findViewById(R.id.checkbox).performClick();
        home.findViewById(R.id.accept_button).performClick();
        // Services.running gives null until the service is up, so this waits for the start request
        // to take effect.
        Services.waitFor(() -> Services.running(BGNotificationService.class) != null, 10_000);

        // the terms screen asked Android for the service, with the strip's Messenger
        Intent asked = Services.lastStarted(BGNotificationService.class);
        assertNotNull("the first login started no background service", asked);
        assertNotNull("no strip Messenger", asked.getParcelableExtra(BGNotificationService.SYNC_STRIP_MESSANGER));

        DBAdapter db = DBAdapter.getInstance2(home);
        View strip = home.syncNavRunning;
        // Starts false and stays true once any single queued task leaves the strip visible.
        boolean[] seenRunning = {false};
        boolean scheduled = false;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Each pass sleeps 20 ms of real time but moves the shadow clock 50 ms, so delayed
        // messages fall due. The loop ends as soon as scheduling is seen, or after one real
        // minute.
        for (long end = System.currentTimeMillis() + 60_000; !scheduled && System.currentTimeMillis() < end; Thread.sleep(20)) {
            Services.follow();
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            // one message at a time: the strip's start and end may both wait in the queue
            while (!main.isIdle()) {
                main.runOneTask();
                seenRunning[0] |= strip.getVisibility() == View.VISIBLE;
            }
            BGNotificationService service = Services.running(BGNotificationService.class);
            // All four conditions must hold: a running service, a set timer, a positive delay and
            // a finished stamp in the database.
            scheduled = service != null && service.timer != null && service.syncScheduleTime > 0 && stamped(db);
        }
        assertTrue("no sync finished and scheduled by the service", scheduled);
        BGNotificationService service = Services.running(BGNotificationService.class);
        // the next sync is due eight hours after the last one (scheduleSyncTimer's delay)
        assertTrue("delay " + service.syncScheduleTime, service.syncScheduleTime <= 28_800 && service.syncScheduleTime > 28_000);
        assertTrue("the strip never showed the sync", seenRunning[0]);
        // The strip may still be hidden by a message in flight, so a short wait comes before the
        // final check.
        Services.waitFor(() -> strip.getVisibility() != View.VISIBLE, 3_000);
        assertFalse("the strip still shows a sync running", strip.getVisibility() == View.VISIBLE);
    }

    /**
     * A stamp that is null, empty or "0" means the first sync has not finished.
     */
    private static boolean stamped(DBAdapter db) {
        String stamp = db.selectString("select last_sync_time from user_setting where user_id=?", ApplicationUtil.userId);
        return stamp != null && !stamp.isEmpty() && !stamp.equals("0");
    }
}
