package core.lib.app.model;

// One feedback file a teacher attached to a graded submission.
public class FeedbackFile {

    public String fileUrl;
    /**
     * Size is a string; parse it before adding or comparing.
     */
    public String fileSize;
    public String fileId;
    public String fileName;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }
}
