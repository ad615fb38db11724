/*
 * Fills one notification row, where two TextViews show the top and bottom messages of an
 * ActivityItem held in wallObj. setWallObj or invalidateAll mark bits in mDirtyFlags and request a
 * rebind, and executeBindings reads and clears them, then writes both texts. No object is
 * observed, so edits to the ActivityItem's fields after it is set show only when wallObj is set
 * again or invalidateAll runs. The adapter variable is only stored.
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
 * Binding of layout/activitynotificationadapter.xml.
 */
public class ActivitynotificationadapterBindingImpl extends ActivitynotificationadapterBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The wallclick view has no binding expression, so it is found by its id into slot 3 and
        // handed to the base class as a field.
        sViewsWithIds.put(R.id.wallclick, 3);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitynotificationadapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots: 0 is the root LinearLayout, 1 and 2 are the two TextViews, and 3
        // is the wallclick view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivitynotificationadapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed-object slots, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 means rebind all and 0x1 means a new wallObj. Assigning here drops any other
            // pending bit.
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
        // An unknown id returns false, which tells the caller this layout has no such variable. A
        // value of the wrong type makes either cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.wallObj == variableId) {
            setWallObj((app.model.ActivityItem) variable);
        }
        else if (BR.wallListAdapter == variableId) {
            setWallListAdapter((app.ui.NotificationListAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setWallObj(@Nullable app.model.ActivityItem WallObj) {
        this.mWallObj = WallObj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.wallObj);
        super.requestRebind();
    }

    @Override
    public void setWallListAdapter(@Nullable app.ui.NotificationListAdapter WallListAdapter) {
        // Stores the adapter without setting a dirty bit or requesting a rebind, so setting it
        // alone never refreshes the row.
        this.mWallListAdapter = WallListAdapter;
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
            // Clearing the flags inside the lock means a setWallObj that runs during this pass
            // sets a new bit and brings another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.model.ActivityItem wallObj = mWallObj;
        app.ui.NotificationListAdapter wallListAdapter = mWallListAdapter;
        String wallObjTopMessage = null;
        String wallObjBottomMessage = null;
        // 0x3 covers both bits. For example, setWallObj alone gives 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null wallObj both messages stay null. The first TextView then gets null,
            // since fromHtml runs only for a non-null message, and bottomText receives null.
            if (wallObj != null) {
                wallObjTopMessage = wallObj.topMessage;
                wallObjBottomMessage = wallObj.bottomMessage;
            }
            // the entry's texts: the message is HTML text, the detail lines a JSON object (layout expressions)
            TextViewBindingAdapter.setText(this.mboundView1, wallObjTopMessage != null ? android.text.Html.fromHtml(wallObjTopMessage) : null);
            // The bottom message, null or not, goes to ActivityWallMainActivity.bottomText, and
            // whatever that returns becomes the second view's text.
            TextViewBindingAdapter.setText(this.mboundView2, com.talbevel.app.uilib.ActivityWallMainActivity.bottomText(wallObjBottomMessage));
        }
    }
    /* dirty flags:
        0x1L: wallObj
        0x2L: rebind all
    */
}
