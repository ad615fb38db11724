package app.model;

// One student's row of an attendance: who, the mark and its session, the codes, and the present/absent/late counts.
public class AttendanceRecord {

    public String id;
    public String name;
    /**
     * An int, not a boolean, so the mark can hold more than two values.
     */
    public int present;
    public String remarks;
    public String attendanceDate;
    public String subjectName;
    public String sessionTime;
    public String markedTime;
    public String timeSlot;
    public String timestamp;
    /**
     * syncFlag, synced, edited and updateStatus are separate ints, and setting one never changes
     * another.
     */
    public int syncFlag;
    public String attendanceTime;
    public int updateStatus;
    public String securityCode;
    public String secondaryCode;
    public int presentCount;
    public int absentCount;
    public int lateCount;
    public int edited;
    public int synced;
    public String modifiedTime;
    public String updatedSessionTime;
}
