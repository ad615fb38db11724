/*
 * Holds one discussion with every value, ids and numbers included, as a String, so readers parse
 * ids, keepdays, chattime or timemodified themselves and compare flags such as visible as text.
 * The class has getters only; values come in through the public fields, and any field never
 * written stays null.
 */
package com.talbevel.app.bean;

// One forum discussion (Gson): ids, name, description, owner, settings and time modified.
public class DiscussionListDTOSerialized {

    /**
     * discussionid, forumid and courseid are separate strings; nothing here checks that they
     * belong together.
     */
    public String discussionid;
    public String forumid;
    public String courseid;
    public String name;
    public String description;
    public String userid;
    public String username;
    public String introformat;
    public String keepdays;
    public String schedule;
    public String studentlogs;
    public String chattime;
    public String visible;
    /**
     * Kept as received, unparsed, so ordering by time needs a conversion first.
     */
    public String timemodified;

    public String getDiscussionid() {
        return discussionid;
    }

    public String getForumid() {
        return forumid;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getIntroformat() {
        return introformat;
    }

    public String getKeepdays() {
        return keepdays;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getStudentlogs() {
        return studentlogs;
    }

    public String getChattime() {
        return chattime;
    }

    public String getVisible() {
        return visible;
    }

    public String getTimemodified() {
        return timemodified;
    }
}
