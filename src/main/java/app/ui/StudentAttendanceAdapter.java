/*
 * Binds a list of AttendanceRecord items to data-bound rows. Each holder wraps a
 * StudentattendanceListItemBinding; binding sets the record as the layout's student and attaches
 * an EditAttendanceClickListener for that position. The adapter also keeps the context, a
 * location, and a Handler driven by an AttendanceHandlerCallback on itself.
 */
package app.ui;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.databinding.StudentattendanceListItemBinding;

import java.util.ArrayList;
import java.util.List;

import app.model.AttendanceRecord;

public class StudentAttendanceAdapter extends RecyclerView.Adapter<StudentAttendanceAdapter.StudentAttendanceViewHolder> {

    /**
     * Matches one or more hex digits: "1aF" matches, while "" and "1g" do not.
     */
    public String hexPattern = "^[0-9A-Fa-f]+$";
    public Context context;
    public Bundle bundle = new Bundle();
    public List<AttendanceRecord> students = new ArrayList<>();
    public Location location;
    public Handler handler;

    public StudentAttendanceAdapter(Context context, List<AttendanceRecord> students, Location location) {
        this.students = students;
        this.context = context;
        this.location = location;
    }

    @NonNull
    @Override
    public StudentAttendanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        StudentattendanceListItemBinding binding = (StudentattendanceListItemBinding) DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.studentattendance_list_item,
                parent, false);
        return new StudentAttendanceViewHolder(binding);

    }

    @Override
    public void onBindViewHolder(@NonNull final StudentAttendanceViewHolder holder, final int pos) {
        // Rebuilt on every bind, so the field holds the handler from the most recent bind.
        handler = new Handler(new AttendanceHandlerCallback(this));
        final AttendanceRecord student = students.get(pos);

        holder.binding.setStudent(student);

        // The listener keeps pos as bound; it does not follow later moves of the record.
        holder.binding.editBtn.setOnClickListener(new EditAttendanceClickListener(this, pos));


    }

    @Override
    public int getItemCount() {
        // A null list yields 0 items instead of a NullPointerException.
        return students != null && students.size() > 0 ? students.size() : 0;
    }

    public class StudentAttendanceViewHolder extends RecyclerView.ViewHolder {
        public StudentattendanceListItemBinding binding;

        public StudentAttendanceViewHolder(StudentattendanceListItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
