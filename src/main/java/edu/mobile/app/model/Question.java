/*
 * Holds one quiz question as data. Its choices are QuestionChoice objects, and the image urls and
 * the image sizes are each kept as a single string, with no splitting here. Every field is public
 * and each getter returns it unchanged, so any field never set stays null.
 */
package edu.mobile.app.model;

import java.util.ArrayList;

// One quiz question: server id, name, text, type, category, default mark, right answer, images and choices.
public class Question {

    public String serverId;
    public String name;
    public String description;
    public String type;
    public String categoryId;
    public String defaultValue;
    public String correctAnswer;
    public String imageUrls;
    public String imageSizes;
    /**
     * getChoices hands out this list itself, not a copy, so a caller that changes it changes the
     * question.
     */
    public ArrayList<QuestionChoice> choices;

    public String getServerId() {
        return serverId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public String getImageSizes() {
        return imageSizes;
    }

    public ArrayList<QuestionChoice> getChoices() {
        return choices;
    }
}
