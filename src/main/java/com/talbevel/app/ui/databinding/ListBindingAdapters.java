/*
 * Supplies the data binding adapters that feed lists into RecyclerViews, plus two text helpers for
 * appointment rows. Each list setter first makes sure a layout manager is set. It then compares
 * the incoming list with the one held by the current adapter by reference. If they are the same it
 * only calls notifyDataSetChanged, and otherwise it installs a new adapter. AppointmentRowAdapter
 * is the adapter setAppointments installs, and it binds each row through
 * AppointmentsubadapterBinding.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.dashboard.EventTimeline;
import app.item.Appointment;
import app.model.ActivityItem;
import app.ui.AppointmentAdapter;
import app.ui.NotificationListAdapter;

/**
 * The binding adapters of the binding layouts (what their app:items-style attributes call): each
 * puts a list into a RecyclerView, keeping the adapter when the list is the same one, and gives the
 * list a vertical LinearLayoutManager when it has none. Also the text formats of appointment rows.
 */
public class ListBindingAdapters {

    /** activity_notification: the activity wall rows. */
    public static void setWallItems(RecyclerView view, ObservableArrayList<ActivityItem> items) {
        // Runs before any setAdapter, because a RecyclerView with an adapter but no layout manager
        // shows nothing.
        ensureLayoutManager(view);
        RecyclerView.Adapter adapter = view.getAdapter();
        // This is a reference comparison: an equal but different list object still gets a new
        // adapter.
        if (adapter instanceof NotificationListAdapter && ((NotificationListAdapter) adapter).items == items) {
            // The same list may have changed in place, so every row is redrawn.
            adapter.notifyDataSetChanged();
        } else {
            view.setAdapter(new NotificationListAdapter(items));
        }
    }

    /** appointment_list: one row per day of the timeline. */
    public static void setEventTimeline(RecyclerView view, EventTimeline timeline) {
        ensureLayoutManager(view);
        // A null timeline detaches any adapter, so the list goes blank instead of showing stale
        // days.
        if (timeline == null) {
            view.setAdapter(null);
            return;
        }
        RecyclerView.Adapter adapter = view.getAdapter();
        // Reuse keys on eventsByDate alone; a new dateTimestamps with the same eventsByDate is not
        // passed on.
        if (adapter instanceof AppointmentAdapter
                && ((AppointmentAdapter) adapter).appointmentGroups == timeline.eventsByDate) {
            adapter.notifyDataSetChanged();
        } else {
            view.setAdapter(new AppointmentAdapter(timeline.eventsByDate, timeline.dateTimestamps));
        }
    }

    /** appointmentadapter: the appointments of one day. */
    public static void setAppointments(RecyclerView view, ObservableArrayList<Appointment> appointments) {
        ensureLayoutManager(view);
        RecyclerView.Adapter adapter = view.getAdapter();
        // A null list reuses or creates an adapter too, and getItemCount then reports 0 rows.
        if (adapter instanceof AppointmentRowAdapter && ((AppointmentRowAdapter) adapter).appointments == appointments) {
            adapter.notifyDataSetChanged();
        } else {
            view.setAdapter(new AppointmentRowAdapter(appointments));
        }
    }

    /** "09:00 AM - 10:30 AM" from unix seconds. */
    public static String timeRange(long startSeconds, long endSeconds) {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        // Unix seconds are turned into milliseconds for Date, and the output uses the device's
        // default time zone and locale.
        String start = format.format(new Date(startSeconds * 1000L));
        // A zero or negative end shows only the start. For example, with a UTC default zone and an
        // English locale, (32400, 37800) gives "09:00 AM - 10:30 AM" and (32400, 0) gives "09:00
        // AM".
        if (endSeconds <= 0L) {
            return start;
        }
        return start + " - " + format.format(new Date(endSeconds * 1000L));
    }

    /** First and last name joined by a space, either may be missing. */
    public static String joinNames(String firstName, String lastName) {
        StringBuilder name = new StringBuilder();
        // The literal text "null" is treated as missing, as well as a real null.
        if (firstName != null && !firstName.equals("null")) {
            name.append(firstName);
        }
        if (lastName != null && !lastName.equals("null")) {
            // A space goes in only when a first name was written, so ("null", "Last") gives "Last"
            // and ("First", "Last") gives "First Last".
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(lastName);
        }
        return name.toString();
    }

    private static void ensureLayoutManager(RecyclerView view) {
        if (view.getLayoutManager() == null) {
            // A vertical LinearLayoutManager is the default orientation; an existing manager is
            // never replaced.
            view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }
    }

    /** The rows of one day's appointments (appointmentsubadapter). */
    public static class AppointmentRowAdapter extends RecyclerView.Adapter<AppointmentRowAdapter.AppointmentRowHolder> {
        /**
         * The adapter holds the list it was built with, and setAppointments compares this field to
         * decide on reuse.
         */
        public final ObservableArrayList<Appointment> appointments;

        public AppointmentRowAdapter(ObservableArrayList<Appointment> appointments) {
            this.appointments = appointments;
        }

        @Override
        public AppointmentRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            AppointmentsubadapterBinding binding = AppointmentsubadapterBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new AppointmentRowHolder(binding);
        }

        @Override
        public void onBindViewHolder(AppointmentRowHolder holder, int position) {
            // The row also gets this adapter as a variable, so the row layout can refer back to
            // it.
            holder.binding.setAppmodelObj(appointments.get(position));
            holder.binding.setAppSubAdapter(this);
            // Binds now rather than on the next frame, so a recycled row never shows the previous
            // appointment.
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            // Guards against the null list that setAppointments may pass.
            return appointments == null ? 0 : appointments.size();
        }

        /** One appointment row. */
        public static class AppointmentRowHolder extends RecyclerView.ViewHolder {
            public final AppointmentsubadapterBinding binding;

            public AppointmentRowHolder(AppointmentsubadapterBinding binding) {
                // The binding's root becomes the holder's itemView, and the binding is kept for
                // onBindViewHolder.
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
