/*
 * Sets multiplelogin to "1" on the stub site and captures the served stylesheet text before
 * logging in. It waits until three things hold: the stylesheet file exists, block_css_timestamp is
 * not "0", and the server's user record has a timezone. It then checks four results. The local
 * login_type must be "1" and the stored central server page must end in central_server_info.php.
 * The reported time zone must start with the default zone id followed by a comma, and the reported
 * install version must match. Finally the stylesheet file must equal the served text as UTF-8.
 */
package app.sync.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import stub.server.Store;
import stub.server.StubServer;
import testing.AppSession;

/**
 * The first sync stores the university's configuration (multiple login allowed, the central server's
 * page), reports the device's time zone and installed version, and downloads the theme's stylesheet into the
 * app's content folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationSyncTest {

    @Test
    public void theFirstSyncStoresTheConfigurationTimeZoneAndStylesheet() throws Exception {
        Home home = AppSession.start();
        Store store = StubServer.state();
        String css;
        // The edit and the read hold the store's monitor, so they cannot interleave with other
        // code that locks the shared server state.
        synchronized (store) {
            store.site().addProperty("multiplelogin", "1");
            // Read before the sync, so the comparison below uses exactly the text the server
            // serves.
            css = Store.obj(store.root, "files").get("/theme/afterburner/talbevel_custom/css/device/style_block.css").getAsString();
        }
        AppSession.chooseUniversity(home, "mav");
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.landAfterLogin(home);
        DBAdapter db = DBAdapter.getInstance2(home);
        File stylesheet = new File(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator + "content", "style_block.css");
        // A missing block_css_timestamp row (null) also passes the "not 0" check. Only the file
        // and the server's timezone field must actually appear.
        assertTrue("the sync did not finish", AndroidHost.waitFor(() -> stylesheet.exists() && !"0".equals(config(db, "block_css_timestamp"))
                && AppSession.serverObject("users", "3").has("timezone"), 60_000));

        assertEquals("1", config(db, "login_type"));
        assertTrue(config(db, "central_server_url"), config(db, "central_server_url").endsWith("/central_server_info.php"));
        JsonObject user = AppSession.serverObject("users", "3");
        // Only the part before the first comma is checked; whatever follows it is not.
        assertTrue(user.get("timezone").getAsString(), user.get("timezone").getAsString().startsWith(TimeZone.getDefault().getID() + ","));
        assertEquals(String.valueOf(ApplicationUtil.getCurrentIntsallVersion(home)), user.get("installversion").getAsString());
        assertEquals(css, new String(Files.readAllBytes(stylesheet.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Reads one value from the local configuration table by its key.
     */
    static String config(DBAdapter db, String key) {
        return db.selectString("select value from configuration where key=?", key);
    }
}
