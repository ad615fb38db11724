/*
 * Shows the full name and teacher of one course row from a CourseListDTO and leaves its progress
 * bar untouched. setCourse stores the object, marks bit 0x1, notifies observers of the course
 * property and requests a rebind, while invalidateAll marks bit 0x2. The next executeBindings
 * reads both strings and writes them through TextViewBindingAdapter, which skips any view whose
 * text already matches.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talbevel.app.ui.BR;
import com.talbevel.app.ui.R;

/**
 * Binding of layout/course_list_item.xml.
 */
public class CourseListItemBindingImpl extends CourseListItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the progress bar is found by id, at slot 3; slots 1 and 2 are the name and teacher
        // views, found by their binding tags.
        sViewsWithIds.put(R.id.courseProgress, 3);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public CourseListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the two bound text views and the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public CourseListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The name and teacher views lose their binding tags once they are mapped.
        this.courseName.setTag(null);
        this.courseTeacher.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.course == variableId) {
            // Anything other than a CourseListDTO throws ClassCastException; unknown ids return
            // false.
            setCourse((com.talbevel.app.bean.CourseListDTO) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCourse(@Nullable com.talbevel.app.bean.CourseListDTO Course) {
        this.mCourse = Course;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.course);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing together under the lock keeps a setCourse made during the pass
            // from being dropped.
            mDirtyFlags = 0;
        }
        com.talbevel.app.bean.CourseListDTO course = mCourse;
        String courseCourseFullName = null;
        String courseTeacher = null;
        // Either bit is enough: setCourse leaves 0x1 and invalidateAll leaves 0x2, and both are
        // inside 0x3.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null course leaves both strings null, so the pass clears the name and teacher text
            // rather than keeping the earlier values.
            if (course != null) {
                courseCourseFullName = course.courseFullName;
                courseTeacher = course.teacher;
            }
            TextViewBindingAdapter.setText(this.courseName, courseCourseFullName);
            TextViewBindingAdapter.setText(this.courseTeacher, courseTeacher);
        }
    }
    /* dirty flags:
        0x1L: course
        0x2L: rebind all
    */
}
