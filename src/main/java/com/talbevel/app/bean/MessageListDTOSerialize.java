/*
 * Gson target for one message in a list: ids, sender, role, type, creation time and an optional
 * attached file. getFullmessage turns the raw fullmessage text into a SpannableStringBuilder for
 * display and keeps it in messageSpan. The SpannableStringBuilder overload of setFullmessage lets
 * callers store styled text directly, but that text survives only while fullmessage is null.
 */
package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;

import com.google.gson.annotations.SerializedName;

public class MessageListDTOSerialize {

    @SerializedName("filename")
    public String fileName;

    @SerializedName("filepath")
    public String filepath;

    /**
     * The size is read from the imagesizesstring key, so the JSON key and the field name differ.
     */
    @SerializedName("imagesizesstring")
    public String filesize;

    @SerializedName("fullmessage")
    public String fullmessage;

    /**
     * Holds the styled form of the message. getFullmessage and the SpannableStringBuilder overload
     * of setFullmessage write it.
     */
    public SpannableStringBuilder messageSpan;

    @SerializedName("id")
    public String id;

    @SerializedName("mimetype")
    public String mimetype;

    @SerializedName("role")
    public String role;

    @SerializedName("sendername")
    public String sendername;

    @SerializedName("timecreated")
    public String timecreated;

    @SerializedName("type")
    public String type;

    @SerializedName("useridfrom")
    public String useridfrom;

    @SerializedName("useridto")
    public String useridto;

    public String getFileName() {
        return fileName;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getFilesize() {
        return filesize;
    }

    /**
     * When fullmessage is non-null, each call builds a new builder from it and overwrites
     * messageSpan, so spans stored earlier through setFullmessage(SpannableStringBuilder) are
     * replaced. Only when fullmessage is null is the stored messageSpan returned, and that may
     * itself be null.
     */
    public SpannableStringBuilder getFullmessage() {
        if (fullmessage != null) {
            return messageSpan = new SpannableStringBuilder(fullmessage);
        } else {
            return messageSpan;
        }
    }

    public String getId() {
        return id;
    }

    public String getMimetype() {
        return mimetype;
    }

    public String getRole() {
        return role;
    }

    public String getSendername() {
        return sendername;
    }

    public String getTimecreated() {
        return timecreated;
    }

    public String getType() {
        return type;
    }

    public String getUseridfrom() {
        return useridfrom;
    }

    public String getUseridto() {
        return useridto;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setFullmessage(String fullmessage) {
        this.fullmessage = fullmessage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSendername(String sendername) {
        this.sendername = sendername;
    }

    public void setTimecreated(String timecreated) {
        this.timecreated = timecreated;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUseridfrom(String useridfrom) {
        this.useridfrom = useridfrom;
    }

    public void setUseridto(String useridto) {
        this.useridto = useridto;
    }

    /**
     * The argument type selects the overload: a String sets the raw text, a SpannableStringBuilder
     * sets messageSpan. A bare setFullmessage(null) does not compile because both overloads match.
     */
    public void setFullmessage(SpannableStringBuilder messageSpan) {
        this.messageSpan = messageSpan;
    }
}
