package app.model;

// One attendance a teacher opened: its unique id, course, teacher, date, open time and wifi.
public class TeacherAttendanceRecord {

    /**
     * The unique id, not courseId or date, tells one opened attendance from another.
     */
    public String attendanceUniqueId;
    public String courseId;
    public String userId;
    public String date;
    public String openTime;
    public String wifiId;
}
