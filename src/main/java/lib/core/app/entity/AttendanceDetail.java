/*
 * Holds one attendance detail record in public fields, with a getter for each that returns the
 * field unchanged. The flags are kept in the form the data gives them: isValidated as an int, and
 * isRemote and isDeleted as strings. modifiedTime is a long, while the attendance time and the
 * location pair stay strings, with no parsing here.
 */
package lib.core.app.entity;

// One attendance detail of the common attendance (codes, course, student, teacher, status, time, place).
public class AttendanceDetail {

    public String attendanceCode;
    public String securityCode;
    public String courseServerId;
    public String studentId;
    public String teacherId;
    public String groupServerId;
    public int isValidated;
    public long modifiedTime;
    public String attendanceStatus;
    public String isRemote;
    public String isDeleted;
    public String attendanceTime;
    /**
     * The location is kept as one string and is not split into its parts here.
     */
    public String latLng;

    public String getAttendanceCode() {
        return attendanceCode;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public String getCourseServerId() {
        return courseServerId;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getGroupServerId() {
        return groupServerId;
    }

    public int getIsValidated() {
        return isValidated;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    public String getIsRemote() {
        return isRemote;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getAttendanceTime() {
        return attendanceTime;
    }

    public String getLatLng() {
        return latLng;
    }
}
