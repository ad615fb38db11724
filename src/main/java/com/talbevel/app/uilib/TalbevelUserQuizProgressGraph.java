/*
 * Builds the marks screen. After a course pick, loadScreen reads assignment_marks rows for the
 * user in the picked courses and shows each row with bars for the user's, the highest and the
 * average marks. It titles the screen with the user's mean share of each row's maximum. join
 * builds each row's subtitle from the type, course and topic.
 */
package com.talbevel.app.uilib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Quiz and assignment progress graph (drawer "Quiz/Assignment Progress", dashboard tile): per graded activity the user's marks against the highest and the average marks of the course (assignment_marks, filled by the sync).
public class TalbevelUserQuizProgressGraph extends TalbevelAccountScreen implements TalbevelAccountCoursePicker.Listener {

    public TalbevelAccountCoursePicker coursePicker;

    public TalbevelUserQuizProgressGraph() {
    }

    public static TalbevelUserQuizProgressGraph newInstance(String fragmentName, Bundle parameters) {
        TalbevelUserQuizProgressGraph fragment = new TalbevelUserQuizProgressGraph();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getHeaderText() {
        return getString(R.string.acct_quiz_progress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateListScreen(inflater, container);
        coursePicker = new TalbevelAccountCoursePicker(getActivity(), this);
        topLayout.addView(coursePicker.spinner);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticEventDataFireBase("Quiz Assignment Progress", "", "", "", "view_screen");
    }

    @Override
    public void onCoursePicked(String courseId) {
        loadScreen();
    }

    /** One row per graded quiz or assignment of the picked courses: your marks, the highest, the average. */
    @Override
    public void loadScreen() {
        if (coursePicker == null) {
            return;
        }
        String[] courses = coursePicker.ids(enrolledCourseIds());
        // The arguments must line up with the query's placeholders: the user id first, then the
        // course ids in order for the IN list.
        String[] args = new String[courses.length + 1];
        args[0] = ApplicationUtil.userId;
        System.arraycopy(courses, 0, args, 1, courses.length);
        // Rows with a null user_id are included alongside the user's own rows.
        ArrayList<ArrayList<String>> marks = rows("select activity_name, course_name, topic_name, type, user_marks,"
                + " hightest_marks, avg_marks from assignment_marks where (user_id=? or user_id is null)"
                + " and course_id in (" + placeholders(courses.length) + ") order by course_name, topic_name, activity_name", args);
        String[] labels = {getString(R.string.acct_your_marks), getString(R.string.acct_highest_marks),
                getString(R.string.acct_average_marks)};
        ArrayList<TalbevelAccountRowAdapter.Row> shown = new ArrayList<>();
        double yours = 0;
        int graded = 0;
        for (ArrayList<String> mark : marks) {
            double user = number(mark.get(4), 0);
            double highest = number(mark.get(5), 0);
            double average = number(mark.get(6), 0);
            // The largest of the three marks scales all three bars, with a floor of 1 so an
            // all-zero row never divides by zero. For example, marks of 6, 8 and 5 give a max of
            // 8.
            double max = Math.max(Math.max(user, highest), Math.max(average, 1));
            // The row counts as a quiz if its type starts with "quiz" in any case; anything else,
            // null included, counts as an assignment.
            String type = mark.get(3) != null && mark.get(3).toLowerCase().startsWith("quiz")
                    ? label("quiz", getString(R.string.acct_quiz)) : label("assignment", getString(R.string.acct_assignment));
            shown.add(new TalbevelAccountRowAdapter.Row(mark.get(0), join(type, mark.get(1), mark.get(2)), null)
                    .bars(max, labels, user, highest, average));
            // a row nobody has marks on keeps its bars (scaled to 1) and stays out of the average
            if (Math.max(Math.max(user, highest), average) > 0) {
                // Adds the user's mark as a percentage of the row max, for example 6 of 8 gives
                // 75. With rows of 75 and 50 the title shows round(62.5) = 63.
                yours += user / max * 100;
                graded++;
            }
        }
        // With no graded rows the title is set to null.
        setTitle(graded > 0 ? getString(R.string.acct_average_of_best,
                TalbevelAccountRowAdapter.format(Math.round(yours / graded))) : null);
        showList(new TalbevelAccountRowAdapter(shown, null), getString(R.string.acct_no_marks));
    }

    /** "a · b · c" of the non-empty parts. */
    public static String join(String... parts) {
        // Null, blank and literal "null" parts are skipped, and the rest are trimmed and joined
        // with " · ". For example, ("Quiz", "Math", null) gives "Quiz · Math".
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.trim().isEmpty() && !"null".equals(part)) {
                builder.append(builder.length() > 0 ? " \u00b7 " : "").append(part.trim());
            }
        }
        return builder.toString();
    }
}
