package app.model;

// One choice of a survey question: its server id and text (both null for a rating heading).
public class ChoiceOption {

    /**
     * Null for a rating heading, so check it before sending a choice.
     */
    public String choiceId;
    public String content;

    public String getChoiceId() {
        return choiceId;
    }

    public String getContent() {
        return content;
    }
}
