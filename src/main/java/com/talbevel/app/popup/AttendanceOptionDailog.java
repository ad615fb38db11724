package com.talbevel.app.popup;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Attendance choice (the student's drawer "Attendance"): mark attendance with the day's security
 * code (offered when isState) or see one's own attendance records; the chosen screen opens.
 */
public class AttendanceOptionDailog {

    public final Context context;
    /** True when attendance can be marked. */
    public final boolean isState;

    public AttendanceOptionDailog(Context context, boolean isState) {
        this.context = context;
        this.isState = isState;
    }

    public void show() {
        // screens and labels must stay in the same order, because the tapped index picks the
        // screen name. Without isState only the records screen is offered.
        final String[] screens = isState
                ? new String[]{"CommonAttendanceSystem", "TalbevelMyAttendance"}
                : new String[]{"TalbevelMyAttendance"};
        String[] labels = isState
                ? new String[]{context.getString(R.string.adapters_attendance_mark), context.getString(R.string.adapters_attendance_mine)}
                : new String[]{context.getString(R.string.adapters_attendance_mine)};
        new AlertDialog.Builder(context)
                .setTitle(R.string.adapters_attendance_title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the chosen screen opens.
                        dialog.dismiss();
                        // The screen is named by text and must match a name the navigation helper
                        // knows. No arguments (null) are passed.
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, screens[which], null);
                    }
                })
                .setNegativeButton(R.string.canceltext, null)
                .show();
    }
}
