/*
 * Inflates rec_list_item through DataBindingUtil, checks that the generated RecListItemBindingImpl
 * comes back, then binds two recordings in turn to the same row. After each setRecording,
 * executePendingBindings applies the change at once, so the texts and the visibility of the
 * download and delete buttons can be read straight away.
 */
package com.talbevel.app.ui.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.talbevel.app.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.Recording;

/**
 * The data binding of a recording row: the row layout inflated through DataBindingUtil gets its
 * generated binding, and a recording set on it shows its texts and the buttons its file state allows.
 */
@RunWith(RobolectricTestRunner.class)
public class RecListItemBindingTest {

    @Test
    public void aRecordingSetOnTheRowShowsItsTextsAndTheButtonsItsFileAllows() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The parent only supplies layout parameters; false keeps the row out of it.
        FrameLayout parent = new FrameLayout(activity);
        RecListItemBinding row = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.rec_list_item, parent, false);
        assertTrue(row instanceof RecListItemBindingImpl);

        row.setRecording(recording("Algebra, week 1", "Maths", 45, true, false));
        row.executePendingBindings();

        assertEquals("Algebra, week 1", row.recordingName.getText().toString());
        assertEquals("Maths", row.courseName.getText().toString());
        assertEquals("45", row.timeText.getText().toString());
        // The first recording is downloadable and not yet downloaded, so download shows and delete
        // is gone.
        assertEquals(View.VISIBLE, row.downloadRecording.getVisibility());
        assertEquals(View.GONE, row.deleteRecording.getVisibility());

        row.setRecording(recording("Algebra, week 2", "Maths", 30, false, true));
        row.executePendingBindings();

        assertEquals("Algebra, week 2", row.recordingName.getText().toString());
        // Rebinding the same row with a downloaded, not downloadable recording flips both buttons.
        assertEquals(View.GONE, row.downloadRecording.getVisibility());
        assertEquals(View.VISIBLE, row.deleteRecording.getVisibility());
    }

    /**
     * Only the name, course, minutes and the two file flags vary; the minutes reach timeText as
     * the bare number, so 45 shows as "45".
     */
    private static Recording recording(String name, String course, int minutes, boolean downloadable, boolean downloaded) {
        return new Recording("7", name, 0, 0, "http://example.invalid/rec.mp4", null, null, null, 1_700_000_000, minutes, 1,
                null, 1, null, downloadable, downloaded, false, "rec.mp4", course, "", false, "0");
    }
}
