package app.dashboard;

import android.content.Context;
import android.os.Handler;

import com.talbevel.app.entities.GroupEntity;

import java.util.ArrayList;
import java.util.Observable;

import app.model.AttendanceRecord;

/**
 * Observable state of a course's detail (courses, groups, students, attendance); each part is
 * filled by a background loader and announced to the observers by its handler with a Bundle.
 */
public class CourseDetailModel extends Observable {

    public Context context;

    /** Course rows (name, id, short name) and their labels; courseId = the selected course. */
    public ArrayList<ArrayList<String>> courses;
    public ArrayList<String> courseNames;
    public String courseId;

    /** Groups of the course and their names; groupId = the selected group. */
    public ArrayList<GroupEntity.Group> groups;
    public ArrayList<String> groupNames;
    public String groupId;

    public ArrayList<AttendanceRecord> students;

    /** Attendance of the course in a date range and its times as text. */
    public ArrayList<AttendanceRecord> attendanceRecords;
    public ArrayList<String> attendanceTimes;

    public Handler coursesHandler;
    public Handler groupHandler;
    public Handler studentHandler;
    public Handler attendanceHandler;

    public CourseDetailModel(Context context) {
        this.context = context;
        // Every handler exists before any loader can post to it.
        coursesHandler = new Handler(new CourseLoadedHandler(this));
        groupHandler = new Handler(new GroupLoadedHandler(this));
        studentHandler = new Handler(new StudentHandler(this));
        attendanceHandler = new Handler(new AttendanceHandler(this));
        new Thread(new CourseNamesLoader(this)).start();
    }

    /** Loads the groups whose name contains the text (all for empty text). */
    public void loadGroups(String groupName) {
        new Thread(new GroupLoader(this, groupName)).start();
    }

    /** Loads the course's attendance between the two dates. */
    public void loadAttendance(long courseId, String fromDate, String toDate) {
        new Thread(new AttendanceLoader(this, courseId, fromDate, toDate)).start();
    }

    // setChanged is protected: the handlers mark the change through these.
    public static void markCourseChanged(CourseDetailModel model) {
        model.setChanged();
    }

    public static void markCourseNotLoaded(CourseDetailModel model) {
        model.setChanged();
    }

    public static void markGroupChanged(CourseDetailModel model) {
        model.setChanged();
    }

    public static void markStudentChanged(CourseDetailModel model) {
        model.setChanged();
    }

    public static void markStudentNotLoaded(CourseDetailModel model) {
        model.setChanged();
    }

    public static void markAttendanceChanged(CourseDetailModel model) {
        model.setChanged();
    }

    public static void markAttendanceHaveLoaded(CourseDetailModel model) {
        model.setChanged();
    }

    public static void markAttendanceNotLoaded(CourseDetailModel model) {
        model.setChanged();
    }
}
