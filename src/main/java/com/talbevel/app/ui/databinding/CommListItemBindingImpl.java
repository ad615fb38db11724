/*
 * Holds the views of one community list row and fills them from a Community object, with a
 * CommunityListAdapter as the button's click listener. Either setter stores its value, raises the
 * single dirty bit 0x1 and asks for a rebind. executeBindings later takes and clears that bit
 * under the lock, then writes the name, description, button label, enabled state and listener. The
 * constructor ends with invalidateAll, so the first pass runs even before any setter is called.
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
 * Binding of layout/comm_list_item.xml.
 */
public class CommListItemBindingImpl extends CommListItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id alone; each value is the slot in the bindings array that the
        // constructor casts from, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.communityImage, 1);
        sViewsWithIds.put(R.id.communitylinear, 2);
        sViewsWithIds.put(R.id.communityName, 3);
        sViewsWithIds.put(R.id.communityDescription, 4);
        sViewsWithIds.put(R.id.btnComm, 5);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * Every bit starts set, but the constructor's invalidateAll replaces this with 0x1 before any
     * pass can run.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public CommListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five id-only views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public CommListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.talbevel.app.animation.CustomAnimatedImageViewLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker mapBindings used to find it, and setRootTag
        // then ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs; here a full rebind and both setters share bit 0x1, so
            // no request is lost.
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
        boolean variableSet = true;
        if (BR.community == variableId) {
            // A value of another type throws ClassCastException; an unknown id returns false,
            // which tells the caller the variable does not belong to this layout.
            setCommunity((app.model.Community) variable);
        }
        else if (BR.communityListAdapter == variableId) {
            setCommunityListAdapter((app.ui.CommunityListAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCommunity(@Nullable app.model.Community Community) {
        this.mCommunity = Community;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setCommunityListAdapter(@Nullable app.ui.CommunityListAdapter CommunityListAdapter) {
        this.mCommunityListAdapter = CommunityListAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were passed to the super constructor, so nothing is tracked here,
        // and false means no rebind is asked for.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under one lock, so a setter that runs during the pass
            // sets the bit again and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.model.Community community = mCommunity;
        app.ui.CommunityListAdapter communityListAdapter = mCommunityListAdapter;
        // When community is null the pass writes nothing, so the row keeps whatever the previous
        // community put there.
        if ((dirtyFlags & 0x1L) != 0 && community != null) {
            communityName.setText(community.name);
            communityDescription.setText(community.description);
            // A joined community's button says so and takes no tap; the adapter's onClick joins.
            btnComm.setText(community.r == 1 ? R.string.social_joined : R.string.social_join);
            // Example: when r is 1 the label is social_joined and setEnabled(false); for any other
            // value, such as 0, the label is social_join and the button stays clickable.
            btnComm.setEnabled(community.r != 1);
            btnComm.setOnClickListener(communityListAdapter);
        }
    }
    /* dirty flags:
        0x1L: rebind all
    */
}
