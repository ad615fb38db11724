/*
 * Logs in and polls the local participant table for up to two minutes. It waits until at least
 * three distinct participant ids exist and each has a non-empty "<id>f1.png" in the participant
 * folder. Each file is then compared byte for byte with what the stub server serves at
 * /user/pix.php/<id>/f1.png. The course image must likewise reach the sponsor folder and match the
 * server's pluginfile.php/2301 copy.
 */
package app.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstant;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import stub.server.StubServer;
import testing.AppSession;

/**
 * The first sync fetches the photos of the student's course participants into the app's participant folder
 * (one file per participant, named by the participant's id and the picture's file name), and the image of a course
 * (the seed's) into the sponsor folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTaskTest {

    @Test
    public void theFirstSyncDownloadsTheParticipantsPhotos() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        File folder = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "participant");
        // Filled inside the poll and read after it. Clearing it on each poll leaves only the ids
        // seen by the last, successful poll.
        List<String> ids = new ArrayList<>();
        // The message is built once, before waiting, so on failure it shows the participant rows
        // as they stood when the wait began.
        assertTrue("participants and their photos: " + db.selectRows("select participant_server_id from participant"),
                AndroidHost.waitFor(() -> {
                    ids.clear();
                    for (ArrayList<String> row : db.selectRows("select distinct participant_server_id from participant")) {
                        ids.add(row.get(0));
                    }
                    // Fewer than three ids means the participant sync has not finished yet.
                    if (ids.size() < 3) {
                        return false;
                    }
                    for (String id : ids) {
                        // length() is 0 both for a missing file and for one still empty, so this
                        // covers "not yet created" and "not yet written".
                        if (new File(folder, id + "f1.png").length() == 0) {
                            return false;
                        }
                    }
                    return true;
                }, 120_000));
        for (String id : ids) {
            byte[] served;
            try (InputStream in = new URL(StubServer.url() + "/user/pix.php/" + id + "/f1.png").openStream()) {
                served = in.readAllBytes();
            }
            // Without this, an empty response would match an empty local file and pass the array
            // comparison.
            assertFalse(served.length == 0);
            assertArrayEquals("photo of participant " + id, served, Files.readAllBytes(new File(folder, id + "f1.png").toPath()));
        }
        File sponsor = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "sponsor",
                "math101-sponsor.png");
        // Polled separately, because the course image can land after the participant photos.
        assertTrue("no course image", AndroidHost.waitFor(() -> sponsor.length() > 0, 30_000));
        try (InputStream in = new URL(StubServer.url() + "/pluginfile.php/2301/math101-sponsor.png").openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(sponsor.toPath()));
        }
    }
}
