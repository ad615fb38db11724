/*
 * Abstract binding for a student attendance row that exposes its edit button and carries one
 * AttendanceRecord variable. The record sits in mStudent; getStudent reads it, and setStudent is
 * left to a subclass. The static inflate and bind methods fill in DataBindingUtil's default
 * component and reach ViewDataBinding through the deprecated overloads, passing
 * R.layout.studentattendance_list_item.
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
 * Binding for studentattendance_list_item: one attendance record of a student (date, subject, time, state, edit) given as student.
 */
public abstract class StudentattendanceListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button editBtn;
    /**
     * Null until a record is stored, because the constructor never sets it.
     */
    @Nullable
    public app.model.AttendanceRecord mStudent;

    public StudentattendanceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button editBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editBtn = editBtn;
    }

    @Nullable
    public app.model.AttendanceRecord getStudent() {
        return mStudent;
    }

    /**
     * getStudent reads mStudent, so a record passed here shows up there only if the implementation
     * stores it in that field.
     */
    public abstract void setStudent(@Nullable app.model.AttendanceRecord student);

    @NonNull
    public static StudentattendanceListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StudentattendanceListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row is detached and takes layout params when a list or
        // container adds it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StudentattendanceListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StudentattendanceListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StudentattendanceListItemBinding>inflateInternal(inflater, R.layout.studentattendance_list_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static StudentattendanceListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StudentattendanceListItemBinding>inflateInternal(inflater, R.layout.studentattendance_list_item, null, false, component);
    }

    @Deprecated
    public static StudentattendanceListItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (StudentattendanceListItemBinding)bind(component, view, R.layout.studentattendance_list_item);
    }
}
