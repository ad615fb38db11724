package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.talbevel.app.uilib.R;

/**
 * The help overlay text and outline shape a custom view reads from its XML attributes
 * (help_description, view_shape), as ExpandableTextView does.
 */
public class HelpAttributes {
    public String helpDescription;
    public String shape;

    public HelpAttributes(Context context, AttributeSet attrs) {
        // Views built from code pass null, and both fields then stay null.
        if (attrs != null) {
            final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.font_small);
            try {
                helpDescription = attributes.getString(R.styleable.font_small_help_description);
                shape = attributes.getString(R.styleable.font_small_view_shape);
            } finally {
                // Recycled in finally, so the TypedArray is returned even if a read throws.
                attributes.recycle();
            }
        }
    }
}
