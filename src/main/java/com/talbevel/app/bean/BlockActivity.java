package com.talbevel.app.bean;

// One activity placed in a topic block (Gson): activity id and type, topic, block, creation time.
public class BlockActivity {

    /**
     * Field names are the JSON keys; Gson matches them exactly, so renaming a field breaks
     * parsing.
     */
    public String activityId;
    public String activityType;
    public String topicId;
    public String blockId;
    public String timecreated;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getBlockId() {
        return blockId;
    }

    public String getTimecreated() {
        return timecreated;
    }
}
