/*
 * Gives typed access to the views of the talbevel_community_list layout and holds the two values
 * bound into it. The bind and inflate overloads that take no component pass DataBindingUtil's
 * default component to the deprecated overloads. Those overloads look up or inflate the layout
 * through ViewDataBinding and cast the result to this type. The getters read the stored fields
 * directly, while the abstract setters leave storing and any rebind to the subclass.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.dashboard.CommunityViewModel;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.StateFullRecyclerView;

/**
 * Binding for the talbevel_community_list layout: exposes the four id'd views and two bound
 * variables, while the concrete subclass decides how variable changes reach the views.
 */
public abstract class TalbevelCommunityListBinding extends ViewDataBinding {

    /**
     * Public and returned unchanged by getIsLoading. Assigning this or mCommunityViewModel
     * directly skips the subclass setter, so no notification or rebind follows from that
     * assignment.
     */
    public boolean mIsLoading;
    @Nullable
    public CommunityViewModel mCommunityViewModel;
    @NonNull
    public final StateFullRecyclerView listcommunity;
    @NonNull
    public final CustomAnimatedTextView liststatus;
    @NonNull
    public final View loadMoreProgress;
    @NonNull
    public final SearchView mSearch;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable slots a subclass may
     * register with updateRegistration. The four views arrive already looked up and are stored
     * once, so they stay fixed for the binding's life.
     */
    public TalbevelCommunityListBinding(Object _bindingComponent, View _root, int _localFieldCount, StateFullRecyclerView listcommunity, CustomAnimatedTextView liststatus, View loadMoreProgress, SearchView mSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listcommunity = listcommunity;
        this.liststatus = liststatus;
        this.loadMoreProgress = loadMoreProgress;
        this.mSearch = mSearch;
    }

    public static TalbevelCommunityListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    @Deprecated
    public static TalbevelCommunityListBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // Fails with a cast exception if the view was not inflated from talbevel_community_list.
        return (TalbevelCommunityListBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.talbevel_community_list);
    }

    @NonNull
    public static TalbevelCommunityListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    @Deprecated
    public static TalbevelCommunityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // With a null parent and attachToRoot false, the root comes back detached and gets no
        // layout params from a parent.
        return (TalbevelCommunityListBinding)inflateInternal(inflater, R.layout.talbevel_community_list, (ViewGroup)null, false, _bindingComponent);
    }

    @NonNull
    public static TalbevelCommunityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same layout, but root supplies the layout params and receives the inflated view only
        // when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    @Deprecated
    public static TalbevelCommunityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (TalbevelCommunityListBinding)inflateInternal(inflater, R.layout.talbevel_community_list, root, attachToRoot, _bindingComponent);
    }

    /**
     * Null unless a view model has been stored.
     */
    @Nullable
    public CommunityViewModel getCommunityViewModel() {
        return this.mCommunityViewModel;
    }

    public abstract void setCommunityViewModel(@Nullable CommunityViewModel communityViewModel);

    public boolean getIsLoading() {
        return this.mIsLoading;
    }

    public abstract void setIsLoading(boolean isLoading);
}
