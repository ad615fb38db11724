/*
 * Checks the notes flow from sync to upload against the stub server. A picture is attached to a
 * server note before login so that the first sync records it in sync_image. The test opens a
 * topic's notes from the wall, adds a note and edits another, and watches each local flag move
 * from add or update to done as uploads finish. It then edits and deletes the uploaded note in one
 * visit, forcing each upload to run, and ends with a manual sync that must not store the deleted
 * note again. HIGH_SYNC_FLAG and the notifier's syncTimer are the shared state it reads to tell
 * when an upload has finished or been scheduled.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.notification.SyncNotifier;
import host.AndroidHost;
import stub.server.Store;
import stub.server.StubServer;
import testing.AppSession;
import testing.SocialSession;

/**
 * The sync keeps the pictures of the notes for download; the wall's teacher-note entry opens the topics of the
 * note's course in notes mode; a topic opens the student's notes of it: a new note is kept and goes up with the next
 * upload (AddStickyNotesTask) and shows when it was written, a note's subject and reminder are edited (UpdateNotesTask
 * sends the subject), and the new note, once up, is edited and deleted in the same visit to the list: each starts
 * the upload and goes up, and the next notes sync, which brings the note as deleted, does not store it again.
 */
@RunWith(RobolectricTestRunner.class)
public class StickyNotesTest {

