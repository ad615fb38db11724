/*
 * Saves the view's own state together with the layout manager's state in one Bundle. The layout
 * part is held in pendingLayoutState until both an adapter and a layout manager are present,
 * whether the restore comes first or setAdapter does.
 */
package com.talbevel.app.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

// A list that keeps its scroll position when it is rebuilt: the layout manager's state is saved with the view and given back once the list has an adapter again.
public class StateFullRecyclerView extends RecyclerView {

    private static final String SUPER_STATE = "super_state";
    private static final String LAYOUT_STATE = "layout_state";

    private Parcelable pendingLayoutState;

    public StateFullRecyclerView(Context context) {
        super(context);
    }

    public StateFullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateFullRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The two states go under separate keys. Without a layout manager, only the view's own state
     * is saved.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SUPER_STATE, super.onSaveInstanceState());
        if (getLayoutManager() != null) {
            bundle.putParcelable(LAYOUT_STATE, getLayoutManager().onSaveInstanceState());
        }
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The layout state is kept rather than applied directly, since the adapter may not be
            // set yet when the system restores.
            pendingLayoutState = bundle.getParcelable(LAYOUT_STATE);
            super.onRestoreInstanceState(bundle.getParcelable(SUPER_STATE));
            restoreLayoutState();
        } else {
            // A state that is not a Bundle was not written by this class, so it goes unchanged to
            // RecyclerView.
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        restoreLayoutState();
    }

    private void restoreLayoutState() {
        // The pending state is cleared once applied, so a later setAdapter does not jump back to
        // the old position.
        if (pendingLayoutState != null && getAdapter() != null && getLayoutManager() != null) {
            getLayoutManager().onRestoreInstanceState(pendingLayoutState);
            pendingLayoutState = null;
        }
    }
}
