package app.service.core.model;

import java.util.ArrayList;

import app.common.core.model.AnswerRecord;

// Quiz review response: the user's attempts with their answers; status is set by the parser.
public class AnswerSubmission {

    public String status;
    /**
     * Starts empty rather than null, so code can iterate it when there are no attempts.
     */
    public ArrayList<AnswerRecord> attempts = new ArrayList<>();
}
