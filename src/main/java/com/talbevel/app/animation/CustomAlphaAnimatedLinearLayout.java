/*
 * Builds a linear layout that reads its help text and outline shape from XML through
 * HelpAttributes and passes each drawable state change to PressAnimation.alpha.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Linear layout with help overlay attributes that fades while pressed.
 */
public class CustomAlphaAnimatedLinearLayout extends LinearLayout {
    /**
     * Both fields are null for a layout built in code or without the attributes, and the setters
     * can change them afterwards.
     */
    public String helpDescription;
    public String shape;

    public CustomAlphaAnimatedLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CustomAlphaAnimatedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomAlphaAnimatedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Each constructor calls this after super, so the fields are set on every path; the
     * one-argument constructor passes null attrs.
     */
    private void init(Context context, AttributeSet attrs) {
        HelpAttributes help = new HelpAttributes(context, attrs);
        helpDescription = help.helpDescription;
        shape = help.shape;
    }

    @Override
    protected void drawableStateChanged() {
        // This is called on any drawable state change, such as pressed, focused or enabled; super
        // runs first so the drawables are current when PressAnimation.alpha runs.
        super.drawableStateChanged();
        PressAnimation.alpha(this);
    }

    public String getHelpDescription() {
        return helpDescription;
    }

    public void setHelpDescription(String helpDescription) {
        this.helpDescription = helpDescription;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }
}
