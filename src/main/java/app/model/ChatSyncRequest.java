package app.model;

// A pending chat message to send: sender, receiver, room, text, type, file, time and send status.
public class ChatSyncRequest {

    /**
     * Every field is a string, times included, and none is checked or defaulted here.
     */
    public String chatId;
    public String userId;
    public String receiverId;
    public String roomId;
    public String messageText;
    public String messageType;
    public String filePath;
    public String createdTime;
    public String status;
}
