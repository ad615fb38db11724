/*
 * An abstract data binding for common_attendance_layout that holds its six views as final fields.
 * The static inflate and bind methods pass through ViewDataBinding with the default binding
 * component, and a concrete subclass resolves the views from the inflated layout and passes them
 * to the constructor.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

/**
 * Binding for common_attendance_layout (default and xlarge): the attendance sheet of a session (date, subject, time slot, remarks, student list, save).
 */
public abstract class CommonAttendanceLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView attendanceDate;
    @NonNull
    public final android.widget.EditText attendanceRemarks;
    @NonNull
    public final android.widget.Button attendanceSave;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView attendanceStudentList;
    @NonNull
    public final android.widget.TextView attendanceSubject;
    @NonNull
    public final android.widget.TextView attendanceTimeSlot;

    /**
     * The views arrive already resolved by a subclass; the fields are final, so each view stays
     * fixed for the binding's lifetime.
     */
    public CommonAttendanceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView attendanceDate, android.widget.EditText attendanceRemarks, android.widget.Button attendanceSave, androidx.recyclerview.widget.RecyclerView attendanceStudentList, android.widget.TextView attendanceSubject, android.widget.TextView attendanceTimeSlot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attendanceDate = attendanceDate;
        this.attendanceRemarks = attendanceRemarks;
        this.attendanceSave = attendanceSave;
        this.attendanceStudentList = attendanceStudentList;
        this.attendanceSubject = attendanceSubject;
        this.attendanceTimeSlot = attendanceTimeSlot;
    }

    @NonNull
    public static CommonAttendanceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component and otherwise behaves like the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonAttendanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonAttendanceLayoutBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CommonAttendanceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout id and returns the binding the library creates for
        // it.
        return ViewDataBinding.<CommonAttendanceLayoutBinding>inflateInternal(inflater, R.layout.common_attendance_layout, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static CommonAttendanceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false leaves placing the view to the caller.
        return ViewDataBinding.<CommonAttendanceLayoutBinding>inflateInternal(inflater, R.layout.common_attendance_layout, null, false, component);
    }

    @Deprecated
    public static CommonAttendanceLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library returning a binding for this same layout id.
        return (CommonAttendanceLayoutBinding)bind(component, view, R.layout.common_attendance_layout);
    }
}
