/*
 * Holds one note with every value, ids, times and flags included, as a String. Only stickyid,
 * courseid, topicid, fullname and timemodified have setters, so the others change only through the
 * public fields. Nothing here parses or checks values, and any field never written stays null.
 */
package com.talbevel.app.bean;

// One sticky note of the user (Gson): ids, course, topic, block, subject, text, image, video time, teacher/deleted flags, time modified.
public class NotesListSerializedDTO {

    /**
     * stickyid, courseid and topicid are separate strings; nothing here checks that the topic
     * belongs to the course.
     */
    public String stickyid;
    public String userid;
    public String courseid;
    public String topicid;
    public String blockid;
    public String fullname;
    public String subject;
    public String description;
    /**
     * imagestring and sizesstring are opaque text, neither decoded nor checked here.
     */
    public String imagestring;
    public String sizesstring;
    /**
     * note_type, video_id and note_video_time are independent; this class does not require the
     * video fields for any note_type.
     */
    public String note_type;
    public String video_id;
    public String note_video_time;
    /**
     * isteacher and isdeleted are text flags; compare them as strings and expect null when unset.
     */
    public String isteacher;
    public String isdeleted;
    /**
     * Stored unparsed; setTimemodified replaces it with whatever text is given.
     */
    public String timemodified;

    public String getStickyid() {
        return stickyid;
    }

    public void setStickyid(String stickyid) {
        this.stickyid = stickyid;
    }

    public String getUserid() {
        return userid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getBlockid() {
        return blockid;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public String getImagestring() {
        return imagestring;
    }

    public String getSizesstring() {
        return sizesstring;
    }

    public String getNote_type() {
        return note_type;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getNote_video_time() {
        return note_video_time;
    }

    public String getIsteacher() {
        return isteacher;
    }

    public String getIsdeleted() {
        return isdeleted;
    }

    public String getTimemodified() {
        return timemodified;
    }

    public void setTimemodified(String timemodified) {
        this.timemodified = timemodified;
    }
}
