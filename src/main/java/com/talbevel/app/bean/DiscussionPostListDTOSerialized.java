package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;

// One post of a forum discussion (Gson): ids, author, subject, message, attachment and time; messageSpan holds the message with its links parsed.
public class DiscussionPostListDTOSerialized {

    public String postid;
    public String discussionid;
    public String forumid;
    public String courseId;
    /**
     * The parent post's id, or whatever the JSON sends for a top-level post.
     */
    public String parent;
    public String userid;
    public String username;
    public String subject;
    public String message;
    public String fileName;
    public String filepath;
    public String filesize;
    public String timemodified;

    public String getPostid() {
        return postid;
    }

    public String getDiscussionid() {
        return discussionid;
    }

    public String getForumid() {
        return forumid;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getParent() {
        return parent;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSubject() {
        return subject;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getTimemodified() {
        return timemodified;
    }

    public void setTimemodified(String timemodified) {
        this.timemodified = timemodified;
    }

    /**
     * Transient, so Gson neither fills nor writes it; it exists only after setMessage receives a
     * SpannableStringBuilder.
     */
    public transient SpannableStringBuilder messageSpan;

    public void setDiscussionid(String discussionid) {
        this.discussionid = discussionid;
    }

    public void setForumid(String forumid) {
        this.forumid = forumid;
    }

    // The message as shown: the parsed copy when one was set, else the plain text.
    public CharSequence getMessage() {
        // Once a span is set, a plain string set later does not replace it here.
        return messageSpan != null ? messageSpan : message;
    }

    /**
     * Always the plain text, ignoring any parsed copy.
     */
    public String getMessageString() {
        return message;
    }

    // A SpannableStringBuilder is kept as the parsed copy; any other text replaces the plain message.
    public void setMessage(CharSequence message) {
        // Storing a span leaves the plain message as it was.
        if (message instanceof SpannableStringBuilder) {
            this.messageSpan = (SpannableStringBuilder) message;
        } else {
            // Other CharSequence types, a SpannableString for one, are flattened to a String and
            // lose their spans; null clears only the plain text.
            this.message = message == null ? null : message.toString();
        }
    }
}
