package app.device.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.notification.SyncNotifier;
import app.sync.HighFrequencySyncTask;
import host.AndroidHost;
import testing.AppSession;

/**
 * N9: the first login binds the device (its two IMEIs) to the account and the terms screen registers it for
 * messages (lmc_device_save with the device id); the upload the app schedules then reports the device as
 * prepared (device_prepared_final_status_update). Push tokens need Google Play services, which this device has not.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationServiceTest {

    @Test
    public void theFirstLoginRegistersTheDevice() throws Exception {
        Home home = AppSession.loginToLanding();
        assertTrue("the device was not registered", AndroidHost.waitFor(
                () -> AppSession.serverObject("users", "3").has("gcm_device"), 30_000));
        JsonObject user = AppSession.serverObject("users", "3");
        assertEquals(AndroidHost.IMEI_1 + "|" + AndroidHost.IMEI_2, user.get("imei").getAsString());
        assertEquals(AndroidHost.IMEI_1, user.get("gcm_device").getAsString());

        // the upload the screens ask for runs a minute later; its token refresh reports the prepared device
        SyncEventManager.getInstance().startHighFrequencySync(home);
        SyncNotifier.getInstance(home).syncTimer.cancel();
        new HighFrequencySyncTask(home).run();
        assertTrue("the prepared status was not sent: " + AppSession.serverObject("users", "3"), AndroidHost.waitFor(
                () -> AppSession.serverObject("users", "3").has("device_prepared_final_status"), 30_000));
    }
}
