package app.model;

// One assignment's submit status for the user (course module id, server id, status) with the list's checksums.
public class AssignmentListItem {

    public String userId;
    public String serverId;
    public String cmid;
    public String submitStatus;
    /**
     * A string flag, not a boolean, so compare the text.
     */
    public String hasModule;
    public String localChecksum;
    public String serverChecksum;
}
