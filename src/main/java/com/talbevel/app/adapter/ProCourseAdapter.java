/*
 * Turns a list of ProfessionalCourseDTO records into RecyclerView rows. onCreateViewHolder
 * inflates one row layout, CourseHolder looks up its four views once, and onBindViewHolder fills
 * them from the course at that position and attaches new click listeners. The activity, the list
 * and the enrol listener are public fields, and each holder keeps a reference back to its adapter,
 * so code that is given only a holder can reach all three.
 */
package com.talbevel.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.ProfessionalCourseDTO;
import com.talbevel.app.ui.R;

import java.util.ArrayList;

import app.ui.CourseItemClickListener;
import app.ui.EnrollClickListener;

/**
 * Professional course catalogue rows: name, organisation, category and fee; a tap on the row opens
 * an enrolled paid course, anything else (and the enrol button) starts enrolment.
 */
public class ProCourseAdapter extends RecyclerView.Adapter<ProCourseAdapter.CourseHolder> {

    /** The screen that enrols the user in a course. */
    public interface OnEnrollClickListener {
        void onEnrollClick(ProfessionalCourseDTO course);
    }

    public Activity activity;
    public ArrayList<ProfessionalCourseDTO> courses;
    public OnEnrollClickListener enrollListener;

    /**
     * The list is kept as passed, not copied, and may be null, in which case getItemCount reports
     * no rows and nothing is bound.
     */
    public ProCourseAdapter(Activity activity, ArrayList<ProfessionalCourseDTO> courses, OnEnrollClickListener enrollListener) {
        this.activity = activity;
        this.courses = courses;
        this.enrollListener = enrollListener;
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapters_pro_course_row, parent, false);
        return new CourseHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, int position) {
        ProfessionalCourseDTO course = courses.get(position);
        holder.nameView.setText(course.fullName);
        // Example: organisation "Org" with category "Design" gives "Org - Design", a null
        // organisation gives "Design", a null or empty category leaves the organisation alone, and
        // when both are missing the text is empty.
        String organisation = course.organizationName != null ? course.organizationName : "";
        if (course.categoryName != null && !course.categoryName.isEmpty()) {
            organisation = organisation.isEmpty() ? course.categoryName : organisation + " - " + course.categoryName;
        }
        holder.organisationView.setText(organisation);
        // Only an isPaid of "yes", in any letter case, shows a price; currency "EUR" with fee "20"
        // gives "EUR 20", and a null currency drops its prefix and space. A null isPaid or any
        // other value shows the free label.
        if ("yes".equalsIgnoreCase(course.isPaid)) {
            holder.feeView.setText((course.courseCurrency != null ? course.courseCurrency + " " : "") + (course.courseFee != null ? course.courseFee : ""));
        } else {
            holder.feeView.setText(R.string.adapters_free);
        }
        // Holders are reused for other positions, so both listeners are replaced on every bind to
        // carry this row's holder and course.
        holder.itemView.setOnClickListener(new CourseItemClickListener(holder, course));
        holder.enrollButton.setOnClickListener(new EnrollClickListener(holder, course));
    }

    public class CourseHolder extends RecyclerView.ViewHolder {
        public final ProCourseAdapter adapter = ProCourseAdapter.this;
        public final CustomAnimatedTextView nameView;
        public final CustomAnimatedTextView organisationView;
        public final CustomAnimatedTextView feeView;
        public final Button enrollButton;

        public CourseHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.pro_course_name);
            organisationView = itemView.findViewById(R.id.pro_course_organisation);
            feeView = itemView.findViewById(R.id.pro_course_fee);
            enrollButton = itemView.findViewById(R.id.pro_course_enroll);
        }
    }
}
