package app.model;

import java.util.ArrayList;

// The locking conditions of a course's modules (Gson): the locked items and their count; status and checksums are set by the parser.
public class ModuleLockResponse {

    /**
     * Gson leaves this null when the JSON lacks the field.
     */
    public ArrayList<ModuleLockItem> lockItems;
    public String countText;
    public String status;
    public String checksum;
    public String expectedChecksum;
}
