package com.talbevel.app.activitywallactivity;

import com.talbevel.app.uilib.R;

// Activity-wall entry: the user enrolled in a course. Type-specific content (its own record type) still to write.
public class CourseEnrollActivity extends ActivityWallEntryActivity {

    public CourseEnrollActivity() {
    }

    @Override
    public int getMessageResource() {
        return R.string.wall_course_enrolled;
    }

    @Override
    public String getSymbol() {
        return "E";
    }

    /** Its record is the course itself (CourseListDTOSerialized): the course is its "id". */
    @Override
    public String[] recordCourseFields() {
        return new String[]{"id", "courseId"};
    }

    @Override
    public String getViewScreenName() {
        return "TalbevelKidsCourseListFragment";
    }
}
