package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import host.AndroidHost;
import stub.server.Store;
import stub.server.StubServer;
import testing.AppSession;

/**
 * The first sync stores the live classes of the student's two courses and puts each on the device's calendar;
 * drawer "Live Classes" lists them by day with today's open: each class running now (the student is an attendee, one
 * in each course; another student is registered for one too) is listed once and joined through the student's own link
 * to its meeting; the class in three days is opened from its day and the student registers for it, which the stand-in
 * records; the past class shows as expired; Back leads to the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelLiveClassesFragmentTest {

    @Test
    public void liveClassesAreListedJoinedAndAttended() throws Exception {
        Home home = AppSession.start();
        teacherIsTeachingNow();
        AppSession.chooseUniversity(home, AppSession.UNIVERSITY.substring(0, 3));
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.landAfterLogin(home);
        DBAdapter db = DBAdapter.getInstance2(home);
        TalbevelAssignmentDetailGradeListTest.waitForFirstSync(db);
        AppSession.dismissDialogs();
        // both courses' classes are kept (the sync asks course by course)
        assertEquals("3", db.selectString("select count(*) from training_data where course_server_id=2"));
        assertEquals("3", db.selectString("select count(*) from training_data where course_server_id=3"));

        // each class is on the device's calendar, its event kept with the class
        for (String name : new String[]{"Algebra live", "Fractions live", "Geometry live", "Forces live", "Energy live", "Magnets live"}) {
            ContentValues event = calendarEvent(name);
            assertNotNull("no calendar event for " + name, event);
            String start = db.selectString("select training_start_time from training_data where training_name=?", name);
            assertEquals(Long.parseLong(start) * 1000L, (long) event.getAsLong(CalendarContract.Events.DTSTART));
            assertTrue(db.selectString("select calendar_uri from training_data where training_name=?", name)
                    .startsWith(CalendarContract.Events.CONTENT_URI.toString()));
        }

        // another student is registered for a class running now too: it is still listed once, with the student's own link
        ContentValues other = new ContentValues();
        other.put("training_server_id", "1403");
        other.put("meeting_id", "meet-1403");
        other.put("student_id", "4");
        other.put("join_url", "https://meet.example/meet-1403?attendee=4");
        db.insertRow("training_attendees", null, other);

        TalbevelLiveClassesFragment live = (TalbevelLiveClassesFragment) AppSession.openDrawerItem(home, AppSession.DRAWER_LIVE_CLASSES);
        RecyclerView list = live.liveClassesRecyclerView;
        AndroidHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7, 10_000);
        assertEquals(AppSession.describe(home) + ": five days, today's open", 7, list.getAdapter().getItemCount());

        // the classes running now, one in each course: Join opens the student's own link to its meeting
        for (String[] now : new String[][]{{"Geometry live", "1403"}, {"Magnets live", "2503"}}) {
            for (int p = 0; button(list, now[0]) == null && p < list.getAdapter().getItemCount(); p++) {
                list.scrollToPosition(p);
                AndroidHost.settle(100);
            }
            Button join = button(list, now[0]);
            assertEquals("Join", join.getText().toString());
            join.performClick();
            Intent meeting = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, meeting.getAction());
            assertEquals("https://meet.example/meet-" + now[1] + "?attendee=3", meeting.getDataString());
        }

        // the class in three days: its day opened, Attend registers the student
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AndroidHost.settle(300);
        dayHeaders(list).get(dayHeaders(list).size() - 1).performClick();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> button(list, "Algebra live") != null, 15_000));
        Button attend = button(list, "Algebra live");
        assertEquals("Attend", attend.getText().toString());
        attend.performClick();
        AppSession.expectDialog(home, "You are registered for this class.", 15_000);
        assertTrue("the registration did not reach the web service", attendees("1401").contains("3"));
        AppSession.dismissDialogs();
        AndroidHost.waitFor(() -> "Join".contentEquals(button(list, "Algebra live").getText()), 5_000);
        assertEquals("Join", button(list, "Algebra live").getText().toString());
        assertEquals("a class in three days cannot be joined yet", false, button(list, "Algebra live").isEnabled());

        // the past class
        list.scrollToPosition(0);
        AndroidHost.settle(300);
        dayHeaders(list).get(0).performClick();
        assertTrue(AndroidHost.waitFor(() -> button(list, "Fractions live") != null, 5_000));
        assertEquals("Expired", button(list, "Fractions live").getText().toString());
        assertTrue(AppSession.pressBack(home) instanceof TalbevelKidsDashboardScreen);
    }

    /** On the web: the teacher's live classes of courses 2 and 3 began ten minutes ago; student1 is registered. */
    private static void teacherIsTeachingNow() {
        liveNow("1403", "2", "12", "Geometry live");
        liveNow("2503", "3", "21", "Magnets live");
    }

    private static void liveNow(String id, String courseId, String topicId, String name) {
        Store store = StubServer.state();
        synchronized (store) {
            JsonObject l = new JsonObject();
            l.addProperty("id", id);
            l.addProperty("cmid", "9" + id);
            l.addProperty("courseid", courseId);
            l.addProperty("topicid", topicId);
            l.addProperty("blockid", "0");
            l.addProperty("name", name);
            l.addProperty("description", "Angles of a triangle.");
            l.addProperty("starttime", Store.now() - 600);
            l.addProperty("duration", 60);
            l.addProperty("teacherid", "5");
            l.addProperty("slotid", 3);
            l.addProperty("meetingid", "meet-" + id);
            l.addProperty("join_url", "https://meet.example/meet-" + id);
            l.addProperty("capacity", 30);
            JsonArray attendees = new JsonArray();
            attendees.add("3");
            l.add("attendees", attendees);
            l.addProperty("timemodified", Store.now());
            store.insert("live_classes", l);
        }
    }

    /** The button of the shown row of that class, or null. */
    private static Button button(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View title = row.findViewById(R.id.live_class_name);
            if (title != null && AppSession.texts(title).contains(name)) {
                return row.findViewById(R.id.makeAttendee);
            }
        }
        return null;
    }

    /** The day headers shown, earliest first. */
    private static List<View> dayHeaders(RecyclerView list) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View header = list.getChildAt(i).findViewById(R.id.live_class_list_seprator_text_view);
            if (header != null) {
                out.add(header);
            }
        }
        return out;
    }

    /** The event the app put on the device's calendar for that class, or null. */
    private static ContentValues calendarEvent(String className) {
        ShadowContentResolver resolver = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver());
        for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements()) {
            String title = insert.getContentValues().getAsString(CalendarContract.Events.TITLE);
            if (CalendarContract.Events.CONTENT_URI.equals(insert.getUri()) && title != null && title.endsWith(" - " + className)) {
                return insert.getContentValues();
            }
        }
        return null;
    }

    private static List<String> attendees(String liveClassId) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : AppSession.serverObject("live_classes", liveClassId).getAsJsonArray("attendees")) {
            out.add(e.getAsString());
        }
        return out;
    }
}
