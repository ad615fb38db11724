/*
 * An abstract data binding for sticky_notes_dialog that holds an EditText, a WebView and a
 * TextView as final fields. The static inflate and bind methods go through ViewDataBinding with
 * the default binding component, and a concrete subclass supplies the resolved views to the
 * constructor.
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
 * Binding for sticky_notes_dialog: the sticky note form (subject, reminder time, description page).
 */
public abstract class StickyNotesDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText Subject;
    @NonNull
    public final android.webkit.WebView desciptionWeb;
    @NonNull
    public final android.widget.TextView timeId;

    /**
     * The views are resolved by a subclass and stored once; the final fields keep them fixed.
     */
    public StickyNotesDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText Subject, android.webkit.WebView desciptionWeb, android.widget.TextView timeId) {
        super(_bindingComponent, _root, _localFieldCount);
        this.Subject = Subject;
        this.desciptionWeb = desciptionWeb;
        this.timeId = timeId;
    }

    @NonNull
    public static StickyNotesDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StickyNotesDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and with no parent; the caller places the root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StickyNotesDialogBinding bind(@NonNull View view) {
        // Wraps a view already inflated from sticky_notes_dialog.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StickyNotesDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout id and returns its binding.
        return ViewDataBinding.<StickyNotesDialogBinding>inflateInternal(inflater, R.layout.sticky_notes_dialog, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static StickyNotesDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false for attaching, so nothing is added to a parent.
        return ViewDataBinding.<StickyNotesDialogBinding>inflateInternal(inflater, R.layout.sticky_notes_dialog, null, false, component);
    }

    @Deprecated
    public static StickyNotesDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the view having come from this layout.
        return (StickyNotesDialogBinding)bind(component, view, R.layout.sticky_notes_dialog);
    }
}
