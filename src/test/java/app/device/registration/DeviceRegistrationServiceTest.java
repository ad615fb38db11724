/*
 * Starts the registration service, logs in, then polls the stub server's user record "3" for up to
 * a minute. The poll waits until that record's gcm_devices array holds both the messaging token
 * stored in shared preferences and the first IMEI. The imei field must then join both IMEIs with
 * "|". A relaunch must put hardware_info on the same record and store the SIM serial under
 * device_sim_no in the local configuration table.
 */
package app.device.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.RegistrationIntentService;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstantBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import testing.AppSession;
import testing.Services;

/**
 * The first login binds the device (its two IMEIs) to the account and registers it for messages
 * (lmc_device_save): the terms screen by the device id, the push registration the launcher and the sync start
 * (the phone has Google Play services) by the messaging token. The next start from the launcher sends the device
 * info (SIM serial, number) and keeps the SIM it sent.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationServiceTest {

    @After
    public void stopServices() {
        // Stops every service started through Services, so none keeps running into the next test.
        Services.stopAll();
    }

    @Test
    public void theFirstLoginRegistersTheDevice() throws Exception {
        Services.run(RegistrationIntentService.class);
        Home home = AppSession.loginToLanding();
        // The token stays null until registration stores it, so the poll keeps failing until then.
        // All three parts must hold in the same poll.
        assertTrue("the device was not registered by its id and its messaging token", Services.waitFor(() -> {
            String token = home.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, 0)
                    .getString(RegistrationIntentService.GCM_TOKEN, null);
            JsonArray devices = AppSession.serverObject("users", "3").getAsJsonArray("gcm_devices");
            return token != null && devices != null && devices.contains(new JsonPrimitive(token))
                    && devices.contains(new JsonPrimitive(AndroidHost.IMEI_1));
        }, 60_000));
        // For example, IMEIs "A" and "B" must arrive as "A|B", in that order.
        assertEquals(AndroidHost.IMEI_1 + "|" + AndroidHost.IMEI_2, AppSession.serverObject("users", "3").get("imei").getAsString());

        // relaunch returns a new Home, and the device-info checks below use it as their context.
        Home again = AppSession.relaunch(home);
        assertTrue("no device info reached the server", Services.waitFor(
                () -> AppSession.serverObject("users", "3").has("hardware_info"), 30_000));
        // Polled because the SIM serial is written locally only after the device info has gone
        // out.
        assertTrue(Services.waitFor(() -> AndroidHost.SIM_SERIAL.equals(
                DBAdapter.getInstance2(again).selectString("select value from configuration where key=?", "device_sim_no")), 10_000));
    }
}
