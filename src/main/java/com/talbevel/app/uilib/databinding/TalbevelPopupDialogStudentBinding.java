/*
 * Binds the student welcome popup layout to typed fields, so callers reach its close button and
 * welcome text directly. The plain inflate and bind overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take a component. Those
 * overloads call ViewDataBinding.inflateInternal or bind with the talbevel_popup_dialog_student
 * layout id. TalbevelPopupDialogStudentBindingImpl supplies the looked-up views through the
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
 * Binding for talbevel_popup_dialog_student: the welcome popup of a student (welcome text and close button).
 */
public abstract class TalbevelPopupDialogStudentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button studentPopupClose;
    @NonNull
    public final android.widget.TextView welcomeTextId;

    /**
     * Receives views already found by the subclass. _localFieldCount is the number of observable
     * fields the binding tracks; the subclass passes zero.
     */
    public TalbevelPopupDialogStudentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button studentPopupClose, android.widget.TextView welcomeTextId) {
        super(_bindingComponent, _root, _localFieldCount);
        this.studentPopupClose = studentPopupClose;
        this.welcomeTextId = welcomeTextId;
    }

    @NonNull
    public static TalbevelPopupDialogStudentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root. With false, root only
        // supplies layout parameters, as in LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelPopupDialogStudentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view gets no layout parameters from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelPopupDialogStudentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TalbevelPopupDialogStudentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding created for its root view.
        return ViewDataBinding.<TalbevelPopupDialogStudentBinding>inflateInternal(inflater, R.layout.talbevel_popup_dialog_student, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TalbevelPopupDialogStudentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TalbevelPopupDialogStudentBinding>inflateInternal(inflater, R.layout.talbevel_popup_dialog_student, null, false, component);
    }

    @Deprecated
    public static TalbevelPopupDialogStudentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from talbevel_popup_dialog_student.
        return (TalbevelPopupDialogStudentBinding)bind(component, view, R.layout.talbevel_popup_dialog_student);
    }
}
