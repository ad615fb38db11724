/*
 * Shows a date picker on click, preset to the owning adapter's calendar date; the chosen date goes
 * to the supplied listener.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public class DatePickerClickListener implements View.OnClickListener {

    public final NotesAdapter owner;
    public final DatePickerDialog.OnDateSetListener dateListener;

    public DatePickerClickListener(NotesAdapter owner, DatePickerDialog.OnDateSetListener dateListener) {
        this.owner = owner;
        this.dateListener = dateListener;
    }

    @Override
    public void onClick(View v) {
        // Set attributes of date picker dialog box.
        DatePickerDialog dialog = new DatePickerDialog(owner.context, dateListener,
                owner.calendar.get(Calendar.YEAR),
                owner.calendar.get(Calendar.MONTH),
                owner.calendar.get(Calendar.DAY_OF_MONTH)
        );
        // A new dialog is built for each click, so it starts from the calendar's value at click
        // time, not at construction.
        dialog.show();
    }
}
