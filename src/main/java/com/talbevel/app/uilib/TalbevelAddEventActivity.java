/*
 * A form fragment that creates, edits or deletes a personal event. onCreateView reads the
 * parameters: a selectedDate presets the day, and an eventId loads the user's own row into the
 * fields and shows Delete. The date and time pickers edit one shared Calendar, start. saveEvent
 * turns start into epoch seconds for both the event row and the device calendar entry. Save and
 * delete each pop the back stack when done.
 */
package com.talbevel.app.uilib;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.ui.ActivityContext;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * A personal event (calendar "add", a personal event of the wall with "eventId"): name, description, date, time,
 * duration and place. It is kept in the event table as the user's own event (eventtype "user"; a new one gets the
 * server id MAKE_LOCAL_SERVER_ID_DIFFRENCE + its row id) and written into the device calendar; the user's own event
 * can be changed or deleted.
 */
public class TalbevelAddEventActivity extends TalbevelModuleSearchImplActivity {

    public EditText nameView, descriptionView, durationView, locationView;
    public Button dateButton, timeButton, saveButton, deleteButton;
    public Calendar start = Calendar.getInstance();
    /** The event being changed: 0 local id, 1 name, 2 description, 3 start, 4 duration, 5 place, 6 calendar uri; null for a new one. */
    public ArrayList<String> editedEvent;

    public TalbevelAddEventActivity() {
    }

    /**
     * Packs the screen name and its parameters. onCreateView looks among the parameters for
     * selectedDate, in milliseconds, and for eventId.
     */
    public static TalbevelAddEventActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelAddEventActivity fragment = new TalbevelAddEventActivity();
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
        View view = inflater.inflate(R.layout.social_event_form, container, false);
        nameView = view.findViewById(R.id.social_event_name);
        descriptionView = view.findViewById(R.id.social_event_description);
        durationView = view.findViewById(R.id.social_event_duration);
        locationView = view.findViewById(R.id.social_event_location);
        dateButton = view.findViewById(R.id.social_event_date);
        timeButton = view.findViewById(R.id.social_event_time);
        saveButton = view.findViewById(R.id.social_event_save);
        deleteButton = view.findViewById(R.id.social_event_delete);

