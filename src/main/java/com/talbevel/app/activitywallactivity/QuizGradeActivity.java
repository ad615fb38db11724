package com.talbevel.app.activitywallactivity;

import com.talbevel.app.uilib.R;

import app.model.PendingQuiz;

// Activity-wall entry: a quiz attempt of the user graded. Its record is the grade the marks sync reads
// (PendingQuiz: the quiz's server id, name, course and the grade's time).
public class QuizGradeActivity extends ActivityWallEntryActivity {

    public QuizGradeActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_quiz_graded;
    }

    @Override
    public String getSymbol() {
        return "G";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelQuizAssignmentTabViewLayout";
    }

    @Override
    public void readRecord(Object data) {
        PendingQuiz grade = (PendingQuiz) data;
        // The grade's serverId is the quiz's server id; it is the entry id and also the key for
        // the grading time and the wall check below.
        entityId = grade.serverId;
        activityName = grade.name;
        courseId = grade.courseId;
        // the marks sync passes each quiz it lists, graded or not, at each marks change: only a grade of the user
        // not yet on the wall makes an entry, dated at its grading time
        recordTime = gradingTime(grade.serverId, "quiz");
        noEntry = recordTime == null || announced(grade.serverId, recordTime);
    }
}
