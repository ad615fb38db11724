/*
 * Tracks a maximized flag and shows it through scale, translation and alpha. minimize shrinks the
 * view about its bottom-right corner and moves it in by the margins, and maximize undoes all of
 * this. A minimized view intercepts every touch; a horizontal drag past the touch slop moves and
 * fades it. Released far enough left or right, it is hidden and the listener is told which side. A
 * tap toggles the state, as far as the click flags allow.
 */
package com.talbevel.app.dragableview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.listener.DraggableToFragmentListener;

/**
 * The movable frame of a DraggablePanel that holds the top fragment: full size when maximized,
 * scaled down to the bottom-right corner when minimized; a minimized view dragged far enough to a
 * side is closed.
 */
public class DraggableView extends FrameLayout {

    public float xScaleFactor = 2f;
    public float yScaleFactor = 2f;
    public int marginRight;
    public int marginBottom;
    public boolean clickToMaximizeEnabled;
    public boolean clickToMinimizeEnabled;
    public DraggableToFragmentListener listener;

    /**
     * Starts maximized; only maximize and minimize change it, so a closed view still reports
     * minimized.
     */
    private boolean maximized = true;
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * Distance in pixels a finger must move before the movement counts as a drag.
     */
    private final int touchSlop;

    public DraggableView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public boolean isMaximized() {
        return maximized;
    }

    public boolean isMinimized() {
        return !maximized;
    }

    public void maximize() {
        maximized = true;
        // The pivot at the bottom-right corner keeps that corner fixed while scaling.
        setPivotX(getWidth());
        setPivotY(getHeight());
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0);
        setTranslationY(0);
        // Also clears any fade left by a drag.
        setAlpha(1f);
        if (listener != null) {
            listener.onMaximize();
        }
    }

    public void minimize() {
        maximized = false;
        setPivotX(getWidth());
        setPivotY(getHeight());
        // Scale is 1/factor, and a non-positive factor counts as 1; a factor of 2 gives half size.
        setScaleX(1f / (xScaleFactor > 0 ? xScaleFactor : 1f));
        setScaleY(1f / (yScaleFactor > 0 ? yScaleFactor : 1f));
        // Negative translations move the view up and left, away from the corner, by the margins.
        setTranslationX(-marginRight);
        setTranslationY(-marginBottom);
        if (listener != null) {
            listener.onMinimize();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A minimized view takes every touch: it is tapped or dragged as a whole.
        return isMinimized() || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, so moving the view does not change the measured
                // distances.
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                // Only a minimized view drags; once past the slop, the drag continues even if the
                // finger comes back.
                if (isMinimized() && (dragging || Math.abs(dx) > touchSlop)) {
                    dragging = true;
                    setTranslationX(-marginRight + dx);
                    // Fades with distance relative to the width, down to 0.2: width 400 and dx 200
                    // give 0.5. Math.max stops a division by zero at width 0.
                    setAlpha(Math.max(0.2f, 1f - Math.abs(dx) / Math.max(1f, getWidth())));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    float moved = event.getRawX() - downX;
                    // The limit is half the scaled width: width 400 with factor 2 gives 100, so a
                    // move of -150 closes to the left.
                    float limit = getWidth() / (2f * (xScaleFactor > 0 ? xScaleFactor : 1f));
                    if (moved < -limit) {
                        closeTo(true);
                    } else if (moved > limit) {
                        closeTo(false);
                    } else {
                        // A short drag snaps back to the minimized spot at full opacity.
                        setTranslationX(-marginRight);
                        setAlpha(1f);
                    }
                } else if (Math.abs(event.getRawY() - downY) <= touchSlop) {
                    performClick();
                    // The else-if means one tap changes the state at most once.
                    if (isMinimized() && clickToMaximizeEnabled) {
                        maximize();
                    } else if (isMaximized() && clickToMinimizeEnabled) {
                        minimize();
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void closeTo(boolean left) {
        // Hides the view without changing the maximized flag.
        setVisibility(View.GONE);
        if (listener != null) {
            if (left) {
                listener.onLeftClose();
            } else {
                listener.onRightClose();
            }
        }
    }
}
