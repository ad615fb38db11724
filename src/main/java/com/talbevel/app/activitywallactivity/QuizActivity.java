package com.talbevel.app.activitywallactivity;

import com.talbevel.app.uilib.R;

import app.model.PendingQuiz;

// Activity-wall entry: a quiz added, changed, removed, submitted or not yet sent. Its record is the quiz
// (PendingQuiz) as the quiz sync saves it (quizServerId, name) or as the course sync, the answer upload and the
// pending-quiz check fill it (quizId, quizName); its type (entity_type) picks the message.
public class QuizActivity extends ActivityWallEntryActivity {

    public QuizActivity() {
    }

    @Override
    public int getMessageResource() {
        // Types are matched ignoring case; any other type, or none, gives the added message.
        if ("QuizUpdationActivity".equalsIgnoreCase(entity_type)) {
            return R.string.wall_quiz_updated;
        } else if ("QuizDeletionActivity".equalsIgnoreCase(entity_type)) {
            return R.string.wall_activity_removed;
        } else if ("QuizSubmitActivity".equalsIgnoreCase(entity_type)) {
            return R.string.wall_quiz_submitted;
        } else if ("QuizNotSubmittedActivity".equalsIgnoreCase(entity_type)) {
            return R.string.wall_quiz_not_submitted;
        }
        return R.string.wall_quiz_added;
    }

    @Override
    public String getSymbol() {
        return "Q";
    }

    /** A removed quiz has nothing to open. */
    @Override
    public String getViewScreenName() {
        return "QuizDeletionActivity".equalsIgnoreCase(entity_type) ? null : "TalbevelQuizAssignmentTabViewLayout";
    }

    @Override
    public void readRecord(Object data) {
        PendingQuiz quiz = (PendingQuiz) data;
        // Quiz sync records carry quizServerId and name, and the others carry quizId and quizName,
        // so each field falls back to the other spelling.
        entityId = or(quiz.quizServerId, quiz.quizId);
        activityName = or(quiz.name, quiz.quizName);
        courseId = quiz.courseId;
        recordTime = quiz.timestamp;
    }
}
