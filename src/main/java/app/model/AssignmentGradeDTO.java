package app.model;

// The assignment whose submissions a teacher grade sync fetches: server id, module name and topic.
public class AssignmentGradeDTO {

    public String assignmentId;
    public String modName;
    /**
     * This is a server id too, kept as a string.
     */
    public String topicServerId;
}
