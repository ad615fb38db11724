/*
 * Gives typed access to the title and message text views of general_layout. Static overloads
 * inflate the layout or bind to a root already built from it. Overloads without a component
 * argument supply DataBindingUtil's default component and forward to the ones that take one, which
 * pass R.layout.general_layout to ViewDataBinding. A concrete subclass finds both views and passes
 * them to the constructor.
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
 * Binding for general_layout: a plain title and message block.
 */
public abstract class GeneralLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView generalMessage;
    @NonNull
    public final android.widget.TextView generalTitle;

    /**
     * The message view comes before the title view here. Subclasses must pass them in this order,
     * whatever their slot numbers.
     */
    public GeneralLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView generalMessage, android.widget.TextView generalTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.generalMessage = generalMessage;
        this.generalTitle = generalTitle;
    }

    @NonNull
    public static GeneralLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component form. With attachToRoot true the block is added under root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GeneralLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent LayoutParams applied to the root element.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GeneralLayoutBinding bind(@NonNull View view) {
        // Binds to an existing root of general_layout instead of inflating.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GeneralLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast to this type holds only while the layout id maps to this binding.
        return ViewDataBinding.<GeneralLayoutBinding>inflateInternal(inflater, R.layout.general_layout, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static GeneralLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as above with a null parent and attachToRoot false.
        return ViewDataBinding.<GeneralLayoutBinding>inflateInternal(inflater, R.layout.general_layout, null, false, component);
    }

    @Deprecated
    public static GeneralLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The base class finds the binding for view under this layout id; the cast assumes this
        // type.
        return (GeneralLayoutBinding)bind(component, view, R.layout.general_layout);
    }
}
