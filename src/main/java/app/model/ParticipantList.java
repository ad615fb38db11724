package app.model;

import java.util.ArrayList;

// The site's administrators as parsed, with status, checksums and the latest time modified.
public class ParticipantList {

    public ArrayList<Participant> participants;
    public String status;
    /**
     * Kept apart from serverChecksum so the two can be compared.
     */
    public String localChecksum;
    public String serverChecksum;
    public String timeModified;
}
