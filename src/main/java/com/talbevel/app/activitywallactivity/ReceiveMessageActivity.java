package com.talbevel.app.activitywallactivity;

import android.content.Context;
import android.os.Bundle;

import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.uilib.R;

// Activity-wall entry: a message received. Its record is the message (useridfrom, sendername); "view" opens the conversation with the sender.
public class ReceiveMessageActivity extends ActivityWallEntryActivity {

    public ReceiveMessageActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_message_received;
    }

    @Override
    public String getSymbol() {
        return "M";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelMessageCommentFragment";
    }

    @Override
    public String[] recordIdFields() {
        // The sender's user id is the entry id, so "view" opens the conversation with that user.
        return new String[]{"useridfrom", "id"};
    }

    @Override
    public String[] recordNameFields() {
        return new String[]{"sendername", "name"};
    }

    /** The sync stores the user's sent messages the same way: a message the user sent is not put on the wall. */
    @Override
    public void run() {
        // Notifications still go out for the user's own messages, and only the wall entry is
        // skipped; with no user id known, every message goes on the wall.
        if (!isForNotification && ApplicationUtil.userId != null && ApplicationUtil.userId.equals(entityId)) {
            return;
        }
        super.run();
    }

    /** The conversation with the sender. */
    @Override
    public Bundle getViewArguments(String entityId, Context context) {
        Bundle args = new Bundle();
        args.putString("userIdTo", entityId);
        args.putString("userIdFrom", ApplicationUtil.userId);
        args.putString("screenUIFor", "messages");
        args.putBoolean("adminActiveFlag", false);
        // The sender's name comes from the newest stored message from that sender.
        args.putString("sendername", value(context, "select sendername from message_inbox where useridfrom=? order by timecreated desc limit 1",
                String.valueOf(entityId)));
        return args;
    }
}
