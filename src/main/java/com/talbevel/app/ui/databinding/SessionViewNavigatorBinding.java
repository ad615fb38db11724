/*
 * Declares typed fields for a FrameLayout container and a BottomNavigationView, plus one listener
 * variable, together with static factories for the binding. Overloads that take no component
 * argument supply DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those pass the session_view_navigator layout resource id to ViewDataBinding's inflateInternal or
 * bind. The listener is held in a public field read by getHandler, and the abstract setHandler
 * decides how a new listener is stored and applied.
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
 * Binding for session_view_navigator: a child fragment container over a bottom navigation bar whose tab selections go to the handler (a BottomNavigationView listener).
 */
public abstract class SessionViewNavigatorBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout fragmentContainer;
    @NonNull
    public final com.google.android.material.bottomnavigation.BottomNavigationView navigation;
    /**
     * Stays null until assigned; getHandler hands back exactly this reference.
     */
    @Nullable
    public com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener mHandler;

    /**
     * The two views are supplied by the concrete binding after it has found them. _localFieldCount
     * sizes what the base class may observe.
     */
    public SessionViewNavigatorBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout fragmentContainer, com.google.android.material.bottomnavigation.BottomNavigationView navigation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.navigation = navigation;
    }

    @Nullable
    public com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener getHandler() {
        return mHandler;
    }

    public abstract void setHandler(@Nullable com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener handler);

    @NonNull
    public static SessionViewNavigatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null parent and attachToRoot false are used, so the root view comes back detached.
     */
    @NonNull
    public static SessionViewNavigatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SessionViewNavigatorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SessionViewNavigatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SessionViewNavigatorBinding>inflateInternal(inflater, R.layout.session_view_navigator, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static SessionViewNavigatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SessionViewNavigatorBinding>inflateInternal(inflater, R.layout.session_view_navigator, null, false, component);
    }

    /**
     * ViewDataBinding's bind returns the base type, so the result is cast to this class.
     */
    @Deprecated
    public static SessionViewNavigatorBinding bind(@NonNull View view, @Nullable Object component) {
        return (SessionViewNavigatorBinding)bind(component, view, R.layout.session_view_navigator);
    }
}
