/*
 * On click, switches the holder's view switcher back to its previous child, using a slide-in
 * animation built from the host adapter's context and stretched to 700 milliseconds.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class FlipAnimationClickListener implements View.OnClickListener{

    public final ForumListAdapter.ForumViewHolder holder;
    public final ForumListAdapter host;

    public FlipAnimationClickListener(ForumListAdapter host, ForumListAdapter.ForumViewHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AnimationUtils animationUtil = new AnimationUtils();
        Animation animation =  animationUtil.makeInAnimation(host.context, true);
        animation.setDuration(700);
        // Attaches the animation to the switcher view itself before switching to its previous
        // child.
        holder.switcher.setAnimation(animation);
        holder.switcher.showPrevious();
    }
}
