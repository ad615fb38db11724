/*
 * Sends the data string as given, then for each survey the checksum answer lists, calls the
 * question detail service in turn, blocking on each, and stores the questions. The stored question
 * checksum is replaced only after a successful save.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;

import app.model.CentralEntityDTO;
import app.model.ServerResponse;
import app.model.Survey;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends "surveyId,questionChecksum" of up to six stored surveys (data string) to
 * local_melimucourse_get_survey_questions_List, fetches the questions of each survey the server
 * lists (local_melimucourse_get_survey_question_detail) and stores them. Its success starts the
 * survey response sync.
 */
public class SurveyQuestionSyncService extends SyncRequestBaseActivity {

	public SurveyQuestionSyncService() {
		entityClassName = SurveyQuestionSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_COURSE_SURVEY_QUESTION_CHECKSUM;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		// A null or empty data string sets no request.
		if (getDataString() != null && !getDataString().isEmpty()) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("data", getDataString());
			setRequest(ApplicationConstantBase.GET_COURSE_SURVEY_QUESTION_CHECKSUM, params);
		}
	}

	@Override
	public boolean saveResponse(ServerResponse response) throws Exception {
		ArrayList<CentralEntityDTO> surveys = ServiceResponseParser.getInstance().parseCourseChecksums(response);
		DBAdapter db = DBAdapter.getInstance2(context);
		for (int i = 0; surveys != null && i < surveys.size(); i++) {
			CentralEntityDTO survey = surveys.get(i);
			// Entries with no id or id -1 name no survey and are skipped.
			if (survey.entityId == null || survey.entityId.equals("-1")) {
				continue;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("surveyid", survey.entityId);
			setRequest(ApplicationConstantBase.GET_COURSE_SURVEY_QUESTION_DETAIL, params);
			ServerResponse detailResponse = getResponseFromServer();
			// A failed detail call skips only that survey.
			if (detailResponse == null) {
				continue;
			}
			Survey questions = ServiceResponseParser.getInstance().parseSurveyQuestions(detailResponse, survey.entityId);
			// If parsing yields nothing or the save fails, the old checksum stays in place and is
			// what the next request sends for this survey.
			if (questions != null && db.saveSurveyQuestions(questions, survey.entityId, survey.courseId, context)) {
				ContentValues values = new ContentValues();
				// The checksum comes from the detail response, not from the list entry.
				values.put("survey_question_checksum", detailResponse.checksum);
				db.updateRows("survey", values, "questionnaire_survey_id=?", new String[]{survey.entityId});
			}
		}
		// Returns true even when every survey was skipped.
		return true;
	}
}
