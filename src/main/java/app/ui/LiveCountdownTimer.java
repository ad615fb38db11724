/*
 * Drives one course row's countdown text from the platform CountDownTimer, which calls onTick at
 * each interval and onFinish once the time runs out. Both callbacks write into the timeoutText
 * view of the holder they were given, so the timer and the list adapter share that view. onFinish
 * also uses the adapter's context to build the started message from item.startTime and to turn the
 * text black.
 */
package app.ui;

import android.os.CountDownTimer;

import androidx.core.content.ContextCompat;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ClassItem;

/**
 * Counts down to the start of a course row's next live class, showing the time left as
 * "prefix hh:mm:ss"; when it reaches zero the row says the class has started.
 */
public class LiveCountdownTimer extends CountDownTimer {

    public final CatalogueCourseListAdapter adapter;
    public final CatalogueCourseListAdapter.CourseViewHolder holder;
    /** Localized prefix followed by "%02d:%02d:%02d". */
    public final String format;
    /** Seconds left when the timer was made. */
    public final long secondsLeft;
    public final ClassItem item;

    public LiveCountdownTimer(CatalogueCourseListAdapter adapter, long millisInFuture, long countDownInterval,
                              CatalogueCourseListAdapter.CourseViewHolder holder, String format, long secondsLeft, ClassItem item) {
        super(millisInFuture, countDownInterval);
        this.adapter = adapter;
        this.holder = holder;
        this.format = format;
        this.secondsLeft = secondsLeft;
        this.item = item;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 3725000 ms gives 3725 seconds, split as 3725 / 3600 = 1 hour, 125 / 60 = 2
        // minutes and 5 seconds, so the text ends in 01:02:05. Hours are not wrapped at 24, so
        // 90000 seconds shows as 25:00:00.
        long seconds = millisUntilFinished / 1000;
        holder.timeoutText.setText(String.format(format, seconds / 3600, (seconds % 3600) / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        // Any exception while building the started text is logged and swallowed, and the row keeps
        // the text from its last tick.
        try {
            String started = ApplicationUtil.getAccessAgoTime(item.startTime, adapter.context);
            holder.timeoutText.setText(String.format(adapter.context.getResources().getString(R.string.mliveStarted), started));
            holder.timeoutText.setTextColor(ContextCompat.getColor(adapter.context, R.color.black));
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }
}
