package com.talbevel.app.util;

import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

// Date and time values for a new event: the day, the next full hour as start and the hour after it as end, taken from a calendar.
public class TalbevelDateTimePicker {

    public Context context;
    public Calendar calendar;

    public TalbevelDateTimePicker(Context context, Calendar calendar) {
        this.context = context;
        this.calendar = calendar;
    }

    /**
     * Milliseconds of the calendar's day at 00:00 ("Date"), of its next full hour ("time") or of
     * the hour after that ("timenext"), plus offsetMinutes; the value is also shown in the text
     * view when one is given.
     */
    public long getCurrentDateAndTimeNew(TextView target, int offsetMinutes, String type) {
        // Works on a clone, so the calendar passed in is never changed.
        Calendar value = (Calendar) calendar.clone();
        String pattern;
        if ("Date".equalsIgnoreCase(type)) {
            // Example: a calendar at 10:40 gives 00:00 of the same day for "Date".
            value.set(Calendar.HOUR_OF_DAY, 0);
            value.set(Calendar.MINUTE, 0);
            pattern = "EEEE, dd MMM yyyy";
        } else {
            value.set(Calendar.MINUTE, 0);
            // Example: 10:40 gives 11:00 for "time" and 12:00 for "timenext". At 23:30 the hour
            // rolls over into the next day.
            value.add(Calendar.HOUR_OF_DAY, "timenext".equalsIgnoreCase(type) ? 2 : 1);
            pattern = "hh:mm a";
        }
        value.set(Calendar.SECOND, 0);
        value.set(Calendar.MILLISECOND, 0);
        // The offset is applied after rounding. Example: 10:40 with an offset of 30 gives 11:30
        // for "time".
        value.add(Calendar.MINUTE, offsetMinutes);
        if (target != null) {
            target.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(value.getTime()));
        }
        return value.getTimeInMillis();
    }
}
