/*
 * Abstract binding for a list row that exposes five views as final fields: two image views
 * (activtynxtarrow and fileImage), a progress bar, the row's LinearLayout and a text view. Static
 * inflate and bind methods add DataBindingUtil's default component and go through the deprecated
 * overloads to ViewDataBinding with R.layout.talbevel_list_row. That id selects the concrete
 * subclass.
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
 * Binding for talbevel_list_row: one SCORM package row (icon, name, download progress, action).
 */
public abstract class TalbevelListRowBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView activtynxtarrow;
    @NonNull
    public final android.widget.ProgressBar downloadingfilestatus;
    @NonNull
    public final android.widget.ImageView fileImage;
    /**
     * TalbevelListRowBindingImpl fills this from slot 0, the root view itself, so it refers to the
     * whole row rather than a child.
     */
    @NonNull
    public final android.widget.LinearLayout filelinear;
    @NonNull
    public final android.widget.TextView filename;

    /**
     * Parameters follow the alphabetical order of field names; TalbevelListRowBindingImpl supplies
     * them from slots 4, 3, 1, 0 and 2.
     */
    public TalbevelListRowBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView activtynxtarrow, android.widget.ProgressBar downloadingfilestatus, android.widget.ImageView fileImage, android.widget.LinearLayout filelinear, android.widget.TextView filename) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activtynxtarrow = activtynxtarrow;
        this.downloadingfilestatus = downloadingfilestatus;
        this.fileImage = fileImage;
        this.filelinear = filelinear;
        this.filename = filename;
    }

    @NonNull
    public static TalbevelListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A null root makes attachToRoot irrelevant, and the row comes back detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelListRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelListRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TalbevelListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TalbevelListRowBinding>inflateInternal(inflater, R.layout.talbevel_list_row, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TalbevelListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TalbevelListRowBinding>inflateInternal(inflater, R.layout.talbevel_list_row, null, false, component);
    }

    @Deprecated
    public static TalbevelListRowBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the layout id maps to a subclass of this type.
        return (TalbevelListRowBinding)bind(component, view, R.layout.talbevel_list_row);
    }
}
