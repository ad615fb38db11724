/*
 * Draws a separator line below every visible list row except the last one, across the list's width
 * inside its padding. The drawable comes from the theme's listDivider attribute or from the
 * caller. When neither gives one, nothing is drawn.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Horizontal divider drawn under each row of a vertical list (the theme's list divider, or a given drawable).
public class ListDivider extends RecyclerView.ItemDecoration {

    public final Drawable divider;

    public ListDivider(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        attributes.recycle();
    }

    public ListDivider(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // The loop stops one short of childCount, so no line goes after the last visible child.
        // With zero or one child it does not run at all.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            // A drawable with no intrinsic height (0 or negative) still gets a 1-pixel line. A
            // height of 2 gives bottom = top + 2.
            int bottom = top + Math.max(1, divider.getIntrinsicHeight());
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
