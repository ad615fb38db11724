package com.talbevel.app.activitywallactivity;

import android.content.Context;
import android.os.Bundle;

import com.talbevel.app.uilib.R;

import app.model.PageInputData;

// Activity-wall entry: a resource (file) added to a course or changed. Its record is the resource as the topic
// resource sync saves it (PageInputData: server id, name, topic, time), which carries its topic, not its course;
// its type (entity_type) picks the message.
public class AttachmentActivity extends ActivityWallEntryActivity {

    public AttachmentActivity() {
    }

    @Override
    public int getMessageResource() {
        // Types are matched ignoring case; any type but the updated one gives "added".
        return "AttachmentUpdatedActivity".equalsIgnoreCase(entity_type) ? R.string.wall_attachment_updated
                : R.string.wall_attachment_added;
    }

    @Override
    public String getSymbol() {
        return "R";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelTopicListActivity";
    }

    @Override
    public void readRecord(Object data) {
        PageInputData resource = (PageInputData) data;
        entityId = resource.serverId;
        activityName = resource.name;
        // The record's course wins; otherwise the course comes from the resource's topic, or ""
        // when that topic is not stored.
        courseId = or(resource.courseId, courseOfTopic(resource.topicId));
        recordTime = resource.modifiedTime;
    }

    /** "view" opens the topic list of the resource's course (its record: the resource, server id and topic). */
    @Override
    public Bundle getViewArguments(String entityId, Context context) {
        // The course is found through the stored content's topic, so a resource not yet stored
        // opens the list with an empty course.
        return topicListOf(context, value(context, "select t.course_server_id from content c join topic t"
                + " on t.topic_server_id=c.topic_id where c.server_id=? limit 1", String.valueOf(entityId)));
    }
}
