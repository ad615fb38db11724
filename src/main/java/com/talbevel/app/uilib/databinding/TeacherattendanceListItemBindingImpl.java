/*
 * Binds an attendance record's name into a list row; the present/absent status texts, switch and
 * checkbox are only found and handed to the superclass. The flow matches the student row:
 * setStudent raises 0x1, invalidateAll sets 0x2, and executeBindings clears the flags under the
 * lock and writes the name when either is set.
 */
package com.talbevel.app.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talbevel.app.uilib.BR;
import com.talbevel.app.uilib.R;

/**
 * Binding of layout/teacherattendance_list_item.xml.
 */
public class TeacherattendanceListItemBindingImpl extends TeacherattendanceListItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 hold the views found by id; slot 0 is the root and slot 1 the name view.
        sViewsWithIds.put(R.id.presentStatus, 2);
        sViewsWithIds.put(R.id.absentStatus, 3);
        sViewsWithIds.put(R.id.switch1, 4);
        sViewsWithIds.put(R.id.checkbox1, 5);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public TeacherattendanceListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of binding slots, indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public TeacherattendanceListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slots in the order absent (3), checkbox (5), present (2), switch
        // (4), which differs from the slot order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Switch) bindings[4]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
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
        if (BR.student == variableId) {
            // Any value not an AttendanceRecord fails the cast with ClassCastException.
            setStudent((app.model.AttendanceRecord) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStudent(@Nullable app.model.AttendanceRecord Student) {
        this.mStudent = Student;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.student);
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
            // Copy then clear under the lock, so a setStudent during binding is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.model.AttendanceRecord student = mStudent;
        String studentName = null;
        // 0x3 covers a new student or a full rebind.
        if ((dirtyFlags & 0x3L) != 0) {
            if (student != null) {
                studentName = student.name;
            }
            // A null student clears the name of a reused row.
            TextViewBindingAdapter.setText(this.mboundView1, studentName);
        }
    }
    /* dirty flags:
        0x1L: student
        0x2L: rebind all
    */
}
