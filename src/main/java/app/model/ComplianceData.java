package app.model;

import java.util.ArrayList;

// The compliance graphs of one dashboard tab (Gson).
public class ComplianceData {

    public String tabName;
    /**
     * Null, not empty, when Gson finds no graphs key.
     */
    public ArrayList<GraphData> graphs;
}
