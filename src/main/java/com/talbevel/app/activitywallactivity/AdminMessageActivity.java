/*
 * Supplies the wall's administrator-message entry: a fixed message text and symbol, the
 * conversation screen to open, the record fields its id and name are read from, and the arguments
 * that screen is given for a sender id.
 */
package com.talbevel.app.activitywallactivity;

import android.content.Context;
import android.os.Bundle;

import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.uilib.R;

// Activity-wall entry: a message from the site administrator. Its record is the message (useridfrom, sendername); "view" opens the conversation with the administrator.
public class AdminMessageActivity extends ActivityWallEntryActivity {

    public AdminMessageActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_admin_message;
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
        // The id read here is what getViewArguments receives as entityId and passes on as
        // userIdTo.
        return new String[]{"useridfrom", "id"};
    }

    @Override
    public String[] recordNameFields() {
        return new String[]{"sendername", "name"};
    }

    /** The conversation with the sender. */
    @Override
    public Bundle getViewArguments(String entityId, Context context) {
        Bundle args = new Bundle();
        args.putString("userIdTo", entityId);
        args.putString("userIdFrom", ApplicationUtil.userId);
        args.putString("screenUIFor", "messages");
        // The received-message entry passes false here, so this flag alone tells the conversation
        // screen it is with the administrator.
        args.putBoolean("adminActiveFlag", true);
        // Ordering by timecreated descending with limit 1 takes the sender name from the newest
        // administrator message of this sender.
        args.putString("sendername", value(context, "select sendername from admin_message_inbox where useridfrom=? order by timecreated desc limit 1",
                String.valueOf(entityId)));
        return args;
    }
}
