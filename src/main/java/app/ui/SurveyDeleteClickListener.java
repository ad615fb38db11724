package app.ui;

import android.view.View;

import com.talbevel.app.uilib.R;

import app.helper.AppHelper;

/**
 * Each delete button gets its own listener bound to one sequence id.
 */
public class SurveyDeleteClickListener implements View.OnClickListener{

    public final SurveyAdapter owner;
    public final String sequenceId;

    /**
     * initialize the parameters
     * @param owner is the survey adapter object
     * @param sequenceId is the sequence id(deleting ids)
     *
     * */
    public SurveyDeleteClickListener (SurveyAdapter owner, String sequenceId) {
        this.owner = owner;
        this.sequenceId = sequenceId;
    }

    /**
     * onClick(the archive alert dialog will be shown)
     * */
    @Override
    public void onClick(View view) {
        AppHelper.printlnConcat("survey deleted sequence id is---->",sequenceId, System.out);

            // The string passed is the resource id turned into a string, not the text of the
            // resource.
            owner.activity.displayDeleteAlert(String.valueOf(R.string.archieve), sequenceId,owner.viewMode);

    }

}
