/*
 * Holds the course-type list from the "data" array with the "maxtimestamp" text; courseTypes is
 * null when "data" is missing.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseTypeListDto implements Serializable {

    @SerializedName("maxtimestamp")
    public String maxTimestamp;
    @SerializedName("data")
    public CourseTypeDto[] courseTypes;
}
