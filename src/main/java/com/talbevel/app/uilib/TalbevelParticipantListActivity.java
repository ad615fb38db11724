/*
 * Fills one list per tab from local database rows. loadList reads selectedTab, picks a query, and
 * copies each row into a five-slot entries array. A tab button sets selectedTab and calls loadList
 * again. onRowClicked reads entries by list position, so entries must stay in the same order as
 * the rows handed to the adapter.
 */
package com.talbevel.app.uilib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Messages and alerts (drawer "Messages", dashboard, a course's message button with "courseID"): three lists -
 * the participants of the user's courses, the administrators, and the broadcasts. A participant or administrator
 * opens the conversation with them (TalbevelMessageCommentFragment), a broadcast opens its sender's broadcasts.
 */
public class TalbevelParticipantListActivity extends TalbevelSocialListScreen implements TalbevelRowListAdapter.RowClickListener {

    /**
     * Each value is both the child index of its button in tabsLayout and the branch loadList
     * takes, so it must match the order of names in showTabs.
     */
    public static final int TAB_PARTICIPANTS = 0;
    public static final int TAB_ADMINS = 1;
    public static final int TAB_BROADCASTS = 2;

    public int selectedTab = TAB_PARTICIPANTS;
    /** The rows shown: {user id, name, sub-title, note, admin flag "1"/"0"} (broadcasts: {sender id, sender, message, time, "0"}). */
    public ArrayList<String[]> entries = new ArrayList<>();

    public TalbevelParticipantListActivity() {
    }

    public static TalbevelParticipantListActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelParticipantListActivity fragment = new TalbevelParticipantListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getHeaderText() {
        return label("message", getString(R.string.social_messages));
    }

    @Override
    public void loadList() {
        showTabs();
        setTitle(arg("courseName"));
        // A fresh list on each load, so onRowClicked indexes only the rows of the tab built last.
        entries = new ArrayList<>();
        // A null user id becomes "", so each ? bound to me gets a non-null value.
        String me = ApplicationUtil.userId != null ? ApplicationUtil.userId : "";
        if (selectedTab == TAB_BROADCASTS) {
            // the sync keeps broadcasts among the messages (mod_name 'broadcast'), an administrator's in admin_message_inbox
            for (ArrayList<String> row : rows("select b.useridfrom, ifnull(a.first_name || ' ' || ifnull(a.last_name, ''),"
                    + " ifnull(p.first_name || ' ' || ifnull(p.last_name, ''), '')), b.fullmessage, b.timecreated, b.admin from"
                    + " (select id, useridfrom, fullmessage, timecreated, '1' as admin from admin_message_inbox where mod_name='broadcast'"
                    + " union all select id, useridfrom, fullmessage, timecreated, '0' from message_inbox where mod_name='broadcast') b"
                    + " left join participant_admin a on a.participant_server_id=b.useridfrom"
                    + " left join participant p on p.participant_server_id=b.useridfrom"
                    + " group by b.admin, b.id order by b.timecreated desc")) {
                // Slots are reordered here: entry[1] is the message and entry[2] the sender name,
                // so the list shows the message with the sender under it. Grouping by admin and id
                // keeps one row per inbox row even when the two joins match several rows. The
                // admin flag is part of the key because ids from the two tables may collide.
                entries.add(new String[]{row.get(0), row.get(2), row.get(1), TalbevelDiscussionsWindowActivity.timeText(row.get(3)), row.get(4)});
            }
        } else if (selectedTab == TAB_ADMINS) {
            // The bind order follows the placeholders: the first me is useridto in the unread
            // subquery, the second excludes the user from the list.
            for (ArrayList<String> row : rows("select a.participant_server_id, a.first_name, a.last_name, a.role,"
                    + " (select count(*) from admin_message_inbox m where m.useridfrom=a.participant_server_id and m.useridto=?"
                    + " and m.type='unread') from participant_admin a where a.participant_server_id!=?"
                    + " order by a.first_name", me, me)) {
                // The flag "1" makes onRowClicked set adminActiveFlag to true.
                entries.add(new String[]{row.get(0), name(row.get(1), row.get(2)), row.get(3), unread(row.get(4)), "1"});
            }
        } else {
            String[] courses = courseIds(arg("courseID"));
            // There is one participant row per course, so grouping joins a person's course short
            // names. Arguments go in placeholder order: three me for the subqueries, the course
            // ids for the IN list, then me for the exclusion. With two courses that is {me, me,
            // me, c1, c2, me}. People never messaged sort as time 0, after everyone else.
            for (ArrayList<String> row : rows("select p.participant_server_id, p.first_name, p.last_name, p.role,"
                    + " group_concat(distinct c.short_name),"
                    + " (select count(*) from message_inbox m where m.useridfrom=p.participant_server_id and m.useridto=?"
                    + " and m.type='unread' and ifnull(m.mod_name, 'message')='message'),"
                    + " (select max(m.timecreated) from message_inbox m where (m.useridfrom=p.participant_server_id and m.useridto=?)"
                    + " or (m.useridto=p.participant_server_id and m.useridfrom=?)) as last_time"
                    + " from participant p left join course c on c.course_server_id=p.course_server_id"
                    + " where p.course_server_id in (" + placeholders(courses) + ") and p.participant_server_id!=?"
                    + " group by p.participant_server_id order by ifnull(last_time, 0) desc, p.first_name",
                    concat(concat(new String[]{me, me, me}, courses), me))) {
                // Role "Student" with courses "MATH,PHY" gives "Student - MATH,PHY". An empty role
                // gives the course names alone.
                String subtitle = TextUtils.isEmpty(row.get(3)) ? row.get(4) : row.get(3) + (TextUtils.isEmpty(row.get(4)) ? "" : " - " + row.get(4));
                entries.add(new String[]{row.get(0), name(row.get(1), row.get(2)), subtitle, unread(row.get(5)), "0"});
            }
        }
        // The adapter gets only the name, subtitle and note columns, at the same positions as
        // entries.
        ArrayList<String[]> shown = new ArrayList<>();
        for (String[] entry : entries) {
            shown.add(new String[]{entry[1], entry[2], entry[3]});
        }
        showList(new TalbevelRowListAdapter(shown, this), selectedTab == TAB_BROADCASTS ? R.string.social_no_broadcasts : R.string.no_data);
    }

    public static String name(String first, String last) {
        // Nulls become empty before trimming, so first "Ann" with last null gives "Ann".
        return ((first != null ? first : "") + " " + (last != null ? last : "")).trim();
    }

    public String unread(String count) {
        // Null or "0" shows no note, while "3" fills social_unread with 3.
        return count == null || "0".equals(count) ? "" : getString(R.string.social_unread, count);
    }

    /** The three list buttons above the list. */
    public void showTabs() {
        // Buttons are added only once. Later calls only update their state, and button i's click
        // sets selectedTab to i and reloads.
        if (tabsLayout.getChildCount() == 0) {
            int[] names = {R.string.social_participants, R.string.social_admins, R.string.social_broadcasts};
            for (int i = 0; i < names.length; i++) {
                final int tab = i;
                Button button = new Button(getActivity());
                button.setText(names[i]);
                // Zero width with weight 1 splits the row equally among the three buttons.
                button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedTab = tab;
                        loadList();
                    }
                });
                tabsLayout.addView(button);
            }
        }
        tabsLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            tabsLayout.getChildAt(i).setSelected(i == selectedTab);
            // The current tab's button is disabled, so pressing it cannot reload the same list.
            tabsLayout.getChildAt(i).setEnabled(i != selectedTab);
        }
    }

    /** Opens the conversation with the participant or administrator, or the broadcasts of the sender. */
    @Override
    public void onRowClicked(int position) {
        String[] entry = entries.get(position);
        Bundle args = new Bundle();
        args.putString("userIdFrom", ApplicationUtil.userId);
        args.putString("userIdTo", entry[0]);
        args.putString("screenUIFor", "messages");
        args.putBoolean("adminActiveFlag", "1".equals(entry[4]));
        if (selectedTab == TAB_BROADCASTS) {
            // For broadcasts the sender name sits in entry[2], because of the reordering in
            // loadList.
            args.putString("sendername", entry[2]);
            args.putBoolean("fromBroadcast", true);
        } else {
            args.putString("sendername", entry[1]);
        }
        // The "courseID" argument this screen was opened with is passed on as courseSelected.
        args.putString("courseSelected", arg("courseID"));
        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelMessageCommentFragment", args);
    }
}
