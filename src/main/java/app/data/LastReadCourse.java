package app.data;

// The course and topic the user read last, when, and the time spent in it (seconds).
public class LastReadCourse {

    public String courseId;
    public String courseName;
    public String topicId;
    public String topicName;
    public long lastReadTime;
    public String timeSpent;
}
