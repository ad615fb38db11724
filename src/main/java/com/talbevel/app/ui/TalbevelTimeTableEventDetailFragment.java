/*
 * Shows one event read from the local event table joined to its course, and lets the user copy it
 * into the device calendar or, for their own personal event, edit it. onResume sets the header and
 * calls showEvent, which fills the event field from the query and wires both buttons.
 * addToDeviceCalendar then reads that same list, stores the returned calendar uri on the row and
 * calls showEvent again so the calendar button hides. The event is picked by the
 * "time_table_event_server_id" argument.
 */
package com.talbevel.app.ui;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelAddEventActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelSocialListScreen;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * One event of the calendar or of the dashboard timetable ("time_table_event_server_id"): name, time, course, place
 * and description; it can be put into the device calendar, and the user's personal event can be edited.
 */
public class TalbevelTimeTableEventDetailFragment extends TalbevelModuleSearchImplActivity {

    /** 0 name, 1 description, 2 start, 3 duration, 4 course name, 5 event type, 6 place, 7 calendar uri, 8 owner, 9 local id. */
    public ArrayList<String> event;

    public TalbevelTimeTableEventDetailFragment() {
    }

    public static TalbevelTimeTableEventDetailFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelTimeTableEventDetailFragment fragment = new TalbevelTimeTableEventDetailFragment();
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
        return inflater.inflate(R.layout.social_detail_screen, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home's Back follows the screen it is told shows: a list screen gives the ordinary Back
        ActivityContext.getSelectedFragmentName(1, true);
        TalbevelSocialListScreen.showHeader(TalbevelSocialListScreen.label("calendar", getString(R.string.social_calendar)));
        // The row is read again on every resume, so changes made to it in the database while
        // another screen was shown appear when the user comes back.
        showEvent(getView());
    }

    public String eventId() {
        String id = bundle != null ? bundle.getString("time_table_event_server_id") : null;
        // A missing bundle or id becomes an empty string, so the query below is never given a null
        // argument.
        return id != null ? id : "";
    }

    public void showEvent(View view) {
        // The column order fixes the indexes listed on the event field; the left join keeps an
        // event whose course row is missing, giving null for the course name at index 4, and limit
        // 1 takes one row even if several share the server id.
        ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(getActivity()).selectRows("select e.name, e.description,"
                + " e.timestart, e.timeduration, c.full_name, e.eventtype, e.event_location, e.calender_uri, e.userid, e.id"
                + " from event e left join course c on c.course_server_id=e.courseid where e.event_server_id=? limit 1", eventId());
        TextView title = view.findViewById(R.id.social_detail_title);
        TextView subtitle = view.findViewById(R.id.social_detail_subtitle);
        TextView body = view.findViewById(R.id.social_detail_body);
        Button calendarButton = view.findViewById(R.id.social_detail_action);
        Button editButton = view.findViewById(R.id.social_detail_second_action);
        // With no row only the title changes, and this call sets no button listeners, so
        // addToDeviceCalendar is not wired to a missing event from here.
        if (rows.isEmpty()) {
            title.setText(R.string.social_event_missing);
            return;
        }
        event = rows.get(0);
        long start = toLong(event.get(2));
        long duration = toLong(event.get(3));
        // Personal events are those of type "user"; for them the course name is replaced by a
        // personal-event label, and only they can show the edit button.
        boolean personal = "user".equalsIgnoreCase(event.get(5));
        title.setText(event.get(0));
        StringBuilder when = new StringBuilder(ApplicationUtil.getDayDateTime(start));
        // The end time is shown only for a positive duration: start 1000 with duration 3600 shows
        // the date of 1000, a dash, then the date of 4600.
        if (duration > 0) {
            when.append(" - ").append(ApplicationUtil.getDayDateTime(start + duration));
        }
        String what = personal ? getString(R.string.social_personal_event) : event.get(4);
        if (what != null) {
            when.append("\n").append(what);
        }
        if (event.get(6) != null && !event.get(6).isEmpty()) {
            when.append("\n").append(event.get(6));
        }
        subtitle.setText(when);
        body.setText(event.get(1) != null ? Html.fromHtml(event.get(1)) : "");
        boolean inCalendar = event.get(7) != null && event.get(7).startsWith("content://");
        calendarButton.setText(R.string.social_add_to_calendar);
        calendarButton.setVisibility(inCalendar ? View.GONE : View.VISIBLE);
        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToDeviceCalendar();
            }
        });
        editButton.setText(R.string.social_edit_event);
        // Edit shows only for a personal event whose userid column equals the signed-in user's id;
        // a null user id hides it.
        editButton.setVisibility(personal && ApplicationUtil.userId != null && ApplicationUtil.userId.equals(event.get(8))
                ? View.VISIBLE : View.GONE);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // The edit screen gets the server id, not the local id at index 9.
                args.putString("eventId", eventId());
                ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance(TalbevelAddEventActivity.class.getName(), args),
                        ApplicationUtil.getHomeInstance());
            }
        });
    }

    /** Writes the event into the device calendar (with a reminder) and keeps the calendar entry's uri. */
    public void addToDeviceCalendar() {
        long start = toLong(event.get(2));
        // A zero, missing or unparsable duration still gives a span of 60 in the unit of
        // timestart: start 5000 with duration 0 ends at 5060.
        long end = start + Math.max(toLong(event.get(3)), 60);
        String uri = SyncManager.getInstance().addCalendarEvent(event.get(0), event.get(1) != null ? event.get(1) : "",
                event.get(6) != null ? event.get(6) : "", start, end, getActivity(), "", "", 0, 0);
        if (uri != null && uri.startsWith("content://")) {
            ContentValues values = new ContentValues();
            values.put("calender_uri", uri);
            // The row is updated by its local id (index 9), not by the server id used to select
            // it.
            DBAdapter.getInstance2(getActivity()).updateRows("event", values, "id=?", new String[]{event.get(9)});
            Toast.makeText(getActivity(), R.string.social_added_to_calendar, Toast.LENGTH_SHORT).show();
            showEvent(getView());
        }
    }

    public static long toLong(String value) {
        try {
            // Null or non-numeric text gives 0 instead of throwing; surrounding spaces are trimmed
            // first, so " 12 " gives 12.
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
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
