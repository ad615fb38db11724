/*
 * A Gson mapping of one assignment's marks row. Each field binds to a lower-case JSON key through
 * @SerializedName, so Java names such as courseID can change without changing parsing. Every
 * value, marks and times included, stays a String as received, with no conversion or validation
 * here.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

// One assignment's marks for the user: course, topic, dates, own/highest/average marks.
public class AssignmentMarksDTO {

    @SerializedName("id")
    public String id;
    @SerializedName("serverid")
    public String serverid;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public String type;
    /**
     * The Java name differs from the key "courseid"; renaming the field keeps parsing intact, but
     * changing the annotation breaks it.
     */
    @SerializedName("courseid")
    public String courseID;
    @SerializedName("coursename")
    public String courseName;
    @SerializedName("sectionid")
    public String sectionID;
    @SerializedName("sectionname")
    public String sectionName;
    /**
     * The availability window is kept as the raw strings the service sends; a missing key leaves
     * null.
     */
    @SerializedName("availablefrom")
    public String availablefrom;
    @SerializedName("availableuntil")
    public String availableuntil;
    /**
     * Marks are kept as text, so callers that compare or average them must parse them and handle
     * null when the key is missing.
     */
    @SerializedName("currentusermarks")
    public String currentUserMarks;
    @SerializedName("highestmarks")
    public String highestMarks;
    @SerializedName("averagemarks")
    public String averageMarks;
    @SerializedName("modifiedtime")
    public String modifiedtime;
    @SerializedName("gradingtime")
    public String gradingtime;

    public String getId() {
        return id;
    }

    public String getServerid() {
        return serverid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getSectionID() {
        return sectionID;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getAvailablefrom() {
        return availablefrom;
    }

    public String getAvailableuntil() {
        return availableuntil;
    }

    public String getCurrentUserMarks() {
        return currentUserMarks;
    }

    public String getHighestMarks() {
        return highestMarks;
    }

    public String getAverageMarks() {
        return averageMarks;
    }

    public String getModifiedtime() {
        return modifiedtime;
    }

    public String getGradingtime() {
        return gradingtime;
    }
}
