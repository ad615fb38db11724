/*
 * Reacts to the present/absent switch of one attendance row. On a user press it updates that
 * student's record in host.students with the adapter's current subject, time slot, date, remarks
 * and session time, and flags it as edited and unsynced. It then saves the record through the
 * attendance entity with the host location. When the save changes at least one row, it recomputes
 * the summary counts shown through the attendance system. The position is captured when the
 * listener is built, so host.students must still hold the same student at that index when the
 * switch changes.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.talbevel.app.entities.CommonAttendanceEntity;
import com.talbevel.app.uilib.CommonAttendanceSystem;
import com.talbevel.app.util.ApplicationUtil;

public class AttendanceCheckedListener implements CompoundButton.OnCheckedChangeListener {


    public final AttendanceAdapter host;
    public final AttendanceAdapter.AttendanceRowHolder holder;
    public final int position;
    public final CommonAttendanceEntity entity;
    public final CommonAttendanceSystem attendanceSystem;

    public AttendanceCheckedListener(final AttendanceAdapter host, final AttendanceAdapter.AttendanceRowHolder holder, final int position, final CommonAttendanceEntity entity, final CommonAttendanceSystem system) {
        this.host = host;
        this.holder = holder;
        this.position = position;
        this.entity = entity;
        this.attendanceSystem = system;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // only react to changes made by the user, not programmatic ones
        if (buttonView.isPressed()) {
            // Ticks the row's checkbox1 on every press, whichever way the switch moved.
            holder.binding.checkbox1.setChecked(true);
            host.students.get(position).edited = 1;

            if (isChecked) {
                holder.binding.absentStatus.setVisibility(View.GONE);
                holder.binding.presentStatus.setVisibility(View.VISIBLE);
                host.students.get(position).present = 1;


            } else {
                holder.binding.absentStatus.setVisibility(View.VISIBLE);
                holder.binding.presentStatus.setVisibility(View.GONE);
                host.students.get(position).present = 0;

            }

            host.students.get(position).modifiedTime = ApplicationUtil.getCurrentUnixTime() + "";

            host.students.get(position).subjectName = host.subjectName;
            // A null or empty slot is stored as "0"; for example "" becomes "0" while "2" stays
            // "2".
            if (host.timeSlot != null && host.timeSlot.length() > 0)
                host.students.get(position).timeSlot = host.timeSlot;
            else
                host.students.get(position).timeSlot = "0";

            host.students.get(position).attendanceDate = host.attendanceDate;
            host.students.get(position).remarks = host.remarks;
            host.students.get(position).sessionTime = host.sessionTime + "";
            host.students.get(position).updatedSessionTime = host.sessionTime + "";
            // Cleared so the record counts as not yet synced after this local change.
            host.students.get(position).synced = 0;

            int updateCount = entity.updateStudentAttendanceInDB(host.students.get(position), host.location);
            if (updateCount > 0) {
                int[] att = entity.getAttendanceStatus(host.attendanceDate, host.timeSlot, host.subjectName, host.remarks);
                // Recounts from the freshly written database state, with the list size as the
                // total.
                attendanceSystem.setUpStatus(att, host.layoutBinding, host.students.size());
            } else
                Log.d("Not Updated", "Not Updated");
        } else {
            Log.d("not pressed", "not pressed");
        }

    }
}
