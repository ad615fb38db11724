package com.talbevel.app.activitywallactivity;

import android.content.Context;
import android.os.Bundle;

import com.talbevel.app.uilib.R;

import app.model.PageInputData;

// Activity-wall entry: a page added to a course or changed. Its record is the page as the page sync saves it
// (PageInputData: course module id, name, course, time); its type (entity_type) picks the message.
public class PageActivity extends ActivityWallEntryActivity {

    public PageActivity() {
    }

    @Override
    public int getMessageResource() {
        return "PageUpdatedActivity".equalsIgnoreCase(entity_type) ? R.string.wall_page_updated : R.string.wall_page_added;
    }

    @Override
    public String getSymbol() {
        return "P";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelTopicListActivity";
    }

    /** The page sync's record carries its course module id, not a server id. */
    @Override
    public void readRecord(Object data) {
        PageInputData page = (PageInputData) data;
        // The entry id falls back to the course module id, which is why the view query below
        // matches either column.
        entityId = or(page.serverId, page.cmid);
        activityName = page.name;
        // Without a course id on the record, the course is taken from the page's topic.
        courseId = or(page.courseId, courseOfTopic(page.topicId));
        recordTime = page.modifiedTime;
    }

    /** "view" opens the topic list of the page's course. */
    @Override
    public Bundle getViewArguments(String entityId, Context context) {
        // The entry id may be a course module id or a page id, so both columns are tried and the
        // first match's course opens.
        return topicListOf(context, value(context, "select course_id from page_list where cmid=? or page_id=? limit 1",
                String.valueOf(entityId), String.valueOf(entityId)));
    }
}
