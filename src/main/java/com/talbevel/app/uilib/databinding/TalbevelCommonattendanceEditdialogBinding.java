/*
 * Abstract binding for the attendance edit dialog that exposes two buttons and a code field as
 * final fields, plus static ways to create or attach it. The methods without a component argument
 * add DataBindingUtil's default component and reach the deprecated overloads. Those overloads pass
 * R.layout.talbevel_commonattendance_editdialog to ViewDataBinding's inflateInternal or bind, and
 * that id chooses the concrete subclass that comes back.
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
 * Binding for talbevel_commonattendance_editdialog: the security code field and the correct and cancel buttons of the attendance edit dialog.
 */
public abstract class TalbevelCommonattendanceEditdialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button cancelBtn;
    @NonNull
    public final android.widget.Button correctBtn;
    /**
     * Holds the view only; the binding stores none of the entered text.
     */
    @NonNull
    public final android.widget.EditText securityCodeId;

    /**
     * Parameters follow the alphabetical order of field names (cancel, correct, code);
     * TalbevelCommonattendanceEditdialogBindingImpl passes them from slots 2, 3 and 1.
     */
    public TalbevelCommonattendanceEditdialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button cancelBtn, android.widget.Button correctBtn, android.widget.EditText securityCodeId) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelBtn = cancelBtn;
        this.correctBtn = correctBtn;
        this.securityCodeId = securityCodeId;
    }

    @NonNull
    public static TalbevelCommonattendanceEditdialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelCommonattendanceEditdialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the view comes back detached, ready for a dialog or
        // container to add it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelCommonattendanceEditdialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TalbevelCommonattendanceEditdialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TalbevelCommonattendanceEditdialogBinding>inflateInternal(inflater, R.layout.talbevel_commonattendance_editdialog, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TalbevelCommonattendanceEditdialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TalbevelCommonattendanceEditdialogBinding>inflateInternal(inflater, R.layout.talbevel_commonattendance_editdialog, null, false, component);
    }

    @Deprecated
    public static TalbevelCommonattendanceEditdialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the layout id maps to a subclass of this type.
        return (TalbevelCommonattendanceEditdialogBinding)bind(component, view, R.layout.talbevel_commonattendance_editdialog);
    }
}
