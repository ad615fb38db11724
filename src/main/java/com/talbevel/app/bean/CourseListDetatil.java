/*
 * Wraps one course record read from a "data" key; data is null when that key is missing.
 */
package com.talbevel.app.bean;

public class CourseListDetatil {

    public CourseListDTOSerialized data;

    public CourseListDTOSerialized getData() {
        return data;
    }

    public void setData(CourseListDTOSerialized data) {
        this.data = data;
    }
}
