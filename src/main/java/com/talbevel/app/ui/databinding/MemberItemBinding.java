/*
 * Gives typed access to a community member row, built from R.layout.community_memberadapter. It
 * holds two mapped views and two layout variables: the member item and the adapter that owns the
 * row. The getters return the stored variables. The setters are abstract, so the concrete binding
 * for the layout decides how a new value is stored and rebound. The static inflate and bind
 * overloads forward DataBindingUtil's default component to the deprecated forms, which name the
 * layout resource.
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
 * Binding for community_memberadapter: one member row (name, role, detail and message buttons) with the memberObj item and its adapter.
 */
public abstract class MemberItemBinding extends ViewDataBinding {
    /**
     * Fixed at construction and non-null; the row's layout supplies it by id.
     */
    @NonNull
    public final android.widget.LinearLayout memberDetail;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedImageViewLayout msg;
    /**
     * Null until setMemberObj is called, so the row layout must cope with an empty member.
     */
    @Nullable
    public app.model.MemberItem mMemberObj;
    /**
     * The adapter given to the row, reachable from the layout's expressions; null until set.
     */
    @Nullable
    public app.ui.MemberListAdapter mMemberListAdapter;

    /**
     * A subclass passes memberDetail before msg.
     */
    public MemberItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout memberDetail, com.talbevel.app.animation.CustomAnimatedImageViewLayout msg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.memberDetail = memberDetail;
        this.msg = msg;
    }

    @Nullable
    public app.model.MemberItem getMemberObj() {
        // Returns whatever setMemberObj last stored, or null if it was never called.
        return mMemberObj;
    }

    /**
     * Abstract so that setting a value goes through the concrete binding's rebind logic rather
     * than a plain field write.
     */
    public abstract void setMemberObj(@Nullable app.model.MemberItem memberObj);

    @Nullable
    public app.ui.MemberListAdapter getMemberListAdapter() {
        return mMemberListAdapter;
    }

    /**
     * Like setMemberObj, its effect on the views is left to the concrete binding.
     */
    public abstract void setMemberListAdapter(@Nullable app.ui.MemberListAdapter memberListAdapter);

    @NonNull
    public static MemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout resource name differs from the class name; R.layout.community_memberadapter
        // is what decides which binding gets created.
        return ViewDataBinding.<MemberItemBinding>inflateInternal(inflater, R.layout.community_memberadapter, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MemberItemBinding>inflateInternal(inflater, R.layout.community_memberadapter, null, false, component);
    }

    @Deprecated
    public static MemberItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Only a root view of community_memberadapter yields a MemberItemBinding, so the cast
        // depends on that.
        return (MemberItemBinding)bind(component, view, R.layout.community_memberadapter);
    }
}
