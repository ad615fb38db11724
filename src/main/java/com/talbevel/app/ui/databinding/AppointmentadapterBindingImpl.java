/*
 * Fills one day row of the appointment timeline. An EventList held in appObj supplies the events
 * list, which reaches the inner RecyclerView through ListBindingAdapters.setAppointments.
 * setAppObj or invalidateAll set bits in mDirtyFlags and request a rebind, and executeBindings
 * reads and clears them before binding. No object is observed, so adding to or removing from the
 * events list does not rerun this binding; only a new appObj or invalidateAll does.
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
 * Binding of layout/appointmentadapter.xml.
 */
public class AppointmentadapterBindingImpl extends AppointmentadapterBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The three date views have no binding expression, so they are found by id into slots 2 to
        // 4 and handed to the base class.
        sViewsWithIds.put(R.id.appdatedisplay, 2);
        sViewsWithIds.put(R.id.appmonth, 3);
        sViewsWithIds.put(R.id.appyear, 4);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public AppointmentadapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: 0 is the root, 1 the inner RecyclerView, and 2 to 4 the date
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public AppointmentadapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base-class arguments come in this fixed order: the three date TextViews first, then
        // the RecyclerView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recycleeappinner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 means rebind all and 0x1 means a new appObj. Assigning clears any other pending
            // bit.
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
        // An unknown id returns false so the caller knows the variable is not in this layout. A
        // wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.appObj == variableId) {
            setAppObj((app.dashboard.EventList) variable);
        }
        else if (BR.appListAdapter == variableId) {
            setAppListAdapter((app.ui.AppointmentAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAppObj(@Nullable app.dashboard.EventList AppObj) {
        this.mAppObj = AppObj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.appObj);
        super.requestRebind();
    }

    @Override
    public void setAppListAdapter(@Nullable app.ui.AppointmentAdapter AppListAdapter) {
        // Only stores the adapter. No dirty bit is set and no rebind is requested.
        this.mAppListAdapter = AppListAdapter;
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
            // Taking the flags and zeroing them under one lock means a setAppObj during this pass
            // is not lost but causes another pass.
            mDirtyFlags = 0;
        }
        app.dashboard.EventList appObj = mAppObj;
        app.ui.AppointmentAdapter appListAdapter = mAppListAdapter;
        // 0x3 covers both bits. With a null appObj, setAppointments receives null.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.ObservableArrayList<app.item.Appointment> appObjEvents = null;
            if (appObj != null) {
                appObjEvents = appObj.events;
            }
            // app:appointments="@{appObj.events}"
            ListBindingAdapters.setAppointments(this.recycleeappinner, appObjEvents);
        }
    }
    /* dirty flags:
        0x1L: appObj
        0x2L: rebind all
    */
}
