/*
 * Connects the offline registration view tree to the five fields of its abstract binding. One walk
 * with mapBindings, guided by sViewsWithIds, fills a six-slot array whose entries the constructor
 * passes up in field order. A single dirty-flag word, read and written under this object's lock,
 * records whether a rebind is pending: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings tests it. With no variables or observed fields, setVariable and onFieldChange
 * return false on every call.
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
 * Binding of layout/fragment_talbevel_offline_registration_page.xml.
 */
public class FragmentTalbevelOfflineRegistrationPageBindingImpl extends FragmentTalbevelOfflineRegistrationPageBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Assigns each view id a slot. Slot 0 is the root, so the views start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.registrationFirstName, 1);
        sViewsWithIds.put(R.id.registrationLastName, 2);
        sViewsWithIds.put(R.id.registrationEmail, 3);
        sViewsWithIds.put(R.id.registrationPhone, 4);
        sViewsWithIds.put(R.id.registrationSubmit, 5);
    }
    @NonNull
    public final android.widget.ScrollView mboundView0;
    /**
     * All bits set until invalidateAll narrows it to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentTalbevelOfflineRegistrationPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root plus five views. It must exceed the largest slot in sViewsWithIds, or
        // mapBindings would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentTalbevelOfflineRegistrationPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Email is taken from slot 3 and passed first, followed by first name 1, last name 2,
        // phone 4 and submit 5. This follows the superclass parameter order, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Button) bindings[5]);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's mapping tag; setRootTag then stores this binding on the root so it can
        // be recovered from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Held so the store cannot interleave with the read-and-reset in executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected and nothing is stored.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no case matches and changes are never handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a concurrent invalidateAll
            // lands wholly before or after this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* dirty flags:
        0x1L: rebind all
    */
}
