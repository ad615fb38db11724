/*
 * Abstract binding for a sticky-note row that holds its delete image, subject text and time text
 * as final fields and offers static ways to create or attach one. The non-deprecated inflate and
 * bind methods fetch DataBindingUtil's default component and forward to the deprecated overloads.
 * Those overloads pass R.layout.sticky_notes_list_item to ViewDataBinding, and that layout id
 * selects the concrete binding returned.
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
 * Binding for sticky_notes_list_item: one sticky note row (subject, reminder time, delete).
 */
public abstract class StickyNotesListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView stickyDelete;
    @NonNull
    public final android.widget.TextView stickySubject;
    @NonNull
    public final android.widget.TextView stickyTime;

    /**
     * _localFieldCount is how many observable fields the parent tracks;
     * StickyNotesListItemBindingImpl passes 0.
     */
    public StickyNotesListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView stickyDelete, android.widget.TextView stickySubject, android.widget.TextView stickyTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stickyDelete = stickyDelete;
        this.stickySubject = stickySubject;
        this.stickyTime = stickyTime;
    }

    @NonNull
    public static StickyNotesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StickyNotesListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToRoot false, the row comes back detached and gets layout
        // params only when a parent adds it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StickyNotesListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StickyNotesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StickyNotesListItemBinding>inflateInternal(inflater, R.layout.sticky_notes_list_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static StickyNotesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StickyNotesListItemBinding>inflateInternal(inflater, R.layout.sticky_notes_list_item, null, false, component);
    }

    @Deprecated
    public static StickyNotesListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only if this layout id maps to a subclass of this type.
        return (StickyNotesListItemBinding)bind(component, view, R.layout.sticky_notes_list_item);
    }
}