        long selectedDate = bundle != null ? bundle.getLong("selectedDate", 0) : 0;
        if (selectedDate > 0) {
            Calendar now = Calendar.getInstance();
            start.setTimeInMillis(selectedDate);
            // The picked day gets the next full hour, capped at 23 so a late opening stays on that
            // day. Opened at 14:20, the start becomes 15:00.
            start.set(Calendar.HOUR_OF_DAY, Math.min(now.get(Calendar.HOUR_OF_DAY) + 1, 23));
        }
        // Minutes and seconds are cleared even without a selected date, so at 14:20 a new event
        // starts at 14:00.
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        String eventId = bundle != null ? bundle.getString("eventId") : null;
        if (eventId != null) {
            // Only rows of type 'user' owned by this user are loaded. Any other id leaves the form
            // as a new event with Delete not shown.
            ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(getActivity()).selectRows("select id, name, description,"
                    + " timestart, timeduration, event_location, calender_uri from event where event_server_id=?"
                    + " and eventtype='user' and userid=? limit 1", eventId, String.valueOf(ApplicationUtil.userId));
            if (!rows.isEmpty()) {
                editedEvent = rows.get(0);
                nameView.setText(editedEvent.get(1));
                descriptionView.setText(editedEvent.get(2));
                // timestart is stored in seconds, while the Calendar works in milliseconds.
                start.setTimeInMillis(toLong(editedEvent.get(3)) * 1000);
                // The duration is stored in seconds and shown in minutes. Zero or unreadable text
                // leaves the field empty.
                long minutes = toLong(editedEvent.get(4)) / 60;
                durationView.setText(minutes > 0 ? String.valueOf(minutes) : "");
                locationView.setText(editedEvent.get(5));
                deleteButton.setVisibility(View.VISIBLE);
            }
        }
        showDateTime();
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // set(year, month, day) keeps the chosen hour and minute. The picker's
                        // month is 0-based, as Calendar expects.
                        start.set(year, month, day);
                        showDateTime();
                    }
                }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker picker, int hour, int minute) {
                        // Only the hour and minute change here, so the picked day stays.
                        start.set(Calendar.HOUR_OF_DAY, hour);
                        start.set(Calendar.MINUTE, minute);
                        showDateTime();
                    }
                }, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), true).show();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEvent();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteEvent();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home's Back follows the screen it is told shows: a list screen gives the ordinary Back
        ActivityContext.getSelectedFragmentName(1, true);
        TalbevelSocialListScreen.showHeader(getString(R.string.social_personal_event));
    }

    public void showDateTime() {
        dateButton.setText(new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.getDefault()).format(start.getTime()));
        timeButton.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(start.getTime()));
    }

    /** Stores the event (new or changed) and writes it into the device calendar; then goes back. */
    public void saveEvent() {
        String name = nameView.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(getActivity(), R.string.social_event_name_missing, Toast.LENGTH_SHORT).show();
            return;
        }
        // A duration field of "90" gives 5400 seconds and timeend = start + 5400. An empty field
        // gives 0, so timeend equals timestart.
        long startTime = start.getTimeInMillis() / 1000;
        long duration = toLong(durationView.getText().toString()) * 60;
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("description", descriptionView.getText().toString());
        values.put("timestart", startTime);
        values.put("timeduration", duration);
        values.put("timeend", startTime + duration);
        values.put("event_location", locationView.getText().toString());
        DBAdapter db = DBAdapter.getInstance2(getActivity());
        try {
            String localId;
            if (editedEvent != null) {
                localId = editedEvent.get(0);
                db.updateRows("event", values, "id=?", new String[]{localId});
                // The old device calendar entry is removed, because a new one is written below for
                // the changed event.
                removeFromDeviceCalendar(editedEvent.get(6));
            } else {
                values.put("courseid", 0);
                values.put("groupid", 0);
                values.put("userid", ApplicationUtil.userId);
                values.put("user_id", ApplicationUtil.userId);
                values.put("modulename", "0");
                values.put("instance", 0);
                values.put("eventtype", "user");
                values.put("visible", 1);
                values.put("calender_uri", "n");
                // The server id can only be written after the insert, since it is derived from the
                // new row id. Row id 42 gets MAKE_LOCAL_SERVER_ID_DIFFRENCE + 42.
                localId = String.valueOf(db.insertRow("event", null, values));
                ContentValues serverId = new ContentValues();
                serverId.put("event_server_id", ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE + Long.parseLong(localId));
                db.updateRows("event", serverId, "id=?", new String[]{localId});
            }
            String uri = SyncManager.getInstance().addCalendarEvent(name, descriptionView.getText().toString(),
                    locationView.getText().toString(), startTime, startTime + Math.max(duration, 60), getActivity(), "", "", 0, 0);
            ContentValues calendar = new ContentValues();
            // A null or empty uri from the calendar write is stored as "n", the same marker a new
            // row starts with.
            calendar.put("calender_uri", uri != null && !uri.isEmpty() ? uri : "n");
            db.updateRows("event", calendar, "id=?", new String[]{localId});
            Toast.makeText(getActivity(), R.string.social_event_saved, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any failure is only logged. The screen goes back below either way.
            ApplicationUtil.loggerInfo(e);
        }
        getParentFragmentManager().popBackStack();
    }

    /** Deletes the user's own event here and from the device calendar; then goes back. */
    public void deleteEvent() {
        // With no loaded event nothing is deleted, and the screen only goes back.
        if (editedEvent != null) {
            removeFromDeviceCalendar(editedEvent.get(6));
            // The eventtype condition limits the delete to the user's own rows.
            DBAdapter.getInstance2(getActivity()).deleteRows("event", "id=? and eventtype='user'", editedEvent.get(0));
        }
        getParentFragmentManager().popBackStack();
    }

    public void removeFromDeviceCalendar(String calendarUri) {
        try {
            // Only content URIs are deleted. "n", empty and null values are skipped.
            if (calendarUri != null && calendarUri.startsWith("content://")) {
                getActivity().getContentResolver().delete(android.net.Uri.parse(calendarUri), null, null);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Blank or non-numeric text gives 0: "abc" and " " give 0, while " 30 " gives 30.
     */
    public static long toLong(String value) {
        try {
            return value == null || value.trim().isEmpty() ? 0 : Long.parseLong(value.trim());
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