    @Test
    public void notesOfATopicAreAddedEditedAndDeleted() throws Exception {
        Home home = AppSession.start();
        // Server state is changed under its own lock, so other code holding that lock never sees
        // the blob without its note link.
        synchronized (StubServer.state()) {
            // the teacher's note carries a picture
            JsonObject picture = StubServer.state().insert("blobs", JsonParser.parseString(
                    "{\"filename\":\"fractions.png\",\"mimetype\":\"image/png\",\"content\":\"png\"}").getAsJsonObject());
            JsonArray images = new JsonArray();
            // The images array holds the id the store gave the inserted blob, read back from the
            // returned object.
            images.add(Store.str(picture, "id"));
            StubServer.state().byId("notes", "2").add("images", images);
        }
        AppSession.chooseUniversity(home, "mav");
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.landAfterLogin(home);
        DBAdapter db = DBAdapter.getInstance2(home);
        assertTrue("the first sync did not finish", SocialSession.waitForSyncEnd(home, 120_000));
        AppSession.dismissDialogs();
        // Exactly one sync_image row of type notes must name the picture's file in its method
        // column.
        assertEquals("1", db.selectString("select count(*) from sync_image where image_type='notes' and method like ?", "%/fractions.png%"));

        ActivityWallListTest.openWall(home);
        SocialSession.tapRow(home, "New note from your teacher: Meera Kulkarni");
        AppSession.waitForScreen(home, TalbevelTopicListActivity.class);
        SocialSession.tapRow(home, "Numbers");
        TalbevelNotesDiscussionFragment notes = AppSession.waitForScreen(home, TalbevelNotesDiscussionFragment.class);
        assertEquals("[[Fractions]]", SocialSession.rows(home).toString());

        notes.binding.stickyNotesAdd.performClick();
        Dialog form = AppSession.dialog();
        ((EditText) form.findViewById(R.id.social_note_description)).setText("Check the sign of each fraction.");
        // The time is taken before the save tap, so the stored stamp must fall within 60 seconds
        // of it.
        long written = ApplicationUtil.getCurrentUnixTime();
        AppSession.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // A note made on the device stays flagged add until an upload sends it.
        assertEquals("add", db.selectString("select flag from notes where description=?", "Check the sign of each fraction."));
        // the new note's row shows when it was written
        long stamp = Long.parseLong(db.selectString("select timestamp from notes where description=?", "Check the sign of each fraction."));
        assertTrue("timestamp " + stamp, Math.abs(stamp - written) < 60);
        // The row's time text must equal the app's own formatting of the stored stamp, so the
        // check holds in any device time zone.
        assertEquals(ApplicationUtil.selectedDeviceTimeZone(home, stamp), ((TextView) SocialSession.row(home,
                "Check the sign of each fraction.").findViewById(R.id.stickyTime)).getText().toString());

        // the subject and a reminder tomorrow at 9:30
        SocialSession.tapRow(home, "Fractions");
        ((EditText) AppSession.dialog().findViewById(R.id.Subject)).setText("Common denominators");
        AppSession.dialog().findViewById(R.id.timeId).performClick();
        // Adding one day to the current time rolls over the month and year as needed, so the
        // reminder is always tomorrow.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tapping timeId opens the date picker first; confirming it opens the time picker, which
        // becomes the latest dialog after the settle.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AndroidHost.settle(200);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AndroidHost.settle(200);
        AppSession.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        tomorrow.set(Calendar.HOUR_OF_DAY, 9);
        tomorrow.set(Calendar.MINUTE, 30);
        // The expected stamp is in seconds and cut to the whole minute, dropping the seconds the
        // calendar kept from now: for example, 1,000,000,059,999 ms divided by 60,000 gives
        // 16,666,667, and times 60 gives 1,000,000,020.
        assertEquals(String.valueOf(tomorrow.getTimeInMillis() / 60_000L * 60L),
                db.selectString("select timestamp from notes where server_id='1'"));
        // Note 1 already exists on the server, so the edit flags it update rather than add.
        assertEquals("update", db.selectString("select flag from notes where server_id='1'"));

        SocialSession.uploadNow(home);
        // The wait ends only when the new note is done locally, the server holds the edited
        // subject and HIGH_SYNC_FLAG is false again, so the whole upload has finished.
        assertTrue("the notes did not go up: " + AppSession.serverList("notes"), AndroidHost.waitFor(() ->
                "done".equals(db.selectString("select flag from notes where description=?", "Check the sign of each fraction."))
                        && "Common denominators".equals(Store.str(AppSession.serverObject("notes", "1"), "subject"))
                        && !ApplicationConstantBase.HIGH_SYNC_FLAG, 30_000));
        JsonObject note;
        // A deep copy is taken under the lock, so the checks below read a snapshot and not the
        // live stored object.
        synchronized (StubServer.state()) {
            List<JsonObject> found = StubServer.state().where("notes", "description", "Check the sign of each fraction.");
            note = found.isEmpty() ? null : found.get(0).deepCopy();
        }
        assertNotNull(note);
        assertEquals("3", Store.str(note, "userid"));
        assertEquals("2", Store.str(note, "courseid"));
        assertEquals("11", Store.str(note, "topicid"));

        // without leaving the list, the uploaded note is edited, then deleted: each starts the upload a minute ahead
        // (a new timer, not the one the last upload's end scheduled, which drops HIGH_SYNC_FLAG), run at once here
        Timer idle = SyncNotifier.getInstance(home).syncTimer;
        SocialSession.tapRow(home, "Check the sign of each fraction.");
        ((EditText) AppSession.dialog().findViewById(R.id.Subject)).setText("Signs first");
        AppSession.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The uploaded note is now found by the id the server gave it, not by its description.
        assertEquals("update", db.selectString("select flag from notes where server_id=?", Store.str(note, "id")));
        // A different timer object shows that the edit scheduled its own upload.
        assertNotSame("the edit started no upload", idle, SyncNotifier.getInstance(home).syncTimer);
        SocialSession.uploadNow(home);
        assertTrue("the edit did not go up", AndroidHost.waitFor(() -> !ApplicationConstantBase.HIGH_SYNC_FLAG
                && "Signs first".equals(Store.str(AppSession.serverObject("notes", Store.str(note, "id")), "subject")), 30_000));

        Timer idleAgain = SyncNotifier.getInstance(home).syncTimer;
        SocialSession.row(home, "Signs first").findViewById(R.id.stickyDelete).performClick();
        AppSession.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("delete", db.selectString("select flag from notes where server_id=?", Store.str(note, "id")));
        assertNotSame("the delete started no upload", idleAgain, SyncNotifier.getInstance(home).syncTimer);
        // After the delete, only the other note is left in the list.
        assertEquals("Common denominators", SocialSession.rows(home).get(0).get(0));
        assertEquals(1, SocialSession.rows(home).size());
        SocialSession.uploadNow(home);
        // The local row is removed only once the delete has reached the server and the upload has
        // ended, so its count must reach 0 inside the same wait.
        assertTrue("the delete did not go up", AndroidHost.waitFor(() ->
                Store.truthy(AppSession.serverObject("notes", Store.str(note, "id")), "deleted") && !ApplicationConstantBase.HIGH_SYNC_FLAG
                        && "0".equals(db.selectString("select count(*) from notes where server_id=?", Store.str(note, "id"))), 30_000));

        // the next notes sync (a manual sync, as Home starts one) brings the note as deleted: it stays gone
        ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
        SyncEventManager.getInstance().triggerSync(ApplicationConstantBase.MANUAL_SYNC_FLAG, home);
        // The wait ends when the checksum stored for the notes service equals the deleted note's
        // timemodified, which shows that a notes sync has seen the deletion.
        String deletedAt = Store.str(AppSession.serverObject("notes", Store.str(note, "id")), "timemodified");
        assertTrue("no notes sync brought the delete", AndroidHost.waitFor(() -> deletedAt.equals(db.selectString(
                "select checksum_value from checksum_users where service_name=?", ApplicationConstantBase.GET_NOTES_DETAIL)), 60_000));
        assertEquals("0", db.selectString("select count(*) from notes where server_id=?", Store.str(note, "id")));
    }
}
