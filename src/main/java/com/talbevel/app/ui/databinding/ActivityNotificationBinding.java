/*
 * Gives typed access to the list view of the activity_notification layout and to the ActivityFeed
 * it shows. Every static factory ends in ViewDataBinding, either inflateInternal or bind, with
 * R.layout.activity_notification, and the shorter forms only add
 * DataBindingUtil.getDefaultComponent(). After creation a caller passes the feed to setWallList,
 * whose behaviour a concrete subclass supplies, and getWallList reads back mWallList.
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
 * Binding for activity_notification: the activity wall list, filled from the wallList feed.
 */
public abstract class ActivityNotificationBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerUser;
    @Nullable
    public app.dashboard.ActivityFeed mWallList;

    public ActivityNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerUser) {
        // The base class receives the root view and the count of observable locals it must track.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerUser = recyclerUser;
    }

    @Nullable
    public app.dashboard.ActivityFeed getWallList() {
        return mWallList;
    }

    /**
     * There is no body here, so what happens to the feed is decided by the subclass.
     */
    public abstract void setWallList(@Nullable app.dashboard.ActivityFeed wallList);

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNotificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only lends layout parameters and the new view is not added
        // to it.
        return ViewDataBinding.<ActivityNotificationBinding>inflateInternal(inflater, R.layout.activity_notification, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityNotificationBinding>inflateInternal(inflater, R.layout.activity_notification, null, false, component);
    }

    @Deprecated
    public static ActivityNotificationBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from activity_notification.
        return (ActivityNotificationBinding)bind(component, view, R.layout.activity_notification);
    }
}
