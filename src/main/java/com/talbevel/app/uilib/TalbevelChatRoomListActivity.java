/*
 * Lists the chat rooms of the course ids given in the "courserIdString" argument, reading
 * chat_room joined to course into chatRooms, and shows one row per room with its name, course and
 * either a new-posts label or its chat time. Row positions index chatRooms directly, so the list
 * and the field are rebuilt together in loadList. A click compares the room's chat time with the
 * current Unix time, asks for confirmation when the time is still ahead, and then opens
 * TalbevelChatFragment with a bundle describing the room.
 */
package com.talbevel.app.uilib;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Chat rooms of the user's courses (drawer and dashboard "Chat", a course's chat button with "courserIdString"); a room opens its posts.
public class TalbevelChatRoomListActivity extends TalbevelSocialListScreen implements TalbevelRowListAdapter.RowClickListener {

    /** Rows: 0 room id, 1 name, 2 course id, 3 course name, 4 chat time, 5 read status, 6 intro. */
    public ArrayList<ArrayList<String>> chatRooms = new ArrayList<>();

    public TalbevelChatRoomListActivity() {
    }

    public static TalbevelChatRoomListActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelChatRoomListActivity fragment = new TalbevelChatRoomListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getHeaderText() {
        return label("chatroom", getString(R.string.social_chat_rooms));
    }

    @Override
    public void loadList() {
        // The ids are bound as query parameters, with placeholders building one marker per id.
        String[] courses = courseIds(arg("courserIdString"));
        // Grouping by chatroom_id keeps one row per room; a null visible_status counts as visible,
        // and the most recently modified rooms come first, ties by name.
        chatRooms = rows("select r.chatroom_id, r.name, r.course, c.full_name, r.chattime, r.read_status, r.message"
                + " from chat_room r left join course c on c.course_server_id=r.course"
                + " where r.course in (" + placeholders(courses) + ") and ifnull(r.visible_status, 1)!=0"
                + " group by r.chatroom_id order by r.modified_time desc, r.name", courses);
        // The header title comes from the caller's "courseName" argument.
        setTitle(arg("courseName"));
        ArrayList<String[]> shown = new ArrayList<>();
        for (ArrayList<String> room : chatRooms) {
            // Read status is compared ignoring case, so "Unread" also shows the new-posts label;
            // any other status shows the chat time text.
            shown.add(new String[]{room.get(1), room.get(3), "unread".equalsIgnoreCase(room.get(5))
                    ? getString(R.string.social_new_posts) : TalbevelDiscussionsWindowActivity.timeText(room.get(4))});
        }
        showList(new TalbevelRowListAdapter(shown, this), R.string.social_no_chat_rooms);
    }

    /** Opens the room; a room whose chat time is still to come asks first, as the chat notification does. */
    @Override
    public void onRowClicked(int position) {
        final ArrayList<String> room = chatRooms.get(position);
        // A null or non-numeric chat time becomes 0, which is never ahead of now, so such a room
        // opens at once.
        long chatTime = 0;
        try {
            chatTime = room.get(4) != null ? Long.parseLong(room.get(4)) : 0;
        } catch (NumberFormatException ignored) {
            chatTime = 0;
        }
        // For a chat time an hour ahead, the dialog shows its date; OK still opens the room and
        // Cancel leaves the list as it is.
        if (chatTime > ApplicationUtil.getCurrentUnixTime()) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.social_chat_room_later, ApplicationUtil.getDateFromTime(chatTime)))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openRoom(room);
                        }
                    }).show();
        } else {
            openRoom(room);
        }
    }

    /**
     * Passes the room's course, course name, id, name and read status; screenUIFor is "userChat",
     * msgtime is empty and the admin flag is false.
     */
    public void openRoom(ArrayList<String> room) {
        Bundle bundle = new Bundle();
        bundle.putString("courserIdString", room.get(2));
        bundle.putString("courseName", room.get(3));
        bundle.putString("chatId", room.get(0));
        bundle.putString("chatRoomname", room.get(1));
        bundle.putString("screenUIFor", "userChat");
        bundle.putString("msgtime", "");
        bundle.putBoolean("adminActiveFlag", false);
        bundle.putString("chatRoomReadStatus", room.get(5));
        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelChatFragment", bundle);
    }
}
