package com.talbevel.app.bean;

// The poll service's answer (Gson): status "1" and the polls.
public class ConferencePollListDTO {

    /**
     * A string; compare with "1" as text, not as a number.
     */
    public String status;
    public ConferencePollListDataDTO data;
}
