/*
 * Gives typed access to the date header layout used between groups of recordings. That layout
 * holds one CustomAnimatedTextView, fixed at construction. The static inflate and bind overloads
 * create or attach the binding. The non-deprecated ones forward DataBindingUtil's default
 * component, and the deprecated ones name R.layout.live_classes_recording_seprator_item so the
 * library builds the right concrete binding.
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
 * Binding for live_classes_recording_seprator_item: the date header of a group of recordings.
 */
public abstract class LiveClassesRecordingSepratorItemBinding extends ViewDataBinding {
    /**
     * The header's only mapped view; it is non-null because every constructor call supplies it.
     */
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView recordingTextDate;

    /**
     * No layout variables follow the view, so a subclass passes just the one text view.
     */
    public LiveClassesRecordingSepratorItemBinding(Object _bindingComponent, View _root, int _localFieldCount, com.talbevel.app.animation.CustomAnimatedTextView recordingTextDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recordingTextDate = recordingTextDate;
    }

    @NonNull
    public static LiveClassesRecordingSepratorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LiveClassesRecordingSepratorItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout params take effect only once it is added
        // to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LiveClassesRecordingSepratorItemBinding bind(@NonNull View view) {
        // The view must be the root of live_classes_recording_seprator_item for the cast further
        // down to hold.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveClassesRecordingSepratorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id picks the binding class the library creates, and the type argument only
        // types the result.
        return ViewDataBinding.<LiveClassesRecordingSepratorItemBinding>inflateInternal(inflater, R.layout.live_classes_recording_seprator_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LiveClassesRecordingSepratorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Equivalent to the four-argument form with no parent and attachToRoot false.
        return ViewDataBinding.<LiveClassesRecordingSepratorItemBinding>inflateInternal(inflater, R.layout.live_classes_recording_seprator_item, null, false, component);
    }

    @Deprecated
    public static LiveClassesRecordingSepratorItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The library's bind returns a general ViewDataBinding, hence the cast.
        return (LiveClassesRecordingSepratorItemBinding)bind(component, view, R.layout.live_classes_recording_seprator_item);
    }
}
