/*
 * Logs in, waits for the first sync, and walks the course list into the first topic of the first
 * course, checking its HTML blocks and its two attachments. It bookmarks the topic, reopens it
 * from the bookmark list, and hands a bookmark URL to the page's WebView client to star a block.
 * It then switches to the second course, opens its first topic and taps a file's arrow. The file
 * must show the locked state, and content 302 must stay at status 0.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.BookMarkListActivity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import testing.AppSession;

/**
 * After the first sync the course list shows the student's courses and the chosen course's topics; a topic
 * opens its blocks, files and pages; the topic is bookmarked there and the bookmark list opens it again; a block's star
 * fills when tapped. The seed's lock keeps a file of another course locked: its download icon shows the lock.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelTopicContentActivityTest {

    @Test
    public void aTopicOfACourseShowsItsContentAndCanBeBookmarked() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        // last_sync_time stays null, empty or "0" until the first sync completes; up to two
        // minutes are allowed.
        assertTrue("the first sync did not finish", AndroidHost.waitFor(() -> {
            String stamp = db.selectString("select last_sync_time from user_setting where user_id=?", ApplicationUtil.userId);
            return stamp != null && !stamp.isEmpty() && !stamp.equals("0");
        }, 120_000));

        TalbevelKidsCourseListFragment courses = (TalbevelKidsCourseListFragment) AppSession.openDrawerItem(home, AppSession.DRAWER_COURSE);
        // The wait is not asserted; the equality checks below fail with the actual data if loading
        // did not finish.
        AndroidHost.waitFor(() -> courses.courses.size() == 2 && courses.topics.size() == 2, 10_000);
        assertEquals("Mathematics 101", courses.courses.get(0).courseFullName);
        // Each topic row is a list of strings whose second entry is the topic name.
        assertEquals("Numbers", courses.topics.get(0).get(1));
        assertEquals("Algebra", courses.topics.get(1).get(1));

        RecyclerView topicList = courses.topicListRecycler;
        topicList.getChildAt(0).performClick();
        TalbevelTopicContentActivity content = AppSession.waitForScreen(home, TalbevelTopicContentActivity.class);
        // Attachments load after the screen opens, so the HTML and names are read only once two
        // attachments are present.
        AndroidHost.waitFor(() -> content.attachments.size() == 2, 10_000);
        assertTrue(content.blocksHtml, content.blocksHtml.contains("We count with the natural numbers"));
        assertTrue(content.blocksHtml, content.blocksHtml.contains("Natural numbers, integers and fractions."));
        ArrayList<String> names = new ArrayList<>();
        for (ArrayList<String> row : content.attachments) {
            names.add(row.get(0));
        }
        assertTrue(names.toString(), names.contains("Number line notes") && names.contains("Welcome to Numbers"));

        AppSession.tap(home, R.id.learnContentBookmark);
        // The bookmark is keyed by topic id "11", the same id the reopened screen reports below.
        assertTrue(BookMarkListActivity.isBookmarked(home, "11", "0"));

        BookMarkListActivity bookmarks = (BookMarkListActivity) AppSession.openDrawerItem(home, AppSession.DRAWER_BOOKMARK);
        AndroidHost.waitFor(() -> bookmarks.bookmarks.size() == 1, 5_000);
        assertEquals("Numbers", bookmarks.bookmarks.get(0).name);
        // Calls the list's click handler directly with the first bookmark's key instead of tapping
        // a row.
        bookmarks.onTouchClickBookmark(bookmarks.bookmarks.get(0).key, null, bookmarks.bookmarks.get(0), bookmarks.bookmarks.get(0).key, 0);
        TalbevelTopicContentActivity again = AppSession.waitForScreen(home, TalbevelTopicContentActivity.class);
        assertEquals("11", again.topicId);
        assertEquals("Mathematics 101", again.courseName);
        // Hands the WebView client a bookmark: URL, as a tap inside the page would, then waits for
        // the blocks HTML to be re-rendered with the filled-star entity.
        shadowOf(again.contentWeb).getWebViewClient().shouldOverrideUrlLoading(again.contentWeb, "bookmark:b-11-1");
        assertTrue(again.blocksHtml, AndroidHost.waitFor(() -> again.blocksHtml.contains("&#9733;"), 5_000));

        TalbevelKidsCourseListFragment physics = (TalbevelKidsCourseListFragment) AppSession.openDrawerItem(home, AppSession.DRAWER_COURSE);
        AndroidHost.waitFor(() -> physics.courses.size() == 2 && !physics.topics.isEmpty(), 10_000);
        // Scrolling first lays out position 1, because findViewHolderForAdapterPosition returns
        // null for a position that has no view.
        physics.courseListRecycler.scrollToPosition(1);
        AndroidHost.settle(300);
        physics.courseListRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.courseHeader).performClick();
        // Course 3 counts as selected once its first topic, "Motion", has loaded.
        AndroidHost.waitFor(() -> "3".equals(physics.selectedCourseId) && "Motion".equals(physics.topics.get(0).get(1)), 10_000);
        AndroidHost.settle(300);
        physics.topicListRecycler.getChildAt(0).performClick();
        TalbevelTopicContentActivity motion = AppSession.waitForScreen(home, TalbevelTopicContentActivity.class);
        AndroidHost.waitFor(() -> motion.attachmentRecycler.getChildCount() == 2, 10_000);
        // The rows may come in either order, so the row whose texts include "Motion notes" is
        // picked.
        View locked = motion.attachmentRecycler.getChildAt(AppSession.texts(motion.attachmentRecycler.getChildAt(0)).contains("Motion notes") ? 0 : 1);
        locked.findViewById(R.id.activtynxtarrow).performClick();
        AndroidHost.settle(1_000);
        // Displayed child 1 is the locked state; a failure prints the lock_module rows to show
        // which lock was missing.
        assertEquals(1, ((ViewSwitcher) locked.findViewById(R.id.profileSwitcher)).getDisplayedChild());
        assertEquals("not locked: " + db.selectRows("select * from lock_module"), "0", db.selectString("select status from content where server_id=302"));
    }
}
