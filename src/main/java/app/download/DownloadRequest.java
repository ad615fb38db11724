package app.download;

// A file to download now: its url (with token), file name, size, the content id and where to store it.
public class DownloadRequest {

    public String contentId;
    public String downloadUrl;
    public String fileName;
    public String fileSize;
    public String storagePath;
}
