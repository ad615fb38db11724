/*
 * Gives typed access to the sports list layout's two views: a RecyclerView for the entries and a
 * status text view. Static overloads inflate fragment_talbevel_sport_fragment_list or bind to an
 * existing root. Overloads without a component argument fill in DataBindingUtil's default and
 * delegate to those that take one, which pass the layout id to ViewDataBinding. A concrete
 * subclass finds the two views and passes them to the constructor.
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
 * Binding for fragment_talbevel_sport_fragment_list: the sports list with its empty text.
 */
public abstract class FragmentTalbevelSportFragmentListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView sportList;
    @NonNull
    public final android.widget.TextView sportListStatus;

    /**
     * Stores the list and status views in final fields, so they never change for the binding's
     * life. _localFieldCount goes to the base class for observed-field tracking.
     */
    public FragmentTalbevelSportFragmentListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView sportList, android.widget.TextView sportListStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sportList = sportList;
        this.sportListStatus = sportListStatus;
    }

    @NonNull
    public static FragmentTalbevelSportFragmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component form. A true attachToRoot adds the inflated list under root; false
        // uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTalbevelSportFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated view is detached and its root element gets no parent
        // LayoutParams.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTalbevelSportFragmentListBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; nothing new is inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTalbevelSportFragmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id chooses what is inflated, and the cast holds only while that id belongs to
        // this binding.
        return ViewDataBinding.<FragmentTalbevelSportFragmentListBinding>inflateInternal(inflater, R.layout.fragment_talbevel_sport_fragment_list, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentTalbevelSportFragmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as above with a null parent and attachToRoot false.
        return ViewDataBinding.<FragmentTalbevelSportFragmentListBinding>inflateInternal(inflater, R.layout.fragment_talbevel_sport_fragment_list, null, false, component);
    }

    @Deprecated
    public static FragmentTalbevelSportFragmentListBinding bind(@NonNull View view, @Nullable Object component) {
        // The base class resolves the binding for view under this layout id; the cast assumes it
        // is this type.
        return (FragmentTalbevelSportFragmentListBinding)bind(component, view, R.layout.fragment_talbevel_sport_fragment_list);
    }
}
