package com.talbevel.app.uilib;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.talbevel.app.entities.CoursesEntity;

import java.util.ArrayList;

// Course filter of the account-area screens (progress graphs, results): "All courses" and each enrolled course.
public class TalbevelAccountCoursePicker {

    /** Told when another course is picked; courseId null = all courses. */
    public interface Listener {
        void onCoursePicked(String courseId);
    }

    public final Spinner spinner;
    public final ArrayList<String> courseIds = new ArrayList<>();
    public final ArrayList<String> courseNames = new ArrayList<>();

    public TalbevelAccountCoursePicker(Context context, final Listener listener) {
        spinner = new Spinner(context);
        // Index 0 is "All courses" with a null id. courseIds and courseNames must stay
        // index-aligned, because a spinner position is used as an index into courseIds.
        courseIds.add(null);
        courseNames.add(context.getString(R.string.acct_all_courses));
        for (ArrayList<String> row : new CoursesEntity(context).getAllCoursesName()) {
            // Column 0 of each row is the course name and column 1 is its id.
            courseNames.add(row.get(0));
            courseIds.add(row.get(1));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, courseNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Spinner also reports its first selection (position 0, all courses) once it is
                // laid out.
                listener.onCoursePicked(courseIds.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** The picked course id, null = all courses. */
    public String selected() {
        int position = spinner.getSelectedItemPosition();
        // -1 (nothing selected) counts as all courses.
        return position >= 0 && position < courseIds.size() ? courseIds.get(position) : null;
    }

    /** The course ids the picked entry stands for: that course, or every given one for "All courses". */
    public String[] ids(String[] all) {
        String picked = selected();
        // For "All courses" the given array itself is returned, not a copy.
        return picked == null ? all : new String[]{picked};
    }
}
