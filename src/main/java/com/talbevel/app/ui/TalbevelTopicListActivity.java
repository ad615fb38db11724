/*
 * Lists one course's topics with the user's completion, start and end times and lock fields, and
 * opens a topic's content screen when one is tapped. onCreateView reads the course values from the
 * screen's bundle, gives them to a TopicListAdapter built over the shared topics list, and starts
 * loadTopics. loadTopics queries the database on a new thread, fills in any course value still
 * null, then posts the rows to the main looper. There, showTopics refills the list and the header
 * texts. A topic broadcast received between onResume and onPause runs loadTopics again.
 */
package com.talbevel.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.TopicListAdapter;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Topics of a course (TopicListAdapter): each with the user's completion, dates and lock; a topic opens its content, or in a link mode is picked as a reference.
public class TalbevelTopicListActivity extends TalbevelModuleSearchImplActivity {

    /**
     * Set only when the host context implements GetSelected; otherwise it stays null and onResume
     * skips the call.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public View view;
    public RecyclerView topicRecycler;
    public TextView statusText;
    public TopicListAdapter topicListAdapter;
    /**
     * The same list object is handed to the adapter, so showTopics refills it in place instead of
     * replacing it.
     */
    public ArrayList<TopicListAdapter.TopicItem> topics = new ArrayList<TopicListAdapter.TopicItem>();
    public String courseId, courseName, courseCompletion, linkMode, previousScreen, color, teacherName;
    public boolean isRecentActivity;
    /**
     * Bound to the main looper so results from the loadTopics thread reach the views on the UI
     * thread.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    /** The course's topics changed (sync): the list is read again. */
    public BroadcastReceiver topicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadTopics();
        }
    };

    public TalbevelTopicListActivity() {
    }

    /**
     * Wraps the screen name and its parameters in the arguments under "fragmentname" and
     * "parameters".
     */
    public static TalbevelTopicListActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelTopicListActivity fragment = new TalbevelTopicListActivity();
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
        Bundle b = bundle != null ? bundle : new Bundle();
        // Keys are read exactly as the calling screens store them; displayTopicContentList writes
        // the same "courserIdString" and "brdStrCourseName" keys.
        courseId = b.getString("courserIdString");
        // Accepts the name under either key, so a bundle built by displayTopicContentList also
        // works here.
        courseName = b.getString("courseName", b.getString("brdStrCourseName"));
        courseCompletion = b.getString("topicCompletion");
        linkMode = b.getString("refrenceLinkActivty");
        previousScreen = b.getString(getString(R.string.previous_fragment));
        color = b.getString("color");
        teacherName = b.getString("teacherName");
        isRecentActivity = b.getBoolean("isRecentActivity", false);
        view = inflater.inflate(R.layout.learn_topic_list, container, false);
        topicRecycler = view.findViewById(R.id.learnTopicListRecycler);
        statusText = view.findViewById(R.id.learnTopicListStatus);
        topicRecycler.setLayoutManager(new LinearLayoutManager(context));
        topicListAdapter = new TopicListAdapter(context, topics, this);
        topicListAdapter.category = courseName;
        topicListAdapter.status = courseId;
        topicListAdapter.title = linkMode;
        topicListAdapter.subtitle = previousScreen;
        topicListAdapter.query = color;
        topicListAdapter.expanded = isRecentActivity;
        // Completion text becomes a whole number through toLong, e.g. "72.6" gives 72, and null or
        // non-numeric text gives 0.
        topicListAdapter.lastPosition = (int) toLong(courseCompletion);
        topicRecycler.setAdapter(topicListAdapter);
        // Runs after the adapter is attached, so the rows arrive through notifyDataSetChanged in
        // showTopics.
        loadTopics();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (topicListAdapter != null) {
            // Cleared on every return to the screen.
            topicListAdapter.checked = false;
        }
        if (getSelected != null) {
            getSelected.getSelectedFragmentName(1, true);
        }
        try {
            // The toolbar or header may be absent, so any exception is only logged and the rest of
            // onResume still runs.
            TextView header = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            header.setText(TalbevelKidsCourseListFragment.label("topic", courseName != null ? courseName : ""));
            header.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Registered here and unregistered in onPause, so broadcasts reload the list only while
        // the screen is in the foreground.
        LocalBroadcastManager.getInstance(context).registerReceiver(topicReceiver, new IntentFilter("com.course.screenload"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(topicReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        checkToolbarSearchViewSwitcher();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    /** Reads the course (name, completion when not given) and its topics on a worker thread. */
    public void loadTopics() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DBAdapter db = DBAdapter.getInstance2(context);
                // Each lookup runs only when its value is still null, so values passed in the
                // bundle take precedence over the database.
                if (courseName == null) {
                    courseName = db.selectString("select full_name from course where course_server_id=?", String.valueOf(courseId));
                }
                if (courseCompletion == null) {
                    // Matches the user's row or a row with no user; sorting by user_id descending
                    // puts NULL last in SQLite, so the user's own row is chosen when both exist.
                    courseCompletion = db.selectString("select completion from course_user where course_server_id=?"
                            + " and (user_id=? or user_id is null) order by user_id desc limit 1", String.valueOf(courseId), String.valueOf(ApplicationUtil.userId));
                }
                if (teacherName == null) {
                    teacherName = db.selectString("select teacher from course where course_server_id=?", String.valueOf(courseId));
                }
                final ArrayList<TopicListAdapter.TopicItem> items = new ArrayList<TopicListAdapter.TopicItem>();
                // Columns are read by position: 0 id, 1 name, 2 start, 3 end, 4 completion, 5 lock
                // access, 6 lock message.
                for (ArrayList<String> row : TalbevelKidsCourseListFragment.readCourseTopics(context, courseId)) {
                    TopicListAdapter.TopicItem item = new TopicListAdapter.TopicItem();
                    item.topicId = row.get(0);
                    item.name = row.get(1);
                    item.startTime = row.get(2);
                    item.endTime = row.get(3);
                    // A topic with no stored completion shows as "0".
                    item.completion = row.get(4) != null ? row.get(4) : "0";
                    item.lockAccess = row.get(5);
                    item.lockMessage = row.get(6);
                    items.add(item);
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showTopics(items);
                    }
                });
            }
        }).start();
    }

    public void showTopics(ArrayList<TopicListAdapter.TopicItem> items) {
        // The view is nulled in onDestroyView, so a result that arrives after the view is gone is
        // dropped.
        if (view == null) {
            return;
        }
        topics.clear();
        topics.addAll(items);
        topicListAdapter.category = courseName;
        // Recomputed because loadTopics may have just filled courseCompletion from the database.
        topicListAdapter.lastPosition = (int) toLong(courseCompletion);
        topicListAdapter.notifyDataSetChanged();
        ((TextView) view.findViewById(R.id.learnTopicCourseName)).setText(courseName != null ? courseName : "");
        ((TextView) view.findViewById(R.id.learnTopicCourseInfo)).setText(getString(R.string.learn_course_info,
                teacherName != null ? teacherName : "", String.valueOf(toLong(courseCompletion))));
        // The status text appears only when the query returned no topics.
        statusText.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens the content of the topic at a position (TopicLinkClickListener calls this for a topic tap). */
    public void displayTopicContentList(int position, String topicName, String topicStart, String topicEnd) {
        // Guards against a tap on a position the last refresh removed.
        if (position < 0 || position >= topics.size()) {
            return;
        }
        TopicListAdapter.TopicItem topic = topics.get(position);
        Bundle args = new Bundle();
        args.putBoolean("fromTopicList", true);
        args.putString("topicIdString", topic.topicId);
        args.putString("brdStrTopicName", topicName);
        // Passes the course's completion on under "topicCompletion"; the topic's own value goes
        // under "currentTopicCompletion".
        args.putString("topicCompletion", courseCompletion);
        args.putString("color", color);
        args.putString("currentTopicCompletion", topic.completion);
        args.putString("topicStartTime", topicStart);
        args.putString("topicEndTime", topicEnd);
        args.putBoolean("isRecentActivity", isRecentActivity);
        args.putString("brdStrCourseName", courseName);
        args.putString("courserIdString", courseId);
        // Records this screen as the previous one for the content screen.
        args.putString(getString(R.string.previous_fragment), "TalbevelTopicListActivity");
        ApplicationUtil.openClass(TalbevelTopicContentActivity.newInstance(TalbevelTopicContentActivity.class.getName(), args),
                hostActivity());
    }

    /**
     * Parses as a double and truncates, so " 40 " gives 40 and "99.9" gives 99; null, "" or any
     * unparsable text gives 0.
     */
    public static long toLong(String value) {
        try {
            return value == null ? 0 : (long) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The activity the screen is shown in (Home), where the screens it opens go. */
    public androidx.appcompat.app.AppCompatActivity hostActivity() {
        // Falls back to the Home instance when the screen is not hosted by an AppCompatActivity.
        return getActivity() instanceof androidx.appcompat.app.AppCompatActivity
                ? (androidx.appcompat.app.AppCompatActivity) getActivity() : ApplicationUtil.getHomeInstance();
    }
}
