/*
 * Gives typed access to one community row of the comm_list_item layout: a button, two text views,
 * an animated image and the row's container. It also holds the Community being shown and a
 * CommunityListAdapter. Every factory reaches ViewDataBinding with R.layout.comm_list_item, and
 * the shorter forms add the default component. The views are final from construction, while the
 * two variables start null and are filled through abstract setters that a subclass implements.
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
 * Binding for comm_list_item: one community row (picture, texts, join button) with the community and its adapter.
 */
public abstract class CommListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnComm;
    @NonNull
    public final android.widget.TextView communityDescription;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedImageViewLayout communityImage;
    @NonNull
    public final android.widget.TextView communityName;
    @NonNull
    public final android.widget.LinearLayout communitylinear;
    @Nullable
    public app.model.Community mCommunity;
    @Nullable
    public app.ui.CommunityListAdapter mCommunityListAdapter;

    public CommListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnComm, android.widget.TextView communityDescription, com.talbevel.app.animation.CustomAnimatedImageViewLayout communityImage, android.widget.TextView communityName, android.widget.LinearLayout communitylinear) {
        // The views arrive in alphabetical order of their names, not in screen order, and a caller
        // must keep that order because several arguments share a type.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnComm = btnComm;
        this.communityDescription = communityDescription;
        this.communityImage = communityImage;
        this.communityName = communityName;
        this.communitylinear = communitylinear;
    }

    @Nullable
    public app.model.Community getCommunity() {
        return mCommunity;
    }

    /**
     * Abstract, so the subclass decides how the community reaches the views.
     */
    public abstract void setCommunity(@Nullable app.model.Community community);

    @Nullable
    public app.ui.CommunityListAdapter getCommunityListAdapter() {
        return mCommunityListAdapter;
    }

    /**
     * This can be set before or after setCommunity.
     */
    public abstract void setCommunityListAdapter(@Nullable app.ui.CommunityListAdapter communityListAdapter);

    @NonNull
    public static CommListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CommListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the row is not added to root, which RecyclerView requires for
        // its children.
        return ViewDataBinding.<CommListItemBinding>inflateInternal(inflater, R.layout.comm_list_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static CommListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CommListItemBinding>inflateInternal(inflater, R.layout.comm_list_item, null, false, component);
    }

    @Deprecated
    public static CommListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is comm_list_item.
        return (CommListItemBinding)bind(component, view, R.layout.comm_list_item);
    }
}
