/*
 * Shows one assignment submission and its comment thread, all read from the local database.
 * onResume registers a local refresh broadcast and a sync subscriber and calls loadDetail, which
 * queries the assignment row, the user's latest submission, the grade detail, the grade files and
 * the comments on a worker thread. It posts the results to showDetail on the main thread.
 * showDetail fills the fields, preferring grade-detail values over the assignment row's columns,
 * and hands off to showFiles and showComments. Adding or deleting a comment writes message_inbox
 * first, submits a sync task when online and reloads, and finished comment workers reload the
 * screen again.
 */
package com.talbevel.app.ui;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.MessageChatBean;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.AssignmentSumissionEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.helper.AppHelper;
import app.sync.tasks.AddUserCommentsTask;
import app.sync.tasks.DeleteCommentSync;
import app.ui.DownloadManager;

// An assignment's submission as the student handed it in: its state (saved on the device or sent), the grade and feedback, the text and files, and the comments on it (added and deleted offline, sent by the sync).
public class TalbevelSubmitAssignmentDetailActivity extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    /** The comments of the submission: author and time, text, delete button on one's own. */
    public class TalbevelSubmitAssignmentDetailAdapter extends RecyclerView.Adapter<TalbevelSubmitAssignmentDetailAdapter.CommentHolder> {
        /**
         * Used for inflating rows and reading strings.
         */
        public Context mContext;
        /**
         * Replaced as a whole by showComments on each load rather than edited in place.
         */
        public ArrayList<ArrayList<String>> comments = new ArrayList<ArrayList<String>>();

        public TalbevelSubmitAssignmentDetailAdapter(Context context) {
            mContext = context;
        }

        @NonNull
        @Override
        public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CommentHolder(LayoutInflater.from(mContext).inflate(R.layout.class_comment_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
            // id, server_id, useridfrom, sendername, fullmessage, timecreated, is_sync
            final ArrayList<String> comment = comments.get(position);
            // A comment counts as one's own only when a user is logged in and the comment's
            // useridfrom equals that user's id; only those rows show the delete button.
            boolean mine = ApplicationUtil.userId != null && ApplicationUtil.userId.equals(comment.get(2));
            String author = mine ? mContext.getString(R.string.class_comment_me)
                    : (comment.get(3) == null || comment.get(3).isEmpty() ? comment.get(2) : comment.get(3));
            // A missing or unparsable time becomes 0 and leaves the time blank.
            long time = parseLong(comment.get(5));
            String when = time > 0 ? ApplicationUtil.getDayDateTimeAnotherFormat(time) : "";
            // Rows still at is_sync "N" were saved on the device but not sent, and their time text
            // is wrapped in the not-sent string.
            if ("N".equalsIgnoreCase(comment.get(6))) {
                when = mContext.getString(R.string.class_comment_not_sent, when);
            }
            holder.author.setText(mContext.getString(R.string.class_comment_author, author, when));
            holder.text.setText(comment.get(4));
            holder.delete.setVisibility(mine ? View.VISIBLE : View.GONE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener keeps the row's own list, so the delete acts on the comment
                    // that was bound here even if the adapter's list is replaced later.
                    deleteComment(comment);
                }
            });
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }

        public class CommentHolder extends RecyclerView.ViewHolder {
            public TextView author, text;
            public View delete;

            public CommentHolder(View itemView) {
                super(itemView);
                author = itemView.findViewById(R.id.classCommentAuthor);
                text = itemView.findViewById(R.id.classCommentText);
                delete = itemView.findViewById(R.id.classCommentDelete);
            }
        }
    }

    /**
     * Set only when the host activity implements GetSelected; onResume reports screen 26 through
     * it.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Bundle bundle;
    /**
     * The assignment's server id, taken from "assignId" or else "serverId"; every query and sync
     * call is keyed on it.
     */
    public String serverId;
    public String moduleType;
    /**
     * Starts from the parameters and is replaced by the stored submission's submit_id once
     * loadDetail finds one. Comments can be read and written only while it is set.
     */
    public String submitId;
    /**
     * A percentage passed in by the caller, which wins over the percentage computed from the
     * grade.
     */
    public String progressValue;
    public String previousFragment;
    /** The assignment's row in the 30-column layout of the grade lists (null until loaded). */
    public ArrayList<String> assignment;
    /** The user's assignment_submit row: text, file_name, status, submit_id, available_time, type. */
    public ArrayList<String> submission;
    /** assignment_grade_detail: grade, gradedon, gradedby, feedbackcomment, gradingstatus, onlinetext. */
    public ArrayList<String> gradeDetail;
    /** assignment_grade_files rows: file_name, file_url, file_local_path, module_file_type. */
    public ArrayList<ArrayList<String>> gradeFiles = new ArrayList<ArrayList<String>>();
    public TalbevelSubmitAssignmentDetailAdapter commentAdapter;
    /**
     * Worker threads post their results through this handler so views are touched only on the main
     * thread.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    public TextView nameText, courseText, typeText, statusText, gradeText, feedbackText, marksText, onlineText,
            onlineTextLabel, filesLabel, commentsEmpty;
    public ProgressBar gradeBar;
    public LinearLayout filesLayout;
    public Button editButton, sendButton;
    public EditText commentInput;

    /**
     * Any "com.talbevel.refreshdetailui" broadcast received while resumed reloads the whole
     * screen.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDetail();
        }
    };

    public TalbevelSubmitAssignmentDetailActivity() {
    }

    public static TalbevelSubmitAssignmentDetailActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelSubmitAssignmentDetailActivity fragment = new TalbevelSubmitAssignmentDetailActivity();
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
        // The cast is guarded, so a host without GetSelected leaves getSelected null and onResume
        // skips the call.
        if (context instanceof TalbevelDirectionHelpImplActivity.GetSelected) {
            getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The parameters come from three places in turn: the arguments' "parameters" bundle,
            // then ApplicationUtil's stored bundle info, then an empty bundle. Later reads
            // therefore never see a null bundle.
            bundle = getArguments().getBundle("parameters");
        }
        if (bundle == null) {
            bundle = ApplicationUtil.getInstance().getBundleInfo();
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        serverId = bundle.getString("assignId");
        // An empty "assignId" counts as absent, just like a missing one.
        if (serverId == null || serverId.isEmpty()) {
            serverId = bundle.getString("serverId");
        }
        moduleType = bundle.getString("moduleType");
        submitId = bundle.getString("submitId");
        progressValue = bundle.getString("ProgressValue");
        previousFragment = bundle.getString("previousFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.class_submit_detail, container, false);
        nameText = view.findViewById(R.id.classSubmitName);
        courseText = view.findViewById(R.id.classSubmitCourse);
        typeText = view.findViewById(R.id.classSubmitType);
        statusText = view.findViewById(R.id.classSubmitStatus);
        gradeText = view.findViewById(R.id.classSubmitGrade);
        gradeBar = view.findViewById(R.id.classSubmitGradeBar);
        feedbackText = view.findViewById(R.id.classSubmitFeedback);
        marksText = view.findViewById(R.id.classSubmitMarks);
        onlineTextLabel = view.findViewById(R.id.classSubmitTextLabel);
        onlineText = view.findViewById(R.id.classSubmitText);
        filesLabel = view.findViewById(R.id.classSubmitFilesLabel);
        filesLayout = view.findViewById(R.id.classSubmitFiles);
        editButton = view.findViewById(R.id.classSubmitEdit);
        commentsEmpty = view.findViewById(R.id.classSubmitCommentsEmpty);
        commentInput = view.findViewById(R.id.classSubmitCommentInput);
        sendButton = view.findViewById(R.id.classSubmitCommentSend);
        RecyclerView commentList = view.findViewById(R.id.classSubmitComments);
        commentList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        commentAdapter = new TalbevelSubmitAssignmentDetailAdapter(inflater.getContext());
        commentList.setAdapter(commentAdapter);
        // The raw input text is passed on; addComment trims it and ignores text that is blank.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addComment(commentInput.getText().toString());
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditSubmission();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getSelected != null) {
            getSelected.getSelectedFragmentName(26, false);
        }
        try {
            if (ApplicationUtil.getInstance().getToolBar() != null) {
                SimpleAlphaAnimatedTextView header = (SimpleAlphaAnimatedTextView) AppHelper.findToolbarView(R.id.topHeaderText);
                header.setVisibility(View.VISIBLE);
                header.setText(ApplicationUtil.getLabelString(R.string.assignment_detail_heading, new String[]{"assignment"}, 1));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // The receiver and the subscriber are registered here and removed in onPause, so refreshes
        // reach only a resumed screen. The loadDetail below then runs once on every resume.
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter("com.talbevel.refreshdetailui"));
        SyncEventManager.getInstance().registerSubscriber(this);
        loadDetail();
        sendAnalyticEventDataFireBase("Submit Assignment Details", previousFragment, "", serverId, "view_screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
        SyncEventManager.getInstance().unregisterSubscriber(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        checkToolbarSearchViewSwitcher();
    }

    private static long parseLong(String value) {
        try {
            // A null or non-numeric value gives 0, which callers treat as "no time": "1700000000"
            // parses and "abc" gives 0.
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int parseInt(String value) {
        try {
            // Decimal text is accepted and cut toward zero, so "87.5" gives 87. Null or
            // non-numeric text gives 0.
            return value == null ? 0 : (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isSet(String value) {
        // The literal text "null", in any case, is treated like an empty value, since database
        // columns can hold it.
        return value != null && !value.isEmpty() && !"null".equalsIgnoreCase(value);
    }

    /** Reads the assignment, the submission, the grade and the comments on a worker thread, then shows them. */
    public void loadDetail() {
        // The context is captured before the thread starts, so the queries use the context the
        // fragment had at the time of the call.
        final Context appContext = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> loadedAssignment = null;
                ArrayList<String> loadedSubmission = null;
                ArrayList<String> loadedGrade = null;
                ArrayList<ArrayList<String>> loadedFiles = new ArrayList<ArrayList<String>>();
                ArrayList<ArrayList<String>> loadedComments = new ArrayList<ArrayList<String>>();
                try {
                    AssignmentSumissionEntity entity = new AssignmentSumissionEntity(appContext);
                    ArrayList<ArrayList<String>> rows = entity.getAssignmentSubmitDetails(serverId);
                    // When there are no submit-details rows, the quiz and assignment grade list is
                    // tried next. Only the first row of whichever query answers is used.
                    if (rows == null || rows.isEmpty()) {
                        rows = entity.getSortedQuizAssignmentGradeList(serverId);
                    }
                    if (rows != null && !rows.isEmpty()) {
                        loadedAssignment = rows.get(0);
                    }
                    DBAdapter db = DBAdapter.getInstance2(appContext);
                    // Picks this user's most recent assignment_submit row, the highest id, for
                    // this assignment.
                    ArrayList<ArrayList<String>> sub = db.selectRows(
                            "select text, file_name, status, submit_id, available_time, type from assignment_submit"
                                    + " where server_id=? and user_id=? order by id desc limit 1",
                            String.valueOf(serverId), String.valueOf(ApplicationUtil.userId));
                    if (!sub.isEmpty()) {
                        loadedSubmission = sub.get(0);
                    }
                    // The latest grade-detail row for the assignment wins. The query also reads
                    // timemodified as a seventh column, which showDetail does not use.
                    ArrayList<ArrayList<String>> grade = db.selectRows(
                            "select grade, gradedon, gradedby, feedbackcomment, gradingstatus, onlinetext, timemodified"
                                    + " from assignment_grade_detail where assignment_server_id=? order by id desc limit 1",
                            String.valueOf(serverId));
                    if (!grade.isEmpty()) {
                        loadedGrade = grade.get(0);
                    }
                    loadedFiles = db.selectRows(
                            "select file_name, file_url, file_local_path, module_file_type from assignment_grade_files"
                                    + " where assignment_server_id=? order by id",
                            String.valueOf(serverId));
                    // The stored submission's submit_id wins over the one passed in. The chosen id
                    // is written back to submitId so that showComments and addComment use the same
                    // id.
                    String submissionId = loadedSubmission != null && isSet(loadedSubmission.get(3)) ? loadedSubmission.get(3) : submitId;
                    if (isSet(submissionId)) {
                        submitId = submissionId;
                        // the author's name: the one stored with the comment, else the course participant's
                        loadedComments = db.selectRows(
                                "select m.id, m.server_id, m.useridfrom, coalesce(m.sendername,"
                                        + " (select p.first_name || ' ' || p.last_name from participant p"
                                        + " where p.participant_server_id=m.useridfrom limit 1)), m.fullmessage, m.timecreated, m.is_sync"
                                        + " from message_inbox m where m.mod_name='comment' and m.submit_id=?"
                                        + " and (m.is_sync is null or m.is_sync!='delete') order by m.timecreated, m.id",
                                submissionId);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                final ArrayList<String> a = loadedAssignment;
                final ArrayList<String> s = loadedSubmission;
                final ArrayList<String> g = loadedGrade;
                final ArrayList<ArrayList<String>> f = loadedFiles;
                final ArrayList<ArrayList<String>> c = loadedComments;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showDetail(a, s, g, f, c);
                    }
                });
            }
        }).start();
    }

    public void showDetail(ArrayList<String> loadedAssignment, ArrayList<String> loadedSubmission, ArrayList<String> loadedGrade,
                           ArrayList<ArrayList<String>> loadedFiles, ArrayList<ArrayList<String>> loadedComments) {
        // The result may arrive after the view is gone or the fragment is detached, and is then
        // dropped.
        if (!isAdded() || nameText == null) {
            return;
        }
        assignment = loadedAssignment;
        submission = loadedSubmission;
        gradeDetail = loadedGrade;
        gradeFiles = loadedFiles;
        // Without an assignment row only the not-found text is set. The other views keep whatever
        // they showed before, and comments are not refreshed.
        if (assignment == null) {
            nameText.setText(getString(R.string.class_submit_not_found));
            return;
        }
        nameText.setText(assignment.get(0));
        courseText.setText(getString(R.string.class_course_topic, assignment.get(20), assignment.get(3)));
        // Columns 21 and 22 flag online-text and file submission, and columns 1 and 2 hold the
        // open and due times, where 0 means not set and shows "-".
        boolean online = Boolean.parseBoolean(assignment.get(21));
        boolean file = Boolean.parseBoolean(assignment.get(22));
        long from = parseLong(assignment.get(1));
        long till = parseLong(assignment.get(2));
        typeText.setText(getString(R.string.class_submit_type, ApplicationUtil.getAssignmentType(file, online, context),
                from > 0 ? ApplicationUtil.getDayDateTimeAnotherFormat(from) : "-",
                till > 0 ? ApplicationUtil.getDayDateTimeAnotherFormat(till) : "-"));

        // state of the submission
        String status = submission != null ? submission.get(2) : assignment.get(28);
        String submittedAt = submission != null ? submission.get(4) : null;
        // The state is chosen in order: no submission row and column 10 not "1" gives not
        // submitted; otherwise a status of "0" gives waiting, with the submission time; any other
        // status gives sent.
        if (submission == null && !"1".equals(assignment.get(10))) {
            statusText.setText(getString(R.string.class_state_not_submitted));
        } else if ("0".equals(status)) {
            statusText.setText(getString(R.string.class_submit_waiting, dateOf(submittedAt)));
        } else {
            statusText.setText(getString(R.string.class_submit_sent, dateOf(submittedAt)));
        }

        // grade and feedback
        String grade = gradeDetail != null && isSet(gradeDetail.get(0)) ? gradeDetail.get(0) : assignment.get(16);
        if (isSet(grade)) {
            gradeText.setVisibility(View.VISIBLE);
            String gradedBy = gradeDetail != null && isSet(gradeDetail.get(2)) ? gradeDetail.get(2) : assignment.get(26);
            String gradedOn = gradeDetail != null && isSet(gradeDetail.get(1)) ? gradeDetail.get(1) : assignment.get(17);
            gradeText.setText(getString(R.string.class_submit_grade, grade, isSet(gradedBy) ? gradedBy : "-", dateOf(gradedOn)));
            String feedback = gradeDetail != null && isSet(gradeDetail.get(3)) ? gradeDetail.get(3) : assignment.get(18);
            feedbackText.setText(isSet(feedback) ? getString(R.string.class_submit_feedback, feedback) : "");
            // Example: with no ProgressValue, a grade of "45" and column 24 at "50", the grade is
            // converted against a scale of 100 by getGradeMarksValue. The clamp below keeps the
            // bar between 0 and 100, so a passed value of 120 shows as 100.
            int percent = isSet(progressValue) ? parseInt(progressValue)
                    : Integer.parseInt(ApplicationUtil.getGradeMarksValue(parseInt(grade), parseInt(assignment.get(24)), 100));
            gradeBar.setProgress(Math.max(0, Math.min(100, percent)));
            gradeBar.setVisibility(View.VISIBLE);
        } else {
            // "Not graded" is shown only when there is a status or a submission; otherwise the
            // grade line stays blank.
            gradeText.setText(isSet(status) || submission != null ? getString(R.string.class_submit_not_graded) : "");
            feedbackText.setText("");
            gradeBar.setVisibility(View.GONE);
        }
        // The marks line appears when column 23 or column 24 is set, and each missing value among
        // columns 23 to 25 shows as "-".
        if (isSet(assignment.get(23)) || isSet(assignment.get(24))) {
            marksText.setText(getString(R.string.class_submit_marks, valueOrDash(assignment.get(23)),
                    valueOrDash(assignment.get(24)), valueOrDash(assignment.get(25))));
        } else {
            marksText.setText("");
        }

        // the text handed in
        String text = submission != null && isSet(submission.get(0)) ? submission.get(0)
                : (gradeDetail != null && isSet(gradeDetail.get(5)) ? gradeDetail.get(5) : null);
        // Both the label and the text are shown for online-text assignments even when empty, and
        // then carry the no-text message; for other assignments they show only when some text
        // exists.
        onlineTextLabel.setVisibility(online || isSet(text) ? View.VISIBLE : View.GONE);
        onlineText.setVisibility(online || isSet(text) ? View.VISIBLE : View.GONE);
        onlineText.setText(isSet(text) ? HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY) : getString(R.string.class_submit_no_text));

        showFiles(file);

        // editing is offered while the assignment is open and takes a new submission
        long now = ApplicationUtil.getCurrentUnixTime();
        // An unset bound (0) counts as open on that side. For example, from 0, till 1000 and now
        // 1500 is closed.
        boolean open = (from == 0 || from <= now) && (till == 0 || till >= now);
        // Editing also needs column 9 to be "1" and no grade, so a graded submission cannot be
        // replaced from here.
        editButton.setVisibility(open && "1".equals(assignment.get(9)) && !isSet(grade) ? View.VISIBLE : View.GONE);

        showComments(loadedComments);
    }

    private String valueOrDash(String value) {
        return isSet(value) ? value : "-";
    }

    private String dateOf(String time) {
        // Turns an empty or unparsable time into "-" rather than a formatted date.
        long t = parseLong(time);
        return t > 0 ? ApplicationUtil.getDayDateTimeAnotherFormat(t) : "-";
    }

    /** The files of the submission: the ones sent (from the server) or, before that, the ones saved on the device. */
    public void showFiles(boolean fileAssignment) {
        // Rows from the previous load are cleared first, so reloading does not duplicate them.
        filesLayout.removeAllViews();
        int count = 0;
        for (final ArrayList<String> f : gradeFiles) {
            // Only rows typed "submission" or "feedback" are listed; feedback files get the
            // feedback label around their name.
            if (!"submission".equalsIgnoreCase(f.get(3)) && !"feedback".equalsIgnoreCase(f.get(3))) {
                continue;
            }
            String label = "feedback".equalsIgnoreCase(f.get(3)) ? getString(R.string.class_submit_feedback_file, f.get(0)) : f.get(0);
            addFileRow(label, f.get(2), f.get(1));
            count++;
        }
        // The device's names are used only when the server gave no listed files. They are joined
        // by "|||", so "a.pdf|||b.jpg" gives two rows, and empty pieces, as from a trailing
        // separator, are skipped.
        if (count == 0 && submission != null && isSet(submission.get(1))) {
            for (String name : submission.get(1).split("\\|\\|\\|")) {
                if (!name.isEmpty()) {
                    // Files saved on the device are looked up by name in the upload screen's
                    // content folder, and have no URL to fall back to.
                    addFileRow(name, new File(TalbevelGradeUploadAssignmentActivity.contentFolder(), name).getAbsolutePath(), null);
                    count++;
                }
            }
        }
        // The files heading shows for file assignments or whenever at least one row exists. Only a
        // file assignment with no rows gets the no-files line.
        filesLabel.setVisibility(fileAssignment || count > 0 ? View.VISIBLE : View.GONE);
        if (count == 0 && fileAssignment) {
            TextView none = new TextView(context);
            none.setText(R.string.class_submit_no_files);
            filesLayout.addView(none);
        }
    }

    private void addFileRow(String label, final String localPath, final String url) {
        // Each row uses the platform's one-line list item, so the inflated root is cast straight
        // to a TextView.
        TextView row = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, filesLayout, false);
        row.setText(label);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFile(localPath, url);
            }
        });
        filesLayout.addView(row);
    }

    /** Opens a file of the submission: the copy on the device, else the server's with the user's token. */
    public void openFile(String localPath, String url) {
        try {
            // The device copy wins only if the file really exists, so a stale path falls through
            // to the URL.
            if (isSet(localPath) && new File(localPath).exists()) {
                File f = new File(localPath);
                new DownloadManager(context).openFile(f, context, f.getAbsolutePath());
            } else if (isSet(url)) {
                if (!ApplicationUtil.checkInternetConn(context)) {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.filedownloadinternet));
                    return;
                }
                // The token is appended as a further query parameter when the URL already has one,
                // and starts the query otherwise: "f?x=1" becomes "f?x=1&token=…".
                String link = url + (url.contains("?") ? "&" : "?") + "token=" + ApplicationUtil.accessToken;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(intent);
            } else {
                ApplicationUtil.showAlertDialog(context, getString(R.string.localfileerror));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            ApplicationUtil.showAlertDialog(context, getString(R.string.localfileerror));
        }
    }

    public void showComments(ArrayList<ArrayList<String>> loadedComments) {
        commentAdapter.comments = loadedComments;
        commentAdapter.notifyDataSetChanged();
        // Without a submit id there is nothing to attach comments to, so both the input and the
        // button are disabled and the text explains that comments come after sending.
        boolean canComment = isSet(submitId);
        sendButton.setEnabled(canComment);
        commentInput.setEnabled(canComment);
        if (!canComment) {
            commentsEmpty.setText(getString(R.string.class_comment_after_sent));
        } else if (loadedComments.isEmpty()) {
            commentsEmpty.setText(getString(R.string.class_comment_none));
        } else {
            commentsEmpty.setText("");
        }
    }

    /** Keeps a new comment on the device (is_sync 'N') and sends it when online; the sync sends it otherwise. */
    public void addComment(String text) {
        // A blank text or a missing submit id is ignored silently, and the input is not cleared.
        if (text == null || text.trim().isEmpty() || !isSet(submitId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("assign_id", serverId);
        values.put("submit_id", submitId);
        values.put("fullmessage", text.trim());
        values.put("useridfrom", ApplicationUtil.userId);
        values.put("useridto", "0");
        values.put("sendername", ((ApplicationUtil.fname == null ? "" : ApplicationUtil.fname) + " "
                + (ApplicationUtil.lname == null ? "" : ApplicationUtil.lname)).trim());
        values.put("timecreated", String.valueOf(ApplicationUtil.getCurrentUnixTime()));
        values.put("mod_name", "comment");
        values.put("is_sync", "N");
        // The local row is written before any network work, so the comment survives if the send
        // fails or there is no connection.
        long id = ApplicationUtil.getInstance().saveCourseInDB("message_inbox", null, values, context);
        commentInput.setText("");
        // The service is started only when the row was saved, with a positive id, and the device
        // is online; otherwise the row keeps is_sync "N" and its not-sent marker.
        if (id > 0 && ApplicationUtil.checkInternetConn(context)) {
            MessageChatBean bean = new MessageChatBean();
            bean.assignId = serverId;
            bean.submitId = submitId;
            bean.fullMessage = text.trim();
            INetworkService service = SyncManager.getInstance().createService(AddUserCommentsTask.class);
            if (service != null) {
                // The service's own name is added to its list of service names before it is
                // submitted.
                CopyOnWriteArrayList<String> names = service.getTotalServiceNameList();
                names.add(service.getServiceName());
                service.setTotalServiceNameList(names);
                // The local row id is passed as the entity id, linking the server call to the
                // saved row.
                service.setEntityID(String.valueOf(id));
                service.setModuleType("addcomments");
                service.setEntityDTO(bean);
                service.setContext(context);
                service.setInput();
                SyncEventManager.getInstance().submitService(service);
            }
        }
        // The reload shows the new comment at once, from the local row.
        loadDetail();
    }

    /** Deletes one's own comment: at once when it was never sent, else marked 'delete' for the sync (and sent now when online). */
    public void deleteComment(ArrayList<String> comment) {
        // A comment with no server id never reached the server, so its row is removed directly.
        // The id is parsed as a number before it is joined into the where clause, so a non-numeric
        // id throws instead of running.
        if (!isSet(comment.get(1))) {
            ApplicationUtil.getInstance().deleteRowInTable("message_inbox", " where id=" + Long.parseLong(comment.get(0))
                    + " and mod_name='comment'", context);
            loadDetail();
            return;
        }
        ContentValues values = new ContentValues();
        // A sent comment is only marked: the load query already hides 'delete' rows, and the row
        // stays for the sync to carry out the delete.
        values.put("is_sync", "delete");
        ApplicationUtil.getInstance().updateDataInDB("message_inbox", values, context, "id=? and mod_name='comment'",
                new String[]{comment.get(0)});
        if (ApplicationUtil.checkInternetConn(context)) {
            MessageChatBean bean = new MessageChatBean();
            bean.assignId = serverId;
            bean.submitId = submitId;
            bean.fullMessage = comment.get(4);
            INetworkService service = SyncManager.getInstance().createService(DeleteCommentSync.class);
            if (service != null) {
                service.setModuleType("deletecomment");
                // The server delete is keyed on the comment's server id, not on the local id.
                service.setEntityID(comment.get(1));
                service.setEntityDTO(bean);
                service.setContext(context);
                service.setInput();
                SyncEventManager.getInstance().submitService(service);
            }
        }
        loadDetail();
    }

    /** Opens the assignment's form again to hand in a new submission. */
    public void openEditSubmission() {
        // Does nothing until loadDetail has found the assignment row.
        if (assignment == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putBoolean("flagOnlineText", Boolean.parseBoolean(assignment.get(21)));
        data.putBoolean("flagUploadFile", Boolean.parseBoolean(assignment.get(22)));
        data.putString("topicId", assignment.get(6));
        data.putString("serverId", serverId);
        data.putString("courseId", assignment.get(15));
        data.putString("courseName", assignment.get(20));
        data.putString("submitStatus", assignment.get(28));
        data.putString("gradeStatus", assignment.get(19));
        // A missing lock column counts as locked, and any text other than "true" counts as
        // unlocked.
        data.putBoolean("lockStatus", assignment.get(13) == null || assignment.get(13).equalsIgnoreCase("true"));
        data.putString("lockMessage", assignment.get(14));
        data.putString("submitId", submitId);
        data.putString("teacherName", assignment.get(26));
        // Forces the user lock flag off for the reopened form, and fromActivity marks the visit as
        // an edit of an existing submission.
        data.putBoolean("userFlagLock", false);
        data.putString("startDate", assignment.get(1));
        data.putString("endDate", assignment.get(2));
        data.putString("moduleType", assignment.get(7));
        data.putString("fromActivity", "editSubmission");
        data.putString("previousFragment", "TalbevelSubmitAssignmentDetailActivity");
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAssignmentDetailGradeList", data);
    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean isUIThread) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService service) {
        refreshAfter(service);
    }

    @Override
    public void workerFailed(ISyncWorkerService service) {
        refreshAfter(service);
    }

    private void refreshAfter(ISyncWorkerService service) {
        String name = service == null ? null : service.getWorkerServiceName();
        // Only the add, delete and fetch comment workers trigger a reload; other sync results are
        // ignored here.
        if (ApplicationConstantBase.ADD_USER_COMMENTS_SERVER.equals(name) || ApplicationConstantBase.ASSIGN_DELETE_COMMENT.equals(name)
                || ApplicationConstantBase.ASSIGN_GET_COMMENT.equals(name)) {
            // The reload is posted to the main thread and skipped if the fragment has been
            // detached by the time it runs.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        loadDetail();
                    }
                }
            });
        }
    }
}
