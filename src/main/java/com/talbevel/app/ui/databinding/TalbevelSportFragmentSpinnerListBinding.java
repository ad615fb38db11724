/*
 * Abstract binding for one spinner list row, holding a checkbox, a text view and a
 * TalbevelSportFragmentSpinnerViewModel variable. The static inflate and bind methods without a
 * component pass DataBindingUtil's default component to their deprecated overloads. Those
 * overloads inflate R.layout.talbevel_sport_fragment_spinner_list or bind an existing row view
 * through ViewDataBinding. The concrete subclass implements the setter.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import app.dashboard.TalbevelSportFragmentSpinnerViewModel;

public abstract class TalbevelSportFragmentSpinnerListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView text;

  /**
   * Null until set through the subclass's setter; the getter returns it unchanged.
   */
  @Bindable
  public TalbevelSportFragmentSpinnerViewModel mTalbevelSportFragmentSpinnerViewModel;

  public TalbevelSportFragmentSpinnerListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkbox, TextView text) {
    // The local field count passed up comes from the subclass and sizes the base class's listener
    // slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.text = text;
  }

  /**
   * Implementations decide whether setting the model marks the binding dirty.
   */
  public abstract void setTalbevelSportFragmentSpinnerViewModel(
      TalbevelSportFragmentSpinnerViewModel talbevelSportFragmentSpinnerViewModel);

  public TalbevelSportFragmentSpinnerViewModel getTalbevelSportFragmentSpinnerViewModel() {
    return mTalbevelSportFragmentSpinnerViewModel;
  }

  @NonNull
  public static TalbevelSportFragmentSpinnerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root; with false root only supplies layout
    // parameters, as a list adapter usually needs.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TalbevelSportFragmentSpinnerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TalbevelSportFragmentSpinnerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalbevelSportFragmentSpinnerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this row layout with the given parent and component and returns its binding typed
    // as this class.
    return ViewDataBinding.<TalbevelSportFragmentSpinnerListBinding>inflateInternal(inflater, R.layout.talbevel_sport_fragment_spinner_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TalbevelSportFragmentSpinnerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned view.
    return ViewDataBinding.<TalbevelSportFragmentSpinnerListBinding>inflateInternal(inflater, R.layout.talbevel_sport_fragment_spinner_list, null, false, component);
  }

  @Deprecated
  @NonNull
  public static TalbevelSportFragmentSpinnerListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a row view already inflated from this layout, cast to this type.
    return (TalbevelSportFragmentSpinnerListBinding)bind(component, view, R.layout.talbevel_sport_fragment_spinner_list);
  }
}
