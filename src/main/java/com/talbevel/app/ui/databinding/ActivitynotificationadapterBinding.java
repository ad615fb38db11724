/*
 * Gives typed access to one activity wall row of the activitynotificationadapter layout, and holds
 * the ActivityItem drawn in that row together with a NotificationListAdapter. The factories reach
 * ViewDataBinding with R.layout.activitynotificationadapter, and the shorter forms add the default
 * component. The item and the adapter are supplied through two abstract setters that a subclass
 * implements. Both held values start null, and the getters return them unchanged.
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
 * Binding for activitynotificationadapter: one activity wall row (top and bottom message) with the wallObj item and its adapter.
 */
public abstract class ActivitynotificationadapterBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout wallclick;
    @Nullable
    public app.model.ActivityItem mWallObj;
    @Nullable
    public app.ui.NotificationListAdapter mWallListAdapter;

    public ActivitynotificationadapterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout wallclick) {
        super(_bindingComponent, _root, _localFieldCount);
        this.wallclick = wallclick;
    }

    @Nullable
    public app.model.ActivityItem getWallObj() {
        return mWallObj;
    }

    /**
     * Abstract, so how a new item is kept and shown is left to the subclass.
     */
    public abstract void setWallObj(@Nullable app.model.ActivityItem wallObj);

    @Nullable
    public app.ui.NotificationListAdapter getWallListAdapter() {
        return mWallListAdapter;
    }

    /**
     * Abstract like setWallObj, and the two setters can be called in either order.
     */
    public abstract void setWallListAdapter(@Nullable app.ui.NotificationListAdapter wallListAdapter);

    @NonNull
    public static ActivitynotificationadapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the shared default component so the caller does not need one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitynotificationadapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitynotificationadapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitynotificationadapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // For a RecyclerView row, pass the parent with attachToRoot false: the view gets the right
        // layout params but is not added, because RecyclerView adds child views itself.
        return ViewDataBinding.<ActivitynotificationadapterBinding>inflateInternal(inflater, R.layout.activitynotificationadapter, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivitynotificationadapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitynotificationadapterBinding>inflateInternal(inflater, R.layout.activitynotificationadapter, null, false, component);
    }

    @Deprecated
    public static ActivitynotificationadapterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid only for a view whose layout is activitynotificationadapter.
        return (ActivitynotificationadapterBinding)bind(component, view, R.layout.activitynotificationadapter);
    }
}
