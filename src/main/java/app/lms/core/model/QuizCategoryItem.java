package app.lms.core.model;

// One question bank category of a quiz: its id, how many random questions to draw, and whether subcategories count ("1"/"0").
public class QuizCategoryItem {

    public String categoryId;
    /**
     * A count kept as a string; parse it before drawing questions.
     */
    public String randomQuestionCount;
    /**
     * A "1"/"0" string, not a boolean, so compare the text.
     */
    public String subCategories;

    public String getCategoryId() {
        return categoryId;
    }

    public String getRandomQuestionCount() {
        return randomQuestionCount;
    }

    public String getSubCategories() {
        return subCategories;
    }
}
