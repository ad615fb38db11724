/*
 * Gives typed access to the three views of the kids course list layout: a RecyclerView, a status
 * text view and a title text view. Static overloads inflate R.layout.kids_merged_course_list or
 * bind to an existing root. Those without a component argument use DataBindingUtil's default
 * component and forward to those that take one. A concrete subclass finds the views and hands them
 * to the constructor.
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
 * Binding for kids_merged_course_list (default and xlarge): the kids course list with its title and empty text.
 */
public abstract class KidsMergedCourseListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView kidsCourseList;
    @NonNull
    public final android.widget.TextView kidsCourseStatus;
    @NonNull
    public final android.widget.TextView kidsCourseTitle;

    /**
     * Parameter order is list, status, then title. Subclasses must follow it whatever their slot
     * numbers, since the views are stored straight into final fields.
     */
    public KidsMergedCourseListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView kidsCourseList, android.widget.TextView kidsCourseStatus, android.widget.TextView kidsCourseTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.kidsCourseList = kidsCourseList;
        this.kidsCourseStatus = kidsCourseStatus;
        this.kidsCourseTitle = kidsCourseTitle;
    }

    @NonNull
    public static KidsMergedCourseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component form. With attachToRoot true the list becomes a child of root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static KidsMergedCourseListBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation, with no parent LayoutParams for the root element.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static KidsMergedCourseListBinding bind(@NonNull View view) {
        // Binds to an already inflated root instead of building a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KidsMergedCourseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast to this type, valid only while the layout id maps here.
        return ViewDataBinding.<KidsMergedCourseListBinding>inflateInternal(inflater, R.layout.kids_merged_course_list, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static KidsMergedCourseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as above with a null parent and attachToRoot false.
        return ViewDataBinding.<KidsMergedCourseListBinding>inflateInternal(inflater, R.layout.kids_merged_course_list, null, false, component);
    }

    @Deprecated
    public static KidsMergedCourseListBinding bind(@NonNull View view, @Nullable Object component) {
        // The base class finds the binding for view under this id; the cast assumes this type.
        return (KidsMergedCourseListBinding)bind(component, view, R.layout.kids_merged_course_list);
    }
}
