/*
 * Builds an image view that takes its help text and outline shape from XML through HelpAttributes
 * and passes each drawable state change to PressAnimation.scale.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view with help overlay attributes that shrinks while pressed.
 */
public class CustomAnimatedImageViewLayout extends AppCompatImageView {
    /**
     * Both fields stay null when the view is built in code or the attribute is missing, and the
     * setters can overwrite them.
     */
    public String helpDescription;
    public String shape;

    public CustomAnimatedImageViewLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CustomAnimatedImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomAnimatedImageViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Android calls this on any drawable state change, such as pressed, focused or enabled;
        // super runs first so the drawables are current when PressAnimation.scale runs.
        super.drawableStateChanged();
        PressAnimation.scale(this);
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
