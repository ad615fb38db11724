package app.model;

import java.util.ArrayList;

// The user's progress in a course's topics as parsed, with status and checksums.
public class TopicCompletion {

    public ArrayList<TopicCompletionItem> items;
    public String status;
    public String localChecksum;
    public String serverChecksum;
}
