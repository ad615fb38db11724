/*
 * Logs in and waits until both courses are stored. It then taps the course tab and returns by
 * Back, so the dashboard is shown again before it is inspected. The test checks the shown texts
 * and the pie chart: its center text and both slices come from the mean course progress. Every
 * tile must have an image, and the quiz tab must open the quiz and assignment tabs.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.github.mikephil.charting.charts.PieChart;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.ui.databinding.TalbevelKidsDashboardBinding;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;

import host.AndroidHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppSession;

/**
 * The kids dashboard shows the synced user and courses, the mean course progress in its pie
 * (Mathematics 101 at 20 %, Physics Basics at 0 %: 10 %), the last topic read, and its tiles show
 * their images and open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelKidsDashboardScreenTest {

    @Test
    public void theDashboardShowsTheSyncedProgressAndItsTilesOpenTheirScreens() throws Exception {
        Home home = AppSession.loginToLanding();
        // The result of this wait is not asserted. The pie's 10 % needs both courses' progress.
        AndroidHost.waitFor(() -> new CoursesEntity(home).getAllCoursesName().size() == 2, 20_000);

        // tap returns the screen the tab opened, and it must be the course list fragment.
        // pressBack then returns to the dashboard, which waitForScreen fetches.
        assertTrue(AppSession.tap(home, R.id.course_nav) instanceof TalbevelKidsCourseListFragment);
        AppSession.pressBack(home);
        TalbevelKidsDashboardScreen dashboard = AppSession.waitForScreen(home, TalbevelKidsDashboardScreen.class);
        PieChart pie = dashboard.melimukidsbinding.pieProgress;
        // The chart's data may be set after the dashboard shows. Reading entries before it is set
        // would fail on null data.
        AndroidHost.waitFor(() -> pie.getData() != null, 5_000);

        List<String> shown = AppSession.screenTexts(home);
        assertTrue(shown.toString(), shown.contains("Asha Verma"));
        assertTrue(shown.toString(), shown.contains("Mathematics 101, Physics Basics"));
        assertTrue(shown.toString(), shown.contains("Numbers"));
        // The mean of 20 and 0 is 10, shown with a percent sign and no space.
        assertEquals("10%", pie.getCenterText().toString());
        // Entry 0 is the mean progress and entry 1 the remainder: 100 - 10 = 90. A delta of 0
        // requires exact float equality.
        assertEquals(10f, pie.getData().getDataSet().getEntries().get(0).getValue(), 0f);
        assertEquals(90f, pie.getData().getDataSet().getEntries().get(1).getValue(), 0f);
        TalbevelKidsDashboardBinding b = dashboard.melimukidsbinding;
        // A null drawable on any of these twelve tiles means its image was never set.
        for (ImageView tile : new ImageView[]{b.courseDash, b.assignDash, b.quizImage, b.messageImage, b.eventImage,
                b.bookImage, b.surveyImage, b.chatImage, b.forumImage, b.topicProgressDashImage,
                b.assignProgressDashImage, b.quizProgressImage}) {
            assertNotNull(tile.getDrawable());
        }

        assertTrue(AppSession.tap(home, R.id.quiz_nav) instanceof TalbevelQuizAssignmentTabViewLayout);
    }
}
