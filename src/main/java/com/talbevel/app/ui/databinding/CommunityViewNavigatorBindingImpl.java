/*
 * Connects a bottom navigation bar to a TalbevelCommunityListNavigator, whose onNavigationClick
 * answers tab selections. setHandler stores the navigator, sets dirty bit 0x1, notifies observers
 * and requests a rebind; invalidateAll sets bit 0x2. On the next pass, executeBindings wraps a
 * non-null navigator in OnNavigationClickImpl and installs that wrapper on the bar, or installs
 * null when no navigator is set. Each wrapper keeps a final reference to the navigator it was
 * built with.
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
 * Binding of layout/community_view_navigator.xml.
 */
public class CommunityViewNavigatorBindingImpl extends CommunityViewNavigatorBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The container is found by id at slot 2; the bar is the tagged view at slot 1 and the
        // root LinearLayout is at slot 0, which gives the three slots mapBindings is asked for.
        sViewsWithIds.put(R.id.fragment_container, 2);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public CommunityViewNavigatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public CommunityViewNavigatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The bar was found through its binding tag, which is cleared now that it is mapped.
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
            // The cast means a plain OnNavigationItemSelectedListener passed here throws
            // ClassCastException; other ids are refused with false.
            setHandler((com.talbevel.app.ui.TalbevelCommunityListNavigator) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.talbevel.app.ui.TalbevelCommunityListNavigator Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding hear about the new handler at once, while the bar only changes
        // on the coming pass.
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
            dirtyFlags = mDirtyFlags;
            // The bits are read and zeroed together, so a setHandler that arrives mid-pass still
            // triggers another pass.
            mDirtyFlags = 0;
        }
        com.talbevel.app.ui.TalbevelCommunityListNavigator handler = mHandler;
        com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener handlerOnNavigationClick = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A new wrapper is built on every pass that sees a dirty bit, so switching navigators
            // replaces the listener; a null navigator clears it.
            if (handler != null) {
                // app:onNavigationItemSelected="@{handler::onNavigationClick}"
                handlerOnNavigationClick = new OnNavigationClickImpl(handler);
            }
            this.navigation.setOnNavigationItemSelectedListener(handlerOnNavigationClick);
        }
    }

    /** Forwards the bottom bar's selections to handler.onNavigationClick. */
    public static class OnNavigationClickImpl implements com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener {
        /**
         * This is never null, because executeBindings only builds the wrapper after checking the
         * navigator.
         */
        public final com.talbevel.app.ui.TalbevelCommunityListNavigator value;

        public OnNavigationClickImpl(com.talbevel.app.ui.TalbevelCommunityListNavigator value) {
            this.value = value;
        }

        @Override
        public boolean onNavigationItemSelected(android.view.MenuItem item) {
            // The navigator's boolean goes back to the bar, which under BottomNavigationView's
            // contract shows the item as selected only when it is true.
            return value.onNavigationClick(item);
        }
    }
    /* dirty flags:
        0x1L: handler
        0x2L: rebind all
    */
}
