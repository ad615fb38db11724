/*
 * Gson target for one professional course card. Its flags come in mixed types: visible and
 * isCertified are ints, isPaid and isEnrolled are strings, and isOrganization is a boolean.
 * toString serializes the whole object back to JSON.
 */
package com.talbevel.app.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfessionalCourseDTO implements Serializable {

    @SerializedName("courseid")
    public String courseId;

    @SerializedName("fullname")
    public String fullName;

    @SerializedName("shortname")
    public String shortName;

    @SerializedName("visible")
    public int visible;

    @SerializedName("summary")
    public String summary;

    @SerializedName("organization_name")
    public String organizationName;

    @SerializedName("category_name")
    public String categoryName;

    @SerializedName("category_id")
    public String categoryId;

    @SerializedName("course_image")
    public String courseImage;

    @SerializedName("course_currency")
    public String courseCurrency;

    @SerializedName("course_fee")
    public String courseFee;

    @SerializedName("featured_teacher_id")
    public String featuredTeacherId;

    @SerializedName("featured_teacher_name")
    public String featuredTeacherName;

    @SerializedName("recommended_duration")
    public String recommendedDuration;

    @SerializedName("is_paid")
    public String isPaid;

    @SerializedName("feetype")
    public String feeType;

    @SerializedName("is_enrolled")
    public String isEnrolled;

    @SerializedName("isCertified")
    public int isCertified;

    /**
     * Stays false when the key is absent, because Gson builds the object with its no-argument
     * constructor, which runs this initializer.
     */
    @SerializedName("isOrganization")
    public boolean isOrganization = false;

    @SerializedName("professional_course_type")
    public String professionalCourseType;


    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
