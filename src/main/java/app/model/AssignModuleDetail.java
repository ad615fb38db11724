package app.model;

// A SCORM package of a topic as the scorm detail service sends it (Gson; id -1 marks "not found").
public class AssignModuleDetail {

    /**
     * Compare with -1 first, because a not-found reply may leave the other fields null.
     */
    public int id;
    public String cmid;
    public String name;
    public String path;
    public String availableFrom;
    public String availableTill;
    public String description;
    public String course;
    public String grade;
    public String timeModified;
    public String attempts;
}
