/*
 * Handles a tap on one attendance checkbox. It fills that row's record from the adapter's session
 * fields and stores it through the entity. On a positive update result it recomputes the status
 * counts and redraws the summary through the system object. The checkbox is then made unclickable
 * whether or not the update succeeded.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import app.helper.AppHelper;
import app.model.AttendanceRecord;
import com.talbevel.app.entities.CommonAttendanceEntity;
import com.talbevel.app.uilib.CommonAttendanceSystem;
import com.talbevel.app.util.ApplicationUtil;

public class AttendanceClickListener implements View.OnClickListener {
    public final AttendanceAdapter adapter;
    public final int position;
    public final CommonAttendanceEntity entity;
    public final CommonAttendanceSystem system;

    public AttendanceClickListener(AttendanceAdapter adapter, int position, CommonAttendanceEntity entity, CommonAttendanceSystem system) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
        this.system = system;
    }

    @Override
    public void onClick(View view) {
        CheckBox check = (CheckBox) view;
        AttendanceRecord student = adapter.students.get(position);
        // The timestamp is the current Unix time as text. sessionTime and markedTime below are
        // both built from adapter.sessionTime, so they always hold the same value.
        student.timestamp = "" + ApplicationUtil.getCurrentUnixTime();
        student.subjectName = adapter.subjectName;
        student.sessionTime = AppHelper.appendLongAndString(new StringBuilder(), adapter.sessionTime, "");
        student.markedTime = AppHelper.appendLongAndString(new StringBuilder(), adapter.sessionTime, "");
        // A null or empty adapter time slot is stored as "0" rather than left blank.
        if (adapter.timeSlot != null && adapter.timeSlot.length() > 0) {
            student.timeSlot = adapter.timeSlot;
        } else {
            student.timeSlot = "0";
        }
        student.attendanceDate = adapter.attendanceDate;
        student.remarks = adapter.remarks;
        if (check.isChecked())
            student.present = 1;
        else student.present = 0;
        student.syncFlag = 0;
        // Only a result greater than zero counts as an update. Zero or a negative value just logs
        // and skips the status refresh.
        if (entity.updateStudentAttendanceInDB(student, adapter.location) > 0) {
            // The counts are queried with the adapter's raw timeSlot, not the "0" substitute
            // stored in the record.
            int[] checkStatuses = entity.getAttendanceStatus(adapter.attendanceDate, adapter.timeSlot, adapter.subjectName, adapter.remarks);
            system.setUpStatus(checkStatuses, adapter.layoutBinding, adapter.students.size());
        } else {
            Log.d("Not Updated", "Not Updated");
        }
        // This runs after both branches, so a failed update also leaves the box unclickable.
        check.setClickable(false);
    }
}
