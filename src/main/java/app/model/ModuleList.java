package app.model;

import java.util.ArrayList;

// The deleted course items or participants as parsed, with status, checksums and the latest time modified.
public class ModuleList {

    public ArrayList<ModuleItem> items;
    public String status;
    /**
     * Kept apart from serverChecksum so the two can be compared.
     */
    public String localChecksum;
    public String serverChecksum;
    public String timeModified;
}
