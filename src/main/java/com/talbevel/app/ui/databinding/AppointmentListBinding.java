/*
 * Binds the appointment_list layout to an EventTimeline given as appList. No views are exposed as
 * fields, so the timeline is the only thing this binding holds. Every factory passes
 * R.layout.appointment_list to ViewDataBinding, the shorter forms fill in the default component,
 * and the timeline is then supplied through the abstract setAppList.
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
 * Binding for appointment_list: the day groups of the event timeline given as appList.
 */
public abstract class AppointmentListBinding extends ViewDataBinding {
    @Nullable
    public app.dashboard.EventTimeline mAppList;

    public AppointmentListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // No views are passed on here, only the root and the local field count.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public app.dashboard.EventTimeline getAppList() {
        return mAppList;
    }

    /**
     * Abstract, so the subclass decides how the timeline is stored and shown.
     */
    public abstract void setAppList(@Nullable app.dashboard.EventTimeline appList);

    @NonNull
    public static AppointmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppointmentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppointmentListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppointmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AppointmentListBinding>inflateInternal(inflater, R.layout.appointment_list, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static AppointmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view is inflated detached and without parent layout params.
        return ViewDataBinding.<AppointmentListBinding>inflateInternal(inflater, R.layout.appointment_list, null, false, component);
    }

    @Deprecated
    public static AppointmentListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from appointment_list.
        return (AppointmentListBinding)bind(component, view, R.layout.appointment_list);
    }
}
