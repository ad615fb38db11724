package app.model;

// The FAQ file the FAQ service names: its download url.
public class FaqInfo {

    /**
     * Null until set, so check it before downloading.
     */
    public String fileUrl;
}
