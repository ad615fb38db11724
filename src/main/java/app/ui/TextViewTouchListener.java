/*
 * Touch listener that, during a move on a TextView whose lines overflow it, asks the parent not to
 * intercept. The text can then scroll inside the session list.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class TextViewTouchListener implements View.OnTouchListener {

    public TextViewTouchListener(SessionListAdapter sessionListAdapter) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView tv = (TextView) v;
        // Keep the parent from intercepting drags while the text overflows the view
        int availableScrollHeight = tv.getLineCount() * tv.getLineHeight();
        // The line count times the line height is compared with the view height. For example, 5
        // lines of 30 px give 150 px, which does not exceed a view height of 200, so drags go to
        // the parent.
        boolean handleTouch = availableScrollHeight > v.getHeight();

        if (event.getAction() == MotionEvent.ACTION_MOVE && handleTouch) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning false keeps the TextView's own scrolling and click handling.
        return false;
    }
}
