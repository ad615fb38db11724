/*
 * Abstract binding for the recording list layout that holds the draggable panel, the recordings
 * RecyclerView, the empty-state text and two bindable variables, a loading flag and a
 * RecordingLoader. The static inflate and bind methods without a component argument pass
 * DataBindingUtil's default component to their deprecated overloads. Those overloads call
 * ViewDataBinding to inflate R.layout.talbevel_recording_list or bind an existing view of it. The
 * concrete subclass supplies the setters, which mark bindings dirty and request a rebind.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.dragableview.DraggablePanel;
import com.talbevel.app.ui.R;

import app.dashboard.RecordingLoader;

public abstract class TalbevelRecordingListBinding extends ViewDataBinding {
  @NonNull
  public final DraggablePanel draggablePanel;

  @NonNull
  public final RecyclerView listrecording;

  @NonNull
  public final TextView noRecordingText;

  /**
   * Written only through setIsLoading in the subclass; the getter below returns it unchanged.
   */
  @Bindable
  public boolean mIsLoading;

  /**
   * Null until a loader is set; the subclass then reads its recordings list and empty flag when
   * binding.
   */
  @Bindable
  public RecordingLoader mMyRecordingViewModel;

  public TalbevelRecordingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DraggablePanel draggablePanel, RecyclerView listrecording, TextView noRecordingText) {
    // The subclass passes how many observable fields it watches, which sizes the base class's
    // listener slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.draggablePanel = draggablePanel;
    this.listrecording = listrecording;
    this.noRecordingText = noRecordingText;
  }

  /**
   * Implementations must store the value, set a dirty bit and request a rebind, or the list's
   * visibility will not follow it.
   */
  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setMyRecordingViewModel(RecordingLoader myRecordingViewModel);

  public RecordingLoader getMyRecordingViewModel() {
    return mMyRecordingViewModel;
  }

  @NonNull
  public static TalbevelRecordingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated hierarchy is added to root; when false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TalbevelRecordingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TalbevelRecordingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalbevelRecordingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given root and component and returns its
    // binding typed as this class.
    return ViewDataBinding.<TalbevelRecordingListBinding>inflateInternal(inflater, R.layout.talbevel_recording_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TalbevelRecordingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<TalbevelRecordingListBinding>inflateInternal(inflater, R.layout.talbevel_recording_list, null, false, component);
  }

  @Deprecated
  @NonNull
  public static TalbevelRecordingListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view of this layout and casts it to this type.
    return (TalbevelRecordingListBinding)bind(component, view, R.layout.talbevel_recording_list);
  }
}
