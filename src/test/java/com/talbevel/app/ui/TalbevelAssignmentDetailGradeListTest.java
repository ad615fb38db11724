/*
 * Walks a student through the assignments list and the assignment and submission screens, checking
 * the stub server's submissions and the local assignment_submit rows at each step. A closed
 * assignment is added to the server before login, so the first sync brings three assignments with
 * different states. Static helpers open the list, scroll to and tap rows, open the submission form
 * and answer its Back question; openAssignmentList, openRow and waitForFirstSync are public, so
 * other tests can reuse them. The file assignment is handed in under a faked disconnected network.
 * The test then restores the network and runs the high-frequency sync task directly, instead of
 * waiting for its timer, so the pending upload happens within the test.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.notification.SyncNotifier;
import app.sync.HighFrequencySyncTask;
import host.AndroidHost;
import stub.server.Store;
import stub.server.StubServer;
import testing.AppSession;

/**
 * The student's assignments list (drawer "Assignment and Quiz"); an assignment whose period has ended takes no
 * submission; an assignment labels its due date as such; Back on the open form, with an answer typed or a file chosen,
 * asks before leaving (Cancel keeps the form; Yes sends nothing and the form opens empty again); the online-text
 * assignment is refused empty (the alert says what is missing), then written and submitted, and reaches the stand-in
 * at once (Back on it then says nothing of it being unsubmitted); the file assignment is handed in while the device is offline, waits on the device (no comments yet; the
 * wall names it as kept on the device), and the upload the app schedules sends it with its file once the device is online again.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelAssignmentDetailGradeListTest {

    @Test
    public void assignmentsAreHandedInAsTextAndAsAFileSentLater() throws Exception {
        Home home = AppSession.start();
        // The closed assignment is added before login, so the first sync carries it into the list.
        assignmentClosedYesterday();
        // The university is chosen by the first three characters of its name.
        AppSession.chooseUniversity(home, AppSession.UNIVERSITY.substring(0, 3));
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.landAfterLogin(home);
        DBAdapter db = DBAdapter.getInstance2(home);
        waitForFirstSync(db);
        AppSession.dismissDialogs();

        TalbevelQuizAssignmentGradeActivity list = openAssignmentList(home);
        assertEquals("Not submitted", stateOf(list, "Describe a journey"));
        assertEquals("Not submitted", stateOf(list, "Fractions worksheet"));
        assertEquals("Closed", stateOf(list, "Old essay"));

        // a closed assignment takes no submission
        TalbevelAssignmentDetailGradeList closed = openRow(home, list, "Old essay");
        // A null result means the submit button is either missing or hidden.
        assertEquals(null, findShown(home, R.id.submitbtn));
        assertEquals("The submission period has ended.", closed.assignmentAlert.getText().toString());
        assertTrue(AppSession.isShown(closed.assignmentAlert));
        AppSession.pressBack(home); // the first Back takes Home's branch for a launch from a notification: no question

        // Back on the form with an answer typed asks first
        TalbevelAssignmentDetailGradeList form = openRow(home, openAssignmentList(home), "Describe a journey");
        openSubmissionForm(home, form);
        form.adapter.onlineTextFragment.onlineTextEdit.setText("Not finished");
        // The typed text is the view that must still show after Cancel; assignment 602 must get no
        // submission after Yes.
        backAsksThenLeaves(home, form, form.adapter.onlineTextFragment.onlineTextEdit, "602");

        // the online-text assignment: Submit, type, Submit (an empty text is refused)
        form = openRow(home, openAssignmentList(home), "Describe a journey");
        assertEquals("Due on:", ((android.widget.TextView) findShown(home, R.id.txtGradeHeading)).getText().toString());
        openSubmissionForm(home, form);
        // The reopened form starts empty, which shows that leaving with Yes kept none of the
        // earlier typed text.
        assertEquals("", form.adapter.onlineTextFragment.onlineTextEdit.getText().toString());
        tapShown(home, R.id.btnSubmit);
        AppSession.expectDialog(home, "Please add the text or the files this Assignment asks for before you submit it.", 5_000);
        AppSession.dismissDialogs();
        // A null status means that the refused submit wrote no local row.
        assertEquals(null, db.selectString("select status from assignment_submit where server_id=602 and user_id=?", ApplicationUtil.userId));
        String text = "My journey by train took two hours at 60 km/h.";
        form.adapter.onlineTextFragment.onlineTextEdit.setText(text);
        tapShown(home, R.id.btnSubmit);
        TalbevelSubmitAssignmentDetailActivity sent = AppSession.waitForScreen(home, TalbevelSubmitAssignmentDetailActivity.class);
        // The server is checked first, then the screen's status, because the status line may
        // change only after the send returns.
        assertTrue("the text did not reach the web service", AndroidHost.waitFor(() -> submission("602") != null, 30_000));
        assertEquals(text, submission("602").get("onlinetext").getAsString());
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(
                () -> sent.statusText.getText().toString().startsWith("Submitted on"), 10_000));
        assertEquals(text, sent.onlineText.getText().toString());
        // Back returns to the assignment, whose Back question does not call it unsubmitted
        AppSession.pressBack(home);
        AppSession.waitForScreen(home, TalbevelAssignmentDetailGradeList.class);
        AppSession.pressBack(home);
        List<String> question = AppSession.waitForDialog(3_000);
        // Only the wording matters here; the question is dismissed below without answering it.
        assertFalse(question.toString(), question.toString().contains("is not submitted"));
        AppSession.dismissDialogs();

        // the file assignment, handed in offline
        list = openAssignmentList(home);
        assertEquals("Submitted", stateOf(list, "Describe a journey"));
        form = openRow(home, list, "Fractions worksheet");
        openSubmissionForm(home, form);
        // This draft file is chosen and then abandoned through Back, so the offline form opened
        // later must start with no files.
        pickFile(home, form, "draft.txt", "1/2");
        backAsksThenLeaves(home, form, form.adapter.uploadFragment.filesLayout, "601");
        list = openAssignmentList(home);
        // The network drops before the row opens, so the submit below finds the device offline.
        Runnable backOnline = goOffline(home);
        form = openRow(home, list, "Fractions worksheet");
        openSubmissionForm(home, form);
        assertEquals(0, form.adapter.uploadFragment.uploadedFiles.size());
        pickFile(home, form, "fractions.txt", "1/2 + 1/4 = 3/4");
        tapShown(home, R.id.btnSubmit);
        TalbevelSubmitAssignmentDetailActivity waiting = AppSession.waitForScreen(home, TalbevelSubmitAssignmentDetailActivity.class);
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(
                () -> waiting.statusText.getText().toString().startsWith("Saved on the device"), 10_000));
        // Status 0 marks a submission kept on the device; the server has none yet.
        assertEquals("0", db.selectString("select status from assignment_submit where server_id=601 and user_id=?", ApplicationUtil.userId));
        assertEquals(null, submission("601"));
        assertEquals("Comments can be added once the submission has been sent.", waiting.commentsEmpty.getText().toString());
        // Comments cannot be sent for a submission that has not gone up.
        assertEquals(false, waiting.sendButton.isEnabled());
        // The pattern puts the quoted message between two wildcards, so it matches the message
        // wherever it sits inside activity_value.
        assertTrue("no wall entry of the kept submission", AndroidHost.waitFor(() -> db.selectString(
                "select id from activity_wall where activity_value like ?", "%\"Your assignment Fractions worksheet in Mathematics 101"
                        + " is saved on the device until you are online\"%") != null, 10_000));

        // back online: the upload the app schedules sends it
        backOnline.run();
        // Starting the high-frequency sync arms the notifier's timer; the timer is cancelled and
        // the task run once by hand, so the upload runs now and not a second time later.
        SyncEventManager.getInstance().startHighFrequencySync(home);
        SyncNotifier notifier = SyncNotifier.getInstance(home);
        notifier.syncTimer.cancel();
        new HighFrequencySyncTask(home).run();
        assertTrue("the file was not uploaded", AndroidHost.waitFor(() -> submission("601") != null, 30_000));
        JsonObject file = submission("601");
        assertEquals(file.toString(), 1, file.getAsJsonArray("files").size());
        // This wait's result is ignored; the assertEquals after it gives the failure when the
        // status never turns to 1.
        AndroidHost.waitFor(() -> "1".equals(db.selectString(
                "select status from assignment_submit where server_id=601 and user_id=?", ApplicationUtil.userId)), 10_000);
        assertEquals("1", db.selectString("select status from assignment_submit where server_id=601 and user_id=?", ApplicationUtil.userId));

        // the handed-in file's row, tapped beside its file name, opens nothing below it and the screen stays
        form = openRow(home, openAssignmentList(home), "Fractions worksheet");
        android.widget.ExpandableListView groups = form.mExpList;
        // The Detail4 group's index in listGrpElement is packed into a group position and then
        // turned into a flat position, so setSelection can scroll to it.
        int flat = groups.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(
                form.mExpListAdapter.listGrpElement.indexOf("Detail4")));
        groups.setSelection(flat);
        AndroidHost.settle(300);
        // The child index is the flat position less the first visible position, because the list
        // holds views only for visible rows.
        groups.performItemClick(groups.getChildAt(flat - groups.getFirstVisiblePosition()), flat, flat);
        AndroidHost.settle(300);
        // The same form must still be the current screen after the tap.
        assertTrue(AppSession.describe(home), AppSession.screen(home) == form);
    }

    /** On the web: an online-text assignment of course 3 whose submission period ended yesterday. */
    private static void assignmentClosedYesterday() {
        // All times are in seconds from Store.now(): submissions opened 10 days ago, the due and
        // cutoff dates were one day ago, and it was last modified 20 days ago. With now at
        // 1,000,000, for example, duedate is 913,600.
        Store store = StubServer.state();
        synchronized (store) {
            JsonObject a = new JsonObject();
            a.addProperty("id", "603");
            a.addProperty("cmid", "1603");
            a.addProperty("courseid", "3");
            a.addProperty("topicid", "21");
            a.addProperty("name", "Old essay");
            a.addProperty("intro", "Write about your holidays.");
            a.addProperty("modname", "assign");
            a.addProperty("submissiontype", "onlinetext");
            a.addProperty("allowsubmissionsfromdate", Store.now() - 10 * 86_400);
            a.addProperty("duedate", Store.now() - 86_400);
            a.addProperty("cutoffdate", Store.now() - 86_400);
            a.addProperty("grade", "20");
            a.addProperty("sequence", "5");
            a.addProperty("visible", "1");
            a.addProperty("timemodified", Store.now() - 20 * 86_400);
            store.insert("assignments", a);
        }
    }

    /**
     * Polls the current user's last_sync_time for up to 120 seconds; a null, empty or "0" value
     * counts as not yet synced.
     */
    public static void waitForFirstSync(DBAdapter db) throws Exception {
        assertTrue("the first sync did not finish", AndroidHost.waitFor(() -> {
            String stamp = db.selectString("select last_sync_time from user_setting where user_id=?", ApplicationUtil.userId);
            return stamp != null && !stamp.isEmpty() && !stamp.equals("0");
        }, 120_000));
    }

    /** Drawer "Assignment and Quiz": the assignments tab, once its rows have loaded. */
    public static TalbevelQuizAssignmentGradeActivity openAssignmentList(Home home) throws Exception {
        // The first fragment the tab layout added is taken as the assignments tab; the wait also
        // needs assignOnly set and both the data rows and the recycler's child views present.
        AppSession.openDrawerItem(home, AppSession.DRAWER_ASSIGNMENT_QUIZ);
        TalbevelQuizAssignmentTabViewLayout tabs = AppSession.waitForScreen(home, TalbevelQuizAssignmentTabViewLayout.class);
        AndroidHost.waitFor(() -> !tabs.fragmentsAddedHere.isEmpty(), 5_000);
        TalbevelQuizAssignmentGradeActivity list = (TalbevelQuizAssignmentGradeActivity) tabs.fragmentsAddedHere.get(0);
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(
                () -> list.assignOnly && list.gradeList != null && !list.rows.isEmpty() && list.gradeList.getChildCount() > 0, 10_000));
        return list;
    }

    /** The state line of the row with that name. */
    static String stateOf(TalbevelQuizAssignmentGradeActivity list, String name) throws Exception {
        View row = rowView(list, name);
        return ((android.widget.TextView) row.findViewById(R.id.classGradeState)).getText().toString();
    }

    /** The row with that name, scrolled into view as the user does. */
    static View rowView(TalbevelQuizAssignmentGradeActivity list, String name) throws Exception {
        // Scrolls to the data index whose first column matches the name, then searches only the
        // recycler's attached children, since rows off screen have no view. If no child matches,
        // the error lists every name shown.
        for (int i = 0; i < list.rows.size(); i++) {
            if (name.equals(list.rows.get(i).get(0))) {
                list.gradeList.scrollToPosition(i);
                AndroidHost.settle(200);
            }
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.gradeList.getChildCount(); i++) {
            View row = list.gradeList.getChildAt(i);
            String shown = ((android.widget.TextView) row.findViewById(R.id.classGradeName)).getText().toString();
            if (shown.equals(name)) {
                return row;
            }
            names.add(shown);
        }
        throw new AssertionError("no row " + name + " in " + names);
    }

    /** Taps the row; returns the assignment screen it opens. */
    public static TalbevelAssignmentDetailGradeList openRow(Home home, TalbevelQuizAssignmentGradeActivity list, String name) throws Exception {
        // The screen counts as ready only once its adapter is set and the expandable list has
        // child views; the extra settle lets the layout finish.
        rowView(list, name).performClick();
        TalbevelAssignmentDetailGradeList form = AppSession.waitForScreen(home, TalbevelAssignmentDetailGradeList.class);
        AndroidHost.waitFor(() -> form.mExpListAdapter != null && form.mExpList.getChildCount() > 0, 10_000);
        AndroidHost.settle(300);
        return form;
    }

    /** The assignment's Submit: the form with its online-text / upload tab opens below it. */
    static void openSubmissionForm(Home home, TalbevelAssignmentDetailGradeList form) throws Exception {
        // Waits for Submit to show, taps it, then accepts either a ready online-text tab or a
        // ready upload tab, so one helper serves both kinds of assignment.
        AndroidHost.waitFor(() -> findShown(home, R.id.submitbtn) != null, 5_000);
        tapShown(home, R.id.submitbtn);
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> form.adapter != null
                && (form.adapter.onlineTextFragment != null && form.adapter.onlineTextFragment.onlineTextEdit != null
                || form.adapter.uploadFragment != null && form.adapter.uploadFragment.addButton != null), 10_000));
    }

    /** The upload tab's "Add a file": the device's file picker returns a file the student chose. */
    static void pickFile(Home home, TalbevelAssignmentDetailGradeList form, String name, String content) throws Exception {
        // Writes the file to the cache directory, catches the chooser the add button starts for a
        // result and answers it with the file's URI. It expects exactly one file afterwards, so it
        // must be called on a form with no file chosen yet.
        File chosen = new File(home.getCacheDir(), name);
        Files.write(chosen.toPath(), content.getBytes(StandardCharsets.UTF_8));
        form.adapter.uploadFragment.addButton.performClick();
        ShadowActivity shadow = shadowOf((Activity) home);
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, asked.getAction());
        shadow.receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        AndroidHost.settle(300);
        assertEquals(1, form.adapter.uploadFragment.uploadedFiles.size());
    }

    /** Back on the open form asks first: Cancel keeps the form open; Yes leaves it and sends nothing. */
    static void backAsksThenLeaves(Home home, TalbevelAssignmentDetailGradeList form, View entered, String assignmentId) throws Exception {
        // The first Back is answered with Cancel, which must leave the same form showing the
        // entered view; the second is answered with Yes, which must leave the form while the
        // server gets no submission.
        AppSession.pressBack(home);
        assertTrue(AppSession.describe(home), AppSession.waitForDialogWith(
                "Leave this Assignment? Leaving submits nothing: an answer typed or a file chosen and not submitted will not be kept.", 5_000));
        AppSession.tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppSession.screen(home) == form && AppSession.isShown(entered));
        AppSession.pressBack(home);
        AppSession.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> AppSession.screen(home) != form, 10_000));
        assertEquals(null, submission(assignmentId));
    }

    /**
     * Returns the view only when it exists and is shown, and null otherwise, so callers can treat
     * hidden and missing views alike.
     */
    static View findShown(Home home, int id) {
        View found = home.findViewById(id);
        return found != null && AppSession.isShown(found) ? found : null;
    }

    /**
     * Fails with the view's resource name and a description of the screen when the view is missing
     * or hidden, and settles after each click.
     */
    static void tapShown(Home home, int id) throws Exception {
        View view = findShown(home, id);
        if (view == null) {
            throw new AssertionError("no shown " + home.getResources().getResourceEntryName(id) + ": " + AppSession.describe(home));
        }
        view.performClick();
        AndroidHost.settle(300);
    }

    /** The device loses its network (its mobile data drops, its Wi-Fi stays off); returns what brings it back. */
    static Runnable goOffline(Context context) {
        // Replaces the active network with a disconnected one of the same type and subtype,
        // keeping the original for the returned Runnable to put back. A network must be active
        // when this is called, or getType fails.
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                online.getType(), online.getSubtype(), true, NetworkInfo.State.DISCONNECTED));
        return () -> shadowOf(network).setActiveNetworkInfo(online);
    }

    /** The stand-in's submission of the user to that assignment, or null. */
    static JsonObject submission(String assignmentId) {
        // Returns the first server submission whose assignmentid and userid match the given
        // assignment and the current user as strings, or null when there is none.
        for (JsonElement e : AppSession.serverList("submissions")) {
            JsonObject s = e.getAsJsonObject();
            if (assignmentId.equals(s.get("assignmentid").getAsString()) && ApplicationUtil.userId.equals(s.get("userid").getAsString())) {
                return s;
            }
        }
        return null;
    }
}
