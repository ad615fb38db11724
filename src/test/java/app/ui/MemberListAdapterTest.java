/*
 * Checks the member list's search filter on a real RecyclerView: three members are bound through
 * MemberListAdapter, each search runs the adapter's filter and waits for its answer, and the rows
 * laid out afterwards are read back by name. The assertions show that matching ignores case, looks
 * at both name and role, and that an empty text brings back the full list.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.dashboard.MemberStore;
import app.model.MemberItem;

/**
 * The community member list's search: the typed text matches a member's name or role, whatever the
 * case, and the list shows the members found; an empty search shows everyone again.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberListAdapterTest {

    private RecyclerView list;

    @Test
    public void theSearchShowsTheMembersWhoseNameOrRoleHasTheText() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        // With no item animator, rows the filter removes leave the RecyclerView's children at once
        // instead of lingering during an animation, so shown() sees only the current result.
        list.setItemAnimator(null);
        activity.setContentView(list);
        ObservableArrayList<MemberItem> members = new ObservableArrayList<>();
        members.addAll(Arrays.asList(member("11", "Asha", "Rao", "Teacher"), member("12", "Ben", "Adams", "Student"),
                member("13", "Chloe", "Martin", "Admin")));
        // MemberStore.members gets its own list holding the same three members as the list handed
        // to the adapter.
        MemberStore.members = new ArrayList<>(members);
        MemberListAdapter adapter = new MemberListAdapter(members);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        assertEquals(Arrays.asList("Asha Rao", "Ben Adams", "Chloe Martin"), shown());

        // "ad" matches Ben through his last name Adams and Chloe through her role Admin, though
        // both words start with a capital A.
        search(adapter, "ad");
        assertEquals(Arrays.asList("Ben Adams", "Chloe Martin"), shown());

        // Upper-case "TEACH" still matches Asha's role Teacher, and only hers.
        search(adapter, "TEACH");
        assertEquals(Arrays.asList("Asha Rao"), shown());

        search(adapter, "");
        assertEquals(Arrays.asList("Asha Rao", "Ben Adams", "Chloe Martin"), shown());
    }

    private void search(MemberListAdapter adapter, String text) throws Exception {
        // the filter works on its own thread and hands the result to the main thread
        boolean[] done = {false};
        // The listener is called once the filter has published its result; it only flips the flag
        // the loop below polls.
        adapter.getFilter().filter(text, count -> done[0] = true);
        // Up to 500 rounds of 10 ms, about five seconds; idling the main looper each round
        // delivers the result the filter posts, and a timeout just returns, leaving the next
        // assertion to fail.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The name of each member row on the screen, top to bottom. */
    private List<String> shown() {
        // Measuring at 480 by 4000 pixels and laying out makes the RecyclerView bind the rows now
        // in the list; only laid-out rows exist as children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            MemberListAdapter.MemberViewHolder row = (MemberListAdapter.MemberViewHolder) list.getChildViewHolder(list.getChildAt(i));
            // The first child of a row's memberDetail holds the text read as the name, here the
            // first and last name joined by a space.
            rows.add(((TextView) row.binding.memberDetail.getChildAt(0)).getText().toString());
        }
        return rows;
    }

    private static MemberItem member(String id, String first, String last, String role) {
        return new MemberItem(id, first, last, null, role, "member", null, null, null, "IN", null, first + "@example.invalid");
    }
}
