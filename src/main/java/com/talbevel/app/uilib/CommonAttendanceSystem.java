/*
 * Fragment where the student marks attendance for a course. CourseDetailModel reports to update
 * with a Bundle whose key names the outcome. On courses it selects the one matching the launch
 * courseId, else the first, and selectCourse loads the local marks and asks the server for a fresh
 * list. Marking passes showMarkDialog's code checks; markAttendance then writes a pending row to
 * common_attendance_detail and starts a sync when online. While resumed the screen is subscribed
 * to sync events, and a finished list or save worker reloads the marks. courseId, courseName and
 * the adapter are shared across these steps, and the adapter's rows also decide whether today is
 * already marked.
 */
package com.talbevel.app.uilib;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.databinding.CommonAttendanceLayoutBinding;
import com.talbevel.app.uilib.databinding.TalbevelCommonattendaceDialogBinding;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import app.dashboard.CourseDetailModel;
import app.helper.AppHelper;
import app.model.AttendanceRecord;
import app.sync.tasks.AttendanceListSync;
import app.ui.StudentAttendanceAdapter;

// Attendance screen (drawer "Attendance", the attendance push): the student marks today's attendance of a course with the teacher's daily security code; the marks of the last days are listed (the code of a new one can be corrected for a while) and sent by the sync (SyncUploader.syncAttendance).
public class CommonAttendanceSystem extends TalbevelModuleSearchImplActivity implements Observer, ISyncWorkerSubscriber {

    /**
     * Worker name matched in workerSucceed to reload after the list download.
     */
    public static final String LIST_SERVICE = "local_melimuattendance_get_attendance_List";
    /** How far back the marks are listed (seconds). */
    public static final long LIST_PERIOD = 30L * 24L * 60L * 60L;

    public CommonAttendanceLayoutBinding layoutBinding;
    public CourseDetailModel model;
    public StudentAttendanceAdapter attendanceAdapter;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Seeded from the launch parameters in onCreate, then replaced by selectCourse; while it is
     * null, marking and the server refresh do nothing.
     */
    public String courseId;
    public String courseName;
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    /** Shows the present / absent counts of the attendance list in its header. */
    public void setUpStatus(int[] statuses, CommonAttendanceLayoutBinding layoutBinding, int total) {
        // Needs at least two counts: index 0 is present, index 1 absent.
        if (layoutBinding == null || statuses == null || statuses.length < 2) {
            return;
        }
        Context c = layoutBinding.getRoot().getContext();
        // Example: 3 present out of 4 gives statuses {3, 1} and total 4.
        layoutBinding.attendanceTimeSlot.setText(c.getString(R.string.class_common_attendance_status, statuses[0], statuses[1], total));
    }

    public CommonAttendanceSystem() {
    }

