/*
 * The concrete binding for the default common_attendance_layout. sViewsWithIds maps each view id
 * to a slot in the bindings array, mapBindings fills that array from the inflated root, and the
 * constructor passes the slots to the base class. The layout has no variables or observed fields,
 * so the dirty flags only track the single rebind-all bit.
 */
package com.talbevel.app.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

/**
 * Binding of layout/common_attendance_layout.xml.
 */
public class CommonAttendanceLayoutBindingImpl extends CommonAttendanceLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // mapBindings is asked for 7 slots: slot 0 is the root LinearLayout and slots 1 to 6 are
        // these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.attendanceDate, 1);
        sViewsWithIds.put(R.id.attendanceSubject, 2);
        sViewsWithIds.put(R.id.attendanceTimeSlot, 3);
        sViewsWithIds.put(R.id.attendanceRemarks, 4);
        sViewsWithIds.put(R.id.attendanceStudentList, 5);
        sViewsWithIds.put(R.id.attendanceSave, 6);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * The flags start with all bits set; the constructor's invalidateAll narrows them to the
     * rebind-all bit.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public CommonAttendanceLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public CommonAttendanceLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot given to that id above. There are 0 local fields because
        // nothing observable is bound.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Button) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the rebind-all bit under the lock, then asks for a rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings stay pending while any bit is set, that is, until executeBindings clears
            // them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is reported as not set.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock; with nothing to bind, clearing them
            // is the whole effect.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* dirty flags:
        0x1L: rebind all
    */
}
