/*
 * Animator listener that, when an expand animation ends, frees the view's height and marks it
 * expanded and no longer animating.
 */
package app.views.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.talbevel.app.views.ExpandableTextView;

public class ExpandEndListener extends AnimatorListenerAdapter {
    public final ExpandableTextView view;

    public ExpandEndListener(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Switching from the last fixed animated height to WRAP_CONTENT lets the text re-measure
        // freely afterwards.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
        view.animating = false;
        view.expanded = true;
    }
}
