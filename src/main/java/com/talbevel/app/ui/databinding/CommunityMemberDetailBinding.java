/*
 * Exposes the four views of the community_member_detail layout as final typed fields: a circular
 * image, a message button and two text views. The class declares no data variables. Instances come
 * only from the static inflate and bind overloads, which route to ViewDataBinding with
 * R.layout.community_member_detail. The short forms add DataBindingUtil.getDefaultComponent().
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
 * Binding for community_member_detail: picture, name, role and message button of one member.
 */
public abstract class CommunityMemberDetailBinding extends ViewDataBinding {
    /**
     * CircleImageView from the hdodenhof library; set once in the constructor and never
     * reassigned.
     */
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView memberDetailImage;
    /**
     * This class attaches no click listener to the button, so the code that owns the binding must
     * add one.
     */
    @NonNull
    public final android.widget.Button memberDetailMessage;
    @NonNull
    public final android.widget.TextView memberDetailName;
    @NonNull
    public final android.widget.TextView memberDetailRole;

    /**
     * Views follow the order image, message, name, role. Name and role share the TextView type, so
     * swapping them compiles but mislabels the fields.
     */
    public CommunityMemberDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, de.hdodenhof.circleimageview.CircleImageView memberDetailImage, android.widget.Button memberDetailMessage, android.widget.TextView memberDetailName, android.widget.TextView memberDetailRole) {
        super(_bindingComponent, _root, _localFieldCount);
        this.memberDetailImage = memberDetailImage;
        this.memberDetailMessage = memberDetailMessage;
        this.memberDetailName = memberDetailName;
        this.memberDetailRole = memberDetailRole;
    }

    @NonNull
    public static CommunityMemberDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component; with attachToRoot true
        // the view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommunityMemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no parent layout parameters until it is added
        // somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommunityMemberDetailBinding bind(@NonNull View view) {
        // view must already be inflated from community_member_detail.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CommunityMemberDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component, which may be null, is passed on through inflateInternal to the binding
        // that gets created.
        return ViewDataBinding.<CommunityMemberDetailBinding>inflateInternal(inflater, R.layout.community_member_detail, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static CommunityMemberDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CommunityMemberDetailBinding>inflateInternal(inflater, R.layout.community_member_detail, null, false, component);
    }

    @Deprecated
    public static CommunityMemberDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because ViewDataBinding.bind returns the base type.
        return (CommunityMemberDetailBinding)bind(component, view, R.layout.community_member_detail);
    }
}
