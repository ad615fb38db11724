package app.sync.core.dto;

import app.lms.core.model.QuizCategoryItem;
import edu.mobile.app.model.Question;
import java.util.ArrayList;

// A quiz's questions and question bank categories as the question services parse them, with the quiz id, status and checksums.
public class QuizData {

    public String quizId;
    /**
     * Null unless a parser fills them; the getters return these same lists, not copies.
     */
    public ArrayList<Question> questions;
    public ArrayList<QuizCategoryItem> categories;
    public String status;
    /**
     * Both checksums are kept as received; this class never compares them.
     */
    public String dataChecksum;
    public String serverChecksum;

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public ArrayList<QuizCategoryItem> getCategories() {
        return categories;
    }
}
