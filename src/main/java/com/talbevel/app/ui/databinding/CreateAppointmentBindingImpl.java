/*
 * Connects the create_appointment view tree to the fields of its abstract binding. The tree is
 * walked once by mapBindings, which uses sViewsWithIds to fill an eight-slot array; each slot is
 * then handed to the superclass in field order. Binding state is one dirty-flag word guarded by
 * this object's lock: invalidateAll sets it, executeBindings clears it, and hasPendingBindings
 * reports whether it is nonzero. No layout variable or observed field is handled, so setVariable
 * and onFieldChange return false on every call.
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
 * Binding of layout/create_appointment.xml.
 */
public class CreateAppointmentBindingImpl extends CreateAppointmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which
        // is why the numbers start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appointmentTitle, 1);
        sViewsWithIds.put(R.id.appointmentDate, 2);
        sViewsWithIds.put(R.id.appointmentStartTime, 3);
        sViewsWithIds.put(R.id.appointmentEndTime, 4);
        sViewsWithIds.put(R.id.appointmentLocation, 5);
        sViewsWithIds.put(R.id.appointmentDescription, 6);
        sViewsWithIds.put(R.id.appointmentSave, 7);
    }
    @NonNull
    public final android.widget.ScrollView mboundView0;
    /**
     * Starts with every bit set. The constructor's invalidateAll lowers it to the single
     * rebind-all bit 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public CreateAppointmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root plus the seven mapped views. It must exceed the largest slot in
        // sViewsWithIds, or mapBindings would write past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public CreateAppointmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots come from sViewsWithIds, not from argument order. The date is slot 2, description
        // 6, end time 4, location 5, save 7, start time 3 and title 1. They are listed here to
        // match the superclass parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[1]);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag, which marked the layout during mapping. setRootTag then stores
        // this binding on the root so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules a rebind, so the first executeBindings pass resets
        // the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Held so this write cannot interleave with the read in hasPendingBindings or the
        // read-and-reset in executeBindings.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, once the flag is already set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the initial all-ones value before the
            // constructor finishes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is recognised, so nothing is stored and the caller is told the variable
        // does not belong here.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no case can match and every change is reported as not handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen under one lock, so a concurrent invalidateAll
            // falls either before or after this pass, never between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* dirty flags:
        0x1L: rebind all
    */
}
