package com.talbevel.app.bean;

// One topic of a course as its topic file gives it (Gson): name, summary, order, visibility, times; status and checksums are set by the parser.
public class TopicListDTOSerialized {

    /**
     * Gson fills these by field name. All are text, including sequence, visible and the times.
     */
    public String name;
    public String summary;
    /**
     * sequence is text. Compared as strings, "10" sorts before "9".
     */
    public String sequence;
    public String visible;
    public String startTime;
    public String endTime;
    public String timeModified;
    public String status;
    /**
     * Both checksums have setters but no getters here. Read the public fields.
     */
    public String serverChecksum;
    public String serverDataLocalChecksum;

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getSequence() {
        return sequence;
    }

    public String getVisible() {
        return visible;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTimeModified() {
        return timeModified;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }
}
