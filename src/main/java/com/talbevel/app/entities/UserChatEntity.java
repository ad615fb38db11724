package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.database.DBAdapter;

import java.util.ArrayList;

// Chat rooms and their messages of the local database (chat_room, chatroom_messages).
public class UserChatEntity {

	public Context context;
	public String courseId;

	public UserChatEntity(Context context) {
		this.context = context;
	}

	public UserChatEntity(String courseId, Context context) {
		this.courseId = courseId;
		this.context = context;
	}

	/**
	 * The stored copy of a chat message that was not delivered (sent_status 0), looked up by the
	 * local id in chatId; null when it is not pending any more.
	 */
	public ChatRoomDto sendingPendingChat(ChatRoomDto pending) {
		// A null message yields null, the same as a message that is no longer pending.
		if (pending == null) {
			return null;
		}
		// Only rows still at sent_status 0 match. Once delivery marks the row, the lookup returns
		// nothing.
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).selectRows(
				"select id, chatroom_id, message, message_type, created_time, course_id from chatroom_messages"
						+ " where id=? and sent_status=0", String.valueOf(pending.chatId));
		if (rows.isEmpty()) {
			return null;
		}
		ArrayList<String> row = rows.get(0);
		ChatRoomDto chat = new ChatRoomDto();
		chat.chatId = row.get(0);
		chat.roomId = row.get(1);
		// When the pending message names no receiver, the room id (column 1) is used as the
		// receiver.
		chat.receiverId = pending.receiverId != null ? pending.receiverId : row.get(1);
		chat.messageText = row.get(2);
		chat.messageType = row.get(3);
		chat.createdTime = row.get(4);
		chat.cid = row.get(5);
		return chat;
	}

	/**
	 * How many chat rooms have messages the user has not read (read_status "unread").
	 */
	public int getUnreadCharCount(Context context) {
		// This counts rooms, not messages. It uses the context argument, not the field.
		String count = DBAdapter.getInstance2(context).selectString(
				"select count(*) from chat_room where read_status='unread'");
		// A null result counts as 0. Text that is not a number makes parseInt throw
		// NumberFormatException.
		return count == null ? 0 : Integer.parseInt(count);
	}

	/**
	 * A chat room of a course: cid (course id), courseName, r_id (room id), rsna (room name) and
	 * dts (the room's chat time).
	 */
	public ArrayList<ChatRoomDto> getChatRoomDetailList(String courseId, String chatRoomId) {
		// Both the room id and the course must match. The left join keeps a room whose course is
		// not stored, with courseName null.
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).selectRows(
				"select r.course, c.full_name, r.chatroom_id, r.name, r.chattime from chat_room r"
						+ " left join course c on c.course_server_id=r.course where r.chatroom_id=? and r.course=?",
				String.valueOf(chatRoomId), String.valueOf(courseId));
		ArrayList<ChatRoomDto> rooms = new ArrayList<ChatRoomDto>();
		for (ArrayList<String> row : rows) {
			ChatRoomDto room = new ChatRoomDto();
			room.cid = row.get(0);
			room.courseName = row.get(1);
			room.r_id = row.get(2);
			room.rsna = row.get(3);
			room.dts = row.get(4);
			rooms.add(room);
		}
		return rooms;
	}

	/**
	 * The chat rooms that have no calendar entry yet (calender_uri "n"): 0 room id, 1 name,
	 * 2 description, 3 chat time, 4 repeat schedule, 5 modified time, 6 course id, 7 course name.
	 */
	public ArrayList<ArrayList<String>> getChatRoomDetails() {
		// Rooms without a chat time are left out. A missing schedule or modified time comes back
		// as 0.
		return DBAdapter.getInstance2(context).selectRows(
				"select r.chatroom_id, r.name, r.message, r.chattime, ifnull(r.schedule, 0), ifnull(r.modified_time, 0),"
						+ " r.course, c.full_name from chat_room r left join course c on c.course_server_id=r.course"
						+ " where r.calender_uri='n' and r.chattime is not null");
	}
}
