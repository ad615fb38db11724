/*
 * Flips a topic row's switcher back one child with a 700 ms slide-in from the left.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class TopicLockClickListener implements View.OnClickListener {
    public TopicLockClickListener(TopicListAdapter owner, TopicListAdapter.TopicViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    public final TopicListAdapter owner;

    public final TopicListAdapter.TopicViewHolder holder;

    @Override
    public void onClick(View v) {
        AnimationUtils anim = new AnimationUtils();
        // makeInAnimation is static, so the instance created above plays no part; true makes the
        // view slide in from the left.
        Animation animationShowPrevious = anim.makeInAnimation(this.owner.context, true);
        animationShowPrevious.setDuration(700);
        this.holder.binding.profileSwitcher.setAnimation(animationShowPrevious);
        // ViewSwitcher wraps around, so calling this while the first child is shown moves to the
        // last child.
        this.holder.binding.profileSwitcher.showPrevious();

    }
}
