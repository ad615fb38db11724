/*
 * Animator listener that, once a collapse animation finishes, puts an ExpandableTextView back into
 * its collapsed resting state.
 */
package app.views.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.talbevel.app.views.ExpandableTextView;

public class CollapseEndListener extends AnimatorListenerAdapter {
    public final ExpandableTextView view;

    public CollapseEndListener(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Restores the line limit before the height returns to WRAP_CONTENT, so the view measures
        // to the collapsed line count, not the full text.
        view.setMaxLines(view.initialMaxLines);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
        view.animating = false;
        view.expanded = false;
    }
}
