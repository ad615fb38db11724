/*
 * Gives typed access to the label and value text views of the info_item row. Static overloads
 * inflate R.layout.info_item or bind to a root already built from it. Overloads without a
 * component argument supply DataBindingUtil's default component before delegating to those that
 * take one. A concrete subclass locates both views and passes them to the constructor.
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
 * Binding for info_item: one label and value row.
 */
public abstract class InfoItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView infoLabel;
    @NonNull
    public final android.widget.TextView infoValue;

    /**
     * Keeps the label and value views in final fields, so they never change for the binding's
     * life.
     */
    public InfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView infoLabel, android.widget.TextView infoValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoLabel = infoLabel;
        this.infoValue = infoValue;
    }

    @NonNull
    public static InfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component form. With attachToRoot true the row is added to root; otherwise root
        // only provides layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation; the row's root element gets no parent LayoutParams.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InfoItemBinding bind(@NonNull View view) {
        // Attaches to a row view that is already inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is valid only while info_item maps to this binding.
        return ViewDataBinding.<InfoItemBinding>inflateInternal(inflater, R.layout.info_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static InfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as above with a null parent and attachToRoot false.
        return ViewDataBinding.<InfoItemBinding>inflateInternal(inflater, R.layout.info_item, null, false, component);
    }

    @Deprecated
    public static InfoItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The base class resolves the binding under the info_item id; the cast assumes this type.
        return (InfoItemBinding)bind(component, view, R.layout.info_item);
    }
}
