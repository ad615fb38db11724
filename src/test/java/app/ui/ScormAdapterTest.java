package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.TalbevelKidsCourseListFragment;
import com.talbevel.app.ui.TalbevelTopicContentActivity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelScormWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import testing.AppSession;

/**
 * The first sync lists the topic's SCORM package; its row downloads the package, and a tap unzips it, reads its
 * manifest and plays its first lesson page in the SCORM player.
 */
@RunWith(RobolectricTestRunner.class)
public class ScormAdapterTest {

    @Test
    public void aScormPackageIsDownloadedUnzippedAndPlayed() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        // count(*) comes back as a string, so comparing with "1" requires exactly one matching
        // row.
        assertTrue("the sync stored no SCORM package: " + db.selectRows("select * from scorm"), AndroidHost.waitFor(
                () -> "1".equals(db.selectString("select count(*) from scorm where id=901 and topicid=11 and visible=1")), 120_000));

        TalbevelKidsCourseListFragment courses = (TalbevelKidsCourseListFragment) AppSession.openDrawerItem(home, AppSession.DRAWER_COURSE);
        AndroidHost.waitFor(() -> courses.topics.size() == 2 && courses.topicListRecycler.getChildCount() == 2, 10_000);
        courses.topicListRecycler.getChildAt(0).performClick();
        TalbevelTopicContentActivity content = AppSession.waitForScreen(home, TalbevelTopicContentActivity.class);
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> content.scormRecycler.getChildCount() == 1, 10_000));
        View row = content.scormRecycler.getChildAt(0);
        assertTrue(AppSession.texts(row).toString(), AppSession.texts(row).contains("Fractions lesson"));

        // The same row view serves both clicks: the arrow starts the download, and the file area
        // later opens the player.
        row.findViewById(R.id.activtynxtarrow).performClick();
        assertTrue("not downloaded: " + db.selectRows("select status, file_url_local from scorm where id=901"),
                AndroidHost.waitFor(() -> "1".equals(db.selectString("select status from scorm where id=901")), 20_000));

        row.findViewById(R.id.filelinear).performClick();
        TalbevelScormWebView player = AppSession.waitForScreen(home, TalbevelScormWebView.class);
        // scormUrl is a local file path, so the unzipped page can be read from disk to check its
        // text.
        assertTrue(player.scormUrl, player.scormUrl.endsWith("index.html"));
        assertTrue(new String(Files.readAllBytes(new File(player.scormUrl).toPath()), StandardCharsets.UTF_8)
                .contains("One half is 1/2."));
        assertEquals("file://" + new File(player.scormUrl).getAbsolutePath(),
                shadowOf(player.binding.scormWebView).getLastLoadedUrl());
    }
}
