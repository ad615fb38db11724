/*
 * Holds typed references to the seven views of the create_appointment form and offers static ways
 * to inflate that layout or attach to a root that is already inflated. The form has three text
 * fields (title, location, description), three text views (date, start time, end time) and a save
 * button. Each factory without a component argument passes DataBindingUtil's default component to
 * the overload that takes one. That overload hands R.layout.create_appointment to ViewDataBinding.
 * A concrete subclass finds the views and passes them to the constructor, which keeps them in
 * final fields.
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
 * Binding for create_appointment: the form of a new appointment (title, date, start and end time, place, note).
 */
public abstract class CreateAppointmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView appointmentDate;
    @NonNull
    public final android.widget.EditText appointmentDescription;
    @NonNull
    public final android.widget.TextView appointmentEndTime;
    @NonNull
    public final android.widget.EditText appointmentLocation;
    @NonNull
    public final android.widget.Button appointmentSave;
    @NonNull
    public final android.widget.TextView appointmentStartTime;
    @NonNull
    public final android.widget.EditText appointmentTitle;

    /**
     * Each view is stored once in a final field, so the references never change for the binding's
     * life. _localFieldCount goes to the base class, which uses it to size its tracking of
     * observed fields.
     */
    public CreateAppointmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView appointmentDate, android.widget.EditText appointmentDescription, android.widget.TextView appointmentEndTime, android.widget.EditText appointmentLocation, android.widget.Button appointmentSave, android.widget.TextView appointmentStartTime, android.widget.EditText appointmentTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appointmentDate = appointmentDate;
        this.appointmentDescription = appointmentDescription;
        this.appointmentEndTime = appointmentEndTime;
        this.appointmentLocation = appointmentLocation;
        this.appointmentSave = appointmentSave;
        this.appointmentStartTime = appointmentStartTime;
        this.appointmentTitle = appointmentTitle;
    }

    @NonNull
    public static CreateAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. When attachToRoot is true, the inflated layout is added to
        // root as a child; when false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CreateAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the result is detached and its root element gets no
        // LayoutParams from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CreateAppointmentBinding bind(@NonNull View view) {
        // Binds a view that is already the root of an inflated create_appointment layout instead
        // of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CreateAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id decides what is inflated. The cast to this type holds only while that id
        // maps to this binding class.
        return ViewDataBinding.<CreateAppointmentBinding>inflateInternal(inflater, R.layout.create_appointment, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static CreateAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the overload above with a null parent and attachToRoot false.
        return ViewDataBinding.<CreateAppointmentBinding>inflateInternal(inflater, R.layout.create_appointment, null, false, component);
    }

    @Deprecated
    public static CreateAppointmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The base class resolves the binding for view under the create_appointment id. The cast
        // assumes the result is this binding type.
        return (CreateAppointmentBinding)bind(component, view, R.layout.create_appointment);
    }
}
