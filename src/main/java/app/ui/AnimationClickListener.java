/*
 * Slides a survey row's view switcher back to its previous child when tapped, using a 700 ms
 * in-animation from the left built with the host adapter's activity context.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationClickListener implements View.OnClickListener {

    public final SurveyAdapter host;
    public final SurveyAdapter.SurveyRowHolder holder;

    public AnimationClickListener(final SurveyAdapter host, final SurveyAdapter.SurveyRowHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        AnimationUtils animation = new AnimationUtils();
        Animation in = AnimationUtils.makeInAnimation(host.activity.getContext(), true);
        in.setDuration(700);
        holder.profileSwitcher.setAnimation(in);
        // Undoes the switcher step that SurveyClickListener's showNext makes when it shows a lock
        // date.
        holder.profileSwitcher.showPrevious();

    }
}
