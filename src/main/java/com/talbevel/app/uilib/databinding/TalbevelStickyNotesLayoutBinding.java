/*
 * Binds the sticky notes layout to typed fields for its add button, note list and status text. The
 * plain inflate and bind overloads hand DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads that take a component. Those call ViewDataBinding.inflateInternal or bind with the
 * talbevel_sticky_notes_layout id. TalbevelStickyNotesLayoutBindingImpl builds the view array and
 * passes the three views through the constructor.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

/**
 * Binding for talbevel_sticky_notes_layout: the sticky notes list with its add button and empty text.
 */
public abstract class TalbevelStickyNotesLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button stickyNotesAdd;
    /**
     * An androidx RecyclerView; no adapter or layout manager is set here.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView stickyNotesList;
    @NonNull
    public final android.widget.TextView stickyNotesStatus;

    /**
     * Views arrive in the order add button, list, status text; the subclass takes them from slots
     * 3, 1 and 2.
     */
    public TalbevelStickyNotesLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button stickyNotesAdd, androidx.recyclerview.widget.RecyclerView stickyNotesList, android.widget.TextView stickyNotesStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stickyNotesAdd = stickyNotesAdd;
        this.stickyNotesList = stickyNotesList;
        this.stickyNotesStatus = stickyNotesStatus;
    }

    @NonNull
    public static TalbevelStickyNotesLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true places the inflated view in root. False uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelStickyNotesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no container layout parameters apply.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelStickyNotesLayoutBinding bind(@NonNull View view) {
        // The view must be the root of an inflated talbevel_sticky_notes_layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TalbevelStickyNotesLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding for its root view.
        return ViewDataBinding.<TalbevelStickyNotesLayoutBinding>inflateInternal(inflater, R.layout.talbevel_sticky_notes_layout, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TalbevelStickyNotesLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TalbevelStickyNotesLayoutBinding>inflateInternal(inflater, R.layout.talbevel_sticky_notes_layout, null, false, component);
    }

    @Deprecated
    public static TalbevelStickyNotesLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view came from talbevel_sticky_notes_layout.
        return (TalbevelStickyNotesLayoutBinding)bind(component, view, R.layout.talbevel_sticky_notes_layout);
    }
}
