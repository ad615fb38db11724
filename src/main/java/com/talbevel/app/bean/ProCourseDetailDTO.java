/*
 * Gson target for a professional course detail response, split into five lists: course details
 * under data, sessions, topics, per-topic concept and activity counts, and overall activity
 * counts. Each element type is a non-static inner class, so each instance holds a hidden reference
 * to an enclosing ProCourseDetailDTO. Java serialization writes that reference too, which needs
 * the outer class to be Serializable as well. Dates are longs, and each duration is a long paired
 * with a separate type string.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProCourseDetailDTO implements Serializable {

    /**
     * One topic's name and numeric id; it reads the same topicid key as ProCourseTopicActivites.
     */
    public class ProCourseTopic implements Serializable  {
        @SerializedName("topicname")
        public String topicName;

        @SerializedName("topicid")
        public int topicId;
    }

    /**
     * Holds a topic's concept name and one int per activity kind; any key missing from the JSON
     * leaves its count at 0.
     */
    public class ProCourseTopicActivites implements Serializable  {
        @SerializedName("conceptname")
        public String conceptName;

        @SerializedName("topicid")
        public int topicId;

        @SerializedName("forum")
        public int forum;

        @SerializedName("file")
        public int file;

        @SerializedName("url")
        public int url;

        @SerializedName("chat")
        public int chat;

        @SerializedName("quiz")
        public int quiz;

        @SerializedName("assignment")
        public int assignment;
    }

    /**
     * One scheduled run of the course, with its own dates, duration and certificate flag.
     */
    public class ProCourseSession implements Serializable  {
        @SerializedName("session_id")
        public String sessionId;

        @SerializedName("fullname")
        public String fullName;

        @SerializedName("shortname")
        public String shortName;

        @SerializedName("available_during")
        public String availableDuring;

        /**
         * Start and end come as longs; nothing here states or converts their unit.
         */
        @SerializedName("startdate")
        public long startDate;

        @SerializedName("enddate")
        public long endDate;

        /**
         * The duration is read as a number, and recommendedDurationType carries its type as a
         * separate string.
         */
        @SerializedName("recommended_duration")
        public long recommendedDuration;

        @SerializedName("recommended_duration_type")
        public String recommendedDurationType;

        /**
         * Certificate is an int here but is read from the same key name as the int in
         * ProCourseDetail.
         */
        @SerializedName("certificate")
        public int certificate;

    }

    /**
     * The same six activity counts as ProCourseTopicActivites, without a topic or concept.
     */
    public class ProCourseActivities implements Serializable  {
        @SerializedName("forum")
        public int forum;

        @SerializedName("file")
        public int file;

        @SerializedName("url")
        public int url;

        @SerializedName("chat")
        public int chat;

        @SerializedName("quiz")
        public int quiz;

        @SerializedName("assignment")
        public int assignment;
    }

    /**
     * Descriptive course data. amount stays a String, while the dates and duration are longs.
     */
    public class ProCourseDetail implements Serializable  {
        @SerializedName("programname")
        public String programName;

        @SerializedName("institution")
        public String institution;

        @SerializedName("categoryname")
        public String categoryName;

        @SerializedName("certificate")
        public int certificate;

        @SerializedName("who_should_go_for_course")
        public String whoShouldGoForCourse;

        @SerializedName("professional_or_closed_course")
        public String professionalOrClosedCourse;

        @SerializedName("coursename")
        public String courseName;

        @SerializedName("shortname")
        public String shortName;

        @SerializedName("coursetype")
        public String courseType;

        /**
         * The fee is kept as text, so callers parse it before using it as a number.
         */
        @SerializedName("amount")
        public String amount;

        @SerializedName("coursedescription")
        public String courseDescription;

        @SerializedName("teachername")
        public String teacherName;

        @SerializedName("teacher_logo")
        public String teacherLogo;

        @SerializedName("teacher_profile")
        public String teacherProfile;

        @SerializedName("startdate")
        public long startDate;

        @SerializedName("enddate")
        public long endDate;

        @SerializedName("available_during")
        public String availableDuring;

        @SerializedName("recommended_duration")
        public long recommendedDuration;

        @SerializedName("recommended_duration_type")
        public String recommendedDurationType;
    }

    /**
     * Gson leaves any of these lists null, not empty, when its key is absent.
     */
    @SerializedName("topic_concept_and_activities")
    public ArrayList<ProCourseTopicActivites> topicConceptAndActivities;

    @SerializedName("activities")
    public ArrayList<ProCourseActivities> activities;

    @SerializedName("data")
    public ArrayList<ProCourseDetail> details;

    @SerializedName("session")
    public ArrayList<ProCourseSession> sessions;

    @SerializedName("topic")
    public ArrayList<ProCourseTopic> topics;


}
