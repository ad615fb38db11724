/*
 * Lists the user's attendance records from the local database, filtered by a course chosen in a
 * spinner, with a present-out-of-total summary. On resume it subscribes to sync events, reloads
 * local rows and, when online, fires one GetAttendanceRecordStudentService request per course in
 * view. When a worker named RECORDS_SERVICE succeeds, the rows are read again. Database reads run
 * on a new thread and reach the main thread through uiHandler, where showRecords replaces records
 * and refreshes RecordAdapter. courseId is shared by the spinner, the loader and the server
 * refresh, and null means every course.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.GetAttendanceRecordStudentService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.ListDivider;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.helper.AppHelper;

// The user's attendance records (attendance_detail_student, filled by GetAttendanceRecordStudentService and by marking): per course or all, with the present count.
public class TalbevelMyAttendance extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    /**
     * Worker name compared in workerSucceed to decide whether the local rows must be reread.
     */
    public static final String RECORDS_SERVICE = "local_melimucourse_student_course_attendance_service";

    /**
     * Set only when the host activity implements GetSelected; otherwise onResume skips the call.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /** Course rows [full name, server id, short name]; position 0 of the choice = all courses. */
    public ArrayList<ArrayList<String>> courses = new ArrayList<ArrayList<String>>();
    /** The course shown, null = all. */
    public String courseId;
    /** Records: course name, course id, attendance time, open time, status, reason, unique id. */
    public ArrayList<ArrayList<String>> records = new ArrayList<ArrayList<String>>();
    public Spinner courseSpinner;
    public TextView summaryText;
    public RecordAdapter recordAdapter;
    /**
     * Bound to the main looper so that database results and sync callbacks update views on the UI
     * thread.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    public TalbevelMyAttendance() {
    }

    public static TalbevelMyAttendance newInstance(String fragmentName, Bundle parameters) {
        TalbevelMyAttendance fragment = new TalbevelMyAttendance();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the database, connectivity check and services used later.
        this.context = context;
        if (context instanceof TalbevelDirectionHelpImplActivity.GetSelected) {
            getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle parameters = getArguments() == null ? null : getArguments().getBundle("parameters");
        if (parameters != null) {
            // The initial filter comes from the "courseId" parameter; without it courseId stays
            // null and every course is shown.
            courseId = parameters.getString("courseId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.class_my_attendance, container, false);
        courseSpinner = view.findViewById(R.id.classRecordsCourse);
        summaryText = view.findViewById(R.id.classRecordsSummary);
        RecyclerView list = view.findViewById(R.id.classRecordsList);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.addItemDecoration(new ListDivider(inflater.getContext()));
        recordAdapter = new RecordAdapter();
        list.setAdapter(recordAdapter);
        try {
            // If the query returns null or throws, courses keeps its empty list and the spinner
            // offers only "all courses".
            ArrayList<ArrayList<String>> all = new CoursesEntity(context).getAllCoursesName();
            if (all != null) {
                courses = all;
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Entry 0 is "all courses", so course i sits at position i + 1; for example, a courseId
        // that matches courses[2] selects position 3.
        ArrayList<String> names = new ArrayList<String>();
        names.add(getString(R.string.class_attendance_all_courses));
        int selected = 0;
        for (int i = 0; i < courses.size(); i++) {
            names.add(courses.get(i).get(0));
            if (courses.get(i).get(1) != null && courses.get(i).get(1).equals(courseId)) {
                // With no match, position 0 is selected while courseId keeps its value until a
                // position-0 selection reaches the listener and clears it.
                selected = i + 1;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        courseSpinner.setAdapter(adapter);
        courseSpinner.setSelection(selected);
        courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                String chosen = position == 0 ? null : courses.get(position - 1).get(1);
                // Null-safe comparison; a reload happens only when the choice differs from the
                // current filter, so re-reporting the same course causes no extra read.
                if (chosen == null ? courseId != null : !chosen.equals(courseId)) {
                    courseId = chosen;
                    loadRecords();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getSelected != null) {
            getSelected.getSelectedFragmentName(18, false);
        }
        try {
            if (ApplicationUtil.getInstance().getToolBar() != null) {
                SimpleAlphaAnimatedTextView header = (SimpleAlphaAnimatedTextView) AppHelper.findToolbarView(R.id.topHeaderText);
                header.setVisibility(View.VISIBLE);
                header.setText(R.string.class_my_attendance_title);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Registration here is undone in onPause, so sync events arrive only while the screen is
        // resumed.
        SyncEventManager.getInstance().registerSubscriber(this);
        // Local rows show first; server results come back through workerSucceed, which reads the
        // database again.
        loadRecords();
        refreshFromServer();
        sendAnalyticEventDataFireBase("My Attendance", "", "View Module", "Attendance", "view_screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        SyncEventManager.getInstance().unregisterSubscriber(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        checkToolbarSearchViewSwitcher();
    }

    /** Fetches the records of the courses shown from the server (when online). */
    public void refreshFromServer() {
        // Offline, nothing is requested and only the local rows are shown.
        if (!ApplicationUtil.checkInternetConn(context)) {
            return;
        }
        for (ArrayList<String> course : courses) {
            // With a filter only the matching course is requested; with courseId null every known
            // course gets its own request.
            if (courseId != null && !courseId.equals(course.get(1))) {
                continue;
            }
            INetworkService service = SyncManager.getInstance().createService(GetAttendanceRecordStudentService.class);
            if (service != null) {
                // The service's own name is added to its total service name list before the input
                // is set and the request is fired.
                CopyOnWriteArrayList<String> names = service.getTotalServiceNameList();
                names.add(service.getServiceName());
                service.setTotalServiceNameList(names);
                service.setEntityID(course.get(1));
                service.setModuleType("get_attendance_Student_record");
                service.setContext(context);
                service.setInput();
                SyncEventManager.getInstance().fireNetworkHit(service);
            }
        }
    }

    /** Reads the records from the database on a worker thread. */
    public void loadRecords() {
        // Snapshots taken on the calling thread, so the worker thread queries the course that was
        // selected when the load began.
        final Context appContext = context;
        final String course = courseId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
                try {
                    // Column order gives the record indexes used everywhere: 0 name, 1 course id,
                    // 2 attendance time, 3 open time, 4 status, 5 reason, 6 unique id. The left
                    // join keeps records whose course is missing locally, with the name null.
                    String sql = "select c.full_name, a.courseid, a.attendance_datetime, a.attendanceOpenTime, a.attendanceStatus,"
                            + " a.reason, a.attendance_uninque_id from attendance_detail_student a"
                            + " left join course c on c.course_server_id=a.courseid";
                    // Newest open time first, ties broken by the newest row id.
                    rows = course == null
                            ? DBAdapter.getInstance2(appContext).selectRows(sql + " order by a.attendanceOpenTime desc, a.id desc")
                            : DBAdapter.getInstance2(appContext).selectRows(sql + " where a.courseid=? order by a.attendanceOpenTime desc, a.id desc", course);
                } catch (Exception e) {
                    // After a failure rows stays empty, so the summary shows the no-attendance
                    // text.
                    ApplicationUtil.loggerInfo(e);
                }
                final ArrayList<ArrayList<String>> loaded = rows;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showRecords(loaded);
                    }
                });
            }
        }).start();
    }

    public void showRecords(ArrayList<ArrayList<String>> loaded) {
        // The post may arrive after the fragment was detached or before its view exists; then the
        // rows are dropped.
        if (!isAdded() || summaryText == null) {
            return;
        }
        records = loaded;
        recordAdapter.notifyDataSetChanged();
        int present = 0;
        for (ArrayList<String> record : records) {
            if (isPresent(record.get(4))) {
                present++;
            }
        }
        // For example, 3 present rows out of 5 pass 3 and 5 to the summary string.
        summaryText.setText(records.isEmpty() ? getString(R.string.no_attendance_found)
                : getString(R.string.class_attendance_summary, present, records.size()));
    }

    /** "1" (marked on the device), "P" or "present". */
    public static boolean isPresent(String status) {
        // "1" must match exactly, while "P" and "present" ignore case; null is never present.
        return status != null && (status.equals("1") || status.equalsIgnoreCase("P") || status.equalsIgnoreCase("present"));
    }

    /** The text of an attendance status. */
    public String statusText(String status) {
        // Checked in order: present values, "0" for open but not marked, absent, then late; any
        // other status is shown as it is, and null as an empty string.
        if (isPresent(status)) {
            return getString(R.string.class_attendance_present);
        } else if ("0".equals(status)) {
            return getString(R.string.class_attendance_open_not_marked);
        } else if ("A".equalsIgnoreCase(status) || "absent".equalsIgnoreCase(status)) {
            return getString(R.string.class_attendance_absent);
        } else if ("L".equalsIgnoreCase(status) || "late".equalsIgnoreCase(status)) {
            return getString(R.string.class_attendance_late);
        }
        return status == null ? "" : status;
    }

    /**
     * Null, blank or non-numeric text gives 0, which the row binding treats as no time.
     */
    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The rows of the list. */
    public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordHolder> {

        @NonNull
        @Override
        public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.class_attendance_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
            ArrayList<String> record = records.get(position);
            // Falls back to the course id when the left join found no course name.
            holder.course.setText(record.get(0) == null ? record.get(1) : record.get(0));
            // The open time is preferred; when it is not positive the attendance time is used, and
            // if neither is positive the date shows "-".
            long time = parseLong(record.get(3));
            if (time <= 0) {
                time = parseLong(record.get(2));
            }
            holder.date.setText(time > 0 ? ApplicationUtil.getDayDateTimeAnotherFormat(time) : "-");
            String state = statusText(record.get(4));
            // A reason is added only when it holds real text, not null, empty or the literal
            // "null".
            if (record.get(5) != null && !record.get(5).isEmpty() && !"null".equals(record.get(5))) {
                state = getString(R.string.class_attendance_with_reason, state, record.get(5));
            }
            holder.state.setText(state);
        }

        @Override
        public int getItemCount() {
            // Counts zero while records is null.
            return records == null ? 0 : records.size();
        }

        public class RecordHolder extends RecyclerView.ViewHolder {
            public TextView course, date, state;

            public RecordHolder(View itemView) {
                super(itemView);
                course = itemView.findViewById(R.id.classRecordCourse);
                date = itemView.findViewById(R.id.classRecordDate);
                state = itemView.findViewById(R.id.classRecordState);
            }
        }
    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean isUIThread) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService service) {
        // Posting keeps the isAdded check and the reload on the main thread, whatever thread
        // reports the worker.
        if (service != null && RECORDS_SERVICE.equals(service.getWorkerServiceName())) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        loadRecords();
                    }
                }
            });
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService service) {
    }
}
