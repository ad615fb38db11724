/*
 * Shows compliance figures as tabs over a list: one tab per stored compliance tab name, plus a
 * final Courses tab. On the first resume it starts ComplianceTabSyncService and
 * GetCourseComplianceData, and each result reloads the screen, keeping progress visible while
 * runningServices is not empty. loadScreen rebuilds the tabs and tabNames in step, then reselects
 * the earlier position. showTab fills the list with either graph bars from graph_data or
 * per-course bars from course_compliance. Clicking a graph row reads its JSON pages from
 * comp_table_data into a dialog.
 */
package com.talbevel.app.uilib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.ComplianceTabSyncService;
import com.talbevel.app.sync.syncmanager.GetCourseComplianceData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

// Dean compliance dashboard (drawer "Compliance", teacher/dean build only): one tab per compliance tab of the sync (compliance_tab), each graph with its complete and incomplete counts (graph_data) and its table of red and green rows (comp_table_data); the "Courses" tab shows the activities each course has against its minimum (course_compliance).
public class TalbevelComplianceMainScreen extends TalbevelAccountScreen implements TalbevelAccountRowAdapter.RowListener {

    /**
     * A marker stored in tabNames in place of a real tab name, so showTab can tell the Courses tab
     * apart.
     */
    public static final String COURSES_TAB = "__courses__";

    /**
     * Created in onCreateView; loadScreen does nothing while it is null.
     */
    public TabLayout tabLayout;
    /** Tab names of the tabs shown, COURSES_TAB last. */
    public final ArrayList<String> tabNames = new ArrayList<>();
    /**
     * Set on the first resume so the two services are started once per instance.
     */
    public boolean refreshed;

    public TalbevelComplianceMainScreen() {
    }

