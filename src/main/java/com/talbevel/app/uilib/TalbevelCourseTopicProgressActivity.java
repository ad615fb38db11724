/*
 * Shows completion per course for the courses a course picker in the top layout yields, each
 * followed by its visible topics as indented rows. The picker calls onCoursePicked, which rebuilds
 * the list through loadScreen. A course's completion comes from course_user, preferring the
 * current user's row over a row without a user, and falls back to the average of its topics'
 * completions. Topic rows take the highest completion, read count and time spent across the user's
 * and the userless topic_user rows. A click on any row opens that course's topic list.
 */
package com.talbevel.app.uilib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Topic progress (drawer "Topic Progress", dashboard tile): the completion of each course and of each of its topics, as the sync and the reading of the topics record it (course_user, topic_user).
public class TalbevelCourseTopicProgressActivity extends TalbevelAccountScreen
        implements TalbevelAccountCoursePicker.Listener, TalbevelAccountRowAdapter.RowListener {

    /**
     * Created in onCreateView; loadScreen returns early while it is null.
     */
    public TalbevelAccountCoursePicker coursePicker;

    public TalbevelCourseTopicProgressActivity() {
    }

    public static TalbevelCourseTopicProgressActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelCourseTopicProgressActivity fragment = new TalbevelCourseTopicProgressActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getHeaderText() {
        return getString(R.string.acct_topic_progress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateListScreen(inflater, container);
        // The screen passes itself as the listener, so picking a course reloads the list.
        coursePicker = new TalbevelAccountCoursePicker(getActivity(), this);
        topLayout.addView(coursePicker.spinner);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticEventDataFireBase("Topic Progress", "", "", "", "view_screen");
    }

    @Override
    public void onCoursePicked(String courseId) {
        loadScreen();
    }

    /** Per course a row with its completion, followed by its topics with theirs. */
    @Override
    public void loadScreen() {
        // loadScreen can be called before the view is built; nothing is shown until the picker
        // exists.
        if (coursePicker == null) {
            return;
        }
        String user = ApplicationUtil.userId;
        String[] completionLabel = {getString(R.string.acct_completion)};
        ArrayList<TalbevelAccountRowAdapter.Row> shown = new ArrayList<>();
        // The courses shown are those the picker returns from the enrolled course ids.
        for (String courseId : coursePicker.ids(enrolledCourseIds())) {
            // Ordering by "cu.user_id is null" puts the user's own row (0) before a userless one
            // (1), and limit 1 keeps only the first.
            ArrayList<ArrayList<String>> course = rows("select c.full_name, (select cu.completion from course_user cu"
                    + " where cu.course_server_id=c.course_server_id and (cu.user_id=? or cu.user_id is null)"
                    + " order by cu.user_id is null limit 1) from course c where c.course_server_id=?", user, courseId);
            // For each topic, max merges the user's row and a userless row; read is is_read plus
            // read_count, and hidden topics are left out.
            ArrayList<ArrayList<String>> topics = rows("select t.topic_name, t.topic_server_id, max(ifnull(u.topic_completion,0)),"
                    + " max(ifnull(u.is_read,0) + ifnull(u.read_count,0)), max(ifnull(u.spenttime_topic_read,0)) from topic t left join topic_user u"
                    + " on u.topic_server_id=t.topic_server_id and (u.user_id=? or u.user_id is null)"
                    + " where t.course_server_id=? and ifnull(t.visible,'1')!='0'"
                    + " group by t.topic_server_id order by t.sequence, t.topic_server_id", user, courseId);
            double courseCompletion;
            // A stored completion is used as is; only a missing row or null completion falls back
            // to the topic average.
            if (!course.isEmpty() && course.get(0).get(1) != null) {
                courseCompletion = number(course.get(0).get(1), 0);
            } else {
                double sum = 0;
                for (ArrayList<String> topic : topics) {
                    sum += number(topic.get(2), 0);
                }
                // Topics at 100, 50 and 0 average 50; a course with no topics counts as 0.
                courseCompletion = topics.isEmpty() ? 0 : sum / topics.size();
            }
            // Without a course row or name, the course id is shown instead.
            String courseName = course.isEmpty() || course.get(0).get(0) == null ? courseId : course.get(0).get(0);
            shown.add(new TalbevelAccountRowAdapter.Row(courseName,
                    getResources().getQuantityString(R.plurals.acct_topic_count, topics.size(), topics.size()), null)
                    .bars(100, completionLabel, Math.max(0, Math.min(100, courseCompletion))).tag(courseId));
            for (ArrayList<String> topic : topics) {
                // Time spent is in seconds and shown in whole minutes, at least 1: 30 seconds
                // shows 1, 150 shows 2, and 0 shows nothing.
                long spent = (long) number(topic.get(4), 0);
                String note = number(topic.get(3), 0) > 0 ? getString(R.string.acct_topic_read) : getString(R.string.acct_topic_not_read);
                if (spent > 0) {
                    note = note + " \u00b7 " + getString(R.string.acct_minutes_spent, Math.max(1, spent / 60));
                }
                // Four leading spaces set topic rows apart from their course row; topics carry
                // their course's id, so clicking one also opens that course's topic list.
                shown.add(new TalbevelAccountRowAdapter.Row("    " + topic.get(0), null, "    " + note)
                        .bars(100, new String[]{"    " + getString(R.string.acct_completion)},
                                Math.max(0, Math.min(100, number(topic.get(2), 0)))).tag(courseId));
            }
        }
        showList(new TalbevelAccountRowAdapter(shown, this), getString(R.string.acct_no_courses));
    }

    /** A course row opens the course's topics. */
    @Override
    public void onRowClicked(TalbevelAccountRowAdapter.Row row, int position) {
        Bundle bundle = new Bundle();
        // Every row's tag is a course id, so the cast holds for course and topic rows alike.
        bundle.putString("courserIdString", (String) row.tag);
        bundle.putString("fromActivty", "course");
        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelTopicListActivity", bundle);
    }

    /**
     * Rows here have no secondary action.
     */
    @Override
    public void onRowAction(TalbevelAccountRowAdapter.Row row, int position) {
    }
}
