package app.model;

// The compliance graph whose table the table service fetches: tab, graph id and last fetch time.
public class ComplianceTableEntity {

    public String tabName;
    public String graphId;
    /**
     * Kept as a string, and null until a fetch time is stored.
     */
    public String timestamp;
}
