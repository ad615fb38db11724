package com.talbevel.app.bean;

// One course of the user's course id list (Gson): id and time modified; detailResponseReceived marks the course whose detail came back.
public class EntityIdArrDTOCourseSerialized {

    /**
     * Gson fills fields by name, so each must match its JSON key. A missing key leaves null, and
     * timemodified stays text.
     */
    public String id;
    public String timemodified;
    public String detailResponseReceived;

    public String getId() {
        return id;
    }

    public String getTimemodified() {
        return timemodified;
    }

    public String getDetailResponseReceived() {
        return detailResponseReceived;
    }

    public void setDetailResponseReceived(String detailResponseReceived) {
        this.detailResponseReceived = detailResponseReceived;
    }
}
