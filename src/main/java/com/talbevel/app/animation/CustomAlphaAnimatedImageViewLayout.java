/*
 * Builds an image view whose help text and outline shape come from XML through HelpAttributes, and
 * which passes each drawable state change to PressAnimation.alpha.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view with help overlay attributes that fades while pressed.
 */
public class CustomAlphaAnimatedImageViewLayout extends AppCompatImageView {
    /**
     * Both fields are null when the view is built in code or the attribute is absent, and the
     * setters can overwrite them.
     */
    public String helpDescription;
    public String shape;

    public CustomAlphaAnimatedImageViewLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CustomAlphaAnimatedImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomAlphaAnimatedImageViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * All three constructors call this after super, so the fields are set on every construction
     * path, with null attrs from the code-only one.
     */
    private void init(Context context, AttributeSet attrs) {
        HelpAttributes help = new HelpAttributes(context, attrs);
        helpDescription = help.helpDescription;
        shape = help.shape;
    }

    @Override
    protected void drawableStateChanged() {
        // This runs for every drawable state change, not only presses; super refreshes the
        // drawables before PressAnimation.alpha is called.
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
