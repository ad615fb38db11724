/*
 * Shows one list row per attendance record in a RecyclerView. Each row's data-bound layout gets
 * its record, and two listeners are attached to it: one on the switch's checked change and one on
 * the checkbox click. Each listener receives this adapter, the row position and a newly created
 * entity and system object. The session details (date, subject, slot, remarks, time, location) and
 * the outer layout binding are kept in public fields, which the listeners can reach through the
 * adapter reference they are given.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AttendanceRecord;

import com.talbevel.app.entities.CommonAttendanceEntity;
import com.talbevel.app.uilib.CommonAttendanceSystem;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.databinding.CommonAttendanceLayoutBinding;
import com.talbevel.app.uilib.databinding.TeacherattendanceListItemBinding;

import java.util.ArrayList;

public class AttendanceAdapter extends RecyclerView.Adapter {
    public ArrayList<AttendanceRecord> students;
    public Context context;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the most recently
     * inflated row, not to any particular bound row.
     */
    public TeacherattendanceListItemBinding itemBinding;
    public String attendanceDate;
    public String subjectName;
    public Location location;
    public String timeSlot;
    public String remarks;
    public long sessionTime;
    public CommonAttendanceLayoutBinding layoutBinding;

    public AttendanceAdapter(Context context, CommonAttendanceLayoutBinding layoutBinding, ArrayList<AttendanceRecord> studentRows, String attendanceDate, String subject_name, String timeSlot, String remarks, long sessionTime, Location location) {
        this.students = studentRows;
        this.context = context;
        this.attendanceDate = attendanceDate;
        this.subjectName = subject_name;
        this.timeSlot = timeSlot;
        this.remarks = remarks;
        this.sessionTime = sessionTime;
        this.location = location;
        this.layoutBinding = layoutBinding;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so the RecyclerView asks for no
        // views.
        if (students != null && students.size() > 0) {
            return students.size();
        } else {
            return 0;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder1, final int position) {
        // The cast holds because onCreateViewHolder only ever returns AttendanceRowHolder.
        AttendanceRowHolder holder = (AttendanceRowHolder) holder1;

        // With a non-empty list, position is in range because getItemCount returned the list size.
        if (students != null && students.size() > 0) {
            final AttendanceRecord record = students.get(position);
            // New helper objects are built on every bind, so a recycled row never shares them with
            // the record it showed before.
            CommonAttendanceEntity commonAttendanceEntity = new CommonAttendanceEntity(context);
            CommonAttendanceSystem commonAttendanceSystem = new CommonAttendanceSystem();
            holder.binding.setStudent(record);
            // Setting the listener replaces the one left from an earlier bind of this recycled
            // view, and it keeps the position passed in at bind time.
            holder.binding.switch1.setOnCheckedChangeListener(new AttendanceCheckedListener(this, holder, position, commonAttendanceEntity, commonAttendanceSystem));
            holder.binding.checkbox1.setOnClickListener(new AttendanceClickListener(this, position, commonAttendanceEntity, commonAttendanceSystem));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        itemBinding = (TeacherattendanceListItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.teacherattendance_list_item, parent, false);
        return new AttendanceRowHolder(itemBinding);
    }

    public class AttendanceRowHolder extends RecyclerView.ViewHolder {
        public TeacherattendanceListItemBinding binding;

        public AttendanceRowHolder(@NonNull TeacherattendanceListItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
