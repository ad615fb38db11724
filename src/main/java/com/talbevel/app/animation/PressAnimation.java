package com.talbevel.app.animation;

import android.view.View;

/**
 * The touch feedback of the animated views: the "Animated" views shrink a little while pressed, the
 * "AlphaAnimated" ones fade while pressed. Each view calls it from drawableStateChanged.
 */
public class PressAnimation {
    public static final float PRESSED_SCALE = 0.95f;
    public static final float PRESSED_ALPHA = 0.5f;
    public static final long DURATION = 100L;

    /** Scales the view down while it is pressed and back when released. */
    public static void scale(View view) {
        float target = view.isPressed() ? PRESSED_SCALE : 1f;
        // drawableStateChanged also fires for focus and other state changes, and this check keeps
        // those from restarting the animation. Only scaleX is compared because both axes always
        // get the same target.
        if (view.getScaleX() != target) {
            view.animate().scaleX(target).scaleY(target).setDuration(DURATION).start();
        }
    }

    /** Fades the view while it is pressed and back when released. */
    public static void alpha(View view) {
        float target = view.isPressed() ? PRESSED_ALPHA : 1f;
        // Same guard as scale: an alpha already at the target starts no new animation.
        if (view.getAlpha() != target) {
            view.animate().alpha(target).setDuration(DURATION).start();
        }
    }
}
