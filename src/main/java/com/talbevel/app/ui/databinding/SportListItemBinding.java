/*
 * Holds the CheckBox and TextView of a list row as typed fields and offers static factories for
 * the binding. Overloads without a component fill in DataBindingUtil's default component and
 * forward to the deprecated ones. Those call ViewDataBinding's inflateInternal or bind with the
 * sport_list_item layout resource id. There are no variables, so a caller only reads the two view
 * fields.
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
 * Binding for sport_list_item: one sport row (name and selection).
 */
public abstract class SportListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox sportCheck;
    @NonNull
    public final android.widget.TextView sportName;

    /**
     * The concrete binding passes the CheckBox first and the TextView second, whatever their slot
     * order in its bindings array.
     */
    public SportListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox sportCheck, android.widget.TextView sportName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sportCheck = sportCheck;
        this.sportName = sportName;
    }

    /**
     * With attachToRoot true the inflated root is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static SportListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SportListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SportListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SportListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SportListItemBinding>inflateInternal(inflater, R.layout.sport_list_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static SportListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SportListItemBinding>inflateInternal(inflater, R.layout.sport_list_item, null, false, component);
    }

    @Deprecated
    public static SportListItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (SportListItemBinding)bind(component, view, R.layout.sport_list_item);
    }
}
