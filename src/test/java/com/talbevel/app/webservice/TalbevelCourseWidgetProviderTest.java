/*
 * Logs in, waits until the sync has stored at least two courses and sends the app home, then has
 * Robolectric's shadow AppWidgetManager create one course widget and render it. It builds
 * WidgetRemoteService with that widget's id, drives its factory the way a launcher does, and reads
 * every rendered row's text. Finally it taps the first row and expects the same Home instance back
 * on the dashboard screen.
 */
package com.talbevel.app.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.TalbevelKidsDashboardScreen;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import testing.AppSession;

/**
 * The home-screen widget the user places after logging in lists the courses the sync stored (rows from
 * WidgetRemoteService, bound by the launcher) and shows the university's widget image; a row's tap brings the
 * running app back.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelCourseWidgetProviderTest {

    @Test
    public void thePlacedWidgetListsTheStudentsCourses() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        // Polls for up to 60 seconds, so the widget is created only after the later name check has
        // at least two courses to find.
        assertTrue(AndroidHost.waitFor(() -> db.selectRows("select full_name from course").size() >= 2, 60_000));
        // Leaves Home running but away from the front, which the final tap needs in order to show
        // it being brought back.
        AndroidHost.pressHome(home);

        // the user drops the widget on the home screen: the launcher asks the provider for its views
        AppWidgetManager manager = AppWidgetManager.getInstance(home);
        // createWidgets returns the new instances' ids; with a count of 1 the only id is at index
        // 0.
        int id = shadowOf(manager).createWidgets(TalbevelCourseWidgetProvider.class, R.layout.widget_course_list, 1)[0];
        View widget = shadowOf(manager).getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_header_image).getVisibility());

        // the launcher binds the rows' service for the list
        Intent rowsIntent = new Intent(home, WidgetRemoteService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // The same intent builds the service and asks for the factory, so the factory sees the
        // widget id extra too.
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(WidgetRemoteService.class, rowsIntent)
                .create().get().onGetViewFactory(rowsIntent);
        // The factory is called in a host's order: onCreate once, then onDataSetChanged before the
        // count and rows are read.
        rows.onCreate();
        rows.onDataSetChanged();
        List<String> names = new ArrayList<>();
        // The parent only supplies layout params to RemoteViews.apply; rows are never attached to
        // it.
        FrameLayout parent = new FrameLayout(home);
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getViewAt(i).apply(home, parent);
            names.add(((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        }
        // contains() ignores row order and any extra courses, and the message prints the names on
        // failure.
        assertTrue("rows " + names, names.contains("Mathematics 101") && names.contains("Physics Basics"));

        // the user taps a course row while the app runs: Home comes back to the front on its screen
        assertSame(home, AndroidHost.tapWidgetRow(widget.findViewById(R.id.widget_course_list), rows.getViewAt(0)));
        assertTrue(AppSession.describe(home), AppSession.screen(home) instanceof TalbevelKidsDashboardScreen);
    }
}
