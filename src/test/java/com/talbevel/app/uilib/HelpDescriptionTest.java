/*
 * Logs in with a menu that includes the course catalogue, checks the Help rows by label, and opens
 * FAQs twice. With the stub server up, the WebView must load the FAQ URL and the page must be
 * written to faqFile. After the server stops, the kept file's contents must be loaded as data
 * instead.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.apache.commons.io.FileUtils;

import host.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;
import testing.AccountRows;
import testing.AppSession;
import testing.UniversityMenus;

/**
 * The drawer's Help explains the modules of the student's menu (here with the course catalogue) by their labels; its FAQs row opens the web service's FAQ
 * page, which the app keeps on the device; without the web service the kept page is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpDescriptionTest {

    @Test
    public void helpExplainsTheMenuAndTheFaqsAreKeptForOfflineReading() throws Exception {
        Home home = UniversityMenus.loginToLandingWith(UniversityMenus.CATALOGUE, "professionalcourse");

        HelpDescription help = (HelpDescription) AppSession.openDrawerItem(home, AppSession.DRAWER_HELP);
        // Rows appear asynchronously, so up to 5 seconds are allowed for the Course row.
        AndroidHost.waitFor(() -> AccountRows.row(help.getView(), "Course") != null, 5_000);
        assertTrue(AccountRows.rows(help.getView()).toString(), AppSession.texts(AccountRows.row(help.getView(), "Course"))
                .toString().contains("Open a course to read its topics"));
        assertTrue(AccountRows.rows(help.getView()).toString(), AccountRows.row(help.getView(), "Dashboard") != null);
        assertTrue(AccountRows.rows(help.getView()).toString(), AccountRows.row(help.getView(), "Professional Courses") != null);

        AccountRows.tapRow(help.getView(), "FAQs");
        HelpDescription faqs = AppSession.waitForScreen(home, HelpDescription.class);
        assertTrue(faqs.isFaq());
        // An empty runningServices list and a non-empty faqFile together mark the download as
        // finished.
        AndroidHost.waitFor(() -> faqs.runningServices.isEmpty() && HelpDescription.faqFile().length() > 0, 10_000);
        String kept = FileUtils.readFileToString(HelpDescription.faqFile(), "UTF-8");
        assertTrue(kept, kept.contains("Can I study offline?") && !kept.contains("How do I publish a course?"));
        String url = shadowOf(faqs.faqView).getLastLoadedUrl();
        assertTrue(url, url != null && url.startsWith(StubServer.url() + "/local/faq/index.php"));
        AppSession.pressBack(home);

        // From here, requests to the stub server fail, so the second FAQ opening can only show the
        // kept file.
        StubServer.stop();
        AndroidHost.waitFor(() -> AccountRows.row(help.getView(), "FAQs") != null, 5_000);
        AccountRows.tapRow(help.getView(), "FAQs");
        HelpDescription offline = AppSession.waitForScreen(home, HelpDescription.class);
        AndroidHost.waitFor(() -> offline.runningServices.isEmpty(), 10_000);
        // Reads the data of the last loadDataWithBaseURL call, or null when there was none.
        String page = shadowOf(offline.faqView).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(offline.faqView).getLastLoadDataWithBaseURL().data;
        assertTrue(String.valueOf(page), page != null && page.contains("Can I study offline?"));
    }
}
