// Steps the social job tests share (forums, messages, chat, wall, calendar, notes): finding and tapping a row of
// the screen's list as the user does, and letting the upload the app schedules run.
package testing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.Home;

import java.util.ArrayList;
import java.util.List;

import app.notification.SyncNotifier;
import app.sync.HighFrequencySyncTask;
import host.AndroidHost;

public final class SocialSession {

    private SocialSession() {
    }

    /** Waits until the query gives a row (the sync stored what the job needs); returns whether it did. */
    public static boolean waitForRow(Context context, long millis, String sql, String... args) throws Exception {
        DBAdapter db = DBAdapter.getInstance2(context);
        // Any row counts. The args fill the ? placeholders in order.
        return AndroidHost.waitFor(() -> !db.selectRows(sql, args).isEmpty(), millis);
    }

    /** Waits for the end of the first full sync (SyncManager.syncSucceed stamps user_setting.last_sync_time). */
    public static boolean waitForSyncEnd(Context context, long millis) throws Exception {
        DBAdapter db = DBAdapter.getInstance2(context);
        return AndroidHost.waitFor(() -> {
            String stamp = db.selectString("select last_sync_time from user_setting where user_id=?",
                    com.talbevel.app.util.ApplicationUtil.userId);
            // No row (null) and "0" both mean no full sync has ended yet.
            return stamp != null && !stamp.equals("0");
        }, millis);
    }

    /** The device loses (false) or gets back (true) the connection of its network. */
    public static void setOnline(Context context, boolean online) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network's status changes; the app sees the change the next time it asks
        // the ConnectivityManager.
        org.robolectric.Shadows.shadowOf(manager.getActiveNetworkInfo()).setConnectionStatus(
                online ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED);
    }

    /** The first list (RecyclerView) of the screen Home shows, or null. */
    public static RecyclerView list(Home home) {
        // Searches depth first, so this is the first RecyclerView in view order, which may be a
        // nested one.
        return AppSession.screen(home) == null ? null : find(AppSession.screen(home).getView());
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of each row of the screen's list, in order (each row scrolled into view). */
    public static List<List<String>> rows(Home home) throws Exception {
        List<List<String>> out = new ArrayList<>();
        RecyclerView list = list(home);
        if (list == null || list.getAdapter() == null) {
            return out;
        }
        // The item count is read again on every round, so rows a paging list adds while scrolling
        // are included.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            // A row that did not bind within 2 s gives an empty list, which keeps positions in
            // step with the adapter.
            out.add(row == null ? new ArrayList<>() : AppSession.texts(row));
        }
        return out;
    }

    private static View rowAt(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        // scrollToPosition only asks for a layout; the view holder exists only once that layout
        // has run.
        AndroidHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 2_000);
        if (position == list.getAdapter().getItemCount() - 1) {
            // a list that pages loads its next page when its last row shows
            AndroidHost.waitFor(() -> list.getAdapter().getItemCount() > position + 1, 1_000);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The row of the screen's list that shows the text (scrolled into view); fails when none does. */
    public static View row(Home home, String text) throws Exception {
        RecyclerView list = list(home);
        // With no list, this goes straight to the failure describing the screen.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            // The text must equal one whole trimmed text of the row.
            if (row != null && AppSession.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row \"" + text + "\" on " + AppSession.describe(home));
    }

    /** Taps the row showing the text (the part of it that answers a tap); returns the screen shown then. */
    public static androidx.fragment.app.Fragment tapRow(Home home, String text) throws Exception {
        androidx.fragment.app.Fragment before = AppSession.screen(home);
        // The row itself may have no click listener; the first view inside it that has one is
        // tapped instead.
        View target = tappable(row(home, text), false);
        target.performClick();
        AndroidHost.waitFor(() -> AppSession.screen(home) != before || AppSession.dialog() != null, 5_000);
        AndroidHost.settle(300);
        return AppSession.screen(home);
    }

    /** Long-presses the row showing the text. */
    public static void longPressRow(Home home, String text) throws Exception {
        tappable(row(home, text), true).performLongClick();
        AndroidHost.settle(300);
    }

    private static View tappable(View view, boolean longPress) {
        // For a tap, a view with an OnClickListener; for a long press, any long-clickable view.
        // The row is checked first, then its children depth first.
        if (longPress ? view.isLongClickable() : view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = tappable(group.getChildAt(i), longPress);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The upload the screens ask for (startHighFrequencySync) runs a minute later on SyncNotifier's timer: the
     * timer is asked for, cancelled, and its task (HighFrequencySyncTask -> SyncUploader) run at once.
     */
    public static void uploadNow(Context context) {
        SyncEventManager.getInstance().startHighFrequencySync(context);
        SyncNotifier notifier = SyncNotifier.getInstance(context);
        // A null timer means startHighFrequencySync scheduled nothing.
        if (notifier.syncTimer == null) {
            throw new AssertionError("no upload was scheduled");
        }
        // Cancelled first so the timer does not run the upload a second time a minute later.
        notifier.syncTimer.cancel();
        new HighFrequencySyncTask(context).run();
    }
}
