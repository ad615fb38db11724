/*
 * Holds one page of a topic's pages: data and totalrecords are filled from the answer, and status
 * plus the two checksum strings have setters so they can be set after reading. Getters return the
 * stored fields, the list itself included.
 */
package com.talbevel.app.bean;

import java.util.ArrayList;

// One page of a topic's pages (Gson) with the total; status and checksums are set by the parser.
public class TopicPageArrayDTOSerialized {

    public ArrayList<TopicPageDTOSeriliazed> data;
    /**
     * Unlike the int totalcount of the other page classes this total is a String, so it must be
     * parsed before any arithmetic and is null, not 0, when unset.
     */
    public String totalrecords;
    public String status;
    public String serverChecksum;
    public String serverDataLocalChecksum;

    public ArrayList<TopicPageDTOSeriliazed> getData() {
        return data;
    }

    public String getTotalrecords() {
        return totalrecords;
    }

    public void setTotalrecords(String totalrecords) {
        this.totalrecords = totalrecords;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServerChecksum() {
        return serverChecksum;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }
}
