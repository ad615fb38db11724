package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import testing.AppSession;

/** N1: the full sync the first login starts stores what the stand-in web service holds for the student. */
@RunWith(RobolectricTestRunner.class)
public class FullSyncTest {

    @Test
    public void firstLoginSyncStoresTheStudentsCourseContent() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        assertTrue("the first sync did not finish", waitForSyncStamp(db, 120_000));

        assertEquals(list("2", "3"), ids(db, "select course_server_id from course"));
        assertEquals(list("11", "12", "21"), ids(db, "select topic_server_id from topic"));
        assertEquals(list("201", "202"), ids(db, "select page_id from page_list"));
        assertEquals(list("301", "302", "303"), ids(db, "select server_id from content"));
        assertEquals(list("401", "402"), ids(db, "select quiz_server_id from quiz"));
        assertEquals(list("601", "602"), ids(db, "select server_id from activities where mod_name='assign'"));
        assertEquals(list("701", "702", "703"), ids(db, "select server_forum_id from forum"));
        assertEquals(list("801", "802"), ids(db, "select server_discussion_id from forum_discusstion"));
        assertEquals(list("901", "902", "903"), ids(db, "select server_post_id from forum_post"));
        assertEquals(list("901"), ids(db, "select parent from forum_post where server_post_id=902"));
        assertEquals(list("1101", "1102", "1103", "1104"), ids(db, "select event_server_id from event"));
        assertEquals(list("3", "4", "5", "7"), ids(db, "select participant_server_id from participant"));
        assertEquals(list("1", "2"), ids(db, "select server_id from message_inbox where mod_name='message'"));
        assertEquals(list("1001"), ids(db, "select chatroom_id from chat_room"));
        assertEquals(list("The room is open until 6 pm."), ids(db, "select message from chatroom_messages where chatroom_id=1001"));
        assertEquals(list("1", "2"), ids(db, "select server_id from notes"));
        assertEquals(list("1201"), ids(db, "select questionnaire_survey_id from survey"));
        assertEquals(list("1301", "1302"), ids(db, "select questionnaire_id from survey_question"));
        String centralUrl = db.selectString("select value from configuration where key='central_server_url'");
        assertTrue("configuration " + centralUrl, centralUrl != null && centralUrl.endsWith("/central_server_info.php"));
        assertTrue("menus", !ids(db, "select menu_id from menus where menu_id=22").isEmpty());
        assertEquals(list("Forum"), ids(db, "select en from module_label where label_key='forum'"));
    }

    /** The full sync ends (SyncManager.syncSucceed) by stamping user_setting.last_sync_time; its start sets it to "0". */
    static boolean waitForSyncStamp(DBAdapter db, long millis) throws Exception {
        return AndroidHost.waitFor(() -> {
            String stamp = db.selectString("select last_sync_time from user_setting where user_id=?", ApplicationUtil.userId);
            return stamp != null && !stamp.equals("0") && !stamp.isEmpty();
        }, millis);
    }

    static List<String> ids(DBAdapter db, String sql) {
        List<String> out = new ArrayList<>();
        for (ArrayList<String> row : db.selectRows(sql + " order by 1")) {
            if (!out.contains(row.get(0))) {
                out.add(row.get(0));
            }
        }
        return out;
    }

    static List<String> list(String... values) {
        return Arrays.asList(values);
    }
}
