/*
 * Logs in to the landing screen, then polls the server's report_logs and sync_logs lists while the
 * first sync runs in the background. The count helper keeps only rows with userid "3" and a given
 * event name. The test checks three things: the login event arrives exactly once, the local
 * device_report_log table ends up empty, and a sync log that carries a blob appears.
 */
package app.sync.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import testing.AppSession;

/**
 * The first sync uploads the device's report log (the login event, once) and removes the rows it sent, and sends
 * the sync's error log file to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseReportLogSyncTest {

    @Test
    public void theFirstSyncUploadsTheReportAndSyncLogs() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        // The wait allows up to a minute because the upload happens inside the asynchronous first
        // sync. The exactly-once check below only runs after at least one matching row has been
        // seen.
        assertTrue("no report log reached the server", AndroidHost.waitFor(() -> count(AppSession.serverList("report_logs"),
                "\\core\\event\\user_loggedin") > 0, 60_000));
        assertEquals("the login was reported more than once", 1, count(AppSession.serverList("report_logs"), "\\core\\event\\user_loggedin"));
        // Emptiness is polled rather than read once, since deleting the sent rows can trail the
        // upload. The failure message lists the rows still left.
        assertTrue("sent report rows were kept: " + db.selectRows("select * from device_report_log"),
                AndroidHost.waitFor(() -> db.selectRows("select * from device_report_log").isEmpty(), 10_000));
        assertTrue("no sync log file reached the server", AndroidHost.waitFor(() -> {
            for (JsonElement log : AppSession.serverList("sync_logs")) {
                // Only an entry with a blob property counts, so a sync log without the uploaded
                // file does not end the wait.
                if ("3".equals(log.getAsJsonObject().get("userid").getAsString()) && log.getAsJsonObject().has("blob")) {
                    return true;
                }
            }
            return false;
        }, 30_000));
    }

    /**
     * Counts entries that match both userid and event. Gson's get returns null for an absent key,
     * so every entry must carry both fields or getAsString throws.
     */
    static int count(JsonArray logs, String event) {
        int n = 0;
        for (JsonElement log : logs) {
            if ("3".equals(log.getAsJsonObject().get("userid").getAsString())
                    && event.equals(log.getAsJsonObject().get("event").getAsString())) {
                n++;
            }
        }
        return n;
    }
}
