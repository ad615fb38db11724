package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelDiscussionsWindowActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import stub.server.Store;
import stub.server.StubServer;
import testing.AppSession;
import testing.SocialSession;

/**
 * L1: the sync keeps the pictures of the notes for download; the wall's teacher-note entry opens the notes of
 * the topic (the student's and the teacher's); a note the
 * student writes there is kept and goes up with the next upload (AddStickyNotesTask).
 */
@RunWith(RobolectricTestRunner.class)
public class StickyNotesTest {

    @Test
    public void notesOfATopicAndANewNote() throws Exception {
        Home home = AppSession.start();
        synchronized (StubServer.state()) {
            // the teacher's note carries a picture
            JsonObject picture = StubServer.state().insert("blobs", JsonParser.parseString(
                    "{\"filename\":\"fractions.png\",\"mimetype\":\"image/png\",\"content\":\"png\"}").getAsJsonObject());
            JsonArray images = new JsonArray();
            images.add(Store.str(picture, "id"));
            StubServer.state().byId("notes", "2").add("images", images);
        }
        AppSession.chooseUniversity(home, "mav");
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.landAfterLogin(home);
        DBAdapter db = DBAdapter.getInstance2(home);
        assertTrue("the first sync did not finish", SocialSession.waitForSyncEnd(home, 120_000));
        AppSession.dismissDialogs();
        assertEquals("1", db.selectString("select count(*) from sync_image where image_type='notes' and method like ?", "%/fractions.png%"));

        ActivityWallListTest.openWall(home);
        SocialSession.tapRow(home, "New note from your teacher: Meera Kulkarni");
        AppSession.waitForScreen(home, TalbevelDiscussionsWindowActivity.class);
        List<String> texts = AppSession.screenTexts(home);
        assertTrue(texts.toString(), texts.contains("Remember the common denominator.")
                && texts.contains("Natural numbers start at 1 here.") && texts.contains("Meera Kulkarni"));

        ((EditText) home.findViewById(R.id.social_window_input)).setText("Check the sign of each fraction.");
        home.findViewById(R.id.social_window_send).performClick();
        AndroidHost.settle(500);
        assertTrue(AppSession.screenTexts(home).contains("Check the sign of each fraction."));
        assertEquals("add", db.selectString("select flag from notes where description=?", "Check the sign of each fraction."));

        SocialSession.uploadNow(home);
        assertTrue("the note did not go up: " + AppSession.serverList("notes"), AndroidHost.waitFor(() ->
                "done".equals(db.selectString("select flag from notes where description=?", "Check the sign of each fraction.")), 30_000));
        JsonObject note;
        synchronized (StubServer.state()) {
            List<JsonObject> found = StubServer.state().where("notes", "description", "Check the sign of each fraction.");
            note = found.isEmpty() ? null : found.get(0).deepCopy();
        }
        assertNotNull(note);
        assertEquals("3", Store.str(note, "userid"));
        assertEquals("2", Store.str(note, "courseid"));
        assertEquals("11", Store.str(note, "topicid"));
        assertEquals(Store.str(note, "id"), db.selectString("select server_id from notes where description=?",
                "Check the sign of each fraction."));
    }
}
