/*
 * Declares the single CheckBox of the filter row layout, with static factories that inflate or
 * bind R.layout.row_item_filter. No variables or setters are declared, so callers work with
 * stringName directly.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.talbevel.app.ui.R;

public abstract class RowItemFilterBinding extends ViewDataBinding {
    /**
     * The only view kept; fixed once the constructor runs.
     */
    public final CheckBox stringName;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields a subclass tracks.
     */
    public RowItemFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox stringName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stringName = stringName;
    }
    public static RowItemFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component DataBindingUtil.getDefaultComponent(), like the other overloads without a component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RowItemFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RowItemFilterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowItemFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (RowItemFilterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_item_filter, root, attachToRoot, component);
    }
    @Deprecated
    public static RowItemFilterBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates detached, with a null parent and attachToRoot false, so the caller must attach
        // the root itself.
        return (RowItemFilterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_item_filter, null, false, component);
    }
    @Deprecated
    public static RowItemFilterBinding bind(View view, Object component) {
        // Binds a view already inflated from row_item_filter, found by its layout id.
        return (RowItemFilterBinding)bind(component, view, R.layout.row_item_filter);
    }
}
