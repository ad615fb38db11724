package app.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import edu.mobile.app.model.QuestionChoice;

/**
 * Review of a drag-and-drop question: the question text with each drop place ([[n]]) filled in.
 * With the learner's answers (rows whose third field is the dropped text) the places show those;
 * without them they show the choices in their correct places (choice n in place [[n]]).
 */
public class DragDropQuestionView extends LinearLayout {
    /**
     * Matches "[[3]]", with group 1 holding the place number.
     */
    private static final Pattern PLACE = Pattern.compile("\\[\\[(\\d+)]]");

    /** Told when the learner changes an answer (null in review screens). */
    public interface AnswerListener {
        void onAnswerChanged(DragDropQuestionView view, String answer);
    }

    public final String answerOrder;
    public final List<List<String>> myAnswers;
    public final String screen;
    public final String questionText;
    public final String questionType;
    public final ArrayList<QuestionChoice> choices;
    public final AnswerListener listener;
    public final TextView questionView;

    public DragDropQuestionView(Context context, String answerOrder, List<List<String>> myAnswers, String screen,
            String questionText, String questionType, ArrayList<QuestionChoice> choices, AnswerListener listener) {
        super(context);
        this.answerOrder = answerOrder;
        this.myAnswers = myAnswers;
        this.screen = screen;
        this.questionText = questionText;
        this.questionType = questionType;
        this.choices = choices;
        this.listener = listener;
        setOrientation(VERTICAL);
        questionView = new TextView(context);
        addView(questionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        questionView.setText(filledText());
    }

    /** The question text (HTML removed) with every drop place filled. */
    public String filledText() {
        // HTML is removed first, so places are matched in the plain text.
        String text = questionText == null ? "" : Html.fromHtml(questionText).toString().trim();
        Matcher matcher = PLACE.matcher(text);
        StringBuffer out = new StringBuffer();
        int placeIndex = 0;
        while (matcher.find()) {
            // Learner answers are taken by order of appearance, choices by the number in the
            // brackets. A number too big for int throws here.
            String fill = answerFor(placeIndex, Integer.parseInt(matcher.group(1)));
            // quoteReplacement keeps a "$" or "\" in an answer literal.
            matcher.appendReplacement(out, Matcher.quoteReplacement("[" + fill + "]"));
            placeIndex++;
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private String answerFor(int placeIndex, int placeNumber) {
        if (myAnswers != null) {
            if (placeIndex < myAnswers.size()) {
                List<String> row = myAnswers.get(placeIndex);
                if (row != null && row.size() > 2 && !TextUtils.isEmpty(row.get(2))) {
                    return row.get(2);
                }
            }
            // When answers are given, a place without one shows blank and never falls back to the
            // choices.
            return " ";
        }
        // Place numbers are 1-based: with choices X and Y, "A [[2]] B" gives "A [Y] B". Numbers
        // out of range show blank.
        if (choices != null && placeNumber >= 1 && placeNumber <= choices.size()) {
            QuestionChoice choice = choices.get(placeNumber - 1);
            if (choice != null && choice.getAnswer() != null) {
                return choice.getAnswer();
            }
        }
        return " ";
    }
}
