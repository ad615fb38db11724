package app.model;

import java.util.ArrayList;

// One page of a teacher's opened attendances (Gson); status is set by the parser.
public class AttendanceRecordList {

    public String status;
    /**
     * A string here, so parse it before paging.
     */
    public String total;
    public ArrayList<TeacherAttendanceRecord> attendanceRecords;
}
