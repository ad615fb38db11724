/*
 * Declares typed access to the talbevel_conference_list views and the two bound values, a
 * ConferenceViewModel and a loading flag. The bind and inflate overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads, which look up or inflate the
 * layout through ViewDataBinding and cast the result. The getters return the stored fields, and
 * storing values and scheduling rebinds are left to the abstract setters.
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
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.ConferenceViewModel;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;

/**
 * Binding for talbevel_conference_list: a conference list, a status text and a search view, driven
 * by a view model and a loading flag.
 */
public abstract class TalbevelConferenceListBinding extends ViewDataBinding {

    /**
     * These fields are public, so writing them directly bypasses the subclass setters and
     * schedules no rebind.
     */
    public boolean mIsLoading;
    @Nullable
    public ConferenceViewModel mConferenceViewModel;
    @NonNull
    public final RecyclerView listconference;
    @NonNull
    public final CustomAnimatedTextView liststatus;
    @NonNull
    public final SearchView mSearch;

    /**
     * The three views come in already looked up and stay fixed for the binding's life.
     * _localFieldCount goes to ViewDataBinding as the number of observable slots.
     */
    public TalbevelConferenceListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView listconference, CustomAnimatedTextView liststatus, SearchView mSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listconference = listconference;
        this.liststatus = liststatus;
        this.mSearch = mSearch;
    }

    public static TalbevelConferenceListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    @Deprecated
    public static TalbevelConferenceListBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // The view must come from talbevel_conference_list or the cast fails.
        return (TalbevelConferenceListBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.talbevel_conference_list);
    }

    @NonNull
    public static TalbevelConferenceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    @Deprecated
    public static TalbevelConferenceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Inflates without a parent, so the root is not attached and gets no layout params from a
        // parent.
        return (TalbevelConferenceListBinding)inflateInternal(inflater, R.layout.talbevel_conference_list, (ViewGroup)null, false, _bindingComponent);
    }

    @NonNull
    public static TalbevelConferenceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    @Deprecated
    public static TalbevelConferenceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // root provides the layout params and receives the view only when attachToRoot is true.
        return (TalbevelConferenceListBinding)inflateInternal(inflater, R.layout.talbevel_conference_list, root, attachToRoot, _bindingComponent);
    }

    /**
     * Returns whatever view model was last stored, or null if none was.
     */
    @Nullable
    public ConferenceViewModel getConferenceViewModel() {
        return this.mConferenceViewModel;
    }

    public abstract void setConferenceViewModel(@Nullable ConferenceViewModel conferenceViewModel);

    /**
     * Reflects the field as last written, either by setIsLoading or directly.
     */
    public boolean getIsLoading() {
        return this.mIsLoading;
    }

    public abstract void setIsLoading(boolean isLoading);
}
