/*
 * Shows one member's name and role from a MemberItem in two text views that have no ids.
 * setMemberObj stores the item, sets dirty bit 0x1, notifies observers and requests a rebind;
 * invalidateAll sets bit 0x2. executeBindings writes both strings through TextViewBindingAdapter.
 * A MemberListAdapter can also be set; it is stored and read during the pass, but it does not mark
 * anything dirty.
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
 * Binding of layout/community_memberadapter.xml.
 */
public class MemberItemBindingImpl extends MemberItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // memberDetail at slot 3 and msg at slot 4 are found by id; slots 1 and 2 are the name and
        // role views, found by their binding tags.
        sViewsWithIds.put(R.id.memberDetail, 3);
        sViewsWithIds.put(R.id.msg, 4);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * The name and role views have no ids, so these fields are the only handles on them.
     */
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public MemberItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the two text views and the two id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public MemberItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (com.talbevel.app.animation.CustomAnimatedImageViewLayout) bindings[4]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
        // All three views were found through binding tags, which are cleared once mapping is done.
        this.mboundView2.setTag(null);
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
        if (BR.memberObj == variableId) {
            // The value is cast to MemberItem, which throws for any other type; an unknown
            // variable id makes setVariable return false.
            setMemberObj((app.model.MemberItem) variable);
        }
        else if (BR.memberListAdapter == variableId) {
            setMemberListAdapter((app.ui.MemberListAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMemberObj(@Nullable app.model.MemberItem MemberObj) {
        this.mMemberObj = MemberObj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.memberObj);
        super.requestRebind();
    }

    @Override
    public void setMemberListAdapter(@Nullable app.ui.MemberListAdapter MemberListAdapter) {
        // This only stores the adapter: there is no dirty bit, no notification and no rebind
        // request, so setting it alone schedules no pass.
        this.mMemberListAdapter = MemberListAdapter;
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
            // The flags are snapshot and cleared in one locked step, so a setMemberObj made during
            // the pass schedules another pass.
            mDirtyFlags = 0;
        }
        app.model.MemberItem memberObj = mMemberObj;
        app.ui.MemberListAdapter memberListAdapter = mMemberListAdapter;
        String memberObjName = null;
        String memberObjRole = null;
        // Example: after setMemberObj the flags are 0x1, which meets the 0x3 mask, and both views
        // are written; a null item writes null to both and clears them.
        if ((dirtyFlags & 0x3L) != 0) {
            if (memberObj != null) {
                memberObjName = memberObj.name;
                memberObjRole = memberObj.role;
            }
            TextViewBindingAdapter.setText(this.mboundView1, memberObjName);
            TextViewBindingAdapter.setText(this.mboundView2, memberObjRole);
        }
    }
    /* dirty flags:
        0x1L: memberObj
        0x2L: rebind all
    */
}
