/*
 * Holds one page of discussions: data, totalcount and maxdate are filled from the answer, while
 * status and the two checksum strings have setters so they can be written after the page is read.
 * Every getter returns its field as stored, the list included.
 */
package com.talbevel.app.bean;

import java.util.ArrayList;

// One page of forum discussions (Gson) with total and latest date; status and checksums are set by the parser.
public class DiscussionListArrayDTOSerialized {

    public ArrayList<DiscussionListDTOSerialized> data;
    /**
     * An int, so an absent count and a true 0 look alike.
     */
    public int totalcount;
    public String maxdate;
    public String status;
    /**
     * Both checksums are plain strings; nothing in this class computes or compares them.
     */
    public String serverChecksum;
    public String serverDataLocalChecksum;

    public ArrayList<DiscussionListDTOSerialized> getData() {
        return data;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public String getMaxdate() {
        return maxdate;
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
