/*
 * Runs one quiz attempt from loading its questions to ending it. onCreateView reads the start
 * screen's parameters and raises the static flags, then loadQuestions reads the questions on a
 * worker thread and hands them to the main thread. showQuestion builds answer views for the
 * question's type, and keepAnswer reads them back each time the user moves on. saveAnswer writes
 * any changed answer to a row keyed by quiz, question, attempt and user. The finish dialog, the
 * timer running out and leaving the screen all end through endAttempt, which raises
 * quiz_user.my_attempt and clears the flags; the finished field makes sure this happens only once.
 * A practice quiz is then scored locally with fraction, while a graded quiz has its answers
 * uploaded.
 */
package com.talbevel.app.uilib;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.sync.SyncUploader;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

// Quiz attempt screen: shows the synced questions one at a time, records each answer (my_answer for a graded quiz, practice_answer for a practice one), ends the attempt and sends the answers.
public class TalbevelQuizActivity extends TalbevelModuleSearchImplActivity {

    /** True while the quiz was left from the quiz screen (Home asks before leaving it). */
    public static boolean fromQuiz = false;
    /** True while a quiz attempt is running (the uploader holds quiz answers back meanwhile). */
    public static boolean quiz_flag_on = false;

    /** A question of the attempt with its choices and the answer given. */
    public static class QuizQuestionItem {
        /**
         * Server id of the question; it is also the key for its answer rows and its image.
         */
        public String id;
        public String name;
        public String text;
        public String type;
        /**
         * Marks the question is worth; readQuestion never leaves it at 0 or below.
         */
        public double mark = 1;
        public String correctAnswer;
        /** Choices: [choice id, text, correct ("1"/"0"), feedback]. */
        public ArrayList<String[]> choices = new ArrayList<String[]>();
        /** Choice ids joined by "," or the typed text; null while unanswered. */
        public String answer;

        /**
         * Short-answer, essay and numerical questions always get a text field, even when answer
         * rows exist for them; any other type with at least one choice is answered by picking.
         */
        public boolean isChoice() {
            return !choices.isEmpty() && !"shortanswer".equalsIgnoreCase(type) && !"essay".equalsIgnoreCase(type)
                    && !"numerical".equalsIgnoreCase(type);
        }

        /** More than one right choice: any number of choices may be picked. */
        public boolean isMultiple() {
            // For example, choices flagged 1, 0, 1 give right = 2, so the question shows check
            // boxes; one right choice, or none, gives a radio group.
            int right = 0;
            for (String[] choice : choices) {
                if ("1".equals(choice[2])) {
                    right++;
                }
            }
            return right > 1;
        }
    }

