package app.model;

// The poll result service's answer (Gson): status 1 when it holds results.
public class PollResultResponse {

    /**
     * An int that Gson leaves at 0 when the field is absent, so a missing status reads as no
     * results.
     */
    public int status;
}
