/*
 * Puts a PDF blob and a resource for topic 12 into the server state before login, waits for the
 * first sync to stamp last_sync_time, and relaunches Home so the content table holds resource 391.
 * The test downloads the resource from its row and checks that the stored bytes differ from the
 * plain PDF. It then taps the row and checks that PdfViewerActivityClass receives a copy under the
 * temp folder whose bytes equal the plain PDF. Last, it waits for both quiz images, opens the quiz
 * start screen and compares each kept and each decrypted image with the bytes the server serves.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.PdfViewerActivityClass;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.TalbevelKidsCourseListFragment;
import com.talbevel.app.ui.TalbevelTopicContentActivity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelQuizStartActivity;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import stub.server.StubServer;
import testing.AppSession;

/**
 * A protected PDF of a topic, once downloaded, is decrypted into a readable copy that the app's own PDF viewer
 * is given; the stored file stays protected. The images of the topic's quiz and of its question (the seed's), kept
 * as served (protected), are decrypted when the quiz's start screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceDecryptTaskTest {

    /** A one-page PDF (200 x 100 points, no content). */
    static final String PDF = "%PDF-1.4\n1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n2 0 obj\n"
            + "<< /Type /Pages /Kids [3 0 R] /Count 1 >>\nendobj\n3 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] >>\n"
            + "endobj\nxref\n0 4\n0000000000 65535 f \n0000000009 00000 n \n0000000058 00000 n \n0000000115 00000 n \n"
            + "trailer\n<< /Size 4 /Root 1 0 R >>\nstartxref\n186\n%%EOF\n";

    @Test
    public void aProtectedPdfOpensDecryptedInTheAppsViewer() throws Exception {
        Home home = AppSession.start();
        // Both inserts run under the state object's monitor. The resource refers to the blob
        // through the id the first insert returns, so the blob must go in first.
        synchronized (StubServer.state()) {
            JsonObject blob = new JsonObject();
            blob.addProperty("filename", "fractions-worksheet.pdf");
            blob.addProperty("mimetype", "application/pdf");
            blob.addProperty("content", PDF);
            String blobId = StubServer.state().insert("blobs", blob).get("id").getAsString();
            JsonObject resource = new JsonObject();
            resource.addProperty("id", "391");
            resource.addProperty("cmid", "1391");
            resource.addProperty("courseid", "2");
            resource.addProperty("topicid", "12");
            resource.addProperty("name", "Fractions worksheet");
            resource.addProperty("modname", "resource");
            resource.addProperty("blob", blobId);
            resource.addProperty("author", "5");
            resource.addProperty("sequence", "4");
            resource.addProperty("visible", "1");
            resource.addProperty("timemodified", 1700000000);
            StubServer.state().insert("resources", resource);
        }
        // The seed is already in place when the university is chosen and the login submitted, so
        // the first sync those steps start can pick it up.
        AppSession.chooseUniversity(home, "mav");
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.landAfterLogin(home);
        DBAdapter db = DBAdapter.getInstance2(home);
        // A stamp that is null, empty or "0" means the first sync has not finished; any other
        // value ends the wait, which can last up to two minutes.
        assertTrue("the first sync did not finish", AndroidHost.waitFor(() -> {
            String stamp = db.selectString("select last_sync_time from user_setting where user_id=?", ApplicationUtil.userId);
            return stamp != null && !stamp.isEmpty() && !stamp.equals("0");
        }, 120_000));
        // From here on the test works on the relaunched Home, polling until the content row for
        // server_id 391 can be read.
        Home again = AppSession.relaunch(home);
        assertTrue(AndroidHost.waitFor(() -> "391".equals(db.selectString("select content_id from content where server_id=391")), 15_000));

        // The arrow on the row starts the download. Status "1" marks the row downloaded, and
        // file_url_local names the stored file.
        rowOf(openAlgebra(again), "Fractions worksheet").findViewById(R.id.activtynxtarrow).performClick();
        assertTrue("not downloaded: " + db.selectRows("select status, file_url_local from content where server_id=391"),
                AndroidHost.waitFor(() -> "1".equals(db.selectString("select status from content where server_id=391")), 20_000));
        String stored = db.selectString("select file_url_local from content where server_id=391");
        byte[] plain = PDF.getBytes(StandardCharsets.UTF_8);
        // The stored bytes must differ from the plain PDF, which shows the file is kept in its
        // protected form.
        assertFalse("stored as served (protected)", Arrays.equals(plain, Files.readAllBytes(new File(stored).toPath())));

        // Back leaves the content screen, so openAlgebra can reach it again through the drawer.
        AppSession.pressBack(again);
        rowOf(openAlgebra(again), "Fractions worksheet").findViewById(R.id.filelinear).performClick();
        // A one-slot array lets the lambda record the started intent, because a lambda cannot
        // assign a local variable.
        Intent[] viewer = new Intent[1];
        AndroidHost.waitFor(() -> (viewer[0] = shadowOf(again).getNextStartedActivity()) != null, 15_000);
        assertNotNull("no viewer: " + AppSession.describe(again), viewer[0]);
        assertEquals(PdfViewerActivityClass.class.getName(), viewer[0].getComponent().getClassName());
        File readable = new File(PdfViewerActivityClass.SAMPLE_FILE);
        // The readable copy must sit at the stored file's own name inside storagePath plus
        // tempPath. For a stored file named x.pdf, that is storagePath/tempPath/x.pdf.
        assertEquals(new File(DBAdapter.storagePath + File.separator + DownloadManager.tempPath, new File(stored).getName()), readable);
        // (the viewer's page rendering, PdfRenderer, is native code the device stand-in does not have)
        assertArrayEquals(plain, Files.readAllBytes(readable.toPath()));

        // The quiz_serverid test matches either exactly 401 or a list that begins with "401,".
        // Both images must reach status 1 before the quiz is opened.
        assertTrue("quiz images: " + db.selectRows("select * from sync_image"), AndroidHost.waitFor(() -> "2".equals(db.selectString(
                "select count(*) from sync_image where (quiz_serverid='401' or quiz_serverid like '401,%') and status=1")), 30_000));
        // The first child of activityLayout is clicked as the quiz; the next line waits for its
        // start screen.
        openAlgebra(again).activityLayout.getChildAt(0).performClick();
        AppSession.waitForScreen(again, TalbevelQuizStartActivity.class);
        // Each pair holds a pluginfile id and a file name, used both to build the server URL and
        // to find the two local copies.
        for (String[] image : new String[][]{{"2302", "algebra-check.png"}, {"2303", "solve-for-x.png"}}) {
            byte[] served;
            // The bytes fetched straight from the server are the reference: the kept copy must
            // differ from them, and the decrypted copy must equal them.
            try (InputStream in = new URL(StubServer.url() + "/pluginfile.php/" + image[0] + "/" + image[1]).openStream()) {
                served = in.readAllBytes();
            }
            File kept = new File(DBAdapter.storagePath + File.separator + "Talbevel" + File.separator + "content" + File.separator + "image", image[1]);
            assertFalse("kept as served (protected)", Arrays.equals(served, Files.readAllBytes(kept.toPath())));
            // The decrypted image is expected in the app's files directory under the same name.
            // Polling allows for decryption that finishes after the screen appears.
            File decrypted = new File(again.getFilesDir(), image[1]);
            assertTrue("not decrypted: " + image[1], AndroidHost.waitFor(decrypted::isFile, 10_000));
            assertArrayEquals(served, Files.readAllBytes(decrypted.toPath()));
        }
    }

    /**
     * Opens the course drawer, waits for two topics, picks the second, and waits until the
     * worksheet row is listed. The waits' results are not checked here, so a timeout surfaces
     * later as a rowOf failure.
     */
    private static TalbevelTopicContentActivity openAlgebra(Home home) throws Exception {
        TalbevelKidsCourseListFragment courses = (TalbevelKidsCourseListFragment) AppSession.openDrawerItem(home, AppSession.DRAWER_COURSE);
        AndroidHost.waitFor(() -> courses.topics.size() == 2 && courses.topicListRecycler.getChildCount() == 2, 10_000);
        courses.topicListRecycler.getChildAt(1).performClick();
        TalbevelTopicContentActivity content = AppSession.waitForScreen(home, TalbevelTopicContentActivity.class);
        AndroidHost.waitFor(() -> hasRow(content.attachmentRecycler, "Fractions worksheet"), 10_000);
        return content;
    }

    /**
     * Only children currently laid out by the RecyclerView are scanned, so a row that is not on
     * screen is not found.
     */
    private static boolean hasRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppSession.texts(list.getChildAt(i)).contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first laid-out row whose texts include the name; otherwise it fails the test and
     * reports every text in the list.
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
