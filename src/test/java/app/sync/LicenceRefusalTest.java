package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.TalbevelEdcoachLoginFragment;
import com.talbevel.app.ui.TalbevelKidsDashboardScreen;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.AppSession;
import testing.Services;

/**
 * The licence stays in force: the first sync asks the licence page (the stand-in always refuses), and the
 * background service's watcher (app.sync.SyncNotifier) then ends the session: the stored password becomes the
 * licence marker, the token and login preferences are cleared and the login screen shows. Logging in again asks
 * the licence page again and is refused with the licence warning.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceRefusalTest {

    @After
    public void stopServices() {
        Services.stopAll();
    }

    @Test
    public void aRefusedLicenceEndsTheSessionAndBlocksTheNextLogin() throws Exception {
        Home home = AppSession.start();
        // Started before the login so its watcher is running when the first sync asks the licence
        // page.
        Services.run(BGNotificationService.class);
        AppSession.chooseUniversity(home, "mav");
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.saveFirstProfile(home);
        // the terms accepted, the first sync starts and the service with it (Android starts it at once)
        AppSession.showTerms(home);
        home.findViewById(R.id.checkbox).performClick();
        // Accepting the terms starts the first sync.
        home.findViewById(R.id.accept_button).performClick();
        Services.waitFor(() -> Services.running(BGNotificationService.class) != null, 10_000);

        assertTrue("the session went on after the licence refusal: " + AppSession.describe(home),
                Services.waitFor(() -> AppSession.screen(home) instanceof TalbevelEdcoachLoginFragment, 60_000));
        // Every call to the licence page is recorded under licence_requests.
        assertFalse("the licence page was not asked", AppSession.serverList("licence_requests").isEmpty());
        DBAdapter db = DBAdapter.getInstance2(home);
        // The password becomes the licence marker rather than "", which is what the next login
        // checks at once.
        assertEquals(ApplicationConstantBase.LICENSE_FAIL_STRING_PASSWORD,
                db.selectString("select password from user where user_server_id=?", "3"));
        assertEquals("", ApplicationUtil.accessToken);
        assertEquals("", home.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE)
                .getString(ApplicationConstantBase.LOGIN_TOKEN, ""));

        // the user logs in again with the right password: the licence is asked again and refused
        AppSession.dismissDialogs();
        // Counted before the second login, so the check below needs a new request.
        int asked = AppSession.serverList("licence_requests").size();
        AppSession.loginScreen(home);
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        // the stored marker is seen at once (licence warning); the licence page asked again refuses (licence failure)
        AppSession.expectDialog(home, home.getString(R.string.licensemodulefail), 30_000);
        assertTrue("no licence warning", shownDialogTexts().contains(home.getString(R.string.licensewarning)));
        assertTrue("the second login did not ask the licence page", AppSession.serverList("licence_requests").size() > asked);
        // A condition that never holds makes this a plain 3 s wait, long enough for a leftover
        // progress dialog to show.
        Services.waitFor(() -> false, 3_000);
        assertFalse("a progress dialog stays", shownDialogTexts().contains(home.getString(R.string.PROGRESS_MSG)));
        assertFalse("the refused login reached the dashboard",
                AppSession.screen(home) instanceof TalbevelKidsDashboardScreen);
        // The refused second login leaves the marker in place.
        assertEquals(ApplicationConstantBase.LICENSE_FAIL_STRING_PASSWORD,
                db.selectString("select password from user where user_server_id=?", "3"));
    }

    /** The texts of every dialog showing (front and behind). */
    private static List<String> shownDialogTexts() {
        List<String> out = new ArrayList<>();
        // getShownDialogs lists every dialog shown in the test, dismissed ones too; isShowing
        // keeps those still up.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                out.addAll(AppSession.texts(d.getWindow().getDecorView()));
            }
        }
        return out;
    }
}
