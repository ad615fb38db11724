/*
 * Gives typed access to the five views of the offline registration layout: text fields for first
 * name, last name, email and phone, plus a submit button. Static overloads either inflate the
 * layout or bind to a root that is already inflated. Overloads without a component argument supply
 * DataBindingUtil's default component and forward to the overloads that take one. Those pass
 * R.layout.fragment_talbevel_offline_registration_page to ViewDataBinding. A concrete subclass
 * locates the views and hands them to the constructor.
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
 * Binding for fragment_talbevel_offline_registration_page: the offline registration form.
 */
public abstract class FragmentTalbevelOfflineRegistrationPageBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText registrationEmail;
    @NonNull
    public final android.widget.EditText registrationFirstName;
    @NonNull
    public final android.widget.EditText registrationLastName;
    @NonNull
    public final android.widget.EditText registrationPhone;
    @NonNull
    public final android.widget.Button registrationSubmit;

    /**
     * Keeps the five views in final fields, so they stay fixed once the binding exists.
     * _localFieldCount sizes the base class's tracking of observed fields.
     */
    public FragmentTalbevelOfflineRegistrationPageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText registrationEmail, android.widget.EditText registrationFirstName, android.widget.EditText registrationLastName, android.widget.EditText registrationPhone, android.widget.Button registrationSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.registrationEmail = registrationEmail;
        this.registrationFirstName = registrationFirstName;
        this.registrationLastName = registrationLastName;
        this.registrationPhone = registrationPhone;
        this.registrationSubmit = registrationSubmit;
    }

    @NonNull
    public static FragmentTalbevelOfflineRegistrationPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component. With attachToRoot true, the inflated form becomes a
        // child of root; otherwise root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTalbevelOfflineRegistrationPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the result is detached and no parent LayoutParams are
        // applied to its root element.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTalbevelOfflineRegistrationPageBinding bind(@NonNull View view) {
        // Binds a view that already is the root of this layout, instead of inflating a new copy.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTalbevelOfflineRegistrationPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects what is inflated. The result is cast to this type, which holds
        // only while that id maps to this binding.
        return ViewDataBinding.<FragmentTalbevelOfflineRegistrationPageBinding>inflateInternal(inflater, R.layout.fragment_talbevel_offline_registration_page, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentTalbevelOfflineRegistrationPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the call above with a null parent and attachToRoot false.
        return ViewDataBinding.<FragmentTalbevelOfflineRegistrationPageBinding>inflateInternal(inflater, R.layout.fragment_talbevel_offline_registration_page, null, false, component);
    }

    @Deprecated
    public static FragmentTalbevelOfflineRegistrationPageBinding bind(@NonNull View view, @Nullable Object component) {
        // The base class looks up the binding for view under this layout id. The cast relies on
        // that lookup returning this type.
        return (FragmentTalbevelOfflineRegistrationPageBinding)bind(component, view, R.layout.fragment_talbevel_offline_registration_page);
    }
}
