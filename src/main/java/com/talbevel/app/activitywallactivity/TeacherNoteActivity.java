package com.talbevel.app.activitywallactivity;

import android.content.Context;
import android.os.Bundle;

import com.talbevel.app.uilib.R;

// Activity-wall entry: a note a teacher wrote to the user. Its record is the note (stickyid, fullname, courseid, topicid); "view" opens the topics of its course in notes link mode, where a topic opens the user's notes of it (edit, reminder, delete).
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
        return "TalbevelTopicListActivity";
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
        // The course is the one of the stored note whose server id is the entry id.
        Bundle args = topicListOf(context, value(context, "select course_id from notes where server_id=?", String.valueOf(entityId)));
        // The topic list reads this key as spelled here; notesLink puts it in notes link mode.
        args.putString("refrenceLinkActivty", "notesLink");
        return args;
    }
}
