/*
 * Drives the conference list layout from a ConferenceViewModel and a loading flag. Setting either
 * value, or a whole-list change notification from the view model's conferences list, ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings takes and clears the bits under the
 * object lock, then updates only the views those bits affect. The list goes to listconference
 * through BindingUtils.bindListC, and the loading flag is split into opposite showHide calls on
 * listconference and liststatus.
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
import androidx.recyclerview.widget.RecyclerView;

import app.model.Conference;
import app.dashboard.ConferenceViewModel;

import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.BR;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.BindingUtils;

public class TalbevelConferenceListBindingImpl extends TalbevelConferenceListBinding  {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only mSearch, slot 3, is found by id. Slots 0 to 2 (the root, liststatus and listconference)
     * are found by their binding tags, which the constructor clears afterwards.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    @NonNull
    public final CustomAnimatedRelativeLayout mboundView0;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.mSearch, 3);
    }

    public TalbevelConferenceListBindingImpl(final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 4 sizes the bindings array to slots 0 through 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, TalbevelConferenceListBindingImpl.sIncludes, TalbevelConferenceListBindingImpl.sViewsWithIds));
    }

    public TalbevelConferenceListBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 2 holds the RecyclerView and slot 1 the status text, the reverse of the parameter
        // order. A local field count of 1 allows the single conferences registration.
        super(bindingComponent, root, 1, (RecyclerView)bindings[2], (CustomAnimatedTextView)bindings[1], (SearchView)bindings[3]);
        this.mDirtyFlags = -1L;
        this.listconference.setTag((Object)null);
        this.liststatus.setTag((Object)null);
        this.mboundView0 = (CustomAnimatedRelativeLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The assignment collapses pending bits into 0x8, which both the 0xB and 0xC masks
            // contain, so a full pass rebinds the list and both visibilities.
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
        if (BR.conferenceViewModel == variableId) {
            this.setConferenceViewModel((ConferenceViewModel)variable);
        }
        else {
            if (24 != variableId) {
                variableSet = false;
                return variableSet;
            }
            // A null variable fails on unboxing with NullPointerException.
            this.setIsLoading((Boolean)variable);
        }
        return variableSet;
    }

    @Override
    public void setConferenceViewModel(@Nullable final ConferenceViewModel ConferenceViewModel) {
        this.mConferenceViewModel = ConferenceViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.conferenceViewModel);
        super.requestRebind();
    }

    private boolean onChangeConferenceViewModelConferences(final ObservableArrayList<Conference> ConferenceViewModelConferences, final int fieldId) {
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
                return this.onChangeConferenceViewModelConferences((ObservableArrayList<Conference>)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        ObservableArrayList conferenceViewModelConferences;
        boolean isLoadingNot;
        boolean isLoading;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ConferenceViewModel conferenceViewModel = this.mConferenceViewModel;
        isLoading = this.mIsLoading;
        // 0x1: list contents changed, 0x2: view model replaced, 0x4: loading state changed, 0x8: full rebind
        long dirtyFlagsOrFiltered = 0xBL & dirtyFlags;
        conferenceViewModelConferences = null;
        if (dirtyFlagsOrFiltered != 0L) {
            if (conferenceViewModel != null) {
                conferenceViewModelConferences = conferenceViewModel.conferences;
            }
            // Moves the field-0 listener to the current list; a null list only removes the old
            // registration.
            this.updateRegistration(0, conferenceViewModelConferences);
        }
        // 0xC is 0x4|0x8, meaning a loading change or a full rebind. Outside those cases the false
        // default of isLoadingNot is never used.
        if ((dirtyFlags & 0xCL) != 0x0L) {
            isLoadingNot = !isLoading;
        }
        else {
            isLoadingNot = false;
        }
        // Example: setIsLoading(true) alone gives flags 0x4. 0xB & 0x4 is 0, so the list is not
        // rebound, while 0xC & 0x4 is 4, so listconference receives false and liststatus receives
        // true.
        if ((dirtyFlags & 0xBL) != 0x0L) {
            BindingUtils.bindListC(this.listconference, (ObservableArrayList<Conference>)conferenceViewModelConferences);
        }
        if ((dirtyFlags & 0xCL) != 0x0L) {
            BindingUtils.showHide(this.listconference, isLoadingNot);
            BindingUtils.showHide(this.liststatus, isLoading);
        }
    }

    @Override
    public void setIsLoading(final boolean IsLoading) {
        // Stores the value before marking 0x4, then notifies BR.isLoading and requests a rebind,
        // so the showHide calls run in the next pass.
        this.mIsLoading = IsLoading;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }
}
