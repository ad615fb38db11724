/*
 * Gson target for one graded subject in a result; grade and is_total are both kept as Strings.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultDatabean implements Serializable {
    @SerializedName("subject")
    public String subject;

    @SerializedName("subject_fullname")
    public String subjectFullname;

    @SerializedName("grade")
    public String grade;

    @SerializedName("is_total")
    public String isTotal;

}
