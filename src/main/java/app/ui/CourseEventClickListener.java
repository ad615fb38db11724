/*
 * Click handler for the name of an event row. On any tap it asks ApplicationUtil to open the
 * TalbevelNewEventCalendar screen with an empty Bundle, whichever row was tapped.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.talbevel.app.util.ApplicationUtil;

// Tap on an event of a course row's event list: opens the event calendar.
public class CourseEventClickListener implements View.OnClickListener {

    public final CourseEventListAdapter adapter;
    public final int position;

    public CourseEventClickListener(CourseEventListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The adapter's context is used when it is set. Otherwise the tapped view's context is
        // used, so a null adapter context still gives a usable one.
        ApplicationUtil.openTeacherStudentNavigationFragment(adapter.context != null ? adapter.context : view.getContext(),
                "TalbevelNewEventCalendar", bundle);
    }
}
