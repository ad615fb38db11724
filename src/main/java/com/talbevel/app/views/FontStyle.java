package com.talbevel.app.views;

/**
 * The text size setting of the app, smallest first (Home picks one by index from the system font
 * scale; TextFontManager stores its name, Medium by default).
 */
public enum FontStyle {
    /**
     * Order matters: Home picks by index, so new sizes must keep smallest-first order.
     */
    Small,
    Medium,
    Large
}
