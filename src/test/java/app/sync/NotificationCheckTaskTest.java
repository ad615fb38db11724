/*
 * Logs in and waits for a recorded sync time. It then moves last_sync_time and
 * last_notification_time back four days and removes the active network. Next it starts
 * BGNotificationService and relaunches Home, polling the Java-serialized cache file until an entry
 * holds the sync-pending text. The test then prepends an older entry, with modified time "1", to
 * the cached list and clicks the floating button. It finds the ListView in the dialog and asserts
 * that the pending entry is listed above the older one. This proves the dialog orders entries by
 * time, not by their position in the file. The helpers locate the cache, read its entries' texts
 * and search a view tree for a list.
 */
package app.sync;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.NotificationEntities;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppSession;
import testing.Services;

/**
 * A student offline for more than three days since the last sync gets a "sync pending" entry in the app's
 * notification list when the app comes back and the background service (started by Home) runs its offline check;
 * Home's floating button shows that list by text, newer before older.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCheckTaskTest {

    @After
    public void stopServices() {
        // Stops the services started here, so the background service does not outlive the test.
        Services.stopAll();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void threeDaysOfflineBringASyncPendingReminder() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        assertTrue(Services.waitFor(() -> {
            String stamp = db.selectString("select last_sync_time from user_setting where user_id=?", ApplicationUtil.userId);
            // "0" or an empty stamp means no sync has been recorded yet.
            return stamp != null && !stamp.equals("0") && !stamp.isEmpty();
        }, 60_000));

        // four days pass without a connection (the stored clocks of the last sync and the last reminder go back)
        String fourDaysAgo = String.valueOf(ApplicationUtil.getCurrentUnixTime() - 4 * 86_400);
        // For example, 4 × 86,400 = 345,600 seconds back, which is past the three-day (259,200 s)
        // threshold.
        ContentValues sync = new ContentValues();
        sync.put("last_sync_time", fourDaysAgo);
        db.updateRows("user_setting", sync, "user_id=?", new String[]{ApplicationUtil.userId});
        ContentValues reminded = new ContentValues();
        reminded.put("value", fourDaysAgo);
        db.updateRows("configuration", reminded, "key=?", new String[]{"last_notification_time"});
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        // the user opens the app again: Home starts the background service, which runs the offline check
        Services.run(BGNotificationService.class);
        Home again = AppSession.relaunch(home);
        String pending = again.getString(R.string.syncpendingtext);
        assertTrue("no sync pending reminder: " + cachedEntries(), Services.waitFor(
                () -> cachedEntries().stream().anyMatch(e -> e.contains(pending)), 20_000));

        // the floating button lists the notifications by their text, newest first (an older entry, cached first, moves down)
        File cache = cacheFile();
        ArrayList<NotificationEntities> list;
        // The cache holds a serialized ArrayList of NotificationEntities. It is read, changed and
        // written back whole.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(cache))) {
            list = (ArrayList<NotificationEntities>) in.readObject();
        }
        NotificationEntities older = new NotificationEntities();
        older.setActivityValue("{\"topmessage\":\"An older notice\"}");
        // Modified time "1" makes this entry the oldest. Putting it at index 0 means that if the
        // dialog kept the file's order, it would appear first and the final assertion would fail.
        older.setModifiedTime("1");
        list.add(0, older);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cache))) {
            out.writeObject(list);
        }
        again.findViewById(R.id.fab).performClick();
        // dialog() is null until the dialog is shown, and its list may be attached later, so both
        // are polled.
        assertTrue(Services.waitFor(() -> AppSession.dialog() != null
                && listOf(AppSession.dialog().getWindow().getDecorView()) != null, 10_000));
        ListAdapter rows = listOf(AppSession.dialog().getWindow().getDecorView()).getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // indexOf below needs an item whose string form is exactly "An older notice".
            shown.add(String.valueOf(rows.getItem(i)));
        }
        int pendingAt = 0;
        // If no row holds the pending text, pendingAt ends at shown.size(). That can never be
        // below an index in the list, so the assertion fails. A missing older entry gives indexOf
        // -1 and fails as well.
        while (pendingAt < shown.size() && !shown.get(pendingAt).contains(pending)) {
            pendingAt++;
        }
        assertTrue(shown.toString(), pendingAt < shown.indexOf("An older notice"));
    }

    /**
     * A depth-first search that returns the first ListView found under the view, or null if there
     * is none.
     */
    private static ListView listOf(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static File cacheFile() {
        return new File(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator + "content" + File.separator + "talbeVelCache");
    }

    /** The app's notification list (content/talbeVelCache), each entry's text. */
    static List<String> cachedEntries() {
        List<String> out = new ArrayList<>();
        File cache = cacheFile();
        // A missing or empty file yields an empty list, because opening an ObjectInputStream on it
        // would throw.
        if (!cache.exists() || cache.length() == 0) {
            return out;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(cache))) {
            for (Object entry : (List<?>) in.readObject()) {
                out.add(String.valueOf(((NotificationEntities) entry).getActivityValue()));
            }
        } catch (Exception e) {
            // A read failure becomes an entry, so it shows up in assertion messages instead of
            // throwing out of a poll.
            out.add("unreadable: " + e);
        }
        return out;
    }
}
