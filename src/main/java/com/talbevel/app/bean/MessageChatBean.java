/*
 * Holds one chat message as public fields and exposes it to list code through the
 * MessagesAdapaterEntity accessors, so one adapter can read chat messages and other entities the
 * same way. Each accessor reads or writes one field, but the field behind an accessor often
 * differs from its name, and a setter may feed a different getter than its pair. Check this
 * mapping before reading a field directly. Three getters return fixed values and two setters store
 * nothing.
 */
package com.talbevel.app.bean;

import com.talbevel.app.interfaces.MessagesAdapaterEntity;

import java.io.Serializable;

/**
 * Container that represents a single chat message shown through the messages adapter.
 */
public class MessageChatBean implements Serializable, MessagesAdapaterEntity {
    public int unreadCount;
    public String filePath;
    public String senderImage;
    public String senderName;
    public String status;

    public String threadType;

    public String recipientCount;
    public String toUserId;
    public String fromUserId;
    public String messageId;
    public String label;

    public String timeCreated;
    public String body;
    public String content;
    public String userName;
    public String attachment;
    public String subject;
    public String replyTo;
    public String avatar;
    public String thumbnail;
    public String filePreview;

    public String fullMessage;
    public String locationName;
    public String timeSent;
    public String messageType;
    public boolean isRead;
    public String groupId;

    // The assignment comment to send (SyncUploader fills it for AddUserCommentsTask).
    public String assignId;
    public String submitId;

    /**
     * getSenderName reads body, which setRecipientName writes, so calling setRecipientName("Ann")
     * makes getSenderName() return "Ann".
     */
    @Override
    public String getSenderName() {
        return body;
    }

    @Override
    public String getSenderPhoto() {
        return fullMessage;
    }

    @Override
    public String getMessageText() {
        return timeCreated;
    }

    /**
     * getMessageDate reads senderName, which no setter in this class writes.
     */
    @Override
    public String getMessageDate() {
        return senderName;
    }

    @Override
    public String getMessageSubject() {
        return userName;
    }

    /**
     * Writes userName, which getMessageSubject reads back: setMessageStatus("sent") makes
     * getMessageSubject() return "sent".
     */
    @Override
    public void setMessageStatus(String messageStatus) {
        this.userName = messageStatus;
    }

    /**
     * Writes replyTo, which getRecipientName reads back.
     */
    @Override
    public void setMessageText(String messageText) {
        replyTo = messageText;
    }

    @Override
    public String getRecipientName() {
        return replyTo;
    }

    @Override
    public void setRecipientName(String recipientName) {
        this.body = recipientName;
    }

    @Override
    public String getAttachmentPath() {
        return subject;
    }

    /**
     * Returns unreadCount. setMessageType ignores its argument, so this value changes only through
     * the field.
     */
    @Override
    public int getMessageType() {
        return unreadCount;
    }

    @Override
    public String getConversationId() {
        return messageType;
    }

    @Override
    public String getCreatedTime() {
        return content;
    }

    @Override
    public String getThreadTitle() {
        return toUserId;
    }

    /**
     * Writes messageId, which getStatusLabel returns; getThreadTitle reads toUserId, so it does
     * not see this value.
     */
    @Override
    public void setThreadTitle(String threadTitle) {
        messageId = threadTitle;
    }

    @Override
    public String getSenderRole() {
        return label;
    }

    @Override
    public void setMessageType(int messageType) {
        // Not stored for chat messages.
    }

    /**
     * Writes label, which getSenderRole reads back; getMessageDate is unaffected.
     */
    @Override
    public void setMessageDate(String messageDate) {
        this.label = messageDate;
    }

    @Override
    public String getStatusLabel() {
        return messageId;
    }

    @Override
    public String getRecipientRole() {
        return avatar;
    }

    @Override
    public void setSenderPhoto(String senderPhoto) {
        // Not stored for chat messages.
    }

    @Override
    public String getAuthorEmail() {
        return attachment;
    }

    @Override
    public String getAvatarUrl() {
        return fromUserId;
    }

    /**
     * Writes status, which getDeliveryState reads back, not getAuthorEmail, which reads
     * attachment.
     */
    @Override
    public void setAuthorEmail(String authorEmail) {
        this.status = authorEmail;
    }

    @Override
    public String getDeliveryState() {
        return status;
    }

    /**
     * This getter and the next two return constants whatever the fields hold: getUnreadCount stays
     * 0 even when unreadCount is set, and getMessageId stays null even when messageId is set.
     */
    @Override
    public String getReplyToId() {
        return null;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public String getMessageId() {
        return null;
    }
}
