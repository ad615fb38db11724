/*
 * A text view that reads an animation duration from the ExpandableTextView attributes and, when
 * attributes are given, a typeface, help description and shape from the font_small attributes. It
 * then holds the settings for expanding and collapsing, exposed through plain getters and setters:
 * two interpolators, a duration, an expand listener and the max-lines value captured at
 * construction.
 */
package com.talbevel.app.views;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.views.expand.TextFontManager;

public class ExpandableTextView extends AppCompatTextView {
    public interface OnExpandListener {
        void onCollapse(ExpandableTextView view);

        void onExpand(ExpandableTextView view);
    }

    public TimeInterpolator expandInterpolator;
    public TimeInterpolator collapseInterpolator;
    /**
     * Length of the expand or collapse animation, read from the animation_duration attribute with
     * 750 when the attribute is absent; setAnimationDuration replaces it later.
     */
    public long animationDuration;
    public boolean animating;
    public boolean expanded;
    public int collapsedLines;
    public String helpDescription, shape;
    public Context context;
    public ExpandableTextView.OnExpandListener onExpandListener;
    /**
     * Captured after the superclass constructor has applied the XML attributes, so it holds any
     * maxLines set in the layout rather than later changes.
     */
    public final int initialMaxLines;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, 0, 0);
        animationDuration = a.getInt(R.styleable.ExpandableTextView_animation_duration, 750);
        // The TypedArray is recycled right after its single read, because it is a pooled object
        // that must be returned.
        a.recycle();
        initialMaxLines = this.getMaxLines();

        // By default use AccelerateDecelerate interpolator for a nice smooth
        // acceleration and deceleration.
        expandInterpolator = new AccelerateDecelerateInterpolator();
        // Each direction gets its own instance, so replacing one through its setter leaves the
        // other unchanged.
        collapseInterpolator = new AccelerateDecelerateInterpolator();

        this.context = context;
        // A view built with null attributes keeps the default typeface and leaves help description
        // and shape null.
        if (attrs != null) {
            // resolve the custom typeface from the attributes
            TextFontManager mTextFontManager = new TextFontManager(this.context, attrs);

            // read the help description and shape attributes
            final TypedArray sqifAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.font_small);
            // The finally block recycles the array even when a read or setTypeface throws.
            try {
                helpDescription = sqifAttributes.getString(R.styleable.font_small_help_description);
                setHelpDescription(helpDescription);
                shape = sqifAttributes.getString(R.styleable.font_small_view_shape);
                setShape(shape);
                // Applied after the superclass constructor, so it replaces any typeface the base
                // text attributes set.
                setTypeface(mTextFontManager.typeface);
            } finally {
                sqifAttributes.recycle();
            }
        }
    }

    @SuppressLint({ "NewApi", "LongLogTag" })
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        // A NullPointerException here is logged through ApplicationUtil rather than passed on to
        // whatever changed the view's state.
        try {
            int[] states = getDrawableState();
            int len = states.length;
            // Scans for the pressed state; the result is not used.
            for (int i = 0; i < len && android.R.attr.state_pressed != states[i]; i++) {
            }
        } catch (NullPointerException e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    public TimeInterpolator getCollapseInterpolator() {
        return collapseInterpolator;
    }

    public TimeInterpolator getExpandInterpolator() {
        return expandInterpolator;
    }

    public String getHelpDescription() {
        return helpDescription;
    }

    /**
     * Delegates unchanged; initialMaxLines keeps the construction-time value while this returns
     * the current one.
     */
    @Override
    public int getMaxLines() {
        return super.getMaxLines();
    }

    public ExpandableTextView.OnExpandListener getOnExpandListener() {
        return onExpandListener;
    }

    public String getShape() {
        return shape;
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * Sets the interpolator used for collapsing.
     * 
     * @param interpolator
     *            The interpolator that defines the acceleration curve.
     */
    public void setCollapseInterpolator(TimeInterpolator interpolator) {
        collapseInterpolator = interpolator;
    }

    /**
     * Sets the interpolator used for expanding.
     * 
     * @param interpolator
     *            The interpolator that defines the acceleration curve.
     */
    public void setExpandInterpolator(TimeInterpolator interpolator) {
        expandInterpolator = interpolator;
    }

    public void setHelpDescription(String helpDescription) {
        this.helpDescription = helpDescription;
    }

    /**
     * Both directions get the same instance; a later setExpandInterpolator or
     * setCollapseInterpolator replaces only its own side.
     */
    public void setInterpolator(TimeInterpolator interpolator) {
        expandInterpolator = interpolator;
        collapseInterpolator = interpolator;
    }

    public void setOnExpandListener(ExpandableTextView.OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }
}
