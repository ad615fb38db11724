/*
 * Binds one row of the teacher attendance sheet to typed fields for two state texts, a checkbox
 * and a switch. It also holds the row's AttendanceRecord in mStudent. The plain inflate and bind
 * overloads pass DataBindingUtil.getDefaultComponent() to the deprecated component overloads.
 * Those call ViewDataBinding.inflateInternal or bind with the teacherattendance_list_item layout
 * id. This is the only binding in this group with a layout variable, so the subclass must
 * implement setStudent to store and rebind the record.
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
 * Binding for teacherattendance_list_item: one student of the teacher attendance sheet (name, present switch, late checkbox, state texts) given as student.
 */
public abstract class TeacherattendanceListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView absentStatus;
    @NonNull
    public final android.widget.CheckBox checkbox1;
    @NonNull
    public final android.widget.TextView presentStatus;
    @NonNull
    public final android.widget.Switch switch1;
    /**
     * The record currently shown by this row. It is null until a record is set, and it is public,
     * so it can be read or written without the accessors.
     */
    @Nullable
    public app.model.AttendanceRecord mStudent;

    /**
     * Views come in the order absent text, checkbox, present text, switch, as the subclass must
     * pass them. _localFieldCount is the number of observable fields the subclass tracks.
     */
    public TeacherattendanceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView absentStatus, android.widget.CheckBox checkbox1, android.widget.TextView presentStatus, android.widget.Switch switch1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.absentStatus = absentStatus;
        this.checkbox1 = checkbox1;
        this.presentStatus = presentStatus;
        this.switch1 = switch1;
    }

    @Nullable
    public app.model.AttendanceRecord getStudent() {
        // Returns the stored record as is, so a row that has not been given a record yields null.
        return mStudent;
    }

    /**
     * Abstract: each subclass decides how the new record is kept and when the views are updated.
     * Null is accepted.
     */
    public abstract void setStudent(@Nullable app.model.AttendanceRecord student);

    @NonNull
    public static TeacherattendanceListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the row to root. For list rows, false keeps root only as a source
        // of layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TeacherattendanceListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row gets no container layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TeacherattendanceListItemBinding bind(@NonNull View view) {
        // The view must be the root of an inflated teacherattendance_list_item layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TeacherattendanceListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the row and returns the binding created for its root view.
        return ViewDataBinding.<TeacherattendanceListItemBinding>inflateInternal(inflater, R.layout.teacherattendance_list_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TeacherattendanceListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TeacherattendanceListItemBinding>inflateInternal(inflater, R.layout.teacherattendance_list_item, null, false, component);
    }

    @Deprecated
    public static TeacherattendanceListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid only for a view from teacherattendance_list_item.
        return (TeacherattendanceListItemBinding)bind(component, view, R.layout.teacherattendance_list_item);
    }
}
