/*
 * Checks the grouped recordings list on a real RecyclerView: date rows and recording rows are
 * bound in one list through RecordingListAdapter, and the test taps date rows and reads back what
 * is laid out after each tap. At the start only the first date's group is expanded, and each tap
 * toggles just the group under the tapped date, leaving the other groups as they were.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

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

import app.model.Recording;

/**
 * The recordings list (My Recordings): recordings are shown under the date row that comes before
 * them; only the first date's group is open, and a tap on a date row opens or closes its group.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingListAdapterTest {

    private RecyclerView list;

    @Test
    public void recordingsShowUnderTheirDateAndATapOnADateOpensOrClosesItsGroup() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        // Without an item animator, rows hidden by a collapse leave the RecyclerView's children at
        // once, so shown() lists only the rows still visible.
        list.setItemAnimator(null);
        activity.setContentView(list);
        ObservableArrayList<Recording> items = new ObservableArrayList<>();
        // The order of the list decides the groups: the two Algebra recordings follow the 12 Mar
        // row and Physics 1 follows the 10 Mar row.
        items.addAll(Arrays.asList(date("12 Mar 2025"), recording("Algebra 1"), recording("Algebra 2"),
                date("10 Mar 2025"), recording("Physics 1")));
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecordingListAdapter(list, items));

        // Physics 1 is missing at the start because only the first group, under 12 Mar, starts
        // open.
        assertEquals(Arrays.asList("12 Mar 2025", "Algebra 1", "Algebra 2", "10 Mar 2025"), shown());

        tapRow("12 Mar 2025");
        // Closing 12 Mar hides both Algebra rows; the 10 Mar group is still closed, so only the
        // two date rows remain.
        assertEquals(Arrays.asList("12 Mar 2025", "10 Mar 2025"), shown());

        tapRow("10 Mar 2025");
        // Opening 10 Mar leaves 12 Mar closed: the groups toggle independently.
        assertEquals(Arrays.asList("12 Mar 2025", "10 Mar 2025", "Physics 1"), shown());

        tapRow("12 Mar 2025");
        // Reopening 12 Mar while 10 Mar stays open shows all five rows in their original order.
        assertEquals(Arrays.asList("12 Mar 2025", "Algebra 1", "Algebra 2", "10 Mar 2025", "Physics 1"), shown());
    }

    /** The text of each row on the screen, top to bottom: a date row's date or a recording row's name. */
    private List<String> shown() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // Measuring at 480 by 4000 pixels and laying out binds the rows currently shown, since
        // only laid-out rows exist as children.
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // The holder type tells the two kinds of row apart: date rows are read from their date
            // text, recording rows from their name.
            rows.add(holder instanceof RecordingSeparatorHolder
                    ? ((RecordingSeparatorHolder) holder).binding.recordingTextDate.getText().toString()
                    : ((LiveClassViewHolder) holder).binding.recordingName.getText().toString());
        }
        return rows;
    }

    private void tapRow(String text) {
        // Laying out first makes sure the child views match the current state before searching
        // them for the date row.
        shown();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof RecordingSeparatorHolder
                    && text.equals(((RecordingSeparatorHolder) holder).binding.recordingTextDate.getText().toString())) {
                holder.itemView.performClick();
                return;
            }
        }
        // Failing with the rows on screen makes a missing or misnamed date visible in the test
        // report.
        throw new AssertionError("no date row " + text + " in " + shown());
    }

    private static Recording date(String text) {
        // A date row carries only its text, the fourteenth argument, with no name and zeros or
        // nulls elsewhere.
        return new Recording(null, null, 0, 0, null, null, null, null, 0, 0, 0, null, 0, text, false, false, false,
                null, null, null, false, null);
    }

    private static Recording recording(String name) {
        // A recording row uses the name for both of its first two arguments and leaves the date
        // text, the fourteenth argument, null.
        return new Recording(name, name, 0, 0, "Maths", null, null, null, 1_700_003_600, 1_700_000_000, 45, null, 1,
                null, true, false, false, "rec.mp4", "http://example.invalid/rec.mp4", "", false, "0");
    }
}
