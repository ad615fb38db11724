/*
 * Binds the promotional fragment layout to typed fields for its page indicator row, slide pager
 * and skip button. The plain inflate and bind overloads supply
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take a component. Those
 * call ViewDataBinding.inflateInternal or bind with the talbevel_promotional_fragment layout id.
 * TalbevelPromotionalFragmentBindingImpl hands the three views to the constructor after mapping
 * the view tree.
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
 * Binding for talbevel_promotional_fragment: the promotional slides with their page indicator and skip button.
 */
public abstract class TalbevelPromotionalFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout promotionalIndicator;
    /**
     * A ViewPager from androidx.viewpager; its adapter is not set here.
     */
    @NonNull
    public final androidx.viewpager.widget.ViewPager promotionalPager;
    @NonNull
    public final android.widget.Button promotionalSkip;

    /**
     * Stores the views as given. _localFieldCount, the count of observable fields tracked, is zero
     * from the subclass.
     */
    public TalbevelPromotionalFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout promotionalIndicator, androidx.viewpager.widget.ViewPager promotionalPager, android.widget.Button promotionalSkip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.promotionalIndicator = promotionalIndicator;
        this.promotionalPager = promotionalPager;
        this.promotionalSkip = promotionalSkip;
    }

    @NonNull
    public static TalbevelPromotionalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the result to root. False only borrows root's layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelPromotionalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root view keeps only its own layout attributes.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelPromotionalFragmentBinding bind(@NonNull View view) {
        // The view must be the root of an inflated talbevel_promotional_fragment layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TalbevelPromotionalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding made for its root view.
        return ViewDataBinding.<TalbevelPromotionalFragmentBinding>inflateInternal(inflater, R.layout.talbevel_promotional_fragment, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TalbevelPromotionalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TalbevelPromotionalFragmentBinding>inflateInternal(inflater, R.layout.talbevel_promotional_fragment, null, false, component);
    }

    @Deprecated
    public static TalbevelPromotionalFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only when the view's layout is talbevel_promotional_fragment.
        return (TalbevelPromotionalFragmentBinding)bind(component, view, R.layout.talbevel_promotional_fragment);
    }
}
