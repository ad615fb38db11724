/*
 * Lists the assignments or the quizzes of every visible topic in the user's enrolled courses as
 * one tab, reading them from the local database on a worker thread each time the fragment resumes.
 * onCreate picks the mode from the arguments, onCreateView builds the RecyclerView and its
 * adapter, and onResume calls loadRows, which runs readRows off the main thread and posts the
 * result to showRows on the main looper. showRows replaces the shared rows list and notifies
 * GradeRowAdapter, which binds each row's name, course and topic, dates and a state line from
 * stateText, and sends taps to openRow. Rows are lists of strings addressed by column position, so
 * every index used here has to match the layout readRows returns.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.AssignmentSumissionEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.uilib.ListDivider;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;

// One tab of the assignments and quizzes screen: the user's assignments ("assign_only" true, the default) or quizzes with their state; a row opens the assignment or the quiz.
public class TalbevelQuizAssignmentGradeActivity extends TalbevelModuleSearchImplActivity {

    /** True: the assignments; false: the quizzes. */
    public boolean assignOnly = true;
    /**
     * Replaced as a whole by showRows and read by the adapter on the main thread; it starts empty
     * so getItemCount gives 0 before the first load.
     */
    public ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
    public RecyclerView gradeList;
    public TextView emptyText;
    public ProgressBar progressBar;
    public GradeRowAdapter gradeAdapter;
    /**
     * Bound to the main looper, so results computed on the worker thread reach the views on the UI
     * thread.
     */
    public Handler loadHandler = new Handler(Looper.getMainLooper());

    public TalbevelQuizAssignmentGradeActivity() {
    }

    /**
     * Only "fragmentname" and "parameters" are stored, so for a fragment built here onCreate finds
     * "assign_only" inside the parameters bundle.
     */
    public static TalbevelQuizAssignmentGradeActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelQuizAssignmentGradeActivity fragment = new TalbevelQuizAssignmentGradeActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            Bundle parameters = args.getBundle("parameters");
            // A top-level "assign_only" wins over one inside "parameters"; with neither,
            // assignOnly keeps its default true.
            if (args.containsKey("assign_only")) {
                assignOnly = args.getBoolean("assign_only");
            } else if (parameters != null && parameters.containsKey("assign_only")) {
                assignOnly = parameters.getBoolean("assign_only");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.class_grade_list, container, false);
        gradeList = view.findViewById(R.id.classGradeList);
        emptyText = view.findViewById(R.id.classGradeEmpty);
        progressBar = view.findViewById(R.id.classGradeProgress);
        gradeList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        gradeList.addItemDecoration(new ListDivider(inflater.getContext()));
        gradeAdapter = new GradeRowAdapter();
        gradeList.setAdapter(gradeAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a row's screen re-reads the database.
        loadRows();
    }

    /** Reads the rows of this tab from the database on a worker thread and shows them. */
    public void loadRows() {
        // Hidden again in showRows once the rows arrive.
        progressBar.setVisibility(View.VISIBLE);
        // Falls back to the application context when onAttach has not set one; the value is taken
        // on the main thread before the worker starts.
        final Context appContext = context != null ? context : ApplicationUtil.getApplicatioContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // assignOnly is read on the worker thread when the read starts.
                final ArrayList<ArrayList<String>> loaded = readRows(appContext, assignOnly);
                loadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showRows(loaded);
                    }
                });
            }
        }).start();
    }

    /**
     * The assignments (30 columns, the layout of AssignmentSumissionEntity's grade lists) or the
     * quizzes (21 columns) of every topic of the enrolled courses: current ones first, then
     * upcoming, then expired, per topic.
     */
    public static ArrayList<ArrayList<String>> readRows(Context context, boolean assignments) {
        // Rows collect in enrolled-course order, then topic sequence, then the order the entity
        // sorts them in.
        ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
        // Any exception ends the read, is logged, and the rows gathered up to that point are still
        // returned.
        try {
            AssignmentSumissionEntity entity = new AssignmentSumissionEntity(context);
            long now = ApplicationUtil.getCurrentUnixTime();
            for (String courseId : new CoursesEntity(context).getEnrolledCourseIds()) {
                // Column 0 of each result is topic_server_id; topics with visible 0 are skipped.
                ArrayList<ArrayList<String>> topics = DBAdapter.getInstance2(context).selectRows(
                        "select topic_server_id from topic where course_server_id=? and visible!=0 order by sequence",
                        courseId);
                for (ArrayList<String> topic : topics) {
                    int tab = assignments ? TalbevelQuizAssignmentTabViewLayout.TAB_ASSIGNMENT
                            : TalbevelQuizAssignmentTabViewLayout.TAB_QUIZ;
                    for (ArrayList<String> row : entity.getSortedQuizAssignmentGradeListForTopic(now, tab, topic.get(0))) {
                        // Column 7 holds the row's type; a row is kept when it matches the mode.
                        // Example: assignments true and column 7 "Quiz" gives isQuiz true, true !=
                        // true is false, so the row is dropped; any type other than "quiz" passes
                        // in assignment mode.
                        boolean isQuiz = "quiz".equalsIgnoreCase(row.get(7));
                        if (isQuiz != assignments) {
                            result.add(row);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return result;
    }

    public void showRows(ArrayList<ArrayList<String>> loaded) {
        // The posted result can arrive after the fragment is detached; without this check
        // getString and the views would be used without a host.
        if (!isAdded()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        rows = loaded;
        gradeAdapter.notifyDataSetChanged();
        if (rows.isEmpty()) {
            // The label is null when the module-label map has no entry for the key; an empty
            // string is then formatted into the message.
            String label = ModuleLabelSingleton.getModuleLabelHashMap().get(assignOnly ? "assignment" : "quiz");
            emptyText.setText(getString(assignOnly ? R.string.class_no_assignments : R.string.class_no_quizzes,
                    label == null ? "" : label));
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    /** Opens a row: an assignment's detail or submission, or the quiz. */
    public void openRow(ArrayList<String> row) {
        // Assignment rows hand many columns to OpenDetailActivity by position, so the argument
        // order must match that method's parameters.
        if (assignOnly) {
            // parseBoolean gives false for null and for anything other than "true" in any case.
            boolean onlineText = Boolean.parseBoolean(row.get(21));
            boolean fileUpload = Boolean.parseBoolean(row.get(22));
            // For assignments a null column 13 counts as unlocked and only "true" unlocks
            // otherwise; quizzes below lock only on an explicit "false".
            boolean unlocked = row.get(13) == null || row.get(13).equalsIgnoreCase("true");
            // resubmitflag "1": the student may hand in again, so the submission stays open for editing
            boolean userFlagLock = !"1".equals(row.get(9));
            // Columns 23 to 25 go through toInt, so null or non-numeric text becomes 0.
            OpenDetailActivity(row.get(7), onlineText, fileUpload, row.get(6), row.get(5), row.get(15), row.get(20),
                    row.get(28), row.get(19), unlocked, 0, row.get(14), row.get(27), row.get(26),
                    toInt(row.get(23)), toInt(row.get(24)), toInt(row.get(25)), userFlagLock, row.get(27),
                    row.get(1), row.get(2), context, "assignmentDetail", row.get(5));
        } else {
            // A locked quiz shows the alert with the text in column 14 and does not open.
            if (row.get(13) != null && row.get(13).equalsIgnoreCase("false")) {
                ApplicationUtil.displayLockedAlert(context, row.get(14));
                return;
            }
            openQuizRefrenceModule(row.get(5), row.get(0));
        }
    }

    /**
     * Parses through double, so "7.5" gives 7 and "3.0" gives 3; null or unparseable text gives 0.
     */
    private static int toInt(String value) {
        try {
            return value == null ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Strict integer parse, so "12.0", null or other text gives 0.
     */
    private static long toLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The state line of a row. */
    public String stateText(ArrayList<String> row) {
        // Columns 1 and 2 are compared directly with this value, so they must use the same time
        // unit.
        long now = ApplicationUtil.getCurrentUnixTime();
        if (assignOnly) {
            // Checks run in priority order: grade, submitted, pending upload, not yet open,
            // closed. Example: column 16 "null", column 28 "0" and a passed deadline gives pending
            // upload, because that test comes before the date tests.
            if (row.get(16) != null && !row.get(16).isEmpty() && !"null".equals(row.get(16))) {
                return getString(R.string.class_state_graded, row.get(16));
            } else if ("1".equals(row.get(28)) || "1".equals(row.get(10))) {
                return getString(R.string.class_state_submitted);
            } else if ("0".equals(row.get(28))) {
                return getString(R.string.class_state_pending_upload);
            } else if (toLong(row.get(1)) > now) {
                return getString(R.string.class_state_upcoming);
            } else if (toLong(row.get(2)) > 0 && toLong(row.get(2)) < now) {
                return getString(R.string.class_state_closed);
            }
            return getString(R.string.class_state_not_submitted);
        }
        // Columns 9 and 10 are the allowed and the used attempts. Example: total 3, mine 1 gives
        // the attempts text with 1 and 3; total 0 gives the unlimited text with mine only.
        int total = toInt(row.get(9));
        int mine = toInt(row.get(10));
        // For quizzes the date window is checked before the attempt counts.
        if (toLong(row.get(1)) > now) {
            return getString(R.string.class_state_upcoming);
        } else if (toLong(row.get(2)) > 0 && toLong(row.get(2)) < now) {
            return getString(R.string.class_state_closed);
        } else if (total > 0) {
            return getString(R.string.class_quiz_attempts, mine, total);
        }
        return getString(R.string.class_quiz_attempts_unlimited, mine);
    }

    /** The rows of the list. */
    public class GradeRowAdapter extends RecyclerView.Adapter<GradeRowAdapter.GradeRowHolder> {

        @NonNull
        @Override
        public GradeRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GradeRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.class_grade_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GradeRowHolder holder, int position) {
            // Captured as final so a tap opens the row bound at that time.
            final ArrayList<String> row = rows.get(position);
            holder.name.setText(row.get(0));
            // Column 20 is the course and column 3 the topic.
            holder.course.setText(getString(R.string.class_course_topic, row.get(20), row.get(3)));
            long from = toLong(row.get(1));
            long till = toLong(row.get(2));
            // A time of 0 or less, including an unparseable one, shows "-".
            holder.dates.setText(getString(R.string.class_dates,
                    from > 0 ? ApplicationUtil.getDayDateTimeAnotherFormat(from) : "-",
                    till > 0 ? ApplicationUtil.getDayDateTimeAnotherFormat(till) : "-"));
            holder.state.setText(stateText(row));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRow(row);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Guards a null list; showRows passes the list readRows built.
            return rows == null ? 0 : rows.size();
        }

        public class GradeRowHolder extends RecyclerView.ViewHolder {
            public TextView name, course, dates, state;

            public GradeRowHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.classGradeName);
                course = itemView.findViewById(R.id.classGradeCourse);
                dates = itemView.findViewById(R.id.classGradeDates);
                state = itemView.findViewById(R.id.classGradeState);
            }
        }
    }
}
