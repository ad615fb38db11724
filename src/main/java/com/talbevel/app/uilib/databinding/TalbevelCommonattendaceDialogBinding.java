/*
 * Abstract binding for the attendance dialog that exposes its two buttons, code field and message
 * text as final fields and provides static inflate and bind methods. The simple methods supply
 * DataBindingUtil's default component and forward to the deprecated overloads. Those overloads
 * hand R.layout.talbevel_commonattendace_dialog to ViewDataBinding, so that layout id selects the
 * concrete subclass.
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
 * Binding for talbevel_commonattendace_dialog: the attendance dialog (message, security code, mark and cancel buttons).
 */
public abstract class TalbevelCommonattendaceDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button attendanceDialogCancel;
    /**
     * The only editable view; the binding keeps no copy of its text, so reads go through this
     * view.
     */
    @NonNull
    public final android.widget.EditText attendanceDialogCode;
    @NonNull
    public final android.widget.Button attendanceDialogMark;
    @NonNull
    public final android.widget.TextView attendanceDialogMessage;

    /**
     * Parameters follow the alphabetical order of field names (cancel, code, mark, message), not
     * the slot order used by the subclass, so match them by name.
     */
    public TalbevelCommonattendaceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button attendanceDialogCancel, android.widget.EditText attendanceDialogCode, android.widget.Button attendanceDialogMark, android.widget.TextView attendanceDialogMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attendanceDialogCancel = attendanceDialogCancel;
        this.attendanceDialogCode = attendanceDialogCode;
        this.attendanceDialogMark = attendanceDialogMark;
        this.attendanceDialogMessage = attendanceDialogMessage;
    }

    @NonNull
    public static TalbevelCommonattendaceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // If root is null, attachToRoot has no effect and the dialog view comes back detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelCommonattendaceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelCommonattendaceDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TalbevelCommonattendaceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TalbevelCommonattendaceDialogBinding>inflateInternal(inflater, R.layout.talbevel_commonattendace_dialog, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TalbevelCommonattendaceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with a null root and attachToRoot false.
        return ViewDataBinding.<TalbevelCommonattendaceDialogBinding>inflateInternal(inflater, R.layout.talbevel_commonattendace_dialog, null, false, component);
    }

    @Deprecated
    public static TalbevelCommonattendaceDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only if the layout id maps to a subclass of this type.
        return (TalbevelCommonattendaceDialogBinding)bind(component, view, R.layout.talbevel_commonattendace_dialog);
    }
}
