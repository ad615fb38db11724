/*
 * Holds one enrolled course entry as Gson reads it: course id, short name, enrolment time, and the
 * enrolment and representative status strings. shortName has no getter and is read from its public
 * field.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnrolledStudentCourse implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("shortname")
    public String shortName;
    @SerializedName("time_enroll")
    public String timeEnroll;
    @SerializedName("enrollmentStatus")
    public String enrollmentStatus;

    @SerializedName("representativeStatus")
    public String representativeStatus;

    public String getId() {
        return id;
    }

    public String getTimeEnroll() {
        return timeEnroll;
    }

    public String getEnrollmentStatus() {
        return enrollmentStatus;
    }

    public String getRepresentativeStatus() {
        return representativeStatus;
    }
}
