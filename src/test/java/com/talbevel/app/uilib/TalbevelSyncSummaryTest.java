/*
 * Holds the server's events call open so the first sync stays running, then checks what Settings'
 * Sync does meanwhile. The hold is made before login and released both in the test and in @After.
 * Started services are drained before the tap so only those the tap starts are inspected, and none
 * may be BGNotificationService. The summary's progress bars are checked before and after the
 * release, the Home press and screen broadcasts, and the reopen that must keep the same fragment
 * instance. The last waits track the course image count after the sync.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationConstantBase;

import host.AndroidHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;
import testing.AppSession;

/**
 * While the first sync runs (the stand-in keeps its events call waiting, as a slow web service does),
 * Settings' Sync opens the sync summary instead of a second sync: the courses' row is ticked, the events'
 * row still turns; when the sync ends the summary says the content is up to date and every row is ticked.
 * Left and come back to (the phone asleep meanwhile), the summary goes on counting the images down.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelSyncSummaryTest {

    /**
     * The events call's name is the key that hold, waiting and release use.
     */
    private static final String EVENTS = ApplicationConstantBase.GET_EVENT_DETAIL;

    @After
    public void letGo() {
        // Releasing after every test means a failed assertion never leaves the call held for later
        // tests.
        StubServer.release(EVENTS);
    }

    @Test
    public void theSummaryFollowsTheRunningSync() throws Exception {
        // The hold must come before login so the first sync blocks on the events call.
        StubServer.hold(EVENTS);
        Home home = AppSession.loginToLanding();
        // Both conditions must hold: the sync reached the events call, and both courses are
        // already saved.
        assertTrue("the first sync did not ask for the events", AndroidHost.waitFor(() -> StubServer.waiting(EVENTS)
                && new CoursesEntity(home).getAllCoursesName().size() == 2, 30_000));
        assertTrue(ApplicationConstantBase.COURSE_SYNC_FLAG);

        home.drawer.openDrawer(GravityCompat.START);
        AndroidHost.settle(200);
        home.settingNav.performClick();
        AppSession.waitForScreen(home, TalbevelSettingActivity.class);
        ListView settings = home.findViewById(R.id.settingList);
        AndroidHost.waitFor(() -> settings.getAdapter() != null && settings.getAdapter().getCount() == 5, 5_000);
        settings.setSelection(0);
        AndroidHost.settle(100);
        // The empty loop drains the queue of services started so far, so the check below sees only
        // those started by the tap.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the services started so far (the login's)
        }
        // The tap happens while COURSE_SYNC_FLAG is set, so it must open the summary rather than
        // start a sync.
        settings.performItemClick(settings.getChildAt(0), 0, settings.getItemIdAtPosition(0));
        TalbevelSyncSummary summary = AppSession.waitForScreen(home, TalbevelSyncSummary.class);
        for (Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); started != null;
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            // Services without a component are compared as null, so they never fail the check.
            assertNotEquals("a second sync was started", BGNotificationService.class.getName(),
                    started.getComponent() == null ? null : started.getComponent().getClassName());
        }
        assertEquals(home.getString(R.string.syncsummaryheading),
                ((TextView) home.findViewById(R.id.topHeaderText)).getText().toString());

        View view = summary.getView();
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> shown(view, R.id.progressBarCourseImage), 15_000));
        // While events are held, the course progress bar is hidden, the event bar shows and the
        // event image bar is hidden.
        assertTrue(!shown(view, R.id.progressBarCourse) && shown(view, R.id.progressBarEvent)
                && !shown(view, R.id.progressBarEventImage));

        // the student leaves the app and the phone sleeps; the student wakes it and comes back to the summary
        AndroidHost.pressHome(home);
        // Home is pressed, then screen off and screen on are broadcast, before Home is reopened.
        // The same summary instance must still be in front afterwards.
        home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AndroidHost.settle(200);
        AndroidHost.open(new Intent(home, Home.class));
        assertSame(summary, AppSession.screen(home));

        StubServer.release(EVENTS);
        // Releasing the call lets the sync finish, and the downloading text then changes to
        // DownDirthird_syncSummary.
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> home.getString(R.string.DownDirthird_syncSummary)
                .equals(((TextView) view.findViewById(R.id.downloadingtext)).getText().toString()), 20_000));
        // After the sync the event bars swap: the event image bar shows and the event bar hides.
        assertTrue(AndroidHost.waitFor(() -> shown(view, R.id.progressBarEventImage) && !shown(view, R.id.progressBarEvent), 10_000));
        assertTrue(shown(view, R.id.progressBarCourseImage) && !ApplicationConstantBase.COURSE_SYNC_FLAG);
        // the course images are downloaded after the sync: the summary counts them down
        assertTrue(AndroidHost.waitFor(() -> home.getString(R.string.noImagetxt)
                .equals(((TextView) view.findViewById(R.id.totalimagetxt)).getText().toString()), 20_000));
    }

    private static boolean shown(View screen, int id) {
        // findViewById returns null for an id missing from the screen, which makes this throw
        // rather than return false.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
