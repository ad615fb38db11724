/*
 * Gives typed access to the three views of one topic_row_merged_kids row: an image layout and two
 * text views from the app's animation package. The row has no model variable. Callers obtain it
 * through the static inflate and bind methods. The short overloads supply DataBindingUtil's
 * default component and delegate to the deprecated ones, which pass this layout's resource id to
 * ViewDataBinding.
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
 * Binding for topic_row_merged_kids: one topic row of the kids layouts (icon, name, completion).
 */
public abstract class TopicRowMergedKidsBinding extends ViewDataBinding {
    /**
     * The view fields are final and non-null, and only the constructor assigns them.
     */
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView topicCompletion;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedImageViewLayout topicImage;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView topicName;

    /**
     * Arguments are kept by position: completion, image, name. Swapping them would bind the fields
     * to the wrong views.
     */
    public TopicRowMergedKidsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.talbevel.app.animation.CustomAnimatedTextView topicCompletion, com.talbevel.app.animation.CustomAnimatedImageViewLayout topicImage, com.talbevel.app.animation.CustomAnimatedTextView topicName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topicCompletion = topicCompletion;
        this.topicImage = topicImage;
        this.topicName = topicName;
    }

    /**
     * When attachToRoot is true, the inflated row is added to root. Otherwise root only lends its
     * layout parameters.
     */
    @NonNull
    public static TopicRowMergedKidsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TopicRowMergedKidsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must attach binding.getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TopicRowMergedKidsBinding bind(@NonNull View view) {
        // Expects the root view of an inflated topic_row_merged_kids layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TopicRowMergedKidsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Hands the layout resource id and parent settings to inflateInternal, which inflates the
        // layout and returns this binding type.
        return ViewDataBinding.<TopicRowMergedKidsBinding>inflateInternal(inflater, R.layout.topic_row_merged_kids, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TopicRowMergedKidsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the root view's layout parameters are not built until a container
        // adds the view.
        return ViewDataBinding.<TopicRowMergedKidsBinding>inflateInternal(inflater, R.layout.topic_row_merged_kids, null, false, component);
    }

    @Deprecated
    public static TopicRowMergedKidsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from topic_row_merged_kids.
        return (TopicRowMergedKidsBinding)bind(component, view, R.layout.topic_row_merged_kids);
    }
}
