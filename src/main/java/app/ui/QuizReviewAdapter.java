/*
 * Binds a list of quiz review rows into a RecyclerView, choosing one of two layouts per row from
 * the question type. Ordering and the two drag-and-drop types fill two container layouts with
 * custom question views. For these, the stored answer string is split and compared with the right
 * answer first. All other types write three HTML pages (question, correct answer, the user's
 * answer) carrying a MathJax setup into a temp folder in internal storage, then load them into
 * three web views. getItemViewType picks the type, onCreateViewHolder inflates the matching
 * layout, and ReviewViewHolder binds only that layout's views. onBindViewHolder switches on the
 * same type, so each branch touches only fields that were bound.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.QuizEntity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import edu.mobile.app.model.QuestionChoice;
import app.model.QuizReviewItem;
import app.view.DragDropQuestionView;
import app.view.OrderingQuestionView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Adapter over the review items. The number returned by getItemViewType must agree with three
 * things: the cases of onBindViewHolder, the layout chosen in onCreateViewHolder, and the flag
 * passed to ReviewViewHolder.
 */
public class QuizReviewAdapter extends RecyclerView.Adapter<QuizReviewAdapter.ReviewViewHolder> {

    /**
     * Context used to build the child question views added in the ordering and drag-and-drop
     * branches; layouts are inflated and strings read through ApplicationUtil instead.
     */
    public Context context;
    /**
     * Overwritten on every getItemViewType call, so it holds only the type of the last position
     * asked about, not necessarily that of the row being bound.
     */
    public int viewType;
    /**
     * Backing list. Every position passed to the binding and type methods indexes straight into
     * it, and getItemCount reports its size.
     */
    public ArrayList<QuizReviewItem> items;

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list are
     * what the adapter reads.
     */
    public QuizReviewAdapter(Context context, ArrayList<QuizReviewItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Fills a possibly recycled row according to the type it was created with. Type 1 is ordering,
     * 2 is drag-and-drop into text, 3 is drag-and-drop matching, and 0 covers every other question
     * type, which is rendered as HTML pages.
     */
    @Override
    public void onBindViewHolder(final ReviewViewHolder holder, final int position) {
        // The holder's type is the value getItemViewType returned when the holder was created. The
        // chosen case therefore matches the views ReviewViewHolder bound for it.
        switch (holder.getItemViewType()) {
            // ordering type of question
            case 1:
                // Rows are recycled, so both containers are emptied first. Without this, the views
                // of an earlier item would remain next to the new ones.
                holder.getYourAnswerLayout(holder).removeAllViews();
                holder.getCorrectAnswerLayout(holder).removeAllViews();
                // Source of the choice list for the question, queried by question id in the
                // mismatch branch.
                QuizEntity quizEntity = new QuizEntity();
                items.get(position).getMyAnswerId();
                // the answers are loaded without a question id here
                quizEntity.getAllAnswers(null);

                String myQuizOrderAnswer;

                try {
                    // A missing answer becomes the empty string. That splits into a single piece,
                    // so reading mya[1] throws and the catch leaves the row with empty containers.
                    myQuizOrderAnswer = items.get(position).getMyAnswer() == null ? "" : items.get(position).getMyAnswer();
                    // Pattern.quote makes the separator match literally; unquoted, each | would
                    // act as regex alternation. For example, "3,1,2#||&&|#|2,3,1" gives mAnswer
                    // "3,1,2" and checkingAnsOrder "2,3,1". The first piece is compared with the
                    // right answer; the second is what gets drawn as the user's order.
                    String[] mya = myQuizOrderAnswer.split(Pattern.quote("#||&&|#|"));
                    String mAnswer = mya[0];
                    String checkingAnsOrder = mya[1];

                    // A case-insensitive match counts as correct. The user's area then shows the
                    // right answer in "reviewscreen" mode and the correct-answer area is hidden,
                    // so only one view appears.
                    if (mAnswer != null && mAnswer.equalsIgnoreCase(items.get(position).getRightAnswer())) {

                        OrderingQuestionView ahtml = new OrderingQuestionView(context, items.get(position).getQuestionType(), items.get(position).getRightAnswer(), "reviewscreen");
                        holder.getYourAnswerLayout(holder).addView(ahtml);
                        holder.getCorrectAnswerLayout(holder).setVisibility(View.GONE);

                    } else if (items.get(position).getRightAnswer() != null && !items.get(position).getRightAnswer().equalsIgnoreCase(mAnswer)) {
                        // Reached only when the right answer is non-null and differs from mAnswer.
                        // A null right answer fails both tests and leaves the containers empty.
                        String correctScroller = "";

                        ArrayList<QuestionChoice> quizQuestionAnswer = quizEntity.getAllAnswers(items.get(position).getQuestionId());

                        // Joins the choice ids in list order, each followed by a comma: ids 4, 7
                        // and 9 give "4,7,9,". The substring step then drops the trailing comma,
                        // leaving "4,7,9".
                        for (int i = 0; i < quizQuestionAnswer.size(); i++) {

                            correctScroller = correctScroller + quizQuestionAnswer.get(i).getChoiceId() + ",";
                        }

                        // With an empty choice list the string is empty, and substring(0, -1)
                        // throws StringIndexOutOfBoundsException. That exception is an
                        // IndexOutOfBoundsException, so the catch ends the bind before any view is
                        // added.
                        correctScroller = correctScroller.substring(0, (correctScroller.length() - 1));
                        // Set visible explicitly because a recycled holder may still have this
                        // area hidden from an earlier correct row.
                        holder.getCorrectAnswerLayout(holder).setVisibility(View.VISIBLE);

                        // The correct order is drawn from the joined choice ids in "forquestion"
                        // mode. The user's order is drawn from the second answer piece in
                        // "reviewscreen" mode.
                        OrderingQuestionView ahtml = new OrderingQuestionView(context, items.get(position).getQuestionType(), correctScroller, "forquestion");
                        OrderingQuestionView shtml = new OrderingQuestionView(context, items.get(position).getQuestionType(), checkingAnsOrder, "reviewscreen");

                        // The user's view goes in the first container and the correct view in the
                        // second, matching the layout of the correct-answer path where only the
                        // first is used.
                        holder.getYourAnswerLayout(holder).addView(shtml);
                        holder.getCorrectAnswerLayout(holder).addView(ahtml);

                    }
                } catch (PatternSyntaxException | IndexOutOfBoundsException e) {
                    // a malformed answer is left unrendered
                }

                break;
            // drag and drop into text question
            case 2:
                // Same recycling reset as the ordering case, so earlier drag-and-drop views do not
                // pile up.
                holder.getYourAnswerLayout(holder).removeAllViews();
                holder.getCorrectAnswerLayout(holder).removeAllViews();
                // Supplies the choice list used both for the index lookup and for the
                // drag-and-drop views.
                QuizEntity quizEntityD = new QuizEntity();
                quizEntityD.getAllAnswers(items.get(position).getQuestionId());

                try {
                    // A null answer becomes empty, which parses to one entry with one field.
                    // get(2) then throws and the catch leaves the row blank.
                    String quizmyAnswerDrag = items.get(position).getMyAnswer() == null ? "" : items.get(position).getMyAnswer();
                    // The stored answer is split on the literal "|||" into entries, and each entry
                    // is split on "|" into fields. Only the third field of each entry is used. For
                    // example, "a|b|red|||c|d|blue" gives [[a,b,red],[c,d,blue]].
                    List<String> stringValueDrag = Arrays.asList(quizmyAnswerDrag.split("\\|\\|\\|"));
                    List<List<String>> twoDDD = new ArrayList<List<String>>();
                    for (int i = 0; i < stringValueDrag.size(); i++) {
                        twoDDD.add(Arrays.asList(stringValueDrag.get(i).split("\\|")));
                    }
                    String myAnswer = "";
                    // Rebuilds the answer from each entry's third field, in entry order, joined
                    // with "|||": the example gives "red|||blue|||". An entry with fewer than
                    // three fields throws IndexOutOfBoundsException into the catch.
                    for (int i = 0; i < twoDDD.size(); i++) {
                        myAnswer = myAnswer + twoDDD.get(i).get(2) + "|||"; // ||| this is separator
                    }
                    // Drops the final "|||", giving "red|||blue", which is compared
                    // case-insensitively with the right answer. split always yields at least one
                    // entry, so whenever this step is reached the string ends with the
                    // three-character separator.
                    myAnswer = myAnswer.substring(0, (myAnswer.length() - 3));
                    if (myAnswer != null && myAnswer.equalsIgnoreCase(items.get(position).getRightAnswer())) {

                        // On a match only the user's container is used and the correct-answer
                        // container is hidden.
                        holder.getCorrectAnswerLayout(holder).setVisibility(View.GONE);
                        LinearLayout ll = new LinearLayout(context);

                        // Built from the question text, type and full choice list; neither the
                        // parsed entries nor an index string is passed.
                        DragDropQuestionView ahtml = new DragDropQuestionView(context, "QuizReview", null, null, items.get(position).getQuestionText(), items.get(position).getQuestionType(), quizEntityD.getAllAnswers(items.get(position).getQuestionId()), null);
                        holder.getYourAnswerLayout(holder).addView(ahtml);

                    } else if (items.get(position).getRightAnswer() != null && !items.get(position).getRightAnswer().equalsIgnoreCase(myAnswer)) {
                        String correctScroller = "";

                        ArrayList<QuestionChoice> quizQuestionAnswerD = quizEntityD.getAllAnswers(items.get(position).getQuestionId());
                        // For each entry, appends the 1-based position of every choice whose
                        // answer text equals the entry's third field, ignoring case, followed by a
                        // comma. Choices [blue, red, green] with entries red then blue give
                        // "2,1,". The trailing comma is kept, an entry matching no choice adds
                        // nothing, and two choices with the same text both add their positions.
                        for (int i = 0; i < twoDDD.size(); i++) {
                            for (int qanswerid = 0; qanswerid < quizQuestionAnswerD.size(); qanswerid++) {
                                if (twoDDD.get(i).get(2).equalsIgnoreCase(quizQuestionAnswerD.get(qanswerid).getAnswer())) {
                                    correctScroller = correctScroller + (qanswerid + 1) + ",";
                                }
                            }
                        }
                        // The correct-answer container is hidden here and shown again once the
                        // user's view is in place, so it ends visible on this path.
                        holder.getCorrectAnswerLayout(holder).setVisibility(View.GONE);

                        LinearLayout f = new LinearLayout(context);
                        // Only the user's view receives the index string and the parsed entries.
                        DragDropQuestionView fhtml = new DragDropQuestionView(context, correctScroller, twoDDD, "QuizReview", items.get(position).getQuestionText(), items.get(position).getQuestionType(), quizEntityD.getAllAnswers(items.get(position).getQuestionId()), null);
                        holder.getYourAnswerLayout(holder).addView(fhtml);

                        holder.getCorrectAnswerLayout(holder).setVisibility(View.VISIBLE);
                        // The correct-answer view gets null for both, so it is built from the
                        // question text, type and choice list alone.
                        DragDropQuestionView fhtml1 = new DragDropQuestionView(context, null, null, "QuizReview", items.get(position).getQuestionText(), items.get(position).getQuestionType(), quizEntityD.getAllAnswers(items.get(position).getQuestionId()), null);
                        holder.getCorrectAnswerLayout(holder).addView(fhtml1);


                    }
                } catch (PatternSyntaxException | IndexOutOfBoundsException e) {
                    // a malformed answer is left unrendered
                }

                break;

            // drag and drop matching question
            case 3:
                // Matching questions repeat the drag-into-text logic on their own variables. The
                // steps are the same: reset, three-field parsing, 1-based index string, and the
                // same pair of views.
                holder.getYourAnswerLayout(holder).removeAllViews();
                holder.getCorrectAnswerLayout(holder).removeAllViews();
                QuizEntity quizEntityDD = new QuizEntity();
                quizEntityDD.getAllAnswers(items.get(position).getQuestionId());

                try {
                    // the stored answer is parsed; a missing answer is parsed as empty
                    String quizmyAnswerMatch = "";
                    if (items.get(position).getMyAnswer() != null) {
                        quizmyAnswerMatch = items.get(position).getMyAnswer();
                    }
                    // Split exactly as in the drag-into-text case. An empty answer again fails at
                    // get(2) and ends in the catch.
                    List<String> stringValueMatch = Arrays.asList(quizmyAnswerMatch.split("\\|\\|\\|"));
                    List<List<String>> twoDMatch = new ArrayList<List<String>>();
                    for (int i = 0; i < stringValueMatch.size(); i++) {
                        twoDMatch.add(Arrays.asList(stringValueMatch.get(i).split("\\|")));
                    }
                    String myAnswer = "";
                    for (int i = 0; i < twoDMatch.size(); i++) {
                        myAnswer = myAnswer + twoDMatch.get(i).get(2) + "|||"; // ||| this is separator
                    }
                    myAnswer = myAnswer.substring(0, (myAnswer.length() - 3));
                    // A case-insensitive match with the right answer shows a single view and hides
                    // the correct-answer container.
                    if (myAnswer != null && myAnswer.equalsIgnoreCase(items.get(position).getRightAnswer())) {

                        holder.getCorrectAnswerLayout(holder).setVisibility(View.GONE);
                        LinearLayout ll = new LinearLayout(context);

                        DragDropQuestionView ahtml = new DragDropQuestionView(context, "QuizReview", null, null, items.get(position).getQuestionText(), items.get(position).getQuestionType(), quizEntityDD.getAllAnswers(items.get(position).getQuestionId()), null);
                        holder.getYourAnswerLayout(holder).addView(ahtml);

                    } else if (items.get(position).getRightAnswer() != null && !items.get(position).getRightAnswer().equalsIgnoreCase(myAnswer)) {
                        String correctScroller = "";

                        ArrayList<QuestionChoice> quizQuestionAnswerDD = quizEntityDD.getAllAnswers(items.get(position).getQuestionId());
                        // For example, choices [cat, dog] with entries dog then cat give "2,1,".
                        // Matching ignores case and the trailing comma is kept.
                        for (int i = 0; i < twoDMatch.size(); i++) {
                            for (int qanswerid = 0; qanswerid < quizQuestionAnswerDD.size(); qanswerid++) {
                                if (twoDMatch.get(i).get(2).equalsIgnoreCase(quizQuestionAnswerDD.get(qanswerid).getAnswer())) {
                                    correctScroller = correctScroller + (qanswerid + 1) + ",";
                                }
                            }
                        }
                        // As in the drag-into-text case, the container ends visible after both
                        // views are added.
                        holder.getCorrectAnswerLayout(holder).setVisibility(View.GONE);

                        LinearLayout f = new LinearLayout(context);
                        // Only this user view receives the index string and the parsed entries;
                        // the correct view gets null for both.
                        DragDropQuestionView fhtml = new DragDropQuestionView(context, correctScroller, twoDMatch, "QuizReview", items.get(position).getQuestionText(), items.get(position).getQuestionType(), quizEntityDD.getAllAnswers(items.get(position).getQuestionId()), null);
                        holder.getYourAnswerLayout(holder).addView(fhtml);

                        holder.getCorrectAnswerLayout(holder).setVisibility(View.VISIBLE);
                        DragDropQuestionView fhtml1 = new DragDropQuestionView(context, null, null, "QuizReview", items.get(position).getQuestionText(), items.get(position).getQuestionType(), quizEntityDD.getAllAnswers(items.get(position).getQuestionId()), null);
                        holder.getCorrectAnswerLayout(holder).addView(fhtml1);

                    }
                } catch (PatternSyntaxException | IndexOutOfBoundsException e) {
                    // a malformed answer is left unrendered
                }

                break;
            // Every other question type renders three web pages for the row. They are the numbered
            // question, the correct answer, and the user's answer, with a mark image for graded
            // types.
            case 0:


                // A null question text becomes empty, so the page still shows the numbered prefix.
                String formatedQue = items.get(position).getQuestionText() == null ? "" : items.get(position).getQuestionText();
                // Opening and closing paragraph tags are replaced by newlines; Pattern.quote makes
                // each match literal.
                formatedQue = formatedQue.replaceAll(Pattern.quote("<p>") , "\n");
                formatedQue = formatedQue.replaceAll(Pattern.quote("</p>") , "\n");
                // Prefixes the question label string and the 1-based row number, so position 0
                // reads label + "1: " + text.
                formatedQue = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizquestion)+(position+1)+": "+formatedQue;
                // Assembles the question page from four parts. The first is a MathJax
                // configuration plus a loader script reading MathJax from the app's assets. Then
                // come the stylesheet link and opening body, the question text in bold, and the
                // closing tags. The scripts need JavaScript, which is enabled on the web view
                // before the page loads.
                String myHtmlQuizQue3 = AppHelper.concat4(" <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n" +
                        "\tMathJax.Hub.Config({\n" +
                        "  messageStyle: \"none\",\n" +
                        "  tex2jax: {preview: \"none\"},\n" +
                        "    extensions: [\"tex2jax.js\"],\n" +
                        "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                        "    \"HTML-CSS\": {\n" +
                        "      availableFonts:[],\n" +
                        "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                        "    }\n" +
                        "  });\n" +
                        "  \n" +
                        "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                        "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                        "    FONT.loadError = function (font) {\n" +
                        "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                        "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                        "    };\n" +
                        "    FONT.firefoxFontError = function (font) {\n" +
                        "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                        "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                        "    };\n" +
                        "  });\n" +
                        "(function (HUB) {\n" +
                        "  \n" +
                        "  var MINVERSION = {\n" +
                        "    Firefox: 3.0,\n" +
                        "    Opera: 9.52,\n" +
                        "    MSIE: 6.0,\n" +
                        "    Chrome: 0.3,\n" +
                        "    Safari: 2.0,\n" +
                        "    Konqueror: 4.0,\n" +
                        "    Unknown: 10000.0 // always disable unknown browsers\n" +
                        "  };\n" +
                        "  \n" +
                        "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                        "    HUB.Config({\n" +
                        "      jax: [],                   // don't load any Jax\n" +
                        "      extensions: [],            // don't load any extensions\n" +
                        "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                        "    });\n" +
                        "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                        "  }\n" +
                        "  \n" +
                        "})(MathJax.Hub);\n" +
                        "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                        "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                        "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                        "});\n" +
                        "    </script>\n" +
                        "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>", "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\"> " +
                        "</head>" + "<body style='margin:0;padding:0;font-family: 'Roboto-Medium', sans-serif, Arial, Helvetica, sans-serif;'>" +
                        "<b font-family: 'Roboto-Medium';>", formatedQue, "</b>" + "</body></html>");

                // Temp folder under internal storage shared by all three pages of every row. It is
                // created only when it does not exist yet.
                File file3 = new File(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp");
                if (!file3.exists()) {
                    file3.mkdirs();
                }
                // File name built from "qq", the 1-based position and ".html". The other two pages
                // use "qans" and "qmyans" with the same position.
                String quizQuestionDir = AppHelper.concatMixedThree("qq",(position + 1) , ".html");
                // URL form of the same file, loaded only after the write attempt.
                String mHtmlPath3 = AppHelper.appendTwoAndString(new StringBuilder().append("file:///").append(file3) , File.separator , quizQuestionDir);
                // String.getBytes uses the platform default charset, which is UTF-8 on Android. On
                // an IOException the error is logged and the URL is still loaded, so the view
                // shows whatever file is already there, or none.
                try {
                    File testFile = new File(file3 , quizQuestionDir);
                    FileOutputStream foutStream = new FileOutputStream(testFile);
                    foutStream.write(myHtmlQuizQue3.getBytes());
                    foutStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                // Software rendering and JavaScript are set on each bind before loading;
                // JavaScript lets the embedded MathJax script run.
                holder.getQuestionWebView(holder).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                holder.getQuestionWebView(holder).getSettings().setJavaScriptEnabled(true);
                holder.getQuestionWebView(holder).loadUrl(mHtmlPath3);

                // Chooses the body of the correct-answer page, reusing formatedQue for it. For a
                // type matching none of these branches, formatedQue still holds the numbered
                // question text when that page is built.
                if ("truefalse".equalsIgnoreCase(items.get(position).getQuestionType())) {

                    holder.getCorrectWebView(holder).setVisibility(View.VISIBLE);
                    // A null right answer becomes empty. Paragraph tags become newlines before the
                    // correct-answer label and grey font wrapper are put around it.
                    String rightAns = items.get(position).getRightAnswer() == null ? "" : items.get(position).getRightAnswer();
                    rightAns = rightAns.replaceAll(Pattern.quote("<p>") , "\n");
                    rightAns = rightAns.replaceAll(Pattern.quote("</p>") , "\n");
                    formatedQue = AppHelper.appendTwoAndString(new StringBuilder().append(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizcorrectanswer)).append(" ").append("<font color='#6a6a6a'>") , rightAns , "</font>");

                } else if ("multichoice".equalsIgnoreCase(items.get(position).getQuestionType())) {
                    // Multiple-choice shows the right answer the same way, with the label and grey
                    // font wrapper.
                    holder.getCorrectWebView(holder).setVisibility(View.VISIBLE);

                    String rightAns = items.get(position).getRightAnswer();
                    rightAns = rightAns.replaceAll(Pattern.quote("<p>") , "\n");
                    rightAns = rightAns.replaceAll(Pattern.quote("</p>") , "\n");
                    formatedQue = AppHelper.appendTwoAndString(new StringBuilder().append(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizcorrectanswer)).append(" ").append("<font color='#6a6a6a'>") , rightAns , "</font>");
                } else if ("shortanswer".equalsIgnoreCase(items.get(position).getQuestionType())) {
                    // Short-answer rows can hide the correct-answer view through the item's flag.
                    // The page is still built, written and loaded either way.
                    if (items.get(position).isCorrectAnswerHidden()) {
                        holder.getCorrectWebView(holder).setVisibility(View.GONE);
                    } else {
                        holder.getCorrectWebView(holder).setVisibility(View.VISIBLE);
                    }

                    // Instead of a right answer, these rows show a fixed message string after the
                    // label.
                    formatedQue = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizcorrectanswer) + " " + "<font color='#6a6a6a'>" + ApplicationUtil.getApplicatioContext().getResources().getString(R.string.shortanswer_message) + "</font>";

                } else if ("essay".equalsIgnoreCase(items.get(position).getQuestionType())) {
                    // Essay rows follow the same hide rule as short-answer rows.
                    if (items.get(position).isCorrectAnswerHidden()) {
                        holder.getCorrectWebView(holder).setVisibility(View.GONE);
                    } else {
                        holder.getCorrectWebView(holder).setVisibility(View.VISIBLE);
                    }

                    // Essay uses the same message string as short-answer.
                    formatedQue = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizcorrectanswer) + " " + "<font color='#6a6a6a'>" + ApplicationUtil.getApplicatioContext().getResources().getString(R.string.shortanswer_message) + "</font>";

                } else if ("singlechoice".equalsIgnoreCase(items.get(position).getQuestionType())) {
                    // Single-choice shows the right answer like true/false, with the same null
                    // handling.
                    holder.getCorrectWebView(holder).setVisibility(View.VISIBLE);

                    String rightAns = items.get(position).getRightAnswer() == null ? "" : items.get(position).getRightAnswer();
                    rightAns = rightAns.replaceAll(Pattern.quote("<p>") , "\n");
                    rightAns = rightAns.replaceAll(Pattern.quote("</p>") , "\n");
                    formatedQue = AppHelper.appendTwoAndString(new StringBuilder().append(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizcorrectanswer)).append(" ").append("<font color='#6a6a6a'>") , rightAns , "</font>");
                }

                // page with the correct answer
                String myHtmlQuizAns3 = AppHelper.concat4(" <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n" +
                        "\tMathJax.Hub.Config({\n" +
                        "  messageStyle: \"none\",\n" +
                        "  tex2jax: {preview: \"none\"},\n" +
                        "    extensions: [\"tex2jax.js\"],\n" +
                        "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                        "    \"HTML-CSS\": {\n" +
                        "      availableFonts:[],\n" +
                        "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                        "    }\n" +
                        "  });\n" +
                        "  \n" +
                        "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                        "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                        "    FONT.loadError = function (font) {\n" +
                        "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                        "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                        "    };\n" +
                        "    FONT.firefoxFontError = function (font) {\n" +
                        "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                        "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                        "    };\n" +
                        "  });\n" +
                        "(function (HUB) {\n" +
                        "  \n" +
                        "  var MINVERSION = {\n" +
                        "    Firefox: 3.0,\n" +
                        "    Opera: 9.52,\n" +
                        "    MSIE: 6.0,\n" +
                        "    Chrome: 0.3,\n" +
                        "    Safari: 2.0,\n" +
                        "    Konqueror: 4.0,\n" +
                        "    Unknown: 10000.0 // always disable unknown browsers\n" +
                        "  };\n" +
                        "  \n" +
                        "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                        "    HUB.Config({\n" +
                        "      jax: [],                   // don't load any Jax\n" +
                        "      extensions: [],            // don't load any extensions\n" +
                        "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                        "    });\n" +
                        "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                        "  }\n" +
                        "  \n" +
                        "})(MathJax.Hub);\n" +
                        "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                        "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                        "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                        "});\n" +
                        "    </script>\n" +
                        "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>", "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\"></head>" +
                        "<body style='margin:0;padding:0;font-family: 'Roboto', sans-serif, Arial, Helvetica, sans-serif;'>" , formatedQue , "</body></html>");

                // Named from "qans" and the 1-based position, in the same folder as the question
                // page.
                String quizAnswerDir = AppHelper.concatMixedThree("qans",(position + 1) , ".html");

                // Same temp folder, checked again and created if missing.
                File file4 = new File(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp");
                if (!file4.exists()) {
                    file4.mkdirs();
                }
                String mHtmlPath4 = AppHelper.appendTwoAndString(new StringBuilder().append("file:///").append(file4) , File.separator , quizAnswerDir);
                // Same write-then-load order and error handling as the question page.
                try {
                    File testFile = new File(file4 , quizAnswerDir);
                    FileOutputStream foutStream = new FileOutputStream(testFile);
                    foutStream.write(myHtmlQuizAns3.getBytes());
                    foutStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                // The correct-answer view gets the same settings as the question view before its
                // page loads.
                holder.getCorrectWebView(holder).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                holder.getCorrectWebView(holder).getSettings().setJavaScriptEnabled(true);
                holder.getCorrectWebView(holder).loadUrl(mHtmlPath4);

                // The user's answer has its paragraph tags turned into newlines and is placed
                // after the label in grey. A null answer shows the not-attempted string instead.
                String myAnsHtml;
                if (items.get(position).getMyAnswer() != null) {
                    String myAnsFormate = items.get(position).getMyAnswer().replaceAll(Pattern.quote("<p>") , "\n");
                    myAnsFormate = myAnsFormate.replaceAll(Pattern.quote("</p>") , "\n");
                    myAnsHtml = AppHelper.appendThreeAndBuild(new StringBuilder().append(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizmyanswer)).append(" ").append("<font color='#6a6a6a'>") , myAnsFormate , "</font>" , " ");
                } else {
                    myAnsHtml = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizmyanswer) + " " + "<font color='#6a6a6a'>" + ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quiz_not_attempted) + "</font> ";
                }

                // Only true/false, multiple-choice and single-choice rows get a mark image, and
                // only when an answer exists. The wright_check image needs two things: a
                // case-insensitive text match with the right answer, and a mark string equal to
                // the max mark string. Otherwise the delete_btn_forum image is used. Right "True",
                // answer "true", mark "1", max "1" gives wright_check. Mark "1.0" with max "1"
                // gives delete_btn_forum even though the text matches, since marks compare as
                // strings.
                if ("truefalse".equalsIgnoreCase(items.get(position).getQuestionType())) {
                    if (items.get(position).getMyAnswer() != null) {
                        if (items.get(position).getRightAnswer().equalsIgnoreCase(items.get(position).getMyAnswer()) && items.get(position).getMark().equalsIgnoreCase(items.get(position).getMaxMark())) {
                            myAnsHtml = AppHelper.concatTwo(myAnsHtml , "<img src=file:///android_asset/images/wright_check.png style='vertical-align:middle'>");

                        } else {
                            myAnsHtml = AppHelper.concatTwo(myAnsHtml , "<img src=file:///android_asset/images/delete_btn_forum.png style='vertical-align:middle'>");
                        }
                    }

                    // Rebuilds myHtmlQuizAns3, which until now held the correct-answer page, as
                    // the user's-answer page with the same MathJax setup and the marked answer as
                    // body.
                    myHtmlQuizAns3 = AppHelper.concat4(" <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n" +
                            "\tMathJax.Hub.Config({\n" +
                            "  messageStyle: \"none\",\n" +
                            "  tex2jax: {preview: \"none\"},\n" +
                            "    extensions: [\"tex2jax.js\"],\n" +
                            "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                            "    \"HTML-CSS\": {\n" +
                            "      availableFonts:[],\n" +
                            "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                            "    }\n" +
                            "  });\n" +
                            "  \n" +
                            "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                            "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                            "    FONT.loadError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                            "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "    FONT.firefoxFontError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                            "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "  });\n" +
                            "(function (HUB) {\n" +
                            "  \n" +
                            "  var MINVERSION = {\n" +
                            "    Firefox: 3.0,\n" +
                            "    Opera: 9.52,\n" +
                            "    MSIE: 6.0,\n" +
                            "    Chrome: 0.3,\n" +
                            "    Safari: 2.0,\n" +
                            "    Konqueror: 4.0,\n" +
                            "    Unknown: 10000.0 // always disable unknown browsers\n" +
                            "  };\n" +
                            "  \n" +
                            "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                            "    HUB.Config({\n" +
                            "      jax: [],                   // don't load any Jax\n" +
                            "      extensions: [],            // don't load any extensions\n" +
                            "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                            "    });\n" +
                            "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                            "  }\n" +
                            "  \n" +
                            "})(MathJax.Hub);\n" +
                            "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                            "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                            "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                            "});\n" +
                            "    </script>\n" +
                            "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>", "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\"></head>" +
                            "<body style='margin:0;padding:0;font-family: 'Roboto', sans-serif, Arial, Helvetica, sans-serif;'>" , myAnsHtml , "</body></html>");


                } else if ("multichoice".equalsIgnoreCase(items.get(position).getQuestionType())) {
                    // Same mark rule as true/false: text match plus equal mark and max mark
                    // strings.
                    if (items.get(position).getMyAnswer() != null) {
                        if (items.get(position).getRightAnswer().equalsIgnoreCase(items.get(position).getMyAnswer()) && items.get(position).getMark().equalsIgnoreCase(items.get(position).getMaxMark())) {
                            myAnsHtml = AppHelper.concatTwo(myAnsHtml , "<img src=file:///android_asset/images/wright_check.png style='vertical-align:middle'>");

                        } else {
                            myAnsHtml = AppHelper.concatTwo(myAnsHtml , "<img src=file:///android_asset/images/delete_btn_forum.png style='vertical-align:middle'>");
                        }
                    }

                    // The multiple-choice page differs from the true/false one only by aligning
                    // body text to the right.
                    myHtmlQuizAns3 = AppHelper.concat4(" <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n" +
                            "\tMathJax.Hub.Config({\n" +
                            "  messageStyle: \"none\",\n" +
                            "  tex2jax: {preview: \"none\"},\n" +
                            "    extensions: [\"tex2jax.js\"],\n" +
                            "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                            "    \"HTML-CSS\": {\n" +
                            "      availableFonts:[],\n" +
                            "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                            "    }\n" +
                            "  });\n" +
                            "  \n" +
                            "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                            "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                            "    FONT.loadError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                            "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "    FONT.firefoxFontError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                            "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "  });\n" +
                            "(function (HUB) {\n" +
                            "  \n" +
                            "  var MINVERSION = {\n" +
                            "    Firefox: 3.0,\n" +
                            "    Opera: 9.52,\n" +
                            "    MSIE: 6.0,\n" +
                            "    Chrome: 0.3,\n" +
                            "    Safari: 2.0,\n" +
                            "    Konqueror: 4.0,\n" +
                            "    Unknown: 10000.0 // always disable unknown browsers\n" +
                            "  };\n" +
                            "  \n" +
                            "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                            "    HUB.Config({\n" +
                            "      jax: [],                   // don't load any Jax\n" +
                            "      extensions: [],            // don't load any extensions\n" +
                            "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                            "    });\n" +
                            "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                            "  }\n" +
                            "  \n" +
                            "})(MathJax.Hub);\n" +
                            "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                            "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                            "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                            "});\n" +
                            "    </script>\n" +
                            "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>", "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\"></head>" +
                            "<body style='margin:0;padding:0;font-family: 'Roboto', sans-serif, Arial, Helvetica, sans-serif;text-align:right;'>" , myAnsHtml , "</body></html>");

                } else if ("shortanswer".equalsIgnoreCase(items.get(position).getQuestionType())) {
                    // Short-answer pages carry no mark image; the answer or the not-attempted text
                    // is shown as is.
                    myHtmlQuizAns3 = AppHelper.concat4(" <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n" +
                            "\tMathJax.Hub.Config({\n" +
                            "  messageStyle: \"none\",\n" +
                            "  tex2jax: {preview: \"none\"},\n" +
                            "    extensions: [\"tex2jax.js\"],\n" +
                            "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                            "    \"HTML-CSS\": {\n" +
                            "      availableFonts:[],\n" +
                            "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                            "    }\n" +
                            "  });\n" +
                            "  \n" +
                            "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                            "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                            "    FONT.loadError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                            "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "    FONT.firefoxFontError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                            "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "  });\n" +
                            "(function (HUB) {\n" +
                            "  \n" +
                            "  var MINVERSION = {\n" +
                            "    Firefox: 3.0,\n" +
                            "    Opera: 9.52,\n" +
                            "    MSIE: 6.0,\n" +
                            "    Chrome: 0.3,\n" +
                            "    Safari: 2.0,\n" +
                            "    Konqueror: 4.0,\n" +
                            "    Unknown: 10000.0 // always disable unknown browsers\n" +
                            "  };\n" +
                            "  \n" +
                            "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                            "    HUB.Config({\n" +
                            "      jax: [],                   // don't load any Jax\n" +
                            "      extensions: [],            // don't load any extensions\n" +
                            "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                            "    });\n" +
                            "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                            "  }\n" +
                            "  \n" +
                            "})(MathJax.Hub);\n" +
                            "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                            "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                            "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                            "});\n" +
                            "    </script>\n" +
                            "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>", "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\"></head>" +
                            "<body style='margin:0;padding:0;font-family: 'Roboto', sans-serif, Arial, Helvetica, sans-serif;'>" , myAnsHtml , "</body></html>");

                } else if ("essay".equalsIgnoreCase(items.get(position).getQuestionType())) {
                    // Essay pages carry no mark image either. Their body style sets only margin
                    // and padding, without the font family the other pages use.
                    myHtmlQuizAns3 = AppHelper.concat4(" <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n" +
                            "\tMathJax.Hub.Config({\n" +
                            "  messageStyle: \"none\",\n" +
                            "  tex2jax: {preview: \"none\"},\n" +
                            "    extensions: [\"tex2jax.js\"],\n" +
                            "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                            "    \"HTML-CSS\": {\n" +
                            "      availableFonts:[],\n" +
                            "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                            "    }\n" +
                            "  });\n" +
                            "  \n" +
                            "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                            "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                            "    FONT.loadError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                            "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "    FONT.firefoxFontError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                            "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "  });\n" +
                            "(function (HUB) {\n" +
                            "  \n" +
                            "  var MINVERSION = {\n" +
                            "    Firefox: 3.0,\n" +
                            "    Opera: 9.52,\n" +
                            "    MSIE: 6.0,\n" +
                            "    Chrome: 0.3,\n" +
                            "    Safari: 2.0,\n" +
                            "    Konqueror: 4.0,\n" +
                            "    Unknown: 10000.0 // always disable unknown browsers\n" +
                            "  };\n" +
                            "  \n" +
                            "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                            "    HUB.Config({\n" +
                            "      jax: [],                   // don't load any Jax\n" +
                            "      extensions: [],            // don't load any extensions\n" +
                            "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                            "    });\n" +
                            "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                            "  }\n" +
                            "  \n" +
                            "})(MathJax.Hub);\n" +
                            "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                            "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                            "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                            "});\n" +
                            "    </script>\n" +
                            "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>", "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\"></head>" +
                            "<body style='margin:0;padding:0;'>" , myAnsHtml , "</body></html>");


                } else if ("singlechoice".equalsIgnoreCase(items.get(position).getQuestionType())) {
                    // Same mark rule as true/false: text match plus equal mark and max mark
                    // strings.
                    if (items.get(position).getMyAnswer() != null) {
                        if (items.get(position).getRightAnswer().equalsIgnoreCase(items.get(position).getMyAnswer()) && items.get(position).getMark().equalsIgnoreCase(items.get(position).getMaxMark())) {
                            myAnsHtml = AppHelper.concatTwo(myAnsHtml , "<img src=file:///android_asset/images/wright_check.png style='vertical-align:middle'>");

                        } else {
                            myAnsHtml = AppHelper.concatTwo(myAnsHtml , "<img src=file:///android_asset/images/delete_btn_forum.png style='vertical-align:middle'>");
                        }
                    }

                    // Same page shape as the true/false one, with the marked answer as body.
                    myHtmlQuizAns3 = AppHelper.concat4(" <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n" +
                            "\tMathJax.Hub.Config({\n" +
                            "  messageStyle: \"none\",\n" +
                            "  tex2jax: {preview: \"none\"},\n" +
                            "    extensions: [\"tex2jax.js\"],\n" +
                            "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                            "    \"HTML-CSS\": {\n" +
                            "      availableFonts:[],\n" +
                            "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                            "    }\n" +
                            "  });\n" +
                            "  \n" +
                            "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                            "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                            "    FONT.loadError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                            "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "    FONT.firefoxFontError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                            "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "  });\n" +
                            "(function (HUB) {\n" +
                            "  \n" +
                            "  var MINVERSION = {\n" +
                            "    Firefox: 3.0,\n" +
                            "    Opera: 9.52,\n" +
                            "    MSIE: 6.0,\n" +
                            "    Chrome: 0.3,\n" +
                            "    Safari: 2.0,\n" +
                            "    Konqueror: 4.0,\n" +
                            "    Unknown: 10000.0 // always disable unknown browsers\n" +
                            "  };\n" +
                            "  \n" +
                            "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                            "    HUB.Config({\n" +
                            "      jax: [],                   // don't load any Jax\n" +
                            "      extensions: [],            // don't load any extensions\n" +
                            "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                            "    });\n" +
                            "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                            "  }\n" +
                            "  \n" +
                            "})(MathJax.Hub);\n" +
                            "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                            "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                            "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                            "});\n" +
                            "    </script>\n" +
                            "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>", "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\"></head>" +
                            "<body style='margin:0;padding:0;font-family: 'Roboto', sans-serif, Arial, Helvetica, sans-serif;'>" , myAnsHtml , "</body></html>");

                }

                // Named from "qmyans" and the position. The page written is whatever
                // myHtmlQuizAns3 holds now. For the five listed types that is the user's-answer
                // page; for any other type it is the correct-answer page built earlier.
                String quizMyAnswerDir = AppHelper.concatMixedThree("qmyans",(position + 1) , ".html");

                // Same temp folder as the other two pages.
                File file5 = new File(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp");
                if (!file5.exists()) {
                    file5.mkdirs();
                }
                String mHtmlPath5 = AppHelper.appendTwoAndString(new StringBuilder().append("file:///").append(file5) , File.separator , quizMyAnswerDir);
                // Same write-then-load order as the other pages; a failed write is logged and the
                // load still happens.
                try {
                    File testFile = new File(file5 , quizMyAnswerDir);
                    FileOutputStream foutStream = new FileOutputStream(testFile);
                    foutStream.write(myHtmlQuizAns3.getBytes());
                    foutStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                // The third web view gets the same settings before the user's-answer page loads.
                holder.getAnswerWebView(holder).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                holder.getAnswerWebView(holder).getSettings().setJavaScriptEnabled(true);
                holder.getAnswerWebView(holder).loadUrl(mHtmlPath5);

                break;
        }
    }


    /**
     * Reads the list size on each call, so the count follows the list's current contents.
     */
    public int getItemCount() {
        return items.size();
    }

    /**
     * Maps the question type, ignoring case: "ordering" gives 1, "ddwtos" 2, "ddmatch" 3, and
     * anything else 0. A null item or a null type also gives 0, so such a row takes the HTML path.
     */
    @Override
    public int getItemViewType(int position) {
        // Reset first so that both the early return and an unmatched type yield 0 rather than the
        // previous position's type.
        viewType = 0;
        if (items.get(position) == null || items.get(position).getQuestionType() == null)
            return viewType;
        if (items.get(position).getQuestionType().equalsIgnoreCase("ordering"))
            viewType = 1;
        else if (items.get(position).getQuestionType().equalsIgnoreCase("ddwtos"))
            viewType = 2;
        else if (items.get(position).getQuestionType().equalsIgnoreCase("ddmatch"))
            viewType = 3;
        return viewType;
    }
    /**
     * Inflates one of two layouts. Non-zero types get the layout with the two answer containers
     * and holder flag 0. Type 0 gets the web-view layout and flag 1. ReviewViewHolder relies on
     * exactly this inverted pairing to bind the views each bind case uses.
     */
    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listCustomView;
        ReviewViewHolder quizReviewViewHolder;
        if (viewType != 0) {
            // Inflation goes through the shared ApplicationUtil context rather than the parent's.
            // attachToRoot is false because RecyclerView attaches the row itself.
            listCustomView = LayoutInflater.from(ApplicationUtil.context).inflate(R.layout.talbevel_quizreview_design_format, parent, false);
            quizReviewViewHolder = new ReviewViewHolder(listCustomView, 0);
        } else {
            listCustomView = LayoutInflater.from(ApplicationUtil.context).inflate(R.layout.talbevel_quizreview, parent, false);
            quizReviewViewHolder = new ReviewViewHolder(listCustomView, 1);
        }
        return quizReviewViewHolder;
    }

    /**
     * Holds the views of either layout. Only the set matching the constructor flag is looked up;
     * the other set stays null.
     */
    public class ReviewViewHolder extends RecyclerView.ViewHolder {

        /**
         * Web views bound only when the flag is not 0. They show the question page, the
         * correct-answer page and the user's-answer page.
         */
        public CommonWebView questionWebView;
        public CommonWebView correctWebView;
        public CommonWebView answerWebView;

        /**
         * Containers bound only for flag 0. The ordering and drag-and-drop branches add their
         * question views to them.
         */
        public CustomAnimatedLinearLayout yourAnswerLayout;
        public CustomAnimatedLinearLayout correctAnswerLayout;

        /**
         * Flag 0 looks up the two answer containers; any other value looks up the three web views.
         */
        public ReviewViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 0) {
                yourAnswerLayout = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.your_answer);
                CustomAnimatedLinearLayout dragYourAnswerLayout = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.your_answer_drag);
                correctAnswerLayout = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.correct_answer);
            } else {
                questionWebView = (CommonWebView) itemView.findViewById(R.id.quitionname);
                correctWebView = (CommonWebView) itemView.findViewById(R.id.correct);
                answerWebView = (CommonWebView) itemView.findViewById(R.id.answer);
                CommonWebView feedBackWebView = (CommonWebView) itemView.findViewById(R.id.feedbackwebview);
                CustomAnimatedTextView textViewFeedback = (CustomAnimatedTextView) itemView.findViewById(R.id.feedbacktext);
                CustomAnimatedLinearLayout feedbackLayout = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.feedback);
            }
        }
        /**
         * Each getter returns the field of the holder passed in, not of this one; onBindViewHolder
         * always passes the holder itself, so they coincide. A getter for the set not bound by the
         * constructor returns null.
         */
        public CommonWebView getQuestionWebView(ReviewViewHolder holder) {
            return holder.questionWebView;
        }

        public CommonWebView getCorrectWebView(ReviewViewHolder holder) {
            return holder.correctWebView;
        }

        public CommonWebView getAnswerWebView(ReviewViewHolder holder) {
            return holder.answerWebView;
        }

        /**
         * Returns null on web-view rows, since the containers are bound only for flag 0.
         */
        public CustomAnimatedLinearLayout getYourAnswerLayout(ReviewViewHolder holder) {
            return holder.yourAnswerLayout;
        }

        public CustomAnimatedLinearLayout getCorrectAnswerLayout(ReviewViewHolder holder) {
            return holder.correctAnswerLayout;
        }
    }
}