    public static CommonAttendanceSystem newInstance(String fragmentName, Bundle parameters) {
        CommonAttendanceSystem fragment = new CommonAttendanceSystem();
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
        if (context instanceof TalbevelDirectionHelpImplActivity.GetSelected) {
            getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance nests the caller's bundle under "parameters".
        Bundle parameters = getArguments() == null ? null : getArguments().getBundle("parameters");
        if (parameters != null) {
            courseId = parameters.getString("courseId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutBinding = DataBindingUtil.inflate(inflater, R.layout.common_attendance_layout, container, false);
        layoutBinding.attendanceDate.setText(getString(R.string.class_common_attendance_today,
                ApplicationUtil.getDayDateTimeAnotherFormat(ApplicationUtil.getCurrentUnixTime())));
        layoutBinding.attendanceRemarks.setVisibility(View.GONE);
        layoutBinding.attendanceStudentList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        layoutBinding.attendanceSave.setText(R.string.class_common_attendance_mark);
        // Stays disabled until a course is selected; selectCourse enables it.
        layoutBinding.attendanceSave.setEnabled(false);
        layoutBinding.attendanceSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMarkDialog();
            }
        });
        layoutBinding.attendanceSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCourse();
            }
        });
        // The observer added here is removed in onDestroyView, matching the view's lifetime.
        model = new CourseDetailModel(inflater.getContext());
        model.addObserver(this);
        return layoutBinding.getRoot();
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
                String label = com.talbevel.app.util.ModuleLabelSingleton.getModuleLabelHashMap().get("attendance");
                header.setText(label == null || label.isEmpty() ? getString(R.string.class_common_attendance_title) : label);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Paired with unregisterSubscriber in onPause, so sync callbacks arrive only while the
        // screen is resumed.
        SyncEventManager.getInstance().registerSubscriber(this);
        sendAnalyticEventDataFireBase("Attendance", "", "View Module", "Attendance", "view_screen");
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (model != null) {
            model.deleteObserver(this);
        }
    }

    /** The model's loaders report here (on the main thread): courses, then the course's marks. */
    @Override
    public void update(Observable observable, Object data) {
        // Ignores anything that is not a Bundle, and notifications that arrive after the view is
        // gone or the fragment is detached.
        if (!(data instanceof Bundle) || layoutBinding == null || !isAdded()) {
            return;
        }
        // the handlers name the state as the key ("courseloaded" -> "course")
        Bundle state = (Bundle) data;
        if (state.containsKey("courseloaded")) {
            // Defaults to the first course; the loop keeps the last course whose id in column 1
            // equals courseId. Example: courseId "42" in row 3 gives index 3, and no match leaves
            // 0.
            int index = 0;
            for (int i = 0; i < model.courses.size(); i++) {
                if (model.courses.get(i).get(1) != null && model.courses.get(i).get(1).equals(courseId)) {
                    index = i;
                }
            }
            selectCourse(index);
        } else if (state.containsKey("courseNotloaded")) {
            layoutBinding.attendanceSubject.setText(R.string.class_attendance_no_course);
            layoutBinding.attendanceSave.setEnabled(false);
        } else if (state.containsKey("attendanceHaveloaded")) {
            showMarks(model.attendanceRecords);
        } else if (state.containsKey("attendanceNotloaded")) {
            // A failed load shows the empty state rather than old rows.
            showMarks(new ArrayList<AttendanceRecord>());
        }
    }

    /** Lets the student pick another course. */
    public void chooseCourse() {
        if (model == null || model.courseNames == null || model.courseNames.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.class_attendance_course)
                .setItems(model.courseNames.toArray(new String[0]), (dialog, which) -> selectCourse(which))
                .show();
    }

    public void selectCourse(int index) {
        // Guards an empty or shorter course list, such as index 0 when no course was loaded.
        if (model.courses == null || index >= model.courses.size()) {
            return;
        }
        courseId = model.courses.get(index).get(1);
        courseName = model.courseNames.get(index);
        model.courseId = courseId;
        layoutBinding.attendanceSubject.setText(getString(R.string.class_common_attendance_course, courseName));
        layoutBinding.attendanceSave.setEnabled(true);
        // Local marks come first, so the list shows offline; the server refresh later triggers a
        // reload through workerSucceed.
        loadMarks();
        refreshFromServer();
    }

    /** The student's marks of the course over the last days (common_attendance_detail). */
    public void loadMarks() {
        try {
            long now = ApplicationUtil.getCurrentUnixTime();
            // The window runs from 30 days back to 24 hours ahead. Example: now = 1,000,000,000
            // gives 997,408,000 to 1,000,086,400. A null or non-numeric courseId throws
            // NumberFormatException, which is logged, and nothing loads.
            model.loadAttendance(Long.parseLong(courseId), String.valueOf(now - LIST_PERIOD), String.valueOf(now + 24L * 60L * 60L));
        } catch (NumberFormatException e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /** The marks as the server holds them (validated by the teacher or not), when online. */
    public void refreshFromServer() {
        // Offline or without a course, the local list stands.
        if (courseId == null || !ApplicationUtil.checkInternetConn(context)) {
            return;
        }
        INetworkService service = SyncManager.getInstance().createService(AttendanceListSync.class);
        // createService may return null, and then no request is sent.
        if (service != null) {
            service.setEntityID(courseId);
            service.setContext(context);
            service.setModuleType("common_attendance");
            service.setInput();
            SyncEventManager.getInstance().fireNetworkHit(service);
        }
    }

    public void showMarks(ArrayList<AttendanceRecord> records) {
        ArrayList<AttendanceRecord> own = new ArrayList<AttendanceRecord>();
        int present = 0;
        for (AttendanceRecord record : records) {
            // Keeps the student's own records and those without an id, and skips other students'
            // records.
            if (record.id != null && !record.id.equals(ApplicationUtil.userId)) {
                continue;
            }
            record.subjectName = courseName;
            // The label is present or absent, plus a not-sent note while syncFlag is not 1.
            // Example: present 1 with syncFlag 0 gives the present text followed by the not-sent
            // text.
            record.timeSlot = getString(record.present == 1 ? R.string.class_attendance_present : R.string.class_attendance_absent)
                    + (record.syncFlag == 1 ? "" : " " + getString(R.string.class_common_attendance_not_sent));
            if (record.present == 1) {
                present++;
            }
            own.add(record);
        }
        // A new adapter is built each time, with the current last known location.
        attendanceAdapter = new StudentAttendanceAdapter(context, own, lastLocation());
        layoutBinding.attendanceStudentList.setAdapter(attendanceAdapter);
        if (own.isEmpty()) {
            layoutBinding.attendanceTimeSlot.setText(R.string.no_attendance_found);
        } else {
            // Example: 5 own records with 4 present gives {4, 1} and total 5.
            setUpStatus(new int[]{present, own.size() - present}, layoutBinding, own.size());
        }
    }

    /**
     * null, blank or non-numeric input gives 0.
     */
    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True when the student already marked the course today. */
    public boolean markedToday() {
        // A record dated at or after this cut-off counts as today's. If the cut-off fails to parse
        // it becomes 0, and every record with a date then counts.
        long midnight = parseLong(ApplicationUtil.getMidMoringTimeStamp(ApplicationUtil.getCurrentUnixTime()));
        if (attendanceAdapter != null) {
            // Only the rows the adapter shows, that is the student's own records from the last
            // showMarks; before any load, nothing counts.
            for (AttendanceRecord record : attendanceAdapter.students) {
                if (parseLong(record.attendanceDate) >= midnight) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Asks for today's security code and marks the attendance with it. */
    public void showMarkDialog() {
        if (courseId == null) {
            return;
        }
        if (markedToday()) {
            ApplicationUtil.showAlertDialog(context, getString(R.string.class_common_attendance_already));
            return;
        }
        final TalbevelCommonattendaceDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.talbevel_commonattendace_dialog, null, false);
        dialogBinding.attendanceDialogMessage.setText(getString(R.string.class_common_attendance_enter_code, courseName));
        dialogBinding.attendanceDialogCancel.setText(R.string.cancel_string);
        dialogBinding.attendanceDialogMark.setText(R.string.class_common_attendance_mark);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogBinding.getRoot()).create();
        dialogBinding.attendanceDialogCancel.setOnClickListener(v -> dialog.dismiss());
        dialogBinding.attendanceDialogMark.setOnClickListener(v -> {
            String code = dialogBinding.attendanceDialogCode.getText().toString().trim();
            // the same rules as the code's correction (SecurityCodeClickListener)
            if (code.length() == 0) {
                dialogBinding.attendanceDialogCode.setError(getString(R.string.enter_security_code));
            } else if (code.length() > 10) {
                dialogBinding.attendanceDialogCode.setError(getString(R.string.please_enter_security_code_less_then_ten_char));
            } else if (!code.matches("^[0-9A-Fa-f]+$")) {
                dialogBinding.attendanceDialogCode.setError(getString(R.string.please_enter_valid_security_code));
            } else {
                // The dialog closes only on a valid code; an error keeps it open for another try.
                dialog.dismiss();
                markAttendance(code);
            }
        });
        dialog.show();
    }

    /**
     * Stores today's mark (attendance_code "studentId_code_midnight", is_sync 0) and, when online,
     * starts the upload of the pending marks.
     */
    public boolean markAttendance(String securityCode) {
        long now = ApplicationUtil.getCurrentUnixTime();
        ContentValues values = new ContentValues();
        values.put("course_server_id", courseId);
        if (model != null && model.groupId != null) {
            values.put("group_server_id", model.groupId);
        }
        values.put("student_id", ApplicationUtil.userId);
        values.put("teacher_id", "0");
        values.put("attendance_status", "1");
        values.put("security_code", securityCode);
        // Example: user 7 with code "A1" gives "7_A1_" followed by the value getMidMoringTimeStamp
        // returns for now.
        values.put("attendance_code", ApplicationUtil.userId + "_" + securityCode + "_"
                + ApplicationUtil.getMidMoringTimeStamp(now));
        values.put("is_remote", "0");
        values.put("attendance_time", String.valueOf(now));
        values.put("modified_time", String.valueOf(now));
        values.put("is_validated", "0");
        Location location = lastLocation();
        // Empty when no location is readable, otherwise "lat,lng".
        values.put("lat_lng", location == null ? "" : location.getLatitude() + "," + location.getLongitude());
        values.put("is_deleted", "0");
        values.put("is_sync", "0");
        values.put("created_date", String.valueOf(now));
        long id = ApplicationUtil.getInstance().saveCourseInDB("common_attendance_detail", null, values, context);
        // An id of zero or less counts as a failed insert; nothing is reloaded or synced then.
        if (id <= 0) {
            ApplicationUtil.showAlertDialog(context, getString(R.string.class_attendance_not_marked));
            return false;
        }
        // Reloading lists the new row, and once it is shown, markedToday finds it.
        loadMarks();
        if (ApplicationUtil.checkInternetConn(context)) {
            final Context appContext = context;
            // The sync runs on a separate thread, off the main thread.
            new Thread(() -> SyncManager.getInstance().startHighFrequencyAppSync(appContext)).start();
        }
        ApplicationUtil.showAlertDialog(context, getString(R.string.class_common_attendance_saved));
        return true;
    }

    /** The device's last known place, when the app may read it. */
    public Location lastLocation() {
        try {
            // Either the fine or the coarse permission is enough; without both, null is returned.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            // Among the enabled providers, the fix with the newest time wins.
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best;
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            return null;
        }
    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean isUIThread) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService service) {
        String name = service == null ? null : service.getWorkerServiceName();
        // Both the list download and the save upload change what should show, so either one
        // triggers a reload.
        if (LIST_SERVICE.equals(name) || "local_melimuattendance_save_attendance".equals(name)) {
            // The reload is posted to the main thread, and the check skips it once the fragment is
            // detached or no course is chosen.
            uiHandler.post(() -> {
                if (isAdded() && courseId != null) {
                    loadMarks();
                }
            });
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService service) {
    }
}
