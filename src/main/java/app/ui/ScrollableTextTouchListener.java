/*
 * Touch listener for a TextView that stops its parent from taking over move gestures while the
 * text is taller than the view. This lets the text itself scroll.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ScrollableTextTouchListener implements View.OnTouchListener {
    public ScrollableTextTouchListener(TextItemAdapter textItemAdapter) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView tv = (TextView) v;
        // Keep the parent from intercepting drags while the text overflows the view
        int availableScrollHeight = tv.getLineCount() * tv.getLineHeight();
        // For example, 12 lines of 40 px give 480 px. Against a view height of 300, the touch is
        // handled.
        boolean handleTouch = availableScrollHeight > v.getHeight();

        if (event.getAction() == MotionEvent.ACTION_MOVE && handleTouch) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            // Every other action, including up and cancel, and any move on text that fits, gives
            // interception back to the parent.
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning false lets the TextView's own touch handling still run.
        return false;
    }
}
