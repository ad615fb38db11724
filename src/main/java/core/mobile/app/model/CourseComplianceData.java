package core.mobile.app.model;

// One course's compliance counts: assignments and quizzes required, created, submitted and graded.
public class CourseComplianceData {

    public String courseId;
    public String courseName;
    /**
     * Counts are strings; compare them as numbers, since "10" sorts before "9".
     */
    public String assignMinRequired;
    public String assignCreated;
    public String assignSubmitted;
    public String assignGraded;
    public String quizMinRequired;
    public String quizCreated;
    public String quizSubmitted;
    public String quizGraded;
}
