/*
 * Shows a read-only review of a submitted survey by reusing the attempt screen. readAnswers loads
 * the stored answers for this survey and user, showQuestions hides the submit button and warns
 * when nothing is stored, and addAnswerViews renders each non-label question's answer as one line
 * of text. answerText turns stored choice ids into their contents through choiceContent, falling
 * back to the raw id or the stored text.
 */
package com.talbevel.app.uilib;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;

// Review of a submitted survey: each question with the user's last answer (survey_answer, stored on submit or synced from the server).
public class TalbevelSurveyReviewActivity extends TalbevelSurveyAttemptActivity {

    public TalbevelSurveyReviewActivity() {
    }

    /**
     * The fragment name and parameters travel in the arguments bundle under the keys
     * "fragmentname" and "parameters".
     */
    public static TalbevelSurveyReviewActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelSurveyReviewActivity fragment = new TalbevelSurveyReviewActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // reviewing is no attempt: the uploader may send answers meanwhile
        survey_attempt_on = false;
    }

    /** The user's answers of the latest attempt (or of the server's copy), by question id. */
    @Override
    public HashMap<String, String> readAnswers() {
        HashMap<String, String> answers = new HashMap<String, String>();
        try {
            // Rows are sorted by attempt number (null counts as 0), then by id, so later rows
            // overwrite earlier ones for the same question. For example, if question 7 has rows
            // from attempts 1 and 2, the map keeps the answer from attempt 2.
            for (ArrayList<String> row : DBAdapter.getInstance2(context).selectRows(
                    "select questionnaire_id, choice_id from survey_answer where survey_id=? and user_id=?"
                            + " order by ifnull(my_attempt,0), id", String.valueOf(surveyId), String.valueOf(ApplicationUtil.userId))) {
                answers.put(row.get(0), row.get(1));
            }
        } catch (Exception e) {
            // If the query fails, the error is logged and the map filled so far, possibly empty,
            // is returned, so the review still renders.
            ApplicationUtil.loggerInfo(e);
        }
        return answers;
    }

    @Override
    public void showQuestions(ArrayList<SurveyQuestionItem> list, HashMap<String, String> answers) {
        super.showQuestions(list, answers);
        // The base class lays out the questions first; the submit button is hidden only after
        // that, because a review never submits.
        submitButton.setVisibility(View.GONE);
        // The note appears only when there are questions but no stored answers; an empty survey
        // shows no note.
        if (!list.isEmpty() && answers.isEmpty()) {
            showMessage(getString(R.string.learn_survey_no_answers));
        }
    }

    /** The question's answer as text (choice contents for choice ids). */
    @Override
    public void addAnswerViews(SurveyQuestionItem q, String answer) {
        // Label items carry no answer, so no answer line is added for them.
        if (q.kind().equals("label")) {
            return;
        }
        TextView text = new TextView(context);
        // Choice contents may hold HTML, so the markup is stripped to plain text before it goes
        // into the answer string.
        text.setText(getString(R.string.learn_your_answer, Html.fromHtml(answerText(q, answer)).toString()));
        // These padding values are raw pixels, not dp.
        text.setPadding(16, 0, 0, 8);
        questionContainer.addView(text);
    }

    public String answerText(SurveyQuestionItem q, String answer) {
        // A null or empty answer is shown as "-".
        if (answer == null || answer.isEmpty()) {
            return "-";
        }
        String kind = q.kind();
        // Yes/no questions take their choices from yesNoChoices instead of the question's own
        // list.
        ArrayList<String[]> choices = kind.equals("yesno") ? yesNoChoices() : q.choices;
        if (kind.equals("rate")) {
            StringBuilder text = new StringBuilder();
            // A rate answer is a list of pairs separated by "|||" or "!", and each pair is a
            // choice id and a value separated by "|#|". For example, "3|#|5|||4|#|2" becomes
            // "<content of 3>: 5, <content of 4>: 2", and a pair without a value shows only its
            // content.
            for (String pair : answer.split("\\|\\|\\||!")) {
                String[] parts = pair.split("\\|#\\|");
                text.append(text.length() > 0 ? ", " : "").append(choiceContent(choices, parts[0]))
                        .append(parts.length > 1 ? ": " + parts[1] : "");
            }
            return text.toString();
        }
        // Choice kinds store comma-separated ids; each trimmed id is replaced by its content. For
        // example, "2, 5" becomes the two contents joined by ", ".
        if (kind.equals("yesno") || kind.equals("radio") || kind.equals("check")) {
            StringBuilder text = new StringBuilder();
            for (String id : answer.split(",")) {
                text.append(text.length() > 0 ? ", " : "").append(choiceContent(choices, id.trim()));
            }
            return text.toString();
        }
        // Any other kind is shown exactly as stored.
        return answer;
    }

    /**
     * Scans the [id, content] arrays in order and returns the content of the first id that
     * matches. It returns the id itself when the matching content is null or no choice matches.
     */
    public static String choiceContent(ArrayList<String[]> choices, String id) {
        for (String[] choice : choices) {
            if (choice[0] != null && choice[0].equals(id)) {
                return choice[1] != null ? choice[1] : id;
            }
        }
        return id;
    }
}
