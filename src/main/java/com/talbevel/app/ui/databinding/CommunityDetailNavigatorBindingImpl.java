/*
 * Binds the bottom navigation bar of a layout whose other child is a fragment container, and
 * routes tab selections to a listener supplied through setHandler. setHandler stores the listener,
 * marks dirty bit 0x1, announces the property change and requests a rebind. invalidateAll uses bit
 * 0x2 for a full rebind. executeBindings runs when either bit is set and hands the current
 * listener, null included, straight to the bar.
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
 * Binding of layout/community_detail_navigator.xml.
 */
public class CommunityDetailNavigatorBindingImpl extends CommunityDetailNavigatorBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // fragment_container has no binding expression and is reached by id at slot 2; the bar
        // takes slot 1 because its tag marks it for binding.
        sViewsWithIds.put(R.id.fragment_container, 2);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * The constructor's invalidateAll overwrites this with 0x2 before the first pass.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public CommunityDetailNavigatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public CommunityDetailNavigatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The bar's binding tag is cleared once it has been mapped, so the view no longer carries
        // that marker.
        this.navigation.setTag(null);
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
        if (BR.handler == variableId) {
            setHandler((com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The binding is itself observable, so its own observers hear that handler changed before
        // the views update on the next pass.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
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
            // Clearing inside the lock means a setHandler that arrives during the pass raises 0x1
            // again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener handler = mHandler;
        // The mask 0x3 covers both bits. For example, setHandler alone leaves 0x1 and
        // invalidateAll alone leaves 0x2, and either one passes. A null handler detaches any
        // earlier listener.
        if ((dirtyFlags & 0x3L) != 0) {
            // The handler takes the tab selections of the bottom bar.
            this.navigation.setOnNavigationItemSelectedListener(handler);
        }
    }
    /* dirty flags:
        0x1L: handler
        0x2L: rebind all
    */
}
