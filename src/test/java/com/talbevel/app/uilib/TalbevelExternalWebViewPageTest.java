/*
 * Logs in to a university whose menu lists the E-Library and the enrolment request, then opens
 * each from the drawer. For each page it reads the URL the fragment's WebView was last given and
 * checks it goes through /loginthroughtoken.php. It then fetches that URL itself from the
 * StubServer to check the page is signed in as the student and shows her content. web finds the
 * WebView inside the fragment's view, and fetch plays the web engine's part.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import host.AndroidHost;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;
import testing.AppSession;
import testing.UniversityMenus;

/**
 * The drawer's E-Library and enrolment request (a university that lists them) open the web service's
 * pages signed in as the student through /loginthroughtoken.php with her token; the page the web view asks
 * for is her page (the e-library's resources of her courses, the courses she can ask to join).
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelExternalWebViewPageTest {

    /**
     * The drawer item id for the enrolment request; the same value is given when logging in and
     * when opening the item, so the two must stay equal.
     */
    private static final int REQUEST_ENROLMENT = 31;

    @Test
    public void theWebPagesOpenSignedInAsTheStudent() throws Exception {
        Home home = UniversityMenus.loginToLandingWith(UniversityMenus.ELIBRARY, "elibrary", REQUEST_ENROLMENT, "requestenrollment");

        AppSession.openDrawerItem(home, UniversityMenus.ELIBRARY);
        TalbevelExternalWebViewPage library = AppSession.waitForScreen(home, TalbevelExternalWebViewPage.class);
        // The shadow records the URL handed to the WebView; Robolectric loads nothing, which is
        // why fetch requests it separately.
        String url = shadowOf(web(library.getView())).getLastLoadedUrl();
        // The redirect target appears URL-encoded (%2F for each slash) in the query.
        assertTrue(url, url.startsWith(StubServer.url() + "/loginthroughtoken.php?redirecturl=%2Flocal%2Felibrary%2Findex.php"));
        String shown = fetch(url);
        assertTrue(shown, shown.contains("Signed in as Asha Verma") && shown.contains("Page: /local/elibrary/index.php")
                && shown.contains("Number line notes"));
        AppSession.pressBack(home);

        AppSession.openDrawerItem(home, REQUEST_ENROLMENT);
        TalbevelRequestForEnrollment request = AppSession.waitForScreen(home, TalbevelRequestForEnrollment.class);
        url = shadowOf(web(request.getView())).getLastLoadedUrl();
        // This URL is decoded before the check, so encoded and plain characters both match; it
        // must carry the student's uid 3 and a wstoken.
        assertTrue(url, URLDecoder.decode(url, "UTF-8").startsWith(StubServer.url() + "/loginthroughtoken.php?uid=3&wstoken="));
        shown = fetch(url);
        // Only courses she can still ask to join are offered, so the course she is already in must
        // be missing.
        assertTrue(shown, shown.contains("Signed in as Asha Verma") && shown.contains("Request English Writing")
                && !shown.contains("Request Mathematics 101"));
        AndroidHost.settle(200);
    }

    /** What the web engine would get for the URL. */
    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // getInputStream throws on an error status, so a page the server refuses fails the test
        // instead of returning an error body.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * Depth-first search of the view tree: it returns the first WebView in child order, or null
     * when there is none.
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
        // Null reaches the caller only when no WebView exists anywhere under the view, and
        // shadowOf then fails.
        return null;
    }
}
