/*
 * Turns a tap on a position of a survey list into opening a survey screen. The id at that position
 * is looked up through the given SurveyEntity, and its details are copied into a Bundle. A second
 * SurveyEntity bound to that id decides whether the review or the attempt screen opens, both
 * through ApplicationUtil on the home instance. Any exception along the way is logged rather than
 * thrown to the caller.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.uilib.TalbevelSurveyAttemptActivity;
import com.talbevel.app.uilib.TalbevelSurveyReviewActivity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

import app.model.SurveyDetail;

/**
 * The surveys a list shows (their ids) and what a tap on one does: a survey the user has answered
 * opens its review, any other its attempt screen. SurveyFetchTask loads one survey's detail into it.
 */
public class SurveyHost {

    public Context context;
    public SurveyEntity entity;
    public ArrayList<String> surveyIds;
    public SurveyDetail surveyDetail;

    public SurveyHost(Context context, ArrayList<String> surveyIds) {
        this.context = context;
        this.surveyIds = surveyIds;
        // handleClick uses its own entity argument, not this field.
        this.entity = new SurveyEntity(context);
    }

    public static void handleClick(SurveyHost host, int position, SurveyEntity entity) {
        try {
            // A position outside surveyIds throws here, and the catch below logs it, so no screen
            // opens.
            String surveyId = host.surveyIds.get(position);
            SurveyDetail detail = entity.getSurveyDetailEvent(surveyId);
            Bundle bundle = new Bundle();
            bundle.putString("surveyid", surveyId);
            // Without a detail only "surveyid" is put, so the opened screen gets no name, dates or
            // server ids.
            if (detail != null) {
                bundle.putString("surveyname", detail.name);
                bundle.putString("surveystart", detail.openDate);
                bundle.putString("surveyend", detail.closeDate);
                bundle.putString("courseSurveyId", detail.questionnaireServerId);
                bundle.putString("courseSurveycmId", detail.cmid);
            }
            // A new entity bound to this survey id, separate from the one passed in, checks for a
            // stored response and so picks the screen.
            if (new SurveyEntity(surveyId, host.context).isSurveyResponseAvailable()) {
                ApplicationUtil.openClass(TalbevelSurveyReviewActivity.newInstance(TalbevelSurveyReviewActivity.class.getName(), bundle),
                        ApplicationUtil.getHomeInstance());
            } else {
                ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance(TalbevelSurveyAttemptActivity.class.getName(), bundle),
                        ApplicationUtil.getHomeInstance());
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }
}
