package com.talbevel.app.util;

import android.content.Context;

// The divider drawn between the rows of a list (orientation 1 = vertical list), the RecyclerView library's divider.
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    /**
     * Adds nothing to the library divider; the constructor only forwards its arguments.
     */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
