package app.device.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import testing.AppSession;

/**
 * N9: the first login binds the device (its two IMEIs) to the account and the terms screen registers it for
 * messages (lmc_device_save with the device id). Push tokens need Google Play services, which this device has not.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationServiceTest {

    @Test
    public void theFirstLoginRegistersTheDevice() throws Exception {
        AppSession.loginToLanding();
        assertTrue("the device was not registered", AndroidHost.waitFor(
                () -> AppSession.serverObject("users", "3").has("gcm_device"), 30_000));
        JsonObject user = AppSession.serverObject("users", "3");
        assertEquals(AndroidHost.IMEI_1 + "|" + AndroidHost.IMEI_2, user.get("imei").getAsString());
        assertEquals(AndroidHost.IMEI_1, user.get("gcm_device").getAsString());
    }
}
