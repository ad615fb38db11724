package com.talbevel.app.activitywallactivity;

import android.content.Context;
import android.os.Bundle;

import com.talbevel.app.uilib.R;

// Activity-wall entry: a course or site event. Its record is the event (id, name, courseid); "view" opens the event.
public class EventActivity extends ActivityWallEntryActivity {

    public EventActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_event_added;
    }

    @Override
    public String getSymbol() {
        return "V";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelTimeTableEventDetailFragment";
    }

    @Override
    public String[] recordIdFields() {
        // Unlike the default order, "id" comes before "serverId" here.
        return new String[]{"id", "serverId"};
    }

    @Override
    public Bundle getViewArguments(String entityId, Context context) {
        Bundle args = new Bundle();
        // Only the event's server id is passed; the detail screen reads the rest itself.
        args.putString("time_table_event_server_id", entityId);
        return args;
    }
}
