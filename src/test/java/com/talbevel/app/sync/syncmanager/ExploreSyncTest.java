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
        android.content.Context ctx = home;
        for (String t : new String[]{"user_setting","content","quiz","activities","event","participant","message_inbox","chat_room","chatroom_messages","notes","survey","survey_question","configuration","menus","module_label","page_list","topic","course","forum","forum_discusstion","forum_post"}) {
            StringBuilder b = new StringBuilder("DBG cols " + t + ": ");
            try (Cursor c = DBAdapter.database2.rawQuery("pragma table_info(" + t + ")", null)) { while (c.moveToNext()) b.append(c.getString(1)).append(","); }
            System.out.println(b);
            System.out.println("DBG rows " + t + ": " + DBAdapter.getInstance2(ctx).selectRows("select * from " + t + " limit 4"));
        }
        new com.talbevel.app.entities.ForumEntity("2", "701", ctx).addForumDiscussion("Body of the new topic", "New topic", "701");
        long now = com.talbevel.app.util.ApplicationUtil.getCurrentUnixTime();
        android.content.ContentValues v = new android.content.ContentValues();
        v.put("discussion", "801"); v.put("parent", "901"); v.put("from_user_id", "3"); v.put("user_name", "Asha Verma");
        v.put("created", now); v.put("modified_time", now); v.put("subject", "Re: How do I add fractions?"); v.put("message", "Thanks, got it");
        v.put("sent_status", 0); v.put("forum_id", "701"); v.put("message_type", 0);
        DBAdapter.getInstance2(ctx).insertRow("forum_post", null, v);
        System.out.println("DBG notes before " + DBAdapter.getInstance2(ctx).selectRows("select id, server_id, flag, user_id from notes"));
        new com.talbevel.app.entities.NotesEntity(ctx).deleteNote("1");
        System.out.println("DBG notes after " + DBAdapter.getInstance2(ctx).selectRows("select id, server_id, flag, user_id from notes"));
        android.content.ContentValues m = new android.content.ContentValues();
        m.put("useridfrom", "3"); m.put("useridto", "5"); m.put("fullmessage", "Is the quiz open?"); m.put("sendername", "Asha Verma");
        m.put("timecreated", now); m.put("is_sync", "N"); m.put("mod_name", "message"); m.put("message_type", 0); m.put("ask_teacher", "0"); m.put("type", "read"); m.put("is_deleted", "N");
        DBAdapter.getInstance2(ctx).insertRow("message_inbox", null, m);
        android.content.ContentValues nu = new android.content.ContentValues(); nu.put("flag", "update"); nu.put("subject", "Fractions!"); nu.put("description", "Common denominators first.");
        DBAdapter.getInstance2(ctx).updateRows("notes", nu, "server_id=?", new String[]{"2"});
        com.talbevel.app.sync.syncmanager.SyncEventManager.getInstance().startHighFrequencySync(ctx);
        System.out.println("DBG timer " + app.notification.SyncNotifier.getInstance(ctx).syncTimer);
        app.notification.SyncNotifier.getInstance(ctx).syncTimer.cancel();
        new app.sync.HighFrequencySyncTask(ctx).run();
        host.AndroidHost.settle(15000);
        stub.server.Store st = stub.server.StubServer.state();
        System.out.println("DBG srv discussions " + st.list("discussions"));
        System.out.println("DBG srv posts " + st.list("posts"));
        System.out.println("DBG srv notes " + st.list("notes"));
        System.out.println("DBG srv messages " + st.list("messages"));
        System.out.println("DBG local msgs " + DBAdapter.getInstance2(ctx).selectRows("select id, server_id, useridfrom, useridto, fullmessage, is_sync from message_inbox"));
        System.out.println("DBG local disc " + DBAdapter.getInstance2(ctx).selectRows("select * from forum_discusstion"));
        System.out.println("DBG local posts " + DBAdapter.getInstance2(ctx).selectRows("select id, server_post_id, discussion, parent, subject, message, sent_status from forum_post"));
        System.out.println("DBG local notes " + DBAdapter.getInstance2(ctx).selectRows("select id, server_id, flag from notes"));
    }
}
