/*
 * Describes one live training as Gson reads it: its module, topic and block, name and description,
 * start time and attendee flag. It also holds slot and teacher ids, meeting id, organizer key,
 * join link, duration, recurrence and reminder flags. Its attendee list gives each attendee a
 * student id and separate join and confirmation links. The int fields stay 0 when their keys are
 * absent or null, and non-numeric text under them makes the parse fail.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TalbevelLiveClassTrainingData implements Serializable {

    @SerializedName("cmid")
    public int courseModuleId;
    @SerializedName("topicid")
    public int topicId;
    @SerializedName("blockid")
    public String blockId;
    @SerializedName("trainingname")
    public String trainingName;
    @SerializedName("trainingdesc")
    public String trainingDesc;
    /**
     * An int, so a number beyond Integer.MAX_VALUE under this key makes the parse fail rather than
     * being stored.
     */
    @SerializedName("trainingstarttime")
    public int trainingStartTime;
    @SerializedName("isattendee")
    public int isAttendee;

    @SerializedName("id")
    public String id;
    @SerializedName("slot_id")
    public int slotId;
    @SerializedName("teacherid")
    public int teacherId;
    /**
     * The JSON keys here are spelled differently from the field names; only the annotation strings
     * must match the server's keys.
     */
    @SerializedName("afterIntervaOnApp")
    public int afterIntervalOnApp;
    @SerializedName("beforeIntrvalOnApp")
    public int beforeIntervalOnApp;
    /**
     * Null when "attendees" is absent; an empty array gives a zero-length array.
     */
    @SerializedName("attendees")
    public Attendee[] attendees;
    @SerializedName("meeting_id")
    public String meetingId;
    @SerializedName("organizer_key")
    public String organizerKey;
    @SerializedName("join_url")
    public String joinUrl;
    @SerializedName("duration")
    public int duration;
    @SerializedName("is_recurring_meeting")
    public int isRecurringMeeting;
    @SerializedName("enable_reminder")
    public int enableReminder;
    /**
     * No annotation; written by setExtraInfo and read from the public field, as there is no
     * getter.
     */
    public String extraInfo;

    public int getSlotId() {
        return slotId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public int getAfterIntervalOnApp() {
        return afterIntervalOnApp;
    }

    public int getCourseModuleId() {
        return courseModuleId;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getBlockId() {
        return blockId;
    }

    public String getTrainingDesc() {
        return trainingDesc;
    }

    public String getTrainingName() {
        return trainingName;
    }

    public int getTrainingStartTime() {
        return trainingStartTime;
    }

    public int getIsAttendee() {
        return isAttendee;
    }

    public String getId() {
        return id;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getOrganizerKey() {
        return organizerKey;
    }

    public String getJoinUrl() {
        return joinUrl;
    }

    public int getDuration() {
        return duration;
    }

    public int getIsRecurringMeeting() {
        return isRecurringMeeting;
    }

    public int getEnableReminder() {
        return enableReminder;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * A non-static inner class, so each Attendee created in Java needs an outer training instance.
     */
    public class Attendee implements Serializable {
        @SerializedName("studentid")
        public String studentId;

        @SerializedName("join_url")
        public String joinUrl;

        @SerializedName("confirmationurl")
        public String confirmationUrl;

    }
}
