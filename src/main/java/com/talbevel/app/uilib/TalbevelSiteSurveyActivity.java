package com.talbevel.app.uilib;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.SurveyListAdapter;

import java.util.ArrayList;

// Site survey screen: the surveys of the whole site (not of a course), listed with SurveyListAdapter; answering, review and removal work as on the course survey screen.
public class TalbevelSiteSurveyActivity extends TalbevelSurveyActivity {

    public TalbevelSiteSurveyActivity() {
    }

    public static TalbevelSiteSurveyActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelSiteSurveyActivity fragment = new TalbevelSiteSurveyActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The site surveys (survey type "site", or kept on the site course), or the one the screen was
     * opened for. For SurveyListAdapter column 8 holds the course module id and column 11 the
     * user's attempts.
     */
    @Override
    public ArrayList<ArrayList<String>> readSurveys() {
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(com.talbevel.app.util.ApplicationUtil.userId));
        String where;
        if (surveyFilter != null) {
            where = " where s.visible=1 and s.questionnaire_survey_id=?";
            args.add(surveyFilter);
        } else {
            where = " where s.visible=1 and (s.survey_type='site' or s.course_server_id in (0,1))";
        }
        ArrayList<ArrayList<String>> rows = selectSurveys(where, args);
        for (ArrayList<String> row : rows) {
            row.set(8, row.get(7));
            row.set(11, row.get(6));
        }
        return rows;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        SurveyListAdapter adapter = new SurveyListAdapter(this, progressLayout, surveyRows, context, viewMode,
                new ArrayList<ArrayList<String>>(), true, surveyFilter, new ArrayList<ArrayList<String>>());
        adapter.archivedSurveyIds = archivableIds;
        return adapter;
    }
}
