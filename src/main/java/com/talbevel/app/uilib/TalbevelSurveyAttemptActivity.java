/*
 * Runs one attempt at a survey as a fragment. onCreateView reads the survey's ids and labels from
 * the bundle. When only the id came, it fetches the name and dates through SurveyHost, and in
 * either case it starts loadQuestions. loadQuestions reads the questions and choices from the
 * local database on a worker thread, and showQuestions then builds the inputs on the main thread.
 * Each SurveyQuestionItem keeps its own input views, so answerOf can turn them into one answer
 * string at submit time. Submitting checks the required questions, writes one row per answer with
 * the next attempt number, raises the user's attempt count, and queues the upload when online.
 */
package com.talbevel.app.uilib;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.model.SurveyDetail;
import app.sync.tasks.SurveyResponseSubmitTask;
import app.ui.SurveyFetchTask;
import app.ui.SurveyHost;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;

// Survey attempt screen: shows the survey's questions, checks the required ones, stores the answers (survey_answer, not sent yet) and sends them when online.
public class TalbevelSurveyAttemptActivity extends TalbevelModuleSearchImplActivity {

    /** True while a survey attempt is on screen (Home asks before leaving it). */
    public static boolean survey_attempt_on = false;

    /** A survey question with its choices and, on screen, the views that hold its answer. */
    public static class SurveyQuestionItem {
        public String id;
        public String name;
        public String type;
        public String typeId;
        public String content;
        /**
         * True only for a stored flag of "y"/"Y", "1" or "true" in any case; see readQuestions.
         */
        public boolean required;
        public int length;
        /** Choices: [choice id, content]. */
        public ArrayList<String[]> choices = new ArrayList<String[]>();
        /**
         * Filled by addAnswerViews in screen order and read back by answerOf, so the list only
         * makes sense for the views currently in questionContainer.
         */
        public ArrayList<View> inputs = new ArrayList<View>();
        /**
         * Set by submitSurvey from answerOf just before saveAnswers; "" when nothing was given,
         * and such questions get no stored row.
         */
        public String answer;

        /** The kind of input: yesno, radio, check, rate, label, pagebreak or text. */
        public String kind() {
            // typeId is checked before the lowercased type text, in this order, so a type
            // containing both "yes" and "check" is yesno. A null type and an unmatched typeId fall
            // through to text.
            String t = type != null ? type.toLowerCase() : "";
            if ("1".equals(typeId) || t.contains("yes")) return "yesno";
            if ("4".equals(typeId) || "6".equals(typeId) || t.contains("radio") || t.contains("drop")) return "radio";
            if ("5".equals(typeId) || t.contains("check")) return "check";
            if ("8".equals(typeId) || t.contains("rate")) return "rate";
            if ("100".equals(typeId) || t.contains("label")) return "label";
            if ("99".equals(typeId) || t.contains("page break")) return "pagebreak";
            return "text";
        }
    }

