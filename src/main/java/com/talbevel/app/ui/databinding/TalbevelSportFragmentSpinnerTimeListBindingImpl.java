/*
 * Data binding for a row with a RelativeLayout root, a time TextView and a CheckBox. It accepts a
 * TalbevelSportFragmentSpinnerViewModel variable but binds no expression to it. Setting the
 * variable only stores it: no dirty bit is set and no rebind is requested. executeBindings only
 * takes and clears the flags.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.BR;
import com.talbevel.app.ui.R;

/**
 * Binding of layout/talbevel_sport_fragment_spinner_time_list.xml.
 */
public class TalbevelSportFragmentSpinnerTimeListBindingImpl extends TalbevelSportFragmentSpinnerTimeListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The text view and checkbox get indices 1 and 2, and the root is index 0, found through
        // its tag.
        sViewsWithIds.put(R.id.timeText, 1);
        sViewsWithIds.put(R.id.timeCheckbox, 2);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public TalbevelSportFragmentSpinnerTimeListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array: root, text view and checkbox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public TalbevelSportFragmentSpinnerTimeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 registrations, because nothing in the layout is observed.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[1]);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1, rebind-all, is the only flag this binding has.
            mDirtyFlags = 0x1L;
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
        // Only the spinner view model's id is accepted; every other id returns false.
        boolean variableSet = true;
        if (BR.talbevelSportFragmentSpinnerViewModel == variableId) {
            setTalbevelSportFragmentSpinnerViewModel((app.dashboard.TalbevelSportFragmentSpinnerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTalbevelSportFragmentSpinnerViewModel(@Nullable app.dashboard.TalbevelSportFragmentSpinnerViewModel TalbevelSportFragmentSpinnerViewModel) {
        // The view model is only stored, so setting it never schedules executeBindings and changes
        // nothing shown.
        this.mTalbevelSportFragmentSpinnerViewModel = TalbevelSportFragmentSpinnerViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered fields every notification returns false and causes no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Reading and clearing under the lock makes hasPendingBindings report false once this pass
        // has run.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.dashboard.TalbevelSportFragmentSpinnerViewModel talbevelSportFragmentSpinnerViewModel = mTalbevelSportFragmentSpinnerViewModel;
    }
    /* dirty flags:
        0x1L: rebind all
    */
}
