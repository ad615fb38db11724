/*
 * Sets the view's height to the current animated value on every frame of an expand animation.
 */
package app.views.expand;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.talbevel.app.views.ExpandableTextView;

public class ExpandHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ExpandableTextView view;

    public ExpandHeightUpdater(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Requires Integer animated values, as from ValueAnimator.ofInt; other types fail the
        // cast.
        layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
        view.setLayoutParams(layoutParams);
    }
}
