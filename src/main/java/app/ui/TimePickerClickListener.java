/*
 * Opens a 24-hour time picker that starts at the owner's calendar time. Once a time is set, it
 * stores the hour and minute on the owner, where the save listener reads them, and shows them in
 * the dialog.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import com.talbevel.app.uilib.databinding.StickyNotesDialogBinding;

import java.util.Calendar;

public class TimePickerClickListener implements View.OnClickListener {

    public final NotesAdapter owner;
    public final StickyNotesDialogBinding binding;

    public TimePickerClickListener(NotesAdapter owner, StickyNotesDialogBinding binding) {
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {

        // The picker only reads the calendar. A chosen time goes into selectedHour and
        // selectedMinute, not back into the calendar.
        int hour = owner.calendar.get(Calendar.HOUR_OF_DAY);

        int minute = owner.calendar.get(Calendar.MINUTE);

        TimePickerDialog timePicker = new TimePickerDialog(owner.context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                try {
                    owner.selectedHour = hour;
                    owner.selectedMinute = minute;
                    // Shown without zero-padding, so 9:05 appears as "9:5".
                    binding.timeId.setText(hour + ":" + minute);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, hour, minute, true);
        timePicker.setTitle("Select Time");
        timePicker.show();
    }
}
