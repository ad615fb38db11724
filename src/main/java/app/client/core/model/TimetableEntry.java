package app.client.core.model;

// One entry of the day's timetable on the dashboard: name, description, start and end time text, course and event type.
public class TimetableEntry {

    public String serverId;
    public String name;
    public String description;
    public String startTime;
    public String endTime;
    public String courseId;
    public String courseName;
    public String eventType;
}
