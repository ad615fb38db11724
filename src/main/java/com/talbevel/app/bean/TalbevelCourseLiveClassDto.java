/*
 * Holds a list of live-class trainings from "data", with the total count and the maximum modified
 * time. totalCount stays 0 and trainings stays null when their keys are missing. cursor and the
 * three extra fields have no annotation.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TalbevelCourseLiveClassDto implements Serializable {

    public TalbevelLiveClassTrainingData[] getTrainings() {
        return trainings;
    }

    @SerializedName("data")
    public TalbevelLiveClassTrainingData[] trainings;
    @SerializedName("totalcount")
    public int totalCount;
    @SerializedName("maxModifiedTime")
    public String maxModifiedTime;

    public String cursor;
    public String extraOne;
    public String extraTwo;
    public String extraThree;

    public String getCursor() {
        return cursor;
    }
}
