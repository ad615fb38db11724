package com.talbevel.app.activitywallactivity;

import android.content.Context;
import android.os.Bundle;

import com.talbevel.app.uilib.R;

// Activity-wall entry: a chat room added in a course. Its record is the chat room (discussionid = room id, name, courseid); "view" opens the room.
public class AddChatRoomWallActivity extends ActivityWallEntryActivity {

    public AddChatRoomWallActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_chat_room_added;
    }

    @Override
    public String getSymbol() {
        return "C";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelChatFragment";
    }

    @Override
    public String[] recordIdFields() {
        // The room id comes first; "id" serves a record that lacks discussionid.
        return new String[]{"discussionid", "id"};
    }

    @Override
    public Bundle getViewArguments(String entityId, Context context) {
        Bundle args = new Bundle();
        args.putString("chatId", entityId);
        // Both read the stored room, so a room not yet stored opens with an empty name and course.
        args.putString("chatRoomname", value(context, "select name from chat_room where chatroom_id=?", String.valueOf(entityId)));
        args.putString("courserIdString", value(context, "select course from chat_room where chatroom_id=?", String.valueOf(entityId)));
        args.putString("screenUIFor", "userChat");
        return args;
    }
}
