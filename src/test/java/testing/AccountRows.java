// Test helper of the account-area job tests: finds the rows of the account screens' lists (title, texts)
// and taps a row or its button the way the user does.
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.uilib.R;

import host.AndroidHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are found by their account_row_title text, scrolling each position into view the way a user
 * would.
 */
public final class AccountRows {

    private AccountRows() {
    }

    /** The rows of the list under the view (each row: its texts), scrolled through as the user does. */
    public static List<List<String>> rows(View root) {
        // Empty when there is no list or adapter. A row whose holder is not bound adds an empty
        // entry, so indices still match adapter positions.
        List<List<String>> out = new ArrayList<>();
        RecyclerView list = recycler(root);
        if (list != null && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = at(list, i);
                out.add(row == null ? new ArrayList<>() : AppSession.texts(row));
            }
        }
        return out;
    }

    /** The row whose title is the text (scrolled into view), or null. */
    public static View row(View root, String title) {
        RecyclerView list = recycler(root);
        if (list != null && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = at(list, i);
                // A title matches only after trimming; rows without a title view are skipped.
                TextView titleView = row == null ? null : row.findViewById(R.id.account_row_title);
                if (titleView != null && title.equals(titleView.getText().toString().trim())) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The view of the list's row at the position, scrolled into view. */
    public static View at(RecyclerView list, int position) {
        // Scrolling and then idling the main looper lets layout run. Without that, an off-screen
        // position has no holder and null is returned.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Taps the row with that title. */
    public static void tapRow(View root, String title) throws Exception {
        // The settle lets the click's handlers and any screen change run before the caller goes
        // on.
        find(root, title).performClick();
        AndroidHost.settle(300);
    }

    /** Taps the button of the row with that title. */
    public static void tapRowButton(View root, String title) throws Exception {
        find(root, title).findViewById(R.id.account_row_action).performClick();
        AndroidHost.settle(300);
    }

    private static View find(View root, String title) {
        View row = row(root, title);
        if (row == null) {
            // The error lists the texts of every row, so a failing test shows what the list held.
            throw new AssertionError("no row \"" + title + "\" in " + rows(root));
        }
        return row;
    }

    /** The first list under the view. */
    public static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Hidden children are skipped, so only a visible list is found.
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    RecyclerView found = recycler(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
