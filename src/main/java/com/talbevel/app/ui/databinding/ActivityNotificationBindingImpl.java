/*
 * Binds a RecyclerView to the activities list of an ActivityFeed held in wallList. Setting
 * wallList, a change to its activities list, or invalidateAll each set one bit in mDirtyFlags and
 * request a rebind. executeBindings later reads and clears those bits under the lock, moves its
 * listener to the current activities list and passes that list to
 * ListBindingAdapters.setWallItems.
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
 * Binding of layout/activity_notification.xml.
 */
public class ActivityNotificationBindingImpl extends ActivityNotificationBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4. Bit 0x1
     * means the watched list changed and 0x2 means a new wallList.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array from the tagged views: slot 0 is the root
        // RelativeLayout and slot 1 the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ActivityNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-object slot, slot 0, which executeBindings fills with the
        // activities list.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerUser.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so only the rebind-all bit remains.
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
        if (BR.wallList == variableId) {
            setWallList((app.dashboard.ActivityFeed) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setWallList(@Nullable app.dashboard.ActivityFeed WallList) {
        this.mWallList = WallList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.wallList);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeWallListActivities(fieldId);
        }
        return false;
    }

    /**
     * A change to the activities list arrives as BR._all, so it marks 0x1 and returns true, and
     * the library then schedules a rebind. Any other field id is ignored.
     */
    private boolean onChangeWallListActivities(int fieldId) {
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
            // Reading and clearing in one locked step means a setter that runs during binding sets
            // a fresh bit and causes another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.dashboard.ActivityFeed wallList = mWallList;
        androidx.databinding.ObservableArrayList<app.model.ActivityItem> wallListActivities = null;
        // 0x7 covers all three bits, so any one of them reruns the whole block. For example, a
        // call to setWallList alone gives 0x2 & 0x7 = 2.
        if ((dirtyFlags & 0x7L) != 0) {
            if (wallList != null) {
                wallListActivities = wallList.activities;
            }
            // Moves the slot-0 listener to the current list, or drops it when wallList is null, so
            // a list replaced by a new ActivityFeed stops being watched.
            updateRegistration(0, wallListActivities);
            // app:items="@{wallList.activities}"
            ListBindingAdapters.setWallItems(this.recyclerUser, wallListActivities);
        }
    }
    /* dirty flags:
        0x1L: wallListActivities
        0x2L: wallList
        0x4L: rebind all
    */
}
