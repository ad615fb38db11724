/*
 * Holds one session of a course as Gson reads it: session id and name, course id, start and end
 * dates, a duration with its unit, and an availability value, all Strings exposed through getters.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InstructorLedSessionBean implements Serializable {

    @SerializedName("sessionid")
    public String sessionId;
    @SerializedName("startdate")
    public String startDate;
    @SerializedName("enddate")
    public String endDate;
    /**
     * duration and durationType are separate strings; nothing here combines or checks them.
     */
    @SerializedName("duration")
    public String duration;
    @SerializedName("durationtype")
    public String durationType;
    @SerializedName("availableduring")
    public String availableDuring;
    @SerializedName("courseid")
    public String courseId;
    @SerializedName("sessionname")
    public String sessionName;

    public String getAvailableDuring() {
        return availableDuring;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDuration() {
        return duration;
    }

    public String getDurationType() {
        return durationType;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * No field backs this getter; it always returns null.
     */
    public String getExtra() {
        return null;
    }
}
