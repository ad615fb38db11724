package com.talbevel.app.bean;

// A chat message of a room (room, receiver, text, type, time) or, from the room list, the room's course, id, name and last time.
public class ChatRoomDto {

    public String chatId;
    public String roomId;
    public String receiverId;
    public String messageText;
    public String messageType;
    public String createdTime;
    /**
     * Room-list fields; null on message entries, as the message fields are on room entries.
     */
    public String cid;
    public String courseName;
    public String r_id;
    public String rsna;
    public String dts;
}