    /**
     * Set only when the host activity implements the interface; otherwise onResume skips the call.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public View view;
    public TextView questionText, progressText, timerText, messageText;
    public ImageView questionImage;
    public LinearLayout answerContainer;
    public Button previousButton, nextButton, finishButton;
    public String quizId, quizName, quizType, myAttempt, allowAttempt, quizDuration, displayFeedback, topicName, courseId, quizCmId;
    public boolean isPractice;
    public ArrayList<QuizQuestionItem> questions = new ArrayList<QuizQuestionItem>();
    /**
     * Index of the question on screen; keepAnswer stores the views' answer under this index, so it
     * must change only after that read.
     */
    public int current = 0;
    /**
     * Guards the end of the attempt, which the timer, the finish dialog and leaving the screen can
     * each trigger.
     */
    public boolean finished = false;
    public CountDownTimer countDownTimer;
    /**
     * Carries the worker thread's question list back to the main thread, where views may be
     * touched.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    public TalbevelQuizActivity() {
    }

    public static TalbevelQuizActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelQuizActivity fragment = new TalbevelQuizActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof TalbevelDirectionHelpImplActivity.GetSelected) {
            getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        // With no parameters, an empty bundle makes every value below null or its default instead
        // of failing.
        Bundle b = bundle != null ? bundle : new Bundle();
        quizId = b.getString("quizid");
        // Home reopens the attempt from a notification with the start screen's own bundle (its key names)
        quizName = b.getString("quiz_name", b.getString("quizname"));
        // Only "practice", in any case, makes a practice attempt; a null or any other value makes
        // a graded one.
        quizType = b.getString("is_practice", b.getString("quizpracticetype"));
        isPractice = "practice".equalsIgnoreCase(quizType);
        myAttempt = b.getString("myattempt", b.getString("quizmyattempt", "0"));
        allowAttempt = b.getString("allow_attempt", b.getString("quizattemptallowed"));
        quizDuration = b.getString("quizduration");
        displayFeedback = b.getString("displayfeedback");
        topicName = b.getString("quiztopicname");
        courseId = b.getString("courseId");
        quizCmId = b.getString("quizcmIdValue");
        // getString returns its default only for a missing or null value, so an empty string is
        // turned into "0" here.
        if (myAttempt == null || myAttempt.isEmpty()) {
            myAttempt = "0";
        }
        view = inflater.inflate(R.layout.learn_quiz_attempt, container, false);
        questionText = view.findViewById(R.id.learnQuizQuestion);
        questionImage = view.findViewById(R.id.learnQuizImage);
        progressText = view.findViewById(R.id.learnQuizProgress);
        timerText = view.findViewById(R.id.learnQuizTimer);
        messageText = view.findViewById(R.id.learnQuizMessage);
        answerContainer = view.findViewById(R.id.learnQuizAnswers);
        previousButton = view.findViewById(R.id.learnQuizPrevious);
        nextButton = view.findViewById(R.id.learnQuizNext);
        finishButton = view.findViewById(R.id.learnQuizFinish);
        ((TextView) view.findViewById(R.id.learnQuizName)).setText(quizName != null ? quizName : "");
        // An index out of range is ignored by showQuestion, so the first and last questions need
        // no extra check here.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestion(current - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestion(current + 1);
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askFinish();
            }
        });
        // These flags are set on every new view and cleared only in endAttempt.
        finished = false;
        quiz_flag_on = true;
        fromQuiz = true;
        loadQuestions();
        return view;
    }

    /** The files folder holds the question images the start screen has just decrypted for this attempt: they stay. */
    @Override
    public void deleteInternalFiles() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getSelected != null) {
            getSelected.getSelectedFragmentName(32, false);
        }
        try {
            TextView header = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            header.setText(quizName != null ? quizName : "");
            header.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer stops onFinish from ending the attempt against a view that no
        // longer exists.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!finished && !questions.isEmpty()) {
            // the attempt was left: it ends with what was answered, which the next upload sends
            keepAnswer();
            finished = true;
            endAttempt();
        }
        // A null view tells the question load still running in the background that the screen is
        // gone.
        view = null;
    }

    /** Reads the quiz's questions (and its random question-bank picks) on a worker thread. */
    public void loadQuestions() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<QuizQuestionItem> list = readQuestions();
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view was destroyed before the read ended, so nothing is shown.
                        if (view == null) {
                            return;
                        }
                        questions = list;
                        // With no questions there is no timer and no way to finish, and
                        // onDestroyView skips ending the attempt, so nothing is counted.
                        if (questions.isEmpty()) {
                            questionText.setText(R.string.learn_quiz_no_questions);
                            nextButton.setEnabled(false);
                            previousButton.setEnabled(false);
                            finishButton.setEnabled(false);
                            return;
                        }
                        // The timer starts only after the questions are loaded, so reading time is
                        // not charged to the attempt.
                        startTimer();
                        showQuestion(0);
                    }
                });
            }
        }).start();
    }

    /**
     * readQuestion reads these columns by position (0 to 5), so their order must stay.
     */
    public static final String QUESTION_COLUMNS = "select q_server_id, name, description, type, default_value, question_correct_answer from question";

    public ArrayList<QuizQuestionItem> readQuestions() {
        ArrayList<QuizQuestionItem> list = new ArrayList<QuizQuestionItem>();
        ArrayList<String> ids = new ArrayList<String>();
        try {
            DBAdapter db = DBAdapter.getInstance2(context);
            // Grouping by q_server_id keeps one row per question; the quiz's own questions come
            // first, in sequence order.
            ArrayList<ArrayList<String>> rows = db.selectRows(QUESTION_COLUMNS + " where quiz_id=? group by q_server_id order by sequence, id",
                    String.valueOf(quizId));
            for (ArrayList<String> bank : db.selectRows("select category_id, random_ques_count from question_bank_data where quiz_id=?",
                    String.valueOf(quizId))) {
                // Each bank row gives a category and how many random questions to draw from it.
                int count = (int) TalbevelSurveyActivity.toLong(bank.get(1));
                if (count > 0) {
                    // The draw takes questions of the category (or of the quiz) that are not
                    // already fixed in the quiz, in random order, up to count; a count of 3 adds
                    // at most 3 rows after the fixed ones.
                    rows.addAll(db.selectRows(QUESTION_COLUMNS + " where (quiz_id=? or category_id=?) and q_server_id not in"
                                    + " (select q_server_id from question where quiz_id=?) group by q_server_id order by random() limit " + count,
                            bank.get(0), bank.get(0), String.valueOf(quizId)));
                }
            }
            // A question drawn twice, or already present, is kept only at its first place, and a
            // row without an id is skipped.
            for (ArrayList<String> row : rows) {
                if (row.get(0) == null || ids.contains(row.get(0))) {
                    continue;
                }
                ids.add(row.get(0));
                list.add(readQuestion(db, row));
            }
        } catch (Exception e) {
            // After a failure, the questions read so far are still returned.
            ApplicationUtil.loggerInfo(e);
        }
        return list;
    }

    public static QuizQuestionItem readQuestion(DBAdapter db, ArrayList<String> row) {
        QuizQuestionItem q = new QuizQuestionItem();
        q.id = row.get(0);
        q.name = row.get(1);
        q.text = row.get(2);
        // The type is lowercased here because showQuestion compares it with equals.
        q.type = row.get(3) != null ? row.get(3).toLowerCase(Locale.ROOT) : "";
        try {
            // For example, "2.5" gives 2.5, while null, an empty string or text that is not a
            // number gives 1.
            q.mark = row.get(4) != null && !row.get(4).isEmpty() ? Double.parseDouble(row.get(4)) : 1;
        } catch (NumberFormatException e) {
            q.mark = 1;
        }
        if (q.mark <= 0) {
            // the student database keeps no question marks (default_value stays 0): one mark each
            q.mark = 1;
        }
        q.correctAnswer = row.get(5);
        for (ArrayList<String> choice : db.selectRows("select ans_server_id, choiceanswer, is_correct, choice_answer_feedback"
                + " from answer where q_server_id=? group by ans_server_id order by id", q.id)) {
            // "correct" and "true" in any case, or "1", become "1"; anything else, including null,
            // becomes "0".
            String right = choice.get(2) != null && (choice.get(2).equalsIgnoreCase("correct") || choice.get(2).equals("1")
                    || choice.get(2).equalsIgnoreCase("true")) ? "1" : "0";
            q.choices.add(new String[]{choice.get(0), choice.get(1), right, choice.get(3)});
        }
        return q;
    }

    public void startTimer() {
        // The duration is read as seconds; a value of 0 or less hides the timer and sets no time
        // limit.
        long seconds = TalbevelSurveyActivity.toLong(quizDuration);
        if (seconds <= 0) {
            timerText.setVisibility(View.GONE);
            return;
        }
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 125000 ms left gives 125 s, shown as "02:05".
                long left = millisUntilFinished / 1000L;
                timerText.setText(String.format(Locale.ROOT, "%02d:%02d", left / 60, left % 60));
            }

            @Override
            public void onFinish() {
                timerText.setText("00:00");
                // If the user already finished, the timer's end does nothing.
                if (!finished) {
                    ApplicationUtil.showAlertPopUp(context, getString(R.string.learn_quiz_time_up));
                    finishAttempt();
                }
            }
        };
        countDownTimer.start();
    }

    /** Keeps the shown question's answer and shows another one. */
    public void showQuestion(int index) {
        // An out-of-range index changes nothing, and the shown answer is not read either.
        if (questions.isEmpty() || index < 0 || index >= questions.size()) {
            return;
        }
        // The answer is stored before current moves, so it goes to the question it was given for.
        keepAnswer();
        current = index;
        QuizQuestionItem q = questions.get(index);
        progressText.setText(getString(R.string.learn_question_of, index + 1, questions.size()));
        questionText.setText(Html.fromHtml(q.text != null && !q.text.isEmpty() ? q.text : (q.name != null ? q.name : "")));
        // the question's image, decrypted into the app's files by the start screen (TalbevelQuizStartActivity.descryptQuizImages)
        File image = new File(context.getFilesDir(), String.valueOf(DBAdapter.getInstance2(context).selectString(
                "select file_name from sync_image where quiz_serverid=?", quizId + "," + q.id)));
        questionImage.setVisibility(image.isFile() ? View.VISIBLE : View.GONE);
        // decodeFile gives null when there is nothing to decode, which clears any image left from
        // the last question.
        questionImage.setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
        answerContainer.removeAllViews();
        messageText.setVisibility(View.GONE);
        if (q.isChoice() && q.isMultiple()) {
            for (String[] choice : q.choices) {
                CheckBox box = new CheckBox(context);
                box.setText(Html.fromHtml(choice[1] != null ? choice[1] : ""));
                // Each view's tag carries the choice id, which keepAnswer reads back.
                box.setTag(choice[0]);
                box.setChecked(isPicked(q.answer, choice[0]));
                answerContainer.addView(box);
            }
        } else if (q.isChoice()) {
            RadioGroup group = new RadioGroup(context);
            for (String[] choice : q.choices) {
                RadioButton button = new RadioButton(context);
                // A radio button needs an id for group.check and getCheckedRadioButtonId to work.
                button.setId(View.generateViewId());
                button.setText(Html.fromHtml(choice[1] != null ? choice[1] : ""));
                button.setTag(choice[0]);
                group.addView(button);
                if (isPicked(q.answer, choice[0])) {
                    group.check(button.getId());
                }
            }
            answerContainer.addView(group);
        } else {
            EditText edit = new EditText(context);
            if ("numerical".equals(q.type)) {
                edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            } else if ("essay".equals(q.type)) {
                edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                edit.setMinLines(3);
            } else {
                edit.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // The text field is refilled with the answer stored earlier, so going back shows it
            // again.
            edit.setText(q.answer != null ? q.answer : "");
            answerContainer.addView(edit);
        }
        previousButton.setEnabled(index > 0);
        nextButton.setEnabled(index < questions.size() - 1);
    }

    /**
     * Compares whole ids after trimming: for "12, 15", choice "15" is picked but choice "1" is
     * not.
     */
    public static boolean isPicked(String answer, String choiceId) {
        if (answer == null || choiceId == null) {
            return false;
        }
        for (String id : answer.split(",")) {
            if (id.trim().equals(choiceId)) {
                return true;
            }
        }
        return false;
    }

    /** Reads the shown question's answer from its views and stores it when it changed. */
    public void keepAnswer() {
        // Nothing is read until the questions and the views exist.
        if (questions.isEmpty() || answerContainer == null || current >= questions.size()) {
            return;
        }
        QuizQuestionItem q = questions.get(current);
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < answerContainer.getChildCount(); i++) {
            View child = answerContainer.getChildAt(i);
            // A radio group adds its one checked id, check boxes add their ids joined by commas in
            // view order (boxes 3 and 7 give "3,7"), and a text field adds its trimmed text.
            if (child instanceof RadioGroup) {
                View checked = child.findViewById(((RadioGroup) child).getCheckedRadioButtonId());
                if (checked != null) {
                    answer.append(checked.getTag());
                }
            } else if (child instanceof CheckBox) {
                if (((CheckBox) child).isChecked()) {
                    answer.append(answer.length() > 0 ? "," : "").append(child.getTag());
                }
            } else if (child instanceof EditText) {
                answer.append(((EditText) child).getText().toString().trim());
            }
        }
        // An empty answer becomes null, so clearing an answer looks the same as never giving one.
        String given = answer.length() > 0 ? answer.toString() : null;
        // An unchanged answer is not written, so paging through questions without editing them
        // does not touch the database.
        if (given == null ? q.answer == null : given.equals(q.answer)) {
            return;
        }
        q.answer = given;
        saveAnswer(q);
    }

    /**
     * Stores an answer of this attempt: my_answer (graded quiz; the attempt number is the one the
     * start screen's start row carries, so the upload finds them together) or practice_answer.
     */
    public void saveAnswer(QuizQuestionItem q) {
        try {
            DBAdapter db = DBAdapter.getInstance2(context);
            String table = isPractice ? "practice_answer" : "my_answer";
            String userId = String.valueOf(ApplicationUtil.userId);
            ContentValues values = new ContentValues();
            values.put("answer", q.answer != null ? q.answer : "");
            values.put("timestamp", ApplicationUtil.getCurrentUnixTime());
            // A graded answer only updates a row with is_upload=0, so a row already uploaded is
            // never overwritten; the insert below then adds a new row instead.
            int updated = isPractice
                    ? db.updateRows(table, values, "quiz_id=? and q_server_id=? and my_attempt=? and user_id=?",
                    new String[]{quizId, q.id, myAttempt, userId})
                    : db.updateRows(table, values, "quiz_id=? and q_server_id=? and my_attempt=? and user_id=? and is_upload=0",
                    new String[]{quizId, q.id, myAttempt, userId});
            // No row was updated, so a new row is inserted with the key columns the update matched
            // on.
            if (updated < 1) {
                values.put("q_server_id", q.id);
                values.put("my_attempt", myAttempt);
                values.put("quiz_id", quizId);
                values.put("user_id", userId);
                if (!isPractice) {
                    values.put("is_upload", 0);
                }
                db.insertRow(table, null, values);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    public void askFinish() {
        // The shown question's answer is read first so the count includes it.
        keepAnswer();
        int answered = 0;
        for (QuizQuestionItem q : questions) {
            if (q.answer != null && !q.answer.isEmpty()) {
                answered++;
            }
        }
        new AlertDialog.Builder(context)
                .setMessage(getString(R.string.learn_quiz_finish_ask, answered, questions.size()))
                .setNegativeButton(R.string.negativebtn_surveyActi, null)
                .setPositiveButton(R.string.positivebtn_surveyActi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishAttempt();
                    }
                })
                .show();
    }

    /**
     * Ends the attempt: counts it for the user (quiz_user.my_attempt), releases the uploader and
     * sends the answers of a graded quiz; a practice quiz is scored here and its review shown.
     */
    public void finishAttempt() {
        // The timer and the dialog can both reach this; only the first call ends the attempt.
        if (finished) {
            return;
        }
        keepAnswer();
        finished = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // endAttempt clears quiz_flag_on before the upload below, since the uploader holds quiz
        // answers back while it is set.
        endAttempt();
        if (isPractice) {
            // For example, questions worth 1 and 2 marks with fractions 1 and 0.5 give got 2 of
            // max 3.
            double got = 0, max = 0;
            for (QuizQuestionItem q : questions) {
                max += q.mark;
                got += q.mark * fraction(q);
            }
            ApplicationUtil.showAlertPopUp(context, getString(R.string.learn_quiz_practice_result, format(got), format(max)));
            Bundle review = new Bundle();
            review.putString("quizid", quizId);
            review.putString("is_practice", quizType);
            review.putString("attempt", myAttempt);
            review.putString("quiz_name", quizName);
            review.putString("displayfeedback", displayFeedback);
            review.putString("attempt_allowed", allowAttempt);
            // The quiz screen is popped so Back from the review does not return to a finished
            // attempt.
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
            ApplicationUtil.openClass(TalbevelQuizPracticeReviewActivity.newInstance("From Quiz", review), hostActivity());
            return;
        }
        // Offline, the answers stay with is_upload=0 until a later upload.
        if (ApplicationUtil.checkInternetConn(context)) {
            SyncUploader.uploadQuizAnswers(context);
        }
        ApplicationUtil.showAlertPopUp(context, getString(R.string.learn_quiz_submitted));
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /** Counts the attempt for the user (quiz_user.my_attempt) and releases the uploader. */
    public void endAttempt() {
        try {
            DBAdapter db = DBAdapter.getInstance2(context);
            String userId = String.valueOf(ApplicationUtil.userId);
            // The attempt count becomes the number the attempt ran with plus one: running with "2"
            // stores "3".
            String done = String.valueOf(TalbevelSurveyActivity.toLong(myAttempt) + 1);
            ContentValues values = new ContentValues();
            values.put("my_attempt", done);
            // If the user has no quiz_user row yet, one is inserted with the quiz's topic taken
            // from the quiz table.
            if (db.updateRows("quiz_user", values, "quiz_server_id=? and user_id=?", new String[]{quizId, userId}) < 1) {
                values.put("quiz_server_id", quizId);
                values.put("user_id", userId);
                values.put("topic_id", db.selectString("select topic_id from quiz where quiz_server_id=?", quizId));
                db.insertRow("quiz_user", null, values);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // The flags are cleared even when the database write failed.
        quiz_flag_on = false;
        fromQuiz = false;
    }

    /** The share of the question's mark the answer earns (right choices, or a right short answer). */
    public static double fraction(QuizQuestionItem q) {
        if (q.answer == null || q.answer.isEmpty()) {
            return 0;
        }
        if (q.isChoice()) {
            // For example, with 2 right choices, picking both gives 1, picking one gives 0.5, and
            // picking one right and one wrong gives 0; the result never goes below 0.
            int right = 0, rightPicked = 0, wrongPicked = 0;
            for (String[] choice : q.choices) {
                boolean picked = isPicked(q.answer, choice[0]);
                if ("1".equals(choice[2])) {
                    right++;
                    if (picked) rightPicked++;
                } else if (picked) {
                    wrongPicked++;
                }
            }
            // A choice question with no right choice earns nothing, which also avoids dividing by
            // zero.
            if (right == 0) {
                return 0;
            }
            return Math.max(0, (rightPicked - wrongPicked) / (double) right);
        }
        if (q.correctAnswer != null) {
            // Accepted answers are split on "|||" or ",", stripped of HTML, trimmed and compared
            // ignoring case; with "4,four", an answer of " Four " earns 1. Numbers are compared as
            // text, so "4.0" does not match "4".
            for (String accepted : q.correctAnswer.split("\\|\\|\\||,")) {
                if (Html.fromHtml(accepted).toString().trim().equalsIgnoreCase(q.answer.trim())) {
                    return 1;
                }
            }
        }
        return 0;
    }

    public static String format(double value) {
        // Whole numbers drop the decimals (3.0 gives "3"); others keep two places (2.5 gives
        // "2.50").
        return value == Math.floor(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.2f", value);
    }

    /** The activity the screen is shown in (Home), where the screens it opens go. */
    public androidx.appcompat.app.AppCompatActivity hostActivity() {
        // When the fragment is not attached to an AppCompatActivity, for example once
        // getActivity() is null, the home instance is used.
        return getActivity() instanceof androidx.appcompat.app.AppCompatActivity
                ? (androidx.appcompat.app.AppCompatActivity) getActivity() : ApplicationUtil.getHomeInstance();
    }
}
