/*
 * Checks that a download the server cannot serve is reset rather than left running. The test logs
 * in, waits for the first sync to stamp last_sync_time, relaunches, and opens the first topic of
 * the course list. It removes the blob with id "1" from the StubServer state and taps the "Number
 * line notes" row's arrow, all while holding the state lock. After the lock is released, the
 * content row's status must fall back to "0". Reopening the screen must then show the arrow again
 * with the downloading indicator hidden.
 */
package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.TalbevelKidsCourseListFragment;
import com.talbevel.app.ui.TalbevelTopicContentActivity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import stub.server.Store;
import stub.server.StubServer;
import testing.AppSession;

/**
 * A file the user asks for that the server cannot deliver is not left "downloading" for ever; the
 * row offers the download again.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceFileSyncServiceTest {

    @Test
    public void aFailedDownloadCanBeAskedForAgain() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        // The relaunch depends on a finished sync, so the stamp only counts when it is non-null,
        // non-empty and not "0"; a stamp of "0" keeps the wait polling for up to 120 seconds.
        assertTrue("the first sync did not finish", AndroidHost.waitFor(() -> {
            String stamp = db.selectString("select last_sync_time from user_setting where user_id=?", ApplicationUtil.userId);
            return stamp != null && !stamp.isEmpty() && !stamp.equals("0");
        }, 120_000));
        Home again = AppSession.relaunch(home);
        // The relaunched session must already hold the content row with server_id 301 before the
        // screen opens, or the attachment rows would not be there.
        assertTrue(AndroidHost.waitFor(() -> "301".equals(db.selectString("select content_id from content where server_id=301")), 15_000));
        TalbevelTopicContentActivity content = openNumbers(again);
        // The position is read once and reused for both the click and the attachments lookup, so
        // the rows must keep their order while the download starts.
        int position = rowIndex(content, "Number line notes");
        synchronized (StubServer.state()) {
            // (held, the stand-in answers the file's request only after the row has shown the download running)
            StubServer.state().remove("blobs", b -> "1".equals(Store.str(b, "id")));
            content.attachmentRecycler.getChildAt(position).findViewById(R.id.activtynxtarrow).performClick();
            // Column 5 of the attachment's data reading "2" is the running state the row must
            // reach before the lock is released.
            assertTrue("the download did not start", AndroidHost.waitFor(() -> "2".equals(content.attachments.get(position).get(5)), 10_000));
        }
        // The message lists the status rows, so a timeout shows which value was left behind.
        assertTrue("still marked downloading: " + db.selectRows("select status from content where server_id=301"),
                AndroidHost.waitFor(() -> "0".equals(db.selectString("select status from content where server_id=301")), 20_000));

        AppSession.pressBack(again);
        // Going back and reopening builds new rows, so the checks read state reloaded from the
        // database rather than the old view.
        TalbevelTopicContentActivity reopened = openNumbers(again);
        View row = reopened.attachmentRecycler.getChildAt(rowIndex(reopened, "Number line notes"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.activtynxtarrow).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.downloadingfilestatus).getVisibility());
    }

    /**
     * Opens the course drawer item, waits for exactly two topics both in the data and on screen,
     * taps the first, then waits for the content screen with two attachment rows. The waits'
     * results are not asserted, so a timeout surfaces later as a failed lookup.
     */
    private static TalbevelTopicContentActivity openNumbers(Home home) throws Exception {
        TalbevelKidsCourseListFragment courses = (TalbevelKidsCourseListFragment) AppSession.openDrawerItem(home, AppSession.DRAWER_COURSE);
        AndroidHost.waitFor(() -> courses.topics.size() == 2 && courses.topicListRecycler.getChildCount() == 2, 10_000);
        courses.topicListRecycler.getChildAt(0).performClick();
        TalbevelTopicContentActivity content = AppSession.waitForScreen(home, TalbevelTopicContentActivity.class);
        AndroidHost.waitFor(() -> content.attachmentRecycler.getChildCount() == 2, 10_000);
        return content;
    }

    /**
     * Only children currently laid out are searched, and the first whose texts contain the name
     * wins; a miss fails with the whole list's texts.
     */
    private static int rowIndex(TalbevelTopicContentActivity content, String name) {
        RecyclerView list = content.attachmentRecycler;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppSession.texts(list.getChildAt(i)).contains(name)) {
                return i;
            }
        }
        throw new AssertionError("no row " + name + " in " + AppSession.texts(list));
    }
}
