/*
 * Declares the binding type for the talbevel_common_teacher_attendance_list layout, exposing its
 * one view, switch1, and static factories that create or attach a binding. Each overload without a
 * component passes DataBindingUtil.getDefaultComponent() to a deprecated overload that takes one.
 * Those overloads inflate through ViewDataBinding.inflateInternal with the fixed layout id, or
 * bind an existing view through bind with the same id.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.talbevel.app.ui.R;

public abstract class TalbevelCommonTeacherAttendanceListBinding extends ViewDataBinding {
  @NonNull
  public final Switch switch1;

  /**
   * Receives a view that has already been mapped. _localFieldCount is how many observable
   * registration slots the concrete class reserves.
   */
  public TalbevelCommonTeacherAttendanceListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Switch switch1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switch1 = switch1;
  }

  @NonNull
  public static TalbevelCommonTeacherAttendanceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component held in DataBindingUtil.getDefaultComponent() as the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelCommonTeacherAttendanceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return (TalbevelCommonTeacherAttendanceListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.talbevel_common_teacher_attendance_list, root, attachToRoot, component);
  }

  @NonNull
  public static TalbevelCommonTeacherAttendanceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelCommonTeacherAttendanceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the new view is returned detached.
    return (TalbevelCommonTeacherAttendanceListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.talbevel_common_teacher_attendance_list, null, false, component);
  }

  public static TalbevelCommonTeacherAttendanceListBinding bind(@NonNull View view) {
    // Binds an already-inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelCommonTeacherAttendanceListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Fails if the view was not inflated from talbevel_common_teacher_attendance_list.
    return (TalbevelCommonTeacherAttendanceListBinding)bind(component, view, R.layout.talbevel_common_teacher_attendance_list);
  }
}
