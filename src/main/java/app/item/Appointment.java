package app.item;

// One calendar event of the timeline: start and end (unix seconds), duration, the two names, description, location and the event's name.
public class Appointment {

    /**
     * These are seconds, not milliseconds, so multiply by 1000 before building a java.util.Date or
     * Calendar. For example, 1700000000 becomes 1700000000000.
     */
    public long startTime;
    public long endTime;
    /**
     * Stored as given and never derived from endTime minus startTime, so the two can disagree.
     */
    public String duration;
    public String firstName;
    public String lastName;
    public String description;
    public String location;
    /**
     * Unlike the other fields, name has no getter, so read the field directly.
     */
    public String name;

    /**
     * Argument order matters: firstName comes before lastName, and the event's name comes last,
     * after location.
     */
    public Appointment(long startTime, long endTime, String duration, String firstName, String lastName,
                       String description, String location, String name) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.firstName = firstName;
        this.lastName = lastName;
        this.description = description;
        this.location = location;
        this.name = name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getDuration() {
        return duration;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }
}
