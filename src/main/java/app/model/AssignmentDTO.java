package app.model;

// One assignment or forum activity record, and the pending submission that the upload and
// notification tasks pass around (fields are set and read by name; no JSON parsing).
public class AssignmentDTO {

    public String serverId;
    public String modName;
    public String type;
    public String name;
    public String cmid;
    public String url;
    public String availableFrom;
    /**
     * Both checksums are plain strings, and nothing here compares them.
     */
    public String localChecksum;
    public String serverChecksum;
    public String status;
    public String assignmentId;
    public String courseId;
    public String submitStatus;
    public String submissionTime;
    /**
     * onlineText and text, and likewise fileNames and fileName, are separate fields. Set the one
     * the reading task uses.
     */
    public String onlineText;
    public String fileNames;
    public String topicServerId;
    public String topicId;
    public String topicName;
    public String activityName;
    public String time;
    public String availableTime;
    public String text;
    public String fileName;
    public String isSubmit;
    public String sectionId;
    public String sectionName;
    public String modifiedTime;
}
