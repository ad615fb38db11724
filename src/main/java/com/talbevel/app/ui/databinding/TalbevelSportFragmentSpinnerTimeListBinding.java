/*
 * Gives typed access to one row of the talbevel_sport_fragment_spinner_time_list layout: a
 * CheckBox and a TextView. It also holds one nullable row view model. Instances come from the
 * static inflate and bind methods. The short overloads forward to the deprecated ones with
 * DataBindingUtil's default component, and those call ViewDataBinding with this layout's resource
 * id.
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
 * Binding for talbevel_sport_fragment_spinner_time_list: one time slot row (text and checkbox) with the row view model.
 */
public abstract class TalbevelSportFragmentSpinnerTimeListBinding extends ViewDataBinding {
    /**
     * Both view fields are final and assigned once in the constructor.
     */
    @NonNull
    public final android.widget.CheckBox timeCheckbox;
    @NonNull
    public final android.widget.TextView timeText;
    /**
     * This field is null until a view model is assigned, because it has no initializer. The getter
     * returns it as is.
     */
    @Nullable
    public app.dashboard.TalbevelSportFragmentSpinnerViewModel mTalbevelSportFragmentSpinnerViewModel;

    /**
     * Arguments are stored by position: the CheckBox first, then the TextView.
     */
    public TalbevelSportFragmentSpinnerTimeListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox timeCheckbox, android.widget.TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeCheckbox = timeCheckbox;
        this.timeText = timeText;
    }

    @Nullable
    public app.dashboard.TalbevelSportFragmentSpinnerViewModel getTalbevelSportFragmentSpinnerViewModel() {
        return mTalbevelSportFragmentSpinnerViewModel;
    }

    /**
     * Abstract. The concrete binding decides how the model is stored and applied to the row views.
     */
    public abstract void setTalbevelSportFragmentSpinnerViewModel(@Nullable app.dashboard.TalbevelSportFragmentSpinnerViewModel talbevelSportFragmentSpinnerViewModel);

    /**
     * When attachToRoot is true, the inflated row is added to root. Otherwise root only supplies
     * its layout parameters.
     */
    @NonNull
    public static TalbevelSportFragmentSpinnerTimeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelSportFragmentSpinnerTimeListBinding inflate(@NonNull LayoutInflater inflater) {
        // The inflated row has no parent. The caller, such as an adapter, must attach
        // binding.getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelSportFragmentSpinnerTimeListBinding bind(@NonNull View view) {
        // The view must be the root of an inflated time-list row, or the cast in the two-argument
        // bind does not hold.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TalbevelSportFragmentSpinnerTimeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TalbevelSportFragmentSpinnerTimeListBinding>inflateInternal(inflater, R.layout.talbevel_sport_fragment_spinner_time_list, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TalbevelSportFragmentSpinnerTimeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root view's layout parameters are not built during inflation.
        return ViewDataBinding.<TalbevelSportFragmentSpinnerTimeListBinding>inflateInternal(inflater, R.layout.talbevel_sport_fragment_spinner_time_list, null, false, component);
    }

    @Deprecated
    public static TalbevelSportFragmentSpinnerTimeListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from talbevel_sport_fragment_spinner_time_list.
        return (TalbevelSportFragmentSpinnerTimeListBinding)bind(component, view, R.layout.talbevel_sport_fragment_spinner_time_list);
    }
}
