/*
 * Click handler for a course row that either opens the course's topic list or hands the course to
 * the adapter's enrol listener, depending on the course's paid and enrolled flags.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.adapter.ProCourseAdapter;
import com.talbevel.app.bean.ProfessionalCourseDTO;
import com.talbevel.app.ui.TalbevelTopicListActivity;
import com.talbevel.app.util.ApplicationUtil;

public class CourseItemClickListener implements View.OnClickListener {
    public final ProCourseAdapter.CourseHolder holder;
    public final ProfessionalCourseDTO course;

    public CourseItemClickListener(ProCourseAdapter.CourseHolder upload, ProfessionalCourseDTO booksDTO) {
        this.holder = upload;
        this.course = booksDTO;
    }

    @Override
    public void onClick(View view) {
        // enrolled paid courses open their topics, everything else goes to enrolment
        if (course.isPaid.equalsIgnoreCase("yes")) {
            // Both flags are compared as text ignoring case, so "YES" or "True" also match; isPaid
            // must be non-null, and isEnrolled too when the course is paid, or the click throws.
            if (course.isEnrolled.equalsIgnoreCase("true")) {
                Bundle bundle = new Bundle();
                bundle.putString("courserIdString", course.courseId);
                bundle.putString("fromActivty", "course");
                // The bundle carries the course id and the origin marker "course"; the adapter's
                // activity must be an AppCompatActivity for this cast to succeed.
                ApplicationUtil.openClass(TalbevelTopicListActivity.newInstance(TalbevelTopicListActivity.class.getName(), bundle), (AppCompatActivity) holder.adapter.activity);
            } else {
                holder.adapter.enrollListener.onEnrollClick(course);
            }
        } else {
            holder.adapter.enrollListener.onEnrollClick(course);
        }
    }
}
