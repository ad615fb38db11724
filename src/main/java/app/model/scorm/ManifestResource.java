package app.model.scorm;

// One resource of a SCORM manifest: identifier and the file it opens.
public class ManifestResource {

    /**
     * The key that ManifestItem.identifierRef points at.
     */
    public String identifier;
    public String href;
}
