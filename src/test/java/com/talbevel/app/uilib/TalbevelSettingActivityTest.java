/*
 * Checks three rows of the drawer's settings list after a login whose server data has been edited
 * first. The store is edited under its lock before the university is chosen, so the app's first
 * downloads already see the site versions and the French "course" label. Row lookups go through
 * row(), which scrolls a position into view and idles the main looper before reading a child, and
 * tapRow() routes a tap through the list's item click listener. The order matters: Support, then
 * the language change, then Sync, because the Sync row's status text is read last.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.LocaleHelper;

import host.AndroidHost;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;
import stub.server.StubServer;
import testing.AppSession;

/**
 * The drawer's settings: Support asks and then opens a mail to the university's support address; a new
 * language takes the university's labels in that language (the drawer's "Course" becomes "Cours"); Sync
 * starts the background sync service as a manual sync with the sync strip's messenger (a forced build older
 * than the installed one holds it not back).
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelSettingActivityTest {

    @Test
    public void supportLanguageAndManualSync() throws Exception {
        Home home = AppSession.start();
        Store store = StubServer.state();
        // The store is locked while it is changed because the server reads it from its own
        // threads.
        synchronized (store) {
            // the site's newest build is a forced one older than the installed build: it holds nothing back
            store.site().addProperty("available_version", "2812100");
            store.site().addProperty("force_version", "2812100");
            // Only the "course" key gets a French text, so "Cours" in the drawer can only come
            // from this label file.
            JsonObject labels = Store.obj(store.root, "files").getAsJsonObject("/local/mobile_files/json/student_label.json");
            for (JsonElement label : labels.getAsJsonArray("labels")) {
                if ("course".equals(label.getAsJsonObject().get("labelKey").getAsString())) {
                    label.getAsJsonObject().addProperty("fr", "Cours");
                }
            }
        }
        AppSession.chooseUniversity(home, "mav");
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.landAfterLogin(home);
        AppSession.dismissDialogs();
        // Settings is opened only once both courses are synced, COURSE_SYNC_FLAG is cleared and
        // the stored latestapk_version equals the site's 2812100. That shows the version check has
        // run, so it cannot race the taps below.
        AndroidHost.waitFor(() -> new CoursesEntity(home).getAllCoursesName().size() == 2 && !ApplicationConstantBase.COURSE_SYNC_FLAG
                && home.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, 0).getInt("latestapk_version", 0) == 2812100, 60_000);

        home.drawer.openDrawer(GravityCompat.START);
        AndroidHost.settle(200);
        home.settingNav.performClick();
        AppSession.waitForScreen(home, TalbevelSettingActivity.class);
        ListView settings = home.findViewById(R.id.settingList);
        // The five titles are fixed by position, and later taps use these indexes: 0 Sync, 3
        // Support, 4 Change language.
        AndroidHost.waitFor(() -> settings.getAdapter() != null && settings.getAdapter().getCount() == 5, 5_000);
        assertEquals(Arrays.asList("Sync", "Logout", "Version- 2812115", "Support", "Change language"),
                Arrays.asList(title(settings, 0), title(settings, 1), title(settings, 2), title(settings, 3), title(settings, 4)));

        tapRow(settings, 3);
        AppSession.expectDialog(home, "For help write to support@mavericks.example.", 5_000);
        AppSession.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The positive button starts a chooser. The mail itself is the ACTION_SEND intent carried
        // in its EXTRA_INTENT, with the address in EXTRA_EMAIL.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Arrays.asList("support@mavericks.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));

        tapRow(settings, 4);
        Dialog languages = AppSession.dialog();
        ListView choices = languages.findViewById(R.id.listfile);
        // The language dialog lists four rows, and the fourth (index 3) must be Français.
        AndroidHost.waitFor(() -> choices.getChildCount() == 4, 5_000);
        assertEquals("Français", ((TextView) choices.getChildAt(3).findViewById(R.id.lang)).getText().toString());
        // The tap goes to the row's main_lay layout, which holds the click handler, not to the
        // list row.
        choices.getChildAt(3).findViewById(R.id.main_lay).performClick();
        AndroidHost.settle(1000);
        assertEquals("fr", LocaleHelper.getLanguage(home));
        // The drawer titles are reloaded from the label file after the locale change, so they are
        // polled rather than read at once.
        assertTrue(AppSession.drawerTitles(home).toString(), AndroidHost.waitFor(() -> AppSession.drawerTitles(home).contains("Cours"), 10_000));

        tapRow(settings, 0);
        // The shadow application queues every started service. The loop drains it until
        // BGNotificationService turns up, skipping earlier ones such as the login's, and it ends
        // at null if that service never started.
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (sync != null && !BGNotificationService.class.getName().equals(sync.getComponent().getClassName())) {
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertTrue("no sync service started", sync != null && sync.hasExtra("SYNC_STRIP_MESSANGER"));
        assertTrue(ApplicationConstantBase.MANUAL_SYNC_FLAG);
        // Once the manual sync is flagged, the Sync row's status text must read syncprogress.
        assertEquals(home.getString(R.string.syncprogress), ((TextView) row(settings, 0).findViewById(R.id.sync_status)).getText().toString());
    }

    private static String title(ListView list, int position) {
        // The title is the text of the row's R.id.txt view.
        return ((TextView) row(list, position).findViewById(R.id.txt)).getText().toString();
    }

    /** The row's view (scrolled into view). */
    private static android.view.View row(ListView list, int position) throws RuntimeException {
        // setSelection scrolls the position into view, and idling the main looper runs the layout.
        // getChildAt counts only visible children, so with first visible position 2, position 4 is
        // child 2.
        list.setSelection(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void tapRow(ListView list, int position) throws Exception {
        // performItemClick calls the list's item click listener with the row view, position and
        // id, as a real tap would. The settle lets any dialog or screen appear.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        AndroidHost.settle(300);
    }
}
