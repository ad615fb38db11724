/*
 * Checks that the student's attendance screen fetches records from the web service, not only from
 * the first sync. The test logs in and waits for the first sync. It confirms that the seeded
 * record is stored locally, then adds an absence to the stub server's store. After that it opens
 * the screen through the drawer's choice dialog. It polls the summary text until the fetch has
 * landed, reads each visible row's course and state through rows, and moves the course spinner to
 * check filtering. The two static helpers share nothing with the test except the stub server's
 * store.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import stub.server.Store;
import stub.server.StubServer;
import testing.AppSession;

/**
 * The first sync stores the student's attendance records (the seed's present mark); after the teacher records an
 * absence with its reason, "My attendance" fetches it and lists both with the present count;
 * the course filter shows one course's records. "My attendance" is the second choice of drawer "Attendance".
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelMyAttendanceTest {

    @Test
    public void theStudentSeesTheirAttendanceRecords() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        // The sync wait is borrowed from another test class, so the local tables are filled before
        // they are queried.
        TalbevelAssignmentDetailGradeListTest.waitForFirstSync(db);
        // The seeded record must already read "P" locally. This shows the first sync finished
        // before the absence existed on the server.
        assertEquals("P", db.selectString("select attendanceStatus from attendance_detail_student where attendance_uninque_id='att-2-0'"));
        AppSession.dismissDialogs();
        // The absence is inserted after the first sync, so it can reach the device only through
        // the attendance screen's own fetch.
        teacherRecordsAnAbsence();

        AppSession.openDrawerItem(home, AppSession.DRAWER_ATTENDANCE);
        // The dialog's texts include its title and its Cancel button, but only the two choices are
        // list items.
        assertEquals("[Attendance, Mark attendance, My attendance, Cancel]", AppSession.dialogTexts().toString());
        ListView choices = ((AlertDialog) AppSession.dialog()).getListView();
        // List position 1 is "My attendance", because position 0 is "Mark attendance".
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        TalbevelMyAttendance records = AppSession.waitForScreen(home, TalbevelMyAttendance.class);
        // The summary changes only when the fetch completes, so this polls for up to 15 s;
        // describe(home) supplies the failure message.
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(
                () -> "Present 1 of 2".equals(records.summaryText.getText().toString()), 15_000));
        // Rows are compared in display order: the absent record comes before the present one, and
        // the dates are not compared.
        assertEquals("[[Mathematics 101, Absent (Sick)], [Mathematics 101, Present]]", rows(records).toString());

        // Spinner position 2 is a course in which the student has no records, so the summary
        // switches to the empty message. Back at position 1, both records count again.
        records.courseSpinner.setSelection(2);
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(
                () -> "No attendance found".equals(records.summaryText.getText().toString()), 10_000));
        records.courseSpinner.setSelection(1);
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(
                () -> "Present 1 of 2".equals(records.summaryText.getText().toString()), 10_000));
    }

    /** On the web: the teacher marks student1 absent in yesterday's session of course 2, with the reason. */
    private static void teacherRecordsAnAbsence() {
        Store store = StubServer.state();
        // The insert runs while holding the store's monitor, so it cannot interleave with other
        // code that synchronizes on the same store.
        synchronized (store) {
            JsonObject a = new JsonObject();
            a.addProperty("uid", "att-2-9");
            a.addProperty("sessionid", "9");
            a.addProperty("courseid", "2");
            // User id "3" is the one the enrolment checks in these tests treat as the logged-in
            // student.
            a.addProperty("userid", "3");
            a.addProperty("teacherid", "5");
            a.addProperty("status", "A");
            a.addProperty("reason", "Sick");
            // 86,400 seconds is one day, so this date falls exactly one day before the store's
            // current time.
            a.addProperty("date", Store.now() - 86_400);
            a.addProperty("timemodified", Store.now());
            store.insert("attendance", a);
        }
    }

    /** Each row's course and state (the date left out). */
    private static List<List<String>> rows(TalbevelMyAttendance screen) {
        // Only laid-out children are read. A row scrolled out of view would be missing, but both
        // rows here fit on screen.
        RecyclerView list = screen.getView().findViewById(R.id.classRecordsList);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            // The first text found under each view is used as that column's value.
            texts.add(AppSession.texts(list.getChildAt(i).findViewById(R.id.classRecordCourse)).get(0));
            texts.add(AppSession.texts(list.getChildAt(i).findViewById(R.id.classRecordState)).get(0));
            out.add(texts);
        }
        return out;
    }
}
