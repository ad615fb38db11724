/*
 * One broadcast with its ids, text and send time, all as received strings; fields match JSON keys
 * by name and are read only through getters.
 */
package com.talbevel.app.bean;

// One broadcast message (Gson): server id, sender, course, recipient, text and time sent.
public class BroadcastListSerializedDTO {

    public String messageServerID;
    public String fromUserID;
    public String courseID;
    public String userID;
    public String message;
    /**
     * The send time is kept as the raw string from the service.
     */
    public String timesent;

    public String getMessageServerID() {
        return messageServerID;
    }

    public String getFromUserID() {
        return fromUserID;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getUserID() {
        return userID;
    }

    public String getMessage() {
        return message;
    }

    public String getTimesent() {
        return timesent;
    }
}
