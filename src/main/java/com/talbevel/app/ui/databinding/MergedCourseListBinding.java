/*
 * Gives typed access to the merged course list layout, which is a RecyclerView and a status
 * TextView, both fixed at construction. The static inflate and bind overloads are the entry
 * points. The non-deprecated ones pass DataBindingUtil's default component on. The deprecated ones
 * name R.layout.merged_course_list so the library builds the matching concrete binding.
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
 * Binding for merged_course_list: the merged list of courses and recordings with its empty text.
 */
public abstract class MergedCourseListBinding extends ViewDataBinding {
    /**
     * Non-null for the binding's lifetime; callers set its adapter and layout manager themselves.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mergedCourseList;
    /**
     * A non-null TextView from the same layout.
     */
    @NonNull
    public final android.widget.TextView mergedCourseStatus;

    /**
     * The list must be passed before the status view.
     */
    public MergedCourseListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView mergedCourseList, android.widget.TextView mergedCourseStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mergedCourseList = mergedCourseList;
        this.mergedCourseStatus = mergedCourseStatus;
    }

    @NonNull
    public static MergedCourseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MergedCourseListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved until the view is attached
        // elsewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MergedCourseListBinding bind(@NonNull View view) {
        // The view must already be the root of merged_course_list.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MergedCourseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects which binding class is created; the type argument only types the
        // return value.
        return ViewDataBinding.<MergedCourseListBinding>inflateInternal(inflater, R.layout.merged_course_list, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MergedCourseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The same as the four-argument overload with a null parent and no attaching.
        return ViewDataBinding.<MergedCourseListBinding>inflateInternal(inflater, R.layout.merged_course_list, null, false, component);
    }

    @Deprecated
    public static MergedCourseListBinding bind(@NonNull View view, @Nullable Object component) {
        // The library's bind hands back a general ViewDataBinding, so the cast depends on the
        // view's layout.
        return (MergedCourseListBinding)bind(component, view, R.layout.merged_course_list);
    }
}
