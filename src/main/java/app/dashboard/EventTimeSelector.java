/*
 * Sets up the starting date, start time and end time for an event form. A TalbevelDateTimePicker
 * sharing this calendar supplies each value, which is kept both as a plain field and as a bindable
 * field and formatted into the matching display text.
 */
package app.dashboard;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelDateTimePicker;

import java.util.Calendar;

public class EventTimeSelector {

    public ObservableField<String> dayText = new ObservableField<>();
    public ObservableField<String> startTimeText = new ObservableField<>();
    public ObservableField<String> endTimeText = new ObservableField<>();
    public ObservableField<Long> dateMillis = new ObservableField<>();
    public ObservableField<Long> timeMillis = new ObservableField<>();
    public ObservableField<Long> nextTimeMillis = new ObservableField<>();

    public TalbevelDateTimePicker picker;
    public java.util.Calendar calendar = java.util.Calendar.getInstance();

    public long selectedDateMillis;
    public long selectedTimeMillis;
    public long selectedNextTimeMillis;

    public EventTimeSelector(Context context) {
        picker = new TalbevelDateTimePicker(context, calendar);
        // The picker's result is divided by 1000, so these millis fields hold whole seconds, e.g.
        // 1700000123456 becomes 1700000123; only the third argument differs between the three
        // calls.
        selectedDateMillis = picker.getCurrentDateAndTimeNew(null, 0, "Date") / 1000;
        dateMillis.set(selectedDateMillis);

        selectedTimeMillis = picker.getCurrentDateAndTimeNew(null, 0, "time") / 1000;
        timeMillis.set(selectedTimeMillis);

        selectedNextTimeMillis = picker.getCurrentDateAndTimeNew(null, 0, "timenext") / 1000;
        nextTimeMillis.set(selectedNextTimeMillis);

        // The texts are formatted from the seconds values, matching the division above.
        dayText.set(ApplicationUtil.getDayDateTimeEvent(selectedDateMillis));
        startTimeText.set(ApplicationUtil.getStringTimeOnlyOUT(selectedTimeMillis));
        endTimeText.set(ApplicationUtil.getStringTimeOnlyOUT(selectedNextTimeMillis));

    }

}
