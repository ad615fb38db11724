package app.model;

// One recording of a live class (Gson): ids, names, streaming and download urls, duration, size, time, visibility.
public class LiveRecording {

    public String serverId;
    public String name;
    public String trainingServerId;
    public String trainingName;
    public String streamingUrl;
    public String downloadUrl;
    public String duration;
    /**
     * duration and size are the strings sent, so parse them before arithmetic or sorting.
     */
    public String size;
    public String creationTime;
    public String visible;
    public String timestamp;
}
