package com.talbevel.app.uilib;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import app.shared.core.model.SearchResult;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.TalbevelTopicContentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import testing.AppSession;

/**
 * B3: a search typed in Home's search bar lists the synced topics, quizzes and courses that match; a topic found
 * opens its content.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelSearchFragmentTest {

    @Test
    public void theSearchFindsTheTopicAndQuizAndOpensTheTopic() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        assertTrue("the topics and quizzes were not synced", AndroidHost.waitFor(
                () -> "3".equals(db.selectString("select count(*) from topic"))
                        && "2".equals(db.selectString("select count(*) from quiz")), 120_000));

        home.searchView.setQuery("Alge", true);
        TalbevelSearchFragment search = AppSession.waitForScreen(home, TalbevelSearchFragment.class);
        List<String> found = new ArrayList<>();
        for (SearchResult result : home.searchDataMainList) {
            found.add(result.getType() + ":" + result.getName());
        }
        assertTrue(found.toString(), found.contains("Topic:Algebra"));
        assertTrue(found.toString(), found.contains("Quiz:Algebra check"));

        int topicRow = -1;
        for (int i = 0; i < home.searchDataMainList.size(); i++) {
            if ("Topic".equals(home.searchDataMainList.get(i).getType())) {
                topicRow = i;
            }
        }
        search.searchRecycler.scrollToPosition(topicRow);
        AndroidHost.settle(200);
        ((app.ui.SearchListAdapter.SearchViewHolder) search.searchRecycler.findViewHolderForAdapterPosition(topicRow)).mainRow.performClick();
        Fragment shown = AppSession.waitForScreen(home, TalbevelTopicContentActivity.class);
        AndroidHost.waitFor(() -> "Algebra".equals(((TalbevelTopicContentActivity) shown).topicName), 10_000);
        assertTrue(((TalbevelTopicContentActivity) shown).blocksHtml.contains("Solve ax + b = 0 for x."));
    }
}
