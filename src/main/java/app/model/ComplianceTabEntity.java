package app.model;

// One tab of the compliance (dean) dashboard (Gson): id, name, label, icon image, visibility and times.
public class ComplianceTabEntity {

    public String tabId;
    public String tabName;
    public String tabLabel;
    public String tabIcon;
    /**
     * A string flag, not a boolean, so compare the text.
     */
    public String visibility;
    public String timeCreated;
    public String timeModified;
}
