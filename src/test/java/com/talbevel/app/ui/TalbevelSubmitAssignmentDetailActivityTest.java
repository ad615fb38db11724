/*
 * Seeds the stub server with a graded submission and a teacher comment, logs the student in, waits
 * for the first sync, then follows the assignment list into the submission screen. It checks the
 * grade, feedback, marks, online text and the single teacher comment. Next it sends a comment that
 * must reach the server under the user's id and be deletable from its own row; deleting removes it
 * both on the server and from message_inbox. Last it goes offline and writes a comment that its
 * row marks as not sent, then runs the high-frequency upload by hand until the server holds the
 * comment and the local row is synced.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.notification.SyncNotifier;
import app.sync.HighFrequencySyncTask;
import host.AndroidHost;
import stub.server.Store;
import stub.server.StubServer;
import testing.AppSession;

/**
 * The teacher has graded the student's submission and commented on it (on the web); after the first sync the
 * assignment list shows the grade and the submission shows the grade, the feedback, the marks and the teacher's
 * comment; the student's comment reaches the stand-in and is deleted there again; a comment written offline waits on
 * the device and goes up with the upload the app schedules.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelSubmitAssignmentDetailActivityTest {

    @Test
    public void aGradedSubmissionShowsItsMarksAndTakesComments() throws Exception {
        Home home = AppSession.start();
        teacherGradedTheJourney();
        // Passes only the first three letters of the university name, so the choice is made from
        // the field's suggestions.
        AppSession.chooseUniversity(home, AppSession.UNIVERSITY.substring(0, 3));
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.landAfterLogin(home);
        DBAdapter db = DBAdapter.getInstance2(home);
        // The list is opened only after the first sync, so the seeded submission is already on the
        // device.
        TalbevelAssignmentDetailGradeListTest.waitForFirstSync(db);

        TalbevelQuizAssignmentGradeActivity list = TalbevelAssignmentDetailGradeListTest.openAssignmentList(home);
        assertEquals("Graded: 45", TalbevelAssignmentDetailGradeListTest.stateOf(list, "Describe a journey"));
        TalbevelAssignmentDetailGradeListTest.rowView(list, "Describe a journey").performClick();
        TalbevelSubmitAssignmentDetailActivity sub = AppSession.waitForScreen(home, TalbevelSubmitAssignmentDetailActivity.class);
        // Comments load after the screen opens, so the test waits for exactly the one seeded
        // comment before any text is checked.
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> sub.commentAdapter.getItemCount() == 1, 10_000));
        // Only the start is compared, because the grading date follows and depends on when the
        // test runs.
        assertTrue(sub.gradeText.getText().toString(), sub.gradeText.getText().toString().startsWith("Grade 45 (graded by Meera Kulkarni on"));
        assertEquals("Feedback: Good speed calculation.", sub.feedbackText.getText().toString());
        assertEquals("Your marks 45, highest 45, average 45", sub.marksText.getText().toString());
        assertEquals("My journey took two hours.", sub.onlineText.getText().toString());
        // The regex drops each comma-led segment that ends in a clock time, which removes the
        // row's time line: "[A, 10:05 AM, Well written.]" becomes "[A, Well written.]".
        assertEquals("[Meera Kulkarni, Well written.]", commentTexts(sub).toString().replaceAll(", [^,]*[0-9]{2}:[0-9]{2} [AP]M", ""));

        // the student's comment: sent at once, then deleted
        sub.commentInput.setText("Thank you!");
        sub.sendButton.performClick();
        assertTrue("the comment did not reach the web service", AndroidHost.waitFor(() -> comment("Thank you!") != null, 20_000));
        // The server row carries the logged-in user's id, not the grader's 5.
        assertEquals(ApplicationUtil.userId, Store.str(comment("Thank you!"), "userid"));
        // Two rows with no "not sent" marker mean the comment was sent, not queued.
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> sub.commentAdapter.getItemCount() == 2
                && !commentTexts(sub).toString().contains("not sent"), 10_000));
        View mine = commentRow(sub, "Thank you!");
        // The delete icon shows only on the student's own comment; the teacher's row keeps it
        // GONE.
        assertTrue(AppSession.isShown(mine.findViewById(R.id.classCommentDelete)));
        assertEquals(View.GONE, commentRow(sub, "Well written.").findViewById(R.id.classCommentDelete).getVisibility());
        mine.findViewById(R.id.classCommentDelete).performClick();
        assertTrue("the comment was not deleted on the web service", AndroidHost.waitFor(() -> comment("Thank you!") == null, 20_000));
        // Deleting removes the local message_inbox copy as well as the server row.
        assertTrue(AndroidHost.waitFor(() -> db.selectRows("select id from message_inbox where mod_name='comment' and fullmessage='Thank you!'").isEmpty(), 10_000));
        // The wait's result is not asserted; the next line fails with the real count if the list
        // did not shrink.
        AndroidHost.waitFor(() -> sub.commentAdapter.getItemCount() == 1, 5_000);
        assertEquals(1, sub.commentAdapter.getItemCount());

        // written offline: kept on the device, sent by the scheduled upload
        Runnable backOnline = TalbevelAssignmentDetailGradeListTest.goOffline(home);
        sub.commentInput.setText("I will add the distance.");
        sub.sendButton.performClick();
        // While offline, the comment stays on the device and its row carries the "(not sent yet)"
        // marker.
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> commentTexts(sub).toString().contains("(not sent yet)"), 10_000));
        backOnline.run();
        // Starts the high-frequency sync as the app would, cancels the notifier's timer so it does
        // not fire by itself, and runs the task once on this thread.
        SyncEventManager.getInstance().startHighFrequencySync(home);
        SyncNotifier.getInstance(home).syncTimer.cancel();
        new HighFrequencySyncTask(home).run();
        assertTrue("the offline comment was not sent", AndroidHost.waitFor(() -> comment("I will add the distance.") != null, 30_000));
        // is_sync becomes Y once the upload has reached the server.
        assertTrue(AndroidHost.waitFor(() -> "Y".equals(db.selectString(
                "select is_sync from message_inbox where mod_name='comment' and fullmessage='I will add the distance.'")), 10_000));
    }

    /** On the web: 602 takes no resubmission; the teacher graded student1's text and commented on it. */
    private static void teacherGradedTheJourney() {
        Store store = StubServer.state();
        synchronized (store) {
            // All seeded times lie in the past: grading 600 before Store.now(), and the submission
            // 3600 before that.
            long now = Store.now() - 600;
            store.byId("assignments", "602").addProperty("resubmit", "0");
            JsonObject s = new JsonObject();
            s.addProperty("assignmentid", "602");
            // User 3 is the student who logs in; user 5 graded the submission and wrote the
            // comment.
            s.addProperty("userid", "3");
            s.addProperty("status", "submitted");
            s.addProperty("gradingstatus", "graded");
            s.addProperty("onlinetext", "My journey took two hours.");
            s.add("files", new com.google.gson.JsonArray());
            s.addProperty("attemptnumber", "0");
            s.addProperty("timecreated", now - 3600);
            s.addProperty("timesubmitted", now - 3600);
            s.addProperty("grade", "45");
            s.addProperty("feedback", "Good speed calculation.");
            s.addProperty("gradedby", "5");
            s.addProperty("timegraded", now);
            s.addProperty("timemodified", now);
            store.insert("submissions", s);
            JsonObject c = new JsonObject();
            // Reads the id from s after its insert, so the comment points at the submission just
            // stored; the two inserts must stay in this order.
            c.addProperty("submissionid", Store.str(s, "id"));
            c.addProperty("assignid", "602");
            c.addProperty("userid", "5");
            c.addProperty("content", "Well written.");
            c.addProperty("timecreated", now);
            store.insert("assign_comments", c);
        }
    }

    /** The comment rows' texts: author line, text. */
    private static List<String> commentTexts(TalbevelSubmitAssignmentDetailActivity sub) {
        // Reads only the rows currently laid out, which is enough while the few comments fit on
        // screen.
        RecyclerView rows = sub.getView().findViewById(R.id.classSubmitComments);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.addAll(AppSession.texts(rows.getChildAt(i)));
        }
        return out;
    }

    private static View commentRow(TalbevelSubmitAssignmentDetailActivity sub, String text) {
        RecyclerView rows = sub.getView().findViewById(R.id.classSubmitComments);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppSession.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        // Fails with every row's texts, so a missing comment shows what was there instead.
        throw new AssertionError("no comment " + text + " in " + commentTexts(sub));
    }

    /** The stand-in's comment with that text, or null. */
    private static JsonObject comment(String content) {
        // Returns the first server comment whose content matches exactly, or null when none does;
        // the deletion wait relies on that null.
        for (JsonElement e : AppSession.serverList("assign_comments")) {
            if (content.equals(Store.str(e.getAsJsonObject(), "content"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
