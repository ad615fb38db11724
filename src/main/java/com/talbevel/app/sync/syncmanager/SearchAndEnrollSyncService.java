package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;

import app.model.ServerResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A course representative enrols a student who has an account, found by e-mail, in the course
 * (local_melimucourse_search_and_enroll). The request values come as the input parameters set before
 * setInput (email, courseid); the representative is the logged-in user.
 * Success = status 1; the service response is the answer's JSON text ({status, message, userid}).
 */
public class SearchAndEnrollSyncService extends SyncRequestBaseActivity {

	public SearchAndEnrollSyncService() {
		entityClassName = SearchAndEnrollSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.TALBEVEL_SEARCH_AND_ENROLL_SYNC_SERVICE;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		Map<String, String> given = getInputParameters();
		HashMap<String, String> params = new HashMap<String, String>();
		if (given != null) {
			params.putAll(given);
		}
		params.remove("wsfunction");
		params.put("representative", lgnDTO.userId);
		setRequest(serviceName, params);
	}

	@Override
	public boolean saveResponse(ServerResponse response) throws Exception {
		String text = response.response.trim();
		JSONObject answer = text.startsWith("[") ? new JSONArray(text).optJSONObject(0) : new JSONObject(text);
		serviceResponse = text;
		return answer != null && "1".equals(answer.optString("status"));
	}
}
