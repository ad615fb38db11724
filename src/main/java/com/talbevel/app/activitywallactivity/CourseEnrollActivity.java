package com.talbevel.app.activitywallactivity;

import com.talbevel.app.bean.CourseListDTOSerialized;
import com.talbevel.app.uilib.R;

// Activity-wall entry: the user enrolled in a course, a course of the user changed, or the user no longer enrolled.
// Its record is the course (CourseListDTOSerialized), which names itself: an unenrolled course's row is gone from
// the local database when the entry is made. Its type (entity_type) picks the message.
public class CourseEnrollActivity extends ActivityWallEntryActivity {

    public CourseEnrollActivity() {
    }

    @Override
    public int getMessageResource() {
        if ("CourseUpdatedActivity".equalsIgnoreCase(entity_type)) {
            return R.string.wall_course_updated;
        } else if ("CourseUnEnrollActivity".equalsIgnoreCase(entity_type)) {
            return R.string.wall_course_unenrolled;
        }
        return R.string.wall_course_enrolled;
    }

    @Override
    public String getSymbol() {
        return "E";
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelKidsCourseListFragment";
    }

    @Override
    public void readRecord(Object data) {
        CourseListDTOSerialized course = (CourseListDTOSerialized) data;
        // The course is both the entity and its own course. Its name comes from the record,
        // because an unenrolled course's row is already gone.
        entityId = course.getId();
        courseId = course.getId();
        courseName = course.getFullname();
        activityName = courseName;
        // Used as the entry's time only when it is a positive whole number; otherwise the entry is
        // dated now.
        recordTime = course.getModifiedTime();
    }
}
