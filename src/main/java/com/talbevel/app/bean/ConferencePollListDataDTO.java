package com.talbevel.app.bean;

import java.util.ArrayList;

// The polls of an event (Gson).
public class ConferencePollListDataDTO {

    /**
     * Null when the JSON has no polls key; check before iterating.
     */
    public ArrayList<ConferencePollDTO> polls;

    public ArrayList<ConferencePollDTO> getPolls() {
        return polls;
    }
}
