/*
 * Runs a graded quiz from start to review on one session. The quiz is limited to one attempt in
 * the StubServer state before login, so the sync brings that limit. After the questions and images
 * are stored, it walks course list, topic, quiz start and Start, answers two choice questions and
 * one text question, and finishes. The server's grading and the local upload flags are checked,
 * and the start screen's review must list the single attempt. quizStartOfTopic drives the
 * navigation, startQuizOfTopic adds Start, and attemptOfStudent finds the server's attempt.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.TalbevelKidsCourseListFragment;
import com.talbevel.app.ui.TalbevelTopicContentActivity;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import stub.server.StubServer;
import testing.AppSession;

/**
 * From a topic the student starts the graded quiz (one attempt allowed); a question with an image shows it
 * (the file the start screen decrypted), one without shows none; the student answers the synced questions and
 * finishes; the answers reach the stand-in web service, which grades the attempt from its key (4 of 4 marks); the start
 * screen then offers "My last attempts (1)", whose review shows the attempt with the score the server gave, the answers
 * given, the right ones and the marks.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelQuizActivityTest {

    @Test
    public void aQuizIsAttemptedGradedAndReviewed() throws Exception {
        Home home = AppSession.start();
        synchronized (StubServer.state()) {
            // The change must come before the university is chosen and the login submitted, so the
            // first sync already carries it.
            StubServer.state().byId("quizzes", "401").addProperty("attempts", "1");
        }
        AppSession.chooseUniversity(home, "mav");
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.landAfterLogin(home);
        DBAdapter db = DBAdapter.getInstance2(home);
        // Quiz 401 must have three questions stored and quiz 402 two; the wait allows 120 s for
        // the whole first sync.
        assertTrue("the quiz questions were not synced", AndroidHost.waitFor(
                () -> "3".equals(db.selectString("select count(*) from question where quiz_id=401"))
                        && "2".equals(db.selectString("select count(*) from question where quiz_id=402")), 120_000));
        // An image counts for quiz 401 when its quiz_serverid is exactly 401 or a comma list
        // starting with 401, and its status is 1; two such images are expected.
        assertTrue("the quiz images were not downloaded", AndroidHost.waitFor(() -> "2".equals(db.selectString(
                "select count(*) from sync_image where (quiz_serverid='401' or quiz_serverid like '401,%') and status=1")), 60_000));

        // Course index 0 needs no header click; topic index 1 is the second topic row.
        TalbevelQuizActivity quiz = startQuizOfTopic(home, 0, 1);
        assertEquals(3, quiz.questions.size());
        assertEquals(View.VISIBLE, quiz.questionImage.getVisibility());
        // The shown bitmap must have been created from solve-for-x.png in the app's files
        // directory.
        assertEquals(new File(home.getFilesDir(), "solve-for-x.png").getPath(),
                shadowOf(((BitmapDrawable) quiz.questionImage.getDrawable()).getBitmap()).getCreatedFromPath());
        choose(quiz, "5012");
        quiz.nextButton.performClick();
        // The second question has no image, so the image view is gone rather than left showing the
        // first picture.
        assertEquals(View.GONE, quiz.questionImage.getVisibility());
        choose(quiz, "5021");
        quiz.nextButton.performClick();
        ((EditText) quiz.answerContainer.getChildAt(0)).setText("3");
        quiz.finishButton.performClick();
        AppSession.tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertTrue("the attempt did not reach the web service", AndroidHost.waitFor(() -> attemptOfStudent("401") != null, 30_000));
        JsonObject attempt = attemptOfStudent("401");
        // The server gives 4 of 4 marks, which its grade reports as 100.
        assertEquals(4.0, attempt.get("sumgrades").getAsDouble(), 0.001);
        assertEquals(100.0, attempt.get("grade").getAsDouble(), 0.001);
        // All answers of quiz 401 are marked uploaded and the attempt count is 1 before the start
        // screen is opened again.
        AndroidHost.waitFor(() -> "0".equals(db.selectString("select count(*) from my_answer where quiz_id=401 and is_upload=0")), 10_000);
        assertEquals("1", db.selectString("select my_attempt from quiz_user where quiz_server_id=401 and user_id=?", ApplicationUtil.userId));
        AppSession.dismissDialogs();

        TalbevelQuizStartActivity start = quizStartOfTopic(home, 0, 1);
        // The review button shows only once the start screen knows of a past attempt, so its
        // visibility is awaited first.
        AndroidHost.waitFor(() -> start.seeReviewBTN.getVisibility() == View.VISIBLE, 10_000);
        assertEquals("My last attempts (1)", start.seeReviewBTN.getText().toString());
        start.seeReviewBTN.performClick();
        TalbevelQuizPracticeReviewActivity review = AppSession.waitForScreen(home, TalbevelQuizPracticeReviewActivity.class);
        AndroidHost.waitFor(() -> review.items.size() == 3, 10_000);
        assertEquals(1, review.attempts.size());
        // Items follow the question order; the second item's answer is "True" and the third is the
        // text typed earlier.
        assertEquals("3", review.items.get(0).myAnswer);
        assertEquals("3", review.items.get(0).rightAnswer);
        assertEquals("1", review.items.get(0).mark);
        assertEquals("True", review.items.get(1).myAnswer);
        assertEquals("3", review.items.get(2).myAnswer);
        assertEquals("1", review.items.get(2).mark);
        assertTrue(AppSession.texts(review.getView()).toString(), AppSession.texts(review.getView()).toString().contains("Attempt 1 - You scored 4 of 4."));
    }

    /** Course list -> course -> topic -> the topic's (only) quiz -> its start screen -> Start. */
    private static TalbevelQuizActivity startQuizOfTopic(Home home, int course, int topic) throws Exception {
        TalbevelQuizStartActivity start = quizStartOfTopic(home, course, topic);
        AndroidHost.waitFor(() -> start.startBTN.getVisibility() == View.VISIBLE, 10_000);
        start.startBTN.performClick();
        AndroidHost.settle(300);
        // A dialog after Start is answered only when its texts mention battery; any other dialog
        // is left open for the caller.
        Dialog asked = AppSession.dialog();
        if (asked != null && AppSession.dialogTexts().toString().contains("battery")) {
            // the low-battery question (Robolectric's battery is empty): start anyway
            AppSession.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        }
        TalbevelQuizActivity quiz = AppSession.waitForScreen(home, TalbevelQuizActivity.class);
        // The quiz screen is returned only after its questions are loaded, so callers can read
        // questions and views at once.
        AndroidHost.waitFor(() -> !quiz.questions.isEmpty(), 10_000);
        return quiz;
    }

    /** Course list -> course -> topic -> the topic's (only) quiz -> its start screen. */
    private static TalbevelQuizStartActivity quizStartOfTopic(Home home, int course, int topic) throws Exception {
        TalbevelKidsCourseListFragment courses = (TalbevelKidsCourseListFragment) AppSession.openDrawerItem(home, AppSession.DRAWER_COURSE);
        AndroidHost.waitFor(() -> courses.courses.size() == 2 && !courses.topics.isEmpty(), 10_000);
        // Course 0 is the one already selected, so only another course needs its header clicked
        // and a wait for selectedCourseId to match.
        if (course != 0) {
            courses.courseListRecycler.getChildAt(course).findViewById(com.talbevel.app.ui.R.id.courseHeader).performClick();
            AndroidHost.waitFor(() -> courses.courses.get(course).courseId.equals(courses.selectedCourseId) && !courses.topics.isEmpty(), 10_000);
            AndroidHost.settle(300);
        }
        courses.topicListRecycler.getChildAt(topic).performClick();
        TalbevelTopicContentActivity content = AppSession.waitForScreen(home, TalbevelTopicContentActivity.class);
        // The topic is expected to have exactly one activity, and its first row is taken as the
        // quiz.
        AndroidHost.waitFor(() -> content.activities.size() == 1, 10_000);
        content.activityLayout.getChildAt(0).performClick();
        TalbevelQuizStartActivity start = AppSession.waitForScreen(home, TalbevelQuizStartActivity.class);
        AndroidHost.waitFor(() -> start.mainScreenLayout.getVisibility() == View.VISIBLE, 10_000);
        return start;
    }

    /** Picks the choice of the shown question whose id is given. */
    private static void choose(TalbevelQuizActivity quiz, String choiceId) {
        // The shown question's first answer child must be a RadioGroup. A choice is matched by
        // comparing its tag with the id, so a missing id leaves every button unchecked.
        RadioGroup group = (RadioGroup) quiz.answerContainer.getChildAt(0);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (choiceId.equals(group.getChildAt(i).getTag())) {
                ((RadioButton) group.getChildAt(i)).setChecked(true);
            }
        }
    }

    /**
     * Scans the server's quiz_attempts for the logged-in user's attempt at the quiz and returns
     * the first match, or null while none has arrived.
     */
    private static JsonObject attemptOfStudent(String quizId) {
        for (JsonElement e : AppSession.serverList("quiz_attempts")) {
            JsonObject a = e.getAsJsonObject();
            // Both ids are compared as strings, so numbers and strings stored in the JSON match
            // alike.
            if (ApplicationUtil.userId.equals(a.get("userid").getAsString()) && quizId.equals(a.get("quizid").getAsString())) {
                return a;
            }
        }
        return null;
    }
}
