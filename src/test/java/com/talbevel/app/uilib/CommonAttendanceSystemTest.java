package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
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
 * Drawer "Attendance", then "Mark attendance", shows the student's first course; its
 * "Mark attendance" asks for the code the teacher gave today, refuses an empty, a non-hexadecimal and a too long one,
 * and keeps the mark with a valid code; the upload sends it to the stand-in and the list shows it sent, with its date;
 * a second mark the same day is refused; the code of the mark is corrected from its row and the correction is sent too.
 * A mark stored while an upload is on its way is not taken as sent when that upload is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonAttendanceSystemTest {

    @Test
    public void theStudentMarksTodayWithTheTeachersCode() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        assertTrue("the first sync did not finish", AndroidHost.waitFor(() -> {
            String stamp = db.selectString("select last_sync_time from user_setting where user_id=?", ApplicationUtil.userId);
            return stamp != null && !stamp.isEmpty() && !stamp.equals("0");
        }, 120_000));

        AppSession.openDrawerItem(home, AppSession.DRAWER_ATTENDANCE);
        ListView choices = ((androidx.appcompat.app.AlertDialog) AppSession.dialog()).getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        CommonAttendanceSystem screen = AppSession.waitForScreen(home, CommonAttendanceSystem.class);
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> screen.layoutBinding.attendanceSave.isEnabled()
                && "No attendance found".equals(screen.layoutBinding.attendanceTimeSlot.getText().toString()), 10_000));
        assertEquals("Course: Mathematics 101 (MATH101) (tap to change)", screen.layoutBinding.attendanceSubject.getText().toString());

        // the code is asked for, and only a code of up to ten hexadecimal characters is taken
        screen.layoutBinding.attendanceSave.performClick();
        Dialog asked = AppSession.dialog();
        assertTrue(AppSession.dialogTexts().toString(),
                AppSession.dialogTexts().contains("Enter the security code your teacher gave for Mathematics 101 (MATH101) today."));
        assertEquals("Please enter the security code.", enterCode(asked, ""));
        assertEquals("Please enter a valid security code.", enterCode(asked, "A1G2"));
        assertEquals("The security code must have fewer than ten characters.", enterCode(asked, "0123456789A"));
        assertEquals(null, enterCode(asked, "A1B2"));
        AppSession.expectDialog(home, "Your attendance is saved. It is sent with the next sync.", 5_000);
        AppSession.dismissDialogs();

        // the upload the screen starts sends it; the row then shows it sent
        assertTrue("the mark did not reach the web service", AndroidHost.waitFor(() -> mark("A1B2") != null, 30_000));
        JsonObject sent = mark("A1B2");
        String midnight = ApplicationUtil.getMidMoringTimeStamp(ApplicationUtil.getCurrentUnixTime());
        assertEquals("2", Store.str(sent, "course_id"));
        assertEquals("1", Store.str(sent, "attendance_status"));
        assertEquals(ApplicationUtil.userId + "_A1B2_" + midnight, Store.str(sent, "attendance_code"));
        assertTrue(rows(screen).toString(), AndroidHost.waitFor(() -> rows(screen).size() == 1
                && rows(screen).get(0).contains("Present") && !rows(screen).toString().contains("not sent"), 10_000));
        assertEquals("Present 1, absent 0 of 1", screen.layoutBinding.attendanceTimeSlot.getText().toString());
        long markedAt = Long.parseLong(db.selectString("select attendance_time from common_attendance_detail where student_id=?", ApplicationUtil.userId));
        assertEquals(ApplicationUtil.getDayDateTimeAnotherFormat(markedAt), rows(screen).get(0).get(0));

        // one mark a day
        screen.layoutBinding.attendanceSave.performClick();
        AppSession.expectDialog(home, "You have already marked your attendance for this course today.", 5_000);
        AppSession.dismissDialogs();

        // the code is corrected from the row and sent again
        RecyclerView list = screen.layoutBinding.attendanceStudentList;
        list.getChildAt(0).findViewById(R.id.editBtn).performClick();
        AndroidHost.settle(300);
        EditText code = AppSession.dialog().findViewById(R.id.securityCodeId);
        assertEquals("A1B2", code.getText().toString());
        code.setText("C3D4");
        AppSession.dialog().findViewById(R.id.correctBtn).performClick();
        assertTrue(AndroidHost.waitFor(() -> "C3D4".equals(db.selectString(
                "select security_code from common_attendance_detail where student_id=?", ApplicationUtil.userId)), 5_000));
        SyncEventManager.getInstance().startHighFrequencySync(home);
        SyncNotifier.getInstance(home).syncTimer.cancel();
        new HighFrequencySyncTask(home).run();
        assertTrue("the corrected code was not sent", AndroidHost.waitFor(() -> mark("C3D4") != null && mark("A1B2") == null, 30_000));
        assertEquals(ApplicationUtil.userId + "_C3D4_" + midnight, Store.str(mark("C3D4"), "attendance_code"));

        // the second course is marked; while its upload is on its way a mark of the first course is stored
        StubServer.hold("local_melimuattendance_save_attendance");
        try {
            screen.selectCourse(1);
            AndroidHost.waitFor(() -> "No attendance found".equals(screen.layoutBinding.attendanceTimeSlot.getText().toString()), 10_000);
            screen.layoutBinding.attendanceSave.performClick();
            assertEquals(null, enterCode(AppSession.dialog(), "E5F6"));
            assertTrue("the upload did not start", AndroidHost.waitFor(() -> StubServer.waiting("local_melimuattendance_save_attendance"), 30_000));
            ContentValues stored = new ContentValues();
            stored.put("course_server_id", "2");
            stored.put("student_id", ApplicationUtil.userId);
            stored.put("teacher_id", "0");
            stored.put("attendance_status", "1");
            stored.put("security_code", "0A0B");
            stored.put("attendance_time", String.valueOf(ApplicationUtil.getCurrentUnixTime()));
            stored.put("is_deleted", "0");
            stored.put("is_sync", "0");
            db.insertRow("common_attendance_detail", null, stored);
        } finally {
            StubServer.release("local_melimuattendance_save_attendance");
        }
        assertTrue("the second course's mark was not sent", AndroidHost.waitFor(() -> mark("E5F6") != null
                && "1".equals(db.selectString("select is_sync from common_attendance_detail where security_code='E5F6'")), 30_000));
        assertTrue("the mark stored meanwhile is taken as sent, but the server never got it",
                "0".equals(db.selectString("select is_sync from common_attendance_detail where security_code='0A0B'")) || mark("0A0B") != null);
    }

    /** Types the code into the dialog and taps Mark; returns the error the code field shows (null: none). */
    private static String enterCode(Dialog dialog, String code) throws Exception {
        EditText field = dialog.findViewById(R.id.attendanceDialogCode);
        field.setError(null);
        field.setText(code);
        dialog.findViewById(R.id.attendanceDialogMark).performClick();
        AndroidHost.settle(200);
        return field.getError() == null ? null : field.getError().toString();
    }

    /** The texts of each row of the attendance list. */
    private static List<List<String>> rows(CommonAttendanceSystem screen) {
        RecyclerView list = screen.layoutBinding.attendanceStudentList;
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(AppSession.texts(list.getChildAt(i)));
        }
        return out;
    }

    /** The stand-in's common-attendance mark of the user with that security code, or null. */
    private static JsonObject mark(String securityCode) {
        for (JsonElement e : AppSession.serverList("common_attendance")) {
            JsonObject o = e.getAsJsonObject();
            if (securityCode.equals(Store.str(o, "security_code")) && ApplicationUtil.userId.equals(Store.str(o, "student_id"))) {
                return o;
            }
        }
        return null;
    }
}
