package app.model;

// One deleted item of a course (course, cmid, type, server id) or one deleted participant (course, user, role).
public class ModuleItem {

    public String courseId;
    public String cmid;
    public String type;
    public String serverId;
    /**
     * These last three fields describe a deleted participant, not a deleted course item.
     */
    public String courseServerId;
    public String participantServerId;
    public String role;
}
