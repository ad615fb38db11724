/*
 * Click handler for a survey row making the same SurveyHost.handleClick call with its position and
 * the host's current entity.
 */
package app.ui;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final SurveyHost owner;
    public final int position;

    public ItemClickListener(SurveyHost surveyActivity, int position) {
        this.owner = surveyActivity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SurveyHost.handleClick(owner, position, owner.entity);
    }
}
