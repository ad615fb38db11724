/*
 * Checks that the catalogue of a university with no course categories finishes its category
 * request and still shows its courses. After logging in to a landing with the catalogue menu, the
 * test empties the stub store's categories and holds the category-list call so it can see the
 * request arrive. It then releases the call and waits until the fragment's categoryCall field is
 * null and a course title appears in the fragment's view.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbevel.app.uilib.Home;

import host.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;
import testing.AppSession;
import testing.UniversityMenus;

/**
 * The drawer's course catalogue of a university whose web service lists no course category: the category
 * call ends once (nothing to show), and the courses show.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelProCourseCategoryListTest {

    @Test
    public void aCatalogueWithoutCategoriesEndsItsCategoryCall() throws Exception {
        Home home = UniversityMenus.loginToLandingWith(UniversityMenus.CATALOGUE, "professionalcourse");
        // The categories are removed while holding the store's monitor, so the change cannot
        // interleave with other code that synchronizes on the same store.
        synchronized (StubServer.state()) {
            StubServer.state().remove("categories", o -> true);
        }
        StubServer.hold("talbevel_enrol_get_category_list");
        TalbevelProCourseListFragment catalogue = (TalbevelProCourseListFragment) AppSession.openDrawerItem(home, UniversityMenus.CATALOGUE);
        assertTrue(AndroidHost.waitFor(() -> StubServer.waiting("talbevel_enrol_get_category_list"), 10_000));
        StubServer.release("talbevel_enrol_get_category_list");

        assertTrue("the empty category list is asked for again and again",
                AndroidHost.waitFor(() -> catalogue.categoryCall == null && shows(catalogue.getView(), "English Writing"), 10_000));
    }

    /**
     * Walks the view tree depth first and returns true at the first TextView whose whole text
     * equals the given text; any other view that is not a ViewGroup gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
