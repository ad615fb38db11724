/*
 * On click, flips the row's profile switcher back to its previous child with a slide-in animation.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ProfileSwitchClickListener implements View.OnClickListener {

  public final TopicResourceListAdapter adapter;
  public final TopicResourceListAdapter.ProfileViewHolder holder;

  public ProfileSwitchClickListener(TopicResourceListAdapter adapter, TopicResourceListAdapter.ProfileViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    AnimationUtils animationUtils = new AnimationUtils();
    // Passing true to makeInAnimation gives a slide-in from the left.
    Animation anim = animationUtils.makeInAnimation(adapter.context, true);
    // Sets the duration to 700 ms, replacing the animation's default.
    anim.setDuration(700);
    holder.binding.profileSwitcher.setAnimation(anim);
    holder.binding.profileSwitcher.showPrevious();
  }
}
