/*
 * Binds the university welcome popup layout to typed fields for its close button, logo image and
 * welcome text. Callers use the plain inflate or bind overloads. These forward
 * DataBindingUtil.getDefaultComponent() to the deprecated component overloads, which call
 * ViewDataBinding.inflateInternal or bind with the talbevel_popup_dialog_university layout id.
 * TalbevelPopupDialogUniversityBindingImpl fills the three fields through the constructor.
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
 * Binding for talbevel_popup_dialog_university: the welcome popup of a university user (logo, welcome text, close button).
 */
public abstract class TalbevelPopupDialogUniversityBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button universityPopupClose;
    @NonNull
    public final android.widget.ImageView universityPopupLogo;
    @NonNull
    public final android.widget.TextView universityWelcomeText;

    /**
     * The view parameters are ordered button, image, text, independent of where each view sits in
     * the layout. The subclass must pass them in this order, since a Button and a TextView here
     * would not be caught by type if swapped wrongly at a shared supertype.
     */
    public TalbevelPopupDialogUniversityBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button universityPopupClose, android.widget.ImageView universityPopupLogo, android.widget.TextView universityWelcomeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.universityPopupClose = universityPopupClose;
        this.universityPopupLogo = universityPopupLogo;
        this.universityWelcomeText = universityWelcomeText;
    }

    @NonNull
    public static TalbevelPopupDialogUniversityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root or root only provides
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelPopupDialogUniversityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent container, with attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelPopupDialogUniversityBinding bind(@NonNull View view) {
        // Expects the root view of an inflated talbevel_popup_dialog_university layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TalbevelPopupDialogUniversityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout with the given component and returns the binding
        // created for its root.
        return ViewDataBinding.<TalbevelPopupDialogUniversityBinding>inflateInternal(inflater, R.layout.talbevel_popup_dialog_university, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TalbevelPopupDialogUniversityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TalbevelPopupDialogUniversityBinding>inflateInternal(inflater, R.layout.talbevel_popup_dialog_university, null, false, component);
    }

    @Deprecated
    public static TalbevelPopupDialogUniversityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid only for a view of the talbevel_popup_dialog_university layout.
        return (TalbevelPopupDialogUniversityBinding)bind(component, view, R.layout.talbevel_popup_dialog_university);
    }
}
