package app.model.scorm;

import java.util.ArrayList;

// The resources of a SCORM package's manifest.
public class ManifestResources {

    /**
     * Null unless filled; find an item's resource here by its identifier.
     */
    public ArrayList<ManifestResource> resources;
}
