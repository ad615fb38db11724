/*
 * Gives typed access to one day block of the appointmentadapter layout: three date text views and
 * a nested list. It also holds the EventList for that day and an AppointmentAdapter. Every factory
 * reaches ViewDataBinding with R.layout.appointmentadapter, and the shorter forms add the default
 * component. The views are fixed at construction, while the day and the adapter start null and
 * arrive through abstract setters that a subclass implements.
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
 * Binding for appointmentadapter: one day of the timeline (day, month, year) with its appointments (appObj).
 */
public abstract class AppointmentadapterBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView appdatedisplay;
    @NonNull
    public final android.widget.TextView appmonth;
    @NonNull
    public final android.widget.TextView appyear;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recycleeappinner;
    @Nullable
    public app.dashboard.EventList mAppObj;
    @Nullable
    public app.ui.AppointmentAdapter mAppListAdapter;

    public AppointmentadapterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView appdatedisplay, android.widget.TextView appmonth, android.widget.TextView appyear, androidx.recyclerview.widget.RecyclerView recycleeappinner) {
        // The four views arrive in parameter order and are stored unchanged as final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.appdatedisplay = appdatedisplay;
        this.appmonth = appmonth;
        this.appyear = appyear;
        this.recycleeappinner = recycleeappinner;
    }

    @Nullable
    public app.dashboard.EventList getAppObj() {
        return mAppObj;
    }

    /**
     * Abstract, so how the day's events reach the views is up to the subclass.
     */
    public abstract void setAppObj(@Nullable app.dashboard.EventList appObj);

    @Nullable
    public app.ui.AppointmentAdapter getAppListAdapter() {
        return mAppListAdapter;
    }

    /**
     * Independent of setAppObj, and each setter may be called without the other.
     */
    public abstract void setAppListAdapter(@Nullable app.ui.AppointmentAdapter appListAdapter);

    @NonNull
    public static AppointmentadapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppointmentadapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppointmentadapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppointmentadapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Pass the parent with attachToRoot false when this view becomes a RecyclerView row,
        // because RecyclerView attaches rows itself.
        return ViewDataBinding.<AppointmentadapterBinding>inflateInternal(inflater, R.layout.appointmentadapter, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static AppointmentadapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AppointmentadapterBinding>inflateInternal(inflater, R.layout.appointmentadapter, null, false, component);
    }

    @Deprecated
    public static AppointmentadapterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from appointmentadapter.
        return (AppointmentadapterBinding)bind(component, view, R.layout.appointmentadapter);
    }
}
