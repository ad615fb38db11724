/*
 * Builds a plain view that takes its help text and outline shape from XML through HelpAttributes
 * and passes each drawable state change to PressAnimation.scale.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain view with help overlay attributes that shrinks while pressed.
 */
public class CustomAnimatedView extends View {
    /**
     * Both fields are null for a view built in code or without the attributes, and the setters can
     * overwrite them.
     */
    public String helpDescription;
    public String shape;

    public CustomAnimatedView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomAnimatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomAnimatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Each constructor calls this after super, so the fields are set on every path, with null
     * attrs from the one-argument constructor.
     */
    private void init(Context context, AttributeSet attrs) {
        HelpAttributes help = new HelpAttributes(context, attrs);
        helpDescription = help.helpDescription;
        shape = help.shape;
    }

    @Override
    protected void drawableStateChanged() {
        // This is called for any drawable state change, such as pressed, focused or enabled; super
        // refreshes the drawables before PressAnimation.scale.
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
