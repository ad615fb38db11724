package com.talbevel.app.uilib;

import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.TalbevelEdcoachLoginFragment;
import com.talbevel.app.ui.TalbevelKidsDashboardScreen;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import testing.AppSession;

/**
 * Trial (rule): a screen's trial check (ModuleActivity.checkTrail) keeps a user whose trial started now, and
 * logs out a user whose trial start (configuration firstlogintime) is past the trial period - the stored value
 * "0" of a device where no trial start was ever written is such a start.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleActivityTrialTest {

    @Test
    public void anExpiredTrialLogsTheUserOut() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        TalbevelKidsDashboardScreen dashboard = AppSession.waitForScreen(home, TalbevelKidsDashboardScreen.class);

        // A trial that starts now is inside any trial period, so the check must keep the user.
        setTrialStart(db, String.valueOf(ApplicationUtil.getCurrentUnixTime()));
        dashboard.checkTrail();
        // A logout would arrive later, so wait a fixed 3 seconds before checking that none came.
        AndroidHost.settle(3_000);
        assertTrue("a fresh trial logged out: " + AppSession.describe(home), AppSession.screen(home) instanceof TalbevelKidsDashboardScreen);

        // "0" is the Unix epoch, far past any trial period.
        setTrialStart(db, "0");
        dashboard.checkTrail();
        assertTrue("the expired trial did not log out: " + AppSession.describe(home),
                AndroidHost.waitFor(() -> AppSession.screen(home) instanceof TalbevelEdcoachLoginFragment, 30_000));
    }

    /**
     * Writes firstlogintime straight into the configuration table as a string.
     */
    static void setTrialStart(DBAdapter db, String value) {
        ContentValues start = new ContentValues();
        start.put("value", value);
        db.updateRows("configuration", start, "key=?", new String[]{"firstlogintime"});
    }
}
