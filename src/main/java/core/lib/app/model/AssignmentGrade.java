package core.lib.app.model;

import java.util.ArrayList;

// One assignment with its users' submissions, as the assignment grade service sends it (Gson);
// status and the checksums are set by the parser.
public class AssignmentGrade {

    public String id;
    public String serverId;
    public String modName;
    public String grade;
    /**
     * The getters return this list itself, so changes made through them show here.
     */
    public ArrayList<AssignmentSubmission> submissions;

    /**
     * Filled after parsing, not from the service's assignment fields.
     */
    public String status;
    public String serverChecksum;
    public String serverDataLocalChecksum;

    public String getServerId() {
        return serverId;
    }

    public String getModName() {
        return modName;
    }

    public ArrayList<AssignmentSubmission> getSubmissions() {
        return submissions;
    }
}
