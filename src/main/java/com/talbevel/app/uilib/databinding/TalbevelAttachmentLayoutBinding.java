/*
 * Abstract binding for an attachment row that exposes two image views, a text view and a progress
 * bar as final fields, plus static ways to obtain it. Each simple factory adds DataBindingUtil's
 * default component and calls the matching deprecated overload. That overload asks ViewDataBinding
 * to inflate or bind R.layout.talbevel_attachment_layout, and the id selects the concrete subclass
 * returned.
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
 * Binding for talbevel_attachment_layout: one attachment row (icon, file name, progress, action).
 */
public abstract class TalbevelAttachmentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView attachmentAction;
    @NonNull
    public final android.widget.ImageView attachmentIcon;
    @NonNull
    public final android.widget.TextView attachmentName;
    @NonNull
    public final android.widget.ProgressBar attachmentProgress;

    /**
     * Parameters come in alphabetical order of field names (action, icon, name, progress), which
     * differs from the slot order in sViewsWithIds, so callers must match them by name, not by
     * position.
     */
    public TalbevelAttachmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView attachmentAction, android.widget.ImageView attachmentIcon, android.widget.TextView attachmentName, android.widget.ProgressBar attachmentProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachmentAction = attachmentAction;
        this.attachmentIcon = attachmentIcon;
        this.attachmentName = attachmentName;
        this.attachmentProgress = attachmentProgress;
    }

    @NonNull
    public static TalbevelAttachmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // If root is null, attachToRoot has no parent to attach to and the row comes back
        // detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelAttachmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelAttachmentLayoutBinding bind(@NonNull View view) {
        // Takes a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TalbevelAttachmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TalbevelAttachmentLayoutBinding>inflateInternal(inflater, R.layout.talbevel_attachment_layout, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TalbevelAttachmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TalbevelAttachmentLayoutBinding>inflateInternal(inflater, R.layout.talbevel_attachment_layout, null, false, component);
    }

    @Deprecated
    public static TalbevelAttachmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the layout id maps to a subclass of this type.
        return (TalbevelAttachmentLayoutBinding)bind(component, view, R.layout.talbevel_attachment_layout);
    }
}
