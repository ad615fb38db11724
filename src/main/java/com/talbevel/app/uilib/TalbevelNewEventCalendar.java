/*
 * Shows a month calendar and, below it, the events of the chosen day, read from the local event
 * table. The chosen day lives in selectedDay as local midnight in milliseconds. Opening the view,
 * picking a date and resuming the screen all end in loadEvents, which queries the day's events and
 * rebuilds the row list. The rows are built in the same order as events, so a tapped row's
 * position indexes straight into events to open that event's detail.
 */
package com.talbevel.app.uilib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.ActivityContext;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.DividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Calendar (drawer "Calendar", dashboard, a course's calendar button): the month, and the events of the chosen day -
 * site events, the events of the user's courses (or of the course "courserIdString" when the screen is opened for
 * one) and the user's personal events. An event opens its detail; "add" opens the personal event form.
 */
public class TalbevelNewEventCalendar extends TalbevelModuleSearchImplActivity implements TalbevelRowListAdapter.RowClickListener {

    public CalendarView calendarView;
    public TextView dayTitle;
    public TextView emptyView;
    public RecyclerView eventList;
    public Button addButton;
    /** Start of the chosen day, in milliseconds. */
    public long selectedDay;
    /** Rows: 0 event server id, 1 name, 2 start, 3 duration, 4 course name, 5 event type. */
    public ArrayList<ArrayList<String>> events = new ArrayList<>();

    public TalbevelNewEventCalendar() {
    }

    public static TalbevelNewEventCalendar newInstance(String fragmentName, Bundle parameters) {
        TalbevelNewEventCalendar fragment = new TalbevelNewEventCalendar();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentClassName = getClass().getName();
        initContext(getActivity());
        View view = inflater.inflate(R.layout.social_event_calendar, container, false);
        calendarView = view.findViewById(R.id.social_calendar_view);
        dayTitle = view.findViewById(R.id.social_calendar_day);
        emptyView = view.findViewById(R.id.social_calendar_empty);
        eventList = view.findViewById(R.id.social_calendar_events);
        addButton = view.findViewById(R.id.social_calendar_add);
        eventList.setLayoutManager(new LinearLayoutManager(getActivity()));
        eventList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The field outlives the view, so returning to the screen keeps the day last picked; only
        // the first view starts on today.
        if (selectedDay == 0) {
            selectedDay = dayStart(System.currentTimeMillis());
        }
        calendarView.setDate(selectedDay);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // clear() zeroes every field before the date is set, so the result is local
                // midnight of the picked day; the month comes from CalendarView already
                // zero-based, as Calendar expects.
                Calendar day = Calendar.getInstance();
                day.clear();
                day.set(year, month, dayOfMonth);
                selectedDay = day.getTimeInMillis();
                loadEvents();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // The form gets the chosen day's midnight in milliseconds.
                args.putLong("selectedDate", selectedDay);
                ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance(TalbevelAddEventActivity.class.getName(), args),
                        ApplicationUtil.getHomeInstance());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home's Back follows the screen it is told shows: a list screen gives the ordinary Back
        ActivityContext.getSelectedFragmentName(1, true);
        TalbevelSocialListScreen.showHeader(TalbevelSocialListScreen.label("calendar", getString(R.string.social_calendar)));
        // Reading again on every resume makes an event added in the form show up when the user
        // comes back.
        loadEvents();
    }

    @Override
    public void onPause() {
        super.onPause();
        checkToolbarSearchViewSwitcher();
    }

    /**
     * Drops the time of day in the device's zone: a moment at 15:42:10.500 comes back as
     * 00:00:00.000 of the same date.
     */
    public static long dayStart(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** The events of the chosen day, by start time. */
    public void loadEvents() {
        // Event start times are stored in seconds, so the day's window is [start, start + 86400)
        // in seconds.
        long start = selectedDay / 1000;
        long end = start + 24 * 60 * 60;
        String courseId = bundle != null ? bundle.getString("courserIdString") : null;
        // Opened for one course, only that course's events are shown; otherwise the ids of every
        // enrolled course are used.
        String[] courses = courseId != null && !courseId.isEmpty() ? new String[]{courseId}
                : new com.talbevel.app.entities.CoursesEntity(getActivity()).getEnrolledCourseIds();
        // A null id array becomes empty so the argument building below still works.
        if (courses == null) {
            courses = new String[0];
        }
        String me = ApplicationUtil.userId != null ? ApplicationUtil.userId : "";
        // Arguments run in the order of the query's question marks: day start, day end, one per
        // course id, then the user id for personal events.
        String[] args = TalbevelSocialListScreen.concat(new String[]{String.valueOf(start), String.valueOf(end)}, courses);
        args = TalbevelSocialListScreen.concat(args, me);
        events = DBAdapter.getInstance2(getActivity()).selectRows("select e.event_server_id, e.name, e.timestart,"
                + " e.timeduration, c.full_name, e.eventtype from event e left join course c on c.course_server_id=e.courseid"
                + " where e.timestart >= ? and e.timestart < ? and ifnull(e.visible, 1)!=0 and (e.courseid in ("
                + TalbevelSocialListScreen.placeholders(courses) + ")"
                + (courseId != null && !courseId.isEmpty() ? "" : " or ifnull(e.courseid, 0)=0 or e.eventtype='site'")
                + " or (e.eventtype='user' and e.userid=?)) group by e.id order by e.timestart", args);
        dayTitle.setText(new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.getDefault()).format(new Date(selectedDay)));
        ArrayList<String[]> shown = new ArrayList<>();
        SimpleDateFormat time = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        for (ArrayList<String> event : events) {
            // Start and duration are in seconds; for example, start 1700000000 with duration 3600
            // shows a range ending one hour later, while duration 0 shows only the start time.
            long from = TalbevelDiscussionsWindowActivity.toInt(event.get(2));
            long duration = TalbevelDiscussionsWindowActivity.toInt(event.get(3));
            String when = time.format(new Date(from * 1000)) + (duration > 0 ? " - " + time.format(new Date((from + duration) * 1000)) : "");
            // Personal events are labelled as such; any other event shows its course's full name,
            // which the left join leaves null for events without a course.
            String what = "user".equalsIgnoreCase(event.get(5)) ? getString(R.string.social_personal_event) : event.get(4);
            shown.add(new String[]{event.get(1), what, when});
        }
        // The adapter gets this screen as its click listener, so onRowClicked receives row
        // positions that match indexes in events.
        eventList.setAdapter(new TalbevelRowListAdapter(shown, this));
        emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens the event's detail, as a timetable row does. */
    @Override
    public void onRowClicked(int position) {
        Bundle args = new Bundle();
        // The detail screen is given the event's server id.
        args.putString("time_table_event_server_id", events.get(position).get(0));
        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelTimeTableEventDetailFragment", args);
    }

    @Override
    public boolean isBackTrue() {
        return false;
    }

    @Override
    public boolean onBackPressedFragment() {
        return false;
    }
}
