package com.talbevel.app.sync.syncmanager;

import android.database.Cursor;
import com.talbevel.app.database.DBAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ExploreSyncTest {
    static Map<String, Integer> counts() {
        Map<String, Integer> m = new TreeMap<>();
        android.database.sqlite.SQLiteDatabase db = DBAdapter.database2;
        if (db == null) return m;
        List<String> tables = new ArrayList<>();
        try (Cursor c = db.rawQuery("select name from sqlite_master where type='table'", null)) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        for (String t : tables) {
            try (Cursor c = db.rawQuery("select count(*) from \"" + t + "\"", null)) {
                c.moveToFirst(); int n = c.getInt(0); if (n > 0) m.put(t, n);
            } catch (Exception e) { }
        }
        return m;
    }
    @Test public void explore() throws Exception {
        org.apache.log4j.Logger.getRootLogger().removeAllAppenders();
        org.apache.log4j.Logger.getRootLogger().addAppender(new org.apache.log4j.FileAppender(new org.apache.log4j.PatternLayout("%r [%t] %-5p %c{1} - %m%n"), "/tmp/sf_log4j.log", false));
        System.setProperty("stub.server.log", "true");
        com.talbevel.app.uilib.Home home = testing.AppSession.loginToLanding();
        Map<String,Integer> last = null; long stableSince = System.currentTimeMillis();
        long end = System.currentTimeMillis() + 120_000;
        while (System.currentTimeMillis() < end) {
            host.AndroidHost.settle(2000);
            Map<String,Integer> now = counts();
            if (!now.equals(last)) { last = now; stableSince = System.currentTimeMillis(); System.out.println("DBG t counts " + now); }
            else if (System.currentTimeMillis() - stableSince > 20_000) break;
        }
        System.out.println("DBG final " + last);
        try (Cursor c = DBAdapter.database2.rawQuery("select * from sync_log", null)) { while (c.moveToNext()) { StringBuilder b = new StringBuilder("DBG synclog "); for (int i = 0; i < c.getColumnCount(); i++) b.append(c.getString(i)).append(" | "); System.out.println(b); } }
        System.out.println("DBG SYNC_FLAG " + com.talbevel.app.util.ApplicationConstantBase.SYNC_FLAG);
    }
}
