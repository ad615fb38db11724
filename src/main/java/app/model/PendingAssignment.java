/*
 * Plain holder with public string fields and no logic. Every value, including the time, stays
 * text.
 */
package app.model;

// A pending online-text assignment submission to send: assignment server id, course, status, type, time and text.
public class PendingAssignment {

    public String serverId;
    public String courseId;
    public String modName;
    public String submitStatus;
    public String submitType;
    public String submissionTime;
    public String text;
}
