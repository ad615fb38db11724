package app.model;

// One reviewed question of a quiz attempt: the question, its type, the user's and the right answer, marks, and whether the right answer is hidden.
public class QuizReviewItem {

    public String questionId;
    public String questionText;
    public String questionType;
    public String myAnswerId;
    public String myAnswer;
    public String rightAnswer;
    /**
     * mark and maxMark are text, so parse both before working out a score, e.g. "1.5" of "2".
     */
    public String mark;
    public String maxMark;
    /**
     * Defaults to false, so the right answer counts as visible unless this is set.
     */
    public boolean correctAnswerHidden;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getMyAnswerId() {
        return myAnswerId;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public String getMark() {
        return mark;
    }

    public String getMaxMark() {
        return maxMark;
    }

    public boolean isCorrectAnswerHidden() {
        return correctAnswerHidden;
    }
}
