/*
 * Plain holder with only public String fields and no logic. Every value, including the times,
 * statuses and wifi identifiers, is kept as text and stays null until a caller sets it.
 */
package app.model;

// One attendance entry of the student: the opened attendance (teacher, course, times, wifi) and the student's mark.
public class StudentAttendanceRecord {

    public String attendanceUniqueId;
    public String attUid;
    public String uniqueId;
    public String courseId;
    public String teacherId;
    public String teacherUserId;
    public String attendanceStatus;
    public String attendanceDateTime;
    public String attendanceOpenTime;
    public String currentDateTime;
    public String currentOpenTime;
    public String wifiId;
    public String wifiBssid;
    public String wifiBssidList;
    public String teacherOpenWifiId;
    public String reason;
    public String status;
    public String message;
}
