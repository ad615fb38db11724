/*
 * Typed view holder for the conf_list_item layout, with no data variables. It holds a button, two
 * text views, a CustomAnimatedImageViewLayout and an inner LinearLayout. The fields are set once
 * by the constructor. Instances come from the static inflate and bind overloads, which resolve
 * through ViewDataBinding with R.layout.conf_list_item and default to
 * DataBindingUtil.getDefaultComponent().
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
 * Binding for conf_list_item: one conference row (picture, name, dates, subscribe button).
 */
public abstract class ConfListItemBinding extends ViewDataBinding {
    /**
     * This class sets no listener on the button; the owner must attach one.
     */
    @NonNull
    public final android.widget.Button btnConf;
    @NonNull
    public final android.widget.TextView conferenceDate;
    /**
     * Kept as the app's own animated image type so callers can reach its specific methods.
     */
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedImageViewLayout conferenceImage;
    @NonNull
    public final android.widget.TextView conferenceName;
    /**
     * An inner LinearLayout, distinct from the root LinearLayout that ConfListItemBindingImpl
     * holds as mboundView0.
     */
    @NonNull
    public final android.widget.LinearLayout conferencelinear;

    /**
     * Parameters follow the field order, which differs from the Impl's slot order. Name and date
     * share the TextView type, so swapping them compiles silently.
     */
    public ConfListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnConf, android.widget.TextView conferenceDate, com.talbevel.app.animation.CustomAnimatedImageViewLayout conferenceImage, android.widget.TextView conferenceName, android.widget.LinearLayout conferencelinear) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConf = btnConf;
        this.conferenceDate = conferenceDate;
        this.conferenceImage = conferenceImage;
        this.conferenceName = conferenceName;
        this.conferencelinear = conferencelinear;
    }

    @NonNull
    public static ConfListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the row is not added
        // to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConfListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConfListItemBinding bind(@NonNull View view) {
        // For a view that was already inflated from conf_list_item.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.conf_list_item and returns its binding.
        return ViewDataBinding.<ConfListItemBinding>inflateInternal(inflater, R.layout.conf_list_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ConfListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ConfListItemBinding>inflateInternal(inflater, R.layout.conf_list_item, null, false, component);
    }

    @Deprecated
    public static ConfListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base-type result of ViewDataBinding.bind.
        return (ConfListItemBinding)bind(component, view, R.layout.conf_list_item);
    }
}
