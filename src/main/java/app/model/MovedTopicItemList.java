package app.model;

import java.util.ArrayList;

// The moved activities as parsed, with status, checksums and the latest time modified.
public class MovedTopicItemList {

    public ArrayList<MovedTopicItem> items;
    public String status;
    public String localChecksum;
    public String serverChecksum;
    /**
     * Text, not a number, so parse it before comparing times.
     */
    public String timeModified;
}
