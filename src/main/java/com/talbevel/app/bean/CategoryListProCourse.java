package com.talbevel.app.bean;

import java.util.ArrayList;

// The course categories of the professional course catalogue (Gson).
public class CategoryListProCourse {

    /**
     * Null, not empty, when the JSON has no categories key.
     */
    public ArrayList<CategoryListProCourseDto> categories;
}
