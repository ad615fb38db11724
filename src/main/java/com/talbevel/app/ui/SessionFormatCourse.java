/*
 * Loads conference sessions from the local course tables and shows them through the
 * TalbevelSocialListScreen base. getHeaderText supplies the header, and loadList builds one
 * CourseListDTO per course and hands the list to showList. The "subscribed" flag in the bundle,
 * resolved in onCreate, narrows the list to subscribed sessions.
 */
package com.talbevel.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelSocialListScreen;
import com.talbevel.app.util.ApplicationUtil;

import app.ui.ConferenceSessionListAdapter;

import java.util.ArrayList;

/**
 * Sessions of the conference (the landing list of session-format builds; a tab of the session navigator): the
 * courses with their hall, time, speaker and subscription. With "subscribed" only the user's subscribed sessions.
 * A subscribed session opens TalbevelSubscribedSessionNavigator, another one TalbevelSessionDetailNavigator
 * (ConferenceSessionListAdapter).
 */
public class SessionFormatCourse extends TalbevelSocialListScreen {

    public ConferenceSessionListAdapter courseListAdapter;
    public ArrayList<CourseListDTO> sessions = new ArrayList<>();

    public SessionFormatCourse() {
    }

    public static SessionFormatCourse newInstance(String fragmentName, Bundle parameters) {
        SessionFormatCourse fragment = new SessionFormatCourse();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A navigator tab puts its flags straight into the arguments.
        if (bundle == null && getArguments() != null && !getArguments().containsKey("parameters")) {
            bundle = getArguments();
        }
    }

    @Override
    public String getHeaderText() {
        return label("conferencesessions", getString(R.string.social_sessions));
    }

    @Override
    public void loadList() {
        // A missing bundle or flag shows every session.
        boolean subscribedOnly = bundle != null && bundle.getBoolean("subscribed", false);
        // The left join keeps courses with no course_user row, with is_subscribed defaulting to
        // '0' and the format to 'topics'. The subscribed filter drops those courses, because their
        // cu columns are null. group by folds several course_user rows into one session, ordered
        // by start date and then full name.
        ArrayList<ArrayList<String>> rows = rows("select c.course_server_id, c.full_name, c.short_name, cu.hall_name,"
                + " cu.user_course_enroll_startdate, cu.user_course_enroll_enddate, c.teacher, c.event_category_name,"
                + " ifnull(cu.is_subscribed, '0'), ifnull(c.course_format_type, 'topics'), c.course_summary"
                + " from course c left join course_user cu on cu.course_server_id=c.course_server_id"
                + (subscribedOnly ? " where cu.is_subscribed='1'" : "")
                + " group by c.course_server_id order by cu.user_course_enroll_startdate, c.full_name");
        sessions = new ArrayList<>();
        // Column indexes follow the select order; some values go through setters and some straight
        // into fields.
        for (ArrayList<String> row : rows) {
            CourseListDTO session = new CourseListDTO();
            session.setCourseId(row.get(0));
            session.courseFullName = row.get(1);
            session.courseShortName = row.get(2);
            session.setHallName(row.get(3));
            session.setUserCourseEnrolStartDate(row.get(4));
            session.setUserCourseEnrolEndDate(row.get(5));
            session.setTeacher(row.get(6));
            session.setCategory_name(row.get(7));
            session.setIsSubscribed(row.get(8));
            session.courseFormatType = row.get(9);
            session.courseSummary = row.get(10);
            sessions.add(session);
        }
        try {
            // If building the adapter or showing the list throws, the error is only logged and
            // showList is not reached.
            courseListAdapter = new ConferenceSessionListAdapter(getActivity(), sessions, printLog, "", this, null, recyclerView, bundle);
            showList(courseListAdapter, R.string.no_data);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }
}
