/*
 * Carries one forum discussion or post in two roles. As a list row, the MessagesAdapaterEntity
 * getters return the matching public fields; as the payload and parsed result of an upload, the
 * public fields of the second group are used. getMessageId and getReplyToId always return null and
 * getUnreadCount always returns 0, since no field backs them.
 */
package com.talbevel.app.bean;

import com.talbevel.app.interfaces.MessagesAdapaterEntity;

import java.io.Serializable;

/**
 * Holds only String and int fields, so the whole object can travel through Java serialization.
 */
public class DiscussionListDTO implements Serializable, MessagesAdapaterEntity {

    public String senderName;
    public String extraData;
    public String extraDetail;
    public String createdTime;
    public String extraInfo;
    public String extraKey;

    public String messageText;
    public String recipientRole;
    public String messageSubject;
    public String extraLabel;
    /**
     * An int, so it reads 0 until assigned, while the String fields stay null.
     */
    public int messageType;
    public String extraNote;
    public String statusLabel;
    public String messageDate;
    public String conversationId;
    public String deliveryState;
    public String extraTag;
    public String senderRole;
    public String extraText;
    public String attachmentPath;
    public String authorEmail;
    public String senderPhoto;
    public String threadTitle;
    public String avatarUrl;
    public String extraValue;
    public String recipientName;

    // The discussion or post to send (SyncUploader fills it for AddDiscussionTask / ForumPostUpload) and the parsed answer.
    public String discussionName;
    public String discussionId;
    public String postId;
    public String localPostId;
    public String parentId;
    public String courseId;
    public String userId;
    public String subject;
    public String message;
    /**
     * mediaType is an int and reads 0 until assigned, unlike the String fields around it, which
     * start as null.
     */
    public int mediaType;
    public String mediaFileName;
    public String whiteboardSize;
    public String uploadStatus;
    public String syncStatus;
    public String status;

    /**
     * No message id is stored, so every instance returns null here.
     */
    @Override
    public String getMessageId() {
        return null;
    }

    @Override
    public String getSenderName() {
        return senderName;
    }

    // No status is kept for forum posts; the value is not stored.
    @Override
    public void setMessageStatus(String messageStatus) {

    }

    @Override
    public String getSenderPhoto() {
        return senderPhoto;
    }

    @Override
    public void setSenderPhoto(String url) {

    }

    @Override
    public String getMessageText() {
        return messageText;
    }

    @Override
    public void setMessageText(String messageText) {

        recipientName = messageText;

    }

    @Override
    public String getMessageDate() {
        return messageDate;
    }

    @Override
    public void setMessageDate(String date) {

        senderRole = date;

    }

    @Override
    public void setMessageType(int type) {

    }

    @Override
    public String getMessageSubject() {
        return messageSubject;
    }

    @Override
    public String getRecipientRole() {
        return recipientRole;
    }

    @Override
    public String getRecipientName() {
        return recipientName;
    }

    @Override
    public void setRecipientName(String recipientName) {
        this.senderName = recipientName;
    }

    @Override
    public String getAttachmentPath() {
        return attachmentPath;
    }

    /**
     * Returns the public messageType field, which only a direct assignment changes.
     */
    @Override
    public int getMessageType() {
        return messageType;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    @Override
    public String getCreatedTime() {
        return createdTime;
    }

    /**
     * No reply target is stored; always null.
     */
    @Override
    public String getReplyToId() {
        return null;
    }

    @Override
    public String getThreadTitle() {
        return threadTitle;
    }

    @Override
    public void setThreadTitle(String threadTitle) {

        statusLabel = threadTitle;

    }

    @Override
    public String getSenderRole() {
        return senderRole;
    }

    @Override
    public String getStatusLabel() {
        return statusLabel;
    }

    /**
     * No unread count is stored; always 0.
     */
    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public String getAuthorEmail() {
        return authorEmail;
    }

    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public void setAuthorEmail(String authorEmail) {

        deliveryState = authorEmail;

    }

    @Override
    public String getDeliveryState() {
        return deliveryState;
    }
}
