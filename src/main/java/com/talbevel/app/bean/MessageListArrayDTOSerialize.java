/*
 * Gson target for one page of messages: the data array of MessageListDTOSerialize items with
 * maxdate and totalcount, plus three fields that have no @SerializedName. The getters and setters
 * only copy references.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageListArrayDTOSerialize {
    @SerializedName("data")
    public List<MessageListDTOSerialize> data;

    /**
     * Kept as the raw string from the response; nothing here parses it.
     */
    @SerializedName("maxdate")
    public String maxdate;

    /**
     * With no annotation, Gson matches these by their exact Java names, so renaming one of them
     * changes the JSON key it reads.
     */
    public String serverChecksum;
    public String serverDataLocalChecksum;
    public String status;

    /**
     * A missing totalcount key leaves 0.
     */
    @SerializedName("totalcount")
    public int totalcount;

    public List<MessageListDTOSerialize> getData() {
        return data;
    }

    public String getMaxdate() {
        return maxdate;
    }

    public String getServerChecksum() {
        return serverChecksum;
    }

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setData(List<MessageListDTOSerialize> data) {
        this.data = data;
    }

    public void setMaxdate(String maxdate) {
        this.maxdate = maxdate;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

}
