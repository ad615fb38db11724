package app.core.main.model;

// One submitted or graded assignment file: names, url, local location, size, download and submit status.
public class FileStatusDto {

    public String assignmentId;
    public String submissionId;
    public String fileName;
    public String fileType;
    public String fileUrl;
    public String filePath;
    public String fileLocation;
    public String fileSize;
    public String downloadStatus;
    public String status;
}
