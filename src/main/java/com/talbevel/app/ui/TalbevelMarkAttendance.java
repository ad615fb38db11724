/*
 * Lets a student mark attendance for one course. The course comes from the fragment arguments, or
 * else the first stored course. A check asks the server for the course's open sessions, and each
 * session that can still be marked gets a button. Both requests are queued as sync services. Their
 * answers come back through workerSucceed and workerFailed, matched by worker service name, and
 * are posted to the main thread. courseId and sessions are the shared state: a new course from the
 * spinner clears the sessions, and every mark answer starts a fresh check. The fragment receives
 * answers only between onResume and onPause.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import org.json.JSONObject;

import java.util.ArrayList;

import app.helper.AppHelper;
import app.model.StudentAttendanceRecord;
import app.sync.tasks.MarkAttendanceTask;
import app.sync.tasks.OpenAttendanceSync;

// Student marks own attendance while a teacher has it open (the "attendance open" push): asks the server for the course's open sessions (OpenAttendanceSync) and marks one (MarkAttendanceTask).
public class TalbevelMarkAttendance extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    /**
     * Worker service names that workerSucceed and workerFailed compare against
     * getWorkerServiceName to tell a check answer from a mark answer.
     */
    public static final String CHECK_SERVICE = "local_melimucourse_check_open_attendance_service";
    public static final String MARK_SERVICE = "local_melimucourse_mark_attendance_service";

    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Bundle bundle;
    /** Course rows [full name, server id, short name]. */
    public ArrayList<ArrayList<String>> courses = new ArrayList<ArrayList<String>>();
    /**
     * Server id of the course being checked; null until the arguments or loadCourses supply one,
     * and every request is skipped while it is null.
     */
    public String courseId;
    /** The open sessions the last check returned. */
    public ArrayList<StudentAttendanceRecord> sessions = new ArrayList<StudentAttendanceRecord>();
    public Spinner courseSpinner;
    public Button checkButton;
    public ProgressBar progressBar;
    public TextView statusText;
    public LinearLayout sessionsLayout;
    /**
     * Bound to the main looper so that sync callbacks, which may arrive on another thread, touch
     * views only from the UI thread.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    public TalbevelMarkAttendance() {
    }

    public static TalbevelMarkAttendance newInstance(String fragmentName, Bundle parameters) {
        TalbevelMarkAttendance fragment = new TalbevelMarkAttendance();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept because the course query, the adapters, the dialogs and the wifi
        // lookup all need it before the view exists.
        this.context = context;
        if (context instanceof TalbevelDirectionHelpImplActivity.GetSelected) {
            getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bundle = getArguments().getBundle("parameters");
        }
        if (bundle != null) {
            // the course of the attendance prompt, the push's COURSE_ID, or field 1 of its "default" payload
            courseId = bundle.getString("courseId");
            if (courseId == null) {
                courseId = bundle.getString("COURSE_ID");
            }
            String payload = bundle.getString("default");
            // The split needs at least two parts: "a#57" gives courseId "57", while "abc" gives
            // one part and leaves courseId null.
            if (courseId == null && payload != null && payload.split("#").length > 1) {
                courseId = payload.split("#")[1];
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.class_mark_attendance, container, false);
        courseSpinner = view.findViewById(R.id.classMarkCourse);
        checkButton = view.findViewById(R.id.classMarkCheck);
        progressBar = view.findViewById(R.id.classMarkProgress);
        statusText = view.findViewById(R.id.classMarkStatus);
        sessionsLayout = view.findViewById(R.id.classMarkSessions);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOpenAttendance();
            }
        });
        loadCourses();
        return view;
    }

    /** Fills the course choice with the user's courses and selects the given one. */
    public void loadCourses() {
        try {
            // If the query throws or returns null, courses keeps its previous value, which starts
            // empty, so the screen falls through to the no-course state.
            ArrayList<ArrayList<String>> all = new CoursesEntity(context).getAllCoursesName();
            if (all != null) {
                courses = all;
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        ArrayList<String> names = new ArrayList<String>();
        int selected = 0;
        // Column 0 is the label and column 1 the id matched against courseId; if several rows
        // match, the last one is selected, and if none match, index 0 stays selected.
        for (int i = 0; i < courses.size(); i++) {
            names.add(courses.get(i).get(0));
            if (courses.get(i).get(1) != null && courses.get(i).get(1).equals(courseId)) {
                selected = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        courseSpinner.setAdapter(adapter);
        courseSpinner.setSelection(selected);
        // With no course from the arguments, the first row is used, so the automatic check in
        // onResume still has an id.
        if (courseId == null && !courses.isEmpty()) {
            courseId = courses.get(0).get(1);
        }
        courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String chosen = courses.get(position).get(1);
                // Reporting the course that is already current changes nothing, so the sessions
                // and status are reset only when the user really picks another course.
                if (chosen != null && !chosen.equals(courseId)) {
                    courseId = chosen;
                    sessions.clear();
                    showSessions();
                    statusText.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // With no courses the check button is disabled; only the status text is shown.
        if (courses.isEmpty()) {
            statusText.setText(R.string.class_attendance_no_course);
            checkButton.setEnabled(false);
        }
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
                header.setText(R.string.class_mark_attendance_title);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Registration is paired with the unregister in onPause, so answers reach the fragment
        // only while it is resumed.
        SyncEventManager.getInstance().registerSubscriber(this);
        // The automatic check runs only when nothing is listed yet, so coming back to the screen
        // with sessions shown does not query again.
        if (courseId != null && sessions.isEmpty()) {
            checkOpenAttendance();
        }
        sendAnalyticEventDataFireBase("Mark Attendance", "", "View Module", "Attendance", "view_screen");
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
        // Leaving the screen clears the notification flag, so later screens are not treated as
        // opened from a notification.
        ApplicationConstant.FROM_NOTIFICATION = false;
    }

    /** Asks the server whether the course has attendance open. */
    public void checkOpenAttendance() {
        // With no course the call returns silently; offline, only the status text changes and the
        // progress bar is not shown.
        if (courseId == null) {
            return;
        }
        if (!ApplicationUtil.checkInternetConn(context)) {
            statusText.setText(R.string.class_attendance_offline);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        statusText.setText(R.string.class_attendance_checking);
        // The course id is the service input; the open sessions come back as the service's
        // attendanceList in workerSucceed under CHECK_SERVICE.
        INetworkService service = SyncManager.getInstance().createService(OpenAttendanceSync.class);
        if (service != null) {
            service.setEntityDTO(courseId);
            service.setContext(context);
            service.setModuleType("open_attendance");
            service.setInput();
            SyncEventManager.getInstance().addService(service);
        }
    }

    /** Marks the student present in an open session. */
    public void markAttendance(StudentAttendanceRecord session) {
        if (!ApplicationUtil.checkInternetConn(context)) {
            ApplicationUtil.showAlertDialog(context, getString(R.string.class_attendance_offline));
            return;
        }
        // A new record is built rather than sending the listed one: status "1", the device's
        // current time, the wifi BSSID, and the teacher, open time and unique id copied from the
        // chosen session.
        StudentAttendanceRecord mark = new StudentAttendanceRecord();
        mark.attendanceStatus = "1";
        mark.courseId = session.courseId;
        mark.wifiBssid = wifiBssid();
        mark.teacherId = session.teacherUserId;
        mark.currentDateTime = String.valueOf(ApplicationUtil.getCurrentUnixTime());
        mark.currentOpenTime = session.attendanceOpenTime;
        mark.uniqueId = session.attUid;
        progressBar.setVisibility(View.VISIBLE);
        // The answer arrives in workerSucceed under MARK_SERVICE as the task's serviceResponse.
        INetworkService service = SyncManager.getInstance().createService(MarkAttendanceTask.class);
        if (service != null) {
            service.setEntityDTO(mark);
            service.setContext(context);
            service.setModuleType("mark_attendance");
            service.setInput();
            SyncEventManager.getInstance().addService(service);
        }
    }

    /** The BSSID of the wifi the device is on ("" when unknown): the teacher may open attendance for some networks only. */
    public String wifiBssid() {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String bssid = info == null ? null : info.getBSSID();
            // A null BSSID and that one fixed address are both returned as "", and any exception
            // while reading wifi state also gives "".
            return bssid == null || bssid.equals("02:00:00:00:00:00") ? "" : bssid;
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            return "";
        }
    }

    /** Lists the sessions of the last check. */
    public void showSessions() {
        // Rows are rebuilt from scratch on each call, so the list always mirrors the sessions
        // field.
        sessionsLayout.removeAllViews();
        for (final StudentAttendanceRecord session : sessions) {
            View row = LayoutInflater.from(context).inflate(R.layout.class_attendance_session_row, sessionsLayout, false);
            ((TextView) row.findViewById(R.id.classSessionTimes)).setText(getString(R.string.class_attendance_session,
                    dateOf(session.attendanceOpenTime), dateOf(session.attendanceDateTime)));
            ((TextView) row.findViewById(R.id.classSessionState)).setText(session.message);
            Button mark = row.findViewById(R.id.classSessionMark);
            // Only sessions with status "1" can be marked; other rows show their message without a
            // button.
            mark.setVisibility("1".equals(session.status) ? View.VISIBLE : View.GONE);
            mark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markAttendance(session);
                }
            });
            sessionsLayout.addView(row);
        }
    }

    /**
     * Parses a numeric time for display: "0", a negative value, null or text such as "abc" all
     * give "-".
     */
    private String dateOf(String time) {
        try {
            long t = Long.parseLong(time);
            return t > 0 ? ApplicationUtil.getDayDateTimeAnotherFormat(t) : "-";
        } catch (Exception e) {
            return "-";
        }
    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean isUIThread) {
    }

    @Override
    public void workerSucceed(final ISyncWorkerService service) {
        final String name = service == null ? null : service.getWorkerServiceName();
        // The name and the class are both checked before the cast, so a service with a matching
        // name but another type is ignored.
        if (CHECK_SERVICE.equals(name) && service instanceof OpenAttendanceSync) {
            final ArrayList<StudentAttendanceRecord> found = ((OpenAttendanceSync) service).attendanceList;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The post may run after the fragment has left its activity; views and
                    // resources are touched only while it is added.
                    if (!isAdded()) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    // A null list is replaced by an empty one, so the status below reads "none
                    // open" instead of failing.
                    sessions = found == null ? new ArrayList<StudentAttendanceRecord>() : found;
                    boolean markable = false;
                    for (StudentAttendanceRecord session : sessions) {
                        markable |= "1".equals(session.status);
                    }
                    // No sessions shows none_open; any session with status "1" shows open;
                    // otherwise all are marked. For example, statuses "0" and "1" give open.
                    statusText.setText(sessions.isEmpty() ? R.string.class_attendance_none_open
                            : markable ? R.string.class_attendance_open : R.string.class_attendance_all_marked);
                    showSessions();
                }
            });
        } else if (MARK_SERVICE.equals(name) && service instanceof MarkAttendanceTask) {
            final Object answer = ((MarkAttendanceTask) service).serviceResponse;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    // The message starts as not_marked, is replaced by the JSON "message" if
                    // present, and by marked when "status" is "1". An answer that is not JSON
                    // keeps the default and is only logged.
                    String message = getString(R.string.class_attendance_not_marked);
                    try {
                        JSONObject json = new JSONObject(String.valueOf(answer));
                        message = json.optString("message", message);
                        if ("1".equals(json.optString("status"))) {
                            message = getString(R.string.class_attendance_marked);
                        }
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                    ApplicationUtil.showAlertDialog(context, message);
                    // A fresh check follows every mark answer, so the marked session's row and
                    // button reflect the server's new state.
                    checkOpenAttendance();
                }
            });
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService service) {
        final String name = service == null ? null : service.getWorkerServiceName();
        // Only this screen's two services are handled; a failed check and a failed mark each get
        // their own status text.
        if (CHECK_SERVICE.equals(name) || MARK_SERVICE.equals(name)) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    statusText.setText(CHECK_SERVICE.equals(name) ? R.string.class_attendance_check_failed
                            : R.string.class_attendance_not_marked);
                }
            });
        }
    }
}
