/*
 * Walks one survey through listing, an interrupted open, answering, upload and review. After login
 * it waits for the two questions of survey 1201 in the local database, then opens the survey while
 * holding a database transaction, goes back, and opens it again once the transaction ends. The
 * answers are checked on the server's survey_responses through responsesOfStudent, and in the
 * local survey_answer table for their sent state. Afterwards the list row must show the answered
 * state, refuse a second attempt with a dialog, and lead to a review listing both answers.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import testing.AppSession;

/**
 * The survey list shows the synced course survey and its response type ("Once"); the student answers it, the answers reach the stand-in web
 * service; the seed's survey being answerable once, it is then answered (it does not open again and may be removed
 * from the list), and its review shows the answers given.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelSurveyActivityTest {

    @Test
    public void aSurveyIsAnsweredSentAndReviewed() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);
        // The list is opened only after both questions of survey 1201 are stored, or the attempt
        // screen would show none.
        assertTrue("the survey questions were not synced", AndroidHost.waitFor(
                () -> "2".equals(db.selectString("select count(*) from survey_question where questionnaire_survey_id=1201")), 120_000));

        TalbevelSurveyActivity list = (TalbevelSurveyActivity) AppSession.openDrawerItem(home, AppSession.DRAWER_SURVEY);
        AndroidHost.waitFor(() -> list.surveyRows.size() == 1, 10_000);
        // Each surveyRows entry is a list of columns; index 2 holds the title and index 6 the
        // answered flag checked later.
        assertEquals("Course feedback", list.surveyRows.get(0).get(2));
        // a sync keeps the database busy: the student opens the survey and goes back before its questions are read
        SQLiteDatabase sync = DBAdapter.getReadableDatabase();
        sync.beginTransactionNonExclusive();
        try {
            list.surveyRecycler.getChildAt(0).findViewById(R.id.surveylistrowmainlinear).performClick();
            AppSession.waitForScreen(home, TalbevelSurveyAttemptActivity.class);
            // Back is pressed before the questions can be read, which checks the screen can be
            // left while its reads are blocked.
            AppSession.pressBack(home);
            sync.setTransactionSuccessful();
        } finally {
            sync.endTransaction();
        }
        AppSession.waitForScreen(home, TalbevelSurveyActivity.class);
        // The list must come back still holding its one row before the survey is opened for real.
        AndroidHost.waitFor(() -> list.surveyRows.size() == 1, 10_000);
        list.surveyRecycler.getChildAt(0).findViewById(R.id.surveylistrowmainlinear).performClick();

        TalbevelSurveyAttemptActivity attempt = AppSession.waitForScreen(home, TalbevelSurveyAttemptActivity.class);
        AndroidHost.waitFor(() -> attempt.questions.size() == 2, 10_000);
        // The first question's single input is a RadioGroup, and the second button is checked; the
        // second question's input is a free-text EditText.
        RadioGroup pace = (RadioGroup) attempt.questions.get(0).inputs.get(0);
        ((RadioButton) pace.getChildAt(1)).setChecked(true);
        ((EditText) attempt.questions.get(1).inputs.get(0)).setText("Clear examples");
        attempt.submitButton.performClick();

        assertTrue("the answers did not reach the web service", AndroidHost.waitFor(() -> !responsesOfStudent().isEmpty(), 30_000));
        JsonArray answers = responsesOfStudent().get(0).getAsJsonObject().getAsJsonArray("answers");
        // The radio answer arrives as the string "13012" and the text answer as typed.
        assertEquals("13012", answers.get(0).getAsJsonObject().get("response").getAsString());
        assertEquals("Clear examples", answers.get(1).getAsJsonObject().get("response").getAsString());
        // No local answer may remain with server_is_response='N', meaning every answer is marked
        // as sent.
        AndroidHost.waitFor(() -> "0".equals(db.selectString("select count(*) from survey_answer where server_is_response='N'")), 10_000);

        AppSession.dismissDialogs();
        TalbevelSurveyActivity answered = AppSession.waitForScreen(home, TalbevelSurveyActivity.class);
        // Column 6 turning to "1" marks the row as answered after the list reloads.
        AndroidHost.waitFor(() -> answered.surveyRows.size() == 1 && "1".equals(answered.surveyRows.get(0).get(6)), 10_000);
        assertEquals("Once", ((TextView) answered.surveyRecycler.getChildAt(0).findViewById(R.id.surveytype)).getText().toString());
        // archivableIds holding 1201 is what lets the answered survey be removed from the list.
        assertTrue(answered.archivableIds.contains("1201"));
        answered.surveyRecycler.getChildAt(0).findViewById(R.id.surveylistrowmainlinear).performClick();
        // Tapping an answered once-only survey must show this dialog instead of opening the
        // attempt screen.
        AppSession.expectDialog(home, "You have already answered this survey.", 5_000);
        AppSession.dismissDialogs();
        // The greenbtnid button is the review entry, and it must be visible on the answered row.
        View review = answered.surveyRecycler.getChildAt(0).findViewById(R.id.greenbtnid);
        assertEquals(View.VISIBLE, review.getVisibility());
        review.performClick();

        TalbevelSurveyReviewActivity shown = AppSession.waitForScreen(home, TalbevelSurveyReviewActivity.class);
        AndroidHost.waitFor(() -> shown.questions.size() == 2, 10_000);
        String texts = AppSession.texts(shown.getView()).toString();
        assertTrue(texts, texts.contains("Your answer: Right"));
        assertTrue(texts, texts.contains("Your answer: Clear examples"));
    }

    /**
     * Server responses are filtered by ApplicationUtil.userId and kept in server order. The result
     * is empty until the upload lands, which is what the wait above polls.
     */
    private static JsonArray responsesOfStudent() {
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement e : AppSession.serverList("survey_responses")) {
            JsonObject r = e.getAsJsonObject();
            if (ApplicationUtil.userId.equals(r.get("userid").getAsString())) {
                out.add(r);
            }
        }
        return out;
    }
}
