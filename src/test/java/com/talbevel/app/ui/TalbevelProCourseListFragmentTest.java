/*
 * Checks the course catalogue's fee display and its payment path. The test logs in with the
 * catalogue section on and opens it. It checks a course's fee and opens that course's detail
 * dialog. Following "Pay and enrol", it checks the payment web page's URL, which is built from the
 * stub server's address, the access token and a payment token. It also checks that the server
 * gained no enrolment. Back returns to the dashboard, and a course the student is enrolled in then
 * opens its topics. The helpers search view trees recursively for a course row or a WebView, and
 * read the server's enrolments.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;

import host.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;
import testing.AppSession;
import testing.UniversityMenus;

/**
 * The drawer's course catalogue (a university that lists it) shows the web service's courses with
 * their fees; a course with a fee offers "Pay and enrol", which opens the web service's payment page for this
 * student and course (signed in by token, with the payment token), and the course stays unpaid: nothing
 * enrols her; a course she is enrolled in opens its topics.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelProCourseListFragmentTest {

    @Test
    public void aPaidCourseGoesToItsPaymentPageAndStaysPaid() throws Exception {
        // Adds the catalogue section to the university's menu and logs in, landing on the first
        // screen.
        Home home = UniversityMenus.loginToLandingWith(UniversityMenus.CATALOGUE, "professionalcourse");

        TalbevelProCourseListFragment catalogue = (TalbevelProCourseListFragment) AppSession.openDrawerItem(home, UniversityMenus.CATALOGUE);
        // The result of this wait is not asserted; the next line fails with a NullPointerException
        // if the row never appeared.
        AndroidHost.waitFor(() -> course(catalogue, "English Writing") != null && course(catalogue, "Mathematics 101") != null, 10_000);
        // The fee is shown as currency followed by amount.
        assertEquals("USD 49", ((TextView) course(catalogue, "English Writing").findViewById(R.id.pro_course_fee)).getText().toString());

        course(catalogue, "English Writing").performClick();
        // The detail dialog is built asynchronously, so the test polls until the field is set and
        // the dialog is showing.
        AndroidHost.waitFor(() -> catalogue.detailDialog != null && catalogue.detailDialog.isShowing(), 10_000);
        Button action = catalogue.detailDialog.findViewById(R.id.account_course_detail_action);
        assertEquals("Pay and enrol", action.getText().toString());
        action.performClick();

        TalbevelThankyouCourseSearchPayment payment = AppSession.waitForScreen(home, TalbevelThankyouCourseSearchPayment.class);
        WebView page = web(payment.getView());
        // The shadow reports the URL last passed to the WebView. The real page is never fetched in
        // this test.
        String url = shadowOf(page).getLastLoadedUrl();
        // The expected payment token is rebuilt by passing user id "3", course id "4" and the
        // payment constant, joined in that order, through getActualString.
        String token = ApplicationUtil.getActualString("3" + "4" + com.talbevel.app.util.ApplicationConstantBase.PAYMENT_TOKEN_CONSTANT_STRING);
        // Only the prefix is compared, because the redirect URL after it is encoded.
        assertTrue(url, url.startsWith(StubServer.url() + "/loginthroughtoken.php?uid=3&wstoken=" + ApplicationUtil.accessToken + "&redirecturl="));
        // The payment path is nested inside the encoded redirect parameter, so it is checked after
        // decoding.
        assertTrue(url, java.net.URLDecoder.decode(url, "UTF-8").contains("/course/payment.php?id=4&payment_token=" + token));
        // Waits a second so any request triggered by the page has time to reach the server before
        // the check.
        AndroidHost.settle(1000);
        assertFalse("the payment page enrolled her", enrolled("4"));

        // Back from the web page lands on the dashboard (Home's branch for the web page)
        assertTrue(AppSession.pressBack(home) instanceof TalbevelKidsDashboardScreen);
        // Back left the catalogue, so it is opened again from the drawer.
        TalbevelProCourseListFragment again = (TalbevelProCourseListFragment) AppSession.openDrawerItem(home, UniversityMenus.CATALOGUE);
        AndroidHost.waitFor(() -> course(again, "Mathematics 101") != null, 10_000);
        course(again, "Mathematics 101").performClick();
        TalbevelTopicListActivity topics = AppSession.waitForScreen(home, TalbevelTopicListActivity.class);
        // The topics screen must list the course's "Numbers" topic.
        assertTrue(AppSession.describe(home), AppSession.screenTexts(home).contains("Numbers"));
    }

    /** The catalogue row of the course with that name, or null. */
    private static View course(TalbevelProCourseListFragment catalogue, String name) {
        // The view is null before the fragment builds it or after it is destroyed. Returning null
        // lets the waitFor lambdas keep polling instead of throwing.
        return catalogue.getView() == null ? null : course(catalogue.getView(), name);
    }

    /**
     * A depth-first search down to the first RecyclerView row whose course name matches; only
     * laid-out rows can be found.
     */
    private static View course(View view, String name) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                // Rows without a course-name view are skipped.
                TextView title = list.getChildAt(i).findViewById(R.id.pro_course_name);
                if (title != null && name.equals(title.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = course(((android.view.ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A depth-first search for the first WebView; it returns null if there is none.
     */
    private static WebView web(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = web(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean enrolled(String courseId) {
        // Scans the server's enrolments for user "3" and the given course. An empty list gives
        // false.
        for (com.google.gson.JsonElement e : AppSession.serverList("enrolments")) {
            JsonObject o = e.getAsJsonObject();
            if ("3".equals(o.get("userid").getAsString()) && courseId.equals(o.get("courseid").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
