/*
 * Handles a click by sliding a row's profile switcher back to its previous child. The slide-in
 * animation comes in from the left and is stretched to 700 ms.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ShowPreviousClickListener implements View.OnClickListener {
    public ShowPreviousClickListener(SearchListAdapter owner, SearchListAdapter.SearchViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    public final SearchListAdapter owner;

    public final SearchListAdapter.SearchViewHolder holder;

    @Override
    public void onClick(View v) {
        AnimationUtils anim = new AnimationUtils();
        // The true argument makes the incoming view slide in from the left.
        Animation animationShowPrevious = anim.makeInAnimation(this.owner.context, true);
        animationShowPrevious.setDuration(700);
        // Attached before showPrevious so that the switch is animated.
        this.holder.profileSwitcher.setAnimation(animationShowPrevious);
        this.holder.profileSwitcher.showPrevious();
    }
}
