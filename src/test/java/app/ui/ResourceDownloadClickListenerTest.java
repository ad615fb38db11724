/*
 * Logs in, waits for the first sync's stamp, then opens the first topic and downloads the row
 * named "Number line notes". It checks that content 301 reaches status 1 while 302 stays at 0,
 * that the stored file is not the plain text, and that the row hides its downloading indicator. A
 * tap on the file area must then start an ACTION_VIEW intent of type text/plain. The intent's last
 * path segment must name the decrypted copy in the temp folder, and that copy must hold the plain
 * text.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.TalbevelKidsCourseListFragment;
import com.talbevel.app.ui.TalbevelTopicContentActivity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import testing.AppSession;

/**
 * In the first session a topic's file is downloaded from its row (the stand-in serves it
 * protected), no other file is marked downloaded, the row shows it downloaded on the same screen, and a tap on it there
 * decrypts it and hands it to a viewer app as text.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceDownloadClickListenerTest {

    @Test
    public void aTopicFileIsDownloadedThenOpensDecrypted() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        assertTrue("the first sync did not finish", AndroidHost.waitFor(() -> {
            String stamp = db.selectString("select last_sync_time from user_setting where user_id=?", ApplicationUtil.userId);
            return stamp != null && !stamp.isEmpty() && !stamp.equals("0");
        }, 120_000));
        TalbevelTopicContentActivity content = openNumbers(home);
        View row = rowOf(content, "Number line notes");
        // The arrow starts the download; status "1" for server_id 301 means it has finished.
        row.findViewById(R.id.activtynxtarrow).performClick();
        assertTrue("not downloaded: " + db.selectRows("select status, file_url_local from content where server_id=301"),
                AndroidHost.waitFor(() -> "1".equals(db.selectString("select status from content where server_id=301")), 20_000));
        String stored = db.selectString("select file_url_local from content where server_id=301");
        // Read straight after the download, this shows that the other content row was not marked
        // downloaded along with it.
        assertEquals("0", db.selectString("select status from content where server_id=302"));
        String plain = "The number line: ... -2 -1 0 1 2 ...\n";
        assertTrue(stored, new File(stored).isFile());
        // Decoding the stored bytes as UTF-8 and comparing them with the plain string shows the
        // file stays protected on disk.
        assertTrue("stored as served (protected)", !plain.equals(new String(Files.readAllBytes(new File(stored).toPath()), StandardCharsets.UTF_8)));

        // The row is looked up again on every poll because a RecyclerView can bind a different
        // view to it. GONE on the indicator means this same screen reflects the finished download.
        assertTrue("the row still shows the download running", AndroidHost.waitFor(() -> rowOf(content, "Number line notes")
                .findViewById(R.id.downloadingfilestatus).getVisibility() == View.GONE, 5_000));
        rowOf(content, "Number line notes").findViewById(R.id.filelinear).performClick();
        Intent[] viewer = new Intent[1];
        AndroidHost.waitFor(() -> (viewer[0] = shadowOf(home).getNextStartedActivity()) != null, 15_000);
        assertNotNull("no viewer asked for: " + AppSession.describe(home), viewer[0]);
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertEquals("text/plain", viewer[0].getType());
        // The decrypted copy takes the stored file's name under storagePath plus tempPath. The
        // intent's URI is compared only by its last segment.
        File decrypted = new File(DBAdapter.storagePath + File.separator + DownloadManager.tempPath, new File(stored).getName());
        assertEquals(decrypted.getName(), viewer[0].getData().getLastPathSegment());
        assertEquals(plain, new String(Files.readAllBytes(decrypted.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Picks the first topic and waits until its attachment list shows two rows. A timeout is not
     * checked here, so rowOf reports the failure instead.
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
     * Returns the first laid-out row whose texts include the name, or fails with all of the list's
     * texts.
     */
    private static View rowOf(TalbevelTopicContentActivity content, String name) {
        RecyclerView list = content.attachmentRecycler;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppSession.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + AppSession.texts(list));
    }
}
