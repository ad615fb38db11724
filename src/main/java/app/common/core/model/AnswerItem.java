package app.common.core.model;

// One answer of a quiz attempt as the quiz review service sends it.
public class AnswerItem {

    public String questionId;
    public String questionType;
    public String answer;
    public String answerText;
}
