package com.talbevel.app.activitywallactivity;

import com.talbevel.app.uilib.R;

import app.model.AssignModule;
import app.model.AssignmentDTO;

// Activity-wall entry: an assignment added, changed, submitted, not sent or kept on the device. Its record is the
// assignment as the sync saves it or as a submission fills it (AssignModule), or as the grade upload fills it
// (AssignmentDTO); its type (entity_type) picks the message.
public class AssignmentActivity extends ActivityWallEntryActivity {

    public AssignmentActivity() {
    }

    @Override
    public int getMessageResource() {
        // Types are matched ignoring case; an unknown or null type gives the "added" message.
        if ("AssignmentUpdationActivity".equalsIgnoreCase(entity_type)) {
            return R.string.wall_assignment_updated;
        } else if ("AssignmentSubmitActivity".equalsIgnoreCase(entity_type)) {
            return R.string.wall_assignment_submitted;
        } else if ("AssignmentNotSubmittedActivity".equalsIgnoreCase(entity_type)) {
            return R.string.wall_assignment_not_submitted;
        } else if ("AssignmentOfflineSubmittedActivity".equalsIgnoreCase(entity_type)) {
            return R.string.wall_assignment_offline;
        }
        return R.string.wall_assignment_added;
    }

    @Override
    public String getSymbol() {
        return "A";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelQuizAssignmentTabViewLayout";
    }

    /** A submission's record may lack the course: it is then the course of the assignment's topic. */
    @Override
    public void readRecord(Object data) {
        // Every record that is not an AssignmentDTO is cast to AssignModule, so any other record
        // type throws.
        if (data instanceof AssignmentDTO) {
            AssignmentDTO assignment = (AssignmentDTO) data;
            entityId = assignment.serverId;
            // The activity's own name is preferred; the plain name is the fallback.
            activityName = or(assignment.activityName, assignment.name);
            courseId = assignment.courseId;
            recordTime = assignment.time;
        } else {
            AssignModule assignment = (AssignModule) data;
            entityId = assignment.serverId;
            activityName = assignment.name;
            courseId = assignment.courseId;
            // timeModified is preferred; modifiedTime is the fallback, and parseJson dates the
            // entry now if neither is a whole number.
            recordTime = or(assignment.timeModified, assignment.modifiedTime);
        }
        // A course in the record wins; otherwise it is the course of the topic holding the
        // activity, or "" when not stored.
        courseId = or(courseId, value(activityContext, "select t.course_server_id from activities a join topic t"
                + " on t.topic_server_id=a.topic_server_id where a.server_id=? limit 1", String.valueOf(entityId)));
    }
}
