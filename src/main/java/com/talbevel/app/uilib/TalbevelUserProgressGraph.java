/*
 * Builds the activity progress screen. onCreateView puts a course picker and a pie chart above the
 * inherited list, and each pick reloads the screen through loadScreen. For every selected course,
 * loadScreen calls counts, which runs six COUNT queries on local tables. It sums the results into
 * totals, shows one row per course with three percentage bars, and feeds the totals to the pie and
 * the title. percent turns a part and a whole into a percentage with one decimal.
 */
package com.talbevel.app.uilib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.talbevel.app.animation.PieChart;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Activity progress graph (drawer "Activity Progress", dashboard tile): a pie of the assignments submitted and the quizzes attempted against those still open, and per course the share of assignments submitted, quizzes attempted and topics read.
public class TalbevelUserProgressGraph extends TalbevelAccountScreen implements TalbevelAccountCoursePicker.Listener {

    public TalbevelAccountCoursePicker coursePicker;
    public PieChart pieChart;

    public TalbevelUserProgressGraph() {
    }

    public static TalbevelUserProgressGraph newInstance(String fragmentName, Bundle parameters) {
        TalbevelUserProgressGraph fragment = new TalbevelUserProgressGraph();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getHeaderText() {
        return getString(R.string.acct_activity_progress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateListScreen(inflater, container);
        // The picker is given this screen as its listener, so a pick arrives at onCoursePicked.
        coursePicker = new TalbevelAccountCoursePicker(getActivity(), this);
        topLayout.addView(coursePicker.spinner);
        pieChart = new PieChart(getActivity());
        // Converts 160 dp to pixels for a square chart; at density 2.0 it is 320 px on each side.
        int size = (int) (160 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        topLayout.addView(pieChart, params);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticEventDataFireBase("Activity Progress", "", "", "", "view_screen");
    }

    @Override
    public void onCoursePicked(String courseId) {
        loadScreen();
    }

    @Override
    public void loadScreen() {
        // Until onCreateView has created the picker there is nothing to load into, so the call
        // does nothing.
        if (coursePicker == null) {
            return;
        }
        // The picker turns the enrolled course ids into the ids to show; each one gets its own
        // row.
        String[] courses = coursePicker.ids(enrolledCourseIds());
        String[] labels = {label("assignment", getString(R.string.acct_assignment)), label("quiz", getString(R.string.acct_quiz)),
                getString(R.string.acct_topics_read)};
        ArrayList<TalbevelAccountRowAdapter.Row> shown = new ArrayList<>();
        // Uses the same six slots as counts, summed over all the shown courses.
        int[] all = new int[6];
        for (String courseId : courses) {
            int[] counts = counts(courseId);
            for (int i = 0; i < all.length; i++) {
                all[i] += counts[i];
            }
            String name = courseName(courseId);
            // The format arguments go in done/total pairs for assignments, quizzes and topics. The
            // bars are scaled to 100 and each bar is that pair run through percent.
            shown.add(new TalbevelAccountRowAdapter.Row(name,
                    getString(R.string.acct_activity_counts, counts[1], counts[0], counts[3], counts[2], counts[5], counts[4]), null)
                    .bars(100, labels, percent(counts[1], counts[0]), percent(counts[3], counts[2]), percent(counts[5], counts[4])));
        }
        pieChart.clearItems();
        pieChart.addItem(getString(R.string.acct_assignments_submitted), all[1], ContextCompat.getColor(getActivity(), R.color.color_green));
        // Each done count filters the same rows as its total, so the open slices (total minus
        // done) never go negative.
        pieChart.addItem(getString(R.string.acct_assignments_open), all[0] - all[1], ContextCompat.getColor(getActivity(), R.color.secondary_textcolor));
        pieChart.addItem(getString(R.string.acct_quizzes_attempted), all[3], ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        pieChart.addItem(getString(R.string.acct_quizzes_open), all[2] - all[3], ContextCompat.getColor(getActivity(), R.color.divider_color));
        // The pie is hidden when the shown courses have no visible assignments or quizzes; topics
        // never enter the pie.
        pieChart.setVisibility(all[0] + all[2] > 0 ? View.VISIBLE : View.GONE);
        setTitle(getString(R.string.acct_activity_summary, all[1], all[0], all[3], all[2]));
        showList(new TalbevelAccountRowAdapter(shown, null), getString(R.string.acct_no_courses));
    }

    /** {assignments, submitted, quizzes, attempted, topics, topics read} of the course for the user. */
    public int[] counts(String courseId) {
        // The current user id fills the per-user subqueries below.
        String user = ApplicationUtil.userId;
        int[] counts = new int[6];
        // Activities with visible set to 0 are left out, and a null visible counts as visible.
        // Distinct server ids keep duplicate rows from counting twice.
        counts[0] = count("select count(distinct server_id) from activities where course=? and mod_name in ('assign','assignment')"
                + " and ifnull(visible,1)!=0", courseId);
        // An assignment counts as submitted if any submit or grade flag of the user is set, or if
        // a local submit row with is_submit=1 exists for the user or has no user id.
        counts[1] = count("select count(distinct a.server_id) from activities a where a.course=? and a.mod_name in ('assign','assignment')"
                + " and ifnull(a.visible,1)!=0 and (exists(select 1 from activities_users u where u.server_id=a.server_id and u.user_id=?"
                + " and (u.is_submit='1' or u.submitted=1 or u.graded=1 or u.submitstatus in ('1','submitted')))"
                + " or exists(select 1 from assignment_submit s where s.server_id=a.server_id and (s.user_id=? or s.user_id is null)"
                + " and s.is_submit=1))",
                courseId, user, user);
        // Quizzes use the same visibility rule and distinct counting as assignments.
        counts[2] = count("select count(distinct quiz_server_id) from quiz where course_id=? and ifnull(visible,1)!=0", courseId);
        // A quiz counts as attempted when the user's quiz_user row has my_attempt above 0, or when
        // any my_answer row exists for the user or has no user id.
        counts[3] = count("select count(distinct q.quiz_server_id) from quiz q where q.course_id=? and ifnull(q.visible,1)!=0"
                + " and (exists(select 1 from quiz_user u where u.quiz_server_id=q.quiz_server_id and u.user_id=? and u.my_attempt>0)"
                + " or exists(select 1 from my_answer m where m.quiz_id=q.quiz_server_id and (m.user_id=? or m.user_id is null)))",
                courseId, user, user);
        // Topic visibility is compared as text, so only the value '0' hides a topic.
        counts[4] = count("select count(distinct topic_server_id) from topic where course_server_id=? and ifnull(visible,'1')!='0'", courseId);
        // The inner join drops topics that have no topic_user row for the user. The arguments are
        // user then course because the join's placeholder comes before the where clause.
        counts[5] = count("select count(distinct t.topic_server_id) from topic t join topic_user u on u.topic_server_id=t.topic_server_id"
                + " and u.user_id=? where t.course_server_id=? and ifnull(t.visible,'1')!='0' and (u.is_read=1 or u.topic_completion>0)",
                user, courseId);
        return counts;
    }

    public int count(String sql, String... args) {
        ArrayList<ArrayList<String>> result = rows(sql, args);
        // An empty result gives 0; otherwise the first column is parsed with 0 as the fallback.
        return result.isEmpty() ? 0 : (int) number(result.get(0).get(0), 0);
    }

    public String courseName(String courseId) {
        ArrayList<ArrayList<String>> result = rows("select full_name from course where course_server_id=?", courseId);
        // Falls back to the course id when there is no course row or its name is null.
        return result.isEmpty() || result.get(0).get(0) == null ? courseId : result.get(0).get(0);
    }

    public static double percent(int part, int whole) {
        // Rounds to one decimal, so 1 of 3 gives 333.33, rounded to 333, then 33.3. A whole of 0
        // or less returns 0 instead of dividing by zero.
        return whole <= 0 ? 0 : Math.round(part * 1000.0 / whole) / 10.0;
    }
}
