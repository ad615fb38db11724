/*
 * Sends the data string as given, then fetches the user's responses for each survey the checksum
 * answer lists, one blocking detail call after another, and hands each parsed list to the database
 * adapter.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;

import app.model.CentralEntityDTO;
import app.model.ServerResponse;
import app.model.SurveyResponseList;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends "surveyId,responseChecksum" of up to six stored surveys (data string) to
 * local_melimucourse_qsurvey_view_response_checksum, fetches the user's responses of each survey
 * the server lists (local_melimucourse_qsurvey_view_response) and stores them in survey_answer.
 */
public class SurveyResponceSyncService extends SyncRequestBaseActivity {

	public SurveyResponceSyncService() {
		entityClassName = SurveyResponceSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_SURVEY_RESPONSE_CHECKSUM;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		// No request is set for a null or empty data string.
		if (getDataString() != null && !getDataString().isEmpty()) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("data", getDataString());
			setRequest(ApplicationConstantBase.GET_SURVEY_RESPONSE_CHECKSUM, params);
		}
	}

	@Override
	public boolean saveResponse(ServerResponse response) throws Exception {
		// Parsed into entries whose entityId is the survey id.
		ArrayList<CentralEntityDTO> surveys = ServiceResponseParser.getInstance().parseSurveyResponseChecksum(response);
		for (int i = 0; surveys != null && i < surveys.size(); i++) {
			CentralEntityDTO survey = surveys.get(i);
			// Entries without an id or with id -1 are skipped.
			if (survey.entityId == null || survey.entityId.equals("-1")) {
				continue;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("surveyid", survey.entityId);
			setRequest(ApplicationConstantBase.GET_SURVEY_QUESTION_RESPONSE, params);
			ServerResponse detailResponse = getResponseFromServer();
			// A failed call skips that survey only.
			if (detailResponse == null) {
				continue;
			}
			SurveyResponseList responses = ServiceResponseParser.getInstance().parseSurveyResponseDetails(detailResponse, survey.entityId);
			// Unlike the question sync, no checksum is updated after saving; only the parsed
			// responses are stored.
			if (responses != null) {
				DBAdapter.getInstance2(context).saveSurveyResponses(survey.entityId, responses, context);
			}
		}
		// Always true once the loop ends, even if no survey was saved.
		return true;
	}
}