    public static TalbevelComplianceMainScreen newInstance(String fragmentName, Bundle parameters) {
        TalbevelComplianceMainScreen fragment = new TalbevelComplianceMainScreen();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getHeaderText() {
        return label("compliance", getString(R.string.acct_compliance));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateListScreen(inflater, container);
        // The tab bar is added above the list in topLayout, and selecting a tab refills the list
        // through showTab.
        tabLayout = new TabLayout(getActivity());
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        topLayout.addView(tabLayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticEventDataFireBase("Compliance", "Home Screen", "", "", "view_screen");
        if (!refreshed) {
            refreshed = true;
            // Both calls always run; the |= keeps progress on when either one started.
            boolean started = callService(ComplianceTabSyncService.class, new ServiceSetup() {
                @Override
                public void prepare(INetworkService service) {
                    service.setModuleType("compliance_service");
                }
            }) != null;
            started |= callService(GetCourseComplianceData.class, new ServiceSetup() {
                @Override
                public void prepare(INetworkService service) {
                    service.setModuleType("get_course_compliance_record");
                }
            }) != null;
            showProgress(started);
        }
    }

    @Override
    public void onServiceResult(INetworkService service, boolean ok) {
        // Progress stays while any started service is still running, and every result reloads the
        // tabs.
        showProgress(!runningServices.isEmpty());
        loadScreen();
    }

    /** The tabs as stored; the selected one keeps its place. */
    @Override
    public void loadScreen() {
        if (tabLayout == null) {
            return;
        }
        // getSelectedTabPosition gives -1 when no tab is selected, which becomes 0.
        int selected = Math.max(0, tabLayout.getSelectedTabPosition());
        tabNames.clear();
        // tabNames and the tabs are cleared together, so a tab's position always indexes its name.
        tabLayout.removeAllTabs();
        // Grouping by tabName gives one tab per name; the label falls back to the name, and a null
        // visibility counts as visible.
        for (ArrayList<String> tab : rows("select tabName, ifnull(tabLabel, tabName) from compliance_tab"
                + " where ifnull(visibility,1)!=0 group by tabName order by tabId, id")) {
            tabNames.add(tab.get(0));
            // Tabs are added unselected so adding them does not select each one in turn.
            tabLayout.addTab(tabLayout.newTab().setText(tab.get(1)), false);
        }
        tabNames.add(COURSES_TAB);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.acct_compliance_courses)), false);
        // The earlier position is clamped: if the fourth tab was selected and only two tabs are
        // now stored plus Courses, index 2, the Courses tab, is chosen; Courses is always present,
        // so the size is at least 1.
        TabLayout.Tab tab = tabLayout.getTabAt(Math.min(selected, tabNames.size() - 1));
        if (tab != null) {
            tab.select();
        }
        // The list is filled directly as well, so it does not depend on the selection firing a
        // listener.
        showTab(Math.min(selected, tabNames.size() - 1));
    }

    public void showTab(int position) {
        if (position < 0 || position >= tabNames.size()) {
            return;
        }
        String[] labels = {getString(R.string.acct_compliance_complete), getString(R.string.acct_compliance_incomplete)};
        ArrayList<TalbevelAccountRowAdapter.Row> shown = new ArrayList<>();
        if (COURSES_TAB.equals(tabNames.get(position))) {
            String[] courseLabels = {label("assignment", getString(R.string.acct_assignment)), label("quiz", getString(R.string.acct_quiz))};
            for (ArrayList<String> course : rows("select course_name, assign_min_required, assign_created, assign_submitted,"
                    + " assign_graded, quiz_min_required, quiz_created, quiz_submitted, quiz_graded from course_compliance order by course_name")) {
                // A missing or zero minimum makes the bar full at 100.
                double assignMin = number(course.get(1), 0);
                double quizMin = number(course.get(5), 0);
                shown.add(new TalbevelAccountRowAdapter.Row(course.get(0),
                        getString(R.string.acct_compliance_course_assign, course.get(2), course.get(1), course.get(3), course.get(4)),
                        getString(R.string.acct_compliance_course_quiz, course.get(6), course.get(5), course.get(7), course.get(8)))
                        .bars(100, courseLabels, assignMin > 0 ? Math.min(100, number(course.get(2), 0) * 100 / assignMin) : 100,
                                quizMin > 0 ? Math.min(100, number(course.get(6), 0) * 100 / quizMin) : 100));
            }
        } else {
            for (ArrayList<String> graph : rows("select graphId, graphLabel, complete, incomplete from graph_data where tabName=?"
                    + " order by id", tabNames.get(position))) {
                double complete = number(graph.get(2), 0);
                double incomplete = number(graph.get(3), 0);
                // The scale is the total count but at least 1, so a graph with 0 and 0 still has a
                // nonzero maximum; 7 complete and 3 incomplete scale to 10. The graph id goes in
                // the tag for the click.
                shown.add(new TalbevelAccountRowAdapter.Row(graph.get(1), null, null)
                        .bars(Math.max(1, complete + incomplete), labels, complete, incomplete).tag(graph.get(0)));
            }
        }
        showList(new TalbevelAccountRowAdapter(shown, this), getString(R.string.acct_compliance_none));
    }

    /** A graph shows its table: the incomplete (red) rows, then the complete (green) ones. */
    @Override
    public void onRowClicked(TalbevelAccountRowAdapter.Row row, int position) {
        // Course rows carry no tag, so clicking them does nothing.
        if (row.tag == null) {
            return;
        }
        StringBuilder table = new StringBuilder();
        // Pages are read in page_no order, and each page adds its own red then green sections, so
        // headings repeat when several pages hold rows.
        for (ArrayList<String> page : rows("select graphTableValue from comp_table_data where graphId=? order by page_no",
                String.valueOf(row.tag))) {
            try {
                JSONObject value = new JSONObject(page.get(0));
                appendRows(table, getString(R.string.acct_compliance_incomplete), value.optJSONArray("tableRedValue"));
                appendRows(table, getString(R.string.acct_compliance_complete), value.optJSONArray("tableGreenValue"));
            } catch (Exception e) {
                com.talbevel.app.util.ApplicationUtil.loggerInfo(e);
            }
        }
        // When no page added a row, the dialog shows the no-table text instead.
        new AlertDialog.Builder(getActivity()).setTitle(row.title)
                .setMessage(table.length() > 0 ? table : getString(R.string.acct_compliance_no_table))
                .setPositiveButton(android.R.string.ok, null).show();
    }

    private static void appendRows(StringBuilder table, String heading, JSONArray rows) {
        // A missing or empty array adds neither a heading nor rows.
        if (rows == null || rows.length() == 0) {
            return;
        }
        // A blank line separates sections, except before the first one.
        table.append(table.length() > 0 ? "\n\n" : "").append(heading);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row == null) {
                continue;
            }
            StringBuilder line = new StringBuilder();
            // Only the values are shown, joined by ", " in the order the key iterator gives them;
            // non-object entries are skipped.
            Iterator<String> keys = row.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                line.append(line.length() > 0 ? ", " : "").append(row.optString(key));
            }
            table.append("\n\u2022 ").append(line);
        }
    }

    /**
     * Rows here have no secondary action.
     */
    @Override
    public void onRowAction(TalbevelAccountRowAdapter.Row row, int position) {
    }
}
