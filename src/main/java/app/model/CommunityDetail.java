package app.model;

import core.mobile.app.model.CourseComplianceData;
import java.util.ArrayList;

// One page of the course compliance records (Gson): the items and their total; status is set by the parser.
public class CommunityDetail {

    public String status;
    /**
     * The full count, which can exceed items.size() for one page.
     */
    public int total;
    public ArrayList<CourseComplianceData> items;
}
