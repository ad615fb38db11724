package app.model;

// One live class (training) of a course, or a day header row of the live class list (dateHeader set, no id).
public class ClassItem {

    public String id;
    public String slotId;
    public String name;
    public String courseId;
    public String courseName;
    public String topicId;
    public String topicName;
    public String blockServerId;
    public String blockName;
    public String organizer;
    public String startTime;
    public String displayDate;
    /**
     * On header rows this is set and id is null, so check id before acting on a row.
     */
    public String dateHeader;
    public String durationMinutes;
    /**
     * Starts as empty rather than null, unlike the other strings, so it can be concatenated
     * without a null check.
     */
    public String liveDuration = "";
    public int preJoinMinutes;
    public String joinUrl;
    public int attendeeStatus;
}
