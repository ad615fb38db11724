/*
 * Logs in with the E-Library menu and waits until two courses are stored. It then opens the
 * E-Library drawer item and digs the WebView out of the shown page. The test downloads the page at
 * the URL the WebView last loaded, pulls the course-list link out of its HTML with a regular
 * expression, and hands that link to the WebView's client as if the user tapped it. The app's own
 * course list must then show exactly the two courses, in a fixed order. Each row must show no
 * visible invite button and a percent-complete label.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelExternalWebViewPage;

import host.AndroidHost;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AccountRows;
import testing.AppSession;
import testing.UniversityMenus;

/**
 * Inviting a representative, as this build has it. The invite button of a course row (MergedCourseListAdapter/CatalogueCourseListAdapter ->
 * TalbevelInviteStudentRepresentative) shows only for a course whose representativeStatus is above 0, and the
 * course list parser reads that status only in BUILD_CONFIG 1 builds; this build (BUILD_CONFIG 0, key 4) never
 * sets it. So from the start: E-Library, the page's "Courses" link -> the catalogue builds' course list
 * (TalbevelCourseListActivity, CatalogueCourseListAdapter) shows the stand-in's courses, and the course the student
 * represents on the web service (Physics Basics) shows no invite button; each row tells how much is complete.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelInviteStudentRepresentativeTest {

    @Test
    public void theCourseListOfThisBuildOffersNoInvitation() throws Exception {
        Home home = UniversityMenus.loginToLandingWith(UniversityMenus.ELIBRARY, "elibrary");
        // Both courses must be stored before the list is opened, because the adapter is later
        // expected to hold exactly two items.
        AndroidHost.waitFor(() -> new CoursesEntity(home).getAllCoursesName().size() == 2, 30_000);

        AppSession.openDrawerItem(home, UniversityMenus.ELIBRARY);
        TalbevelExternalWebViewPage library = AppSession.waitForScreen(home, TalbevelExternalWebViewPage.class);
        // The page's root view may wrap the WebView in layouts, so web() searches its whole view
        // tree.
        WebView page = web(library.getView());
        // The page the web view shows (what the web engine gets for its URL) links to the site's course list;
        // the user taps the link: the engine asks the page's client, which opens the app's own course list.
        String shown = fetch(shadowOf(page).getLastLoadedUrl());
        // The group captures an href value up to its closing quote that ends in /course/index.php.
        // If no link matches, the assertion prints the whole page.
        Matcher link = Pattern.compile("href=\"([^\"]*/course/index\\.php)\"").matcher(shown);
        assertTrue(shown, link.find());
        // Calling shouldOverrideUrlLoading on the page's own client plays the user's tap. The
        // client, not the WebView, decides to open the app's course list.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));

        TalbevelCourseListActivity list = AppSession.waitForScreen(home, TalbevelCourseListActivity.class);
        RecyclerView rows = list.courseRecycler;
        // Waits up to 15 seconds for an adapter with exactly two items. On timeout the message
        // describes the current screen.
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2, 15_000));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // AccountRows.at is given the list and a position and returns the row view checked
            // below.
            View row = AccountRows.at(rows, i);
            names.add(((TextView) row.findViewById(R.id.courseheading)).getText().toString());
            // != VISIBLE accepts both INVISIBLE and GONE, so the button may be hidden either way.
            assertTrue(names.toString(), row.findViewById(R.id.btnInvite_student).getVisibility() != View.VISIBLE);
            String progress = ((TextView) row.findViewById(R.id.progressCount)).getText().toString();
            // One or more digits, then "% complete": "20% complete" matches, while "% complete" or
            // "20 % complete" do not.
            assertTrue(progress, progress.matches("\\d+% complete"));
        }
        // The row order is checked as well as the names.
        assertEquals(Arrays.asList("Mathematics 101", "Physics Basics"), names);
    }

    /**
     * Reads the whole response body as UTF-8. On an error status, getInputStream throws, failing
     * the test.
     */
    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * A depth-first search: the view itself is checked first, then its children in order. It
     * returns the first WebView found, or null if there is none.
     */
    private static WebView web(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = web(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
