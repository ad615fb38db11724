/*
 * Typed binding for course_list_item_kids, holding a CourseListDTO variable and four views. The
 * views are two CustomAnimatedTextViews and two LinearLayouts, header and outer layout. The views
 * are final and set by the constructor. The course is read by getCourse and written through the
 * abstract setCourse that a concrete subclass supplies. Instances come only from the static
 * inflate and bind overloads, which resolve through ViewDataBinding with
 * R.layout.course_list_item_kids.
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
 * Binding for course_list_item_kids: one course of the kids course list (number and name) with the course variable.
 */
public abstract class CourseListItemKidsBinding extends ViewDataBinding {
    /**
     * An animated text view from the app's animation package; final, so it is never swapped on
     * rebind.
     */
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView courseFullName;
    /**
     * A LinearLayout header, exposed so callers can reach its children or visibility directly.
     */
    @NonNull
    public final android.widget.LinearLayout courseHeader;
    /**
     * A separate LinearLayout from courseHeader; both share a type, so take care not to confuse
     * them.
     */
    @NonNull
    public final android.widget.LinearLayout courseLayout;
    /**
     * A second animated text view, typed the same as courseFullName.
     */
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView numberTopic;
    /**
     * Holds the current course, or null until set; getCourse returns it unchanged.
     */
    @Nullable
    public com.talbevel.app.bean.CourseListDTO mCourse;

    /**
     * Order is full name, header, layout, topic number. Pairs of the same type can be swapped
     * without a compile error.
     */
    public CourseListItemKidsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.talbevel.app.animation.CustomAnimatedTextView courseFullName, android.widget.LinearLayout courseHeader, android.widget.LinearLayout courseLayout, com.talbevel.app.animation.CustomAnimatedTextView numberTopic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.courseFullName = courseFullName;
        this.courseHeader = courseHeader;
        this.courseLayout = courseLayout;
        this.numberTopic = numberTopic;
    }

    @Nullable
    public com.talbevel.app.bean.CourseListDTO getCourse() {
        return mCourse;
    }

    /**
     * Abstract, so the concrete binding decides how the DTO is applied.
     */
    public abstract void setCourse(@Nullable com.talbevel.app.bean.CourseListDTO course);

    @NonNull
    public static CourseListItemKidsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component; attachToRoot decides whether the result joins root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseListItemKidsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the view is created detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseListItemKidsBinding bind(@NonNull View view) {
        // For a view already inflated from course_list_item_kids.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CourseListItemKidsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding, typed by the explicit
        // generic argument.
        return ViewDataBinding.<CourseListItemKidsBinding>inflateInternal(inflater, R.layout.course_list_item_kids, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static CourseListItemKidsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CourseListItemKidsBinding>inflateInternal(inflater, R.layout.course_list_item_kids, null, false, component);
    }

    @Deprecated
    public static CourseListItemKidsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base type that ViewDataBinding.bind returns.
        return (CourseListItemKidsBinding)bind(component, view, R.layout.course_list_item_kids);
    }
}
