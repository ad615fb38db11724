/*
 * Exposes two Buttons and a RecyclerView of a filter layout as typed fields and provides static
 * factories for the binding. Overloads without a component argument fill in DataBindingUtil's
 * default component and forward to the deprecated ones. Those pass the talbevel_com_filter layout
 * resource id to ViewDataBinding's inflateInternal or bind. No variables are declared, so wiring
 * the buttons and the list's adapter is up to the caller.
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
 * Binding for talbevel_com_filter: the community filter list with apply and clear buttons.
 */
public abstract class TalbevelComFilterBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button filterApply;
    @NonNull
    public final android.widget.Button filterClear;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView filterList;

    /**
     * filterApply and filterClear are both Buttons, so swapping them would compile but bind each
     * field to the other view. Only this argument order keeps them apart.
     */
    public TalbevelComFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button filterApply, android.widget.Button filterClear, androidx.recyclerview.widget.RecyclerView filterList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterApply = filterApply;
        this.filterClear = filterClear;
        this.filterList = filterList;
    }

    @NonNull
    public static TalbevelComFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses a null parent and attachToRoot false, so the root comes back detached.
     */
    @NonNull
    public static TalbevelComFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an existing view hierarchy instead of inflating a new one, using the default
     * component.
     */
    @NonNull
    public static TalbevelComFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TalbevelComFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TalbevelComFilterBinding>inflateInternal(inflater, R.layout.talbevel_com_filter, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TalbevelComFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TalbevelComFilterBinding>inflateInternal(inflater, R.layout.talbevel_com_filter, null, false, component);
    }

    @Deprecated
    public static TalbevelComFilterBinding bind(@NonNull View view, @Nullable Object component) {
        return (TalbevelComFilterBinding)bind(component, view, R.layout.talbevel_com_filter);
    }
}
