/*
 * Drives the Calendar screen like a user. It waits for the synced events, picks days through the
 * platform CalendarView's internals, checks the rows and detail screens, then adds an event and
 * reads it back from the event table. chooseDay does the picking, and monthShown, monthIndex and
 * arrow reach the private fields of the month pager through Robolectric reflection. The default
 * time zone is replaced midway so the device reads 23:15, and it is reset to null at the end.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.TalbevelTimeTableEventDetailFragment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import host.AndroidHost;
import testing.AppSession;
import testing.SocialSession;

/**
 * The drawer's Calendar shows the events of the chosen day (course, site and the student's own events); an
 * event opens its detail (only the student's own event can be edited); a personal event added from the calendar
 * (after 23:00 its default time stays on the chosen day) is kept with the day's events and put into the device
 * calendar. (A phone of common size: on Robolectric's default 470dp-high screen the month leaves the day's list no
 * room.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class EventCalendarTest {

    @Test
    public void eventsOfTheDayAndAPersonalEvent() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        // Waiting up to two minutes for a synced row keeps the drawer from opening on an empty
        // event table.
        assertTrue("the events were not synced", SocialSession.waitForRow(home, 120_000,
                "select id from event where event_server_id=1104"));
        AppSession.dismissDialogs();
        AppSession.openDrawerItem(home, AppSession.DRAWER_CALENDAR);
        AppSession.waitForScreen(home, TalbevelNewEventCalendar.class);

        // timestart is stored in epoch seconds; chooseDay multiplies it by 1000.
        long fieldTrip = Long.parseLong(db.selectString("select timestart from event where event_server_id=1102"));
        chooseDay(home, fieldTrip);
        List<List<String>> rows = SocialSession.rows(home);
        assertEquals(AppSession.describe(home), 1, rows.size());
        assertEquals(rows.toString(), Arrays.asList("Field trip", "Physics Basics"), rows.get(0).subList(0, 2));
        SocialSession.tapRow(home, "Field trip");
        AppSession.waitForScreen(home, TalbevelTimeTableEventDetailFragment.class);
        assertTrue(AppSession.describe(home), AppSession.screenTexts(home).contains("Science museum visit."));
        // The failure message ties this second action to editing: it is hidden for a course event
        // and shown for the student's own one below.
        assertFalse("a course event cannot be edited", AppSession.isShown(home.findViewById(R.id.social_detail_second_action)));
        AppSession.pressBack(home);

        // from here it is 23:15 on the device (the app's Calendar follows the host's clock in its time zone)
        long minuteOfDay = System.currentTimeMillis() / 60_000 % 1440;
        // Finds a zone offset in minutes that makes local time 23:15, where minuteOfDay is the UTC
        // minute. For example, 600 gives (1395 - 600 + 2160) % 1440 - 720 = -645, and 600 - 645 =
        // -45 wraps to 1395, which is 23:15. Adding 2160 keeps the remainder's operand positive,
        // and subtracting 720 keeps the offset within -720 to 719.
        int offset = (int) ((23 * 60 + 15 - minuteOfDay + 2160) % 1440 - 720);
        TimeZone.setDefault(new SimpleTimeZone(offset * 60_000, "late"));
        // the student's own event of the server
        long studyGroup = Long.parseLong(db.selectString("select timestart from event where event_server_id=1104"));
        chooseDay(home, studyGroup);
        assertEquals(Arrays.asList("Study group", home.getString(R.string.social_personal_event)),
                AppSession.texts(SocialSession.row(home, "Study group")).subList(0, 2));
        SocialSession.tapRow(home, "Study group");
        AppSession.waitForScreen(home, TalbevelTimeTableEventDetailFragment.class);
        assertTrue("the own event cannot be edited", AppSession.isShown(home.findViewById(R.id.social_detail_second_action)));
        AppSession.pressBack(home);

        // a new personal event on that day
        AppSession.tap(home, R.id.social_calendar_add);
        AppSession.waitForScreen(home, TalbevelAddEventActivity.class);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(studyGroup * 1000);
        // Keeps the study group's date in the new zone and sets 23:00:00. Milliseconds stay zero
        // because the time came from whole seconds, so the division by 1000 below is exact.
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 23, 0, 0);
        // The date and time button texts, joined by a space, must equal this pattern formatted in
        // the default locale.
        assertEquals("the default is not the chosen day at 23:00", new SimpleDateFormat("EEEE, dd MMM yyyy HH:mm",
                Locale.getDefault()).format(day.getTime()), ((Button) home.findViewById(R.id.social_event_date)).getText()
                + " " + ((Button) home.findViewById(R.id.social_event_time)).getText());
        ((EditText) home.findViewById(R.id.social_event_name)).setText("Revise fractions");
        ((EditText) home.findViewById(R.id.social_event_duration)).setText("45");
        home.findViewById(R.id.social_event_save).performClick();
        AppSession.waitForScreen(home, TalbevelNewEventCalendar.class);
        assertEquals(Arrays.asList("Revise fractions", home.getString(R.string.social_personal_event)),
                AppSession.texts(SocialSession.row(home, "Revise fractions")).subList(0, 2));
        List<String> stored = db.selectRows("select eventtype, userid, timeduration, timestart, calender_uri from event"
                + " where name='Revise fractions'").get(0);
        // The duration is stored in seconds (45 minutes × 60 = 2700), and timestart is the chosen
        // day at 23:00 in epoch seconds.
        assertEquals(Arrays.asList("user", "3", "2700", String.valueOf(day.getTimeInMillis() / 1000)), stored.subList(0, 4));
        // The last column must hold a URI in the platform calendar provider's events table.
        assertTrue("not in the device calendar: " + stored, stored.get(4).startsWith("content://com.android.calendar/events/"));
        TimeZone.setDefault(null);
    }

    /** The user moves the calendar to the day's month (its arrows) and taps the day. */
    static void chooseDay(Home home, long epochSeconds) throws Exception {
        // The month index is year × 12 + month, so December (11) of one year and January (0) of
        // the next differ by one. Each arrow click moves the calendar one month toward the target.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(epochSeconds * 1000);
        int wanted = day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH);
        CalendarView calendar = home.findViewById(R.id.social_calendar_view);
        // At most 24 clicks are made. With no month page found, monthIndex gives -1, so the arrow
        // goes forward.
        for (int i = 0; i < 24 && monthIndex(monthShown(calendar)) != wanted; i++) {
            arrow(calendar, wanted > monthIndex(monthShown(calendar))).performClick();
            AndroidHost.settle(300);
        }
        View month = monthShown(calendar);
        assertEquals("the calendar does not show the month of " + day.getTime(), wanted, monthIndex(month));
        // The month page's accessibility provider takes the day of the month as the virtual view
        // id, so this clicks that day's cell.
        month.getAccessibilityNodeProvider().performAction(day.get(Calendar.DAY_OF_MONTH), AccessibilityNodeInfo.ACTION_CLICK, null);
        AndroidHost.settle(300);
    }

    /** The month page the calendar shows (the page at its pager's scroll position). */
    private static View monthShown(View view) {
        // Month pages sit side by side under the pager, and the page in view is the one whose left
        // edge equals its parent's horizontal scroll. The search is depth first and returns the
        // first match, or null.
        if (view.getClass().getSimpleName().equals("SimpleMonthView")
                && view.getLeft() == ((View) view.getParent()).getScrollX()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = monthShown(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int monthIndex(View month) {
        return month == null ? -1 : (int) ReflectionHelpers.getField(month, "mYear") * 12
                + (int) ReflectionHelpers.getField(month, "mMonth");
    }

    /**
     * Follows the CalendarView's private delegate to its day picker to reach the next or previous
     * arrow button.
     */
    private static View arrow(CalendarView calendar, boolean next) {
        Object delegate = ReflectionHelpers.getField(calendar, "mDelegate");
        Object picker = ReflectionHelpers.getField(delegate, "mDayPickerView");
        return ReflectionHelpers.getField(picker, next ? "mNextButton" : "mPrevButton");
    }
}
