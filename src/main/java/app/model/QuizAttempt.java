package app.model;

// How many attempts the user has made at one quiz.
public class QuizAttempt {

    public String quizServerId;
    /**
     * The attempt count is text, so parse it before any arithmetic.
     */
    public String myAttempt;
}
