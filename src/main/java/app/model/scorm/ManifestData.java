package app.model.scorm;

import java.util.ArrayList;

// The items (organisation entries) of a SCORM package's manifest.
public class ManifestData {

    /**
     * Null unless filled, so check it before iterating.
     */
    public ArrayList<ManifestItem> items;
}
