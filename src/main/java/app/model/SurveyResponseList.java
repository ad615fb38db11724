package app.model;

import java.util.ArrayList;

// The user's survey responses as parsed, with the survey id, status and checksums.
public class SurveyResponseList {

    public String surveyId;
    public ArrayList<SurveyResponse> responses;
    public String status;
    /**
     * Kept apart from serverChecksum so the two can be compared.
     */
    public String localChecksum;
    public String serverChecksum;
}
