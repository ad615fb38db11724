/*
 * Rebuilds, off the main thread, a CourseDetailModel's attendance records and their display times
 * for one course and date range, then messages attendanceHandler so AttendanceHandler can notify
 * observers.
 */
package app.dashboard;

import com.talbevel.app.entities.CommonAttendanceEntity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class AttendanceLoader implements Runnable {

    public final CourseDetailModel viewModel;
    public final long courseId;
    public final String fromDate;
    public final String toDate;

    public AttendanceLoader(CourseDetailModel viewModel, long courseId, String fromDate, String toDate) {
        this.viewModel = viewModel;
        this.courseId = courseId;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    public void run() {

        try {
            CommonAttendanceEntity entity = new CommonAttendanceEntity(viewModel.context);
            // Old lists are cleared in place before being replaced, so any other holder of the
            // same list objects sees them emptied too.
            if (viewModel.attendanceRecords != null) {
                viewModel.attendanceRecords.clear();
                viewModel.attendanceRecords = null;
            }
            if (viewModel.attendanceTimes != null) {
                viewModel.attendanceTimes.clear();
                viewModel.attendanceTimes = null;
            }
            viewModel.attendanceTimes = new ArrayList<>();
            viewModel.attendanceRecords = new ArrayList<>();
            // The empty list made just above is replaced by the entity's result, which may be null
            // or empty.
            viewModel.attendanceRecords = entity.getAttendanceList(courseId, fromDate, toDate);
            if (viewModel.attendanceRecords != null && viewModel.attendanceRecords.size() > 0) {
                for (int i = 0; i < viewModel.attendanceRecords.size(); i++) {
                    // Each timestamp string is parsed as a long and formatted as a time of day; a
                    // non-numeric value throws, is caught below and leaves only the earlier times
                    // in the list.
                    String time = ApplicationUtil.getStringTimeOnlyOUT(Long.parseLong(viewModel.attendanceRecords.get(i).timestamp));
                    viewModel.attendanceTimes.add(time);
                }
            } else {
                // With no records the times list still gets one entry, the localized no-attendance
                // text, so it is not empty in that case.
                viewModel.attendanceTimes.add(0, viewModel.context.getString(R.string.no_attendance_found));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        // Sent outside the try so the handler runs even after a failure.
        viewModel.attendanceHandler.sendEmptyMessage(0);
    }
}
