/*
 * Base of the social list fragments. onCreateView inflates the shared layout and binds the list,
 * empty text, title, add button and tab views. Every onResume sets Home's header from
 * getHeaderText and calls loadList, so a screen re-reads its data each time it returns. A
 * subclass's loadList typically builds its query from the helpers: courseIds picks the course ids,
 * placeholders turns them into "?" marks, concat appends further arguments in the same order, rows
 * runs the query, and showList installs the adapter. The view fields are null until onCreateView
 * has run.
 */
package com.talbevel.app.uilib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.ui.ActivityContext;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.DividerItemDecoration;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;

/**
 * Base of the social list screens shown inside Home (forums, discussions, participants, chat rooms, events,
 * sponsors, polls ...): the list layout social_list_screen, Home's header text, and reading the screen's rows
 * from the local database. A screen fills its list in loadList(), which runs when the screen shows.
 */
public abstract class TalbevelSocialListScreen extends TalbevelModuleSearchImplActivity {

    /**
     * Bound in onCreateView; a subclass decides what fills them and whether the add button and
     * tabs are used.
     */
    public RecyclerView recyclerView;
    public TextView emptyView;
    public TextView titleView;
    public Button addButton;
    public ViewGroup tabsLayout;

    /** Fills the list from the database. */
    public abstract void loadList();

    /** Text of Home's header while the screen shows. */
    public abstract String getHeaderText();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records the concrete subclass's name rather than this base class's.
        currentClassName = getClass().getName();
        initContext(getActivity());
        View view = inflater.inflate(R.layout.social_list_screen, container, false);
        recyclerView = view.findViewById(R.id.social_list_recycler);
        emptyView = view.findViewById(R.id.social_list_empty);
        titleView = view.findViewById(R.id.social_list_title);
        addButton = view.findViewById(R.id.social_list_add);
        tabsLayout = view.findViewById(R.id.social_list_tabs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home's Back follows the screen it is told shows: a list screen gives the ordinary Back
        ActivityContext.getSelectedFragmentName(1, true);
        setHeader(getHeaderText());
        // Runs after the header is set, on every resume, on the main thread.
        loadList();
    }

    @Override
    public void onPause() {
        super.onPause();
        checkToolbarSearchViewSwitcher();
    }

    /** Shows the text in Home's header (the toolbar's title view). */
    public void setHeader(String text) {
        // Instance form of showHeader for subclasses.
        showHeader(text);
    }

    /** Shows the text in Home's header (the toolbar's title view); any screen may call it. */
    public static void showHeader(String text) {
        Toolbar bar = ApplicationUtil.getInstance().getToolBar();
        // A null text or a missing toolbar leaves the header unchanged rather than clearing it.
        if (bar != null && text != null) {
            TextView header = bar.findViewById(R.id.topHeaderText);
            if (header != null) {
                header.setVisibility(View.VISIBLE);
                header.setText(text);
            }
        }
    }

    /** The sub-title above the list; hidden when empty. */
    public void setTitle(String text) {
        titleView.setText(text);
        // TextUtils.isEmpty treats both null and "" as empty.
        titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Puts the adapter on the list and shows the empty text instead when it has no rows. */
    public void showList(RecyclerView.Adapter<?> adapter, int emptyText) {
        recyclerView.setAdapter(adapter);
        // A null adapter counts as empty; the empty text is set even when it stays hidden.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setText(emptyText);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** A text argument of the screen (the "parameters" bundle), or null. */
    public String arg(String key) {
        // Reads from the base class's bundle, and gives null when there is no bundle.
        return bundle != null ? bundle.getString(key) : null;
    }

    /** Rows of a query whose values travel as "?" arguments. */
    public ArrayList<ArrayList<String>> rows(String sql, String... args) {
        // The query runs on the calling thread, which is the main thread when called from loadList
        // through onResume.
        return DBAdapter.getInstance2(getActivity()).selectRows(sql, args);
    }

    /** The user's enrolled course ids as "?" placeholders ("?,?,?") for an IN clause; "''" when none. */
    public static String placeholders(String[] values) {
        if (values == null || values.length == 0) {
            // Contains no "?", so no argument must be supplied for it, and "IN ('')" is still
            // valid SQL.
            return "''";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // For three values this gives "?,?,?", one mark per value in order.
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }

    /** The course ids this screen shows: the one it was opened for, else all the user's enrolled courses. */
    public String[] courseIds(String courseId) {
        // An empty id or "All" in any case means every enrolled course.
        if (!TextUtils.isEmpty(courseId) && !"All".equalsIgnoreCase(courseId)) {
            return new String[]{courseId};
        }
        String[] ids = new CoursesEntity(getActivity()).getEnrolledCourseIds();
        // A null result becomes an empty array, which placeholders turns into "''" and concat adds
        // nothing for.
        return ids != null ? ids : new String[0];
    }

    /** The label of a module key (ModuleLabelSingleton), or the fallback when none is loaded. */
    public static String label(String key, String fallback) {
        String value = ModuleLabelSingleton.getModuleLabelHashMap().get(key);
        // A missing or empty label gives the fallback.
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /** Joins two string arrays (query arguments). */
    public static String[] concat(String[] first, String... second) {
        // first must not be null. The order is kept, {"a","b"} plus "c" giving {"a","b","c"}, so
        // the SQL must place the course-id marks before the other "?" marks.
        String[] all = new String[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    @Override
    public boolean isBackTrue() {
        return false;
    }

    @Override
    public boolean onBackPressedFragment() {
        return false;
    }
}
