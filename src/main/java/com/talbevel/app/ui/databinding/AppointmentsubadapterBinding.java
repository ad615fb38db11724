/*
 * Binds one appointment row of the appointmentsubadapter layout to an Appointment and an adapter.
 * No views are exposed as fields, so the two variables are all the binding holds. The factories
 * reach ViewDataBinding with R.layout.appointmentsubadapter, and the shorter forms supply the
 * default component. Values are set through abstract setters that a subclass implements, and the
 * getters read the fields back.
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
 * Binding for appointmentsubadapter: one appointment (time, people, description, place) given as appmodelObj.
 */
public abstract class AppointmentsubadapterBinding extends ViewDataBinding {
    @Nullable
    public app.item.Appointment mAppmodelObj;
    @Nullable
    public androidx.recyclerview.widget.RecyclerView.Adapter mAppSubAdapter;

    public AppointmentsubadapterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // Only the root and the local field count are passed on, because no views are kept.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public app.item.Appointment getAppmodelObj() {
        return mAppmodelObj;
    }

    /**
     * Abstract, so storing the appointment is left to the subclass.
     */
    public abstract void setAppmodelObj(@Nullable app.item.Appointment appmodelObj);

    @Nullable
    public androidx.recyclerview.widget.RecyclerView.Adapter getAppSubAdapter() {
        return mAppSubAdapter;
    }

    /**
     * It accepts any RecyclerView.Adapter, including null.
     */
    public abstract void setAppSubAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter appSubAdapter);

    @NonNull
    public static AppointmentsubadapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppointmentsubadapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppointmentsubadapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppointmentsubadapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Pass the parent with attachToRoot false for RecyclerView rows.
        return ViewDataBinding.<AppointmentsubadapterBinding>inflateInternal(inflater, R.layout.appointmentsubadapter, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static AppointmentsubadapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AppointmentsubadapterBinding>inflateInternal(inflater, R.layout.appointmentsubadapter, null, false, component);
    }

    @Deprecated
    public static AppointmentsubadapterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from appointmentsubadapter.
        return (AppointmentsubadapterBinding)bind(component, view, R.layout.appointmentsubadapter);
    }
}
