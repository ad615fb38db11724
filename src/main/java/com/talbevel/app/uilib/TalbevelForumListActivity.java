package com.talbevel.app.uilib;

import android.os.Bundle;

import com.talbevel.app.util.ApplicationUtil;

import app.ui.ForumListAdapter;

import java.util.ArrayList;

// Forums of one course ("courserIdString"), or of all the user's courses (drawer "Forums"); a forum opens its discussions.
public class TalbevelForumListActivity extends TalbevelSocialListScreen {

    public ForumListAdapter forumListAdapter;

    public TalbevelForumListActivity() {
    }

    public static TalbevelForumListActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelForumListActivity fragment = new TalbevelForumListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getHeaderText() {
        return label("forum", getString(R.string.social_forums));
    }

    /**
     * Rows as ForumListAdapter reads them: 0 forum id, 1 name, 2 course id, 3 modified time, 4 type, 5 course name,
     * 6 lock kind ("forum" when a lock condition is stored), 7 lock flag (is_access), 8 lock statement.
     */
    @Override
    public void loadList() {
        String courseId = arg("courserIdString");
        // placeholders(courses) must give one "?" per entry of courses, which are bound in that
        // order.
        String[] courses = courseIds(courseId);
        // The left joins keep forums with no course row or no lock row, with those columns null.
        // The group by keeps one row per forum. A null visible counts as visible.
        ArrayList<ArrayList<String>> forums = rows("select f.server_forum_id, f.name, f.course, f.modified_time, f.type,"
                + " c.full_name, loc.module_name, loc.is_access, loc.lock_message from forum f"
                + " left join course c on c.course_server_id=f.course"
                + " left join lock_module loc on loc.lock_server_id=f.server_forum_id and loc.module_name='forum'"
                + " where ifnull(f.visible, 1)=1 and f.course in (" + placeholders(courses) + ")"
                + " group by f.server_forum_id order by f.course, f.sequence, f.name", courses);
        setTitle(arg("courseName"));
        // courseId is passed as given and may be null when all courses are shown.
        forumListAdapter = new ForumListAdapter(getActivity(), forums, courseId, arg("courseName"),
                ApplicationUtil.getInstance().getDrawer(), bundle);
        showList(forumListAdapter, R.string.social_no_forums);
    }
}
