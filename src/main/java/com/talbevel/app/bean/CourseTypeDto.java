/*
 * Describes one course type as Gson reads it: country, currency, and minimum and maximum strings
 * for the student, teacher and minTalbevelAmount/maxTalbevelAmount amounts. The same bounds are
 * repeated under _usd keys, followed by a duration range and creation and update stamps. Every
 * field is a String, so numbers arrive as text and Java serialization of the whole object needs no
 * extra handling.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseTypeDto implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("shortname")
    public String shortName;
    @SerializedName("fullname")
    public String fullName;
    @SerializedName("country")
    public String country;
    @SerializedName("currency")
    public String currency;
    /**
     * Each min and max pair is independent text; nothing here checks that min is below max or that
     * either parses as a number.
     */
    @SerializedName("min_student_amount")
    public String minStudentAmount;
    @SerializedName("max_student_amount")
    public String maxStudentAmount;
    @SerializedName("min_teacher_amount")
    public String minTeacherAmount;
    @SerializedName("max_teacher_amount")
    public String maxTeacherAmount;
    @SerializedName("min_talbevel_amount")
    public String minTalbevelAmount;
    @SerializedName("max_talbevel_amount")
    public String maxTalbevelAmount;
    /**
     * The _usd fields come from their own keys rather than being converted from the amounts above.
     */
    @SerializedName("min_student_amount_usd")
    public String minStudentAmountUsd;
    @SerializedName("max_student_amount_usd")
    public String maxStudentAmountUsd;
    @SerializedName("min_teacher_amount_usd")
    public String minTeacherAmountUsd;
    @SerializedName("max_teacher_amount_usd")
    public String maxTeacherAmountUsd;
    @SerializedName("min_talbevel_amount_usd")
    public String minTalbevelAmountUsd;
    @SerializedName("max_talbevel_amount_usd")
    public String maxTalbevelAmountUsd;
    @SerializedName("min_duration")
    public String minDuration;
    @SerializedName("max_duration")
    public String maxDuration;
    @SerializedName("creationdate")
    public String creationDate;
    @SerializedName("updationdate")
    public String updationDate;
}
