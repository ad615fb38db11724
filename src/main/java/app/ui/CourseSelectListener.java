/*
 * Handles a tap on a course header in the kids course list. It records the tapped position
 * globally and clears the highlight on the previously selected header, which is held statically in
 * KidsCourseListAdapter.selectedHeader, and on the views the adapter remembered. It then marks the
 * tapped header selected and stores its views back on the adapter for the next reset. Next it asks
 * the fragment to load that course's topics. Finally it paints the row in a colour chosen from the
 * service URL, the application bundle code and the configured theme colour. Because selectedHeader
 * is static, it is shared by every adapter instance, while the other remembered views are per
 * adapter.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

public class CourseSelectListener implements View.OnClickListener {

    public final KidsCourseListAdapter parent;
    public final int position;
    public final KidsCourseListAdapter.CourseViewHolder holder;

    public CourseSelectListener(final KidsCourseListAdapter parent, final int position, final KidsCourseListAdapter.CourseViewHolder holder) {
        this.parent = parent;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // Set before the selection check, so a tap on the already selected header still updates
        // the global position.
        ApplicationUtil.currentCourseUserPosition = position;
        // A tap on the header that is already selected changes nothing else and does not reload
        // topics.
        if (!v.isSelected()) {

            // reset the previously selected course header
            if (KidsCourseListAdapter.selectedHeader != null) {

                KidsCourseListAdapter.selectedHeader.setSelected(false);
                KidsCourseListAdapter.selectedHeader.setBackground(ContextCompat.getDrawable(this.parent.context, R.drawable.course_selected_kids_unselected));

                // These fields stay null until a first selection has stored them, hence the
                // checks.
                if (this.parent.selectedNumberView != null && this.parent.selectedTitle != null) {
                    this.parent.selectedNumberView.setTextColor(ContextCompat.getColor(this.parent.context, R.color.black));
                    this.parent.selectedTitle.setTextColor(ContextCompat.getColor(this.parent.context, R.color.black));
                }

                if (this.parent.selectedLayout != null) {
                    this.parent.selectedLayout.setBackgroundColor(ContextCompat.getColor(this.parent.context, R.color.white));
                }


                if (this.parent.fullNameText != null) {
                    this.parent.fullNameText.setTextColor(ContextCompat.getColor(this.parent.context, R.color.black));

                }
            }

            // The new header and its views are stored so the next tap on another course can reset
            // them.
            v.setSelected(true);
            holder.binding.courseFullName.setTextColor(ContextCompat.getColor(this.parent.context, R.color.white));
            KidsCourseListAdapter.selectedHeader = (LinearLayout) v;
            // Assumes the header's first child is a CustomAnimatedTextView; any other view type
            // throws ClassCastException here.
            this.parent.selectedNumberView = (CustomAnimatedTextView) KidsCourseListAdapter.selectedHeader.getChildAt(0);
            this.parent.selectedTitle = holder.binding.courseFullName;

            //here we get courseId
            this.parent.fragment.loadTopicListOnCourseSelection(this.parent.courses.get(position).getCourseId(), ApplicationUtil.currentCourseUserPosition);
            // A Mavericks service URL takes precedence over the bundle code checks below.
            if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                this.parent.selectedLayout = holder.binding.courseLayout;
                this.parent.fullNameText = holder.binding.courseFullName;
                holder.binding.courseLayout.setBackgroundColor(ContextCompat.getColor(this.parent.context, R.color.mav_color));
                holder.binding.numberTopic.setTextColor(ContextCompat.getColor(this.parent.context, R.color.mav_color));
                holder.binding.courseHeader.setBackground(this.parent.context.getDrawable(R.drawable.course_selected_mav));
            } else {

                // Bundle codes 2, 3, 4 and 5 share the edcoach_dark colouring; any other code
                // falls to the theme branch.
                if (ApplicationUtil.checkApplicationBundle(this.parent.context) == 3 || ApplicationUtil.checkApplicationBundle(this.parent.context) == 2
                        || ApplicationUtil.checkApplicationBundle(this.parent.context) == 4 || ApplicationUtil.checkApplicationBundle(this.parent.context) == 5) {
                    this.parent.selectedLayout = holder.binding.courseLayout;
                    this.parent.fullNameText = holder.binding.courseFullName;
                    holder.binding.courseLayout.setBackgroundColor(ContextCompat.getColor(this.parent.context, R.color.edcoach_dark));
                    holder.binding.numberTopic.setTextColor(ContextCompat.getColor(this.parent.context, R.color.edcoach_dark));
                    holder.binding.courseHeader.setBackground(this.parent.context.getDrawable(R.drawable.course_selection_edcoach));
                } else {
                    this.parent.fullNameText = holder.binding.courseFullName;

                    // Color.parseColor accepts forms like "#1E88E5" and throws
                    // IllegalArgumentException on a value it cannot parse.
                    if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                        this.parent.selectedLayout = holder.binding.courseLayout;
                        holder.binding.courseLayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                        holder.binding.numberTopic.setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                    } else {
                        this.parent.selectedLayout = holder.binding.courseLayout;
                        holder.binding.courseLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                        holder.binding.numberTopic.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                    }


                    // Applied after the theme colour, so on an FES service URL light_orange
                    // replaces it.
                    if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
                        holder.binding.courseLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
                        holder.binding.numberTopic.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.light_orange));
                    }
                    holder.binding.courseHeader.setBackground(this.parent.context.getDrawable(R.drawable.course_selected_kids));
                    // Only this branch also repaints the tapped view itself and calls
                    // applyColorTheme.
                    v.setBackground(this.parent.context.getDrawable(R.drawable.course_selected_kids));
                    this.parent.applyColorTheme();

                }
            }

        }

    }

}
