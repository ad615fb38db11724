package app.model;

// A file a user shares into a topic block: file path, topic, block, resource name and share id.
public class ShareFileDTO {

    /**
     * The ids are text, so compare them with equals.
     */
    public String shareId;
    public String filePath;
    public String topicId;
    public String blockId;
    public String resourceName;
}
