package com.talbevel.app.bean;

// One choice of an event poll (Gson): id and text.
public class ConferencePollChoicesDTO {

    /**
     * Ids are strings; compare them with equals, not by reference.
     */
    public String choiceId;
    public String choiceName;

    public String getChoiceId() {
        return choiceId;
    }

    public String getChoiceName() {
        return choiceName;
    }
}
