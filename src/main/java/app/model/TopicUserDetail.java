package app.model;

// The user's topic detail list entry (Gson); id -1 marks "none".
public class TopicUserDetail {

    /**
     * Stays 0 when Gson finds no id in the JSON, which is not the -1 "none" marker.
     */
    public int id;
}
