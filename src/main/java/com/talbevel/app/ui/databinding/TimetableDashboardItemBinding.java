/*
 * Gives typed access to the three TextViews of one timetable_dashboard_item row: time, subject and
 * teacher. The row has no model variable. The static inflate and bind methods create an instance.
 * The short overloads supply DataBindingUtil's default component and forward to the deprecated
 * ones, which pass this layout's resource id to ViewDataBinding.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

/**
 * Binding for timetable_dashboard_item: one timetable entry of the dashboard (time, subject, teacher).
 */
public abstract class TimetableDashboardItemBinding extends ViewDataBinding {
    /**
     * The three TextView fields are final, non-null and assigned only in the constructor.
     */
    @NonNull
    public final android.widget.TextView timetableSubject;
    @NonNull
    public final android.widget.TextView timetableTeacher;
    @NonNull
    public final android.widget.TextView timetableTime;

    /**
     * The TextViews are stored by position: subject, teacher, time. Any subclass must pass them in
     * that order, or the fields will point at the wrong views.
     */
    public TimetableDashboardItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView timetableSubject, android.widget.TextView timetableTeacher, android.widget.TextView timetableTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timetableSubject = timetableSubject;
        this.timetableTeacher = timetableTeacher;
        this.timetableTime = timetableTime;
    }

    /**
     * When attachToRoot is true, the row is added to root. Otherwise root only supplies its layout
     * parameters.
     */
    @NonNull
    public static TimetableDashboardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimetableDashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent. Suits adapters that add the row view themselves.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimetableDashboardItemBinding bind(@NonNull View view) {
        // The view has to be the root of an inflated timetable_dashboard_item.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TimetableDashboardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Hands the resource id and the parent settings to inflateInternal, which inflates the
        // layout and returns its binding.
        return ViewDataBinding.<TimetableDashboardItemBinding>inflateInternal(inflater, R.layout.timetable_dashboard_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TimetableDashboardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attaching, the row's own layout parameters are not built until
        // a container adds it.
        return ViewDataBinding.<TimetableDashboardItemBinding>inflateInternal(inflater, R.layout.timetable_dashboard_item, null, false, component);
    }

    @Deprecated
    public static TimetableDashboardItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from timetable_dashboard_item.
        return (TimetableDashboardItemBinding)bind(component, view, R.layout.timetable_dashboard_item);
    }
}
