/*
 * Shows the user's past attempts at one quiz and, for the chosen attempt, every question with the
 * answer given, the right answer and the marks. onCreateView reads the quiz arguments and starts
 * loadAttempts. On a worker thread, loadAttempts reads the attempt values from the practice or
 * graded answer table and, for a graded quiz, the server's review. showAttempts then runs on the
 * main thread, adds one button per attempt and opens the latest. Each loadAttempt builds rows on a
 * worker thread through readReview and reviewItem and hands them to showReview, which totals the
 * marks. The shared fields attempts and serverReview must be filled before showReview reads them,
 * and a null view after onDestroyView makes every posted result a no-op.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.model.AnswerRecord;
import app.model.QuizReviewItem;
import app.model.ServerResponse;
import app.service.core.model.AnswerSubmission;
import app.service.response.ServiceResponseParser;
import app.ui.QuizReviewAdapter;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.QuizReviewDetailSyncService;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Review of a quiz's attempts (practice answers kept on the device, graded answers as sent or synced back): the attempts, and each question with the answer given and the right one.
public class TalbevelQuizPracticeReviewActivity extends TalbevelModuleSearchImplActivity {

    /**
     * Set only when the hosting context implements GetSelected, so it stays null otherwise and
     * onResume skips the call.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public View view;
    public RecyclerView reviewRecycler;
    public LinearLayout attemptsLayout;
    public TextView summaryText;
    /**
     * Filled from the argument keys "quizid", "quiz_name", "displayfeedback" and "grade"; each is
     * null when its key is absent.
     */
    public String quizId, quizName, displayFeedback, grade;
    /**
     * True only when "is_practice" equals "practice" in any case; it picks the table that
     * answerTable returns.
     */
    public boolean isPractice;
    /** The attempt values stored with the answers, oldest first. */
    public ArrayList<String> attempts = new ArrayList<String>();
    /**
     * The rows of the attempt now on screen; showReview replaces the whole list each time.
     */
    public ArrayList<QuizReviewItem> items = new ArrayList<QuizReviewItem>();
    /** The server's review of a graded quiz (its attempts with the marks it gave), read when the screen opens; null without it. */
    public AnswerSubmission serverReview;
    /**
     * Bound to the main looper so that results from the worker threads reach the views on the UI
     * thread.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    public TalbevelQuizPracticeReviewActivity() {
    }

    /**
     * The name and the parameters bundle are stored as fragment arguments under "fragmentname" and
     * "parameters".
     */
    public static TalbevelQuizPracticeReviewActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelQuizPracticeReviewActivity fragment = new TalbevelQuizPracticeReviewActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept because the worker threads use it for the database and the server request after
        // onAttach has returned.
        this.context = context;
        if (context instanceof TalbevelDirectionHelpImplActivity.GetSelected) {
            getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        // With no bundle every read below gives null, so isPractice is false and the graded table
        // "my_answer" is used.
        Bundle b = bundle != null ? bundle : new Bundle();
        quizId = b.getString("quizid");
        quizName = b.getString("quiz_name");
        isPractice = "practice".equalsIgnoreCase(b.getString("is_practice"));
        displayFeedback = b.getString("displayfeedback");
        grade = b.getString("grade");
        view = inflater.inflate(R.layout.learn_quiz_review, container, false);
        reviewRecycler = view.findViewById(R.id.learnReviewList);
        attemptsLayout = view.findViewById(R.id.learnReviewAttempts);
        summaryText = view.findViewById(R.id.learnReviewSummary);
        ((TextView) view.findViewById(R.id.learnReviewName)).setText(quizName != null ? quizName : "");
        reviewRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Starts the background read; the buttons and list appear later, once the results are
        // posted back.
        loadAttempts();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getSelected != null) {
            // Reports this screen to the host with the values 32 and false, which the host's
            // GetSelected implementation handles.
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null view is what showAttempts and showReview check, so results posted after the
        // view is gone are dropped instead of touching dead views.
        view = null;
    }

    /**
     * The table name is joined into the SQL text rather than bound as an argument, and it can only
     * be one of these two fixed names.
     */
    public String answerTable() {
        return isPractice ? "practice_answer" : "my_answer";
    }

    /** Reads the attempts that have answers and shows the latest. */
    public void loadAttempts() {
        // Runs off the main thread because it does database work and, for graded quizzes, a server
        // request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> list = new ArrayList<String>();
                try {
                    // One row per distinct my_attempt that has an answer to a known question
                    // (q_server_id not null), in ascending order. For example, answer rows with
                    // attempts 1, 1 and 2 give the list [1, 2].
                    for (ArrayList<String> row : DBAdapter.getInstance2(context).selectRows("select distinct my_attempt from "
                                    + answerTable() + " where quiz_id=? and user_id=? and q_server_id is not null order by my_attempt",
                            String.valueOf(quizId), String.valueOf(ApplicationUtil.userId))) {
                        list.add(row.get(0));
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                if (!isPractice) {
                    // Assigned before the post below, so serverReview is already set when
                    // showReview later reads it on the main thread.
                    serverReview = readServerReview();
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showAttempts(list);
                    }
                });
            }
        }).start();
    }

    public void showAttempts(ArrayList<String> list) {
        // The view was destroyed while the thread ran.
        if (view == null) {
            return;
        }
        attempts = list;
        attemptsLayout.removeAllViews();
        for (int i = 0; i < attempts.size(); i++) {
            final String attempt = attempts.get(i);
            Button button = new Button(context);
            // Buttons are numbered by their position from 1, not by the stored value: stored
            // attempts "3" and "5" show as Attempt 1 and Attempt 2.
            button.setText(getString(R.string.learn_quiz_attempt, String.valueOf(i + 1)));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadAttempt(attempt);
                }
            });
            attemptsLayout.addView(button);
        }
        if (attempts.isEmpty()) {
            summaryText.setText(R.string.learn_quiz_no_attempt);
            // An empty adapter replaces any list from before, so stale rows do not stay on screen.
            reviewRecycler.setAdapter(new QuizReviewAdapter(context, new ArrayList<QuizReviewItem>()));
        } else {
            // The last entry is the newest because the query sorts by my_attempt.
            loadAttempt(attempts.get(attempts.size() - 1));
        }
    }

    /** The server's review of the quiz (QuizReviewDetailSyncService), or null when it cannot be had. */
    public AnswerSubmission readServerReview() {
        try {
            // The context and the quiz id are set before setInput, and the request is sent only
            // after that.
            QuizReviewDetailSyncService review = new QuizReviewDetailSyncService();
            review.setContext(context);
            review.setEntityID(quizId);
            review.setInput();
            ServerResponse answer = review.getResponseFromServer();
            // A null response, or any exception while requesting or parsing, yields null, and the
            // screen then falls back to the marks on the device.
            return answer == null ? null : ServiceResponseParser.getInstance().parseQuizReviewDetail(answer);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            return null;
        }
    }

    /** The server's record of the attempt shown as "Attempt [number]" with the marks it gave, or null. */
    public AnswerRecord.Attempt serverAttempt(int number) {
        // Records without an attempt or without sumgrades are skipped. The match compares text, so
        // number 2 matches attemptNumber "2" but not "02".
        if (serverReview != null && serverReview.attempts != null) {
            for (AnswerRecord record : serverReview.attempts) {
                if (record.attempt != null && record.attempt.sumgrades != null && String.valueOf(number).equals(record.attempt.attemptNumber)) {
                    return record.attempt;
                }
            }
        }
        return null;
    }

    /** Builds the review rows of one attempt on a worker thread. */
    public void loadAttempt(final String attempt) {
        // Each click starts a new thread, so with quick clicks whichever result is posted last
        // decides what stays on screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<QuizReviewItem> list = readReview(attempt);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showReview(attempt, list);
                    }
                });
            }
        }).start();
    }

    /** Each question of the quiz (and each question answered in the attempt) with the answer given, the right answer and the marks. */
    public ArrayList<QuizReviewItem> readReview(String attempt) {
        ArrayList<QuizReviewItem> list = new ArrayList<QuizReviewItem>();
        try {
            DBAdapter db = DBAdapter.getInstance2(context);
            String userId = String.valueOf(ApplicationUtil.userId);
            // Takes the quiz's own questions and also any question answered in this attempt under
            // this quiz. The rows are grouped so each q_server_id appears once and are ordered by
            // sequence, then id, after the select prefix TalbevelQuizActivity.QUESTION_COLUMNS.
            ArrayList<ArrayList<String>> rows = db.selectRows(TalbevelQuizActivity.QUESTION_COLUMNS
                    + " where quiz_id=? or q_server_id in (select q_server_id from " + answerTable()
                    + " where quiz_id=? and user_id=? and my_attempt=?) group by q_server_id order by sequence, id",
                    String.valueOf(quizId), String.valueOf(quizId), userId, String.valueOf(attempt));
            for (ArrayList<String> row : rows) {
                TalbevelQuizActivity.QuizQuestionItem q = TalbevelQuizActivity.readQuestion(db, row);
                // Takes the newest answer row (highest id) of this question in this attempt, or
                // null when there is none.
                q.answer = db.selectString("select answer from " + answerTable() + " where quiz_id=? and q_server_id=? and user_id=?"
                        + " and my_attempt=? order by id desc limit 1", String.valueOf(quizId), q.id, userId, String.valueOf(attempt));
                // An empty answer or "0" counts as unanswered and becomes null, which later gives
                // myAnswer null for choice questions.
                if (q.answer != null && (q.answer.isEmpty() || q.answer.equals("0"))) {
                    q.answer = null;
                }
                list.add(reviewItem(q));
            }
        } catch (Exception e) {
            // On failure the rows built before the error are still returned.
            ApplicationUtil.loggerInfo(e);
        }
        return list;
    }

    public QuizReviewItem reviewItem(TalbevelQuizActivity.QuizQuestionItem q) {
        QuizReviewItem item = new QuizReviewItem();
        item.questionId = q.id;
        // Falls back to the question's name when its text is null or empty.
        item.questionText = q.text != null && !q.text.isEmpty() ? q.text : q.name;
        item.questionType = q.type;
        item.myAnswerId = q.answer;
        item.maxMark = TalbevelQuizActivity.format(q.mark);
        // The mark scored is the maximum mark scaled by TalbevelQuizActivity.fraction(q): a mark
        // of 2 with a fraction of 0.5 gives 1.0 before formatting.
        item.mark = TalbevelQuizActivity.format(q.mark * TalbevelQuizActivity.fraction(q));
        // The right answer is hidden only when displayfeedback is exactly "0", so a null setting
        // leaves it visible.
        item.correctAnswerHidden = "0".equals(displayFeedback);
        // Each choice is read as [value compared with isPicked, text, "1" when right]. With
        // choices A (right), B and C (right) and B picked, mine is "B" and right is "A, C".
        if (q.isChoice()) {
            StringBuilder mine = new StringBuilder();
            StringBuilder right = new StringBuilder();
            for (String[] choice : q.choices) {
                String text = choice[1] != null ? choice[1] : "";
                if (TalbevelQuizActivity.isPicked(q.answer, choice[0])) {
                    mine.append(mine.length() > 0 ? ", " : "").append(text);
                }
                if ("1".equals(choice[2])) {
                    right.append(right.length() > 0 ? ", " : "").append(text);
                }
            }
            // Null instead of an empty string keeps an unanswered question apart from one whose
            // picked choices matched nothing.
            item.myAnswer = q.answer != null ? mine.toString() : null;
            item.rightAnswer = right.toString();
        } else {
            item.myAnswer = q.answer;
            // A missing correct answer becomes an empty string.
            item.rightAnswer = q.correctAnswer != null ? q.correctAnswer : "";
        }
        return item;
    }

    public void showReview(String attempt, ArrayList<QuizReviewItem> list) {
        if (view == null) {
            return;
        }
        items = list;
        double got = 0, max = 0;
        for (QuizReviewItem item : items) {
            got += toDouble(item.mark);
            max += toDouble(item.maxMark);
        }
        // The position in attempts from 1, matching the button labels; an attempt not in the list
        // gives indexOf -1, so index 0.
        int index = attempts.indexOf(attempt) + 1;
        // a graded attempt: the marks the server gave (the device keeps no question marks)
        AnswerRecord.Attempt scored = serverAttempt(index);
        // When the server has a graded record for this attempt, its totals replace the local sums.
        if (scored != null) {
            got = toDouble(scored.sumgrades);
            max = toDouble(scored.maxgrade);
        }
        summaryText.setText(getString(R.string.learn_quiz_attempt, String.valueOf(index)) + " - "
                + getString(R.string.learn_quiz_practice_result, TalbevelQuizActivity.format(got), TalbevelQuizActivity.format(max)));
        reviewRecycler.setAdapter(new QuizReviewAdapter(context, items));
    }

    /**
     * Null or non-numeric text gives 0, so one bad mark cannot stop the totals.
     */
    public static double toDouble(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
