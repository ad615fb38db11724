/*
 * Typed binding for course_list_item with two CustomAnimatedTextView fields, a ProgressBar and a
 * course variable of type CourseListDTO. The views are fixed at construction. The variable is read
 * with getCourse and written through the abstract setCourse, whose concrete form decides how the
 * DTO reaches the views. Instances come from the static inflate and bind overloads for
 * R.layout.course_list_item, using DataBindingUtil.getDefaultComponent() unless a component is
 * given.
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
 * Binding for course_list_item: one course row (name, teacher, progress) with the course variable.
 */
public abstract class CourseListItemBinding extends ViewDataBinding {
    /**
     * An animated text view from the app's animation package; it is final, so the same instance
     * serves every rebind.
     */
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView courseName;
    /**
     * A plain ProgressBar; this class sets neither its range nor its value.
     */
    @NonNull
    public final android.widget.ProgressBar courseProgress;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView courseTeacher;
    /**
     * The current course, null until assigned; getCourse returns it unchanged.
     */
    @Nullable
    public com.talbevel.app.bean.CourseListDTO mCourse;

    /**
     * Field order is name, progress, teacher. Name and teacher share a type, so swapping them
     * compiles without error.
     */
    public CourseListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, com.talbevel.app.animation.CustomAnimatedTextView courseName, android.widget.ProgressBar courseProgress, com.talbevel.app.animation.CustomAnimatedTextView courseTeacher) {
        super(_bindingComponent, _root, _localFieldCount);
        this.courseName = courseName;
        this.courseProgress = courseProgress;
        this.courseTeacher = courseTeacher;
    }

    @Nullable
    public com.talbevel.app.bean.CourseListDTO getCourse() {
        return mCourse;
    }

    /**
     * Abstract, so the concrete binding applies the DTO to the views.
     */
    public abstract void setCourse(@Nullable com.talbevel.app.bean.CourseListDTO course);

    @NonNull
    public static CourseListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the row is added to root; otherwise root only lends layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseListItemBinding bind(@NonNull View view) {
        // view must already be inflated from course_list_item.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CourseListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.course_list_item and returns its binding.
        return ViewDataBinding.<CourseListItemBinding>inflateInternal(inflater, R.layout.course_list_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static CourseListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CourseListItemBinding>inflateInternal(inflater, R.layout.course_list_item, null, false, component);
    }

    @Deprecated
    public static CourseListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base-type result of ViewDataBinding.bind.
        return (CourseListItemBinding)bind(component, view, R.layout.course_list_item);
    }
}
