/*
 * Holds the player settings until initializeView builds a DraggableView, copies the scale factors,
 * margins, click flags and listener into it, adds it at full size and puts the top fragment into
 * it through a fragment transaction. Every setter except the listener's only takes effect at the
 * next initializeView call. The panel asks the inner view for its maximized or minimized state and
 * reports neither when no inner view exists.
 */
package com.talbevel.app.dragableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.listener.DraggableToFragmentListener;

/**
 * The recordings screen's player panel: shows its top fragment (the video player) in a
 * DraggableView that can be maximized, minimized to a corner, or dragged away to close.
 * Set the fragment manager, the top fragment and the options, then call initializeView().
 */
public class DraggablePanel extends FrameLayout {

    /**
     * Null before initializeView and after removeAllViews.
     */
    public DraggableView draggableView;
    private FragmentManager fragmentManager;
    private Fragment topFragment;
    private DraggableToFragmentListener listener;
    /**
     * With the default 2 the minimized view is half as wide and half as tall.
     */
    private float xScaleFactor = 2f;
    private float yScaleFactor = 2f;
    private int topFragmentMarginRight;
    private int topFragmentMarginBottom;
    private boolean clickToMaximizeEnabled;
    private boolean clickToMinimizeEnabled;

    public DraggablePanel(Context context) {
        super(context);
    }

    public DraggablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggablePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setTopFragment(Fragment topFragment) {
        this.topFragment = topFragment;
    }

    /**
     * Also handed to an existing inner view, so the listener can be set before or after
     * initializeView.
     */
    public void setDraggableToFragmentListner(DraggableToFragmentListener listener) {
        this.listener = listener;
        if (draggableView != null) {
            draggableView.listener = listener;
        }
    }

    public void setXScaleFactor(float xScaleFactor) {
        this.xScaleFactor = xScaleFactor;
    }

    public void setYScaleFactor(float yScaleFactor) {
        this.yScaleFactor = yScaleFactor;
    }

    public void setTopFragmentMarginRight(int margin) {
        this.topFragmentMarginRight = margin;
    }

    public void setTopFragmentMarginBottom(int margin) {
        this.topFragmentMarginBottom = margin;
    }

    public void setClickToMaximizeEnabled(boolean enabled) {
        this.clickToMaximizeEnabled = enabled;
    }

    public void setClickToMinimizeEnabled(boolean enabled) {
        this.clickToMinimizeEnabled = enabled;
    }

    public DraggableView getDraggableView() {
        return draggableView;
    }

    /**
     * Before initializeView both this and isMinimized return false.
     */
    public boolean isMaximized() {
        return draggableView != null && draggableView.isMaximized();
    }

    public boolean isMinimized() {
        return draggableView != null && draggableView.isMinimized();
    }

    /** Builds the draggable view and puts the top fragment into it. */
    public void initializeView() {
        // Drops any earlier inner view; the override below also clears the field.
        removeAllViews();
        draggableView = new DraggableView(getContext());
        // A generated id gives the fragment transaction a container to target.
        draggableView.setId(View.generateViewId());
        draggableView.xScaleFactor = xScaleFactor;
        draggableView.yScaleFactor = yScaleFactor;
        draggableView.marginRight = topFragmentMarginRight;
        draggableView.marginBottom = topFragmentMarginBottom;
        draggableView.clickToMaximizeEnabled = clickToMaximizeEnabled;
        draggableView.clickToMinimizeEnabled = clickToMinimizeEnabled;
        draggableView.listener = listener;
        addView(draggableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Without both a manager and a fragment the frame stays empty. commit only schedules the
        // transaction, so the fragment is attached later.
        if (fragmentManager != null && topFragment != null) {
            fragmentManager.beginTransaction().replace(draggableView.getId(), topFragment).commit();
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Keeps isMaximized and isMinimized false once the view is gone, instead of reporting a
        // detached view.
        draggableView = null;
    }
}
