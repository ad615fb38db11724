/*
 * Binding for conference_view_navigator that exposes its FrameLayout container and
 * BottomNavigationView. It also holds a handler variable of type TalbevelConferenceListNavigator.
 * Both views are final and set at construction. The handler is read by getHandler and written
 * through the abstract setHandler that a concrete subclass supplies. Every static inflate and bind
 * overload ends in ViewDataBinding with R.layout.conference_view_navigator, and the short forms
 * add DataBindingUtil.getDefaultComponent().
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
 * Binding for conference_view_navigator: a child fragment container over a bottom navigation bar whose tab selections go to the handler (TalbevelConferenceListNavigator.onNavigationClick).
 */
public abstract class ConferenceViewNavigatorBinding extends ViewDataBinding {
    /**
     * Final and non-null, so the container reference stays the same for the binding's whole life.
     */
    @NonNull
    public final android.widget.FrameLayout fragmentContainer;
    /**
     * This class registers no selection listener on the bar itself.
     */
    @NonNull
    public final com.google.android.material.bottomnavigation.BottomNavigationView navigation;
    /**
     * A public field that getHandler returns as is; it is null until assigned.
     */
    @Nullable
    public com.talbevel.app.ui.TalbevelConferenceListNavigator mHandler;

    /**
     * _localFieldCount is handed to the base class; the views are stored unchanged.
     */
    public ConferenceViewNavigatorBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout fragmentContainer, com.google.android.material.bottomnavigation.BottomNavigationView navigation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.navigation = navigation;
    }

    @Nullable
    public com.talbevel.app.ui.TalbevelConferenceListNavigator getHandler() {
        return mHandler;
    }

    /**
     * Abstract, so the concrete binding decides how the handler is applied to the views.
     */
    public abstract void setHandler(@Nullable com.talbevel.app.ui.TalbevelConferenceListNavigator handler);

    @NonNull
    public static ConferenceViewNavigatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component; with attachToRoot true the inflated tree is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConferenceViewNavigatorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view starts detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConferenceViewNavigatorBinding bind(@NonNull View view) {
        // view must be the root of an inflated conference_view_navigator layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConferenceViewNavigatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the given layout id and returns the binding for it.
        return ViewDataBinding.<ConferenceViewNavigatorBinding>inflateInternal(inflater, R.layout.conference_view_navigator, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ConferenceViewNavigatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ConferenceViewNavigatorBinding>inflateInternal(inflater, R.layout.conference_view_navigator, null, false, component);
    }

    @Deprecated
    public static ConferenceViewNavigatorBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base type that ViewDataBinding.bind returns.
        return (ConferenceViewNavigatorBinding)bind(component, view, R.layout.conference_view_navigator);
    }
}
