package app.dto;

import app.model.Community;
import java.util.ArrayList;

// A community or conference list as the site file sends it (Gson): the items; count is set by the parser.
public class CommunityList {

    public int count;
    /**
     * Null, not an empty list, when the JSON has no items key, because Gson leaves missing fields
     * unset.
     */
    public ArrayList<Community> items;
}
