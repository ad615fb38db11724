// Stand-in for com.github.mikephil.charting.animation.Easing (MPAndroidChart, not served): the
// easing curves the chart animations take.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Keeps only four of the library's curves; MPAndroidChart's EasingOption also lists cubic, quart,
 * sine, expo, circ, elastic, back and bounce ones.
 */
public class Easing {

    /** The easing curves by name. */
    public enum EasingOption {
        Linear,
        EaseInQuad,
        EaseOutQuad,
        EaseInOutQuad
    }

    /** The interpolator of a curve. */
    public static TimeInterpolator getEasingFunctionFromOption(final EasingOption easing) {
        return new TimeInterpolator() {
            @Override
            public float getInterpolation(float t) {
                if (easing == null) {
                    return t;
                }
                switch (easing) {
                    case EaseInQuad:
                        return t * t;
                    case EaseOutQuad:
                        return -t * (t - 2f);
                    case EaseInOutQuad:
                        float x = t * 2f;
                        if (x < 1f) {
                            return 0.5f * x * x;
                        }
                        x -= 1f;
                        return -0.5f * (x * (x - 2f) - 1f);
                    default:
                        return t;
                }
            }
        };
    }
}
