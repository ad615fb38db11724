/*
 * Holds one record's values as public string fields plus a list of its files. The getters and
 * setters only read or write those fields, with no checks or conversion. Because every field is
 * public, code may also set them directly, so a getter returns whatever was last stored, or null
 * if nothing was. Only name, cmid, courseId, topicId, modifiedTime and sequence have setters.
 * status, checksum and expectedChecksum have neither a getter nor a setter and are reached only
 * through the fields.
 */
package app.model;

import app.model.TopicResource;
import java.util.ArrayList;

// One topic resource (page, file, link) as parseTopicResources gives it with its files, or the page a notification is about.
public class PageInputData {

    public String serverId;
    public String cmid;
    public String name;
    public String summary;
    public String modName;
    public String modUrl;
    public String modType;
    public String trainingServerId;
    public String linkModuleType;
    public ArrayList<TopicResource> contents;
    public String courseId;
    public String topicId;
    public String modifiedTime;
    public String sequence;
    public String status;
    public String checksum;
    public String expectedChecksum;

    public String getServerId() {
        return serverId;
    }

    public String getCmid() {
        return cmid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public String getModName() {
        return modName;
    }

    public String getModUrl() {
        return modUrl;
    }

    public String getModType() {
        return modType;
    }

    public String getTrainingServerId() {
        return trainingServerId;
    }

    public String getLinkModuleType() {
        return linkModuleType;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it show in this object; it is
     * null until the field is set.
     */
    public ArrayList<TopicResource> getContents() {
        return contents;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }
}
