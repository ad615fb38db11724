/*
 * Fills one appointment row, where five TextViews show values from an Appointment held in
 * appmodelObj. setAppmodelObj or invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings reads and clears the bits, builds a time range and a joined name through
 * ListBindingAdapters, copies description, location and name unchanged, and writes all five texts.
 * No object is observed, so later edits to the Appointment's fields show only after it is set
 * again or invalidateAll runs.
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
 * Binding of layout/appointmentsubadapter.xml.
 */
public class AppointmentsubadapterBindingImpl extends AppointmentsubadapterBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.TextView mboundView4;
    @NonNull
    public final android.widget.TextView mboundView5;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x2.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public AppointmentsubadapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: 0 is the root LinearLayout, and 1 to 5 are the TextViews in the
        // order time, names, description, location, name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public AppointmentsubadapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed-object slots and no views found by id alone, so the base class
        // receives only the root.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView5 = (android.widget.TextView) bindings[5];
        // Clearing the tags that mapBindings used to locate each view leaves the tags free for
        // other use. setRootTag then links the root to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        this.mboundView3.setTag(null);
        this.mboundView4.setTag(null);
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 means rebind all and 0x1 means a new appmodelObj. Assigning drops any other bit.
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
        // Unknown ids return false, telling the caller this layout has no such variable. A value
        // of the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.appmodelObj == variableId) {
            setAppmodelObj((app.item.Appointment) variable);
        }
        else if (BR.appSubAdapter == variableId) {
            setAppSubAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAppmodelObj(@Nullable app.item.Appointment AppmodelObj) {
        this.mAppmodelObj = AppmodelObj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.appmodelObj);
        super.requestRebind();
    }

    @Override
    public void setAppSubAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter AppSubAdapter) {
        // Stores the adapter only. No dirty bit is set and no rebind follows.
        this.mAppSubAdapter = AppSubAdapter;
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
            // The flags are read and cleared under the lock, so a setter arriving mid-pass sets a
            // new bit and leads to another pass.
            mDirtyFlags = 0;
        }
        app.item.Appointment appmodelObj = mAppmodelObj;
        androidx.recyclerview.widget.RecyclerView.Adapter appSubAdapter = mAppSubAdapter;
        String appmodelObjTime = null;
        String appmodelObjNames = null;
        String appmodelObjDescription = null;
        String appmodelObjLocation = null;
        String appmodelObjName = null;
        // 0x3 covers both bits. For example, setAppmodelObj alone gives 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null appmodelObj, timeRange and joinNames are never called and all five views
            // receive null text.
            if (appmodelObj != null) {
                // The time text comes from startTime and endTime together, and the names text from
                // firstName and lastName, so a change to either half needs a new appmodelObj to
                // show.
                appmodelObjTime = ListBindingAdapters.timeRange(appmodelObj.startTime, appmodelObj.endTime);
                appmodelObjNames = ListBindingAdapters.joinNames(appmodelObj.firstName, appmodelObj.lastName);
                appmodelObjDescription = appmodelObj.description;
                appmodelObjLocation = appmodelObj.location;
                appmodelObjName = appmodelObj.name;
            }
            // TextViewBindingAdapter.setText leaves a view alone when its current text already
            // equals the new value, so rebinding an unchanged row does not reset the views.
            TextViewBindingAdapter.setText(this.mboundView1, appmodelObjTime);
            TextViewBindingAdapter.setText(this.mboundView2, appmodelObjNames);
            TextViewBindingAdapter.setText(this.mboundView3, appmodelObjDescription);
            TextViewBindingAdapter.setText(this.mboundView4, appmodelObjLocation);
            TextViewBindingAdapter.setText(this.mboundView5, appmodelObjName);
        }
    }
    /* dirty flags:
        0x1L: appmodelObj
        0x2L: rebind all
    */
}
