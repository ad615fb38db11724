/*
 * Holds one survey question's values as public fields. The getters only return them and there are
 * no setters, so the parser fills the fields directly. Flags such as required, deleted and precise
 * are kept as strings. Their is-methods return that text unchanged rather than a boolean, so
 * callers must compare the text themselves.
 */
package app.model;

import java.util.ArrayList;

// One question of a survey as the parser builds it: its fields, the rating heading, image sizes and choices.
public class SurveyQuestion {

    public String questionId;
    public String name;
    public String type;
    public String content;
    public String required;
    public String deleted;
    public String typeId;
    public String position;
    public String length;
    public String precise;
    public String preciseZeroHeader;
    public String image;
    public String imageSize;
    public ArrayList<ChoiceOption> choices;

    public String getQuestionId() {
        return questionId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getPosition() {
        return position;
    }

    public String getLength() {
        return length;
    }

    public String getPreciseZeroHeader() {
        return preciseZeroHeader;
    }

    public String getImage() {
        return image;
    }

    public String getImageSize() {
        return imageSize;
    }

    /**
     * Returns the list itself, so changes made through it alter this question; it is null until
     * the field is set.
     */
    public ArrayList<ChoiceOption> getChoices() {
        return choices;
    }

    public String isRequired() {
        return required;
    }

    public String isDeleted() {
        return deleted;
    }

    public String isPrecise() {
        return precise;
    }
}
