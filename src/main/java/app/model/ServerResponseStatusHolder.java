package app.model;

// The available app update as the update service describes it: url, version, name, size, force/clean flags, text and query file.
public class ServerResponseStatusHolder {

    public String path;
    /**
     * The flags and the size come as text, so compare flag values as strings.
     */
    public String forceInstall;
    public String version;
    public String versionName;
    public String cleanContent;
    public String size;
    public String updateMessage;
    public String queryXmlPath;
}
