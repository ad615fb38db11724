/*
 * Inflates its own row layout for each course and keeps the CheckedTextView in a holder stored in
 * the view's tag, so recycled rows skip the lookups. Which row is green depends only on the static
 * ApplicationConstantBase.SELECTEDPOS. Changing that value and then calling notifyDataSetChanged
 * moves the highlight.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;

import java.util.ArrayList;

/**
 * Single-choice list of courses for the navigation panel that shows column 0 of each course row.
 */
public class RightNavigationCourseListAdapter extends ArrayAdapter<ArrayList<String>> {


    public Context context;
    public ArrayList<ArrayList<String>> courses;
    public LayoutInflater inflater;

    public RightNavigationCourseListAdapter(@NonNull Context context, @NonNull ArrayList<ArrayList<String>> objects) {
        // The layout passed to the superclass is never drawn, because getView always inflates
        // right_navigation_course_list_item itself.
        super(context, android.R.layout.simple_list_item_single_choice,objects);
        this.context = context;
        // The list passed in is kept by reference, so changes the caller makes show up after
        // notifyDataSetChanged.
        this.courses = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // A null list counts as an empty one instead of failing.
        return courses != null ? courses.size() : 0;
    }

    @SuppressLint("ViewHolder")
    @NonNull
    @Override
    public View getView(int position, @Nullable View v, @NonNull ViewGroup parent) {

        CourseListViewHolder holder;
        if (v == null) {
            //inflate the view
            v = inflater.inflate(R.layout.right_navigation_course_list_item, parent, false);
            holder = new CourseListViewHolder(v);
            holder.radioButton = v.findViewById(R.id.course_selected_radio_button);
            // The default colours are captured from the freshly inflated view before any green is
            // applied, so they are the layout's own colours.
            holder.defaultTextColors = holder.radioButton.getTextColors();
            v.setTag(holder);
        } else {
            //recycling Pattern
            holder = (CourseListViewHolder) v.getTag();
        }

        // highlight the currently selected course
        if (ApplicationConstantBase.SELECTEDPOS == position) {
            holder.radioButton.setTextColor(ContextCompat.getColor(context, R.color.color_green));
        } else {
            // A recycled row may still be green from an earlier position, so non-selected rows are
            // always reset.
            holder.radioButton.setTextColor(holder.defaultTextColors);
        }

        // Column 0 of each course row holds the name that is shown.
        holder.radioButton.setText(courses.get(position).get(0));
        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        // Only calls the superclass, which tells attached list views to redraw.
        super.notifyDataSetChanged();

    }

    public static class CourseListViewHolder {
        public CheckedTextView radioButton;
        public ColorStateList defaultTextColors;

        public CourseListViewHolder(View v) {
            radioButton = v.findViewById(R.id.course_selected_radio_button);
        }
    }
}