    /**
     * Set only when the host context implements GetSelected; onResume uses it to tell the host
     * this screen is selected.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public View view;
    public LinearLayout questionContainer;
    public TextView messageText;
    public Button submitButton;
    /**
     * All read from the bundle in onCreateView; a null surveyName together with a surveyId is what
     * triggers fetchSurveyDetail.
     */
    public String surveyId, surveyName, courseName, surveyStart, surveyEnd, myAttempt, courseSurveyId, courseSurveyCmId;
    /**
     * Replaced as a whole by showQuestions; submitSurvey and saveAnswers iterate whatever list is
     * there at click time.
     */
    public ArrayList<SurveyQuestionItem> questions = new ArrayList<SurveyQuestionItem>();
    /**
     * Written by readQuestions on the worker thread and read by showQuestions only after the
     * result is posted to the main thread.
     */
    public String surveyIntro;
    /**
     * Bound to the main looper, so work posted from loadQuestions' thread may touch views.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    public TalbevelSurveyAttemptActivity() {
    }

    /**
     * The name and parameters go under "fragmentname" and "parameters"; onCreateView reads its
     * values from the inherited bundle field.
     */
    public static TalbevelSurveyAttemptActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelSurveyAttemptActivity fragment = new TalbevelSurveyAttemptActivity();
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
        // With no bundle an empty one is used, so every field below ends up null.
        Bundle b = bundle != null ? bundle : new Bundle();
        // Both spellings of the key are accepted, with the first as the main lookup and the second
        // as its default. For example, a bundle holding only surveyId "12" still gives "12".
        surveyId = b.getString("surveyid", b.getString("surveyId"));
        surveyName = b.getString("surveyname");
        courseName = b.getString("coursename");
        surveyStart = b.getString("surveystart");
        surveyEnd = b.getString("surveyend");
        myAttempt = b.getString("myattempt");
        courseSurveyId = b.getString("courseSurveyId", b.getString("coursesurveytypeid"));
        courseSurveyCmId = b.getString("courseSurveycmId", b.getString("coursesurveyCMId"));
        view = inflater.inflate(R.layout.learn_survey_attempt, container, false);
        questionContainer = view.findViewById(R.id.learnSurveyQuestions);
        messageText = view.findViewById(R.id.learnSurveyMessage);
        submitButton = view.findViewById(R.id.learnSurveySubmit);
        ((TextView) view.findViewById(R.id.learnSurveyName)).setText(surveyName != null ? surveyName : "");
        ((TextView) view.findViewById(R.id.learnSurveyCourse)).setText(courseName != null ? courseName : "");
        ((TextView) view.findViewById(R.id.learnSurveyDates)).setText(getString(R.string.learn_survey_dates,
                surveyStart != null ? surveyStart : "", surveyEnd != null ? surveyEnd : ""));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSurvey();
            }
        });
        // Until the fetch's handler runs, the header shows blank name and dates; the questions
        // load in parallel either way.
        if (surveyName == null && surveyId != null) {
            fetchSurveyDetail();
        }
        loadQuestions();
        return view;
    }

    /** Opened with the survey id only (activity wall, notification): its name and dates are read from the survey table. */
    public void fetchSurveyDetail() {
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(surveyId);
        final SurveyHost host = new SurveyHost(context, ids);
        // The handler runs on the main looper and always returns true. It does nothing if the view
        // is gone, the host has no detail, or a name has already been set.
        Handler detailHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(android.os.Message msg) {
                if (view == null || host.surveyDetail == null || surveyName != null) {
                    return true;
                }
                SurveyDetail detail = host.surveyDetail;
                surveyName = detail.name;
                // Open and close times go through toLong and are formatted in the device's
                // selected time zone.
                surveyStart = ApplicationUtil.selectedDeviceTimeZone(context, TalbevelSurveyActivity.toLong(detail.openDate));
                surveyEnd = ApplicationUtil.selectedDeviceTimeZone(context, TalbevelSurveyActivity.toLong(detail.closeDate));
                // The fetched cmid replaces whatever came from the bundle.
                courseSurveyCmId = detail.cmid;
                ((TextView) view.findViewById(R.id.learnSurveyName)).setText(surveyName != null ? surveyName : "");
                ((TextView) view.findViewById(R.id.learnSurveyDates)).setText(getString(R.string.learn_survey_dates,
                        surveyStart != null ? surveyStart : "", surveyEnd != null ? surveyEnd : ""));
                return true;
            }
        });
        // SurveyFetchTask gets the handler; the handler reads host.surveyDetail when its message
        // arrives.
        new Thread(new SurveyFetchTask(host, surveyId, detailHandler)).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared again in onPause and after a successful submit.
        survey_attempt_on = true;
        if (getSelected != null) {
            getSelected.getSelectedFragmentName(1, true);
        }
        // Any failure finding or setting the toolbar header is only logged, so resuming goes on.
        try {
            TextView header = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            header.setText(surveyName != null ? surveyName : getString(R.string.learn_surveys));
            header.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        survey_attempt_on = false;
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
        // showQuestions and the detail handler check this null to drop results that arrive after
        // the view is destroyed.
        view = null;
    }

    /** Reads the survey's intro and questions on a worker thread, then builds the form. */
    public void loadQuestions() {
        // The thread is not tied to the lifecycle; late results are dropped by the view check in
        // showQuestions.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // readQuestions also sets surveyIntro as a side effect.
                final ArrayList<SurveyQuestionItem> list = readQuestions(surveyId);
                final HashMap<String, String> answers = readAnswers();
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showQuestions(list, answers);
                    }
                });
            }
        }).start();
    }

    /** The survey's questions in position order, each with its choices. */
    public ArrayList<SurveyQuestionItem> readQuestions(String surveyId) {
        ArrayList<SurveyQuestionItem> list = new ArrayList<SurveyQuestionItem>();
        try {
            DBAdapter db = DBAdapter.getInstance2(context);
            surveyIntro = db.selectString("select survey_intro from survey where questionnaire_survey_id=?", String.valueOf(surveyId));
            // Questions flagged deleted ('y', '1' or 'true') are skipped, and a null flag counts
            // as not deleted. Ordering by id after position keeps ties stable.
            for (ArrayList<String> row : db.selectRows("select questionnaire_id, question_name, question_type, question_type_id,"
                    + " question_content, question_required, question_length from survey_question"
                    + " where questionnaire_survey_id=? and (question_deleted is null or question_deleted not in ('y','1','true'))"
                    + " order by question_position, id", String.valueOf(surveyId))) {
                SurveyQuestionItem q = new SurveyQuestionItem();
                q.id = row.get(0);
                q.name = row.get(1);
                q.type = row.get(2);
                q.typeId = row.get(3);
                q.content = row.get(4);
                q.required = row.get(5) != null && (row.get(5).equalsIgnoreCase("y") || row.get(5).equals("1") || row.get(5).equalsIgnoreCase("true"));
                // length comes from toLong, narrowed to int.
                q.length = (int) TalbevelSurveyActivity.toLong(row.get(6));
                // One query per question; choices come back in id order and are kept as [choice
                // id, content].
                for (ArrayList<String> choice : db.selectRows("select choice_id, choice_content from survey_question_choice"
                        + " where questionnaire_id=? and questionnaire_survey_id=? order by id", q.id, String.valueOf(surveyId))) {
                    q.choices.add(new String[]{choice.get(0), choice.get(1)});
                }
                list.add(q);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return list;
    }

    /** The answers shown with the questions: none while answering (the review screen reads the submitted ones). */
    public HashMap<String, String> readAnswers() {
        // Always empty, so addAnswerViews always gets a null answer and nothing is prefilled.
        return new HashMap<String, String>();
    }

    public void showQuestions(ArrayList<SurveyQuestionItem> list, HashMap<String, String> answers) {
        // The view may be gone by the time the worker's result is posted.
        if (view == null) {
            return;
        }
        questions = list;
        TextView intro = view.findViewById(R.id.learnSurveyIntro);
        intro.setText(surveyIntro != null ? Html.fromHtml(surveyIntro) : "");
        questionContainer.removeAllViews();
        for (SurveyQuestionItem q : questions) {
            // Page breaks get neither text nor inputs; labels get text but no inputs (see
            // addAnswerViews).
            if (q.kind().equals("pagebreak")) {
                continue;
            }
            TextView text = new TextView(context);
            // The content falls back to the name, then to "".
            CharSequence content = Html.fromHtml(q.content != null ? q.content : (q.name != null ? q.name : ""));
            // A required question is shown as plain trimmed text inside the mark string, so its
            // HTML styling is lost; other questions keep the styled text.
            text.setText(q.required ? getString(R.string.learn_required_mark, content.toString().trim()) : content);
            text.setPadding(0, 16, 0, 4);
            questionContainer.addView(text);
            addAnswerViews(q, answers.get(q.id));
        }
        // An empty survey shows a message and hides the submit button.
        if (questions.isEmpty()) {
            showMessage(getString(R.string.learn_survey_no_questions));
        }
        submitButton.setVisibility(questions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The input views of a question (answering). */
    public void addAnswerViews(SurveyQuestionItem q, String answer) {
        String kind = q.kind();
        // Labels add no inputs, so answerOf gives "" for them.
        if (kind.equals("label")) {
            return;
        }
        // One RadioGroup holds all choices. Yes/no questions ignore stored choices and use the
        // fixed "y"/"n" pair.
        if (kind.equals("yesno") || kind.equals("radio")) {
            RadioGroup group = new RadioGroup(context);
            ArrayList<String[]> choices = kind.equals("yesno")
                    ? yesNoChoices() : q.choices;
            for (String[] choice : choices) {
                RadioButton button = new RadioButton(context);
                // RadioGroup needs a distinct id on each button to keep the selection single and
                // to report it through getCheckedRadioButtonId.
                button.setId(View.generateViewId());
                button.setText(Html.fromHtml(choice[1] != null ? choice[1] : ""));
                // The tag carries the choice id that answerOf stores.
                button.setTag(choice[0]);
                group.addView(button);
            }
            q.inputs.add(group);
            questionContainer.addView(group);
        } else if (kind.equals("check")) {
            for (String[] choice : q.choices) {
                CheckBox box = new CheckBox(context);
                box.setText(Html.fromHtml(choice[1] != null ? choice[1] : ""));
                box.setTag(choice[0]);
                q.inputs.add(box);
                questionContainer.addView(box);
            }
        } else if (kind.equals("rate")) {
            // Each choice becomes its own row: a label and a horizontal group of buttons 1 to 5.
            // The group is tagged with the choice id and each button with its number.
            for (String[] choice : q.choices) {
                TextView label = new TextView(context);
                label.setText(Html.fromHtml(choice[1] != null ? choice[1] : ""));
                questionContainer.addView(label);
                RadioGroup scale = new RadioGroup(context);
                scale.setOrientation(RadioGroup.HORIZONTAL);
                scale.setTag(choice[0]);
                for (int n = 1; n <= 5; n++) {
                    RadioButton button = new RadioButton(context);
                    button.setId(View.generateViewId());
                    button.setText(String.valueOf(n));
                    button.setTag(String.valueOf(n));
                    scale.addView(button);
                }
                q.inputs.add(scale);
                questionContainer.addView(scale);
            }
        } else {
            EditText edit = new EditText(context);
            // Numeric input (signed decimals) is picked by typeId "10" or "numeric" in the type.
            // Multi-line input is picked by typeId "3" or "essay". Everything else is single-line
            // text.
            if ("10".equals(q.typeId) || (q.type != null && q.type.toLowerCase().contains("numeric"))) {
                edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            } else if ("3".equals(q.typeId) || (q.type != null && q.type.toLowerCase().contains("essay"))) {
                edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                edit.setMinLines(3);
            } else {
                edit.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            q.inputs.add(edit);
            questionContainer.addView(edit);
        }
    }

    /**
     * The tags "y" and "n" become the stored answer.
     */
    public ArrayList<String[]> yesNoChoices() {
        ArrayList<String[]> choices = new ArrayList<String[]>();
        choices.add(new String[]{"y", getString(R.string.learn_yes)});
        choices.add(new String[]{"n", getString(R.string.learn_no)});
        return choices;
    }

    /** The answer given on screen: a choice id, choice ids joined by ",", "choice|#|n" pairs joined by "|||", or the text; "" when none. */
    public static String answerOf(SurveyQuestionItem q) {
        StringBuilder answer = new StringBuilder();
        String kind = q.kind();
        for (View input : q.inputs) {
            if (input instanceof RadioGroup) {
                RadioGroup group = (RadioGroup) input;
                // With nothing checked the id is -1 and the lookup yields null.
                View checked = group.findViewById(group.getCheckedRadioButtonId());
                if (checked == null) {
                    // A single unrated row makes the whole rate answer "", so a partly rated
                    // question counts as unanswered.
                    if (kind.equals("rate")) {
                        return "";
                    }
                    continue;
                }
                if (kind.equals("rate")) {
                    // For example, choices a and b rated 4 and 2 give "a|#|4|||b|#|2".
                    answer.append(answer.length() > 0 ? "|||" : "").append(group.getTag()).append("|#|").append(checked.getTag());
                } else {
                    answer.append(checked.getTag());
                }
            } else if (input instanceof CheckBox) {
                if (((CheckBox) input).isChecked()) {
                    // For example, with boxes c1 and c3 ticked the answer is "c1,c3".
                    answer.append(answer.length() > 0 ? "," : "").append(input.getTag());
                }
            } else if (input instanceof EditText) {
                // Trimmed, so a whitespace-only entry counts as empty.
                answer.append(((EditText) input).getText().toString().trim());
            }
        }
        return answer.toString();
    }

    /** Checks the required questions, stores the answers of this attempt and sends them. */
    public void submitSurvey() {
        // Checked before validation, so an already-answered single-response survey never reaches
        // the inputs.
        if (answeredOnce()) {
            // a survey that takes one response was answered already (opened from the search, say)
            ApplicationUtil.showAlertPopUp(context, getString(R.string.learn_survey_answered));
            return;
        }
        // Stops at the first required question left empty; answers of later questions are not
        // collected on that pass.
        for (SurveyQuestionItem q : questions) {
            q.answer = answerOf(q);
            if (q.required && q.answer.isEmpty() && !q.kind().equals("label") && !q.kind().equals("pagebreak")) {
                showMessage(getString(R.string.learn_survey_required));
                return;
            }
        }
        // Disabled during the save and re-enabled only when the save throws; on success the screen
        // is popped.
        submitButton.setEnabled(false);
        try {
            saveAnswers();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            showMessage(getString(R.string.APPLICATION_ERROR));
            submitButton.setEnabled(true);
            return;
        }
        // Runs after saveAnswers so the upload finds the 'N' rows.
        sendAnswers();
        survey_attempt_on = false;
        ApplicationUtil.showAlertPopUp(context, getString(R.string.learn_survey_saved));
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /** True when the survey takes one response (response_type "Once", as the parser stores it) and the user has answered it (here or, synced, on the server). */
    public boolean answeredOnce() {
        DBAdapter db = DBAdapter.getInstance2(context);
        // response_type is compared with the text of the "once" string resource.
        String type = db.selectString("select response_type from survey where questionnaire_survey_id=?", String.valueOf(surveyId));
        String attempts = db.selectString("select max(my_attempt) from survey_user where questionnaire_survey_id=? and user_id=?",
                String.valueOf(surveyId), String.valueOf(ApplicationUtil.userId));
        String answers = db.selectString("select count(*) from survey_answer where survey_id=? and user_id=?",
                String.valueOf(surveyId), String.valueOf(ApplicationUtil.userId));
        // Either an attempt count above zero or any stored answer row counts as answered.
        return context.getString(R.string.once).equals(type) && (TalbevelSurveyActivity.toLong(attempts) > 0 || TalbevelSurveyActivity.toLong(answers) > 0);
    }

    /** One survey_answer row per answered question (server_is_response 'N': not sent yet) and the user's attempt count. */
    public void saveAnswers() throws Exception {
        DBAdapter db = DBAdapter.getInstance2(context);
        String userId = String.valueOf(ApplicationUtil.userId);
        String attempts = db.selectString("select max(my_attempt) from survey_user where questionnaire_survey_id=? and user_id=?",
                String.valueOf(surveyId), userId);
        // The attempt is the stored maximum plus one; for example, a maximum of 2 gives attempt 3
        // on every row of this submit.
        long attempt = TalbevelSurveyActivity.toLong(attempts) + 1;
        long now = ApplicationUtil.getCurrentUnixTime();
        for (SurveyQuestionItem q : questions) {
            // Unanswered optional questions get no row.
            if (q.answer == null || q.answer.isEmpty()) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("questionnaire_id", q.id);
            // The whole answer string goes into choice_id, whether it is choice ids, rate pairs or
            // typed text.
            values.put("choice_id", q.answer);
            values.put("server_is_response", "N");
            values.put("survey_id", surveyId);
            values.put("my_attempt", attempt);
            values.put("survey_response_timestamp", now);
            values.put("user_id", userId);
            db.insertRow("survey_answer", null, values);
        }
        ContentValues user = new ContentValues();
        user.put("my_attempt", attempt);
        // A survey_user row is inserted only when the update touched no row for this survey and
        // user.
        if (db.updateRows("survey_user", user, "questionnaire_survey_id=? and user_id=?", new String[]{String.valueOf(surveyId), userId}) < 1) {
            user.put("questionnaire_survey_id", surveyId);
            user.put("user_id", userId);
            db.insertRow("survey_user", null, user);
        }
    }

    /** Sends the stored answers now when online (else the next upload sends them). */
    public void sendAnswers() {
        if (!ApplicationUtil.checkInternetConn(context)) {
            return;
        }
        INetworkService networkService = SyncManager.getInstance().createService(SurveyResponseSubmitTask.class);
        // With no service created, nothing is queued and the rows stay 'N'.
        if (networkService != null) {
            networkService.setEntityID(surveyId);
            networkService.setContext(context);
            networkService.setInput();
            SyncEventManager.getInstance().submitService(networkService);
        }
    }

    /**
     * Replaces any earlier message; nothing shown here hides the message view again.
     */
    public void showMessage(String message) {
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
    }
}
