/*
 * Drives the recording list screen from a RecordingLoader and a loading flag. The two setters and
 * the list callback each set a bit in mDirtyFlags and request a rebind. executeBindings then
 * copies and clears those bits under the lock and updates only the views whose inputs changed. The
 * loader's recordings list is registered as local field 0, so list changes come back through
 * onFieldChange; the empty flag is a plain field and is reread only when the loader is replaced or
 * everything is invalidated.
 */
package com.talbevel.app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.BR;
import com.talbevel.app.ui.R;

import app.dashboard.RecordingLoader;

import app.model.Recording;

public class TalbevelRecordingListBindingImpl extends TalbevelRecordingListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the panel needs this table; slots 0 to 2 hold views with binding expressions, which
        // mapBindings locates by their layout tags.
        sViewsWithIds.put(R.id.draggable_panel, 3);
    }
    // views
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedRelativeLayout mboundView0;

    public TalbevelRecordingListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root, list, empty text and panel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public TalbevelRecordingListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, the recordings list at index 0, which matches the case in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.talbevel.app.dragableview.DraggablePanel) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the layout tags on the views that carry expressions so their tags are free after
        // mapping.
        this.listrecording.setTag(null);
        this.mboundView0 = (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noRecordingText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies in every mask used by executeBindings (0xb, 0xa, 0xc), so a full
                // invalidate runs all three updates.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.myRecordingViewModel == variableId) {
            setMyRecordingViewModel((RecordingLoader) variable);
        }
        else if (BR.isLoading == variableId) {
            // Unboxes the value; a null or non-Boolean variable throws here.
            setIsLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMyRecordingViewModel(@Nullable RecordingLoader MyRecordingViewModel) {
        this.mMyRecordingViewModel = MyRecordingViewModel;
        synchronized(this) {
            // Bit 0x2 falls in masks 0xb and 0xa, so a new loader rebinds the list and refreshes
            // the empty-text visibility.
            mDirtyFlags |= 0x2L;
        }
        // Tells property observers of this binding that the variable changed before the view pass
        // is scheduled.
        notifyPropertyChanged(BR.myRecordingViewModel);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            // Bit 0x4 appears only in mask 0xc, so a loading change touches only the list's show
            // or hide state.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 is the recordings list registered in executeBindings; other indexes
                // report no change.
                return onChangeMyRecordingViewModelRecording((ObservableArrayList<Recording>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMyRecordingViewModelRecording(ObservableArrayList<Recording> MyRecordingViewModelRecording, int fieldId) {
        // Only BR._all, the id reported for list content changes, sets bit 0x1, which falls in
        // mask 0xb so the next pass rebinds the list.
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
        // The flags are copied and cleared together so that a change arriving during this pass
        // sets fresh bits for another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableArrayList<Recording> myRecordingViewModelRecording = null;
        RecordingLoader myRecordingViewModel = mMyRecordingViewModel;
        int myRecordingViewModelEmptyViewVISIBLEViewGONE = 0;
        boolean isLoading = mIsLoading;
        boolean isLoadingNot = false;
        boolean myRecordingViewModelEmpty = false;

        // Mask 0xb covers a list change, a new loader or a full invalidate.
        if ((dirtyFlags & 0xbL) != 0) {



                if (myRecordingViewModel != null) {
                    // read myRecordingViewModel.recording
                    myRecordingViewModelRecording = myRecordingViewModel.recordings;
                }
                // Moves the list observer to the current list; with a null loader the list stays
                // null, which drops the registration, and bindListRec then receives null.
                updateRegistration(0, myRecordingViewModelRecording);


                // Mask 0xa excludes the list bit, so a list change alone leaves the empty flag
                // unread and noRecordingText unchanged.
                if ((dirtyFlags & 0xaL) != 0) {
                    if(myRecordingViewModel != null) {
                        // read myRecordingViewModel.empty
                        myRecordingViewModelEmpty = myRecordingViewModel.empty;
                    }
                    if((dirtyFlags & 0xaL) != 0) {
                        if(myRecordingViewModelEmpty) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                    // read myRecordingViewModel.empty ? View.VISIBLE : View.GONE
                    myRecordingViewModelEmptyViewVISIBLEViewGONE = ((myRecordingViewModelEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // read !isLoading
                isLoadingNot = !isLoading;
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Passes the current list, or null, to the shared binding helper for the RecyclerView.
            com.talbevel.app.util.BindingUtils.bindListRec(this.listrecording, myRecordingViewModelRecording);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Runs only when the loading bit or a full invalidate is set.
            com.talbevel.app.util.BindingUtils.showHide(this.listrecording, isLoadingNot);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Applies the visibility computed above only when the loader changed or everything was
            // invalidated.
            this.noRecordingText.setVisibility(myRecordingViewModelEmptyViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): myRecordingViewModel.recording
        flag 1 (0x2L): myRecordingViewModel
        flag 2 (0x4L): isLoading
        flag 3 (0x8L): null
        flag 4 (0x10L): myRecordingViewModel.empty ? View.VISIBLE : View.GONE
        flag 5 (0x20L): myRecordingViewModel.empty ? View.VISIBLE : View.GONE
    flag mapping end*/
}
