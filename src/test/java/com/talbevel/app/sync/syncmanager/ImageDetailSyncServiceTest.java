/*
 * Logs in, waits for sync_image to get any row and then for every row to reach status 1, and
 * checks each downloaded file. For each row, the method column is used as the download URL and
 * file_name as the name under the content/image folder of internal storage. The file must exist,
 * and its length must equal the number of bytes that URL serves now.
 */
package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import testing.AppSession;

/**
 * The first sync queues the pictures the student's data names (sync_image) and downloads each into
 * the content folder, marking its row done.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailSyncServiceTest {

    @Test
    public void theFirstSyncDownloadsTheQueuedImages() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        // Rows are waited for first, because an empty table would pass the status check below at
        // once.
        assertTrue("no image queued", AndroidHost.waitFor(() -> !db.selectRows("select id from sync_image").isEmpty(), 60_000));
        assertTrue("images not downloaded: " + db.selectRows("select * from sync_image"), AndroidHost.waitFor(
                () -> db.selectRows("select id from sync_image where status!=1").isEmpty(), 60_000));
        // Both columns are read together: get(0) is the method, used as a URL, and get(1) is the
        // file name.
        for (ArrayList<String> row : db.selectRows("select method, file_name from sync_image")) {
            File file = new File(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
                    + File.separator + "content" + File.separator + "image", row.get(1));
            assertTrue("missing " + file, file.isFile());
            // Sizes are compared, not contents; the URL's label in the message shows which row
            // failed.
            try (InputStream served = new URL(row.get(0)).openStream()) {
                assertEquals(row.get(0), served.readAllBytes().length, file.length());
            }
        }
    }
}
