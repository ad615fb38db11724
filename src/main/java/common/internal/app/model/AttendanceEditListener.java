package common.internal.app.model;

// An assignment alert's details as the assignment screen needs them (ids, submission state, grade, lock, dates).
public class AttendanceEditListener {

    public String topicId;
    public String assignmentId;
    public String courseId;
    public String courseName;
    public String moduleType;
    public String modName;
    public String submitStatus;
    public String submitId;
    public String senderName;
    /**
     * Plain ints, 0 when never set.
     */
    public int userFlag;
    public int gradeFlag;
    public String grade;
    public String gradeScale;
    public String gradeMax;
    public String gradeStatus;
    public boolean onlineText;
    public boolean uploadFile;
    public boolean lockStatus;
    public String lockMessage;
    /**
     * Boxed Long, so null is possible; unboxing a null throws.
     */
    public Long startDate;
    public Long endDate;
}
