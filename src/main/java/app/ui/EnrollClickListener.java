/*
 * Click handler that always forwards its course to the enrol listener of the adapter that owns the
 * row holder, with no check of the course's paid or enrolled state.
 */
package app.ui;

import android.view.View;

import com.talbevel.app.adapter.ProCourseAdapter;
import com.talbevel.app.bean.ProfessionalCourseDTO;

public class EnrollClickListener implements View.OnClickListener {
    public final ProCourseAdapter.CourseHolder holder;
    public final ProfessionalCourseDTO course;

    public EnrollClickListener(ProCourseAdapter.CourseHolder upload, ProfessionalCourseDTO booksDTO) {
        this.holder = upload;
        this.course = booksDTO;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.enrollListener.onEnrollClick(course);
    }

}
