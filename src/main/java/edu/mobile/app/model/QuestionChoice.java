package edu.mobile.app.model;

// One choice of a quiz question: id, answer text, whether it is right, feedback, images, and the drag group or question it belongs to.
public class QuestionChoice {

    public String choiceId;
    public String answer;
    /**
     * A string, not a boolean; compare its text.
     */
    public String correctAnswer;
    public String feedback;
    /**
     * Answer and feedback images each come as a url string with a matching sizes string.
     */
    public String answerImageString;
    public String answerSizesString;
    public String feedbackImageString;
    public String feedbackSizesString;
    /**
     * A primitive int, 0 when unset.
     */
    public int dragGroup;
    /**
     * For choices tied to a question, the question they belong to; otherwise unused here.
     */
    public String choiceQuestion;

    public String getChoiceId() {
        return choiceId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getAnswerImageString() {
        return answerImageString;
    }

    public String getAnswerSizesString() {
        return answerSizesString;
    }

    public String getFeedbackImageString() {
        return feedbackImageString;
    }

    public String getFeedbackSizesString() {
        return feedbackSizesString;
    }

    public int getDragGroup() {
        return dragGroup;
    }

    public String getChoiceQuestion() {
        return choiceQuestion;
    }
}
