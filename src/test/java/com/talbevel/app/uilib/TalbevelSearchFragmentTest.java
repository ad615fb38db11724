/*
 * Drives the Home search bar end to end against synced data. The test logs in and waits until the
 * local database holds the expected topic, quiz and participant rows, then types queries and
 * compares the texts each result row renders. The search helper takes the row count from
 * home.searchDataMainList and the views from the fragment's recycler, so both must describe the
 * same result set. A query that matches nothing must raise the INVALID_SEARCH_ALERT dialog, which
 * is dismissed before the next search. The test ends by tapping the topic row and checking the
 * content that opens.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import app.shared.core.model.SearchResult;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.TalbevelTopicContentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import testing.AppSession;

/**
 * A search typed in Home's search bar lists the synced topics, quizzes, assignments, courses and participants
 * that match, each row with its course and topic and each person once; a topic found opens its content; a word
 * that matches nothing says so.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelSearchFragmentTest {

    @Test
    public void theSearchFindsTheTopicAndQuizAndOpensTheTopic() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        // The search reads the local database, so searching before the first sync ends would give
        // partial rows. Two participant rows for server id 5 are the duplicate that the search
        // must show as one person.
        assertTrue("the topics, quizzes and participants were not synced", AndroidHost.waitFor(
                () -> "3".equals(db.selectString("select count(*) from topic"))
                        && "2".equals(db.selectString("select count(*) from quiz"))
                        && "2".equals(db.selectString("select count(*) from participant where participant_server_id='5'")),
                120_000));

        List<List<String>> rows = search(home, "Alge");
        // contains, not equals, because "Alge" can match more than one row, such as the topic
        // itself.
        assertTrue(rows.toString(), rows.contains(Arrays.asList("Algebra check", "Course", "Mathematics 101", "Topic:", "Algebra")));
        assertEquals(Collections.singletonList(Arrays.asList("Fractions worksheet", "Course", "Mathematics 101", "Topic:",
                "Numbers")), search(home, "worksheet"));
        // A person row shows only the name, and it appears once although the database holds two
        // rows for that participant.
        assertEquals(Collections.singletonList(Collections.singletonList("Meera Kulkarni")), search(home, "Meera"));
        // Submitting here with setQuery goes around search(), because no result screen replaces
        // the current one; the alert appears instead.
        home.searchView.setQuery("Zebra", true);
        AppSession.expectDialog(home, home.getString(R.string.INVALID_SEARCH_ALERT), 10_000);
        assertTrue(home.getString(R.string.INVALID_SEARCH_ALERT).startsWith("Nothing found."));
        AppSession.tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);

        // Searching again after the alert rebuilds searchDataMainList, so the topic index found
        // below belongs to the rows now on screen.
        search(home, "Alge");
        TalbevelSearchFragment search = (TalbevelSearchFragment) AppSession.screen(home);
        // The loop keeps the last index whose type is "Topic". If no row has that type it stays
        // -1, and the view holder lookup then gives null.
        int topicRow = -1;
        for (int i = 0; i < home.searchDataMainList.size(); i++) {
            if ("Topic".equals(home.searchDataMainList.get(i).getType())) {
                topicRow = i;
            }
        }
        // RecyclerView only binds holders for laid-out positions, so the row is scrolled into view
        // and the looper settled before findViewHolderForAdapterPosition.
        search.searchRecycler.scrollToPosition(topicRow);
        AndroidHost.settle(200);
        ((app.ui.SearchListAdapter.SearchViewHolder) search.searchRecycler.findViewHolderForAdapterPosition(topicRow)).mainRow.performClick();
        Fragment shown = AppSession.waitForScreen(home, TalbevelTopicContentActivity.class);
        // topicName is filled after the screen appears, so it is polled before blocksHtml is read.
        AndroidHost.waitFor(() -> "Algebra".equals(((TalbevelTopicContentActivity) shown).topicName), 10_000);
        assertTrue(((TalbevelTopicContentActivity) shown).blocksHtml.contains("Solve ax + b = 0 for x."));
    }

    /** Searches for the text; returns the texts each result row shows. */
    private static List<List<String>> search(Home home, String text) throws Exception {
        // The current screen is captured so the wait below can see it replaced, even when it is
        // already a search fragment from an earlier query.
        Fragment before = AppSession.screen(home);
        home.searchView.setQuery(text, true);
        AndroidHost.waitFor(() -> AppSession.screen(home) != before, 10_000);
        TalbevelSearchFragment search = AppSession.waitForScreen(home, TalbevelSearchFragment.class);
        List<List<String>> rows = new ArrayList<>();
        // Each position is scrolled to and settled before it is read, because off-screen rows have
        // no bound holder. The result has one entry per row, in adapter order.
        for (int i = 0; i < home.searchDataMainList.size(); i++) {
            search.searchRecycler.scrollToPosition(i);
            AndroidHost.settle(100);
            rows.add(AppSession.texts(search.searchRecycler.findViewHolderForAdapterPosition(i).itemView));
        }
        return rows;
    }
}
