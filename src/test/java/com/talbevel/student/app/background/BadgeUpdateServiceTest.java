package com.talbevel.student.app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.TalbevelGcmListenerServiceTest;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;
import testing.AppSession;
import testing.Services;

/**
 * The drawer counts an unread push on its item; the badge service the background service starts keeps the
 * launcher's plain icon while the installed build is the newest one the server announced, and switches to the
 * "update available" icon (alias a1) once the server announces a newer build.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeUpdateServiceTest {

    static final ComponentName PLAIN = new ComponentName("com.talbevel.app.ui", "com.talbevel.app.ui.TalbevelUpdateApk");
    static final ComponentName UPDATE = new ComponentName("com.talbevel.app.ui", "com.talbevel.app.ui.a1");

    @After
    public void stopServices() {
        Services.stopAll();
    }

    @Test
    public void theLauncherIconTellsOfANewerBuild() throws Exception {
        Home home = AppSession.loginToLanding();
        // a push tells of a new quiz; the student opens the drawer: Assignment and Quiz shows the unread count
        TalbevelGcmListenerServiceTest.deliver(TalbevelGcmListenerServiceTest.QUIZ_PUSH);
        DBAdapter db = DBAdapter.getInstance2(home);
        assertTrue("the push was not stored", Services.waitFor(
                () -> db.selectString("select id from notification_message where message like ?", "%Algebra check%") != null, 10_000));
        home.drawer.openDrawer(GravityCompat.START, false);
        assertTrue("no badge on the drawer", Services.waitFor(() -> {
            View badge = home.navigationView.getMenu().findItem(AppSession.DRAWER_ASSIGNMENT_QUIZ).getActionView();
            return badge instanceof TextView && "1".contentEquals(((TextView) badge).getText());
        }, 10_000));
        PackageManager pm = home.getPackageManager();
        Services.start(BadgeUpdateService.class, new Intent(home, BadgeUpdateService.class));

        // the announced build (seed: 1) is older than the installed one: the plain icon stays
        assertTrue(Services.waitFor(() -> pm.getComponentEnabledSetting(PLAIN) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 5_000));
        assertTrue(enabled(pm, UPDATE) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED);

        // the web service announces a newer build, and the app stores it as the next sync does (so a sync round that
        // runs meanwhile stores the same build); the service checks every ten seconds
        String newerBuild = String.valueOf(ApplicationUtil.getCurrentIntsallVersion(home) + 1);
        synchronized (StubServer.state()) {
            StubServer.state().site().addProperty("available_version", newerBuild);
        }
        ContentValues newer = new ContentValues();
        newer.put("available_build", newerBuild);
        db.updateRows("user_setting", newer, "user_id=?", new String[]{ApplicationUtil.userId});
        assertTrue("the launcher icon did not switch", Services.waitFor(
                () -> enabled(pm, UPDATE) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 45_000));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabled(pm, PLAIN));
    }

    static int enabled(PackageManager pm, ComponentName c) {
        return pm.getComponentEnabledSetting(c);
    }
}
