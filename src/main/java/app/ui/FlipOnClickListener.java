/*
 * Flips a survey row's profileSwitcher back to its previous child. It uses a 700 ms in-animation
 * entering from the left, built from the owning adapter's application context.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class FlipOnClickListener implements View.OnClickListener {

	public final SurveyListAdapter owner;

	public final SurveyListAdapter.SurveyViewHolder holder;

	/**
	 * @param owner
	 * @param holder
	 */
	public FlipOnClickListener(final SurveyListAdapter owner, final SurveyListAdapter.SurveyViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onClick(final View v) {

		AnimationUtils animationUtils = new AnimationUtils();
		Animation inAni = animationUtils.makeInAnimation(owner.context.getApplicationContext(), true);
		animationUtils = null;
		inAni.setDuration(700);

		holder.profileSwitcher.setAnimation(inAni);
		holder.profileSwitcher.showPrevious();

	}
}
