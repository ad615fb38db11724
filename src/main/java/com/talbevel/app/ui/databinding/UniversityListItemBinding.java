/*
 * Gives typed access to the two views of the university_list_item layout, a circular logo image
 * and a name text, and the ways to get such a binding. The short inflate and bind overloads pass
 * the data binding library's default component on to the longer overloads. Those hand the layout
 * id to ViewDataBinding's inflateInternal or bind. The two views sit in final fields that the
 * constructor sets once, from the views its subclass found in the inflated tree.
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
 * Binding for university_list_item: one university row (logo and name).
 */
public abstract class UniversityListItemBinding extends ViewDataBinding {
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView universityItemLogo;
    @NonNull
    public final android.widget.TextView universityItemName;

    /**
     * _localFieldCount is the number of observable fields the binding tracks, and it is passed
     * unchanged to ViewDataBinding; the two views must already be resolved from the inflated tree.
     */
    public UniversityListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, de.hdodenhof.circleimageview.CircleImageView universityItemLogo, android.widget.TextView universityItemName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.universityItemLogo = universityItemLogo;
        this.universityItemName = universityItemName;
    }

    @NonNull
    public static UniversityListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UniversityListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UniversityListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UniversityListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the row is added to root at once; with false, root only supplies
        // the layout params for the row's root view.
        return ViewDataBinding.<UniversityListItemBinding>inflateInternal(inflater, R.layout.university_list_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static UniversityListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the layout params of the row's root view cannot be built from a
        // parent and the view is left unattached.
        return ViewDataBinding.<UniversityListItemBinding>inflateInternal(inflater, R.layout.university_list_item, null, false, component);
    }

    @Deprecated
    public static UniversityListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view; the library picks the binding by the layout id, and the
        // cast relies on view being the root of university_list_item.
        return (UniversityListItemBinding)bind(component, view, R.layout.university_list_item);
    }
}
