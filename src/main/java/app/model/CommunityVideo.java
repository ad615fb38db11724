package app.model;

import java.util.ArrayList;

// The live class recordings of the user's courses (Gson); status is set by the parser.
public class CommunityVideo {

    public String status;
    /**
     * Null, not empty, when Gson finds no recordings key.
     */
    public ArrayList<LiveRecording> recordings;
}
