/*
 * Abstract binding for the sport fragment layout, exposing its save button, its remarks field and
 * one MainViewModel variable. The static inflate and bind methods without a component pass
 * DataBindingUtil's default component to their deprecated overloads. Those overloads inflate
 * R.layout.talbevel_sport_fragment or bind an existing view through ViewDataBinding, returning
 * this type for the subclass to fill.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import app.dashboard.MainViewModel;

public abstract class TalbevelSportFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonSave;

  @NonNull
  public final EditText editTextRemarks;

  /**
   * Set only through the subclass's setter; the getter returns it unchanged, which is null until a
   * model is set.
   */
  @Bindable
  public MainViewModel mMainViewModel;

  public TalbevelSportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonSave, EditText editTextRemarks) {
    // The local field count comes from the subclass and tells the base class how many observable
    // fields it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSave = buttonSave;
    this.editTextRemarks = editTextRemarks;
  }

  /**
   * Implementations decide whether setting the model marks anything dirty.
   */
  public abstract void setMainViewModel(MainViewModel mainViewModel);

  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static TalbevelSportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated views are added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TalbevelSportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TalbevelSportFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalbevelSportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout with the given parent and component and returns its binding typed as
    // this class.
    return ViewDataBinding.<TalbevelSportFragmentBinding>inflateInternal(inflater, R.layout.talbevel_sport_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TalbevelSportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root view.
    return ViewDataBinding.<TalbevelSportFragmentBinding>inflateInternal(inflater, R.layout.talbevel_sport_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static TalbevelSportFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, cast to this type.
    return (TalbevelSportFragmentBinding)bind(component, view, R.layout.talbevel_sport_fragment);
  }
}
