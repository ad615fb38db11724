/*
 * Shows the kids build's courses as a horizontal strip, with the chosen course's topics listed
 * below. Loading runs in two stages, each read on a new thread and applied on the main thread.
 * loadCourses feeds showCourses, which picks a position and calls loadTopicListOnCourseSelection;
 * that result goes to showTopics. The chosen index is kept in
 * ApplicationUtil.currentCourseUserPosition, shared with the rest of the app, and selectedCourseId
 * keeps the choice across reloads. The static reads also serve the other course list screens, and
 * a local broadcast reloads everything while the screen is in front.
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

import app.ui.KidsCourseListAdapter;

import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.ui.databinding.TopicRowMergedKidsBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;

// Course list of the kids build: the user's enrolled courses (KidsCourseListAdapter) and the topics of the chosen course, each opening the topic's content.
public class TalbevelKidsCourseListFragment extends TalbevelModuleSearchImplActivity {

    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public View view;
    public RecyclerView courseListRecycler;
    public RecyclerView topicListRecycler;
    public TextView courseStatusText;
    public TextView topicTitleText;
    public TextView topicStatusText;
    public KidsCourseListAdapter courseListAdapter;
    /**
     * Filled only on the main thread by showCourses; the adapter is given this same list.
     */
    public ArrayList<CourseListDTO> courses = new ArrayList<CourseListDTO>();
    /** Rows of the chosen course's topics: topic id, name, start, end, completion, lock access, lock message. */
    public ArrayList<ArrayList<String>> topics = new ArrayList<ArrayList<String>>();
    /**
     * Kept across reloads, so a refresh keeps the chosen course selected while it is still
     * enrolled.
     */
    public String selectedCourseId;
    /**
     * Taken from the course list when a course is chosen. It becomes the topic title and the
     * course name passed on when a topic opens.
     */
    public String selectedCourseName;
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    /** Sync finished or the course list changed: the lists are read again. */
    public BroadcastReceiver courseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is not read; any registered action reloads the courses, and with them the
            // topics.
            loadCourses();
        }
    };

    /** Shows the topics of the course chosen in the course list. */
    public void loadTopicListOnCourseSelection(final String courseId, final int position) {
        // Id, shared position and name are set before the thread starts, so showTopics and
        // openTopic already see the new course while its topics load.
        selectedCourseId = courseId;
        ApplicationUtil.currentCourseUserPosition = position;
        // A position outside the course list leaves the name null, which shows as an empty title.
        selectedCourseName = position >= 0 && position < courses.size() ? courses.get(position).courseFullName : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Topics are read by course id, not position; the position only affects the stored
                // index and the name.
                final ArrayList<ArrayList<String>> rows = readTopics(courseId);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showTopics(rows);
                    }
                });
            }
        }).start();
    }

    public TalbevelKidsCourseListFragment() {
    }

    public static TalbevelKidsCourseListFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelKidsCourseListFragment fragment = new TalbevelKidsCourseListFragment();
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
        view = inflater.inflate(R.layout.learn_kids_course_list, container, false);
        courseListRecycler = view.findViewById(R.id.learnCourseList);
        topicListRecycler = view.findViewById(R.id.learnTopicList);
        courseStatusText = view.findViewById(R.id.learnCourseStatus);
        topicTitleText = view.findViewById(R.id.learnTopicTitle);
        topicStatusText = view.findViewById(R.id.learnTopicStatus);
        TextView title = view.findViewById(R.id.learnCourseTitle);
        title.setText(label("courses", getString(R.string.learn_courses)));
        // Courses scroll sideways in a single row; topics list vertically.
        courseListRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        topicListRecycler.setLayoutManager(new LinearLayoutManager(context));
        // One adapter serves for the life of the view. It reads the topics field directly, so
        // refilling that list and notifying is enough.
        topicListRecycler.setAdapter(new TopicRowAdapter());
        loadCourses();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getSelected != null) {
            getSelected.getSelectedFragmentName(1, true);
        }
        // The toolbar header and the in-page title both use the "courses" label.
        setHeader(label("courses", getString(R.string.learn_courses)));
        IntentFilter filter = new IntentFilter("com.course.screenload");
        filter.addAction("com.refresh.syncdone");
        // Each register here is paired with the unregister in onPause, so broadcasts only reload
        // while the screen is in front.
        LocalBroadcastManager.getInstance(context).registerReceiver(courseReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(courseReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        checkToolbarSearchViewSwitcher();
    }

    /** Reads the enrolled courses on a worker thread and shows them; the chosen (or first) course's topics follow. */
    public void loadCourses() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<CourseListDTO> list = readCourses();
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showCourses(list);
                    }
                });
            }
        }).start();
    }

    public ArrayList<CourseListDTO> readCourses() {
        return readEnrolledCourses(context);
    }

    /**
     * The enrolled courses with their teacher, the user's completion and enrolment dates; the fields
     * the course list adapters dereference are never null.
     */
    public static ArrayList<CourseListDTO> readEnrolledCourses(Context context) {
        ArrayList<CourseListDTO> list = new ArrayList<CourseListDTO>();
        try {
            // With no enrolled ids the query is skipped, because an empty "in ()" list is not
            // valid SQL.
            String[] ids = new CoursesEntity(context).getEnrolledCourseIds();
            if (ids.length == 0) {
                return list;
            }
            // One placeholder is built per id. For ids {"12", "40"} the list is "?,?" and args
            // become [userId, "12", "40"]; the user id goes first because its placeholder comes
            // first in the query.
            StringBuilder marks = new StringBuilder();
            String[] args = new String[ids.length + 1];
            args[0] = String.valueOf(ApplicationUtil.userId);
            for (int i = 0; i < ids.length; i++) {
                marks.append(i == 0 ? "?" : ",?");
                args[i + 1] = ids[i];
            }
            // The subquery picks one course_user row per course: this user's row if there is one,
            // else a row with no user, because SQLite sorts nulls last in descending order. Group
            // by keeps one row per course, and the result is sorted by full name.
            ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).selectRows(
                    "select c.course_server_id, c.full_name, c.short_name, c.teacher, c.course_summary,"
                            + " cu.completion, cu.user_course_enroll_startdate, cu.user_course_enroll_enddate,"
                            + " c.course_format_type, c.course_teacher_id"
                            + " from course c left join course_user cu on cu.id=(select cu2.id from course_user cu2"
                            + " where cu2.course_server_id=c.course_server_id and (cu2.user_id=? or cu2.user_id is null)"
                            + " order by cu2.user_id desc limit 1)"
                            + " where c.course_server_id in (" + marks + ") group by c.course_server_id"
                            + " order by c.full_name", args);
            for (ArrayList<String> row : rows) {
                CourseListDTO course = new CourseListDTO();
                course.courseId = row.get(0);
                course.courseFullName = row.get(1);
                course.courseShortName = row.get(2);
                course.teacher = row.get(3);
                course.courseSummary = row.get(4);
                // Null completion and enrolment dates become "0", and a null format becomes an
                // empty string, so adapters can use them without null checks.
                course.completion = row.get(5) != null ? row.get(5) : "0";
                course.userCourseEnrolStartDate = row.get(6) != null ? row.get(6) : "0";
                course.userCourseEnrolEndDate = row.get(7) != null ? row.get(7) : "0";
                course.courseFormatType = row.get(8) != null ? row.get(8) : "";
                course.courseTeacherId = row.get(9);
                // Fields the adapters expect are filled with empty values, including the lists,
                // and every course is marked active.
                course.courseMainType = "";
                course.enrollmentType = "";
                course.courseType = "";
                course.eventList = new ArrayList();
                course.liveClassesData = new ArrayList<app.model.ClassItem>();
                course.active = true;
                list.add(course);
            }
        } catch (Exception e) {
            // Any failure is logged and the courses built so far are returned, so callers always
            // get a list, possibly partial or empty.
            ApplicationUtil.loggerInfo(e);
        }
        return list;
    }

    public ArrayList<ArrayList<String>> readTopics(String courseId) {
        return readCourseTopics(context, courseId);
    }

    /**
     * The topics of a course in sequence: topic id, name, start, end, the user's completion, lock
     * access ("false" = locked), lock message.
     */
    public static ArrayList<ArrayList<String>> readCourseTopics(Context context, String courseId) {
        try {
            // The user id binds the first placeholder and the course id the second; String.valueOf
            // turns a null id into "null", which matches no topic. Only visible topics are
            // returned, one row per topic even with several lock rows, in sequence order. A topic
            // with no lock row gets a null access value.
            return DBAdapter.getInstance2(context).selectRows(
                    "select t.topic_server_id, t.topic_name, t.starttime, t.endtime, tu.topic_completion,"
                            + " loc.is_access, loc.lock_message from topic t"
                            + " left join topic_user tu on tu.topic_server_id=t.topic_server_id and tu.user_id=?"
                            + " left join lock_module loc on loc.lock_server_id=t.topic_server_id and loc.module_name='topic'"
                            + " where t.course_server_id=? and t.visible=1 group by t.topic_server_id order by t.sequence",
                    String.valueOf(ApplicationUtil.userId), String.valueOf(courseId));
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            // A failed query yields an empty list, which shows the empty-topics text.
            return new ArrayList<ArrayList<String>>();
        }
    }

    public void showCourses(ArrayList<CourseListDTO> list) {
        // The view is null after onDestroyView, so a result arriving then is dropped.
        if (view == null) {
            return;
        }
        courses.clear();
        courses.addAll(list);
        courseStatusText.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
        // With no courses the topic area is emptied too, so topics of a course no longer listed
        // don't linger.
        if (courses.isEmpty()) {
            topics.clear();
            topicListRecycler.getAdapter().notifyDataSetChanged();
            topicTitleText.setText("");
            topicStatusText.setVisibility(View.GONE);
            return;
        }
        // Starts from the shared index and switches to the remembered course's index when that
        // course is still listed. If the result is out of range it falls back to 0: three courses,
        // a stored index of 5 and no remembered id give 0.
        int position = ApplicationUtil.currentCourseUserPosition;
        if (selectedCourseId != null) {
            for (int i = 0; i < courses.size(); i++) {
                if (selectedCourseId.equals(courses.get(i).courseId)) {
                    position = i;
                }
            }
        }
        if (position < 0 || position >= courses.size()) {
            position = 0;
        }
        // Written back so the corrected index is what the rest of the app reads.
        ApplicationUtil.currentCourseUserPosition = position;
        try {
            // A new adapter is built on every load. A failure is logged, and the topics still load
            // for the chosen course.
            courseListAdapter = new KidsCourseListAdapter(context, courses, printLog, this, null, courseListRecycler);
            courseListRecycler.setAdapter(courseListAdapter);
            courseListRecycler.scrollToPosition(position);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Starts the second stage, which also updates selectedCourseId and selectedCourseName.
        loadTopicListOnCourseSelection(courses.get(position).courseId, position);
    }

    public void showTopics(ArrayList<ArrayList<String>> rows) {
        if (view == null) {
            return;
        }
        topics.clear();
        topics.addAll(rows);
        topicListRecycler.getAdapter().notifyDataSetChanged();
        // The title uses the name captured when the course was chosen.
        topicTitleText.setText(selectedCourseName != null ? selectedCourseName : "");
        // The empty-topics text shows only when the course has no visible topics.
        topicStatusText.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens a topic's content, or tells why it is locked. */
    public void openTopic(int position) {
        ArrayList<String> topic = topics.get(position);
        // Only the value "false", in any case, locks a topic; a topic with no lock row has null
        // here and opens normally. The stored lock message is passed to the alert as it is.
        if ("false".equalsIgnoreCase(topic.get(5))) {
            ApplicationUtil.displayLockedAlert(context, topic.get(6));
            return;
        }
        // The course id and name come from the current selection; the topic's own fields come from
        // its row.
        Bundle args = new Bundle();
        args.putBoolean("fromTopicList", true);
        args.putString("topicIdString", topic.get(0));
        args.putString("brdStrTopicName", topic.get(1));
        args.putString("topicStartTime", topic.get(2));
        args.putString("topicEndTime", topic.get(3));
        args.putString("currentTopicCompletion", topic.get(4));
        args.putString("courserIdString", selectedCourseId);
        args.putString("brdStrCourseName", selectedCourseName);
        // The previous-screen key comes from a string resource, so the opened screen can read it
        // under the same name.
        args.putString(getString(R.string.previous_fragment), "TalbevelKidsCourseListFragment");
        ApplicationUtil.openClass(TalbevelTopicContentActivity.newInstance(TalbevelTopicContentActivity.class.getName(), args),
                hostActivity());
    }

    public void setHeader(String text) {
        try {
            TextView header = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            header.setText(text);
            header.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /** The module label of a key, or the fallback when the label list lacks it. */
    public static String label(String key, String fallback) {
        String value = ModuleLabelSingleton.getModuleLabelHashMap().get(key);
        // An empty label counts as missing, so a blank label never blanks the header.
        return value != null && !value.isEmpty() ? value : fallback;
    }

    /** Topic rows of the chosen course (topic_row_merged_kids). */
    public class TopicRowAdapter extends RecyclerView.Adapter<TopicRowAdapter.TopicHolder> {

        public class TopicHolder extends RecyclerView.ViewHolder {
            public final TopicRowMergedKidsBinding binding;

            public TopicHolder(TopicRowMergedKidsBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public TopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TopicHolder(TopicRowMergedKidsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TopicHolder holder, final int position) {
            ArrayList<String> topic = topics.get(position);
            holder.binding.topicName.setText(topic.get(1));
            // A null completion, where the user has no topic_user row, displays as 0.
            String completion = topic.get(4) != null ? topic.get(4) : "0";
            holder.binding.topicCompletion.setText(getString(R.string.learn_topic_percent, completion));
            // The lock icon replaces the topic image whenever lock access is "false".
            holder.binding.topicImage.setImageResource("false".equalsIgnoreCase(topic.get(5)) ? R.drawable.lock_btn : R.drawable.topic_block);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time indexes the topics list in openTopic.
                    openTopic(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }
    }

    /** The activity the screen is shown in (Home), where the screens it opens go. */
    public androidx.appcompat.app.AppCompatActivity hostActivity() {
        // When getActivity() is null or not an AppCompatActivity, the Home instance from
        // ApplicationUtil is used instead, so a topic can still be opened.
        return getActivity() instanceof androidx.appcompat.app.AppCompatActivity
                ? (androidx.appcompat.app.AppCompatActivity) getActivity() : ApplicationUtil.getHomeInstance();
    }
}
