/*
 * The attendance push is a '#'-separated string under the "default" key: a type, the course id,
 * the course name and the target user id. A push for another user must show nothing, while one for
 * ApplicationUtil.userId must show an in-app prompt whose button opens TalbevelMarkAttendance.
 * Marking while offline must be refused and leave no record. Online, it must create a record with
 * status "1" for session "att-2-1". The app is then put in the background, and the shadow
 * ActivityManager is told its process is cached. The same push must now become a notification
 * whose tap opens the marking screen. The importance is set back to foreground after the tap.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import stub.server.Store;
import testing.AppSession;

/**
 * The teacher opens attendance for the course; its push asks the student (in the app) to mark
 * it, and the prompt's button opens the marking screen on that course with the open session; "Mark me present" is
 * refused offline, then recorded by the stand-in, and the session shows as marked. A prompt meant for another student is ignored; with
 * the app in the background the prompt is a notification whose tap opens the same screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelMarkAttendanceTest {

    @Test
    public void theStudentMarksThemselvesPresentWhileAttendanceIsOpen() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        TalbevelAssignmentDetailGradeListTest.waitForFirstSync(db);
        AppSession.dismissDialogs();

        // User id 4 is not the logged-in student. The 500 ms settle gives a dialog time to appear
        // before the test asserts that none did.
        deliver("attendance#2#Mathematics 101#4");
        AndroidHost.settle(500);
        assertNull("a prompt for another student showed: " + AppSession.dialogTexts(), AppSession.dialog());

        // The same push, now addressed to the logged-in student's id.
        deliver("attendance#2#Mathematics 101#" + ApplicationUtil.userId);
        AppSession.expectDialog(home, "Attendance is open for Mathematics 101", 5_000);
        Dialog prompt = AppSession.dialog();
        // notificationbtn is the prompt's button, and clicking it must open the marking screen.
        prompt.findViewById(R.id.notificationbtn).performClick();
        TalbevelMarkAttendance mark = AppSession.waitForScreen(home, TalbevelMarkAttendance.class);
        // The status text may be filled after the screen shows. The spinner must then be set to
        // the push's course.
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(
                () -> "Attendance is open:".equals(mark.statusText.getText().toString()), 10_000));
        assertEquals("Mathematics 101", mark.courseSpinner.getSelectedItem().toString());
        // Exactly one session row is expected: the open session.
        assertEquals(1, mark.sessionsLayout.getChildCount());
        View session = mark.sessionsLayout.getChildAt(0);
        assertEquals("Attendance is open", AppSession.texts(session.findViewById(R.id.classSessionState)).get(0));

        // marking needs the network
        Runnable backOnline = TalbevelAssignmentDetailGradeListTest.goOffline(home);
        session.findViewById(R.id.classSessionMark).performClick();
        AppSession.expectDialog(home, "Attendance can only be marked online.", 5_000);
        AppSession.dismissDialogs();
        // After the refused attempt, no record exists for this user in session "att-2-1".
        assertNull(attendanceOf("att-2-1"));
        backOnline.run();

        session.findViewById(R.id.classSessionMark).performClick();
        AppSession.expectDialog(home, "Your attendance has been marked.", 10_000);
        JsonObject marked = attendanceOf("att-2-1");
        assertNotNull("the mark did not reach the web service", marked);
        // Store.str reads the status field as text, and the stored mark must be "1".
        assertEquals("1", Store.str(marked, "status"));
        AppSession.dismissDialogs();
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> "Your attendance is marked for the open session."
                .equals(mark.statusText.getText().toString()), 10_000));
        // After marking, the Mark button is GONE, not merely disabled.
        assertEquals(View.GONE, mark.sessionsLayout.getChildAt(0).findViewById(R.id.classSessionMark).getVisibility());

        // in the background the prompt is a notification; its tap opens the marking screen
        AppSession.pressBack(home);
        AndroidHost.pressHome(home);
        // Back leaves the marking screen and Home backgrounds the app. The shadow ActivityManager
        // then reports the app's process as cached, as a backgrounded app's would be.
        processImportance(home, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        deliver("attendance#2#Mathematics 101#" + ApplicationUtil.userId);
        assertTrue("no attendance notification", AndroidHost.waitFor(() -> attendanceNotification(home) != null, 10_000));
        Notification shown = attendanceNotification(home);
        AndroidHost.tapNotification(shown);
        // Set back to foreground after the tap, since a screen of the app is showing again.
        processImportance(home, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        TalbevelMarkAttendance again = AppSession.waitForScreen(home, TalbevelMarkAttendance.class);
        // The new screen instance must show the mark already recorded, not the open-to-mark
        // status.
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> "Your attendance is marked for the open session."
                .equals(again.statusText.getText().toString()), 10_000));
        assertEquals("Mathematics 101", again.courseSpinner.getSelectedItem().toString());
    }

    /** What the device reports of the app's process (foreground while a screen of it shows, cached in the background). */
    static void processImportance(Context context, int importance) {
        // Describes this package's process with the current pid and a null package list.
        // setProcesses replaces the shadow's process list with this single entry.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), android.os.Process.myPid(), null);
        process.importance = importance;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /** The teacher's attendance push as Firebase delivers it to the app ("default": '#'-separated fields). */
    static void deliver(String payload) {
        TalbevelGcmListenerService listener = Robolectric.buildService(TalbevelGcmListenerService.class).create().get();
        // The payload goes under "default", unlike the JSON pushes, which travel under "message".
        listener.onMessageReceived(new RemoteMessage.Builder("403@fcm.googleapis.com").addData("default", payload).build());
    }

    /** The notification whose tap opens Home on the marking screen, or null. */
    static Notification attendanceNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // Matched on the fragmentname extra "TalbevelMarkAttendance" of the saved intent. The
            // first match is returned.
            if (n.contentIntent != null && "TalbevelMarkAttendance".equals(
                    shadowOf(n.contentIntent).getSavedIntent().getStringExtra("fragmentname"))) {
                return n;
            }
        }
        return null;
    }

    /** The stand-in's attendance mark of the user in that session, or null. */
    static JsonObject attendanceOf(String sessionUid) {
        // A linear scan of the stub server's attendance list. Both uid and userid must match as
        // strings, so a mark by another user in the same session is ignored.
        for (JsonElement e : AppSession.serverList("attendance")) {
            JsonObject a = e.getAsJsonObject();
            if (sessionUid.equals(Store.str(a, "uid")) && ApplicationUtil.userId.equals(Store.str(a, "userid"))) {
                return a;
            }
        }
        return null;
    }
}
