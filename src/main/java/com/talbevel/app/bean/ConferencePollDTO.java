/*
 * Carries a poll in two shapes on one object: the unprefixed fields, and the poll-prefixed fields
 * with eventId, the chosen choice and syncStatus for the stored copy. Getters exist only for the
 * unprefixed set, so the others are read and written as public fields.
 */
package com.talbevel.app.bean;

import java.util.ArrayList;

// One poll of an event (Gson: serverId, name, description, open/close time, choices), or the stored poll and the user's choice.
public class ConferencePollDTO {

    public String serverId;
    public String name;
    public String description;
    public String openTime;
    public String closeTime;
    public ArrayList<ConferencePollChoicesDTO> choices;
    public String eventId;
    public String pollServerId;
    public String pollName;
    public String pollDescription;
    public String pollOpenTime;
    public String pollCloseTime;
    public ArrayList<ConferencePollChoicesDTO> pollChoices;
    public String choiceId;
    public String choiceName;
    public String syncStatus;

    public String getServerId() {
        return serverId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    /**
     * Returns the stored list itself, so edits through it change this poll.
     */
    public ArrayList<ConferencePollChoicesDTO> getChoices() {
        return choices;
    }
}
