/*
 * Gson target for one student's result sheet: identity fields, the per-subject ResultDatabean list
 * under data, and the link from pdflink as a string.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultUserBean    implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("roll_number")
    public String rollNumber;

    @SerializedName("user_course")
    public String userCourse;

    @SerializedName("email")
    public String email;

    @SerializedName("semester")
    public String semester;

    /**
     * Null, not empty, when the data key is absent.
     */
    @SerializedName("data")
    public ArrayList<ResultDatabean> results;

    @SerializedName("pdflink")
    public String pdfLink;



}
