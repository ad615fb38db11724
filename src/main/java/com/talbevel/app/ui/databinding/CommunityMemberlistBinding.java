/*
 * Holds typed references to the RecyclerView, status TextView and SearchView of the
 * community_memberlist layout, with no data variables. Instances are created only through the
 * static inflate and bind overloads. All of them resolve through ViewDataBinding against
 * R.layout.community_memberlist, and the non-deprecated ones pass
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
 * Binding for community_memberlist: the member list of a community with its search field and empty text.
 */
public abstract class CommunityMemberlistBinding extends ViewDataBinding {
    /**
     * No adapter or layout manager is set here; the owner must supply both before any rows appear.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listmember;
    /**
     * A text view separate from the list; this class never shows or hides it.
     */
    @NonNull
    public final android.widget.TextView memberListStatus;
    /**
     * This is the androidx.appcompat SearchView, not the platform one, and this class registers no
     * query listener on it.
     */
    @NonNull
    public final androidx.appcompat.widget.SearchView memberSearch;

    /**
     * Views arrive in the order list, status, search; the Impl casts each array slot to the
     * matching type.
     */
    public CommunityMemberlistBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView listmember, android.widget.TextView memberListStatus, androidx.appcompat.widget.SearchView memberSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listmember = listmember;
        this.memberListStatus = memberListStatus;
        this.memberSearch = memberSearch;
    }

    @NonNull
    public static CommunityMemberlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only lends
        // its layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommunityMemberlistBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommunityMemberlistBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from community_memberlist.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CommunityMemberlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id and returns its binding.
        return ViewDataBinding.<CommunityMemberlistBinding>inflateInternal(inflater, R.layout.community_memberlist, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static CommunityMemberlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CommunityMemberlistBinding>inflateInternal(inflater, R.layout.community_memberlist, null, false, component);
    }

    @Deprecated
    public static CommunityMemberlistBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base-type result of ViewDataBinding.bind.
        return (CommunityMemberlistBinding)bind(component, view, R.layout.community_memberlist);
    }
}
