package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talbevel.app.uilib.Home;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppSession;
import testing.SocialSession;
import testing.UniversityMenus;

/**
 * The appointments timeline (drawer module 6, shown when the university's menu lists it - the stand-in's
 * student menu does not, the test's university does): the synced events by day, the soonest first, each once, by
 * name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentListTest {

    @Test
    public void eventsByDayOnTheTimeline() throws Exception {
        Home home = UniversityMenus.loginToLandingWith(6, "conferencepoll");
        assertTrue("the events were not synced", SocialSession.waitForRow(home, 120_000,
                "select id from event where event_server_id=1104"));
        AppSession.dismissDialogs();

        AppSession.openDrawerItem(home, 6);
        AppointmentList screen = AppSession.waitForScreen(home, AppointmentList.class);
        // the screen is known by its own name
        assertEquals(AppointmentList.class.getName(), screen.currentClassName);
        List<List<String>> days = SocialSession.rows(home);
        assertEquals(days.toString(), 4, days.size());
        // one row per event: the student's own event (with her name) and a course event
        List<String> studyGroup = days.get(0);
        assertEquals(studyGroup.toString(), 1, studyGroup.stream().filter("With Rahul."::equals).count());
        assertTrue(studyGroup.toString(), studyGroup.contains("Asha Verma") && studyGroup.contains("Study group"));
        assertEquals(days.get(1).toString(), 1, days.get(1).stream().filter("Science museum visit."::equals).count());
        assertTrue(days.get(1).toString(), days.get(1).contains("Field trip"));
        assertEquals(Arrays.asList("All exams this week."),
                days.get(3).stream().filter("All exams this week."::equals).collect(java.util.stream.Collectors.toList()));
    }
}
