package app.model;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

// One compliance graph: label, complete/incomplete counts and headings (Gson), or one page of its table as parsed (red and green rows).
public class GraphData {

    public String graphId;
    public String graphLabel;
    public String complete;
    public String incomplete;
    public ArrayList<GraphHeading> headings;
    /**
     * totalCount and totalValues are separate ints, and each is 0 until set.
     */
    public int totalCount;
    /**
     * Raw org.json values that the table parser fills; Gson does not.
     */
    public JSONArray tableRedValue;
    public JSONArray tableGreenValue;
    public JSONObject graphObject;
    public int totalValues;
}
