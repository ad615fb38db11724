/*
 * Reads stored surveys from the local database through DBAdapter.getInstance2. It can tell whether
 * the logged-in user has answered a survey, map one survey row into a SurveyDetail, and list the
 * stored survey ids. isSurveyResponseAvailable needs both surveyId and context set by a
 * constructor first. getSurveyDetailEvent takes its id as an argument, and surveyIdList needs
 * none, so both of these only need context.
 */
package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import app.model.SurveyDetail;

import java.util.ArrayList;

// Surveys (questionnaires) of the local database (survey, survey_answer); a survey is known by its questionnaire_survey_id.
public class SurveyEntity {

	public Context context;
	/**
	 * Read only by isSurveyResponseAvailable; getSurveyDetailEvent uses its own parameter of the
	 * same name instead.
	 */
	public String surveyId;

	public SurveyEntity() {
	}

	public SurveyEntity(Context context) {
		this.context = context;
	}

	public SurveyEntity(String surveyId, Context context) {
		this.surveyId = surveyId;
		this.context = context;
	}

	/**
	 * True when the logged-in user has a stored response (survey_answer) to this survey.
	 */
	public boolean isSurveyResponseAvailable() throws Exception {
		String count = DBAdapter.getInstance2(context).selectString(
				"select count(*) from survey_answer where survey_id=? and user_id=?",
				String.valueOf(surveyId), String.valueOf(ApplicationUtil.userId));
		// selectString gives the count as text, so "2" yields true and "0" false; a null result is
		// treated as no response, and text that is not a number makes parseInt throw to the
		// caller.
		return count != null && Integer.parseInt(count) > 0;
	}

	/**
	 * The stored survey as SurveyDetail; null when it is not stored.
	 */
	public SurveyDetail getSurveyDetailEvent(String surveyId) throws Exception {
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).selectRows(
				"select id, questionnaire_survey_id, course_server_id, course_module_id, survey_name, survey_intro,"
						+ " start_time, closed_time, survey_type, response_type, search_index, modified_time,"
						+ " survey_question_checksum from survey where questionnaire_survey_id=? limit 1",
				String.valueOf(surveyId));
		// With no matching row the caller gets null rather than a SurveyDetail carrying a status.
		if (rows.isEmpty()) {
			return null;
		}
		// limit 1 leaves at most one row, and its columns are read by position in the select
		// order, so adding or moving a selected column means shifting every index below.
		ArrayList<String> row = rows.get(0);
		SurveyDetail detail = new SurveyDetail();
		detail.id = row.get(0);
		detail.questionnaireServerId = row.get(1);
		detail.courseId = row.get(2);
		detail.cmid = row.get(3);
		detail.name = row.get(4);
		detail.intro = row.get(5);
		detail.openDate = row.get(6);
		detail.closeDate = row.get(7);
		detail.surveyType = row.get(8);
		detail.responseType = row.get(9);
		detail.searchKeywords = row.get(10);
		detail.timeModified = row.get(11);
		detail.localChecksum = row.get(12);
		// status is "success" whenever a detail is returned, since only a found row reaches this
		// point.
		detail.status = "success";
		return detail;
	}

	/**
	 * The ids (questionnaire_survey_id) of all stored surveys.
	 */
	public ArrayList<String> surveyIdList() throws Exception {
		// distinct drops repeated ids and the not-null filter keeps null out of the list; each row
		// holds just the one selected column.
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).selectRows(
				"select distinct questionnaire_survey_id from survey where questionnaire_survey_id is not null");
		ArrayList<String> ids = new ArrayList<String>();
		for (ArrayList<String> row : rows) {
			ids.add(row.get(0));
		}
		return ids;
	}
}
