package com.talbevel.app.activitywallactivity;

import com.talbevel.app.uilib.R;

import app.model.AssignmentDTO;

// Activity-wall entry: an assignment of the user graded. Its record is the grade the marks sync reads
// (AssignmentDTO: the assignment's server id, name, course and the grade's time).
public class AssignmentGradeActivity extends ActivityWallEntryActivity {

    public AssignmentGradeActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_assignment_graded;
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
        // Only AssignmentDTO records are accepted; any other type throws on this cast.
        AssignmentDTO grade = (AssignmentDTO) data;
        entityId = grade.serverId;
        activityName = grade.name;
        courseId = grade.courseId;
        // the marks sync passes each assignment it lists, graded or not, at each marks change: only a grade of the user
        // not yet on the wall makes an entry, dated at its grading time
        recordTime = gradingTime(grade.serverId, "assign", "assignment");
        // No entry when the assignment is ungraded or its grade is already on the wall at that
        // time. A grade at a new time makes a new entry.
        noEntry = recordTime == null || announced(grade.serverId, recordTime);
    }
}
