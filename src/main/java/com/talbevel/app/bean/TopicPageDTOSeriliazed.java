/*
 * A plain holder for one topic page, with every field kept as text, including order, visibility
 * and time modified; nothing here parses or checks them.
 */
package com.talbevel.app.bean;

// One page (activity) of a topic (Gson): ids, course and topic, name, module, description, content, order, visibility, time modified.
public class TopicPageDTOSeriliazed {

    /**
     * All fields are public and have no setters, so other code assigns them directly. Each getter
     * only returns its field, which is null until something sets it.
     */
    public String serverid;
    public String cmid;
    public String courseid;
    public String topicid;
    public String topicname;
    public String name;
    public String modname;
    public String description;
    public String content;
    public String contentImageString;
    public String pagecontentImageSize;
    public String sequence;
    public String visible;
    public String timemodified;

    public String getServerid() {
        return serverid;
    }

    public String getCmid() {
        return cmid;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getTopicid() {
        return topicid;
    }

    public String getTopicname() {
        return topicname;
    }

    public String getName() {
        return name;
    }

    public String getModname() {
        return modname;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getContentImageString() {
        return contentImageString;
    }

    public String getPagecontentImageSize() {
        return pagecontentImageSize;
    }

    public String getSequence() {
        return sequence;
    }

    public String getVisible() {
        return visible;
    }

    public String getTimemodified() {
        return timemodified;
    }
}
