/*
 * Binds each TimetableEntry to a data-binding row that shows a time label built from its start and
 * end, the entry's name and its course name. Each bound row also gets a click listener that holds
 * this adapter and the row's position. The constructor leaves the list unset, so the owner assigns
 * timetableEntries afterwards, and until then the count is zero.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.TimetableDashboardItemBinding;

import java.util.ArrayList;

import app.client.core.model.TimetableEntry;

/**
 * Today's timetable on the kids dashboard (a horizontal strip): time, subject and course of each
 * entry; a tap opens the entry's detail screen.
 */
public class TimetableAdapter extends RecyclerView.Adapter<TimetableAdapter.TimetableViewHolder> {

    public ArrayList<TimetableEntry> timetableEntries;
    /** Name the detail screens are opened under. */
    public String timetableId = "TalbevelTimeTableEventDetailFragment";

    public TimetableAdapter() {
    }

    @Override
    public int getItemCount() {
        // A null list, as left by the constructor, gives no rows.
        return timetableEntries == null ? 0 : timetableEntries.size();
    }

    @Override
    public TimetableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TimetableDashboardItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.timetable_dashboard_item, parent, false);
        return new TimetableViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(TimetableViewHolder holder, int position) {
        TimetableEntry entry = timetableEntries.get(position);
        // Null times become empty strings so the label never shows "null".
        String start = entry.startTime != null ? entry.startTime : "";
        String end = entry.endTime != null ? entry.endTime : "";
        // For example, start "09:00" with end "10:00" gives "09:00 - 10:00", end null gives
        // "09:00", and start null with end "10:00" gives " - 10:00".
        holder.binding.timetableTime.setText(end.isEmpty() ? start : start + " - " + end);
        holder.binding.timetableSubject.setText(entry.name);
        holder.binding.timetableTeacher.setText(entry.courseName);
        // A new listener is made on each bind with the position of that bind, so the list must be
        // rebound after it changes.
        holder.itemView.setOnClickListener(new EventDetailClickListener(this, position));
    }

    public class TimetableViewHolder extends RecyclerView.ViewHolder {
        public final TimetableDashboardItemBinding binding;

        public TimetableViewHolder(TimetableDashboardItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
