/*
 * Holds a notification payload parsed by Gson: two flags for whether to sync and whether to show a
 * notification, plus ids and names for the activity and course. Strings default to "" and flags to
 * false, so absent keys read as empty rather than null. An explicit JSON null still overwrites a
 * default with null.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SNSDataDTO implements Serializable {

    @SerializedName("sync_required")
    public boolean syncRequired = false;

    @SerializedName("show_notification")
    public boolean showNotification = false;

    @SerializedName("activity_type")
    public String activityType = "";

    @SerializedName("notification_type")
    public String notificationType = "";

    @SerializedName("activity_id")
    public String activityId = "";

    @SerializedName("activity_name")
    public String activityName = "";

    @SerializedName("course_id")
    public String courseId = "";

    @SerializedName("course_name")
    public String courseName = "";

    @SerializedName("other_data")
    public String otherData = "";

    @SerializedName("activity_cmid")
    public String activityCmid = "";

    /**
     * These have no annotation, so Gson matches them only by these exact names. Setters exist for
     * contextId and contextName but not for contextType.
     */
    public String contextName;
    public String contextType;
    public String contextId;

    public String getActivityCmid() {
        return activityCmid;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }
}
