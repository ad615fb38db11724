package app.model;

// A message to send (sender, recipient, subject, text, media type, ask-question info, admin flag) and the server's answer to sending it.
public class MessageDTO {

    public String userIdFrom;
    public String userIdTo;
    public String subject;
    public String content;
    public int mediaType;
    public String askQuestionInfo;
    public boolean isAdminMessage;
    /**
     * The fields from here on are the server's answer, not request values.
     */
    public String status;
    public String serverId;
    public int statusCode;
    public int messageId;
    public String deviceLogId;
}
