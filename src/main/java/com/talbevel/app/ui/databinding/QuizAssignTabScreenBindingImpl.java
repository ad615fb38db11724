/*
 * Implements the tab screen binding. The constructor maps three views, keeps the root LinearLayout
 * and hands the TabLayout and ViewPager to the superclass. The main view model is stored for
 * getMainViewModel, and no view depends on it, so executeBindings only clears mDirtyFlags and
 * writes nothing to the screen.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.tabs.TabLayout;
import com.talbevel.app.ui.BR;
import com.talbevel.app.ui.R;

import app.dashboard.ConferenceLabelHolder;

public class QuizAssignTabScreenBindingImpl extends QuizAssignTabScreenBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, which is mapped without an id, so only slots 1 and 2 appear here.
        sViewsWithIds.put(R.id.tabs, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    public final LinearLayout mboundView0;

    public QuizAssignTabScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, tabs and viewPager.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public QuizAssignTabScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TabLayout) bindings[1]
            , (ViewPager) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is rebind-all, and it keeps hasPendingBindings true until the next pass.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.mainViewModel is accepted; any other id returns false, and a wrong type makes
        // the cast throw.
        if (BR.mainViewModel == variableId) {
            setMainViewModel((ConferenceLabelHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainViewModel(ConferenceLabelHolder MainViewModel) {
        // Sets no dirty bit and requests no rebind, since no view reads this variable.
        this.mMainViewModel = MainViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing under the lock makes hasPendingBindings return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* dirty flags:
        0x1L: mainViewModel
        0x2L: rebind all
    */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
