package app.model;

import java.util.ArrayList;

// The user's quiz attempt counts as parsed, with status and checksums.
public class QuizAttemptList {

    public ArrayList<QuizAttempt> attempts;
    public String status;
    /**
     * Kept apart from serverChecksum so the two can be compared.
     */
    public String localChecksum;
    public String serverChecksum;
}
