package app.model;

// One stored answer of the user to a survey question: the question id, the answer and when it was submitted.
public class SurveyResponse {

    public String questionnaireId;
    public String choiceResponse;
    /**
     * The submission time is text, so parse it before comparing.
     */
    public String timestamp;
}
