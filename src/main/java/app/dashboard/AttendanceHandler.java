/*
 * Turns the attendance lists that AttendanceLoader leaves on a CourseDetailModel into observer
 * notifications, on the thread of the Handler the loader messages when it is done.
 */
package app.dashboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.helper.AppHelper;

public class AttendanceHandler implements Handler.Callback {

    private final CourseDetailModel model;

    public AttendanceHandler(CourseDetailModel model) {
        this.model = model;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Non-empty times send attendanceloaded first; AttendanceLoader puts a placeholder text in
        // the list when no records exist, so this fires even then.
        if(model.attendanceTimes.size() > 0 && model.attendanceTimes != null) {
            Bundle data = AppHelper.createStringBundle("attendanceloaded", "attendance");
            // Mark changed and notify observers
            CourseDetailModel.markAttendanceChanged(model);
            model.notifyObservers(data);
        }
        // Exactly one of attendanceHaveloaded or attendanceNotloaded follows, chosen by whether
        // any records came back.
        if(model.attendanceRecords != null && model.attendanceRecords.size() > 0) {
            Bundle data = AppHelper.createStringBundle("attendanceHaveloaded", "attendance");
            // Mark changed and notify observers
            CourseDetailModel.markAttendanceHaveLoaded(model);
            model.notifyObservers(data);
        } else {
            Bundle data = AppHelper.createStringBundle("attendanceNotloaded", "attendance");
            // Mark changed and notify observers
            CourseDetailModel.markAttendanceNotLoaded(model);
            model.notifyObservers(data);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

}
