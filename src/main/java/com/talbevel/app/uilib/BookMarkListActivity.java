/*
 * Fragment that lists the current user's bookmarks from the book_mark table and opens one in
 * TalbevelTopicContentActivity. onResume sets the toolbar title and calls loadBookmarks, which
 * runs one SQL query on a worker thread. For each row it builds a BookmarkItem and a parallel
 * course id/name pair, then posts both lists to showBookmarks on the main thread, which swaps them
 * in and sets a new adapter. The adapter is given this fragment, and onTouchClickBookmark takes a
 * row position that indexes the same courses list. The static toggleBookmark and isBookmarked
 * share one rule: a missing block id is stored and compared as "0", marking a whole-topic
 * bookmark.
 */
package com.talbevel.app.uilib;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.BookmarkItem;
import app.ui.BookmarkListAdapter;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.TalbevelTopicContentActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;

// Bookmarks of the user (drawer "Bookmarks"): the bookmarked topics and blocks (book_mark); a tap opens the topic's content at the block. In "bookmarkLink" mode one is picked as a reference link.
public class BookMarkListActivity extends TalbevelModuleSearchImplActivity {

    /**
     * Set in onAttach only when the host activity implements GetSelected; otherwise null, and
     * onResume skips it.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public View view;
    public RecyclerView bookmarkRecycler;
    public TextView statusText;
    public CustomAnimatedButton doneButton;
    /**
     * Read from the arguments in onCreateView; "bookmarkLink", with case ignored, shows the done
     * button.
     */
    public String mode;
    /**
     * Replaced as a whole by showBookmarks; index i here and in courses describe the same row.
     */
    public ArrayList<BookmarkItem> bookmarks = new ArrayList<BookmarkItem>();
    /** Per bookmark (same order): course id, course name. */
    public ArrayList<String[]> courses = new ArrayList<String[]>();
    /**
     * Main-thread handler that brings query results back from the worker thread.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    /** Opens the bookmarked item. */
    public void onTouchClickBookmark(String bookmarkKey, View view, BookmarkItem bookmark, String key, int position) {
        if (bookmark == null) {
            return;
        }
        final String id = key;
        // Marking the row read runs on its own thread and is not awaited, so the content screen
        // can open before is_read becomes 1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("is_read", "1");
                DBAdapter.getInstance2(context).updateRows("book_mark", values, "id=?", new String[]{String.valueOf(id)});
            }
        }).start();
        Bundle args = new Bundle();
        args.putBoolean("fromTopicList", true);
        args.putString("topicIdString", bookmark.entityId);
        args.putString("brdStrTopicName", bookmark.name);
        // Guards against a position from a list that has since been replaced; the course extras
        // are then left out instead of throwing.
        if (position >= 0 && position < courses.size()) {
            args.putString("courserIdString", courses.get(position)[0]);
            args.putString("brdStrCourseName", courses.get(position)[1]);
        }
        args.putString("activityType", "TopicContentList");
        args.putBoolean("isRecentActivity", false);
        // Block id "0", which loadBookmarks substitutes for a missing block, means a whole-topic
        // bookmark, so only real blocks add the scroll extras.
        if (bookmark.blockId != null && !bookmark.blockId.equals("0")) {
            args.putString("scrollBlock", "blockScroll");
            args.putString("blockId", bookmark.blockId);
            args.putString("blockName", bookmark.blockName);
        }
        // Tells the content screen which screen opened it.
        args.putString(getString(R.string.previous_fragment), "BookMarkListActivity");
        ApplicationUtil.openClass(TalbevelTopicContentActivity.newInstance(TalbevelTopicContentActivity.class.getName(), args),
                hostActivity());
    }

    public BookMarkListActivity() {
    }

    public static BookMarkListActivity newInstance(String fragmentName, Bundle parameters) {
        BookMarkListActivity fragment = new BookMarkListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof TalbevelDirectionHelpImplActivity.GetSelected) {
            getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        // The "mode" key wins, and the "refrenceLinkActivty" value is its default. Example: a
        // bundle holding only refrenceLinkActivty = "bookmarkLink" still gives link mode.
        mode = bundle != null ? bundle.getString("mode", bundle.getString("refrenceLinkActivty")) : null;
        view = inflater.inflate(R.layout.learn_bookmark_list, container, false);
        bookmarkRecycler = view.findViewById(R.id.learnBookmarkList);
        statusText = view.findViewById(R.id.learnBookmarkStatus);
        doneButton = view.findViewById(R.id.learnBookmarkDone);
        doneButton.setVisibility("bookmarkLink".equalsIgnoreCase(mode) ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.learnBookmarkTitle)).setText(screenTitle());
        bookmarkRecycler.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getSelected != null) {
            getSelected.getSelectedFragmentName(1, true);
        }
        // The toolbar or its header view may be missing; a failure is only logged, and loading
        // still runs.
        try {
            TextView header = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            header.setText(screenTitle());
            header.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Reloading on every resume picks up read marks and bookmarks changed on other screens.
        loadBookmarks();
    }

    @Override
    public void onStop() {
        super.onStop();
        checkToolbarSearchViewSwitcher();
    }

    public String screenTitle() {
        String label = ModuleLabelSingleton.getModuleLabelHashMap().get("bookmark");
        // A non-empty label from ModuleLabelSingleton overrides the built-in string.
        return label != null && !label.isEmpty() ? label : getString(R.string.learn_bookmarks);
    }

    /** Reads the user's bookmarks (newest first) on a worker thread and shows them. */
    public void loadBookmarks() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<BookmarkItem> items = new ArrayList<BookmarkItem>();
                final ArrayList<String[]> courseList = new ArrayList<String[]>();
                try {
                    // One row per bookmark. group by b.id collapses duplicates the topic join
                    // could add, and the subqueries take the first matching block name and course
                    // name. Ties on timecreated fall back to the higher id first. The reads below
                    // depend on the column order 0 to 7.
                    for (ArrayList<String> row : DBAdapter.getInstance2(context).selectRows(
                            "select b.id, ifnull(b.is_read,'0'), b.topic_id, t.topic_name, ifnull(b.block_unique_id,'0'),"
                                    + " (select blk.block_name from blocks blk where blk.block_unique_id=b.block_unique_id"
                                    + " and blk.topic_server_id=b.topic_id limit 1), b.course_id,"
                                    + " (select c.full_name from course c where c.course_server_id=b.course_id limit 1)"
                                    + " from book_mark b left join topic t on t.topic_server_id=b.topic_id"
                                    + " where b.user_id=? group by b.id order by b.timecreated desc, b.id desc",
                            String.valueOf(ApplicationUtil.userId))) {
                        BookmarkItem item = new BookmarkItem();
                        item.key = row.get(0);
                        // nodeType carries the read flag, which ifnull defaults to "0".
                        item.nodeType = row.get(1);
                        item.entityId = row.get(2);
                        // A topic missing from the topic table gives null through the left join,
                        // and an empty name is shown instead.
                        item.name = row.get(3) != null ? row.get(3) : "";
                        // A null or empty block id becomes "0", the same whole-topic marker
                        // toggleBookmark stores.
                        item.blockId = row.get(4) == null || row.get(4).isEmpty() ? "0" : row.get(4);
                        item.blockName = row.get(5);
                        items.add(item);
                        courseList.add(new String[]{row.get(6), row.get(7)});
                    }
                } catch (Exception e) {
                    // After a failed query, the rows read so far are still posted, possibly none,
                    // which shows the empty status.
                    ApplicationUtil.loggerInfo(e);
                }
                // Views may only be touched on the main thread, hence the post.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showBookmarks(items, courseList);
                    }
                });
            }
        }).start();
    }

    public void showBookmarks(ArrayList<BookmarkItem> items, ArrayList<String[]> courseList) {
        // view is null before onCreateView, so a result that arrives then is dropped.
        if (view == null) {
            return;
        }
        bookmarks = items;
        courses = courseList;
        statusText.setVisibility(bookmarks.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is made each time; the fragment and the done button are handed to it
        // together with the mode.
        bookmarkRecycler.setAdapter(new BookmarkListAdapter(context, bookmarks, printLog, mode, this, doneButton));
    }

    /**
     * Adds or removes the bookmark of a topic (blockId null or "0") or of one of its blocks; true
     * when the item is bookmarked afterwards.
     */
    public static boolean toggleBookmark(Context context, String courseId, String topicId, String blockId) {
        DBAdapter db = DBAdapter.getInstance2(context);
        // Example: a null or "" blockId becomes "0", so toggling a topic twice inserts and then
        // deletes the same row.
        String block = blockId == null || blockId.isEmpty() ? "0" : blockId;
        String userId = String.valueOf(ApplicationUtil.userId);
        if (isBookmarked(context, topicId, block)) {
            // ifnull also treats rows with a NULL block id as "0", so they are removed too.
            db.deleteRows("book_mark", "user_id=? and topic_id=? and ifnull(block_unique_id,'0')=?", userId, String.valueOf(topicId), block);
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("topic_id", topicId);
        values.put("course_id", courseId);
        values.put("file_id", 0);
        values.put("user_id", userId);
        values.put("is_read", "0");
        values.put("block_unique_id", block);
        values.put("list_status", "0");
        // timecreated is the sort key loadBookmarks uses for newest first.
        values.put("timecreated", ApplicationUtil.getCurrentUnixTime());
        // A failed insert is only logged, and true is still returned.
        try {
            db.insertRow("book_mark", null, values);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return true;
    }

    public static boolean isBookmarked(Context context, String topicId, String blockId) {
        String block = blockId == null || blockId.isEmpty() ? "0" : blockId;
        // A non-null id means at least one row exists for this user, topic and block.
        return DBAdapter.getInstance2(context).selectString("select id from book_mark where user_id=? and topic_id=?"
                + " and ifnull(block_unique_id,'0')=? limit 1", String.valueOf(ApplicationUtil.userId), String.valueOf(topicId), block) != null;
    }

    /** The activity the screen is shown in (Home), where the screens it opens go. */
    public androidx.appcompat.app.AppCompatActivity hostActivity() {
        // Falls back to the app's home activity when the fragment is detached or its host is not
        // an AppCompatActivity.
        return getActivity() instanceof androidx.appcompat.app.AppCompatActivity
                ? (androidx.appcompat.app.AppCompatActivity) getActivity() : ApplicationUtil.getHomeInstance();
    }
}
