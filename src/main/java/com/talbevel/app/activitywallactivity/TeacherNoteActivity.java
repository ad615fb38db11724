package com.talbevel.app.activitywallactivity;

import android.content.Context;
import android.os.Bundle;

import com.talbevel.app.uilib.R;

// Activity-wall entry: a note a teacher wrote to the user. Its record is the note (stickyid, fullname, courseid, topicid); "view" opens the notes of its topic.
public class TeacherNoteActivity extends ActivityWallEntryActivity {

    public TeacherNoteActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_teacher_note;
    }

    @Override
    public String getSymbol() {
        return "N";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelDiscussionsWindowActivity";
    }

    @Override
    public String[] recordIdFields() {
        return new String[]{"stickyid", "serverId"};
    }

    @Override
    public String[] recordNameFields() {
        return new String[]{"fullname", "subject"};
    }

    @Override
    public Bundle getViewArguments(String entityId, Context context) {
        Bundle args = new Bundle();
        args.putString("screenUIFor", "notes");
        args.putString("activityType", "TeacherNoteAddedActivity");
        args.putString("topicId", value(context, "select topic_id from notes where server_id=?", String.valueOf(entityId)));
        args.putString("courseIdString", value(context, "select course_id from notes where server_id=?", String.valueOf(entityId)));
        return args;
    }
}
