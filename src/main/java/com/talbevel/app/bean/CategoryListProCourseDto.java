package com.talbevel.app.bean;

// One course category (Gson) and whether the user ticked it in the filter.
public class CategoryListProCourseDto {

    public String serverId;
    public String name;
    public String shortName;
    public String idNumber;
    public String visible;
    public String parent;
    public String depth;
    public String path;
    /**
     * Display state only; false after parsing unless the JSON carries selected.
     */
    public boolean selected;
}
