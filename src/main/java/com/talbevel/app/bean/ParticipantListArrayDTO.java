/*
 * Holds one page of participants: data, totalcount and the page's enrolment date are filled from
 * the answer, while status and both checksum strings have setters so they can be set after
 * reading. Getters return the stored fields, the list itself included.
 */
package com.talbevel.app.bean;

import java.util.ArrayList;

// One page of course participants (Gson) with the total and the latest enrolment date; status and checksums are set by the parser.
public class ParticipantListArrayDTO {

    public ArrayList<ParticipantListDTO> data;
    /**
     * An int, so an absent total and a real 0 are the same value.
     */
    public int totalcount;
    /**
     * Kept as text exactly as received; this class does not parse it or compare it with other
     * pages.
     */
    public String maxenroldateofcurrentchunkdata;
    public String status;
    /**
     * The checksums are plain strings; none are computed or matched here.
     */
    public String serverChecksum;
    public String serverDataLocalChecksum;

    public ArrayList<ParticipantListDTO> getData() {
        return data;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public String getMaxenroldateofcurrentchunkdata() {
        return maxenroldateofcurrentchunkdata;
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
