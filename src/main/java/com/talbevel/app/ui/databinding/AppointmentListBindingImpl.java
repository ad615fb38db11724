/*
 * Binds a RecyclerView to an EventTimeline held in appList. Setting appList, a change to its
 * eventsByDate list, or invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings reads and clears the bits, moves its listener to the current eventsByDate list
 * and passes the whole appList to ListBindingAdapters.setEventTimeline. The listener watches only
 * the outer list of days, not the inner per-day lists.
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
 * Binding of layout/appointment_list.xml.
 */
public class AppointmentListBindingImpl extends AppointmentListBinding {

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
    public final androidx.recyclerview.widget.RecyclerView mboundView1;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public AppointmentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two slots: 0 is the root LinearLayout and 1 the RecyclerView. No view is
        // looked up by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public AppointmentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-object slot, slot 0, is reserved for eventsByDate.
        super(bindingComponent, root, 1);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 means rebind all, 0x1 means the eventsByDate list changed, and 0x2 means a new
            // appList.
            mDirtyFlags = 0x4L;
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
        if (BR.appList == variableId) {
            setAppList((app.dashboard.EventTimeline) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAppList(@Nullable app.dashboard.EventTimeline AppList) {
        this.mAppList = AppList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.appList);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAppListEventsByDate(fieldId);
        }
        return false;
    }

    /**
     * A change to the outer list arrives as BR._all and marks 0x1. Returning true lets the library
     * schedule the rebind.
     */
    private boolean onChangeAppListEventsByDate(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing together under the lock keeps a bit set by a concurrent setter
            // for the next pass.
            mDirtyFlags = 0;
        }
        app.dashboard.EventTimeline appList = mAppList;
        // Any of the three bits reruns the block. For example, adding a day to eventsByDate gives
        // 0x1 & 0x7 = 1.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.ObservableArrayList<androidx.databinding.ObservableArrayList<app.item.Appointment>> appListEventsByDate = null;
            if (appList != null) {
                appListEventsByDate = appList.eventsByDate;
            }
            // The list is watched only to trigger this pass, and the adapter below still receives
            // appList itself. A null appList drops the listener.
            updateRegistration(0, appListEventsByDate);
            // app:timeline="@{appList}"
            ListBindingAdapters.setEventTimeline(this.mboundView1, appList);
        }
    }
    /* dirty flags:
        0x1L: appListEventsByDate
        0x2L: appList
        0x4L: rebind all
    */
}
