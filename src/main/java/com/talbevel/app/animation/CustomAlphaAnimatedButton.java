/*
 * Builds a button that reads its help text and outline shape from XML through HelpAttributes and
 * its typeface through TextFontManager. It passes each drawable state change to
 * PressAnimation.alpha.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.views.expand.TextFontManager;

/**
 * Button with the app font and help overlay attributes that fades while pressed.
 */
public class CustomAlphaAnimatedButton extends AppCompatButton {
    /**
     * Both fields stay null when the view is built in code or the attribute is not set, and the
     * setters can replace them later.
     */
    public String helpDescription;
    public String shape;

    public CustomAlphaAnimatedButton(Context context) {
        super(context);
        init(context, null);
    }

    public CustomAlphaAnimatedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomAlphaAnimatedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Every constructor calls this right after super, so the fields are filled however the view is
     * built; the code-only constructor passes null attrs.
     */
    private void init(Context context, AttributeSet attrs) {
        HelpAttributes help = new HelpAttributes(context, attrs);
        helpDescription = help.helpDescription;
        shape = help.shape;
        // The app font follows android:textStyle; without attributes the theme font stays.
        if (attrs != null && !isInEditMode()) {
            // isInEditMode is true in the layout editor preview, which skips the font lookup; a
            // null typeface keeps the current one.
            TextFontManager fontManager = new TextFontManager(context, attrs);
            if (fontManager.typeface != null) {
                setTypeface(fontManager.typeface);
            }
        }
    }

    @Override
    protected void drawableStateChanged() {
        // Android calls this on every drawable state change (pressed, focused, enabled and
        // others). Super updates the drawables first, and then PressAnimation.alpha sees each
        // change.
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
