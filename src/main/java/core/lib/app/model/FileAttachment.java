package core.lib.app.model;

// One file attached to an assignment: name, url, size and the server file id.
public class FileAttachment {

    public String fileName;
    public String fileUrl;
    /**
     * Size is a string; parse it before summing or comparing sizes.
     */
    public String fileSize;
    public String fileId;

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileId() {
        return fileId;
    }
}
