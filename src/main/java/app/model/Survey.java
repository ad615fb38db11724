package app.model;

import java.util.ArrayList;

// A survey's questions as the question service gives them, with the survey id, status and checksums.
public class Survey {

    public String surveyId;
    public ArrayList<SurveyQuestion> questions;
    public String status;
    public String localChecksum;
    public String serverChecksum;

    /**
     * Returns the list itself, not a copy, so changes made through it alter this survey.
     */
    public ArrayList<SurveyQuestion> getQuestions() {
        return questions;
    }
}
