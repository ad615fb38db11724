/*
 * Connects the default merged_course_list layout to its abstract binding. The constructor maps a
 * RelativeLayout root and two id-keyed views into a three-slot array and stores the list and
 * status views in the parent. Having no variables or observed fields, it only keeps a single
 * pending-rebind flag that invalidateAll sets and executeBindings clears.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

/**
 * Binding of layout/merged_course_list.xml.
 */
public class MergedCourseListBindingImpl extends MergedCourseListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The list is slot 1 and the status is slot 2; slot 0 is the RelativeLayout root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mergedCourseList, 1);
        sViewsWithIds.put(R.id.mergedCourseStatus, 2);
    }
    /**
     * Unlike the kids list bindings, this layout's root is a RelativeLayout.
     */
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public MergedCourseListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public MergedCourseListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matches the parent's parameter order here, list then status.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the mapping tag lets setRootTag put this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first frame then runs executeBindings once, which clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This write is locked against the read-and-clear in executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false; no layout variable exists to set.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because nothing is observed.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swaps the flags out under the lock; there are no expressions to apply afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* dirty flags:
        0x1L: rebind all
    */
}
