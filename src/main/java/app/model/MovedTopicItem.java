package app.model;

// One activity moved to another topic: course, cmid, module name, server id and its new topic.
public class MovedTopicItem {

    /**
     * The ids stay text, so compare them with equals, not as numbers.
     */
    public String courseId;
    public String cmid;
    public String modName;
    public String serverId;
    public String topicId;
}
