/*
 * Checks two broadcast receivers through the application's own sendBroadcast. A boot broadcast
 * must create the app folder under the external files directory. After login, only the shutdown
 * broadcast, not a screen-off one, empties the static access token. A relaunch must then still
 * reach the dashboard.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AndroidHost;
import testing.AppSession;

/**
 * The boot receiver prepares the app's storage folder when the device starts (before the app was ever
 * opened); the shutdown receiver ends the in-memory session when the device shuts down, and the app restores
 * it from the stored login when it is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceShutdownReceiverTest {

    @Test
    public void bootPreparesTheStorageAndShutdownDropsTheSessionToken() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        File appFolder = new File(app.getExternalFilesDir(null), ApplicationConstant.FOLDER_NAME);
        // The folder must be absent first, or the later isDirectory check would pass without the
        // boot receiver doing anything.
        assertFalse(appFolder.exists());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Gives the receiver 300 ms to run before the folder is checked.
        AndroidHost.settle(300);
        assertTrue("the boot did not prepare the app folder", appFolder.isDirectory());

        Home home = AppSession.loginToLanding();
        String token = ApplicationUtil.accessToken;
        assertFalse(token.isEmpty());
        // An unrelated broadcast acts as a control: the token must survive it unchanged.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AndroidHost.settle(300);
        assertEquals("another broadcast ended the session", token, ApplicationUtil.accessToken);
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        AndroidHost.settle(300);
        // Shutdown leaves an empty string rather than null, so the token is compared with "".
        assertEquals("", ApplicationUtil.accessToken);

        // the device is back on and the user opens the app: the stored login brings the dashboard back
        Home again = AppSession.relaunch(home);
        AppSession.waitForScreen(again, com.talbevel.app.ui.TalbevelKidsDashboardScreen.class);
    }
}
