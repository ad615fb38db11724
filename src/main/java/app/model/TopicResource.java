/*
 * Holds one file's values as public string fields that the getters return unchanged. There are no
 * setters, so code fills the fields directly. Size and time stay text as given and are not parsed
 * here, so a caller that needs numbers must convert them and handle null or malformed text.
 */
package app.model;

// One file of a topic resource: type, name, path, size, url, time, owner, author, mime type and language.
public class TopicResource {

    public String fileType;
    public String fileName;
    public String filePath;
    public String fileSize;
    public String fileUrl;
    public String createdTime;
    public String userId;
    public String author;
    public String mimeType;
    public String language;

    public String getFileType() {
        return fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthor() {
        return author;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getLanguage() {
        return language;
    }
}
