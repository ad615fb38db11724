package app.model.scorm;

// One item of a SCORM manifest: title, the resource it refers to, visibility.
public class ManifestItem {

    public String title;
    /**
     * Holds the identifier of a ManifestResource; that resource's href is the file the item opens.
     */
    public String identifierRef;
    public String visible;
}
