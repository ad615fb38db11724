/*
 * Applies each animated frame value of a collapse animation as the view's fixed pixel height.
 */
package app.views.expand;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.talbevel.app.views.ExpandableTextView;

public class CollapseHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ExpandableTextView view;

    public CollapseHeightUpdater(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The cast assumes an int-valued animator; float values would throw ClassCastException
        // here.
        layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
        view.setLayoutParams(layoutParams);
    }
}
