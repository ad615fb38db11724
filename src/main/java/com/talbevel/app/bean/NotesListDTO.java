/*
 * Holds one note with its owner, course, sync flags and video position, and exposes it to list
 * code through the same MessagesAdapaterEntity accessors used for chat messages. The accessors map
 * onto note fields whose names differ, for example getSenderName returns noteContent and
 * getMessageId returns fileUrl. Unlike MessageChatBean, getUnreadCount and setMessageType both use
 * unreadCount, while getMessageType reads position. setMessageStatus stores nothing.
 */
package com.talbevel.app.bean;

import com.talbevel.app.interfaces.MessagesAdapaterEntity;

import java.io.Serializable;

public class NotesListDTO implements Serializable, MessagesAdapaterEntity {
    public String summary;
    public String courseId;
    public String ownerName;
    public String noteContent;
    public String authorName;
    public String lastModified;
    public String ownerId;
    public String category;
    public String parentId;
    public String createdDate;
    public String tags;
    public String modifiedDate;
    public String cover;
    public String state;
    public String priority;
    public String thumbnail;
    public String owner;
    public String extraInfo;
    public String shareUrl;
    public String language;
    public String description;
    /**
     * Set to null explicitly, which matches the default for a String field.
     */
    public String footer = null;
    public String noteId;
    public String title;
    public String subtitle;
    public String timestamp;
    public String noteName;
    public String attachmentPath;
    public int unreadCount;
    public String fileUrl;
    public boolean synced;
    public int position;
    public boolean deleted;

    // The note to send (SyncUploader fills it for the note tasks) and the parsed answer (status, serverId).
    public String serverId;
    public String status;
    public String subject;
    public String topicId;
    public String blockId;
    public String noteType;
    public int noteVideoTime;
    public String videoId;
    public String isTeacher;

    @Override
    public String getSenderName() {
        return noteContent;
    }

    @Override
    public String getSenderPhoto() {
        return description;
    }

    @Override
    public String getMessageText() {
        return authorName;
    }

    @Override
    public String getMessageDate() {
        return category;
    }

    @Override
    public String getMessageSubject() {
        return noteId;
    }

    @Override
    public String getMessageId() {
        return fileUrl;
    }

    /**
     * Writes title, which getRecipientName reads back. setRecipientName writes noteContent, which
     * getSenderName reads, so the two setters cross over.
     */
    @Override
    public void setMessageText(String messageText) {
        title = messageText;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getRecipientName() {
        return title;
    }

    @Override
    public void setRecipientName(String recipientName) {
        this.noteContent = recipientName;
    }

    /**
     * Writes subtitle, which getReplyToId reads back; getSenderPhoto reads description instead.
     */
    @Override
    public void setSenderPhoto(String senderPhoto) {
        this.subtitle = senderPhoto;
    }

    @Override
    public String getAttachmentPath() {
        return modifiedDate;
    }

    /**
     * Returns position, while setMessageType writes unreadCount. After setMessageType(2),
     * getMessageType() still returns position and getUnreadCount() returns 2.
     */
    @Override
    public int getMessageType() {
        return position;
    }

    @Override
    public String getConversationId() {
        return ownerId;
    }

    @Override
    public String getCreatedTime() {
        return parentId;
    }

    @Override
    public String getThreadTitle() {
        return lastModified;
    }

    /**
     * Writes noteName, which getStatusLabel reads back; getThreadTitle reads lastModified.
     */
    @Override
    public void setThreadTitle(String threadTitle) {
        noteName = threadTitle;
    }

    @Override
    public String getSenderRole() {
        return attachmentPath;
    }

    @Override
    public void setMessageType(int messageType) {
        unreadCount = messageType;
    }

    /**
     * Writes attachmentPath, which getSenderRole reads back.
     */
    @Override
    public void setMessageDate(String messageDate) {
        this.attachmentPath = messageDate;
    }

    @Override
    public String getStatusLabel() {
        return noteName;
    }

    @Override
    public String getRecipientRole() {
        return courseId;
    }

    @Override
    public String getAuthorEmail() {
        return createdDate;
    }

    @Override
    public String getAvatarUrl() {
        return tags;
    }

    /**
     * Writes summary, which getDeliveryState reads back; getAuthorEmail reads createdDate.
     */
    @Override
    public void setAuthorEmail(String authorEmail) {
        this.summary = authorEmail;
    }

    @Override
    public String getDeliveryState() {
        return summary;
    }

    /**
     * Left empty, so a status set through the interface is dropped for notes.
     */
    @Override
    public void setMessageStatus(String messageStatus) {
    }

    @Override
    public String getReplyToId() {
        return subtitle;
    }
}
