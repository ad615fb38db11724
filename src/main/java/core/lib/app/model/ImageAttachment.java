package core.lib.app.model;

// One image embedded in a submission's online text: its url and size.
public class ImageAttachment {

    public String url;
    /**
     * Size is a string; parse before arithmetic.
     */
    public String fileSize;

    public String getUrl() {
        return url;
    }

    public String getFileSize() {
        return fileSize;
    }
}
