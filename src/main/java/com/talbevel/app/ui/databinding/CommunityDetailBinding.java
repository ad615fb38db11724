/*
 * Gives typed access to the four views of the community_detail layout: an image, two text views
 * and a list. Unlike the row bindings it declares no variables, so code using it fills these views
 * directly. CommunityDetailBindingImpl is the concrete form: it finds the views by id and hands
 * them to this constructor.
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
 * Binding for community_detail: the header, description and member list of one community.
 */
public abstract class CommunityDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView communityDetailDescription;
    @NonNull
    public final android.widget.ImageView communityDetailImage;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView communityDetailList;
    @NonNull
    public final android.widget.TextView communityDetailName;

    public CommunityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView communityDetailDescription, android.widget.ImageView communityDetailImage, androidx.recyclerview.widget.RecyclerView communityDetailList, android.widget.TextView communityDetailName) {
        // The arguments come in alphabetical order of the view names, and
        // CommunityDetailBindingImpl takes them from its bindings array at indices 3, 1, 4 and 2
        // to match.
        super(_bindingComponent, _root, _localFieldCount);
        this.communityDetailDescription = communityDetailDescription;
        this.communityDetailImage = communityDetailImage;
        this.communityDetailList = communityDetailList;
        this.communityDetailName = communityDetailName;
    }

    @NonNull
    public static CommunityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is used, so the caller passes no component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommunityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommunityDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CommunityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a null root the view is inflated without parent layout params.
        return ViewDataBinding.<CommunityDetailBinding>inflateInternal(inflater, R.layout.community_detail, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static CommunityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CommunityDetailBinding>inflateInternal(inflater, R.layout.community_detail, null, false, component);
    }

    @Deprecated
    public static CommunityDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from community_detail.
        return (CommunityDetailBinding)bind(component, view, R.layout.community_detail);
    }
}
