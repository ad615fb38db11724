/*
 * Shows one topic of a course from the local database and lets the user open what it holds.
 * onCreateView reads the topic and course ids and names from the arguments, sets up the web view
 * and lists, and calls loadTopic, which runs readTopic on a new thread and posts showTopic to the
 * main looper. readTopic fills the shared fields (names, blocksHtml, attachments, scormRows,
 * activities) that showTopic then draws. A local broadcast, registered between onResume and
 * onPause, and each block bookmark tap repeat that load. Time on screen is measured from onResume
 * and written to topic_user on a background thread at onPause.
 */
package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.DownloadListAdapter;
import app.ui.ScormAdapter;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.uilib.BookMarkListActivity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelQuizStartActivity;
import com.talbevel.app.uilib.TalbevelSurveyActivity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Content of a topic: its blocks (HTML), its files and pages (DownloadListAdapter: open, download, delete), its SCORM packages (ScormAdapter) and its quizzes, assignments, forums and surveys; the topic or a block can be bookmarked, and the reading time is kept.
public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity {

    /**
     * Set only when the host context implements GetSelected; onResume then passes it 1 and true,
     * and otherwise nothing is notified.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public View view;
    public WebView contentWeb;
    public RecyclerView attachmentRecycler, scormRecycler;
    public ViewGroup activityLayout;
    public Button bookmarkButton;
    /**
     * Each is read from the arguments; readTopic fills topicName, courseId, courseName and
     * completion from the database only while they are still null.
     */
    public String topicId, courseId, courseName, topicName, blockId, blockName, completion;
    /**
     * Taken at each onResume and subtracted at onPause to give the time saved for the topic.
     */
    public long openedAt;
    /** Rows of TopicEntity.loadTopicAttachments: the topic's files and pages. */
    public ArrayList<ArrayList<String>> attachments = new ArrayList<ArrayList<String>>();
    /** Rows of the scorm table for the topic. */
    public ArrayList<ArrayList<String>> scormRows = new ArrayList<ArrayList<String>>();
    /** Activities: kind (quiz|assign|forum|survey), id, name, mod name. */
    public ArrayList<String[]> activities = new ArrayList<String[]>();
    /**
     * Empty until readTopic runs; an empty string hides the web view and counts toward the
     * empty-status check in showTopic.
     */
    public String blocksHtml = "";
    /**
     * Bound to the main looper so worker threads can hand their results to the views.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    /** A sync or a download changed the topic: it is read again. */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // LocalBroadcastManager delivers on the main thread; loadTopic moves the database work
            // off it.
            loadTopic();
        }
    };

    public TalbevelTopicContentActivity() {
    }

    public static TalbevelTopicContentActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelTopicContentActivity fragment = new TalbevelTopicContentActivity();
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
        // Hosts that don't implement GetSelected leave getSelected null, which onResume checks
        // before use.
        if (context instanceof TalbevelDirectionHelpImplActivity.GetSelected) {
            getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        // Missing arguments fall back to an empty bundle, so every field below is simply null.
        Bundle b = bundle != null ? bundle : new Bundle();
        topicId = b.getString("topicIdString");
        courseId = b.getString("courserIdString");
        courseName = b.getString("brdStrCourseName");
        topicName = b.getString("brdStrTopicName");
        blockId = b.getString("blockId");
        blockName = b.getString("blockName");
        completion = b.getString("currentTopicCompletion");
        view = inflater.inflate(R.layout.learn_topic_content, container, false);
        contentWeb = view.findViewById(R.id.learnContentWeb);
        attachmentRecycler = view.findViewById(R.id.learnContentAttachments);
        scormRecycler = view.findViewById(R.id.learnContentScorm);
        activityLayout = view.findViewById(R.id.learnContentActivities);
        bookmarkButton = view.findViewById(R.id.learnContentBookmark);
        attachmentRecycler.setLayoutManager(new LinearLayoutManager(context));
        scormRecycler.setLayoutManager(new LinearLayoutManager(context));
        // JavaScript must be on for the scroll-to-block script run in onPageFinished.
        contentWeb.getSettings().setJavaScriptEnabled(true);
        contentWeb.getSettings().setDefaultTextEncodingName("utf-8");
        contentWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Block links built in readTopic use the bookmark: scheme with the block id after
                // it; toggling and reloading redraws that block's star, and returning true keeps
                // the web view from navigating.
                if (url != null && url.startsWith("bookmark:")) {
                    BookMarkListActivity.toggleBookmark(context, courseId, topicId, url.substring("bookmark:".length()));
                    loadTopic();
                    return true;
                }
                // Web links are handed to a view intent through openClass instead of loading
                // inside the topic page; other schemes return false and load in place.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    ApplicationUtil.openClass(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)), hostActivity());
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // The id wins over the name: with blockId 12 the script tries the element with id
                // b_12, then the first element named 12; with only a block name, the h3's name
                // attribute written in readTopic can match.
                String target = blockId != null ? blockId : blockName;
                if (target != null) {
                    // jsString quotes and escapes the target so a quote or backslash in a block id
                    // or name cannot end the JavaScript string early.
                    webView.evaluateJavascript("var e=document.getElementById(" + jsString("b_" + target) + ")"
                            + "||document.getElementsByName(" + jsString(target) + ")[0]; if(e){e.scrollIntoView();}", null);
                }
            }
        });
        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Block "0" stands for the whole topic, the same key showBookmarkState checks.
                BookMarkListActivity.toggleBookmark(context, courseId, topicId, "0");
                showBookmarkState();
            }
        });
        // The first load runs before onResume registers the refresh receiver, so the screen fills
        // without waiting for a broadcast.
        loadTopic();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarted on each resume so the time saved at the next onPause covers only this visible
        // stretch.
        openedAt = ApplicationUtil.getCurrentUnixTime();
        if (getSelected != null) {
            getSelected.getSelectedFragmentName(1, true);
        }
        // The toolbar lookup is wrapped so a missing toolbar or header view is only logged.
        try {
            TextView header = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            header.setText(topicName != null ? topicName : "");
            header.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Both the course screen-load and the sync-done broadcasts reload the topic while it is
        // shown; onPause removes the receiver again, keeping register and unregister paired.
        IntentFilter filter = new IntentFilter("com.course.screenload");
        filter.addAction("com.refresh.syncdone");
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
        // Clamped at zero so the saved time is never negative: resume at 1000 and pause at 1090
        // saves 90.
        final long spent = Math.max(0, ApplicationUtil.getCurrentUnixTime() - openedAt);
        final Context ctx = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveReadTime(ctx, topicId, spent);
            }
        }).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        checkToolbarSearchViewSwitcher();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the web view and dropping the adapter release them with the view; view is
        // nulled so a showTopic posted by a load still in flight returns early.
        if (contentWeb != null) {
            contentWeb.destroy();
        }
        if (attachmentRecycler != null) {
            attachmentRecycler.setAdapter(null);
        }
        view = null;
    }

    /** The time spent on the topic is added to topic_user (read count, last use); the row is made when missing. */
    public static void saveReadTime(Context context, String topicId, long seconds) {
        try {
            DBAdapter db = DBAdapter.getInstance2(context);
            String userId = String.valueOf(ApplicationUtil.userId);
            // A zeroed row is created first so that updateTopicReadStatus has a topic_user row for
            // this user and topic.
            if (db.selectString("select id from topic_user where topic_server_id=? and user_id=?", String.valueOf(topicId), userId) == null) {
                ContentValues values = new ContentValues();
                values.put("user_id", userId);
                values.put("topic_server_id", topicId);
                values.put("is_read", 0);
                values.put("read_count", 0);
                values.put("topic_completion", 0);
                db.insertRow("topic_user", null, values);
            }
            new TopicEntity(topicId, context).updateTopicReadStatus(seconds);
        } catch (Exception e) {
            // Failures are only logged, since this runs on its own thread with no caller to report
            // to.
            ApplicationUtil.loggerInfo(e);
        }
    }

    /** Reads the topic's blocks, files, SCORM packages and activities on a worker thread. */
    public void loadTopic() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // readTopic and showTopic share the fields; showTopic is posted to the main thread
                // only after the read has finished.
                readTopic();
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showTopic();
                    }
                });
            }
        }).start();
    }

    public void readTopic() {
        try {
            DBAdapter db = DBAdapter.getInstance2(context);
            String id = String.valueOf(topicId);
            // The topic row fills only names still null, so names passed in the arguments take
            // priority.
            ArrayList<ArrayList<String>> topicRow = db.selectRows("select topic_name, course_server_id from topic where topic_server_id=?", id);
            if (!topicRow.isEmpty()) {
                if (topicName == null) {
                    topicName = topicRow.get(0).get(0);
                }
                if (courseId == null) {
                    courseId = topicRow.get(0).get(1);
                }
            }
            if (courseName == null && courseId != null) {
                courseName = db.selectString("select full_name from course where course_server_id=?", courseId);
            }
            // completion stays null when the user has no topic_user row; showTopic then shows "0".
            if (completion == null) {
                completion = db.selectString("select topic_completion from topic_user where topic_server_id=? and user_id=?",
                        id, String.valueOf(ApplicationUtil.userId));
            }
            StringBuilder html = new StringBuilder();
            String summary = new TopicEntity(topicId, context).getTopicSummary(context);
            if (summary != null && !summary.isEmpty()) {
                html.append("<div>").append(summary).append("</div>");
            }
            // group by block_unique_id keeps one row per block, in sequence order; each block's
            // star is filled when that block is bookmarked and hollow otherwise.
            for (ArrayList<String> block : db.selectRows("select block_unique_id, block_name, summery from blocks"
                    + " where topic_server_id=? group by block_unique_id order by sequence", id)) {
                String uid = block.get(0) != null ? block.get(0) : "";
                boolean marked = BookMarkListActivity.isBookmarked(context, topicId, uid);
                // The id and name attributes are the anchors onPageFinished scrolls to, and the
                // bookmark: link is caught by shouldOverrideUrlLoading; ids and names are
                // HTML-encoded while the block summary is inserted as HTML.
                html.append("<h3 id=\"b_").append(TextUtils.htmlEncode(uid)).append("\" name=\"")
                        .append(TextUtils.htmlEncode(block.get(1) != null ? block.get(1) : "")).append("\">")
                        .append(TextUtils.htmlEncode(block.get(1) != null ? block.get(1) : ""))
                        .append(" <a href=\"bookmark:").append(TextUtils.htmlEncode(uid)).append("\">")
                        .append(marked ? "&#9733;" : "&#9734;").append("</a></h3>")
                        .append(block.get(2) != null ? block.get(2) : "");
            }
            blocksHtml = html.toString();
            attachments = new TopicEntity(topicId, context).loadTopicAttachments();
            // select * keeps the scorm table's own column order, and ScormAdapter receives the
            // rows as they come.
            scormRows = db.selectRows("select * from scorm where topicid=? and visible=1 group by id order by sequence", id);
            // Built in a local list and assigned at the end, so activities changes in one step, in
            // the order quizzes, assignments, forums, surveys.
            ArrayList<String[]> list = new ArrayList<String[]>();
            for (ArrayList<String> row : db.selectRows("select quiz_server_id, name, type from quiz where topic_id=? and visible=1"
                    + " group by quiz_server_id order by sequence", id)) {
                // Each entry holds kind, id, name and a fourth value: the quiz type, the module
                // name, or a fixed "forum" or "questionnaire".
                list.add(new String[]{"quiz", row.get(0), row.get(1), row.get(2)});
            }
            for (ArrayList<String> row : db.selectRows("select server_id, name, mod_name from activities where topic_server_id=?"
                    + " and visible=1 group by server_id, mod_name order by sequence", id)) {
                list.add(new String[]{"assign", row.get(0), row.get(1), row.get(2)});
            }
            for (ArrayList<String> row : db.selectRows("select f.server_forum_id, f.name from block_module bm join forum f"
                    + " on f.server_forum_id=bm.activity_id where bm.topic_id=? and bm.activity_type='forum'"
                    + " group by f.server_forum_id order by f.sequence", id)) {
                list.add(new String[]{"forum", row.get(0), row.get(1), "forum"});
            }
            for (ArrayList<String> row : db.selectRows("select s.questionnaire_survey_id, s.survey_name from block_module bm join survey s"
                    + " on s.questionnaire_survey_id=bm.activity_id where bm.topic_id=? and bm.activity_type in ('questionnaire','survey')"
                    + " and s.visible=1 group by s.questionnaire_survey_id", id)) {
                list.add(new String[]{"survey", row.get(0), row.get(1), "questionnaire"});
            }
            activities = list;
        } catch (Exception e) {
            // On an exception, fields assigned before it keep their new values and the rest their
            // previous ones; loadTopic still posts showTopic.
            ApplicationUtil.loggerInfo(e);
        }
    }

    public void showTopic() {
        // The view can be gone when a background load finishes after onDestroyView.
        if (view == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.learnContentCourse)).setText(courseName != null ? courseName : "");
        ((TextView) view.findViewById(R.id.learnContentTopic)).setText(topicName != null ? topicName : "");
        ((TextView) view.findViewById(R.id.learnContentInfo)).setText(getString(R.string.learn_topic_info,
                completion != null ? completion : "0"));
        showBookmarkState();
        // The page is loaded even when hidden, so an empty topic replaces any earlier content.
        contentWeb.setVisibility(blocksHtml.isEmpty() ? View.GONE : View.VISIBLE);
        // The asset base URL lets the page load style.css from the app's assets.
        contentWeb.loadDataWithBaseURL("file:///android_asset/", "<html><head><meta charset=\"utf-8\"/>"
                + "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\"></head><body>"
                + blocksHtml + "</body></html>", "text/html", "utf-8", null);

        view.findViewById(R.id.learnContentAttachmentsTitle).setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
        // Each load sets new adapters rather than updating the old ones; DownloadListAdapter also
        // receives the argument bundle.
        attachmentRecycler.setAdapter(new DownloadListAdapter(context, attachments, bundle));

        view.findViewById(R.id.learnContentScormTitle).setVisibility(scormRows.isEmpty() ? View.GONE : View.VISIBLE);
        scormRecycler.setAdapter(new ScormAdapter(context, scormRows, null, "topic", null, this));

        view.findViewById(R.id.learnContentActivitiesTitle).setVisibility(activities.isEmpty() ? View.GONE : View.VISIBLE);
        activityLayout.removeAllViews();
        for (final String[] activity : activities) {
            // The rows are rebuilt after removeAllViews, so repeated loads don't stack duplicate
            // rows.
            TextView row = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, activityLayout, false);
            row.setText(getString(R.string.learn_activity_row, activityLabel(activity[0]), activity[2] != null ? activity[2] : ""));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(activity);
                }
            });
            activityLayout.addView(row);
        }
        // The status view shows only when all four sources are empty.
        boolean empty = blocksHtml.isEmpty() && attachments.isEmpty() && scormRows.isEmpty() && activities.isEmpty();
        view.findViewById(R.id.learnContentStatus).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public void showBookmarkState() {
        // Block key "0" marks the whole topic, as the bookmark button toggles it.
        boolean marked = BookMarkListActivity.isBookmarked(context, topicId, "0");
        bookmarkButton.setText(marked ? R.string.learn_bookmark_remove : R.string.learn_bookmark_add);
    }

    public String activityLabel(String kind) {
        // assign is looked up as "assignment"; any kind other than quiz, assign or forum gets the
        // survey fallback string.
        String key = kind.equals("assign") ? "assignment" : kind;
        int fallback = kind.equals("quiz") ? R.string.learn_quiz : kind.equals("assign") ? R.string.learn_assignment
                : kind.equals("forum") ? R.string.learn_forum : R.string.learn_survey;
        return TalbevelKidsCourseListFragment.label(key, getString(fallback));
    }

    /** Opens an activity of the topic: the quiz's start screen, the assignment, the forum's discussions or the survey. */
    public void openActivity(String[] activity) {
        // Dispatches on the kind set in readTopic; anything other than quiz, assign or forum is
        // opened as a survey by its id.
        if (activity[0].equals("quiz")) {
            openQuiz(activity[1]);
        } else if (activity[0].equals("assign")) {
            openAssignmentRefrenceModule(activity[1], activity[2], activity[3]);
        } else if (activity[0].equals("forum")) {
            openForumRefrenceModule(activity[1], activity[2]);
        } else {
            Bundle args = new Bundle();
            args.putString("surveyId", activity[1]);
            ApplicationUtil.openClass(TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), args),
                    hostActivity());
        }
    }

    /** Opens the quiz's start screen with the quiz's stored values. */
    public void openQuiz(final String quizId) {
        // The quiz row is read off the main thread, and the start screen is opened on the main
        // looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bundle args = quizBundle(context, quizId, topicName);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(TalbevelQuizStartActivity.class.getName(), args),
                                hostActivity());
                    }
                });
            }
        }).start();
    }

    /** The start screen's parameters of a quiz, as the search screen passes them. */
    public static Bundle quizBundle(Context context, String quizId, String topicName) {
        Bundle args = new Bundle();
        args.putString("quizid", quizId);
        // The left join with ifnull gives 0 attempts when the user has no quiz_user row, and
        // missing times, totals and duration also read as 0; limit 1 takes one row if several
        // match.
        ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).selectRows("select q.type, q.name, q.description,"
                + " ifnull(q.available_from,0), ifnull(q.available_till,0), ifnull(q.total_attempt,0), ifnull(qu.my_attempt,0),"
                + " ifnull(q.duration,0), q.display_feedback, q.course_id, q.cmid, q.topic_id, q.topic_name from quiz q"
                + " left join quiz_user qu on qu.quiz_server_id=q.quiz_server_id and (qu.user_id=? or qu.user_id is null)"
                + " where q.quiz_server_id=? limit 1", String.valueOf(ApplicationUtil.userId), String.valueOf(quizId));
        // An unknown quiz id yields a bundle holding only quizid.
        if (!rows.isEmpty()) {
            ArrayList<String> q = rows.get(0);
            args.putString("quizpracticetype", q.get(0));
            args.putString("quizname", q.get(1));
            args.putString("quizdesc", q.get(2));
            // Each time goes both as device-time-zone text and as the raw stored value in
            // starttimestring and endtimestring.
            args.putString("quizstarttime", ApplicationUtil.selectedDeviceTimeZone(context, TalbevelTopicListActivity.toLong(q.get(3))));
            args.putString("quizendtime", ApplicationUtil.selectedDeviceTimeZone(context, TalbevelTopicListActivity.toLong(q.get(4))));
            args.putString("starttimestring", q.get(3));
            args.putString("endtimestring", q.get(4));
            args.putString("quizattemptallowed", q.get(5));
            args.putString("quizmyattempt", q.get(6));
            args.putString("quizduration", q.get(7));
            args.putString("displayfeedback", q.get(8));
            args.putString("courseId", q.get(9));
            args.putString("quizcmid", q.get(10));
            args.putString("topicId", q.get(11));
            // A topic name from the caller takes priority over the one stored with the quiz.
            args.putString("quiztopicname", topicName != null ? topicName : q.get(12));
        }
        return args;
    }

    public static String jsString(String value) {
        // Backslashes are escaped before quotes so the added escapes aren't doubled: it's becomes
        // 'it\'s', and null becomes ''.
        return "'" + (value == null ? "" : value.replace("\\", "\\\\").replace("'", "\\'")) + "'";
    }

    /** The activity the screen is shown in (Home), where the screens it opens go. */
    public androidx.appcompat.app.AppCompatActivity hostActivity() {
        // Falls back to the Home instance when the fragment's activity isn't an AppCompatActivity,
        // which includes a null activity after detaching.
        return getActivity() instanceof androidx.appcompat.app.AppCompatActivity
                ? (androidx.appcompat.app.AppCompatActivity) getActivity() : ApplicationUtil.getHomeInstance();
    }
}
