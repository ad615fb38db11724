package app.model;

// One activity of a course's topics as the activity list service sends it (Gson): its ids, module and course; completed is set when its detail came back.
public class UserTopicDetail {

    public String id;
    public String entityId;
    public String instanceId;
    public String baseId;
    public String courseId;
    public String courseName;
    public String moduleType;
    public String moduleName;
    /**
     * Null until it is set; being a String, callers compare its text rather than test a flag.
     */
    public String completed;
}
