package com.talbevel.app.bean;

// One comment on an assignment submission (Gson, in the comment list), also the parsed result of adding or deleting one.
public class AssignmentComment {

    /**
     * Ids and the creation time stay strings exactly as the JSON sends them.
     */
    public String serverId;
    public String assignId;
    public String submitId;
    public String fullMessage;
    public String timeCreated;
    public String userIdFrom;
    public String status;
}
