/*
 * Gson-mapped record of reading activity for one item: time spent, idle and pause times, scroll
 * position and extent, a weightage and a video count.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScrollDto implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("spendTime")
    public long spendTime;
    @SerializedName("scrollPosition")
    public long scrollPosition;
    @SerializedName("height")
    public long height;
    @SerializedName("topPosition")
    public long topPosition;
    @SerializedName("bottomPosition")
    public long bottomPosition;
    @SerializedName("weightage")
    public double weightage;
    @SerializedName("idleTime")
    public long idleTime;
    /**
     * The field summary is read from and written to the key spelled summery.
     */
    @SerializedName("summery")
    public String summary;
    @SerializedName("pauseTime")
    public long pauseTime;
    @SerializedName("noOfVideos")
    public int noOfVideos;

    /**
     * Defaults to true. With no annotation, Gson still reads and writes it under the key
     * isEnabled.
     */
    public boolean isEnabled = true;

}
