/*
 * Wires the community list layout to a CommunityViewModel, and only the view model's communities
 * list reaches a view, through BindingUtils.bindListCom on listcommunity. Setting the view model,
 * or a whole-list change notification from the registered list, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears the bits under the object lock,
 * re-registers the list as local field 0 and passes it to the recycler view. The isLoading value
 * is only stored.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import app.model.Community;
import app.dashboard.CommunityViewModel;

import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.BR;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.BindingUtils;
import com.talbevel.app.util.StateFullRecyclerView;

public class TalbevelCommunityListBindingImpl extends TalbevelCommunityListBinding  {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids that are found by id to their slots in the bindings array: loadMoreProgress to
     * 2, liststatus to 3 and mSearch to 4. Slots 0 and 1, the root and listcommunity, have no
     * entry and are found through the binding tags that the constructor later clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits, read and written under synchronized(this) everywhere except in the
     * constructor's first assignment.
     */
    public long mDirtyFlags;
    @NonNull
    public final CustomAnimatedRelativeLayout mboundView0;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.loadMoreProgress, 2);
        TalbevelCommunityListBindingImpl.sViewsWithIds.put(R.id.liststatus, 3);
        TalbevelCommunityListBindingImpl.sViewsWithIds.put(R.id.mSearch, 4);
    }

    public TalbevelCommunityListBindingImpl(final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 5 sizes the bindings array to slots 0 through 4, one more than the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, TalbevelCommunityListBindingImpl.sIncludes, TalbevelCommunityListBindingImpl.sViewsWithIds));
    }

    public TalbevelCommunityListBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // A local field count of 1 leaves room for a single observable, the communities list that
        // executeBindings registers as field 0. The array order differs from the parameter order:
        // slot 3 goes to liststatus and slot 2 to loadMoreProgress.
        super(bindingComponent, root, 1, (StateFullRecyclerView)bindings[1], (CustomAnimatedTextView)bindings[3], (View)bindings[2], (SearchView)bindings[4]);
        this.mDirtyFlags = -1L;
        this.listcommunity.setTag((Object)null);
        this.mboundView0 = (CustomAnimatedRelativeLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, not an OR, so all pending bits collapse into 0x8, which
            // the 0xB mask in executeBindings includes.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (BR.communityViewModel == variableId) {
            this.setCommunityViewModel((CommunityViewModel)variable);
        }
        else {
            if (24 != variableId) {
                variableSet = false;
                return variableSet;
            }
            // Unboxing throws NullPointerException for null, and the cast throws
            // ClassCastException for a value that is not a Boolean.
            this.setIsLoading((Boolean)variable);
        }
        return variableSet;
    }

    @Override
    public void setCommunityViewModel(@Nullable final CommunityViewModel CommunityViewModel) {
        this.mCommunityViewModel = CommunityViewModel;
        synchronized (this) {
            // The value is stored first so the scheduled pass reads it, and the OR keeps any other
            // pending bits.
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.communityViewModel);
        super.requestRebind();
    }

    private boolean onChangeCommunityViewModelCommunities(final ObservableArrayList<Community> CommunityViewModelCommunities, final int fieldId) {
        // Only a whole-object change, BR._all, marks the list dirty; any other fieldId returns
        // false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeCommunityViewModelCommunities((ObservableArrayList<Community>)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        ObservableArrayList communityViewModelCommunities;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a change flagged while this
            // pass runs requests another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final CommunityViewModel communityViewModel = this.mCommunityViewModel;
        // 0x1: list contents changed, 0x2: view model replaced, 0x8: full rebind
        long dirtyFlagsOrFiltered = 0xBL & dirtyFlags;
        // Example: after setCommunityViewModel alone the flags are 0x2, and 0xB & 0x2 = 2, so the
        // list is re-read, re-registered and rebound.
        communityViewModelCommunities = null;
        if (dirtyFlagsOrFiltered != 0L) {
            if (communityViewModel != null) {
                communityViewModelCommunities = communityViewModel.communities;
            }
            // Moves the field-0 listener to the current list; with a null list the old
            // registration is removed and none is added.
            this.updateRegistration(0, communityViewModelCommunities);
        }
        if ((dirtyFlags & 0xBL) != 0x0L) {
            BindingUtils.bindListCom(this.listcommunity, (ObservableArrayList<Community>)communityViewModelCommunities);
        }
    }

    @Override
    public void setIsLoading(final boolean IsLoading) {
        // Only stores the value: it sets no dirty bit, sends no notification and requests no
        // rebind, and executeBindings never reads it.
        this.mIsLoading = IsLoading;
    }
}
