package app.model;

import java.util.ArrayList;

// The tabs of the compliance dashboard as the tab service sends them (Gson).
public class CourseSelectAdapter {

    /**
     * Null when Gson finds no tabEntities key, so check it before iterating.
     */
    public ArrayList<ComplianceTabEntity> tabEntities;
}
